/*
 * Shows the end-of-group summary for an exercise: how many questions were answered correctly, the
 * total, a percentage, and either a cover for the next group or a grid of question numbers, plus
 * two buttons that open a parse screen. newInstance stores a JSON string and a flag in the
 * arguments, and onCreate reads them back. getSuccessView inflates and binds the layout.
 * startBindData then runs initView and initData once, and later calls to update refresh the
 * counts. Group data lives on the host activity (questionsData, exerStaticInfoBean), is indexed by
 * cur_group_index, and is copied before being passed to ExerParseActivity.
 */
package cn.net.normetor.welvinor.doctor.units.exer_doexercise.page;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.adapter.ExerGroupGridViewAdapter;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.ExerDataUtil;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.ExerGroupBean;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.widgets.MyGridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * description 获取分组小结fragment
 * <p>
 */
public class ExerGroupsummaryFragmentExer extends ExerBaseFragment implements AdapterView.OnItemClickListener {

    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Index into activity.questionsData, read from "data.cur_group_index" in initData; update,
     * refreshWrongParseEnable and openParseActivity all read it, so they rely on initData having
     * run first.
     */
    public int cur_group_index;

    FrameLayout flLoading;

    TextView tvTopTitle;
    TextView tvLabel1;
    TextView tvLabel2;
    TextView tvNexttext;
    View line;
    TextView tvTitle;
    TextView tvSubtitle;
    LinearLayout llGroupCover;
    TextView tvSheetTitle;
    MyGridView gridQuestionNumber;
    LinearLayout llGroupSummary;
    TextView tvAllGroup;
    TextView tvAnswerCorrect;
    TextView tvAnswerSum;
    TextView tvCorrect;
    TextView tvCorrectUnit;
    TextView tvParse1;
    TextView tvParse2;
    LinearLayout llParseLeft;
    LinearLayout llParseRight;
    View underline;
    FrameLayout flContainer;
    ImageView ivSelection1;
    ImageView ivSelection2;

    private ExerGroupGridViewAdapter exerGroupGridViewAdapter;
    private int mCurIndex = -1;

    /**
     * Raw JSON from the arguments at first; initData replaces it with the JSON of the first
     * "uiList" entry.
     */
    private String mParam1;
    /**
     * Only matters when show_groupcover is set: true hides the cover, the summary and the
     * underline, while false shows the next-group cover.
     */
    private boolean mParam2;
    private boolean mHasLoadedOnce;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment ExerGroupsummaryFragmentExer.
     */
    public static ExerGroupsummaryFragmentExer newInstance(String param1, boolean param2) {
        // Parameters go into the argument Bundle, so the framework restores them when it recreates
        // the fragment through the empty constructor.
        ExerGroupsummaryFragmentExer fragment = new ExerGroupsummaryFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putBoolean(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ExerGroupsummaryFragmentExer() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getBoolean(ARG_PARAM2);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        this.setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected View getSuccessView() {
        // The layout is inflated with no parent, and ButterKnife fills the view fields through
        // ExerGroupsummaryFragmentExer_ViewBinding, which also wires the two parse buttons to
        // onClick.
        View view = View.inflate(activity, R.layout.fragment_exer_groupsummary, null);
        ButterKnife.bind(this, view);
        return view;
    }

    private void initView() {
        underline.setBackgroundColor(Style.gray4);
        flContainer.setBackgroundColor(Style.white1);
        tvTopTitle.setTextColor(Style.black1);
        tvTopTitle.setTextSize(activity.sp60);

        tvAnswerCorrect.setTextColor(Style.themeA1);
        tvAnswerCorrect.setTextSize(activity.sp72);
        tvCorrect.setTextColor(Style.themeA1);
        tvCorrect.setTextSize(activity.sp72);

        tvAllGroup.setTextColor(Style.gray1);
        tvAllGroup.setTextSize(activity.sp36);
        tvAnswerSum.setTextColor(Style.gray1);
        tvAnswerSum.setTextSize(activity.sp28);
        tvCorrectUnit.setTextColor(Style.gray1);
        tvCorrectUnit.setTextSize(activity.sp28);

        tvLabel1.setTextColor(Style.gray2);
        tvLabel1.setTextSize(activity.sp32);
        tvLabel2.setTextColor(Style.gray2);
        tvLabel2.setTextSize(activity.sp32);
        tvParse1.setTextColor(Style.white1);
        tvParse1.setTextSize(activity.sp32);
        tvParse2.setTextColor(Style.white1);
        tvParse2.setTextSize(activity.sp32);

        tvNexttext.setTextColor(Style.black1);
        tvNexttext.setTextSize(activity.sp48);

        tvTitle.setTextSize(activity.sp38);
        tvTitle.setTextColor(Style.gray1);
        tvSubtitle.setTextSize(activity.sp28);
        tvSubtitle.setTextColor(Style.gray2);

        tvSheetTitle.setTextSize(activity.sp32);
        tvSheetTitle.setTextColor(Style.black1);

        // getHeight() is 0 until the first layout, so the background is built in a one-shot layout
        // listener that removes itself; half the height is passed, e.g. 80 px high gives 40.
        llParseLeft.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llParseLeft.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Drawable drawable = DrawableUtil.generateDrawable(Style.themeA1, llParseLeft.getHeight() / 2);
                llParseLeft.setBackground(drawable);
            }
        });

