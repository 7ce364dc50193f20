/*
 * Drives a three-field find-password form. Its labels, placeholders and commands come from server
 * unit data delivered to onConstructUnitData. MyWatcher instances enable the buttons as the user
 * types. The resend button requests a code through "submit_1" and, on success, starts a 60-second
 * countdown driven by handler messages. The submit button sends "submit_2" and, on success, runs
 * the server's next command two seconds later. The click handlers, the watchers and the handler
 * share state through timeCount, btn_submit1, cmdType and nextaction.
 */
package cn.net.normetor.welvinor.doctor.units.user_findpassword.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;
import cn.net.normetor.welvinor.doctor.widgets.StateButton;
import cn.net.normetor.welvinor.doctor.widgets.edittext.MaterialEditText;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * 执业医师 找回密码
 */
public class UserFindpasswordActivity extends BaseActivity {
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_topbar_Right)
    LinearLayout llTopbarRight;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_Left)
    ImageView ivTopbarLeft;
    @BindView(R.id.iv_topbar_Right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_Right)
    TextView tvTopbarRight;
    @BindView(R.id.barLayout)
    RelativeLayout barLayout;
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.ll_middle_type_1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type_2)
    LinearLayout llMiddleType2;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    MaterialEditText etPhone;
    @BindView(R.id.phone_clear)
    Button phoneClear;
    @BindView(R.id.et_authcode)
    MaterialEditText etAuthcode;
    @BindView(R.id.authcode_clear)
    Button authcodeClear;
    @BindView(R.id.btn_resend)
    StateButton btnResend;
    @BindView(R.id.et_password)
    MaterialEditText etPassword;
    @BindView(R.id.password_clear)
    Button passwordClear;
    @BindView(R.id.loging)
    StateButton loging;

    private InputMethodManager manager;
    /**
     * Back command parameters, read by both the top-left arrow and onBackPressed; null until
     * onConstructUnitData has run.
     */
    private String btn_left_cmdType;
    private String btn_left_param;
    /**
     * Resend label from the server. It starts as "" so the watcher's equals check never meets
     * null, and it doubles as a marker: the watcher toggles btnResend only while the button shows
     * this text, so phone edits during a countdown ("42s") cannot re-enable it.
     */
    private String btn_submit1 = "";
    /**
     * Server value echoed back unchanged in the "submit_2" request.
     */
    private String nextaction;
    /**
     * Set by a successful "submit_2" response and read by handler message 2 two seconds later.
     */
    private String cmdType;
    /**
     * Remaining countdown seconds; each message 1 decrements it, and it resets to 60 when it
     * reaches zero.
     */
    private int timeCount = 60;


    @Override
    public int bindLayout() {
        return R.layout.activity_user_findpwd;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        tvTopbarTitle.setVisibility(View.INVISIBLE);
        llTopbarRight.setVisibility(View.INVISIBLE);
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each field gets its own watcher, which remembers its field so the phone-only rule runs
        // just for etPhone.
        etPhone.addTextChangedListener(new MyWatcher(etPhone));
        etAuthcode.addTextChangedListener(new MyWatcher(etAuthcode));
        etPassword.addTextChangedListener(new MyWatcher(etPassword));
        // Stays disabled until all three fields are non-empty, as the watcher decides.
        loging.setEnabled(false);
        etPhone.requestFocus();
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
    }

    @Override
    public void initData(Bundle extras) {

    }

    @Override
    public void doBusiness() {
        //构造服务器模式的窗口数据
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String s, boolean cache, String origdata) {
        JSONObject root = JsonUtil.toJSONObject(s);
        btn_left_cmdType = JsonUtil.getJsonData(root, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(root, "data.topbar.btn_left.cmd_click.param");
        String title = JsonUtil.getJsonData(root, "data.title");
        String default_mobile = JsonUtil.getJsonData(root, "data.default_mobile");
        // The server-supplied nextaction is stored here and sent back unchanged with the submit
        // request.
        nextaction = JsonUtil.getJsonData(root, "data.nextaction");
        btn_submit1 = JsonUtil.getJsonData(root, "data.form.btn_submit_1.text");
        String btn_submit2 = JsonUtil.getJsonData(root, "data.form.btn_submit_2.text");
        String input_authcode = JsonUtil.getJsonData(root, "data.form.input_authcode.placeholder");
        String input_mobile = JsonUtil.getJsonData(root, "data.form.input_mobile.placeholder");
        String input_password = JsonUtil.getJsonData(root, "data.form.input_password.placeholder");
        tvTitle.setText(title);
        tvTitle.setTextSize(SkbApp.style.fontsize(70, false));
        tvTitle.setTextColor(Style.black1);
        // This setText fires the phone watcher while btnResend may not yet show the server label
        // set further down, so the watcher can skip it; the check below applies the same
        // 11-character rule explicitly.
        etPhone.setText(default_mobile);
        etPhone.setHint(input_mobile);
        etPhone.setTextSize(SkbApp.style.fontsize(32, false));
        etPhone.setHintTextColor(Style.gray3);
        etPhone.setTextColor(Style.black1);
        etPhone.setPrimaryColor(Style.themeA1);
        etPhone.setUnderlineColor(Style.gray3);

        etAuthcode.setHint(input_authcode);
        etAuthcode.setTextSize(SkbApp.style.fontsize(32, false));
        etAuthcode.setHintTextColor(Style.gray3);
        etAuthcode.setTextColor(Style.black1);
        etAuthcode.setPrimaryColor(Style.themeA1);
        etAuthcode.setUnderlineColor(Style.gray3);
        btnResend.setText(btn_submit1);
        etPassword.setHint(input_password);
        etPassword.setTextSize(SkbApp.style.fontsize(32, false));
        etPassword.setHintTextColor(Style.gray3);
        etPassword.setTextColor(Style.black1);
        etPassword.setPrimaryColor(Style.themeA1);
        etPassword.setUnderlineColor(Style.gray3);
        loging.setText(btn_submit2);
        loging.setTextSize(SkbApp.style.fontsize(36, false));
        loging.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        loging.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);

        btnResend.setTextSize(SkbApp.style.fontsize(28, false));
        btnResend.setStateStrokeColor(Style.themeA1, Style.gray3, Style.gray3);
        btnResend.setStateTextColor(Style.themeA1, Style.gray3, Style.gray3);

        // Exactly 11 characters enables resend; 10 or 12 disables it.
        if (default_mobile.length() == 11) {
            btnResend.setEnabled(true);
        } else {
            btnResend.setEnabled(false);
        }

        //左上角返回图标
        int gray2 = Style.gray2;
        CommonUtil.bindImgWithColor(SkbApp.style.icon("back"), gray2, this.ivTopbarLeft);

    }


    @Override
    public void reload(String s) {

    }


    @OnClick({R.id.ll_topbar_Left, R.id.phone_clear, R.id.authcode_clear, R.id.loging, R.id.btn_resend, R.id.password_clear})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_topbar_Left:
                // The back arrow runs whatever command the server configured rather than simply
                // finishing.
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                break;
            case R.id.phone_clear:
                etPhone.setText("");

                break;
            case R.id.authcode_clear:
                etAuthcode.setText("");

                break;
            case R.id.loging:
                // Values are trimmed here, but the watcher enabled this button on untrimmed
                // lengths, so a password of only spaces gets this far and is rejected below.
                String authcode = etAuthcode.getText().toString().trim();
                String mobile = etPhone.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(authcode)) {
                    Alert.open("验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    Alert.open("密码不能含有空格");
                    return;
                }
                JSONObject param = new JSONObject();
                param.put("mobile", mobile);
                param.put("password", password);
                param.put("authcode", authcode);
                param.put("nextaction", nextaction);
                // The unit key and action name "submit_2" select the server endpoint; both
                // callbacks close the loading overlay started just before request().
                Api api = new Api(unit.unitKey, "submit_2", param.toString(),
                        new ApiCallBack() {
                            @Override
                            public void onResponse(String s, boolean b) {
                                loading.finish();
                                LogUtil.e("success_result=" + s);

                                JSONObject json = JsonUtil.toJSONObject(s);
                                // Success is the string "true" at rt.s; the message at rt.d.msg is
                                // alerted whether or not the call succeeded.
                                String success = JsonUtil.getJsonData(json, "rt.s");
                                String s1 = JsonUtil.getJsonData(json, "rt.d" + ".msg");
                                Alert.open(s1);
                                if ("true".equals(success)) {
                                    cmdType = JsonUtil.getJsonData(json, "rt.d" + "." + "cmd_next.cmdType");
                                    String param = JsonUtil.getJsonData(json, "rt.d" + ".cmd_next.param");
                                    // The next command's parameter rides in message 2 and runs
                                    // after 2000 ms, leaving the alert visible first; the command
                                    // type travels via the cmdType field.
                                    Message message = Message.obtain();
                                    message.what = 2;
                                    message.obj = param;
                                    handler.sendMessageDelayed(message, 2000);
                                }
                            }

                            @Override
                            public void onError(String s) {
                                loading.finish();
                                LogUtil.e("failed_result=" + s);

                            }
                        }, this);
                loading.start();
                api.request();
                break;
            case R.id.btn_resend:
                String phone = etPhone.getText().toString().toString();
                // Only emptiness is checked here; the watcher already keeps this button disabled
                // unless the phone has 11 characters.
                if (TextUtils.isEmpty(phone)) {
                    Alert.open("手机号不能为空");
                    return;
                }

                JSONObject param1 = new JSONObject();
                param1.put("mobile", phone);
                loading.start();
                Api api1 = new Api(unit.unitKey, "submit_1", param1.toString(),
                        new ApiCallBack() {
                            @Override
                            public void onResponse(String s, boolean b) {
                                loading.finish();
                                LogUtil.e("success_result=" + s);
                                JSONObject jsonObject = JsonUtil.toJSONObject(s);

                                String success = JsonUtil.getJsonData(jsonObject, "rt.s");
                                // Resend is disabled and the first tick posted 1000 ms later, so
                                // the label stays for one second before "59s" appears.
                                if ("true".equals(success)) {
                                    btnResend.setEnabled(false);
                                    Message message = handler.obtainMessage(1);
                                    handler.sendMessageDelayed(message, 1000);

                                }
                                // The server message is shown for both success and failure.
                                String msg = JsonUtil.getJsonData(jsonObject, "rt.d" + ".msg");
                                Alert.open(msg);
                            }

                            @Override
                            public void onError(String s) {
                                loading.finish();
                                LogUtil.e("failed_result=" + s);

                            }
                        }, this);
                api1.request();

                break;
            case R.id.password_clear:
                etPassword.setText("");
                break;
        }
    }

    /**
     * The handler handles two messages: 1 is a countdown tick and 2 runs the next command.
     * Returning false lets Handler's own handleMessage run too.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    // Trace: 60 becomes 59, shows "59s" and re-posts; when 1 becomes 0 it shows
                    // "0s", then immediately restores the label and re-enables, giving 60 ticks
                    // about a second apart.
                    timeCount--;
                    btnResend.setText(timeCount + "s");
                    if (timeCount > 0) {
                        Message message1 = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message1, 1000);
                    } else {
                        timeCount = 60;
                        btnResend.setText(btn_submit1);
                        // Re-enabled regardless of phone length; because the text now equals
                        // btn_submit1, the watcher applies the 11-character rule again on the next
                        // edit.
                        btnResend.setEnabled(true);
                    }
                    break;
                case 2:
                    // Last case, so no break is needed.
                    String param = (String) message.obj;
                    Pdu.cmd.run(UserFindpasswordActivity.this, cmdType, param);
            }
            return false;
        }
    });

    /**
     * super is not called, so Back only runs the server-configured command, and
     * overridePendingTransition(0, 0) suppresses the transition animation.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
        //关闭平移动画
        overridePendingTransition(0, 0);
    }

    /**
     * All of the work happens in onTextChanged; the other two callbacks are empty.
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
            // Each edit in any field refreshes all three clear buttons; an empty field hides its
            // button with GONE.
            phoneClear.setVisibility(etPhone.getText().length() == 0 ? View.GONE : View.VISIBLE);
            passwordClear.setVisibility(etPassword.getText().length() == 0 ? View.GONE : View.VISIBLE);
            authcodeClear.setVisibility(etAuthcode.getText().length() == 0 ? View.GONE : View.VISIBLE);
            // The resend rule applies only to phone edits and only while the button shows its
            // label, not during a countdown.
            if (editText == etPhone) {
                String btn_text = btnResend.getText().toString().trim();
                if (btn_submit1.equals(btn_text)) {
                    if (etPhone.getText().length() == 11) {
                        btnResend.setEnabled(true);
                    } else {
                        btnResend.setEnabled(false);
                    }
                }
            }
            // Submit is enabled only when all three raw lengths are non-zero; for example,
            // clearing the code field disables it again.
            if (etPhone.getText().length() > 0 && etPassword.getText().length() > 0 && etAuthcode.getText().length() > 0) {
                loging.setEnabled(true);
            } else {
                loging.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
