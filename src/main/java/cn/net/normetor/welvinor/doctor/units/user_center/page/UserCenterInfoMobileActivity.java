/*
 * Collects a mobile number and a code, sends the number to request a code, then submits both and
 * runs whatever command the server returns next. initData parses the page's JSON configuration
 * from the bundle and stores the top-bar command, title, icon and font sizes. initView relies on
 * those fields, so initData must run first; it styles the widgets and fills hints and button
 * labels from the same JSON. MyWatcher enables the two buttons from the input lengths, onClick
 * sends the "submit_1" and "submit_userinfo" requests, and the handler runs a 60-second countdown
 * on the send button after a successful send.
 */
package cn.net.normetor.welvinor.doctor.units.user_center.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import cn.net.normetor.welvinor.doctor.widgets.StateButton;
import cn.net.normetor.welvinor.doctor.widgets.edittext.MaterialEditText;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UserCenterInfoMobileActivity extends BaseActivity {
    ImageView ivTopbarLeft;
    LinearLayout llTopbarLeft;
    TextView tvTopbarTitle;
    ImageView ivTopbarMiddle;
    LinearLayout llMiddleType1;
    LinearLayout llMiddleType2;
    FrameLayout flTopbarMiddle;
    ImageView ivTopbarRight;
    TextView tvTopbarRight;
    LinearLayout llTopbarRight;
    View topbarUnderline;
    RelativeLayout barLayout;
    MaterialEditText metMobile;
    Button mobileClear;
    MaterialEditText metAuthcode;
    Button authcodeClear;
    StateButton btnResend;
    StateButton btnComplete;
    LinearLayout activityUserCenterInfoMobile;
    private String pages_userinfo_mobile;
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    private String topbar_title;
    private String btn_left_icon;


    /**
     * Idle label of the send button; the watcher compares the button's current text with it to
     * tell idle from countdown, and the countdown puts it back when it ends.
     */
    private String btn_submit_1_text = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_user_center_info_mobile;
    }

    @Override
    public void onConstructUnitData(String unitKey, boolean success, String source) {

    }

    /**
     * Pixel sizes derived once in initData from design sizes 28, 32 and 36, then reused by
     * initView.
     */
    private int fontSize28;
    private int fontSize32;
    private int fontSize36;

    @Override
    public void initData(Bundle savedInstanceState) {
        fontSize28 = SkbApp.style.fontsize(28, false);
        fontSize32 = SkbApp.style.fontsize(32, false);
        fontSize36 = SkbApp.style.fontsize(36, false);

        // The bundle must be non-null and hold the page JSON under this key, since every later
        // lookup reads from this string.
        pages_userinfo_mobile = savedInstanceState.getString("pages_userinfo_mobile");
        JSONObject pageData = JsonUtil.toJSONObject(this.pages_userinfo_mobile);
        // 返回按钮点击事件 cmd
        topbar_btn_left_cmdType = JsonUtil.getJsonData(pageData, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pageData, "topbar.btn_left.cmd_click.param");
        // 标题
        topbar_title = JsonUtil.getJsonData(pageData, "topbar.title");
        // Icon
        btn_left_icon = JsonUtil.getJsonData(pageData, "topbar.btn_left.icon");
        // The raw icon name from the JSON is mapped through the style helper before initView binds
        // it.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void reload(String id) {

    }


    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Must come before any widget call below, since binding is what fills these view fields
        // through the generated _ViewBinding class.
        ButterKnife.bind(this, view);

        this.tvTopbarTitle.setTextSize(fontSize36);
        this.barLayout.setBackgroundColor(Style.white1);
        this.topbarUnderline.setBackgroundColor(Style.gray4);
        this.activityUserCenterInfoMobile.setBackgroundColor(Style.white1);

        // 手机号
        metMobile.setTextSize(fontSize32);
        metMobile.setHintTextColor(Style.gray3);
        metMobile.setTextColor(Style.black1);
        metMobile.setPrimaryColor(Style.themeA1);
        metMobile.setUnderlineColor(Style.gray3);
        metMobile.addTextChangedListener(new MyWatcher(metMobile));
        metMobile.requestFocus();

        // 验证码
        metAuthcode.setTextSize(fontSize32);
        metAuthcode.setHintTextColor(Style.gray3);
        metAuthcode.setTextColor(Style.black1);
        metAuthcode.setPrimaryColor(Style.themeA1);
        metAuthcode.setUnderlineColor(Style.gray3);
        metAuthcode.addTextChangedListener(new MyWatcher(metAuthcode));

        // 发送 btn_resend
        btnResend.setTextSize(fontSize28);
        btnResend.setStateStrokeColor(Style.themeA1, Style.gray3, Style.gray3);
        btnResend.setStateTextColor(Style.themeA1, Style.gray3, Style.gray3);
        // Both buttons start disabled; only MyWatcher turns them on once the input lengths
        // qualify.
        btnResend.setEnabled(false);

        //完成 btn_complete
        btnComplete.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnComplete.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        btnComplete.setEnabled(false);

        // 标题
        this.tvTopbarTitle.setText(this.topbar_title);
        // 返回图标
        CommonUtil.bindImgWithColor(this.btn_left_icon, Style.gray2, this.ivTopbarLeft);

        // The page JSON is parsed again here to read the form texts that initData did not store.
        JSONObject pageData = JsonUtil.toJSONObject(this.pages_userinfo_mobile);
        // 手机号 hint
        String mobile_hint = JsonUtil.getJsonData(pageData, "form.input_mobile.placeholder");
        metMobile.setHint(mobile_hint);

        // 验证码 hint
        String code_hint = JsonUtil.getJsonData(pageData, "form.input_code.placeholder");
        metAuthcode.setHint(code_hint);

        // 发送 文本
        this.btn_submit_1_text = JsonUtil.getJsonData(pageData, "form.btn_submit_1.text");
        btnResend.setText(btn_submit_1_text);

        // 完成 文本
        String btn_submit_2_text = JsonUtil.getJsonData(pageData, "form.btn_submit_2.text");
        btnComplete.setText(btn_submit_2_text);

    }

    /**
     * One instance per input field; editText records which field it watches, so only edits to the
     * mobile field can change the send button.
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
            // Both clear buttons are re-evaluated on any change, hidden while their field is
            // empty.
            mobileClear.setVisibility(metMobile.getText().length() == 0 ? View.GONE : View.VISIBLE);
            authcodeClear.setVisibility(metAuthcode.getText().length() == 0 ? View.GONE : View.VISIBLE);

            // The send button is toggled only while it shows its idle label; during a countdown it
            // reads e.g. "42s", so typing an 11-character number then leaves it disabled until the
            // countdown restores the label.
            if (editText == metMobile && btn_submit_1_text.equals(btnResend.getText().toString().trim())) {
                // Only the length is checked, exactly 11 characters, not whether they are digits.
                if (metMobile.getText().length() == 11) {
                    btnResend.setEnabled(true);
                } else {
                    btnResend.setEnabled(false);
                }
            }

            // Complete is enabled only with an 11-character mobile and a non-empty code,
            // re-checked after every edit in either field.
            if (metMobile.getText().length() == 11 && metAuthcode.getText().length() > 0) {
                btnComplete.setEnabled(true);
            } else {
                btnComplete.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * Reached through the debounced listeners that the binding class sets on the five clickable
     * views.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(UserCenterInfoMobileActivity.this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;

            case R.id.mobile_clear:
                metMobile.setText("");
                break;

            case R.id.authcode_clear:
                metAuthcode.setText("");
                break;

            case R.id.btn_resend:
                String mobile = metMobile.getText().toString().trim();
                Map<String, Object> data = new HashMap<>();
                data.put("mobile", mobile);

                // Request body is a JSON object with the single key "mobile" holding the trimmed
                // input.
                String para = new JSONObject(data).toJSONString();

                Api api = new Api(unit.unitKey, "submit_1", para, new ApiCallBack() {
                    @Override
                    public void onResponse(String rt, boolean success) {
                        loading.finish();

                        // The reply is read as {"rt":{"s":...,"d":{"msg":...}}}; the "s" flag
                        // decides success, not the callback's success argument, and the message is
                        // shown either way.
                        JSONObject rt_obj = JsonUtil.toJSONObject(rt).getJSONObject("rt");
                        boolean success_1 = rt_obj.getBooleanValue("s");
                        JSONObject d_data = rt_obj.getJSONObject("d");
                        String msg = d_data.getString("msg");
                        Alert.open(msg);
                        if (!success_1) return;
                        // On success the button is disabled and the first countdown tick is
                        // scheduled one second later.
                        btnResend.setEnabled(false);
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000);
                    }

                    @Override
                    public void onError(String msg) {
                        loading.finish();
                    }
                }, this);
                // The loading indicator opens before the request and is closed in both onResponse
                // and onError.
                loading.start();
                api.request();
                break;

            case R.id.btn_complete:
                String mob = metMobile.getText().toString().trim();
                String authcode = metAuthcode.getText().toString().trim();

                Map<String, Object> data1 = new HashMap<>();
                Map<String, Object> data2 = new HashMap<>();
                Map<String, Object> data3 = new HashMap<>();
                // Builds {"data":{"mobile":{"v":mobile,"vc":code}}} from the inner map outward.
                data3.put("v", mob);
                data3.put("vc", authcode);
                data2.put("mobile", new JSONObject(data3));
                data1.put("data", new JSONObject(data2));
                String param = new JSONObject(data1).toJSONString();
                Api api1 = new Api(unit.unitKey, "submit_userinfo", param, new ApiCallBack() {
                    @Override
                    public void onResponse(String rt, boolean success) {
                        loading.finish();

                        JSONObject rt_obj = JsonUtil.toJSONObject(rt).getJSONObject("rt");
                        boolean success_1 = rt_obj.getBooleanValue("s");
                        JSONObject d_data = rt_obj.getJSONObject("d");
                        String msg = d_data.getString("msg");
                        Alert.open(msg);
                        if (!success_1) return;

                        // 执行返回后的cmd
                        String cmdType = d_data.getJSONObject("cmd_next").getString("cmdType");
                        JSONObject param_obj = d_data.getJSONObject("cmd_next").getJSONObject("param");
                        String next_param = param_obj == null ? "" : param_obj.toJSONString();
                        // 执行
                        Pdu.cmd.run(UserCenterInfoMobileActivity.this, cmdType, next_param);

                    }

                    @Override
                    public void onError(String msg) {
                        loading.finish();
                    }
                });
                loading.start();
                api1.request();
                break;

            default:
                break;
        }
    }

    /**
     * Seconds left in the countdown; reset to 60 when it reaches zero so the next send starts
     * fresh.
     */
    private int timeCount = 60;
    /**
     * Each message with what 1 takes one second off, shows "Ns" and re-posts itself after 1000 ms;
     * starting from 60 the button shows 59s down to 1s, then on the tick that reaches 0 the idle
     * label returns and the button is re-enabled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                timeCount--;
                btnResend.setText(timeCount + "s");
                if (timeCount > 0) {
                    Message message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 1000);
                } else {
                    timeCount = 60;
                    btnResend.setText(btn_submit_1_text);
                    btnResend.setEnabled(true);
                }
            }
            return false;
        }
    });


    @Override
    public void onBackPressed() {
        // The system back key runs the same command as the top-bar back button instead of the
        // default finish.
        Pdu.cmd.run(UserCenterInfoMobileActivity.this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }
}
