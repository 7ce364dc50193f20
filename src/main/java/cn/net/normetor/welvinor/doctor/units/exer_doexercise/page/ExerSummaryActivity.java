/*
 * Shows the results page after an exercise. It reads the question groups held by ExerDataUtil and
 * the summary page config in pb_unitData, fills the header with total and correct counts, lists
 * the groups through ExerSummaryAdapter, and sends the request built from unitKey, action and
 * requestParam. The server's reply supplies the command that the back bar, the top-left button and
 * the system back key all run through Pdu.cmd. Tapping a grid item, or a group's wrong-answers
 * button, opens ExerParseActivity with a JSON copy of that group; the second case filters the copy
 * to wrong answers. bindData depends on initData having filled the fields and initView having
 * bound the views.
 */
package cn.net.normetor.welvinor.doctor.units.exer_doexercise.page;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.pdu.widget.Alert;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.adapter.ExerSummaryAdapter;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.ExerDataUtil;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.ExerGroupBean;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.viewholder.ExerSummaryViewHolder;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DensityUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.List;

/**
 * Acts as the listener for both the grid cell taps and the per-group wrong-answers button coming
 * from the adapter's view holders.
 */
public class ExerSummaryActivity extends BaseActivity implements ExerSummaryViewHolder.GridItemOnClickListener, ExerSummaryViewHolder.WrongParseOnClickListener {
    @Override
    public int bindLayout() {
        return R.layout.activity_exer_summary;
    }

