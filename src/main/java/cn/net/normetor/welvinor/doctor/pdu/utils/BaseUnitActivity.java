/*
 * Base activity for unit pages. onCreate reads the BaseUnit from the "unit" extra, registers the
 * page in AtyManager under its unitKey and creates the loading indicator. Subclasses call
 * constructUnitData to load data: "Local" reads the cached unit data on an IO thread, and "Server"
 * does that read plus an Api request. Each route merges the unit's data pack through
 * updateLocalData and then goes through onConstructive, which hands the data to the subclass's
 * onConstructUnitData or ends in failInfo. Results returned by child pages are dispatched to
 * reload, a Pdu command or a method invoked by reflection.
 */
package cn.net.normetor.welvinor.doctor.pdu.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.pdu.widget.Alert;
import cn.net.normetor.welvinor.doctor.pdu.widget.DialogBox;
import cn.net.normetor.welvinor.doctor.pdu.widget.Loading;
import cn.net.normetor.welvinor.doctor.pdu.widget.Paste;
import cn.net.normetor.welvinor.doctor.pdu.widget.Share;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;
import cn.net.normetor.welvinor.doctor.widgets.dialog.BottomShareDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 矩阵基础单元页面
 */
public abstract class BaseUnitActivity extends AppCompatActivity {


    public BaseUnit unit;


