/*
 * Shows the intro page of a question-type group, with a title and an introduction read from the
 * JSON string passed as the fragment argument. The JSON is stored in mParam1 in onCreate and
 * parsed only when startBindData runs. That requires the view to be ready, isStartBindData to be
 * set from outside and no earlier binding. After binding, the loading overlay is hidden once the
 * container has been laid out.
 */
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
import cn.net.normetor.welvinor.doctor.utils.LogUtil;

import com.alibaba.fastjson.JSONObject;

/**
 * 功能：题型组介绍--普通题型组/高级题型组<br/>
 */
public class ExerGroupcoverFragmentExer extends ExerBaseFragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";


    TextView tvTitle;
    TextView tvSubtitle;
    FrameLayout flContainer;
    FrameLayout flLoading;
    View line;

    private String mParam1;

    public ExerGroupcoverFragmentExer() {
    }

    public static ExerGroupcoverFragmentExer newInstance(String param1) {
        ExerGroupcoverFragmentExer fragment = new ExerGroupcoverFragmentExer();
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
        // mark visible before the base class initializes the view state
        setUserVisibleHint(true);
        // setUserVisibleHint's own call to prepareFetchData returns false because isViewInitiated
        // is still false. The base call then finds both flags true and runs fetchData, which is
        // empty in this class.
        super.onActivityCreated(savedInstanceState);
    }

    @Override protected View getSuccessView() {
        View view = View.inflate(activity, R.layout.fragment_exer_groupcover, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override public void startBindData() {
        // Nothing in this class sets isStartBindData. If it is false during onActivityCreated,
        // this call binds nothing and must be repeated once the flag is set. isDataInitiated turns
        // every later call into a no-op.
        if (isViewInitiated && isStartBindData && !isDataInitiated) {
            initView();
            initData();
            isDataInitiated = true;
            flContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener on its first callback hides the overlay once, rather
                    // than on every later layout pass.
                    flContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    flLoading.setVisibility(View.INVISIBLE);
                }
            });
        }

    }

    @Override
    public void fetchData() {
    }

    private void initView() {
        tvTitle.setTextSize(SkbApp.style.fontsize(38,false));
        tvTitle.setTextColor(Style.gray1);
        line.setBackgroundColor(Style.themeA1);
        flContainer.setBackgroundColor(Style.white1);
        tvSubtitle.setTextColor(Style.gray2);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(30,false));
    }

    private void initData() {
        // mParam1 is overwritten with the JSON text of uiList's first element; for example,
        // {"uiList":[{"data":{...}}]} becomes {"data":{...}}. A second run would not find uiList,
        // and the isDataInitiated guard prevents one.
        mParam1 = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList").getJSONObject(0).toJSONString();
        JSONObject data = JsonUtil.toJSONObject(mParam1);
        String title = JsonUtil.getJsonData(data, "data" + ".title");
        String intro = JsonUtil.getJsonData(data, "data" + ".intro");
        tvTitle.setText(title);
        tvSubtitle.setText(intro);
    }

    public void update() {
        LogUtil.e(getClass().getSimpleName());
    }

}
