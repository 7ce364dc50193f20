/*
 * Runs the portal screen: a full-screen page whose logo, two button captions, optional guest link
 * and the commands behind them all come from the unit data JSON. initView styles the buttons and
 * shows the content panel; doBusiness requests the data; onConstructUnitData fills the views and
 * stores three command type and parameter pairs that onClick later runs through Pdu. failInfo
 * swaps the content for a refresh panel whose button requests the data again. postTouristReg calls
 * the tourist_reg API and runs the command returned on success or shows its message on failure.
 */
package cn.net.normetor.welvinor.doctor.units.portal.page;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.widgets.StateButton;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;

/**
 * 门户页面
 */
public class PortalActivity extends BaseActivity {


    ImageView image;
    StateButton btnLogin;
    StateButton btnRegister;
    TextView tvUserTry;
    LinearLayout linearlayout;
    TextView shuaxinText;
    Button shuaxinButton;
    LinearLayout shuaxinLinear;

    /**
     * Command type and parameter for each clickable element; null until onConstructUnitData has
     * run, and replaced each time the data is rebuilt.
     */
    private String btn2cmdType;
    private String btn2param;
    private String btn1cmdType;
    private String btn1param;
    private String link1cmdType;
    private String link1param;

    @Override
    public int bindLayout() {

        return R.layout.activity_portal;
    }


    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this,contentView);
        // Start with the content panel shown and the refresh panel hidden; failInfo reverses this.
        linearlayout.setVisibility(View.VISIBLE);
        shuaxinLinear.setVisibility(View.GONE);
        //----------------style------------------------------------
        int touchOnOffColor   = Style.themeA1;
        int pressColor  = Style.gray3;
        int freezedColor = Style.gray3;

        //btn_login 登录按钮的样式
        btnLogin.setTextSize(SkbApp.style.fontsize(32, false));
        btnLogin.setStateStrokeColor(touchOnOffColor,pressColor,freezedColor);
        btnLogin.setStateTextColor(touchOnOffColor,pressColor,freezedColor);

        //btn_register 注册按钮的样式
        btnRegister.setTextSize(SkbApp.style.fontsize(32, false));
        btnRegister.setStateStrokeColor(touchOnOffColor,pressColor,freezedColor);
        btnRegister.setStateTextColor(touchOnOffColor,pressColor,freezedColor);

        //tv_user_try 用户尝试的样式
        tvUserTry.setTextSize(SkbApp.style.fontsize(28, false));


    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucent(this,  0);
    }

    @Override
    public void initData(Bundle bundle) {
        /** 全屏 */
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onConstructUnitData(String unitDataUpdatdPack, boolean contentEmpty, String uiAction) {
        // Reset the panels so a successful retry after failInfo shows the content again.
        linearlayout.setVisibility(View.VISIBLE);
        shuaxinLinear.setVisibility(View.GONE);
        JSONObject unitJson = JsonUtil.toJSONObject(unitDataUpdatdPack);
        //(logo大图)
        String logo = JsonUtil.getJsonData(unitJson,"data.layout.logo");
        //btn2 text（登录）
        String btn2 = JsonUtil.getJsonData(unitJson,"data.layout.btn2.text");
        //btn1 text（注册）
        String btn1 = JsonUtil.getJsonData(unitJson,"data.layout.btn1.text");
        //link1 text（游客登录按钮文本）
        String link1 = JsonUtil.getJsonData(unitJson,"data.layout.link1.text");

        //btn1 点击事件
        btn1cmdType = JsonUtil.getJsonData(unitJson,"data.layout.btn1.cmd_click.cmdType");
        btn1param = JsonUtil.getJsonData(unitJson,"data.layout.btn1.cmd_click.param");

        //btn2 点击事件
        btn2cmdType = JsonUtil.getJsonData(unitJson,"data.layout.btn2.cmd_click.cmdType");
        btn2param = JsonUtil.getJsonData(unitJson,"data.layout.btn2.cmd_click.param");

        //link1 点击事件（游客登录）
        link1cmdType = JsonUtil.getJsonData(unitJson,"data.layout.link1.cmd_click.cmdType");
        link1param = JsonUtil.getJsonData(unitJson,"data.layout.link1.cmd_click.param");

        logo = Pdu.dp.str(logo);
        //logo 加载
        Glide.with(SkbApp.getmContext()).load(logo).into(image);

        //登录
        btnLogin.setText(btn2);
        // 注册
        btnRegister.setText(btn1);
        //游客登录
        if (TextUtils.isEmpty(link1)) {
            // INVISIBLE rather than GONE keeps the link's space in the layout, so an empty or
            // missing link1 does not shift the views around it.
            tvUserTry.setVisibility(View.INVISIBLE);
        } else {
            tvUserTry.setVisibility(View.VISIBLE);
            tvUserTry.setText(link1);
        }
    }

    @Override
    public void reload(String unitDataUpdatdPack) {

    }

    /**
     * Maps each bound view id to its stored command; the refresh button instead requests the unit
     * data again.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                //登录
                Pdu.cmd.run(PortalActivity.this,btn2cmdType,btn2param);

                break;
            case R.id.btn_register:
                //注册
                Pdu.cmd.run(PortalActivity.this,btn1cmdType,btn1param);

                break;
            case R.id.shuaxin_button:
                //刷新请求
                constructUnitData();
                break;
            case R.id.tv_user_try:
                //游客试用
                Pdu.cmd.run(PortalActivity.this,link1cmdType,link1param);


                break;
        }
    }


    @Override
    public void failInfo(String info) {
        linearlayout.setVisibility(View.GONE);
        shuaxinLinear.setVisibility(View.VISIBLE);
    }

    /**
     * 注册游客
     */
    public void tourist_reg(Activity context){
        ((PortalActivity)context).postTouristReg();
    }

    private void postTouristReg() {
        //获取游客身份
        new Api(unit.unitKey, "tourist_reg", "", new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean hasencrypt) {

                // A reply that doesn't parse gives null and is ignored. On success rt.s is true
                // and rt.d.cmd_next names the next command, whose param object is sent as a JSON
                // string or as an empty string when absent; on failure rt.d.msg is shown in an
                // alert.
                JSONObject iRet = JsonUtil.toJSONObject(result);
                if (iRet != null) {
                    JSONObject rt = iRet.getJSONObject("rt");
                    boolean isOk = rt.getBooleanValue("s");
                    JSONObject data = rt.getJSONObject("d");
                    if (isOk) {
                        JSONObject next = data.getJSONObject("cmd_next");
                        String cmdType = next.getString("cmdType");
                        JSONObject paramJson = next.getJSONObject("param");
                        String param = "";
                        if (paramJson != null) {
                            param = paramJson.toJSONString();
                        }
                        Pdu.cmd.run(PortalActivity.this,cmdType,param);

                    } else {
                        String msg = data.getString("msg");
                        Alert.open(msg);
                    }
                }
            }

            @Override
            public void onError(String err) {

            }
        },this).request();
    }
}
