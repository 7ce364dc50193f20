/*
 * Lets the user set a new password confirmed with a verification code. The page's labels, icons
 * and top-bar command come from a JSON string in the launch bundle, which initData and initView
 * read. One text watcher class on both inputs keeps the clear buttons, the resend button and the
 * complete button in step with what has been typed. Tapping resend posts the mobile number to the
 * unit's submit_2 action and, on success, starts a one-second Handler countdown that controls the
 * resend button until it ends. Tapping complete posts the password and code to submit_userinfo and
 * runs the next command the server returns.
 */
package cn.net.normetor.welvinor.doctor.units.user_center.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
import cn.net.normetor.welvinor.doctor.widgets.StateButton;
import cn.net.normetor.welvinor.doctor.widgets.edittext.MaterialEditText;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UserCenterInfoPasswordActivity extends BaseActivity {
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
    @BindView(R.id.met_authcode)
    MaterialEditText metAuthcode;
    @BindView(R.id.authcode_clear)
    Button authcodeClear;
    @BindView(R.id.btn_resend)
    StateButton btnResend;
    @BindView(R.id.met_password)
    MaterialEditText metPassword;
    @BindView(R.id.password_clear)
    Button passwordClear;
    @BindView(R.id.btn_complete)
    StateButton btnComplete;
    @BindView(R.id.activity_user_center_info_password)
    LinearLayout activityUserCenterInfoPassword;

    /**
     * Mobile number sent with each resend request; initView reads it from form.input_mobile.value
     * and passes it through Pdu.dp.str.
     */
    private String input_mobile_value;
    /**
     * Kept so initView can parse the same JSON again for the form fields after initData has read
     * the top-bar ones.
     */
    private String pages_userinfo_password; //解析用的json
    private String topbar_title;
    /**
     * Command type and parameter run both by the top-bar left button and by the system back key,
     * so both lead to the same place.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    private String btn_left_icon;
    /**
     * Resend button's idle label. The watcher compares the button's current text with it to tell
     * idle from counting down, so it must match what the countdown restores. It starts empty so
     * that comparison has a non-null receiver before initView assigns it.
     */
    private String btn_submit_1_text ="";
    /**
     * Text sizes from the app style, computed in initData and applied in initView.
     */
    private int sp28;
    private int sp32;
    private int sp36;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_center_info_password;
    }

    @Override
    public void initData(Bundle bundle) {
        // initView reads topbar_title, btn_left_icon and these sizes, so it depends on this method
        // having run first with a bundle that holds pages_userinfo_password.
        sp28 = SkbApp.style.fontsize(28, false);
        sp32 = SkbApp.style.fontsize(32, false);
        sp36 = SkbApp.style.fontsize(36, false);
        pages_userinfo_password = bundle.getString("pages_userinfo_password");
        JSONObject jsonObject = JsonUtil.toJSONObject(pages_userinfo_password);
        this.topbar_btn_left_cmdType = JsonUtil.getJsonData(jsonObject,"topbar.btn_left.cmd_click.cmdType");
        this.topbar_btn_left_param = JsonUtil.getJsonData(jsonObject, "topbar.btn_left.cmd_click.param");
        this.btn_left_icon = JsonUtil.getJsonData(jsonObject, "topbar.btn_left.icon");
        // The raw icon value is replaced by the style's icon string, which initView tints gray
        // through bindImgWithColor.
        this.btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        this.topbar_title = JsonUtil.getJsonData(jsonObject, "topbar.title");
    }

    @Override
    public void initView(Bundle bundle, View convertView) {
        ButterKnife.bind(this, convertView);
        tvTopbarTitle.setTextSize(sp36);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserCenterInfoPassword.setBackgroundColor(Style.white1);
        //设置密码
        metPassword.setTextSize(sp32);
        metPassword.setHintTextColor(Style.gray3);
        metPassword.setTextColor(Style.black1);
        metPassword.setPrimaryColor(Style.themeA1);
        metPassword.setUnderlineColor(Style.gray3);
        metPassword.addTextChangedListener(new MyWatcher(metPassword));
        // Focus goes to the password field; the resend button only enables once that field holds
        // at least six characters.
        metPassword.requestFocus();
        //验证码
        metAuthcode.setTextSize(sp32);
        metAuthcode.setHintTextColor(Style.gray3);
        metAuthcode.setTextColor(Style.black1);
        metAuthcode.setPrimaryColor(Style.themeA1);
        metAuthcode.setUnderlineColor(Style.gray3);
        metAuthcode.addTextChangedListener(new MyWatcher(metAuthcode));
        //获取验证码
        btnResend.setTextSize(sp28);
        btnResend.setStateStrokeColor(Style.themeA1, Style.gray3, Style.gray3);
        btnResend.setStateTextColor(Style.themeA1,Style.gray3,Style.gray3);
        // Both buttons start disabled; only MyWatcher and the countdown enable them.
        btnResend.setEnabled(false);
        //完成
        btnComplete.setStateBackgroundColor(Style.themeA1,Style.themeA2,Style.themeA2);
        btnComplete.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        btnComplete.setEnabled(false);
        //绑定值
        tvTopbarTitle.setText(topbar_title);
        CommonUtil.bindImgWithColor(btn_left_icon,Style.gray2, ivTopbarLeft);
        //获取手机号
        JSONObject jsonObject = JsonUtil.toJSONObject(pages_userinfo_password);
        String input_password_placeholder = JsonUtil.getJsonData(jsonObject, "form.input_password.placeholder");
        this.input_mobile_value = JsonUtil.getJsonData(jsonObject, "form.input_mobile.value");
        this.input_mobile_value = Pdu.dp.str(input_mobile_value);
        //绑定值
        metPassword.setHint(input_password_placeholder);
        String input_code_placeholder = JsonUtil.getJsonData(jsonObject, "form.input_code.placeholder");
        metAuthcode.setHint(input_code_placeholder);
        btn_submit_1_text = JsonUtil.getJsonData(jsonObject, "form.btn_submit_1.text");
        btnResend.setText(btn_submit_1_text);
        String btn_submit_2_text = JsonUtil.getJsonData(jsonObject, "form.btn_submit_2.text");
        btnComplete.setText(btn_submit_2_text);
    }
    //验证码重发倒计时
    private int timeCount = 60;
    /**
     * Each what==1 message decrements timeCount, shows it, and schedules the next message one
     * second later while time remains. Starting from 60, the first tick shows 59s and the sixtieth
     * tick reaches 0. At that point the label goes back to btn_submit_1_text and the button is
     * re-enabled, about sixty seconds after the first message. The Handler uses the looper of the
     * thread that constructs the activity.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what==1){
                timeCount--;
                btnResend.setText(timeCount+"s");
                if(timeCount>0){
                    Message resend = handler.obtainMessage(1);
                    handler.sendMessageDelayed(resend,1000);
                }else{
                    timeCount = 60;
                    btnResend.setText(btn_submit_1_text);
                    btnResend.setEnabled(true);
                }
            }
            return false;
        }
    });

    @Override
    public void onConstructUnitData(String unitData, boolean isSuccess, String tag) {

    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void reload(String tag) {

    }

    @OnClick({R.id.ll_topbar_Left, R.id.authcode_clear, R.id.btn_resend, R.id.password_clear, R.id.btn_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(UserCenterInfoPasswordActivity.this,topbar_btn_left_cmdType,topbar_btn_left_param);
                break;
            case R.id.authcode_clear:
                metAuthcode.setText("");
                break;
            case R.id.btn_resend:
                //调用接口
                Map<String,Object> params2 = new HashMap<>();
                params2.put("mobile",input_mobile_value);
                String data2 = new JSONObject(params2).toJSONString();
                Api get_auth_code = new Api(unit.unitKey, "submit_2", data2, new ApiCallBack() {
                    @Override
                    public void onResponse(String o , boolean cached) {
                        // loading starts just before the request and is finished in both
                        // callbacks, so the indicator closes whether the call succeeds or fails.
                        loading.finish();
                        JSONObject jsonObject = JsonUtil.toJSONObject(o);
                        JSONObject rt = jsonObject.getJSONObject("rt");
                        boolean s = rt.getBooleanValue("s");
                        JSONObject d = rt.getJSONObject("d");
                        String msg = d.getString("msg");
                        Alert.open(msg);
                        // Only on success is the button disabled and a single tick posted one
                        // second later; the Handler chain does the rest. The label then stops
                        // matching btn_submit_1_text, so MyWatcher leaves the button alone until
                        // the countdown restores it.
                        if(s){
                            btnResend.setEnabled(false);
                            Message resend = handler.obtainMessage(1);
                            handler.sendMessageDelayed(resend,1000);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        loading.finish();
                    }
                });
                loading.start();
                get_auth_code.request();
                break;
            case R.id.password_clear:
                metPassword.setText("");
                break;
            case R.id.btn_complete:
                // The text is trimmed before the check, so a password made only of spaces counts
                // as empty and stops here with an alert.
                String password = metPassword.getText().toString().trim();
                if(TextUtils.isEmpty(password)){
                    Alert.open("密码不能含有空格");
                    return;
                }
                String authcode = metAuthcode.getText().toString().trim();
                //调用接口
                Map<String,Object> params3 = new HashMap<>();
                Map<String,Object> data3 = new HashMap<>();
                Map<String,Object> password3 = new HashMap<>();
                password3.put("v",password);
                password3.put("vc",authcode);
                data3.put("password",new JSONObject(password3));
                params3.put("data",new JSONObject(data3));

                String paramStr = new JSONObject(params3).toJSONString();
                Api submit_userinfo = new Api(unit.unitKey, "submit_userinfo", paramStr, new ApiCallBack() {
                    @Override
                    public void onResponse(String o , boolean cached) {
                        loading.finish();
                        JSONObject jsonObject = JsonUtil.toJSONObject(o);
                        JSONObject rt = jsonObject.getJSONObject("rt");
                        boolean s = rt.getBooleanValue("s");
                        JSONObject d = rt.getJSONObject("d");
                        String msg = d.getString("msg");
                        Alert.open(msg);
                        if (s) {
                            // On success the server's cmd_next decides where to go. A missing
                            // param becomes an empty string rather than null before Pdu.cmd.run.
                            JSONObject cmd_next = d.getJSONObject("cmd_next");
                            String cmdType = cmd_next.getString("cmdType");
                            JSONObject param = cmd_next.getJSONObject("param");
                            String paramStr = "";
                            if(param!=null){
                                paramStr = param.toJSONString();
                            }
                            Pdu.cmd.run(UserCenterInfoPasswordActivity.this,cmdType,paramStr);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        loading.finish();
                    }
                }, this);
                loading.start();
                submit_userinfo.request();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour with the top bar's left command. super is not
        // called, so the activity closes only if that command closes it.
        Pdu.cmd.run(UserCenterInfoPasswordActivity.this,topbar_btn_left_cmdType,topbar_btn_left_param);
    }

    /**
     * One watcher class is attached to both inputs. editText records which input fired, but most
     * of the state it sets is recomputed from both fields on every change.
     */
    public class MyWatcher implements TextWatcher {
        private EditText editText;   

        public MyWatcher(EditText editText){  
            this.editText = editText;  
        }  
      
        @Override  
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {  
      
        }  
      
        @Override  
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            // Each clear button shows only while its own field has text.
            passwordClear.setVisibility(metPassword.getText().length() == 0 ? View.GONE : View.VISIBLE);
            authcodeClear.setVisibility(metAuthcode.getText().length() == 0 ? View.GONE : View.VISIBLE);

            // Resend is toggled only on password edits, and only while its label still equals
            // btn_submit_1_text, meaning no countdown is running. During a countdown the label
            // reads like 42s, and only the countdown re-enables the button.
            if(editText==metPassword&&btn_submit_1_text.equals(btnResend.getText().toString().trim())){
                if(metPassword.getText().length()>=6){
                    btnResend.setEnabled(true);
                }else{
                    btnResend.setEnabled(false);
                }
            }

            // Complete needs at least six password characters plus any code. For example, abc123
            // with code 5 enables it, while abc12 with any code does not. These lengths are
            // untrimmed.
            if(metPassword.getText().length()>=6 && metAuthcode.getText().length()>0){
                btnComplete.setEnabled(true);
            }else{
                btnComplete.setEnabled(false);
            }

        }  
      
        @Override  
        public void afterTextChanged(Editable editable) {  
      
        }  
      
    }

}
