/*
 * Opens a unit inside a container activity, reusing a live container when it can. open asks
 * AtyManager for the activity registered under the container id. The unit is swapped in by
 * changeFragment only when that activity is a BaseContainerUnitActivity of the same class as the
 * caller. Otherwise a new container is started with the unit and its stored config.
 */
package cn.net.normetor.welvinor.doctor.pdu.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;

public class ContainerController {

    public static void open(Activity activity, String containerid, BaseUnit unit, Class<?> container) {
        Activity getContainerActivity = AtyManager.getInstance().getContainerActivity(containerid);
        if (getContainerActivity != null && getContainerActivity instanceof BaseContainerUnitActivity) {
            LogUtil.d(containerid + "容器不为空,激活");
            BaseContainerUnitActivity actFragment = (BaseContainerUnitActivity) getContainerActivity;
            if (activity.getClass().equals(actFragment.getClass())) {
                actFragment.changeFragment(unit);
            } else {
                startAct(activity, containerid, unit, container);
            }
        } else {
            startAct(activity, containerid, unit, container);
        }


    }

    private static String getContainerConfig(String id) {
        String containerConfig = "";
        try {
            // A lookup failure is logged and yields an empty config rather than stopping the
            // launch.
            containerConfig = Pdu.dp.get( "c.container." + id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return containerConfig;
    }


    private static void startAct(Activity activity, String id, BaseUnit unit, Class<?> container) {
        LogUtil.d(id + "容器为空,创建");
        Intent intent = new Intent(activity, container);
        Bundle args = new Bundle();
        args.putParcelable("unit", unit);
        args.putString("container_config", getContainerConfig(id));
        intent.putExtras(args);
        // Started with request code 1. A rootstack unit then finishes all tracked activities, and
        // a unit with animat false turns off the transition animation.
        activity.startActivityForResult(intent, 1);
        if (unit.rootstack) {
            AtyManager.getInstance().finishAllActivity();
        }
        if (!unit.animat) {
            activity.overridePendingTransition(0, 0);
        }
    }


}
