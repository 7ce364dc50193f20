/*
 * Login screen for the user_login unit. It binds and styles its views, requests unit data, and
 * fills the title, hints and button texts from that data. A shared text watcher keeps the clear
 * buttons and the login button in step with the two input fields. Login sends the trimmed mobile
 * and password through an Api "submit" call and runs the next command named in the response. Both
 * the top-bar back area and the system back key run a back command also taken from the unit data,
 * and "forget password" opens a password-recovery unit pre-filled with the current phone.
 */
package cn.net.normetor.welvinor.doctor.units.user_login.page;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.pdu.widget.Alert;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;
import cn.net.normetor.welvinor.doctor.widgets.StateButton;
import cn.net.normetor.welvinor.doctor.widgets.edittext.MaterialEditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity acts as its own TextWatcher, so one callback serves both input fields.
 */
public class UserLoginActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.ll_pager1)
    LinearLayout llPager1;
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    MaterialEditText etPhone;
    @BindView(R.id.phone_clear)
    Button phoneClear;
    @BindView(R.id.et_password)
    MaterialEditText etPassword;
    @BindView(R.id.password_clear)
    Button passwordClear;
    @BindView(R.id.loging)
    StateButton loging;
    @BindView(R.id.forget_password)
    TextView forgetPassword;

    private InputMethodManager manager;
    /**
     * Icon URL for the back arrow. initView tints it into ivTopbarLeft.
     */
    private String back_url;
    /**
     * The back command's type and parameter. They stay null until onConstructUnitData fills them
     * from the unit data.
     */
    private String btn_left_cmdType;
    private String btn_left_param;

    @Override
    public void initData(Bundle savedInstanceState) {
        // initView reads back_url, so this has to run before initView.
        back_url = SkbApp.style.icon("back");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Views must be bound before any field below is touched; otherwise the fields are still
        // null.
        ButterKnife.bind(this, contentView);
        tvTopbarTitle.setVisibility(View.INVISIBLE);
        llTopbarRight.setVisibility(View.INVISIBLE);
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both fields share this watcher. onTextChanged reads both fields every time, so it does
        // not matter which one changed.
        etPhone.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);
        etPhone.requestFocus();
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTitle.setTextSize(SkbApp.style.fontsize(70, false));
        tvTitle.setTextColor(Style.black1);
        etPhone.setTextSize(SkbApp.style.fontsize(32, false));
        etPhone.setHintTextColor(Style.gray3);
        etPhone.setTextColor(Style.black1);
        etPhone.setPrimaryColor(Style.themeA1);
        etPhone.setUnderlineColor(Style.gray3);
        etPassword.setTextSize(SkbApp.style.fontsize(32, false));
        etPassword.setHintTextColor(Style.gray3);
        etPassword.setTextColor(Style.black1);
        etPassword.setPrimaryColor(Style.themeA1);
        etPassword.setUnderlineColor(Style.gray3);
        loging.setTextSize(SkbApp.style.fontsize(36, false));
        loging.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        loging.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        // The login button starts disabled. onTextChanged enables it only once both fields contain
        // text.
        loging.setEnabled(false);
        forgetPassword.setTextSize(SkbApp.style.fontsize(28, false));
        forgetPassword.setTextColor(Style.gray2);
        CommonUtil.bindImgWithColor(back_url, Style.gray2, ivTopbarLeft);

    }

    @Override
    public void doBusiness() {
        // constructUnitData delivers its result to onConstructUnitData, where the screen texts and
        // the back command are filled in.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String result, boolean isErr, String errMsg) {
        // Each value is read by a dot-separated path into the nested JSON. For example,
        // "data.form.btn_submit.text" walks data, then form, then btn_submit, then text.
        JSONObject unitData = JsonUtil.toJSONObject(result);
        //获取返回按钮的cmd_click
        btn_left_cmdType = JsonUtil.getJsonData(unitData, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(unitData, "data.topbar.btn_left.cmd_click.param");
        String title = JsonUtil.getJsonData(unitData, "data.title");
        String input_mobile_placeholder = JsonUtil.getJsonData(unitData, "data.form.input_mobile.placeholder");
        String input_password_placeholder = JsonUtil.getJsonData(unitData, "data.form.input_password.placeholder");
        String btn_submit = JsonUtil.getJsonData(unitData, "data.form.btn_submit.text");
        String link_forget = JsonUtil.getJsonData(unitData, "data.form.link_findpassword.text");
        // The placeholders become hint texts on the inputs, while the other strings are set as
        // visible text.
        tvTitle.setText(title);
        etPhone.setHint(input_mobile_placeholder);
        etPassword.setHint(input_password_placeholder);
        loging.setText(btn_submit);
        forgetPassword.setText(link_forget);
    }


    @Override
    public void reload(String para) {

    }

    /**
     * Dispatches on the clicked view's id. The case labels cover the top-bar back area, the two
     * clear buttons, the forget-password link and the login button.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_topbar_Left:
                back();
                break;
            case R.id.phone_clear:
                // Clearing a field triggers onTextChanged, which hides that field's clear button
                // and disables login.
                etPhone.setText("");
                break;
            case R.id.password_clear:
                etPassword.setText("");
                break;
            case R.id.forget_password:
                //找回密码
                String cmdParam = CommonUtil.genClickEventJson("user_findpassword", genParam(), "");
                Pdu.cmd.run(this, "openUnit", cmdParam);
                break;
            case R.id.loging:
                // Both inputs are trimmed here, while the button's enabled state uses the raw
                // lengths. For example, a password of "  " enables the button, but it trims to
                // empty and produces the alert instead of a request.
                final String phone = etPhone.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                //如果账号或密码为空，则弹出提示
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
                    Alert.open("用户名或密码不能为空");
                    return;
                } else {//登陆
                    // The request body becomes {"mobile":..., "password":...} and is sent as a
                    // JSON string.
                    Map<String, Object> map = new HashMap<>();
                    map.put("mobile", phone);
                    map.put("password", password);
                    JSONObject param = new JSONObject(map);
                    // The request targets this unit's key with the action "submit", and the
                    // activity itself is passed as the final argument.
                    Api api = new Api(unit.unitKey, "submit", param.toJSONString(), new ApiCallBack() {
                        @Override
                        public void onResponse(String resp, boolean isErr) {
                            // The loading indicator is closed first, whatever the outcome.
                            if (loading != null) loading.finish();
                            JSONObject result = JsonUtil.toJSONObject(resp);
                            // Success means rt.s equals the string "true". Any other value,
                            // including a missing one, falls to the else branch.
                            String flag = JsonUtil.getJsonData(result, "rt.s");
                            if ("true".equals(flag)) {
                                LogUtil.e("登录成功,success_result=" + resp);
                                String cmdType = JsonUtil.getJsonData(result, "rt.d.cmd_next.cmdType");
                                // The next step comes from the server: rt.d.cmd_next gives the
                                // command type and its parameter, which are run as a command.
                                String param = JsonUtil.getJsonData(result, "rt.d.cmd_next.param");
                                //执行cmd
                                Pdu.cmd.run(UserLoginActivity.this, cmdType, param);
                            } else {
                                // On failure the server-supplied message at rt.d.msg is shown in
                                // an alert.
                                Alert.open(JsonUtil.getJsonData(result, "rt.d.msg"));
                                LogUtil.e("登录失败,success_result=" + resp);
                            }
                        }

                        @Override
                        public void onError(String err) {
                            loading.finish();
                            LogUtil.e("登录失败,failed_result=" + err);
                        }
                    }, this);
                    // The loading indicator starts before the request is sent, so the callback has
                    // something to finish.
                    loading.start();
                    api.request();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the parameter for the password-recovery unit. It uses construct "Local" and two unit
     * data entries: data.default_mobile set to the current phone, and data.nextaction set to
     * "login".
     */
    private JSONObject genParam() {
        //获取手机号
        String phone = etPhone.getText().toString().trim();
        phone = TextUtils.isEmpty(phone) ? "" : phone;
        //生成参数param，手机号作为转义后的JSON字符串写入
        String param = "{\"construct\": \"Local\",\"unitData\": [{\"k\": \"data.default_mobile\",\"v\": " + JSON.toJSONString(phone) + "},{\"k\": \"data.nextaction\",\"v\": \"login\"}]}";
        return JsonUtil.toJSONObject(param, JSONObject.class);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each clear button is shown only while its own field has text, judged by the raw
        // untrimmed length.
        phoneClear.setVisibility(etPhone.getText().length() == 0 ? View.GONE : View.VISIBLE);
        passwordClear.setVisibility(etPassword.getText().length() == 0 ? View.GONE : View.VISIBLE);

        // Login is enabled exactly when both fields are non-empty.
        if (etPhone.getText().length() > 0 && etPassword.getText().length() > 0) {
            loging.setEnabled(true);
        } else {
            loging.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onBackPressed() {
        // The system back key runs the same unit-data command as the top-bar back area, instead of
        // using the default back behaviour.
        back();
    }

    private void back() {
        // Runs the command loaded in onConstructUnitData. Both values are null until that method
        // has run.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }


    @Override
    protected void onDestroy() {
        // The base class teardown runs first, and then the loading indicator is finished.
        super.onDestroy();
        loading.finish();
    }

}
