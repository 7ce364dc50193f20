/*
 * Shows a form for editing one nickname, where the title, icon, hint, button text and commands all
 * come from a JSON string passed in the launch Bundle. initData parses that string and the font
 * sizes, and initView, which relies on those fields already being set, styles the views and fills
 * them in. A text watcher keeps the clear button and the submit button in step with the field.
 * Submitting sends the trimmed nickname through an Api request, and onResponse or onError stops
 * the loading indicator and shows a message; on success, onResponse also runs the next command
 * that the server returned.
 */
package cn.net.normetor.welvinor.doctor.units.user_center.page;

import android.os.Bundle;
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

public class UserCenterInfoNicknameActivity extends BaseActivity implements ApiCallBack {
    /**
     * The binding class sets these package-private view fields directly; they are null until
     * ButterKnife.bind runs in initView and again after unbind.
     */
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
    MaterialEditText metNickname;
    StateButton btnComplete;
    LinearLayout activityUserCenterInfoNickname;
    Button nicknameClear;


    /**
     * The raw JSON config is kept so that initView can parse it a second time for the form texts.
     */
    private String pages_userinfo_nickname;
    /**
     * The top-bar left button and the back key both run this command and its param.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;

    private String topbar_title;
    private String btn_left_icon;

    /**
     * Scaled sizes returned by SkbApp.style.fontsize for 32 and 36, worked out once here and
     * applied to the field and the title in initView.
     */
    private int sp32;
    private int sp36;

    @Override
    public void initData(Bundle args) {

        sp32 = SkbApp.style.fontsize(32, false);
        sp36 = SkbApp.style.fontsize(36, false);


        pages_userinfo_nickname = args.getString("pages_userinfo_nickname");
        JSONObject nickname = JsonUtil.toJSONObject(pages_userinfo_nickname);

        // Each value is read from the parsed config by a dotted path into its nested objects.
        topbar_btn_left_cmdType = JsonUtil.getJsonData(nickname, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(nickname, "topbar.btn_left.cmd_click.param");

        topbar_title = JsonUtil.getJsonData(nickname, "topbar.title");

        btn_left_icon = JsonUtil.getJsonData(nickname, "topbar.btn_left.icon");
        // The icon name is passed through style.iconStr before initView binds it to the left image
        // in gray2.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_center_info_nickname;
    }

    @Override
    public void initView(Bundle args, View parentView) {

        // This must run before any view field is touched, because it assigns those fields and
        // attaches the three click listeners.
        ButterKnife.bind(this, parentView);

        tvTopbarTitle.setTextSize(sp36);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);


        activityUserCenterInfoNickname.setBackgroundColor(Style.white1);


        metNickname.setTextSize(sp32);
        metNickname.setHintTextColor(Style.gray3);
        metNickname.setTextColor(Style.black1);
        metNickname.setPrimaryColor(Style.themeA1);
        metNickname.setUnderlineColor(Style.gray3);

        // The watcher shows or hides the clear button and enables or disables submit on every
        // edit.
        metNickname.addTextChangedListener(new MyWatcher(metNickname));
        this.metNickname.requestFocus();

        btnComplete.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnComplete.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        // Submit starts disabled, because the field starts with no text and only the watcher turns
        // it on.
        btnComplete.setEnabled(false);

        tvTopbarTitle.setText(topbar_title);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        JSONObject nickname = JsonUtil.toJSONObject(pages_userinfo_nickname);

        String input_nickname_placeholder = JsonUtil.getJsonData(nickname, "form.input_nickname.placeholder");
        String input_nickname_value = JsonUtil.getJsonData(nickname, "form.input_nickname.value");
        input_nickname_value = Pdu.dp.str(input_nickname_value);
        // The current value is only used as the hint and is never set as text, so with value "Ann"
        // the field shows "Ann" greyed out, stays empty, and keeps submit disabled until the user
        // types.
        if (TextUtils.isEmpty(input_nickname_value)) {
            metNickname.setHint(input_nickname_placeholder);
        } else {
            metNickname.setHint(input_nickname_value);
        }

        String btn_submit_1_text = JsonUtil.getJsonData(nickname, "form.btn_submit_1.text");
        btnComplete.setText(btn_submit_1_text);
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void reload(String cmd) {

    }

    @Override
    public void onConstructUnitData(String unitName, boolean success, String error) {

    }

    /**
     * Receives clicks from the three listeners that the binding class attaches and dispatches on
     * the view id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.btn_complete:
                // Trimming makes whitespace-only input count as empty, so "  " shows the alert and
                // no request is sent, even though the watcher had already enabled the button.
                String nickname = metNickname.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    Alert.open("请输入修改昵称");
                    return;
                }


                // Builds the nested request body; for the nickname "Ann", jsonT becomes
                // {"data":{"nickname":{"v":"Ann"}}}.
                Map<String,Object> jsonMap= new HashMap<>();
                Map<String,Object> jsonDMap = new HashMap<>();
                Map<String,Object> jsonNickMap = new HashMap<>();
                jsonNickMap.put("v",nickname);

                JSONObject jsonComment = new JSONObject(jsonNickMap);
                jsonDMap.put("nickname",jsonComment);

                jsonMap.put("data",new JSONObject(jsonDMap));


                JSONObject JSONjsonMap = new JSONObject(jsonMap);
                String jsonT = JSONjsonMap.toJSONString();

                Api api = new Api(unit.unitKey, "submit_userinfo", jsonT , this, this);
                // Loading starts before the request and is finished in onResponse or onError.
                loading.start();
                api.request();

                break;
            case R.id.nickname_clear:
                // Clearing the text fires the watcher, which hides this button and disables
                // submit.
                metNickname.setText("");
                break;

        }
    }

    @Override
    public void onResponse(String unitName, boolean isSuccess) {
        loading.finish();
        JSONObject rt = JsonUtil.toJSONObject(unitName).getJSONObject("rt");
        if (rt.getBooleanValue("s")) {
            JSONObject d = rt.getJSONObject("d");
            Alert.open(d.getString("msg"));

            String cmdType = d.getJSONObject("cmd_next").getString("cmdType");
            JSONObject jsonParam = d.getJSONObject("cmd_next").getJSONObject("param");
            // Falls back to an empty param string when cmd_next has no param object.
            String _param = "";
            if (jsonParam != null){
                _param = jsonParam.toJSONString();
            }




            Pdu.cmd.run(this, cmdType, _param);
        }

    }

    @Override
    public void onError(String msg){
        loading.finish();
        Alert.open(msg);
    }


    public class MyWatcher implements TextWatcher {
        private EditText editText;

        public MyWatcher(EditText editText) {
            this.editText = editText;

        }

        // 在编辑框中的内容发生改变之后调用
        @Override
        public void afterTextChanged(Editable s) {
        }

        // 在编辑框中的内容发生改变之前调用
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        // 在编辑框中的内容发生改变的时候调用
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Reads metNickname rather than s: a length of 0 hides the clear button and disables
            // submit, and any character, including a space, shows the button and enables submit.
            nicknameClear.setVisibility(metNickname.getText().length() == 0?View.GONE:View.VISIBLE);
            if (metNickname.getText().length() > 0) {
                btnComplete.setEnabled(true);
            } else {
                btnComplete.setEnabled(false);
            }
        }

    }

    @Override
    public void onBackPressed(){
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }
}
