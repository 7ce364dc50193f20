/*
 * Shows a recharge-code entry screen whose title, back icon, label, button text and explanatory
 * prompts all come from a JSON string passed in the launching intent under the key json. initData
 * stores that string, initView binds the views and applies theme colors, and doBusiness parses the
 * JSON and fills the views. Pressing the code button sends the trimmed code to the server as a
 * check_code request. If the response's rt.s is true, a confirmation dialog opens, and confirming
 * it returns result code 17 to the caller and closes the page.
 */
package cn.net.normetor.welvinor.doctor.units.user_wallet.page;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.pdu.widget.Alert;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.units.user_order_details.adapter.PromptAdapter;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.widgets.StateButton;
import cn.net.normetor.welvinor.doctor.widgets.dialog.ConfirmDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 充值页面
 */

public class UserWalletCodeActivity extends BaseActivity {

    ImageView ivTopbarLeft;
    TextView tvTopbarTitle;
    View topbarUnderline;
    TextView tvLabel;
    EditText etCode;
    StateButton btnCode;
    RecyclerView rvPrompt;

    /**
     * Raw page JSON from the intent; null if the launcher supplied no json extra.
     */
    private String jsonStr;

    @Override
    public void initData(Bundle savedInstanceState) {
        jsonStr = getIntent().getStringExtra("json");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_wallet_code;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binds through UserWalletCodeActivity_ViewBinding with contentView as the search root, so
        // every view field is set from here until unbinding.
        ButterKnife.bind(this, contentView);

        tvLabel.setTextColor(Style.gray2);

        btnCode.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnCode.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        topbarUnderline.setBackgroundColor(Style.gray4);
    }

    @Override
    public void doBusiness() {
        // Relies on initData having stored jsonStr and on initView having bound the views, since
        // both are used here.
        JSONObject valueObject = JsonUtil.toJSONObject(jsonStr);
        String topbarTitle = JsonUtil.getJsonData(valueObject, "topbar.title");
        tvTopbarTitle.setText(topbarTitle);

        //返回按钮
        String icon = JsonUtil.getJsonData(valueObject, "topbar.btn_left.icon");
        String iconStr = SkbApp.style.iconStr(icon);
        CommonUtil.bindImgWithColor(iconStr, Style.gray2, ivTopbarLeft);

        String label = JsonUtil.getJsonData(valueObject, "content.label");
        tvLabel.setText(label);

        String btn = JsonUtil.getJsonData(valueObject, "content.btn");
        btnCode.setText(btn);

        // The explain text is parsed a second time as a JSON array, which PromptAdapter receives
        // for the prompt list.
        String explainText = JsonUtil.getJsonData(valueObject, "content.explain.text");
        JSONArray explainArray = JsonUtil.toJSONArray(explainText);

        rvPrompt.setLayoutManager(new LinearLayoutManager(this));
        PromptAdapter adapter = new PromptAdapter(this,explainArray);
        rvPrompt.setAdapter(adapter);
    }

    /**
     * Both of these callbacks are empty; this page takes its content only from the intent JSON.
     */
    @Override
    public void onConstructUnitData(String jsonParam, boolean isReload, String topbar) {

    }

    @Override
    public void reload(String topbar) {
    }


    /**
     * Called through the view binding for the back area and the code button; a click from any
     * other id falls through the switch and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                break;
            case R.id.btn_code://提交充值码
                // Trimming means input of only spaces counts as empty: for example, "  " shows the
                // prompt alert and sends no request.
                String code = etCode.getText().toString().trim();
                if (code.equals("")){
                    Alert.open("请输入充值码");
                    return;
                }

                JSONObject param = new JSONObject();
                param.put("code",code);
                String json = param.toJSONString();
                //发送请求到服务器
                Api api = new Api(unit.unitKey, "check_code", json, new ApiCallBack() {
                    @Override
                    public void onError(String error) {
                        Alert.open("服务器忙");//链接错误
                        UserWalletCodeActivity.this.loading.finish();
                    }

                    @Override
                    public void onResponse(String data, boolean isCache) {
                        Log.e("TAG", "onResponse: "+data);
                        UserWalletCodeActivity.this.loading.finish();
                        JSONObject result = JsonUtil.toJSONObject(data);
                        if (result != null) {
                            // getBooleanValue yields false when s is absent, so only an explicit
                            // true counts as success.
                            boolean s = result.getJSONObject("rt").getBooleanValue("s");//获取到的s == true则充值成功
                            if (s){
                                ConfirmDialog dialog = new ConfirmDialog(UserWalletCodeActivity.this, R.style.AlertDialogStyle, new ConfirmDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        // Closing the dialog without confirming leaves the page
                                        // open and sets no result.
                                        if (confirm) {
                                            UserWalletCodeActivity.this.setResult(17);
                                            UserWalletCodeActivity.this.finish();
                                        }
                                    }
                                }).setTitle("提示").setDesc("充值成功").setPositiveButton("确认");
                                dialog.show();

                            } else {
                                Alert.open("充值失败");
                            }
                        } else {
                            Alert.open("服务器忙");
                        }
                    }
                });
                api.request();
                loading.start();
                break;
        }
    }
}
