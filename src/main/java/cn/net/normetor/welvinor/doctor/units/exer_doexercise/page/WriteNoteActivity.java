/*
 * Lets the user write or edit a note on one question and save it to the server. initData reads the
 * question id and any existing note text from the Bundle; initView then binds and styles the views
 * and fills the text box. onClick either closes the screen or posts a "submit_note" request whose
 * JSON body holds q_id and the trimmed text. onResponse hands the server's "self" object back to
 * the caller as a JSON string under result code 8 and closes, or shows an alert if the server
 * reports failure.
 */
package cn.net.normetor.welvinor.doctor.units.exer_doexercise.page;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.pdu.widget.Alert;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 考试笔记编写与编辑界面
 */
public class WriteNoteActivity extends BaseActivity implements ApiCallBack {

    /**
     * These fields are package-private so WriteNoteActivity_ViewBinding, created by
     * ButterKnife.bind in initView, can assign them; they stay null until then.
     */
    LinearLayout llTopbarLeft;
    ImageView ivTopbarLeft;
    TextView tvTopbarTitle;
    FrameLayout flTopbarMiddle;
    ImageView ivTopbarMiddle;
    ImageView ivTopbarRight;
    TextView tvTopbarRight;
    LinearLayout llTopbarRight;
    View topbarUnderline;
    RelativeLayout barLayout;
    EditText etNote;
    LinearLayout activityWriteNote;

    private String back_url;//返回按钮图标
    /**
     * Question id taken from the Bundle and sent as "q_id".
     */
    private String qId;
    /**
     * Existing note text, shown in etNote when the screen opens.
     */
    private String noteContent;

    @Override
    public int bindLayout() {
        return R.layout.activity_write_note;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        qId = savedInstanceState.getString("qId");
        noteContent = savedInstanceState.getString("noteContent");

        // The "back" icon is resolved from the app style here and drawn tinted gray in initView.
        back_url = SkbApp.style.icon("back");
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding must come first, because every following line dereferences a bound field.
        ButterKnife.bind(this,contentView);

        topbarUnderline.setBackgroundColor(Style.gray4);
        activityWriteNote.setBackgroundColor(Style.gray5);
        barLayout.setBackgroundColor(Style.white1);
        etNote.setBackgroundColor(Style.white1);
        etNote.setTextColor(Style.gray1);
        etNote.setHintTextColor(Style.gray2);

        // The right top-bar slot shows the text "保存" instead of an image, and its container acts
        // as the save button.
        ivTopbarRight.setVisibility(View.GONE);
        tvTopbarRight.setVisibility(View.VISIBLE);
        tvTopbarTitle.setTextSize( SkbApp.style.fontsize(36,false));
        tvTopbarRight.setTextSize( SkbApp.style.fontsize(32,false));

        ColorStateList csl = DrawableUtil.createColorStateList(Style.themeA1,Style.gray3,Style.gray3);
        tvTopbarRight.setTextColor(csl);

        tvTopbarTitle.setTextColor(Style.gray1);
        // Focus goes to the note so typing starts there, with the old note already filled in.
        etNote.requestFocus();
        etNote.setText(noteContent);
        etNote.setHint("请添加您的笔记");

        CommonUtil.bindImgWithColor(back_url,Style.gray2,ivTopbarLeft);
        tvTopbarTitle.setText("编写笔记");
        tvTopbarRight.setText("保存");
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void reload(String reloadData) {

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                break;
            case R.id.ll_topbar_right:
                /**
                 * 提交考试笔记
                 */
                String note_content = etNote.getText().toString().trim();
                Map<String, Object> sub_note = new HashMap<>();
                sub_note.put("q_id",qId);
                sub_note.put("content",note_content);
                // For qId "12" and input " hi ", the body is a JSON object such as
                // {"q_id":"12","content":"hi"}.
                String sub_json_param = new JSONObject(sub_note).toJSONString();
                // The activity is passed as the ApiCallBack, so the outcome arrives in onResponse
                // or onError.
                Api sub_note_api = new Api(unit.unitKey,"submit_note",sub_json_param,this,this);
                // The loading indicator starts before the request and is finished in each of the
                // two callbacks.
                loading.start();
                sub_note_api.request();
                break;
            default:
        }
    }

    @Override
    public void onResponse(String result, boolean isCache) {
        if (loading!=null){
            loading.finish();
        }
        LogUtil.i("提交笔记success_result="+result);
        // Expected shape: {"rt":{"s":true,"d":{"self":{...}}}}; fastjson's getBooleanValue gives
        // false when "s" is absent, which leads to the failure alert.
        JSONObject sub_obj = JsonUtil.toJSONObject(result).getJSONObject("rt");
        if(sub_obj.getBooleanValue("s")){
            // The launching intent is reused, so the caller gets back its own extras plus "self".
            Intent intent = getIntent();
            intent.putExtra("self",sub_obj.getJSONObject("d").getJSONObject("self").toJSONString());
            // The caller must check for result code 8 to pick up the saved note.
            setResult(8,intent);
            finish();
        }else{
            Alert.open("提交失败");
        }
    }

    @Override
    public void onError(String msg) {
        loading.finish();
        LogUtil.i("提交笔记failed_result="+msg);
        // The error text from the request is shown to the user unchanged.
        Alert.open(msg);
    }

    @Override
    public void onConstructUnitData(String dataResult, boolean isCache, String pathUrl) {

    }

    @Override
    public void onBackPressed() {
        // Back closes the screen without saving, the same as the left top-bar item.
        finish();
    }
}
