package cn.net.normetor.welvinor.doctor.units.exer_doexercise.page;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

/**
 * 功能：练习封面（服务器数据 cover 的 text1、text2、text3）<br/>
 */
public class ExerCoverFragmentExer extends ExerBaseFragment {
    private static final String ARG_PARAM1 = "param1";

    TextView tvText1;
    View underline1;
    View underline2;
    TextView tvText2;
    TextView tvText3;
    FrameLayout llContainer;
    FrameLayout flLoading;

    private String mParam1;

    public ExerCoverFragmentExer() {
    }

    public static ExerCoverFragmentExer newInstance(String param1) {
        ExerCoverFragmentExer fragment = new ExerCoverFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected View getSuccessView() {
        View view = View.inflate(activity, R.layout.fragment_exer_cover, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void startBindData() {
        if (isViewInitiated && isStartBindData && !isDataInitiated) {
            initView();
            initData();
            isDataInitiated = true;
            llContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    llContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    flLoading.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    @Override
    public void fetchData() {
    }

    private void initView() {
        llContainer.setBackgroundColor(Style.white1);
        underline1.setBackgroundColor(Style.themeA1);
        underline2.setBackgroundColor(Style.themeA1);
        tvText1.setTextColor(Style.gray1);
        tvText1.setTextSize(SkbApp.style.fontsize(38, false));
        tvText2.setTextColor(Style.gray2);
        tvText2.setTextSize(SkbApp.style.fontsize(30, false));
        tvText3.setTextColor(Style.gray2);
        tvText3.setTextSize(SkbApp.style.fontsize(28, false));
    }

    private void initData() {
        JSONObject cover = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList").getJSONObject(0).getJSONObject("data");
        tvText1.setText(JsonUtil.getJsonData(cover, "text1"));
        tvText2.setText(JsonUtil.getJsonData(cover, "text2"));
        tvText3.setText(JsonUtil.getJsonData(cover, "text3"));
    }
}
