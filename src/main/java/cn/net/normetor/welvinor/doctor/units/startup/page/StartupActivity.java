/*
 * Drives the startup screen: initData reads the "c.dpstatus.updated" value and either hands off to
 * the "startup_first" unit or requests the "startup" API with this activity as callback.
 * onResponse stores a server-clock offset, then shows an upgrade confirm or runs the command the
 * server names as next. Parse failures and request errors reveal a retry panel whose button
 * repeats the same request. A Baidu location listener, once a network fix arrives, stops the
 * client and writes a submit_location note into a submit queue.
 */
package cn.net.normetor.welvinor.doctor.units.startup.page;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.widget.Alert;
import cn.net.normetor.welvinor.doctor.pdu.widget.Confirm;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;
import cn.net.normetor.welvinor.doctor.utils.SharedPreferencesHelper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动页
 */
public class StartupActivity extends BaseActivity implements ApiCallBack {
    /**
     * Unit key sent with every Api request here; it matches the key set by the Startup unit.
     */
    private String unitKey = "startup";
    // 当前绑定的地理位置队列
    private String curLocationNotePath;
    private ProgressDialog progressDialog;

    /**
     * Recreated on each onResponse over the "common" preferences file.
     */
    private SharedPreferencesHelper sp;
    /**
     * These view fields are filled by StartupActivity_ViewBinding when ButterKnife.bind runs in
     * initView.
     */
    @BindView(R.id.shuaxin_text)
    TextView shuaxinText;
    @BindView(R.id.shuaxin_button)
    Button shuaxinButton;

    /**
     * Retry path: the panel is hidden and the loading indicator started before resending, and the
     * result returns through onResponse or onError.
     */
    @OnClick({R.id.shuaxin_button})
    public void onClick(View v) {
        if (v.getId() == R.id.shuaxin_button) {
            shuaxinLinear.setVisibility(View.GONE);
            loading.start();
            new Api(unitKey, "", "", this, this).request();
        }
    }

    @BindView(R.id.shuaxin_linear)
    LinearLayout shuaxinLinear;

    @Override
    public int bindLayout() {
        return R.layout.activity_startup;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {

        // Binding must happen before any use of shuaxinLinear or the other bound views.
        ButterKnife.bind(this, contentView);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // An empty value or "0" means the data has never been updated, so the first-start unit is
        // opened instead of calling the API.
        String isin = Pdu.dp.get("c.dpstatus.updated");
        if (TextUtils.isEmpty(isin) || "0".equals(isin)) {
            String param = CommonUtil.genClickEventJson("startup_first", null, "");
            Pdu.cmd.run(this, "openUnit", param);
            // Finishing removes this screen so going back does not return to it.
            finish();
        } else {
            Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
            new Api(unitKey, "", "", this, this).request();
        }
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onConstructUnitData(String unitKey, boolean success, String data) {

    }

    @Override
    public void onResponse(String message, boolean error) {
        // The "c" node is parsed as JSON to pull out dpstatus.updated, which the server gives in
        // seconds.
        String serverTime = Pdu.dp.get("c");
        JSONObject job = JsonUtil.toJSONObject(serverTime);
        String servertime = JsonUtil.getJsonData(job, "dpstatus.updated");
        sp = new SharedPreferencesHelper(this, "common");
        // Stores server time minus time since boot, so adding elapsedRealtime later yields current
        // server time in ms; e.g. 1000 s with 300000 ms uptime stores 1000000 − 300000 = 700000. A
        // missing or non-numeric value makes parseLong throw before the loading indicator is
        // finished.
        sp.put("serverTime", (Long.parseLong(servertime) * 1000  - SystemClock.elapsedRealtime())); //返回的为秒，转换为毫秒
        // Finished here so the indicator is cleared on every branch below, including the retry
        // ones.
        loading.finish();
        JSONObject response = JsonUtil.toJSONObject(message);
        if (null != response) {
            SkbApp.style.reset();
            JSONObject rt = response.getJSONObject("rt");

            if (null != rt) {
                // An upgrade object takes priority; cmd_next is only read when no upgrade is
                // present.
                JSONObject upgrade = rt.getJSONObject("upgrade");
                if (null != upgrade) { //升级
                    String btns = null;
                    // Buttons are passed to Confirm as JSON array text, or as an empty string when
                    // "btns" is absent.
                    JSONArray btnsJson = upgrade.getJSONArray("btns");
                    if (null != btnsJson) {
                        btns = btnsJson.toJSONString();
                    } else {
                        btns = "";
                    }
                    String text = upgrade.getString("text");
                    String title = upgrade.getString("title");
                    Confirm.open(this, title, text, btns);
                } else {
                    // Without an upgrade the response must carry cmd_next with cmdType and a param
                    // object; the param is re-serialised and handed to Pdu.cmd.run.
                    JSONObject cmdNextJson = rt.getJSONObject("cmd_next");
                    String cmdType = cmdNextJson.getString("cmdType");
                    String paramJson = cmdNextJson.getJSONObject("param").toJSONString();
                    Pdu.cmd.run(this, cmdType, paramJson);
                }
            } else {
                // A response without "rt" is treated like an unparsable one: retry panel plus a
                // busy alert.
                shuaxinLinear.setVisibility(View.VISIBLE);
                Alert.open("服务器忙");
            }
        } else {
            shuaxinLinear.setVisibility(View.VISIBLE);
            Alert.open("服务器忙");
        }
    }

    @Override
    public void onError(String err) {
        // A failure to close the indicator is only logged, so the retry panel and error alert
        // still appear.
        try {
            loading.finish();
        } catch (Exception e) {
            LogUtil.e("loading finish 失败");
        }
        shuaxinLinear.setVisibility(View.VISIBLE);
        Alert.open(err);
    }

    /**
     * Casts the given activity to StartupActivity, so any other activity type throws
     * ClassCastException; it starts the update check, then shows a loading indicator tagged "f1".
     */
    public void upgrade(final Activity th) {
        StartupActivity thsth = (StartupActivity) th;
        Beta.checkUpgrade();
        // 需要升级
        thsth.loading.start("f1", "正在下载更新，请稍候");
    }
    @Override
    protected void onPause() {
        super.onPause();
        if(loading.isShow()) {
            loading.finish("f1");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationClient mLocationClient = this.mLocationClient;
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myLocationListener);
        }
    }

    @Override
    public void reload(String name) {

    }

    /**
     * ==================================百度获取地址==================================================
     */

    private void initLocation() {
        /**
         * gcj02  国测局加密经纬度坐标
         * bd09ll 百度加密经纬度坐标
         * **/
        mLocationClient = new LocationClient(getApplicationContext());
        // The listener is reused if already created, so repeated setup registers the same
        // instance.
        if (myLocationListener == null) {
            myLocationListener = new MyLocationListener();
        }
        // 注册监听函数
        mLocationClient.registerLocationListener(myLocationListener);
        // High accuracy, bd09ll coordinates, address details and GPS are requested; the options
        // take effect once set on the client, but nothing here starts it.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
        /**
         * coorType - 取值有3个： 返回国测局经纬度坐标系：gcj02 返回百度墨卡托坐标系 ：bd09
         * 返回百度经纬度坐标系 ：bd09ll
         */
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true); //打开GPS
        option.setIgnoreKillProcess(false);

        option.setEnableSimulateGps(false);

        mLocationClient.setLocOption(option);
    }

