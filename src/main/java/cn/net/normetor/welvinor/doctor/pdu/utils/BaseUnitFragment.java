/*
 * Base fragment that fills a unit's view from data stored under "u.<unitKey>" in Pdu.dp and, for
 * server units, from an Api request. A call to constructUnitData reads baseUnit.construct. "Local"
 * loads only stored data. "Server" loads stored data and also sends the request, so the subclass's
 * onConstructUnitData fires twice: first with actionFlag false, then with the server result. Both
 * paths first apply the unit's update pack to the store, and a failed request goes to failInfo
 * instead of the subclass.
 */
package cn.net.normetor.welvinor.doctor.pdu.utils;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.normetor.welvinor.doctor.pdu.widget.Alert;
import cn.net.normetor.welvinor.doctor.pdu.widget.Loading;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public abstract class BaseUnitFragment extends Fragment {

    /**
     * Set through setBaseUnit before any construct call; while it is null, constructUnitData does
     * nothing.
     */
    public BaseUnit baseUnit;
    /**
     * Must be created with setLoading before a server load whose constructMode is "Sync", since
     * that path calls start and finish on it.
     */
    public Loading loading;
    /**
     * Becomes true once onActivityCreated has run, so subclasses can tell whether the view is
     * ready.
     */
    protected boolean isViewInitiated;
    /**
     * These match the construct values that construct() compares against.
     */
    public static String LOCAL = "Local";
    public static String SERVER = "Server";

    public void setBaseUnit(BaseUnit baseUnit) {
        this.baseUnit = baseUnit;
    }

    public void setData(String key, String vlaue) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
    }

    protected void setLoading(Activity activity) {
        loading = new Loading(activity);
    }

    public abstract void reload(String key);


    public abstract void onConstructUnitData(String constructData, boolean actionFlag, String result);

    public void constructUnitData() {
        construct();
    }

    /**
     * Overwrites the unit's construct mode with core, e.g. "Local", and then loads; with no unit
     * the call does nothing.
     */
    public void constructUnitData(String core) {
        if (baseUnit != null) {
            baseUnit.construct = core;
        }
        constructUnitData();
    }


    private void construct() {
        if (baseUnit != null && baseUnit.construct != null) {
            // Any other construct value, including null, loads nothing.
            if ("Local".equals(baseUnit.construct)) {
                //加载本地数据
                getLocalCurrentUnitData();
            } else if ("Server".equals(baseUnit.construct)) {
                //api数据加载
                getLocalCurrentUnitData();
                getServerData(baseUnit.constructParam, baseUnit.constructMode);
            }

        }
    }


    /**
     * api数据加载，同步模式下显示加载框
     */
    private void getServerData(String constructParam, String constructMode) {
        // Only "Sync" mode blocks the view with the loading box; other modes load without it.
        if ("Sync".equals(constructMode)) {
            loading.start();
        }

        Api api = new Api(baseUnit.unitKey, "", constructParam, new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean actionResult) {
                if ("Sync".equals(constructMode)) {
                    loading.finish();
                }
                LogUtil.e("api请求成功");
                // The store is read again and the update pack applied again, so the server result
                // is paired with current local data.
                String localData = Pdu.dp.get("u." + baseUnit.unitKey);
                String dataUpdatdPackString = updateLocalData(localData);
                onConstructive(result, dataUpdatdPackString, true, true);
            }

            @Override
            public void onError(String errorMessage) {
                LogUtil.e("api请求失败" + errorMessage);
                if ("Sync".equals(constructMode)) {
                    loading.finish();
                }
                // An error passes empty unit data and actionFlag false, which routes it to
                // failInfo.
                onConstructive(errorMessage, "", true, false);
            }
        }, getActivity());
        api.request();
    }

    /**
     * 获取本地值
     */
    private void getLocalCurrentUnitData() {
        // Store access runs on an IO thread and the result is delivered on the main thread, so
        // onConstructUnitData may touch views.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String localData = Pdu.dp.get("u." + baseUnit.unitKey);
                String dataUpdatdPackString = updateLocalData(localData);
                subscriber.onNext(dataUpdatdPackString);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String data) {
                onConstructive("", data, false, false);
            }
        });
    }

    /**
     * 更新本地公有数据，更新包格式 [{"k":"k","v":"v"}]
     */
    private String updateLocalData(String localData) {
        // Each pack entry is written as its own key: for unitKey "home" and pack
        // [{"k":"title","v":"A"}], "A" is set under "u.home.title", then "u.home" is read again so
        // the returned string reflects the write. With an empty pack the passed-in data is
        // returned unchanged.
        if (!TextUtils.isEmpty(baseUnit.unitDataUpdatdPack)) {
            JSONArray paramArray = JsonUtil.toJSONObject(baseUnit.unitDataUpdatdPack, JSONArray.class);
            for (int i = 0; i < paramArray.size(); i++) {
                String key = paramArray.getJSONObject(i).getString("k");
                Object value = paramArray.getJSONObject(i).get("v");
                String localstr = "u." + baseUnit.unitKey + "." + key;
                Pdu.dp.set(localstr, value);
            }
            localData = Pdu.dp.get("u." + baseUnit.unitKey);
        }
        return localData;

    }

    /**
     * 整合数据渲染页面
     *
     * @param unitData    公有数据
     * @param isServer    网络数据
     */
    private void onConstructive(String result, String unitData, boolean isServer, boolean actionFlag) {
        LogUtil.e(isServer + "本地单元公有数据pb_unitData=" + unitData);
        // Local loads pass isServer false, so the subclass sees actionFlag false and an empty
        // result.
        if (isServer) {
            if (actionFlag) {
                LogUtil.e("api=" + baseUnit.unitKey + "请求成功，服务器源数据result=" + result);
                onConstructUnitData(unitData, true, result);
            } else {
                LogUtil.e("api=" + baseUnit.unitKey + "请求失败，服务器源数据result=" + result);
                failInfo(result);
            }
        } else {
            onConstructUnitData(unitData, isServer, result);
        }


    }


    /**
     * Override to change how a failed request is reported; by default the error text is shown in
     * an alert.
     */
    protected void failInfo(String result) {
        Alert.open(result);

    }
}
