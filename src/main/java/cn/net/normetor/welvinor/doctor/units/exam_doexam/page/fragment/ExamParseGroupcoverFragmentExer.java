/*
 * Shows a group cover on the parse screen: the group's title and intro and a grid of its
 * questions, all taken from a JSON argument string. It follows the lifecycle of
 * ExamParseBaseFragment and inflates the same layout as the exam cover page, but hides the
 * answer-code row and turns a tap on a grid cell into a call to ExamParseActivity.setVpCurrent.
 * Data is bound once, only after isStartBindData is set, and the loading frame hides after the
 * container's first layout.
 */
package cn.net.normetor.welvinor.doctor.units.exam_doexam.page.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.units.exam_doexam.adapter.ExamGroupGridViewAdapter;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.ExerGroupBean;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class ExamParseGroupcoverFragmentExer extends ExamParseBaseFragment {

    private static final String ARG_PARAM1 = "param1";

    /**
     * Holds the raw argument JSON until initData narrows it to the first uiList entry.
     */
    private String mParam1;
    TextView tvTitle;
    TextView tvSubtitle;
    View line;
    FrameLayout flContainer;
    FrameLayout flLoading;
    GridView grid_question_number;
    TextView tvAnswerCode;
    LinearLayout llCode;

    public static ExamParseGroupcoverFragmentExer newInstance(String param1) {
        ExamParseGroupcoverFragmentExer fragment = new ExamParseGroupcoverFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public ExamParseGroupcoverFragmentExer() {
        // Required empty public constructor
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
        // Set before super so that the base class's onActivityCreated sees the fragment as visible
        // as well as view-ready.
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    protected View getSuccessView() {
        // Uses the same layout as the exam group cover; ButterKnife.bind fills the package-private
        // view fields from it.
        View view = View.inflate(activity, R.layout.fragment_exam_groupcover, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void startBindData() {
        // isDataInitiated stops a second run, which would try to parse uiList out of the already
        // narrowed mParam1.
        if (isViewInitiated && isStartBindData && !isDataInitiated) {
            initView();
            initData();
            isDataInitiated = true;
            // Hides the loading frame once, after the container's first layout, by removing the
            // listener inside its own callback.
            flContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    flContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    flLoading.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    private void initView() {
        tvTitle.setTextSize(SkbApp.style.fontsize(38, false));
        tvTitle.setTextColor(Style.gray1);
        // The answer-code text is styled like the title even though initData hides its row.
        tvAnswerCode.setTextSize(SkbApp.style.fontsize(38, false));
        tvAnswerCode.setTextColor(Style.gray1);
        line.setBackgroundColor(Style.themeA1);
        flContainer.setBackgroundColor(Style.white1);
        tvSubtitle.setTextColor(Style.gray2);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(30, false));
    }

    private void initData() {
        // Needs a non-empty uiList array; a missing or empty one makes this chain throw. Example:
        // {"uiList":[{"data":{"group":{...},"question":{...},"index":"2"}}]} becomes
        // {"data":{...}}.
        mParam1 = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList").getJSONObject(0).toJSONString();
        JSONObject jsonObject = JsonUtil.toJSONObject(mParam1);
        // Title and intro sit under data.group, one level deeper than on the exam cover page.
        String title = JsonUtil.getJsonData(jsonObject, "data.group.title");
        String intro = JsonUtil.getJsonData(jsonObject, "data.group.intro");
        // The question node is read back as a string and parsed as an ExerGroupBean, whose
        // questionListInfo feeds the grid.
        String questionList = JsonUtil.getJsonData(jsonObject, "data.question");
        String index = JsonUtil.getJsonData(jsonObject, "data.index");
        List<ExerGroupBean.QuestionBean> questionListInfo = JsonUtil.toJSONObject(questionList, ExerGroupBean.class).questionListInfo;
        tvTitle.setText(title);
        tvSubtitle.setText(intro);
        // GONE removes the answer-code row and its space on this screen.
        llCode.setVisibility(View.GONE);
        // The "parse" argument is passed to the adapter, and the same list is also given to it
        // through setGridData.
        ExamGroupGridViewAdapter adapterData = new ExamGroupGridViewAdapter(activity, R.layout.item_grid_group, questionListInfo, "parse");
        grid_question_number.setAdapter(adapterData);
        adapterData.setGridData(questionListInfo);
        grid_question_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the group's data.index and the tapped cell's position. Example: index "2"
                // and the third cell give setVpCurrent(2, 2); a non-numeric index throws
                // NumberFormatException when a cell is tapped.
                activity.setVpCurrent(Integer.parseInt(index), position);
            }
        });
    }

    public void update() {
        // Only logs the class name.
        LogUtil.e(getClass().getSimpleName());

    }

    @Override
    public void fetchData() {
    }
}
