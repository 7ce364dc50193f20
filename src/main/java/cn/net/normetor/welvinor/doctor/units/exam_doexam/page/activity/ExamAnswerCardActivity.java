/*
 * Shows the exam answer sheet in two modes chosen by the action extra: "submit", with an upward
 * elapsed-time clock, or "parse", which shows the score summary and links to the question
 * analysis. initData rebuilds the question groups from the ExamDataUtil singleton, gives each
 * question its running start index and sums each group's correct-answer scores. initView then
 * calls initUI, which fills the header and the adapter. In submit mode the timer, the bottom
 * button or an automatic timeout leads to examSubmit. On a successful submit this activity opens a
 * new instance of itself in parse mode. Tapping a grid item either returns a page position to the
 * caller through setResult or opens ExamParseActivity.
 */
package cn.net.normetor.welvinor.doctor.units.exam_doexam.page.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.pdu.widget.Alert;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.units.exam_doexam.adapter.ExamAnswerAdapter;
import cn.net.normetor.welvinor.doctor.units.exam_doexam.dialog.CommonDialog;
import cn.net.normetor.welvinor.doctor.units.exam_doexam.model.ExamDataUtil;
import cn.net.normetor.welvinor.doctor.units.exam_doexam.viewholder.ExamAnswerViewHolder;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.ExerGroupBean;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DensityUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;
import cn.net.normetor.welvinor.doctor.utils.SharedPreferencesHelper;
import cn.net.normetor.welvinor.doctor.utils.TimeUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 模考答题卡和解析答题卡
 */
public class ExamAnswerCardActivity extends BaseActivity implements ExamAnswerViewHolder.GridItemOnClickListener, ExamAnswerViewHolder.WrongParseOnClickListener {
    /**
     * Its click goes through slideFinish, the same path as the system back key.
     */
    @BindView(R.id.fl_left)
    ImageView ivLeft;

    /**
     * Made visible only in parse mode for a non-"normal" type when this screen was not opened from
     * ExamParseActivity.
     */
    @BindView(R.id.tv_exam_status)
    TextView tvExamStatus;
    @BindView(R.id.tv_myscore_label)
    TextView tvMyScoreLabel;
    @BindView(R.id.tv_myscore)
    TextView tvMyScore;
    /**
     * Shows the rest_confirm text in submit mode, and the score, time and ranking summary line in
     * parse mode.
     */
    @BindView(R.id.tv_totalscore)
    TextView tvTotalScore;

    @BindView(R.id.erv_group)
    EasyRecyclerView ervGroup;
    @BindView(R.id.btn_next)
    Button btnNext;