        llParseRight.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llParseRight.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Drawable drawable = DrawableUtil.generateDrawable(Style.themeA1, llParseRight.getHeight() / 2);
                llParseRight.setBackground(drawable);
            }
        });

        // The same icon URL is loaded into both selection images, using the application context.
        String selctionBtnIconUrl = activity.selctionBtnIconUrl;
        Glide.with(SkbApp.getmContext()).load(selctionBtnIconUrl).into(ivSelection1);
        Glide.with(SkbApp.getmContext()).load(selctionBtnIconUrl).into(ivSelection2);

        // Taps on a grid cell arrive in onItemClick.
        gridQuestionNumber.setOnItemClickListener(this);

    }

    @Override
    public void startBindData() {
        // Runs once, and only after the inherited view-ready and start-binding flags are both set;
        // setting isDataInitiated afterwards makes later calls do nothing, which also stops
        // initData from unwrapping mParam1 a second time.
        if (isViewInitiated && isStartBindData && !isDataInitiated) {
            initView();
            initData();
            isDataInitiated = true;

            // The loading overlay is hidden only after the container's first layout pass, so the
            // filled-in content is laid out before it shows.
            flContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    flContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    flLoading.setVisibility(View.INVISIBLE);
                }
            });
        }

    }

    @Override
    public void fetchData() {

    }

    /**
     * Recounts correct answers as entries with answerStatusCode 1 and rounds the percentage to the
     * nearest whole number: 2 of 3 gives 66.67 + 0.5, which becomes 67. An empty list makes 0/0.0
     * NaN, which casts to 0.
     */
    public void update() {
        List<ExerGroupBean.QuestionBean> questionListInfo = activity.questionsData.get(cur_group_index).questionListInfo;
        int size = questionListInfo.size();
        int answercorrect = 0;
        for (int i = 0; i < questionListInfo.size(); i++) {
            if (questionListInfo.get(i).answerStatusCode == 1) {
                answercorrect++;
            }
        }
        tvAnswerCorrect.setText(answercorrect + "");
        tvAnswerSum.setText("/" + size + "道");
        tvCorrect.setText((int) ((double)answercorrect * 100 / (double)size + 0.5) + "");

        // The grid exists only in the summary layout, so it is refreshed only when the group cover
        // is off; the adapter is created on first use and reused afterwards.
        if (!activity.exerStaticInfoBean.show_groupcover) {
            if (exerGroupGridViewAdapter == null) {
                exerGroupGridViewAdapter = new ExerGroupGridViewAdapter(activity, R.layout.item_grid_group, questionListInfo);
                gridQuestionNumber.setAdapter(exerGroupGridViewAdapter);
                exerGroupGridViewAdapter.notifyDataSetChanged();
            } else {
                exerGroupGridViewAdapter.setGridData(questionListInfo);
                exerGroupGridViewAdapter.notifyDataSetChanged();
            }
        }

        refreshWrongParseEnable();
    }

    private void initData() {

        // Unwraps the arguments to the first element of "uiList"; every later lookup, including
        // the one for cur_group_index, works on that element.
        mParam1 = JsonUtil.toJSONObject(this.mParam1).getJSONArray("uiList").getJSONObject(0).toJSONString();
        JSONObject jsonObject = JsonUtil.toJSONObject(this.mParam1);
        String title = JsonUtil.getJsonData(jsonObject, "data.group.title");
        String label1 = JsonUtil.getJsonData(jsonObject, "data.groupsummary.label1");
        String label2 = JsonUtil.getJsonData(jsonObject, "data.groupsummary.label2");
        String text1 = JsonUtil.getJsonData(jsonObject, "data.groupsummary.btn_parse1.text");
        String text2 = JsonUtil.getJsonData(jsonObject, "data.groupsummary.btn_parse2.text");
        String nexttext = JsonUtil.getJsonData(jsonObject, "data.groupsummary.nexttext");

        // Must be set before any access to questionsData below.
        cur_group_index = JsonUtil.toJSONObject(this.mParam1).getJSONObject("data").getIntValue("cur_group_index");
        tvTopTitle.setText(title + "答题完成");
        tvLabel1.setText(label1);
        tvLabel2.setText(label2);
        tvNexttext.setText(nexttext);

        int groupSize = activity.questionsData.size();
        tvAllGroup.setText("共" + groupSize + "组");

        // The first display takes the count from answerCorrectNum and the total from questionList,
        // not from questionListInfo as update does, and it truncates the percentage: 2 of 3 shows
        // 66.
        int answercorrect = activity.questionsData.get(cur_group_index).answerCorrectNum;
        tvAnswerCorrect.setText(answercorrect + "");
        int size = activity.questionsData.get(cur_group_index).questionList.size();
        tvAnswerSum.setText("/" + size + "道");
        tvCorrect.setText((int) ((double)answercorrect * 100 / (double)size) + "");
        tvCorrectUnit.setText("%");

        tvParse1.setText(text1);
        tvParse2.setText(text2);

        // Picks one of three layouts: with the cover enabled and mParam2 true, nothing is shown;
        // with the cover enabled and mParam2 false, the next group's title and intro are shown;
        // with the cover disabled, the summary grid is shown.
        if (activity.exerStaticInfoBean.show_groupcover) {
            if (mParam2) {
                underline.setVisibility(View.INVISIBLE);
                llGroupCover.setVisibility(View.INVISIBLE);
                llGroupSummary.setVisibility(View.INVISIBLE);
            } else {
                llGroupCover.setVisibility(View.VISIBLE);
                llGroupSummary.setVisibility(View.INVISIBLE);
                String title2 = JsonUtil.getJsonData(jsonObject, "data.next_group.title");
                String subtitle = JsonUtil.getJsonData(jsonObject, "data.next_group.intro");
                tvTitle.setText(title2);
                tvSubtitle.setText(subtitle);
            }

        } else {
            llGroupCover.setVisibility(View.INVISIBLE);
            llGroupSummary.setVisibility(View.VISIBLE);
            if (exerGroupGridViewAdapter == null) {
                exerGroupGridViewAdapter = new ExerGroupGridViewAdapter(activity, R.layout.item_grid_group, activity.questionsData.get(cur_group_index).questionListInfo);
                gridQuestionNumber.setAdapter(exerGroupGridViewAdapter);
                exerGroupGridViewAdapter.notifyDataSetChanged();
            } else {
                exerGroupGridViewAdapter.setGridData(activity.questionsData.get(cur_group_index).questionListInfo);
                exerGroupGridViewAdapter.notifyDataSetChanged();
            }
        }

        refreshWrongParseEnable();

    }

    /**
     * The left button is enabled only if at least one question has answerStatusCode 2; an empty
     * list leaves it disabled.
     */
    private void refreshWrongParseEnable() {
        List<ExerGroupBean.QuestionBean> questionListInfo = activity.questionsData.get(cur_group_index).questionListInfo;
        boolean hasWrong = false;
        for (int i = 0; i < questionListInfo.size(); i++) {
            if (questionListInfo.get(i).answerStatusCode == 2) {
                hasWrong = true;
                break;
            }
        }

        if (hasWrong) {
            llParseLeft.setEnabled(true);
        } else {
            llParseLeft.setEnabled(false);
        }
    }

    /**
     * Called through the ViewBinding listeners: the left button opens type 1 (only questions with
     * code 2) and the right button opens type 0 (every question), both starting at position 0.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_parse_left:
                openParseActivity(1, 0);
                break;
            case R.id.ll_parse_right:
                openParseActivity(0, 0);
                break;
        }
    }

    /**
     * Hands rtData to the ExerDataUtil singleton before the launch, then passes the filtered group
     * JSON, its question count and the activity's unit data as extras. Because the activity starts
     * the screen, request code 5 comes back to the activity, not to this fragment.
     */
    private void openParseActivity(int type, int curindex) {
        ExerDataUtil.getInstance().setRtData(activity.rtData);

        String parseList = genParseList(cur_group_index, type);

        Intent intent = new Intent(activity, ExerParseActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("position", curindex);
        intent.putExtra("cur_group_index", cur_group_index);
        intent.putExtra("group_size", activity.questionsData.get(cur_group_index).questionList.size());
        intent.putExtra("parseList", parseList);
        intent.putExtra("pb_unitData", activity.pb_unitData);
        intent.putExtra("curSubmitDataNotePath", activity.curSubmitDataNotePath);
        intent.putExtra("unit", activity.unit);
        activity.startActivityForResult(intent, 5);
        activity.overridePendingTransition(R.anim.slide_in_bottom, 0);
    }

    /**
     * Serializing the group and parsing it back gives an independent copy, so the removals below
     * leave activity.questionsData unchanged.
     */
    private String genParseList(int cur_group_index, int type) {

        String curGroupString = JSON.toJSONString((ExerGroupBean) activity.questionsData.get(cur_group_index));

        ExerGroupBean exerGroupBean = JsonUtil.toJSONObject(curGroupString, ExerGroupBean.class);

        // For type 1, any entry whose code is not 2 is removed from both questionListInfo and
        // questionList at the same index, so the two lists must line up. i is stepped back to
        // recheck the item that shifted down: codes [1,2,0] become [2,0] and then [2].
        if (type == 1) {
            for (int i = 0; i < exerGroupBean.questionListInfo.size(); i++) {
                if (exerGroupBean.questionListInfo.get(i).answerStatusCode != 2) {
                    exerGroupBean.questionListInfo.remove(i);
                    exerGroupBean.questionList.remove(i);
                    i = i - 1;
                }

            }
        }

        String parseList = JSON.toJSONString(exerGroupBean);
        return parseList;
    }

    /**
     * A grid tap opens the unfiltered list (type 0), starting at the tapped position.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        openParseActivity(0, position);
    }
}