    public LocationClient mLocationClient = null;

    public MyLocationListener myLocationListener = null;

    /*****
     *
     * 定位结果回调，定位成功后停止定位并提交位置
     *
     */
    public class MyLocationListener implements BDLocationListener {


        @Override
        public void onReceiveLocation(BDLocation location) {
            StringBuffer sb = new StringBuffer(256);
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            int locationType = location.getLocType();
            if (locationType == BDLocation.TypeNetWorkLocation) {
                sb.append("\naddr : ").append(location.getAddrStr()).append("\ndescribe : ").append("网络定位成功");
                mLocationClient.stop();
                setLocation(location);
            } else {
                sb.append("\ndescribe : ").append("网络定位失败");
                mLocationClient.stop();
            }
        }

        @Override
        public void onConnectHotSpotMessage(String arg0, int arg1) {

        }
    }

    private void setLocation(BDLocation location) {
        Map<String, Object> objMap = new HashMap<String, Object>();
        objMap.put("country", location.getCountry());
        objMap.put("province", location.getProvince());
        objMap.put("city", location.getCity());
        objMap.put("district", location.getDistrict());
        objMap.put("street", location.getStreet());
        // Asks for a submit queue path on the "all" queue and reads any note already stored there.
        curLocationNotePath = Pdu.dp.newSubmitQueue("all");
        String oldNote = Pdu.dp.get(curLocationNotePath);
        // An existing note keeps its other fields and gains action, longitude, latitude and the
        // address map as a JSON string.
        if (!TextUtils.isEmpty(oldNote)) {
            JSONObject noteObject = JsonUtil.toJSONObject(oldNote);
            noteObject.put("action", "submit_location");
            noteObject.put("longitude", location.getLongitude());
            noteObject.put("latitude", location.getLatitude());
            JSONObject jsonObject1 = new JSONObject(objMap);
            noteObject.put("location", jsonObject1.toJSONString());
            Pdu.dp.set(curLocationNotePath, noteObject);
        } else {
            //如果不存在待提交位置的note，创建一个
            curLocationNotePath = Pdu.dp.newSubmitQueue("all");
            JSONObject noteObject = new JSONObject();
            noteObject.put("action", "submit_location");
            noteObject.put("longitude", location.getLongitude());
            noteObject.put("latitude", location.getLatitude());
            JSONObject jsonObject1 = new JSONObject(objMap);
            noteObject.put("location", jsonObject1.toJSONString());
            Pdu.dp.set(curLocationNotePath, noteObject);
        }

    }

    /**
     * ====================================百度地图获取地址结束===============================================================================
     */
}
