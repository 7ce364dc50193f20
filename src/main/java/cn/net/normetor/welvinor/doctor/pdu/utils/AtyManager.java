/*
 * A singleton registry that tracks live activities so whole groups of them can be finished
 * together. Unit pages are stored in lists keyed by unit key, in the order they were added.
 * Container pages are stored one per container key. Pages register in onCreate and unregister in
 * onDestroy. removeUnitActivity finishes one unit and hands a result to its first page.
 * finishAllActivity finishes every tracked page and empties both maps.
 */
package cn.net.normetor.welvinor.doctor.pdu.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AtyManager {
    /**
     *
     * 通过一个Map对象维护精简的Activity 管理
     */

    private static AtyManager atyManager = null;
    /**
     * Once a key's last activity is removed, removeActivity and removeUnitActivity drop the key,
     * so a key that is present normally has a non-empty list.
     */
    private Map<String, List<Activity>> mapAtyList = new HashMap<>();
    //key:unit/page 为单位存放
    //value:该单元下按添加顺序存放的Activity

    private Map<String, Activity> mapAty = new HashMap<>();
    //容器Activity

    private AtyManager() {
        if (mapAtyList == null) {
            mapAtyList = new HashMap<>();
        }
        if (mapAty == null) {
            mapAty = new HashMap<>();
        }
    }

    /**
     * 创建AtyManager实例
     *
     * @return 单例模式
     */
    public static AtyManager getInstance() {
        // Double-checked creation: after the first call, callers skip the lock. The inner check
        // stops two threads that both saw null from building two instances.
        if (atyManager == null) {
            //极简单例
            synchronized (AtyManager.class) {
                if (atyManager == null) {
                    atyManager = new AtyManager();
                }
            }
        }
        return atyManager;
    }

    /**
     * unitKey push activity
     */
    public void addActivity(final Activity aty, String unitKey) {
        // Adding the same activity twice stores it twice; List.remove in removeActivity then drops
        // only the first copy.
        if (mapAtyList.containsKey(unitKey)) {
            mapAtyList.get(unitKey).add(aty);
        } else {
            List<Activity> activities = new ArrayList<>();
            activities.add(aty);
            mapAtyList.put(unitKey, activities);
        }
    }

    /**
     * push back clear activity
     */
    public void removeActivity(final Activity aty, String unitKey) {
        List<Activity> activities = mapAtyList.get(unitKey);
        if (activities != null) {
            activities.remove(aty);
            // Removes the empty list so the key no longer counts as a live unit.
            if (activities.size() == 0) {
                mapAtyList.remove(unitKey);
            }
        }
    }

    /**
     * 关闭该单元的全部Activity，第一个Activity以结果码4返回intent
     */
    public void removeUnitActivity(String unitKey, Intent intent) {
        List<Activity> activities = mapAtyList.get(unitKey);
        // An unknown key gives a null list, which ends the loop at once. Only index 0, the
        // earliest page added for the unit, receives result code 4 and the intent, which its
        // opener sees as a close-unit result.
        for (int i = 0; activities != null && i < activities.size(); i++) {
            Activity activity = activities.get(i);
            if (i == 0) {
                activity.setResult(4, intent);
            }
            activity.finish();
        }
        // Drops the entry here, so when the finished pages later run onDestroy, their
        // removeActivity calls find no list for this key.
        mapAtyList.remove(unitKey);
    }

    public void finishAllActivity() {
        for (String id : mapAtyList.keySet()) {
            List<Activity> activities = mapAtyList.get(id);
            for (int i = 0; activities != null && i < activities.size(); i++) {
                Activity activity = activities.get(i);
                activity.finish();
            }
        }
        // Cleared only after the loops, because removing entries while iterating keySet would
        // break the iteration.
        mapAtyList.clear();
        for (String id : mapAty.keySet()) {
            Activity activity = mapAty.get(id);
            activity.finish();
        }
        mapAty.clear();
    }

    /**
     * Null or empty keys are ignored, and the first page registered under a key wins. A later page
     * with the same key is not stored until the key is removed.
     */
    public void addContainerActivity(Activity aty, String containerKey) {
        if (!TextUtils.isEmpty(containerKey)) {
            if (!mapAty.containsKey(containerKey)) {
                mapAty.put(containerKey, aty);
            }
        }
    }

    public void removeContainerActivity(String containerKey) {
        mapAty.remove(containerKey);
    }

    public Activity getContainerActivity(String containerKey) {
        return mapAty.get(containerKey);
    }


}
