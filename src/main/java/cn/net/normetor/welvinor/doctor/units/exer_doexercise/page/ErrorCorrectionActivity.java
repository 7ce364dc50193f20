package cn.net.normetor.welvinor.doctor.units.exer_doexercise.page;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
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
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.adapter.CorrectionAdapter;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.CorrectionBean;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.viewholder.CorrectionViewHolder;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * 题目纠错：勾选错误类型、填写说明后提交（意图参数 unit、qId、correction = 单元配置 pages.correction）
 */
public class ErrorCorrectionActivity extends BaseActivity implements ApiCallBack {

    ImageView ivTopbarLeft;
    LinearLayout llTopbarLeft;
    TextView tvTopbarTitle;
    ImageView ivTopbarMiddle;
    LinearLayout llMiddleType1;
    SmartTabLayout stlMiddle;
    LinearLayout llMiddleType2;
    FrameLayout flTopbarMiddle;
    ImageView ivTopbarRight;
    TextView tvTopbarRight;
    LinearLayout llTopbarRight;
    View topbarUnderline;
    RelativeLayout barLayout;
    LinearLayout activityErrorCorrection;
    EasyRecyclerView ervCheckbox;
    EditText etFeedback;

    private String qId;
    private JSONObject correction;
    private CorrectionAdapter correctionAdapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_error_correction;
    }

    @Override
    public void initData(Bundle bundle) {
        qId = bundle.getString("qId");
        correction = JsonUtil.toJSONObject(bundle.getString("correction"));
        if (correction == null) {
            correction = new JSONObject();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityErrorCorrection.setBackgroundColor(Style.gray5);
        barLayout.setBackgroundColor(Style.white1);
        etFeedback.setBackgroundColor(Style.white1);
        etFeedback.setTextColor(Style.gray1);
        etFeedback.setHintTextColor(Style.gray2);
        tvTopbarTitle.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarRight.setTextSize(SkbApp.style.fontsize(32, false));
        ColorStateList csl = DrawableUtil.createColorStateList(Style.themeA1, Style.gray3, Style.gray3);
        tvTopbarRight.setTextColor(csl);
        ivTopbarRight.setVisibility(View.GONE);
        tvTopbarRight.setVisibility(View.VISIBLE);

        JSONObject topbar = correction.getJSONObject("topbar");
        if (topbar != null) {
            tvTopbarTitle.setText(topbar.getString("title"));
            tvTopbarRight.setText(JsonUtil.getJsonData(topbar, "btn_right.text"));
            CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(topbar, "btn_left.icon")), Style.gray2, ivTopbarLeft);
        }
        etFeedback.setHint(JsonUtil.getJsonData(correction, "input.placeholder"));

        ervCheckbox.setLayoutManager(new LinearLayoutManager(this));
        correctionAdapter = new CorrectionAdapter(this);
        correctionAdapter.setCheckedChangedListener(new CorrectionViewHolder.CheckedChangedListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tvTopbarRight.setEnabled(canSubmit());
            }
        });
        ervCheckbox.setAdapter(correctionAdapter);
        JSONArray options = correction.getJSONArray("options");
        if (options != null) {
            correctionAdapter.addAll(options.toJavaList(CorrectionBean.class));
        }
    }

    @Override
    public void doBusiness() {
        tvTopbarRight.setEnabled(canSubmit());
    }

    private boolean canSubmit() {
        for (CorrectionBean bean : correctionAdapter.getAllData()) {
            if (bean.checked) return true;
        }
        return false;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                break;
            case R.id.ll_topbar_right:
                if (!canSubmit()) {
                    return;
                }
                JSONArray type = new JSONArray();
                for (CorrectionBean bean : correctionAdapter.getAllData()) {
                    if (bean.checked) type.add(bean.key);
                }
                JSONObject param = new JSONObject();
                param.put("q_id", qId);
                param.put("type", type);
                param.put("content", etFeedback.getText().toString().trim());
                loading.start();
                new Api(unit.unitKey, "submit_correction", param.toJSONString(), this, this).request();
                break;
            default:
        }
    }

    @Override
    public void onResponse(String result, boolean isSucceed) {
        loading.finish();
        JSONObject rt = JsonUtil.toJSONObject(result).getJSONObject("rt");
        String msg = JsonUtil.getJsonData(rt, "d.msg");
        if (!TextUtils.isEmpty(msg)) {
            Alert.open(msg);
        }
        if (isSucceed) {
            finish();
        }
    }

    @Override
    public void onError(String msg) {
        loading.finish();
        Alert.open(msg);
    }

    @Override
    public void onConstructUnitData(String pb_unitData, boolean isServer, String apiResult) {
    }

    @Override
    public void reload(String options) {
    }
}