    @Override
    public void reload(String pb_unitData) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Every value comes from the bundle passed in, and a missing key leaves that field null;
        // pb_unitData and requestParam are parsed later in bindData and openParseActivity.
        unitKey = savedInstanceState.getString("unitKey");
        action = savedInstanceState.getString("action");
        requestParam = savedInstanceState.getString("requestParam");
        pb_unitData = savedInstanceState.getString("pb_unitData");
        curSubmitDataNotePath=savedInstanceState.getString("curSubmitDataNotePath");
        // Question groups are deserialized once here from ExerDataUtil's shared JSON. bindData and
        // genParseList read this list, and genParseList works on a copy so this list keeps every
        // question.
        questionsData = JSON.parseArray(ExerDataUtil.getInstance().getQuestionData(), ExerGroupBean.class);
    }

    @Override
    public void onConstructUnitData(String unitKey, boolean singleton, String requestParam) {

    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        ButterKnife.bind(this, rootView);

        // Turning off vertical scrolling keeps the group list from scrolling on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        ervGroup.setLayoutManager(layoutManager);

        // White 10dp dividers with no side insets; drawing the last one also leaves a gap after
        // the final group.
        DividerDecoration itemDecoration = new DividerDecoration(Color.WHITE, DensityUtil.dp2px(this, 10), 0, 0);
        itemDecoration.setDrawLastItem(true);
        ervGroup.addItemDecoration(itemDecoration);

        // 样式初始化
        barLayout.setBackgroundColor(Style.white1);
        flSheetContainer.setBackgroundColor(Style.white1);
        flNexttextContainer.setBackgroundColor(Style.white1);
        llBackContainer.setBackgroundColor(Style.white1);

        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);

        llHeaderContainer.setBackgroundColor(Style.green2);

        tvSpecialPractice.setTextSize(SkbApp.style.fontsize(28, false));
        tvSpecialPractice.setTextColor(Style.gray1);

        tvQuestionSum.setTextSize(SkbApp.style.fontsize(28, false));
        tvQuestionSum.setTextColor(Style.gray1);

        tvCorrectNum.setTextSize(SkbApp.style.fontsize(150, false));
        tvCorrectNum.setTextColor(Style.themeA1);

        tvSheetTitle.setTextSize(SkbApp.style.fontsize(32, false));
        tvSheetTitle.setTextColor(Style.black1);

        tvNexttext.setTextSize(SkbApp.style.fontsize(32, false));
        tvNexttext.setTextColor(Style.black1);

        topbarUnderline.setBackgroundColor(Style.gray4);
        underline1.setBackgroundColor(Style.gray4);
        underline2.setBackgroundColor(Style.gray4);
        underline3.setBackgroundColor(Style.gray4);
        underline4.setBackgroundColor(Style.gray4);
        underline5.setBackgroundColor(Style.gray4);
        underline6.setBackgroundColor(Style.gray4);
        underline7.setBackgroundColor(Style.gray4);
        spaceBlock1.setBackgroundColor(Style.gray5);
        spaceBlock2.setBackgroundColor(Style.gray5);

        tvBack.setTextSize(SkbApp.style.fontsize(28, false));
        tvBack.setTextColor(Style.gray1);
    }

    @Override
    public void doBusiness() {
        bindData();
    }

    private void bindData() {
        // The config must hold data.pages.summary.topbar.btn_left. fastjson returns null for a
        // missing key, so any gap in this chain ends in a NullPointerException.
        JSONObject object = JsonUtil.toJSONObject(pb_unitData);
        JSONObject dataObject = object.getJSONObject("data");
        JSONObject pagesObject = dataObject.getJSONObject("pages");
        // 总结页
        JSONObject summaryObject = pagesObject.getJSONObject("summary");

        // 顶部栏
        JSONObject topbarObject = summaryObject.getJSONObject("topbar");
        String id = topbarObject.getJSONObject("btn_left").getString("icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(id), Style.gray2, ivTopbarLeft);
        String title = topbarObject.getString("title");
        tvTopbarTitle.setText(title);

        // The total is the count of questions across all groups; for example, groups of 3 and 5
        // questions give 8.
        int sum = 0;
        // 计算题目总数
        for(int i = 0; i < questionsData.size(); i++){
            ExerGroupBean bean = questionsData.get(i);
            int ansnum = bean.answerCorrectNum;
            sum += bean.questionListInfo.size();
        }
        tvQuestionSum.setText("道/" + sum + "道");

        String areatitle1 = summaryObject.getString("areatitle1");
        tvSheetTitle.setText(areatitle1);

        // The adapter and its two listeners are set up only on the first bind. Later binds reuse
        // it and just replace its items with the current questionsData.
        if(exerSummaryAdapter == null){
            exerSummaryAdapter = new ExerSummaryAdapter(this);
            ervGroup.setAdapter(exerSummaryAdapter);
            exerSummaryAdapter.setGridItemOnClickListener(this);
            exerSummaryAdapter.setWrongParseOnClickListener(this);
        }else{
            exerSummaryAdapter.notifyDataSetChanged();
        }
        exerSummaryAdapter.clear();
        exerSummaryAdapter.addAll(questionsData);

        // 统计答对的题数
        int num = 0;
        // Only answerStatusCode 1 counts as correct. For example, codes 1, 2, 1 in one group and 1
        // in another give 3.
        for(int i = 0; i < questionsData.size(); i++){
            for(int j = 0; j < questionsData.get(i).questionListInfo.size(); j++){
                if(questionsData.get(i).questionListInfo.get(j).answerStatusCode == 1){
                    num++;
                }
            }
        }
        tvCorrectNum.setText("" + num);

        String text = summaryObject.getString("areatitle2");
        tvNexttext.setText(text);

        // The request is sent each time bindData runs, and the loading indicator stays up until
        // onResponse or onError.
        Api api = new Api(unitKey, action, requestParam, new ApiCallBack() {
            @Override
            public void onResponse(String responseString, boolean isSubmitData) {
                // A failure while finishing the loading indicator is only logged, so the response
                // is still handled.
                try {
                    loading.finish();
                } catch (Exception e) {
                    LogUtil.e("loading finish 失败");
                }
                LogUtil.e("提交答案结果："+ responseString);
                JSONObject jsonObject = JsonUtil.toJSONObject(responseString);
                if (jsonObject == null) {
                    Alert.open("服务器忙");
                } else {
                    // On success the first entry of rt.d.nextbtns supplies the command type and
                    // its param, re-serialized as a JSON string, which every exit path later runs.
                    // Both fields are set only here.
                    if (jsonObject.getJSONObject("rt").getBooleanValue("s")) {
                        JSONObject jsonObject1=jsonObject.getJSONObject("rt").getJSONObject("d").getJSONArray("nextbtns").getJSONObject(0);
                        nextbtns1cmdType=jsonObject1.getString("cmdType");
                        nextbtns1param=jsonObject1.getJSONObject("param").toJSONString();

                    }else {
                        // On failure the server message at rt.d.msg is shown.
                        Alert.open(JsonUtil.getJsonData(jsonObject, "rt.d.msg"));
                    }
                }
            }

            @Override
            public void onError(String msg) {
                loading.finish();
            }
        }, this);
        loading.start();
        api.request();
    }

    /**
     * Both bound click targets run the same next command as the back key.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回栏
            case R.id.ll_back_container:
                Pdu.cmd.run(ExerSummaryActivity.this, nextbtns1cmdType, nextbtns1param);
                break;
            // 顶部返回
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(ExerSummaryActivity.this, nextbtns1cmdType, nextbtns1param);
                break;

        }
    }

    /**
     * super is not called, so back runs the server-provided command instead of the default finish.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(ExerSummaryActivity.this, nextbtns1cmdType, nextbtns1param);
    }

    /**
     * Grid taps open the whole group's analysis at the tapped question (type 0).
     */
    @Override
    public void gridItemOnClick(AdapterView<?> adapterView, View view, int position, long id, int group_index) {
        openParseActivity(0, position, group_index);
    }

    /**
     * type 0 sends the whole group and type 1 only its wrong answers. group_size always comes from
     * the unfiltered group in questionsData, while parseList may be shorter.
     */
    private void openParseActivity(int type, int position, int groupIndex){

        String parseList = genParseList(groupIndex, type);

        Intent intent = new Intent(ExerSummaryActivity.this, ExerParseActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("position", position);
        intent.putExtra("cur_group_index", groupIndex);
        intent.putExtra("group_size", questionsData.get(groupIndex).questionList.size());
        intent.putExtra("parseList", parseList);
        intent.putExtra("pb_unitData", pb_unitData);
        intent.putExtra("curSubmitDataNotePath",curSubmitDataNotePath);
        // Passes the data field of requestParam under curSubmitDataNoteValue, alongside the path.
        intent.putExtra("curSubmitDataNoteValue", JsonUtil.getJsonData(JsonUtil.toJSONObject(requestParam),"data"));
        intent.putExtra("unit",unit);
        startActivity(intent);
        // The parse page slides in from the bottom, and this page gets no exit animation.
        overridePendingTransition(R.anim.slide_in_bottom, 0);
    }

    private String genParseList(int adapterIndex, int type){
        // Round-tripping through JSON gives a separate copy, so removing questions never changes
        // questionsData or the adapter's items.
        String str = JSON.toJSONString(questionsData.get(adapterIndex));
        ExerGroupBean bean = JsonUtil.toJSONObject(str, ExerGroupBean.class);

        if(type == 1){
            // 只保留答错的题目
            for(int j = 0; j < bean.questionListInfo.size(); j++){
                // Any entry not coded 2 is dropped from both parallel lists at the same index. j
                // steps back so the entry that slides into slot j is still checked; for example,
                // codes 2, 1, 2 leave the two entries coded 2.
                if(bean.questionListInfo.get(j).answerStatusCode != 2){
                    bean.questionListInfo.remove(j);
                    bean.questionList.remove(j);
                    j--;
                }
            }
        }

        String beanStr = JSON.toJSONString(bean);
        return beanStr;
    }

    /**
     * The wrong-answers button opens that group's filtered list, starting at its first entry.
     */
    @Override
    public void wrongParseOnClick(int groupIndex) {
        openParseActivity(1, 0, groupIndex);
    }

    /**
     * Question groups in display order; the adapter is filled from this list, so a group_index
     * from the view holders indexes into it.
     */
    private List<ExerGroupBean> questionsData;

    private ExerSummaryAdapter exerSummaryAdapter;

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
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
    @BindView(R.id.tv_sheet_title)
    TextView tvSheetTitle;
    @BindView(R.id.erv_group)
    EasyRecyclerView ervGroup;
    @BindView(R.id.tv_nexttext)
    TextView tvNexttext;
    @BindView(R.id.erv_btn)
    EasyRecyclerView ervBtn;
    @BindView(R.id.activity_exer_summary)
    LinearLayout activityExerSummary;

    @BindView(R.id.tv_correct_num)
    TextView tvCorrectNum;
    @BindView(R.id.tv_question_sum)
    TextView tvQuestionSum;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.tv_special_practice)
    TextView tvSpecialPractice;

    @BindView(R.id.underline1)
    View underline1;
    @BindView(R.id.space_block1)
    View spaceBlock1;
    @BindView(R.id.underline2)
    View underline2;
    @BindView(R.id.underline3)
    View underline3;
    @BindView(R.id.space_block2)
    View spaceBlock2;
    @BindView(R.id.underline4)
    View underline4;
    @BindView(R.id.underline5)
    View underline5;
    @BindView(R.id.underline6)
    View underline6;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.ll_back_container)
    LinearLayout llBackContainer;
    @BindView(R.id.fl_sheet_container)
    FrameLayout flSheetContainer;
    @BindView(R.id.fl_nexttext_container)
    FrameLayout flNexttextContainer;
    @BindView(R.id.underline7)
    View underline7;

    /**
     * unitKey, action and requestParam build the submit request, and requestParam's data field is
     * also forwarded to the parse page.
     */
    private String unitKey;
    private String action;
    private String requestParam;
    //相关资源数据
    private String pb_unitData;


    // 下一步按钮的命令
    private String nextbtns1cmdType;
    /**
     * Holds the JSON text of the first next button's param object.
     */
    private String nextbtns1param;
    /**
     * Forwarded unchanged to ExerParseActivity.
     */
    private String curSubmitDataNotePath;
    private String white1;

}
