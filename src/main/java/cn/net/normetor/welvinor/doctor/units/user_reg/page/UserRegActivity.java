/*
 * Runs the registration screen: fields for nickname, phone, SMS code and password, a resend-code
 * button with a 60-second countdown, and a submit button. doBusiness starts a single Baidu
 * location lookup if fine-location permission is already granted, then calls constructUnitData.
 * onConstructUnitData reads labels, hints and the back command from the unit JSON and applies the
 * styling. The resend button posts submit_1 with the phone number and, on success, runs the
 * countdown through the handler. Submit posts submit_2 with every field plus the area key taken
 * from the located address, then runs the command the server returns.
 */
package cn.net.normetor.welvinor.doctor.units.user_reg.page;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.support.v4.content.PermissionChecker;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.pdu.widget.Alert;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.units.user_area.model.AreaListBean;
import cn.net.normetor.welvinor.doctor.units.user_area.model.GroupsBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;
import cn.net.normetor.welvinor.doctor.widgets.StateButton;
import cn.net.normetor.welvinor.doctor.widgets.edittext.MaterialEditText;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

/**
 * 用户注册页面
 */
public class UserRegActivity extends BaseActivity {
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.ll_topbar_Right)
    LinearLayout llTopbarRight;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.ll_middle_type_1)
    LinearLayout llMiddleType1;
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.ll_middle_type_2)
    LinearLayout llMiddleType2;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.nick_clear)
    Button nickClear;
    @BindView(R.id.et_nick)
    MaterialEditText etNick;
    @BindView(R.id.phone_clear)
    Button phoneClear;
    @BindView(R.id.et_phone)
    MaterialEditText etPhone;
    @BindView(R.id.authcode_clear)
    Button authcodeClear;
    @BindView(R.id.et_authcode)
    MaterialEditText etAuthcode;
    @BindView(R.id.btn_resend)
    StateButton btnResend;
    @BindView(R.id.password_clear)
    Button passwordClear;
    @BindView(R.id.et_password)
    MaterialEditText etPassword;
    @BindView(R.id.loging)
    StateButton loging;
    /**
     * Back command type and parameter, read from data.topbar.btn_left.cmd_click. Both the top-left
     * button and the system back key run this command.
     */
    private String btn_left_cmdType, btn_left_param;
    /**
     * Seconds left in the resend countdown. It is reset to 60 when the countdown reaches zero.
     */
    private int timeCount = 60;
    /**
     * Idle label of the resend button, taken from the unit data. The watcher compares the button
     * text with this label to tell idle from counting, so the button must show exactly this text
     * when idle.
     */
    private String btn_submit_1 = "";
    public LocationClient mLocationClient = null;
    public MyLocationListener myLocationListener = null;
    /**
     * Area key resolved from the located address. It stays empty when location is unavailable or
     * nothing matches, and it is sent unchanged with the registration.
     */
    public String area = "";
    /**
     * Drives the countdown. Each message 1 lowers the count and shows it, then reposts itself one
     * second later until the count reaches zero; at zero the idle label and the enabled state come
     * back. Example: the first tick shows "59s" one second after a code request succeeds, and the
     * button is enabled again after about 60 seconds.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                timeCount--;
                btnResend.setText(timeCount + "s");
                if (timeCount > 0) {
                    Message tempMsg = handler.obtainMessage(1);
                    handler.sendMessageDelayed(tempMsg, 1000);
                } else {
                    timeCount = 60;
                    btnResend.setText(btn_submit_1);
                    btnResend.setEnabled(true);
                }
            }
            // Returning false also lets the Handler's own handleMessage run.
            return false;
        }
    });


    private InputMethodManager manager;


    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // The views must be bound before any line below uses them.
        ButterKnife.bind(this, view);
        // The shared top-bar title and right area are hidden; this page shows its own large title
        // through tvTitle instead.
        tvTopbarTitle.setVisibility(View.INVISIBLE);
        llTopbarRight.setVisibility(View.INVISIBLE);
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        etNick.addTextChangedListener(new MyWatcher(etNick));
        etPhone.addTextChangedListener(new MyWatcher(etPhone));
        etPassword.addTextChangedListener(new MyWatcher(etPassword));
        etAuthcode.addTextChangedListener(new MyWatcher(etAuthcode));
        // Submit starts disabled. The watcher enables it once all four fields hold text.
        loging.setEnabled(false);
        etNick.requestFocus();
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void reload(String from) {

    }

    @Override
    public void doBusiness() {
        //检查定位权限
        int checkPermission = PermissionChecker.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION,
                Process.myPid(), Process.myUid(), getPackageName());
        // The permission is only checked here, never requested. Without it no location is taken
        // and area stays empty.
        if (checkPermission == PackageManager.PERMISSION_GRANTED) {
            initLocation();
            // start begins an asynchronous lookup. The result arrives in MyLocationListener, which
            // stops the client after its first reply.
            mLocationClient.start();
        }

        constructUnitData();
    }


    @Override
    public void onConstructUnitData(String data, boolean loadOk, String msg) {
        // Each value is read by a dotted path from the unit JSON. The submit_1 text is kept in a
        // field because the countdown and the watcher both reuse it.
        JSONObject jsonObject = JsonUtil.toJSONObject(data);
        btn_left_cmdType = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_left.cmd_click.param");
        String str_title = JsonUtil.getJsonData(jsonObject, "data.title");
        String hint_authcode = JsonUtil.getJsonData(jsonObject, "data.form.input_authcode.placeholder");
        String hint_nickname = JsonUtil.getJsonData(jsonObject, "data.form.input_nickname.placeholder");
        String hint_mobile = JsonUtil.getJsonData(jsonObject, "data.form.input_mobile.placeholder");
        String hint_password = JsonUtil.getJsonData(jsonObject, "data.form.input_password.placeholder");
        btn_submit_1 = JsonUtil.getJsonData(jsonObject, "data.form.btn_submit_1.text");
        String btn_submit_2 = JsonUtil.getJsonData(jsonObject, "data.form.btn_submit_2.text");

        tvTitle.setText(str_title);
        tvTitle.setTextSize(SkbApp.style.fontsize(70, false));
        tvTitle.setTextColor(Style.black1);
        //昵称设置
        etNick.setHint(hint_nickname);
        etNick.setTextSize(SkbApp.style.fontsize(32, false));
        etNick.setHintTextColor(Style.gray3);
        etNick.setTextColor(Style.black1);
        //hint颜色、下划线颜色、获得焦点下划线变色
        etNick.setPrimaryColor(Style.themeA1); //选中颜色
        etNick.setUnderlineColor(Style.gray3);

        //手机号设置
        etPhone.setHint(hint_mobile);
        etPhone.setTextSize(SkbApp.style.fontsize(32, false));
        etPhone.setHintTextColor(Style.gray3);
        etPhone.setTextColor(Style.black1);
        //hint颜色、下划线颜色、获得焦点下划线变色
        etPhone.setPrimaryColor(Style.themeA1);
        etPhone.setUnderlineColor(Style.gray3);
        //验证码设置
        etAuthcode.setHint(hint_authcode);
        etAuthcode.setTextSize(SkbApp.style.fontsize(32, false));
        etAuthcode.setHintTextColor(Style.gray3);
        etAuthcode.setTextColor(Style.black1);
        //hint颜色、下划线颜色、获得焦点下划线变色
        etAuthcode.setPrimaryColor(Style.themeA1); //选中颜色
        etAuthcode.setUnderlineColor(Style.gray3);
        //获取验证码设置
        btnResend.setText(btn_submit_1);
        //密码设置
        etPassword.setHint(hint_password);
        etPassword.setTextSize(SkbApp.style.fontsize(32, false));
        etPassword.setHintTextColor(Style.gray3);
        etPassword.setTextColor(Style.black1);
        //hint颜色、下划线颜色、获得焦点下划线变色
        etPassword.setPrimaryColor(Style.themeA1);//选中颜色
        etPassword.setUnderlineColor(Style.gray3);
        //注册按钮
        loging.setText(btn_submit_2);
        loging.setTextSize(SkbApp.style.fontsize(36, false));
        //设置背景颜色
        loging.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        loging.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        //获取验证码
        btnResend.setTextSize(SkbApp.style.fontsize(28, false));
        btnResend.setStateStrokeColor(Style.themeA1, Style.gray3, Style.gray3);
        btnResend.setStateTextColor(Style.themeA1, Style.gray3, Style.gray3);
        // The resend button stays disabled until the phone watcher sees exactly 11 characters.
        btnResend.setEnabled(false);

        CommonUtil.bindImgWithColor(SkbApp.style.icon("back"), Style.gray2, ivTopbarLeft);

    }

    @OnClick({R.id.nick_clear, R.id.phone_clear, R.id.authcode_clear, R.id.password_clear, R.id.btn_resend, R.id.loging, R.id.ll_topbar_Left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nick_clear:
                etNick.setText("");
                break;
            case R.id.phone_clear:
                etPhone.setText("");
                break;
            case R.id.authcode_clear:
                etAuthcode.setText("");
                break;
            case R.id.password_clear:
                etPassword.setText("");
                break;
            case R.id.btn_resend:
                // Here the phone is not trimmed and only checked for emptiness. The 11-character
                // rule applies only through the watcher enabling this button.
                String mobile = etPhone.getText().toString().toString();
                if (TextUtils.isEmpty(mobile)) {
                    Alert.open("手机号不能为空");
                    return;
                }
                //数据绑定
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("mobile", mobile);
                // Both callbacks below close the loading indicator.
                loading.start();
                Api api = new Api(unit.unitKey, "submit_1", jsonObject.toString(), new ApiCallBack() {
                    @Override
                    public void onResponse(String data, boolean loadOk) {
                        loading.finish();
                        LogUtil.e("success_result=" + data);
                        JSONObject i_jsonObject = JsonUtil.toJSONObject(data);
                        // The success flag is compared with the string "true", and anything else
                        // counts as failure. The server message at rt.d.msg is shown either way.
                        String isSuccess = JsonUtil.getJsonData(i_jsonObject, "rt.s");
                        if ("true".equals(isSuccess)) {
                            // On success the button is disabled and the first countdown tick is
                            // queued one second ahead.
                            btnResend.setEnabled(false);
                            Message tempMsg = handler.obtainMessage(1);
                            handler.sendMessageDelayed(tempMsg, 1000);
                        }
                        Alert.open(JsonUtil.getJsonData(i_jsonObject, "rt.d.msg"));

                    }

                    @Override
                    public void onError(String data) {
                        loading.finish();
                        LogUtil.e("failed_result=" + data);
                    }
                }, this);
                api.request();
                break;
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                break;
            case R.id.loging:
                // Every value is trimmed before it is sent. The watcher counts untrimmed length,
                // so a password made only of spaces enables submit and is caught by the check
                // below.
                String nickname = etNick.getText().toString().trim();
                String userMobile = etPhone.getText().toString().trim();
                String userPwd = etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(userPwd)) {
                    Alert.open("密码不能含有空格");
                    return;
                }
                String code = etAuthcode.getText().toString().trim();
                //数据绑定
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("mobile", userMobile);
                jsonObject2.put("password", userPwd);
                jsonObject2.put("nickname", nickname);
                jsonObject2.put("authcode", code);
                // area may be empty if permission was missing, location failed, or no area matched
                // the address.
                jsonObject2.put("area", area);
                Api api2 = new Api(unit.unitKey, "submit_2", jsonObject2.toString(), new ApiCallBack() {
                    @Override
                    public void onResponse(String data, boolean loadOk) {
                        loading.finish();
                        LogUtil.e("success_result=" + data);
                        JSONObject i_jsonObject = JsonUtil.toJSONObject(data);
                        String isSuccess = JsonUtil.getJsonData(i_jsonObject, "rt.s");
                        // On success the server chooses the next screen through the command in
                        // rt.d.cmd_next. Only a failure shows the message.
                        if ("true".equals(isSuccess)) {
                            String go_next_cmdType = JsonUtil.getJsonData(i_jsonObject, "rt.d.cmd_next.cmdType");
                            String go_next_param = JsonUtil.getJsonData(i_jsonObject, "rt.d.cmd_next.param");
                            Pdu.cmd.run(UserRegActivity.this, go_next_cmdType, go_next_param);
                        } else {
                            Alert.open(JsonUtil.getJsonData(i_jsonObject, "rt.d.msg"));
                        }

                    }

                    @Override
                    public void onError(String data) {
                        loading.finish();
                        LogUtil.e("failed_result=" + data);
                    }
                }, this);
                loading.start();
                api2.request();
                break;
            default:
                break;
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_reg;
    }


    /**
     * Each field gets its own watcher, and all of them share the activity's views. Every change
     * recomputes all four clear buttons and the submit state, but only the phone field's watcher
     * touches the resend button.
     */
    public class MyWatcher implements TextWatcher {
        private EditText editText;

        public MyWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            phoneClear.setVisibility(etPhone.getText().length() == 0 ? View.GONE : View.VISIBLE);
            nickClear.setVisibility(etNick.getText().length() == 0 ? View.GONE : View.VISIBLE);
            passwordClear.setVisibility(etPassword.getText().length() == 0 ? View.GONE : View.VISIBLE);
            authcodeClear.setVisibility(etAuthcode.getText().length() == 0 ? View.GONE : View.VISIBLE);
            // The resend button is changed only while it shows its idle label. During a countdown
            // its text is like "42s", so typing cannot enable it early. Example: with 11 digits
            // typed and the idle label showing, the button is enabled; deleting one digit disables
            // it again.
            if (editText == etPhone) {
                if (btn_submit_1.equals(btnResend.getText().toString().trim())) {
                    if (etPhone.getText().length() == 11) {
                        btnResend.setEnabled(true);
                    } else {
                        btnResend.setEnabled(false);
                    }
                }
            }
            // Submit is enabled only when all four fields are non-empty; their content is not
            // checked here.
            if (etPhone.getText().length() > 0 && etPassword.getText().length() > 0
                    && etNick.getText().length() > 0 && etAuthcode.getText().length() > 0) {
                loging.setEnabled(true);
            } else {
                loging.setEnabled(false);
            }

        }


        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public void onBackPressed() {
        // Back runs the server-configured command instead of calling super, so the activity does
        // not close by default.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    /**
     * 定位的实现监听
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            //Receive Location
            StringBuffer sb = new StringBuffer(256);
            sb.append("\nerror code : ");
            sb.append(bdLocation.getLocType());

            // Only a network-based fix sets the area. Any other result type stops the client and
            // leaves area unchanged.
            if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append("\naddr : ").append(bdLocation.getAddrStr());
                sb.append("\ndescribe : ").append("网络定位成功");
                mLocationClient.stop();

                // The address can still be null on a network fix; area then keeps its previous
                // value.
                if (bdLocation.getAddrStr() != null) {
                    area = getAreaKey(bdLocation.getAddrStr());
                }
            } else {
                sb.append("\ndescribe : ").append("网络定位失败");
                mLocationClient.stop();
            }

        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }


    /**
     * Matches the located address against the area list cached in the data pool at
     * u.user_area.data. It first scans second-level areas: a hit is any area whose andkey appears
     * as a substring of the address. The break leaves only the innermost loop, so scanning goes on
     * and the last matching area in list order wins. The method returns an empty string when
     * nothing matches.
     */
    private String getAreaKey(String mCity) {
        //根据定位的地址确定该用户属于的地区key
        List<AreaListBean> arealist = Pdu.dp.getJsonObject("u.user_area.data").getJSONArray("arealist").toJavaList(AreaListBean.class);
        String areaKey = "";
        int position = -1;
        for (int i = 0; i < arealist.size(); i++) {
            AreaListBean areaListBean = arealist.get(i);
            // Entries with no groups are skipped here and are considered only in the top-level
            // pass below.
            if (areaListBean.groups == null) {

            } else {
                for (int j = 0; j < areaListBean.groups.size(); j++) {
                    GroupsBean groupsBean = areaListBean.groups.get(j);
                    // Only the groups list is null-checked; each group's areas list is read
                    // directly.
                    for (int t = 0; t < groupsBean.areas.size(); t++) {
                        GroupsBean.AreasBean areasBean = groupsBean.areas.get(t);
                        if (mCity.contains(areasBean.andkey)) {
                            areaKey = areasBean.key;
                            position = i;
                            LogUtil.i("二级地区定位结果：cityIndex=" + position + ",areaKey=" + areaKey);
                            break;
                        }
                    }
                }

            }
        }
        // This top-level pass runs only when no second-level area matched. Its break ends the
        // whole loop, so here the first matching entry wins.
        if (position == -1 || TextUtils.isEmpty(areaKey)) {
            for (int i = 0; i < arealist.size(); i++) {
                AreaListBean areaListBean = arealist.get(i);
                if (mCity.contains(areaListBean.andkey)) {
                    areaKey = areaListBean.key;
                    position = i;
                    LogUtil.i("一级地区定位结果：cityIndex=" + position + ",areaKey=" + areaKey);
                    break;
                }
            }
        }
        return areaKey;
    }

    /**
     * 定位初始化
     */
    private void initLocation() {
        // A new client is created on every call, while the listener object is made once and then
        // reused.
        mLocationClient = new LocationClient(getApplicationContext());
        if (myLocationListener == null)
            myLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myLocationListener);
        LocationClientOption option = new LocationClientOption();

        // The options request high accuracy, bd09ll coordinates, GPS use and the address text. The
        // address is what getAreaKey matches against, so turning off address lookup would leave
        // area empty.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置定位模式：高精度

        option.setCoorType("bd09ll");
        //设置返回经纬度坐标类型：百度经纬度坐标

        option.setIsNeedAddress(true);
        //需要地址信息

        option.setOpenGps(true);
        //使用gps

        option.setIgnoreKillProcess(false);
        //设置是否在stop的时候杀死定位SDK的进程

        option.setEnableSimulateGps(false);
        //设置是否需要过滤gps仿真结果

        mLocationClient.setLocOption(option);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //程序安全退出时，解除绑定监听
        if (mLocationClient != null) {
            // The listener is unregistered so the client stops calling back into this activity.
            // The client itself was already stopped by the listener after its first reply.
            mLocationClient.unRegisterLocationListener(myLocationListener);
        }
    }
}