    @BindView(R.id.iv_score_bottom)
    ImageView ivScoreBottom;
    @BindView(R.id.tv_ranking)
    TextView tvRanking;
    /**
     * Rewritten by every timer tick and turned red once the normal or make-up exam_time limit is
     * reached.
     */
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rl_score)
    RelativeLayout rlScore;

    private SharedPreferencesHelper sp;
    private String iconClose;
    private String iconBack;
    /**
     * "bottom" selects the close icon and a slide-out-to-bottom exit animation; any other value
     * selects the back icon with no custom animation.
     */
    private String openType;
    /**
     * "submit" shows the live answer sheet and "parse" shows the result view; slideFinish has no
     * branch for any other value.
     */
    private String action;
    private String unitKey;
    private String pb_unitData;
    private String type;
    private String lookRanking;
    /**
     * Starts as the configured text5 and is replaced either by an empty string for "normal" exams
     * or by the filled-in rankingSum template when a non-zero rank exists.
     */
    private String noRanking;
    private String myscoretext3;
    private String myscoretext4;
    private String myscoreicon;
    private String examing;
    private String qv_key;
    private String se_id;
    /**
     * A template whose "-" characters are replaced with the user's rank.
     */
    private String rankingSum;
    /**
     * A limit in seconds, compared against use_time / 1000.
     */
    private String exam_time;
    private String exercise_time;
    /**
     * When non-null, the timer follows the "normal" branch: it only recolours the clock and never
     * auto-submits.
     */
    private String make_up;
    /**
     * The exact string "[]" changes the page counting in gridBack.
     */
    private String examGroup;
    /**
     * A data-tree path. Its node must hold start_time, answer and favorite at submit time.
     */
    private String curSubmitDataNotePath;
    private String btnBottom;
    private String dialogDesc;
    /**
     * Compared in milliseconds with the estimated server time. A parsed value of 0 means no end
     * time is set.
     */
    private String examSubmitTime;
    /**
     * Holds one formatted score per question group, in questionsData order. group_score holds the
     * same values and is the copy sent to the server.
     */
    private List<String> listAnswerScore = new ArrayList<>();
    private JSONArray group_score = new JSONArray();
    private String examTotalScore;
    /**
     * Elapsed answering time in milliseconds. It is divided by 1000 wherever seconds are sent or
     * compared.
     */
    private long use_time;
    private ExamAnswerAdapter examAdapter;
    private List<ExerGroupBean> questionsData;
    private List<ExerGroupBean.QuestionBean> questionListInfo;
    private JSONObject unitObj;
    private MyTimerTask timerTask;
    /**
     * Created once per activity. A cancelled java.util.Timer cannot schedule again, so startTime
     * must run at most once per instance.
     */
    private Timer timer = new Timer();
    /**
     * A shared accumulator that initData, initParseUI and examSubmit each reset and reuse.
     */
    private float answerScore = 0;
    /**
     * Set to 1 once the exam_time limit is passed, and handed to CommonDialog.
     */
    private int timeColor = 0; // 答题时间字体颜色，为1，超过时间

    public static final int REQUEST_CODE = 0X0001;
    public static final int RESULT_CODE = 0X0002;

    /**
     * Non-null only when the previous screen passed the "ExamParseActivity" extra. This switches
     * grid taps to gridBack and hides the bottom button.
     */
    private String examParseActivity; // 上个Activity是 ExamParseActivity

    /**
     * Runs before initView, so every field it fills is ready when the UI is built. The
     * decimalFormat field initializer has already run by the time this method is called.
     */
    @Override
    public void initData(Bundle bundle) {
        unitKey = bundle.getString("unitKey");
        action = bundle.getString("action");
        openType = bundle.getString("openType");
        pb_unitData = bundle.getString("pb_unitData");
        use_time = bundle.getLong("use_time",0);

        type = bundle.getString("type");
        curSubmitDataNotePath = bundle.getString("curSubmitDataNotePath");

        qv_key = bundle.getString("qv_key");
        se_id = bundle.getString("se_id");

        make_up = getIntent().getStringExtra("make_up");/*可空*/

        exam_time = getIntent().getStringExtra("exam_time");/*可空*/
        examSubmitTime = getIntent().getStringExtra("examSubmitTime");/*可空*/
        exercise_time = getIntent().getStringExtra("exercise_time");/*可空*/
        examGroup = getIntent().getStringExtra("examGroup");/*可空*/

        examParseActivity = bundle.getString("ExamParseActivity");/*可空*/

        /*从考试页面动态List中获取内部问题列表数据*/
        questionsData = JSON.parseArray(ExamDataUtil.getInstance().getQuestionData(), ExerGroupBean.class);

        // A null result from ExamDataUtil would make questionsData null, and the loop below would
        // then throw.
        unitObj = JsonUtil.toJSONObject(pb_unitData);

        iconClose = JsonUtil.getJsonData(unitObj, "data.pages.answer_sheet.topbar.btn_left.icon");
        iconClose = SkbApp.style.iconStr(iconClose);

        iconBack = JsonUtil.getJsonData(unitObj, "data.pages.doexam.topbar.btn_left.icon");
        iconBack = SkbApp.style.iconStr(iconBack);

        myscoretext3 = JsonUtil.getJsonData(unitObj, "data.pages.summary.myscore." + "text2");
        myscoretext4 = JsonUtil.getJsonData(unitObj, "data.pages.summary.myscore." + "text3");
        myscoreicon = JsonUtil.getJsonData(unitObj, "data.pages.summary.myscore." + "icon");
        myscoreicon = SkbApp.style.iconStr(myscoreicon);
        examing = JsonUtil.getJsonData(unitObj, "data.pages.summary.myscore." + "text4");
        lookRanking = JsonUtil.getJsonData(unitObj, "data.pages.summary.myscore." + "all_ranking.text");
        noRanking = JsonUtil.getJsonData(unitObj, "data.pages.summary.myscore." + "text5");
        rankingSum = JsonUtil.getJsonData(unitObj, "data.pages.summary.myscore." + "text6");

        btnBottom = JsonUtil.getJsonData(unitObj, "data.pages.answer_sheet.btn_bottom.text");
        dialogDesc = JsonUtil.getJsonData(unitObj, "data.config.rest_confirm.text");

        // startIndex is the number of questions in all earlier groups. For example, groups of 5, 3
        // and 4 questions get start indexes 0, 5 and 8.
        int startIndex = 0;
        /*给每道题配置索引值，累加；*/
        /*计算每组题总分*/
        for (int i = 0; i < questionsData.size(); i++) {
            // Reset for each group so that every entry holds only that group's total.
            answerScore = 0;
            questionListInfo = questionsData.get(i).questionListInfo;
            if (i > 0) {
                startIndex = startIndex + questionsData.get(i - 1).questionListInfo.size();
            }
            for (int j = 0; j < questionListInfo.size(); j++) {
                questionListInfo.get(j).startIndex = startIndex;
                // Only questions with answerStatusCode 1 add their answerScore to the group total.
                if (questionListInfo.get(j).answerStatusCode == 1) {
                    answerScore += questionListInfo.get(j).answerScore;
                }
            }
            // A group total of 7.5 formats as "7.50" and then goes through subZeroAndDot before
            // being stored.
            String subZeroAndDot = CommonUtil.subZeroAndDot(decimalFormat.format(answerScore));
            group_score.add(String.valueOf(subZeroAndDot));
            listAnswerScore.add(String.valueOf(subZeroAndDot));
        }
        // qv_key must name an entry under p.question_volume; otherwise object is null and
        // getString throws.
        JSONObject questionVolume = Pdu.dp.getJsonObject("p.question_volume");
        JSONObject object = JsonUtil.getJSONObject(questionVolume, qv_key);
        examTotalScore = object.getString("exam_score");
        sp = new SharedPreferencesHelper(this, "common");
        // A stored "serverTime" value, defaulting to the device clock. Later steps add
        // SystemClock.elapsedRealtime() to it to estimate the current server time.
        ServerTimeTemp = (Long) sp.getSharedPreference("serverTime", System.currentTimeMillis());
    }

    private final String format = "0.00";
    DecimalFormat decimalFormat = new DecimalFormat(format);
    /**
     * Declared after initData but set by it. It is only read later in initParseUI and the timer
     * task.
     */
    Long ServerTimeTemp = 0L;

    @Override
    public void initView(Bundle savedInstanceState, View v) {
        ButterKnife.bind(this, v);

        // Applies 30dp of horizontal padding to the score header and leaves top and bottom at
        // zero.
        rlScore.setPadding(DensityUtil.dp2px(this, 30), 0, DensityUtil.dp2px(this, 30), DensityUtil.dp2px(this, 0));
        tvMyScoreLabel.setTextColor(Style.black1);
        tvMyScoreLabel.setTextSize(SkbApp.style.fontsize(72, false));
        tvMyScore.setTextColor(Style.themeA1);
        tvMyScore.setTextSize(SkbApp.style.fontsize(72, false));

        btnNext.setTextColor(Style.white1);
        btnNext.setTextSize(SkbApp.style.fontsize(36, false));
        btnNext.setBackgroundColor(Style.themeA1);

        initUI();
    }

    /**
     * Must run after ButterKnife.bind, because both mode-specific setups write into bound views.
     */
    private void initUI() {

        if (action.equals("submit")) {
            initSubmitUI();
        } else {
            initParseUI();
        }

        if (openType.equals("bottom")) {
            CommonUtil.bindImgWithColor(iconClose, Style.gray2, ivLeft);
        } else {
            CommonUtil.bindImgWithColor(iconBack, Style.gray2, ivLeft);
        }

        // Vertical scrolling is switched off for this manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        /*竖向排版，每行一个*/
        ervGroup.setLayoutManager(layoutManager);

        /*设置item的分割线*/
        DividerDecoration dividerDecoration = new DividerDecoration(Color.WHITE, DensityUtil.dp2px(this, 10), 0, 0);
        dividerDecoration.setDrawLastItem(true);
        ervGroup.addItemDecoration(dividerDecoration);

        // The adapter is built only once. The clear and addAll calls afterwards always refill it
        // from questionsData.
        if (examAdapter == null) {
            if (examParseActivity != null) {
                // Passing an empty action instead of "parse" changes how the adapter treats items
                // when the sheet is reopened from the analysis page.
                examAdapter = new ExamAnswerAdapter(this, listAnswerScore, "");
            } else {
                examAdapter = new ExamAnswerAdapter(this, listAnswerScore, action);
            }
            ervGroup.setAdapter(examAdapter);
            examAdapter.setGridItemOnClickListener(this);
            examAdapter.setWrongParseOnClickListener(this);
        } else {
            examAdapter.notifyDataSetChanged();
        }
        examAdapter.clear();
        examAdapter.addAll(questionsData);
    }

    /**
     * Only this path starts the timer, so the parse mode never ticks.
     */
    private void initSubmitUI() {
        tvMyScoreLabel.setText("答题卡");
        btnNext.setText(btnBottom);
        tvTotalScore.setText(dialogDesc);
        startTime();
    }

    private void initParseUI() {
        if (examParseActivity != null) {
            tvMyScoreLabel.setText("我的成绩");
            btnNext.setVisibility(View.GONE);
            // For "normal" exams the ranking part of the summary line is blanked.
            if (type.equals("normal")) {
                noRanking = "";
            } else {
                // Looks up the special exam by se_id and then the user's progress record by its
                // id. A missing special_exam node makes getString throw, while a missing progress
                // record keeps text5.
                JSONObject special_exam = Pdu.dp.getJsonObject("p.special_exam." + se_id);
                String id = special_exam.getString("id");
                JSONObject object2 = Pdu.dp.getJsonObject("p.user.process.exam.special_exam." + id);
                if (object2 != null) {
                    String rank = object2.getString("ranking");/*自己的排名*/
                    // A rank of "0" leaves the text5 wording in place instead of the template.
                    if (!rank.equals("0")) {
                        noRanking = rankingSum.replace("-", rank);
                    }
                }
            }
        } else {

            tvMyScoreLabel.setText("我的成绩");
            btnNext.setText("查看解析");

            // The status badge is shown only for non-"normal" exams, as a white pill with a
            // theme-coloured 2px border.
            if (!type.equals("normal")) {
                tvExamStatus.setTextColor(Style.themeA1);
                tvExamStatus.setVisibility(View.VISIBLE);

                GradientDrawable drawable1 = new GradientDrawable();
                drawable1.setColor(Style.white1);
                drawable1.setCornerRadius(60);
                drawable1.setStroke(2, Style.themeA1);

                tvExamStatus.setBackground(drawable1);
                // Estimates the current server time by adding SystemClock.elapsedRealtime() to the
                // stored serverTime.
                Long serverTime = ServerTimeTemp + SystemClock.elapsedRealtime();
                // A null end time, or an estimated time still before the end, shows the "in exam"
                // text.
                if (examSubmitTime == null || serverTime < Long.parseLong(examSubmitTime)) {
                    /*判断服务器时间，如果还处于可答题时间区间之内，显示“考试中”*/
                    tvExamStatus.setText(examing);
                } else /*根据服务器时间，如果不在答题时间区间之内，显示“查看排名”*/ {

                    // An end time of 0 also shows the "in exam" text. Otherwise the end time has
                    // passed and the ranking link text is shown.
                    if (Long.parseLong(examSubmitTime) == 0) {/*是否模拟练习*/
                        tvExamStatus.setText(examing);
                    } else {
                        tvExamStatus.setText(lookRanking);
                    }
                }
            }

        }

        CommonUtil.bindImgWithColor(myscoreicon, Style.themeA1, ivScoreBottom);
        // For example, group scores "12.5", "8" and "0" add up to 20.5, which formats as "20.50"
        // before subZeroAndDot is applied.
        answerScore = 0;

        for (int i = 0; i < listAnswerScore.size(); i++) {
            answerScore += Float.parseFloat(listAnswerScore.get(i));
        }
        String subZeroAndDot = CommonUtil.subZeroAndDot(decimalFormat.format(answerScore));
        answerScore = Float.parseFloat(subZeroAndDot);
        tvMyScore.setText(subZeroAndDot + "");
        // Joins label text2 with the exam total, label text3 with the elapsed-time string, and the
        // ranking text, separated by double tabs.
        tvTotalScore.setText(myscoretext3 + examTotalScore + "\t\t" + myscoretext4 + TimeUtils.getStrDiff(use_time+"") + "\t\t" + noRanking);

    }

    /**
     * The first tick runs at once and then every 1000 ms, on the Timer's own background thread.
     */
    public void startTime() {
        timerTask = new MyTimerTask();
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Each tick adds one second to use_time and checks the time limits.
     */
    class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            // The work is posted to the UI thread because it writes to views, and so that use_time
            // and the dialog are handled on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    /*只支持正向计时*/
                    use_time += 1000;
                    // Each tick adds 1000 ms, so the clock counts up from the use_time passed in
                    // and never counts down.
                    TimeUtils.start_time(use_time+"", tvTime);

                    /*模考处理时间超时 字体变为红色*/
                    if (type.equals("normal") || make_up != null) {
                        // For "normal" or make-up exams, passing the limit only turns the clock
                        // red. With exam_time "5400", this happens on the tick where use_time
                        // reaches 5,400,000 ms.
                        if (exam_time != null) {
                            long exam_time_l = Long.parseLong(exam_time);
                            if (use_time /1000 >= exam_time_l) {
                                tvTime.setTextColor(Style.red1);
                                timeColor = 1;
                            }
                        }
                    } else {
                        /*处理时间超时 自动提交*/
                        Long serverTime = ServerTimeTemp + SystemClock.elapsedRealtime();

                        // The answering-time limit is checked first. If it has not been reached,
                        // an estimated server time past a non-zero end time also opens the submit
                        // dialog.
                        if (exercise_time != null && use_time / 1000 >= Long.parseLong(exercise_time)) {/*超过答题时长，自动提交*/
                            /*弹出对话框*/
                            openDialog();
                        } else if (examSubmitTime != null && serverTime > Long.parseLong(examSubmitTime)) {
                           /*
                            * 考试结束时间不为0（有设置），且当前服务器时间超过结束时间，自动提交;
                            * */
                            if (Long.parseLong(examSubmitTime) != 0) {
                                /*自动提交，弹出对话框*/
                                openDialog();
                            }
                        }

                    }
                }
            });
        }
    }

    /**
     * Cancels the timer first so later ticks cannot open another dialog. The positive button label
     * is taken from the first entry of submit_confirm.btns.
     */
    private void openDialog() {
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        JSONObject unitObj = JsonUtil.toJSONObject(pb_unitData);
        String title = JsonUtil.getJsonData(unitObj, "data.config.submit_confirm." + "title");/*对话框名称*/
        String desc = JsonUtil.getJsonData(unitObj, "data.config.submit_confirm." + "text");
        String btns = JsonUtil.getJsonData(unitObj, "data.config.submit_confirm." + "btns");
        JSONArray array = JsonUtil.toJSONArray(btns);
        JSONObject o = JsonUtil.getJSONObject(array, 0);
        String positive_btn = o.getString("label");
        CommonDialog.OnCloseListener listener = new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Dismissing the dialog without confirming does not submit, and the timer stays
                // cancelled.
                if (confirm) {
                    /*提交*/
                    examSubmit(true);
                }
            }
        };

        // The description is the configured text followed by the elapsed time formatted from
        // use_time.
        new CommonDialog(ExamAnswerCardActivity.this, timeColor, R.style.AlertDialogStyle, listener)
                .setTitle(title)
                .setDesc(desc + TimeUtils.getStrDiff(String.valueOf(use_time)))
                .setPositiveButton(positive_btn).show();

    }

    /**
     * Binds the views to the activity here as well as to the layout view in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exam_answer_card;
    }

    @Override
    public void doBusiness() {

    }

    /**
     * Both the top-left icon and the bottom button dispatch from here. The bottom button's meaning
     * follows the action mode.
     */
    @OnClick({R.id.fl_left, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_left:
                slideFinish();
                break;
            case R.id.btn_next:

                if (action.equals("submit")) {
                    /*答题卡提交*/
                    btnSubmit();
                } else {
                    /*解析*/
                    btnParse();
                }
                break;
        }
    }

    /**
     * Stops the clock before submitting, so use_time is frozen at the value that gets sent.
     */
    private void btnSubmit() {
        if (timer != null) {
            timer.cancel();
            if (timerTask != null) {
                timerTask.cancel();
            }
        }
        examSubmit(true);
    }

    /**
     * Opens the analysis page in "answer" mode. use_time is passed in seconds.
     */
    private void btnParse() {
        /*查看解析*/
        Intent intent = new Intent(this, ExamParseActivity.class);
        intent.putExtra("make_up", make_up);/*可空*/
        intent.putExtra("type", type);
        intent.putExtra("action", "answer");
        intent.putExtra("qv_key", qv_key);

        intent.putExtra("se_id", se_id);
        intent.putExtra("unit", unit);
        intent.putExtra("use_time", use_time / 1000);

        intent.putExtra("examGroup", examGroup);
        intent.putExtra("curSubmitDataNotePath", curSubmitDataNotePath);

        startActivity(intent);
    }

    /**
     * Taps in parse mode opened directly open the analysis at that question. Taps in the submit
     * sheet, or in a sheet reopened from the analysis, return a position to the caller instead.
     */
    @Override
    public void gridItemOnClick(AdapterView<?> parent, View view, int position, long id, int index) {
        if (action.equals("parse")) {
            if (examParseActivity == null) {
                gridNext(position, index);
            } else {
                gridBack(position, index);
            }
        } else {
            /*答题卡*/
            /*intent设置position的值，跳回考试页面ViewPager设置该position的item*/
            gridBack(position, index);
        }
    }

    /**
     * Turns a group index and an in-group question index into a pager page index p and a
     * sub-question index q, then returns them with RESULT_CODE.
     */
    private void gridBack(int position, int index) {
        /*intent设置position的值，跳回考试页面ViewPager设置该position的item*/

        int p = 0;
        int q = 0;
        int count = 0;/*页面下标计数*/
        LOOP:
        for (int i = 0; i < questionsData.size(); i++) {
            // When examGroup is exactly "[]", the page counter drops by one at the start of every
            // group.
            if ("[]".equals(examGroup)) {
                count--;
            }
            questionListInfo = questionsData.get(i).questionListInfo;
            q = 0;
            for (int j = 0; j < questionListInfo.size(); j++) {/*page*/
                // Untitled groups give each question its own page. For example, groups of 2 and 2
                // questions with index 1 and position 0 give p = 2. The loop keeps going after a
                // match, but p is not changed again.
                if (TextUtils.isEmpty(questionsData.get(i).groupTitle)) {
                    /*一道题占一个页面*/
                    if (j == position && i == index) {
                        p = count;/*页面下标*/
                    }
                    count++;
                } else {/*一组题占一个页面*/
                    List<ExerQuestionsBean> questionList = questionsData.get(i).questionList;
                    // In titled groups, a question that starts a new non-"0" qd run (and is not
                    // the group's last question) cancels its own page increment and resets q. This
                    // way questions that share a qd value share a page.
                    if (j != position || i != index) {/*如果不是当前页面，则执行一下代码*/
                        if (j == 0 && !questionList.get(j).qd.equals("0")
                                || j > 0 && !questionList.get(j).qd.equals("0") && !questionList.get(j).qd.equals(questionList.get(j - 1).qd)
                                && j != questionListInfo.size() - 1) {
                            /*查找页面下标*/
                            count--;
                            q = 0;
                        }
                        q++;/*组内题目下标*/
                        count++;
                    } else {
                        // At the tapped question, the page is count + 1 + i, and q restarts if its
                        // qd differs from the previous question. The labelled break then stops
                        // both loops.
                        p = count + 1 + i;
                        if (j > 0) {
                            if (!questionList.get(j).qd.equals(questionList.get(j - 1).qd)) {
                                q = 0;
                            }
                        }
                        break LOOP;
                    }
                }
            }
        }

        // The caller reads "position" and "qdPosition" from this result after slideFinish closes
        // the sheet.
        Intent intent = new Intent();
        intent.putExtra("position", p);
        intent.putExtra("qdPosition", q);
        setResult(RESULT_CODE, intent);
        slideFinish();
    }

    /**
     * Opens the analysis at the tapped item. The answerGrid flag and the nextPosition and
     * nextIndex pair tell that screen where to start.
     */
    private void gridNext(int position, int index) {
        Intent intent = new Intent(this, ExamParseActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("make_up", make_up);
        intent.putExtra("action", "answer");
        intent.putExtra("qv_key", qv_key);

        intent.putExtra("se_id", se_id);
        intent.putExtra("unit", unit);
        intent.putExtra("use_time", use_time / 1000);

        intent.putExtra("curSubmitDataNotePath", curSubmitDataNotePath);

        intent.putExtra("answerGrid", true);
        intent.putExtra("nextPosition", position);/*一道题时position是题的下标，一组题时position是第几组*/
        intent.putExtra("nextIndex", index);/*一组题的下标，即第几组*/
        intent.putExtra("examGroup", examGroup);

        startActivity(intent);
    }

    /**
     * Back and the top-left icon both end up here, so any action other than "submit" or "parse"
     * leaves the screen open.
     */
    private void slideFinish() {
        switch (action) {
            case "submit":
                finish();
                if (openType.equals("bottom")) {
                    overridePendingTransition(0, R.anim.slide_out_bottom);
                }
                break;
            case "parse":
                if (examParseActivity == null) {
                    // A parse sheet opened directly, such as after submitting, closes the whole
                    // unit through the "closeUnit" command instead of just this activity.
                    Pdu.cmd.run(this, "closeUnit", null);
                } else {
                    finish();
                    if (openType.equals("bottom")) {
                        overridePendingTransition(0, R.anim.slide_out_bottom);
                    }
                }
                break;
        }

    }

    @Override
    public void onBackPressed() {
        slideFinish();
    }

    /**
     * Cancels the timer so no more ticks post to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    @Override
    public void onConstructUnitData(String unitKey, boolean hasPreload, String preloadUnitDef) {

    }

    /**
     * Recomputes the total score from the group scores, combines it with the stored answers, and
     * posts a "submit" request. Every call in this code passes finish = true.
     */
    private void examSubmit(final boolean finish) {
        answerScore = 0;
        for (int i = 0; i < listAnswerScore.size(); i++) {
            answerScore += Float.parseFloat(listAnswerScore.get(i));
        }
        String subZeroAndDot = CommonUtil.subZeroAndDot(decimalFormat.format(answerScore));
        answerScore = Float.parseFloat(subZeroAndDot);

        // The node must exist and hold start_time; otherwise getLong throws before any request is
        // made.
        JSONObject curSubmitObj = Pdu.dp.getJsonObject(curSubmitDataNotePath);
        long start_time = curSubmitObj.getLong("start_time");/*开始答题的时间*/
        JSONObject answer = curSubmitObj.getJSONObject("answer");
        JSONObject favorite = curSubmitObj.getJSONObject("favorite");

        JSONObject data = new JSONObject();
        data.put("answer", answer);
        data.put("favorite", favorite);
        // used_time is sent in whole seconds, while start_time is passed through from the stored
        // node unchanged.
        data.put("used_time", use_time / 1000);/*用时*/
        data.put("start_time", start_time);
        data.put("score", answerScore);
        data.put("group_score", group_score);
        data.put("type", type);

        data.put("qv_no", qv_key);
        data.put("se_id", se_id);
        data.put("make_up", make_up);
        // The request body has the form {"finish": ..., "data": {...}}.
        Map<String, Object> answerAction = new HashMap<>();
        answerAction.put("finish", finish);
        answerAction.put("data", data);
        JSONObject action = new JSONObject(answerAction);
        String actionStr = action.toJSONString();

        // Uses the unit key from unit rather than the unitKey extra read in initData.
        new Api(unit.unitKey, "submit", actionStr, new ApiCallBack() {
            @Override
            public void onResponse(String s, boolean s1) {
                // Every response path and the error path close the "s1" loading indicator that is
                // started right after request().
                loading.finish("s1");
                LogUtil.e("提交答案结果：" + s);
                JSONObject jsonObject = JsonUtil.toJSONObject(s);
                // A body that does not parse as JSON shows a busy message and changes nothing.
                if (jsonObject == null) {
                    Alert.open("服务器忙");
                    return;
                }

                JSONObject rt = jsonObject.getJSONObject("rt");
                boolean status = rt.getBooleanValue("s");
                // Only when rt.s is true are the stored answers removed and the score screen
                // opened. A false status shows rt.d.msg and keeps the data.
                if (status) {/*提交成功-清除数据*/
                    /*打开成绩页面-带回来最新的数据*/
                    clearSubmitData();
                    openMyScore();

                } else {
                    JSONObject d = rt.getJSONObject("d");
                    String msg = d.getString("msg");
                    Alert.open(msg);
                }
            }

            @Override
            public void onError(String s) {
                Alert.open("提交失败");
                loading.finish("s1");
            }
        }, ExamAnswerCardActivity.this).request();
        // Shows the "submitting" loading indicator under the "s1" key.
        loading.start("s1", "试卷提交中");
    }

    /**
     * Deletes the submitted answer node from the "s.startup" tree and writes the tree back.
     */
    private void clearSubmitData() {
        String path = curSubmitDataNotePath;
        String withdraw = Pdu.dp.get("s.startup");
        // Drops the first 10 characters of the path to get the node path inside "s.startup". The
        // path must therefore be at least 10 characters long.
        String removeNode = JsonUtil.removeNode(withdraw, path.substring(10));
        Log.e("TAG", "createSubmitData: " + removeNode);
        Pdu.dp.set("s.startup", JsonUtil.toJSONObject(removeNode));
    }

    /**
     * Starts a new copy of this screen in parse mode with the freshly scored data.
     */
    private void openMyScore() {
        Intent intent = new Intent(this, ExamAnswerCardActivity.class);
        intent.putExtra("action", "parse");
        // Stores questionsData back in the singleton, because the new instance's initData reads
        // its groups from there.
        ExamDataUtil.getInstance().setQuestionData(JSON.toJSONString(questionsData));
        intent.putExtra("unit", unit);
        intent.putExtra("type", type);
        intent.putExtra("qv_key", qv_key);
        intent.putExtra("se_id", se_id);
        // Passed in milliseconds here, unlike the analysis intents, because the parse summary
        // formats use_time directly.
        intent.putExtra("use_time", use_time);

        intent.putExtra("openType", "left");
        intent.putExtra("make_up", make_up);
        intent.putExtra("pb_unitData", pb_unitData);
        intent.putExtra("examGroup", examGroup);

        intent.putExtra("curSubmitDataNotePath", curSubmitDataNotePath);
        // Started for a result with REQUEST_CODE. Because no "ExamParseActivity" extra is set, the
        // new sheet shows the "查看解析" button.
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void reload(String unitKey) {

    }

    @Override
    public void wrongParseOnClick(int position) {

    }
}