    /**
     * These values match the strings that construct() compares against.
     */
    public static String LOCAL = "Local";
    public static String SERVER = "Server";
    public Loading loading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = this.getIntent();
        // Unlike the container base, unit must be present here, since unitKey is read at once.
        unit = (BaseUnit) intent.getExtras().getParcelable("unit");
        AtyManager.getInstance().addActivity(this, unit.unitKey);
        // getServerData and onConstructive use loading, so constructUnitData must not run before
        // onCreate.
        loading = new Loading(BaseUnitActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    public void constructUnitData() {
        construct();
    }

    public void constructUnitData(String mode) {
        // Overwrites the unit's mode for this and later calls; for example, passing "Local" skips
        // the server request.
        unit.construct = mode;
        constructUnitData();
    }

    /**
     * 更新该单元初始需要加载的数据，
     */
    private void construct() {
        // In "Server" mode, onConstructUnitData runs twice: once from the local read (isServer
        // false) and once when the request ends. The code does not fix which of the two comes
        // first.
        if ("Local".equals(unit.construct)) {
            getLocalCurrentUnitData();
        } else if ("Server".equals(unit.construct)) {
            getLocalCurrentUnitData();
            getServerData(unit.constructParam, unit.constructMode);
        } else {
            // Any other construct value loads nothing.
            String str = unit.construct;
        }
    }


    private void getServerData(String param, final String constructMode) {
        // Only "Sync" shows the loading indicator; "Async" lets the page keep responding.
        if ("Sync".equals(constructMode)) {
            loading.start();
        }

        new Api(unit.unitKey, "", param, new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean isSucceed) {
                if ("Sync".equals(constructMode)) {
                    loading.finish();
                }
                LogUtil.e("api请求成功");

                // For unitKey "home", the cache key is "u.home". updateLocalData writes pack
                // entries under "u.home.<k>" and then reads "u.home" again.
                String pb_unitData = Pdu.dp.get("u." + unit.unitKey);

                //更新单次请求数据
                String localcache = updateLocalData(pb_unitData);
                onConstructive(result, localcache, true, true);

            }

            @Override
            public void onError(String msg) {
                LogUtil.e("api请求失败" + msg);
                if ("Sync".equals(constructMode)) {
                    loading.finish();
                }
                String pb_unitData = Pdu.dp.get("u." + unit.unitKey);
                String localcache = updateLocalData(pb_unitData);
                // The error message is passed in as serverData with isSucceed false.
                // onConstructive then closes the page through failInfo, except for unit
                // "user_course_vod".
                onConstructive(msg, localcache, true, false);

            }
        }, this).request();


    }


    private void getLocalCurrentUnitData() {

        // The cache read and merge run on the IO scheduler; the result is delivered on the main
        // thread.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String pb_unitData = Pdu.dp.get("u." + unit.unitKey);
                String localcache = updateLocalData(pb_unitData);
                subscriber.onNext(localcache);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String localcache) {
                        // isServer false sends this to onConstructive's local-only branch with an
                        // empty apiResult.
                        onConstructive("", localcache, false, false);

                    }
                });

    }

    private String updateLocalData(String pb_unitData) {
        //更新缓存参数

        if (!TextUtils.isEmpty(unit.unitDataUpdatdPack)) {
            // The pack is an array of objects with "k" and "v". For example,
            // [{"k":"name","v":"A"}] with unitKey "home" sets "u.home.name" to "A". The pack is
            // not cleared, so each call writes it again.
            JSONArray unitData = JsonUtil.toJSONObject(unit.unitDataUpdatdPack, JSONArray.class);
            for (int i = 0; i < unitData.size(); i++) {
                String k = unitData.getJSONObject(i).getString("k");
                Object v = unitData.getJSONObject(i).get("v");
                k = "u." + unit.unitKey + "." + k;
                Pdu.dp.set(k, v);
            }
            // Read again after the writes, so the returned data includes them. With no pack, the
            // value passed in is returned unchanged.
            String pb_unitData_update = Pdu.dp.get("u." + unit.unitKey);
            pb_unitData = pb_unitData_update;
        }

        return pb_unitData;
    }

    private void onConstructive(String serverData, String localData, boolean isServer, boolean isSucceed) {

        //服务器返回来数据，本地公有数据，是否是远程请求，请求是否成功
        if (isServer) {
            if (isSucceed) {
                LogUtil.d("api=" + unit.unitKey + "请求成功，服务器源数据result=" + serverData);
                // && binds tighter than ||: the page builds when unitKey is "startup_first", even
                // with an empty result, or when serverData is non-empty.
                if (unit.unitKey.equals("startup_first") || !serverData.equals("") && !TextUtils.isEmpty(serverData)) {

                    onConstructUnitData(localData, true, serverData);

                } else {
                    // A successful but empty result shows an alert and closes the page.
                    Alert.open("服务器数据异常");
                    finish();
                }
            } else {
                // Stops the indicator whatever the mode was.
                loading.finish();
                LogUtil.d("api=" + unit.unitKey + "请求失败，服务器源数据result=" + serverData);
                // Only unit "user_course_vod" continues after a failure, building with an empty
                // apiResult.
                if (!unit.unitKey.equals("user_course_vod")) {
                    failInfo(serverData);
                } else {
                    onConstructUnitData(localData, true, "");
                }
            }
        } else {
            LogUtil.d("本地单元公有数据pb_unitData=" + localData);
            onConstructUnitData(localData, isServer, serverData);
        }

    }

    /**
     * Subclasses may override this; the default shows the message and closes the page.
     */
    protected void failInfo(String info) {
        Alert.open(info);
        finish();
    }

    /**
     * 开发者构造数据界面，让用户覆盖实现
     *
     * @param pb_unitData 从本地缓存得到的数据
     * @param isServer    是否是要求构造界面请求远程数据，false 说明是只响应本地缓存
     * @param apiResult   远程返回的数据，为空说明请求失败，或用户没有要求请求，需自主处理
     */
    public abstract void onConstructUnitData(String pb_unitData, boolean isServer, String apiResult);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 is what BaseUnit.open uses. Result 3 comes from back(), and result 4 is
        // returned by the first page of a unit closed through AtyManager.
        if (requestCode == 1) {
            if (resultCode == 3 || resultCode == 4) {
                String action = intent.getStringExtra("action");
                String options = intent.getStringExtra("options");
                backAction(action, options);
            }
        }
    }

    /*单元操作参数*/

    //上一个单元返回数据,触发调用
    public abstract void reload(String options);

    /**
     * back
     */
    private void back(Activity activity, String action, String options) {
        // Returns result 3, reusing this page's own start intent, so the "unit" extra travels back
        // as well.
        Intent intent = activity.getIntent();
        intent.putExtra("action", (action == null) ? "" : action);
        intent.putExtra("options", (options == null) ? "" : options);
        activity.setResult(3, intent);
        activity.finish();
    }

    /**
     * close
     */
    private void closeUnit(Activity activity, String action, String options) {
        BaseUnitActivity baseUnitActivity = (BaseUnitActivity) activity;
        Intent intent = baseUnitActivity.getIntent();
        intent.putExtra("action", (action == null) ? "" : action);
        intent.putExtra("options", (options == null) ? "" : options);
        // Finishes every page of this unit; the earliest returns result 4 with this intent.
        AtyManager.getInstance().removeUnitActivity(baseUnitActivity.unit.unitKey, intent);
    }

    /**
     * 处理上一个单元返回的动作：reload、cmd、doFunction
     */
    private void backAction(String action, String options) {

        // Actions other than the three cases are ignored, and a null action throws
        // NullPointerException in the switch.
        switch (action) {

            case "reload":
                reload(options);
                break;
            case "cmd":
                // Unlike the container base, options that do not parse to an object are skipped.
                JSONObject cmdJsonObject = JsonUtil.toJSONObject(options);
                if (cmdJsonObject != null) {
                    cmd(cmdJsonObject.getString("action"), cmdJsonObject.getString("param"));
                }
                break;

            case "doFunction":

                // 通过反射调用当前单元类中名为 constructParam.function 的方法
                String function = JsonUtil.getJsonData(JsonUtil.toJSONObject(options), "constructParam.function");
                try {
                    Class<?> BaseUnitActivityClz = BaseUnitActivity.this.getClass();
                    // getDeclaredMethod searches only the runtime subclass itself, not its
                    // superclasses. The method must take exactly one Activity parameter and be
                    // accessible without setAccessible.
                    Method method = BaseUnitActivityClz.getDeclaredMethod(function, Activity.class);
                    // The method runs on a fresh instance built by the no-argument constructor,
                    // not on this page. This page is passed as its argument, so it has to work
                    // through that argument.
                    method.invoke(BaseUnitActivityClz.newInstance(), this);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    Log.e("TAG", "backAction: NoSuchMethodException," + e.toString());
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    Log.e("TAG", "backAction: IllegalAccessException," + e.toString());
                } catch (InstantiationException e) {
                    e.printStackTrace();
                    Log.e("TAG", "backAction: InstantiationException," + e.toString());
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    Log.e("TAG", "backAction: InvocationTargetException," + e.toString());
                }
                break;
        }

    }

    /**
     * cmd
     */
    private void cmd(String action, String param) {
        Pdu.cmd.run(this, action, param);
    }

    /**
     * openWidget
     */
    private void openWidget(Activity activity, String action, String options) {

        // "alert" and "confirm" do nothing. The share and paste cases skip options that do not
        // parse to an object.
        switch (action) {
            case "alert":
                break;
            case "confirm":
                break;
            case "share": {
                Share share = new Share(activity);
                JSONObject optJSONObj = JsonUtil.toJSONObject(options);
                if (optJSONObj == null) {
                    break;
                }
                share.open(optJSONObj.getIntValue("shareType"),
                        optJSONObj.getString("title"),
                        optJSONObj.getString("description"),
                        optJSONObj.getString("thumbUrl"),
                        optJSONObj.getString("shareUrl"));

                break;
            }
            case "paste": {
                Paste paste = new Paste(activity);
                JSONObject optJSONObj = JsonUtil.toJSONObject(options);
                if (optJSONObj == null) {
                    break;
                }
                paste.open(optJSONObj.getString("url"));
                break;
            }
            case "dialogbox": {
                JSONObject optJSONObj = JsonUtil.toJSONObject(options);
                // fastjson's getBooleanValue yields false when "closeable" is missing. A missing
                // "content" is passed on as null.
                boolean closeable = optJSONObj.getBooleanValue("closeable");
                JSONObject content = optJSONObj.getJSONObject("content");
                String type = optJSONObj.getString("type");

                new DialogBox(activity).open(closeable, type, content != null ? content.toJSONString() : null);

                break;
            }
            case "share_page": {
                JSONObject shareJSONObj = JsonUtil.toJSONObject(options);
                if (shareJSONObj == null) {
                    break;
                }
                String title = shareJSONObj.getString("title");
                String description = shareJSONObj.getString("description");
                String thumbUrl = shareJSONObj.getString("thumbUrl");
                String shareUrl = shareJSONObj.getString("shareUrl");


                // The window layout is set after show(): full width, and height wrapping the
                // content.
                BottomShareDialog shareDialog = new BottomShareDialog(activity, R.style.bottom_dialog);
                shareDialog.setDes(title, description, thumbUrl, shareUrl);
                shareDialog.show();
                Window win = shareDialog.getWindow();
                WindowManager.LayoutParams params = win.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                win.setAttributes(params);

                break;
            }


            default:
                break;

        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the page under its unit key, unless the unit is null.
        if (unit != null) {
            AtyManager.getInstance().removeActivity(this, unit.unitKey);
        }
    }
}
