/*
 * Runs a timed exam screen. It reads the launch extras and any saved elapsed time, asks the server
 * to create the exam, and turns the returned questions, groups and shared-material ("qd") entries
 * into a list of JSON page strings. Those pages are shown in a ViewPager whose fragments are bound
 * lazily around the current page. A once-per-second timer task advances the elapsed seconds and
 * then either opens the submit dialog or turns the clock red, depending on the exam type. Answers,
 * favourites and statuses live in a persisted submit record at curSubmitDataNotePath, which
 * createSubmitData makes after the exam loads. Every get, set, add and submit method reads that
 * record, so none of them should run before it exists.
 */
package cn.net.normetor.welvinor.doctor.units.exam_doexam.page.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import cn.net.normetor.welvinor.doctor.units.exam_doexam.adapter.page.ExamDoPagerAdapter;
import cn.net.normetor.welvinor.doctor.units.exam_doexam.dialog.CommonDialog;
import cn.net.normetor.welvinor.doctor.units.exam_doexam.model.ExamDataUtil;
import cn.net.normetor.welvinor.doctor.units.exam_doexam.page.fragment.ExamBaseFragment;
import cn.net.normetor.welvinor.doctor.units.exam_doexam.page.fragment.ExamDoParentFragmentExer;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.ExerGroupBean;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.ExerStaticInfoBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;
import cn.net.normetor.welvinor.doctor.utils.SharedPreferencesHelper;
import cn.net.normetor.welvinor.doctor.utils.TimeUtils;
import cn.net.normetor.welvinor.doctor.widgets.ExerChildViewPager;
import cn.net.normetor.welvinor.doctor.widgets.PullToRefreshViewPager;
import cn.net.normetor.welvinor.doctor.widgets.dialog.ConfirmDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/*******************************************************************************
 * 考试做题页面
 ******************************************************************************/

public class ExamDoexamActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ViewPager> {
    /**
     * Exam kind from the intent. The value "normal" selects the volume-based time restore and the
     * red-clock timer behaviour; any other value selects the special or make-up restore and
     * automatic submit prompts.
     */
    public String type;
    public String action;
    private PullToRefreshViewPager mPullToRefreshViewPager;
    public ViewPager vpContent;
    public ExamDoPagerAdapter examDoPagerAdapter;
    public String pb_unitData;
    /**
     * Raw server response, stored only when the pager adapter is first created in getExamData.
     */
    public String rtData;
    private String use_exam_id;
    public String favoriteActiveUrl;
    public String favoriteUrl;
    /**
     * Raw display size in pixels, read once in initData.
     */
    public int screenHeight;
    public int screentWidth;
    private String make_up;
    private String exam_time;
    private String examGroup;
    /**
     * Parsed unit configuration. bindUnitData reads dialog texts and icons from it, and genUIList
     * reads question_type labels and the doexercise page config.
     */
    private JSONObject unitObject;
    /**
     * Teacher data from the "p.teacher" node. genUIList looks up a question's parser by its p.pm
     * key.
     */
    private JSONObject teacherObj;
    /* 存放uidata */
    public List<String> uiData;
    /**
     * Texts and command for the rest dialog, read from rest_confirm in bindUnitData. Button 0 is
     * cancel and button 1 is confirm.
     */
    private String dialogTitle;
    private String dialogDesc;
    private String DialogCancle;
    private String DialogSubmit;
    private String DialogCmdType;
    private String DialogCmdParam;
    private String examSubmitTitle;
    /**
     * Texts for the submit dialog, read from submit_confirm. Only the label of the first button is
     * used.
     */
    private String examSubmitDesc;
    private String examSubmitPositive;
    private String iconBack;
    private String iconSheet;
    private String iconTime;
    /**
     * quit_dialog_btn holds the raw JSON array of the quit buttons, which ConfirmOpen parses. When
     * it is null, back simply finishes the activity.
     */
    private String quit_dialog_title;
    private String quit_dialog_btn;
    private String quit_dialog_text;

    @Override
    public int bindLayout() {
        return R.layout.activity_exam_doexam;
    }

    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.btn_next)
    public Button btnNext;
    @BindView(R.id.fl_loading)
    FrameLayout flLoading;
    @BindView(R.id.activity_exer_doexercise)
    FrameLayout activityExerDoexercise;
    /**
     * Both positions are set in onPageSelected. lastPagePos lets the idle handler refresh the page
     * the user just left.
     */
    public int curPagePos = 0;
    public int lastPagePos = 0;
    /**
     * Storage path of this attempt's submit record, returned by Pdu.dp.newSubmitQueue("startup").
     * clearSubmitData expects it to begin with "s.startup.".
     */
    public String curSubmitDataNotePath;
    /**
     * Snapshot of the submit record as a JSON string, taken on the first createNoSubmitData call
     * and read by getNoSubmitData.
     */
    private String curNoSubmitData;
    private String qv_key;
    private String se_id;
    private String continues;
    /**
     * One ExerGroupBean per question group, in server order. The answer sheet and the score totals
     * read it.
     */
    public List<ExerGroupBean> questionsData;
    /**
     * Page for which the idle handler last ran loadPage. It keeps a scroll that ends on the same
     * page from rebinding.
     */
    private int tempPagePos = 0;
    public ExerStaticInfoBean exerStaticInfoBean;
    /**
     * The timer is set to null when the submit dialog opens, and startTime recreates it if it is
     * needed again.
     */
    private Timer timer = new Timer();
    /**
     * Elapsed exam time in seconds, increased once per tick. It is multiplied by 1000 wherever
     * milliseconds are expected (display, dialogs, intents).
     */
    private long time = 0;
    /**
     * Seconds already used, restored from a saved process node. Zero means the clock starts fresh.
     */
    private long use_time;
    private String exercise_time;
    private String examSubmitTime;
    /**
     * Start of the attempt in epoch seconds. It is either restored or set to
     * currentTimeMillis()/1000 on a fresh start, and it is saved into the submit record.
     */
    private long startTime = 0;
    /**
     * Set to 1 once the exam time has been exceeded. It is passed to CommonDialog so the dialogs
     * can reflect the overrun.
     */
    private int timeColor = 0;

    private SharedPreferencesHelper sp;
    /* 服务器时间戳 */
    Long ServerTimeTemp = (long) 0;

    /* 底部按钮的类型: 1=选择完成 3=下一题/下一组 */
    public int nextType = 3;

    /* 数据相关 */
    private final String format = "0.00";
    /**
     * Rounds to exactly two decimals, for example 3.456f becomes "3.46" and 3 becomes "3.00". It
     * is used for group scores and the total score.
     */
    DecimalFormat decimalFormat = new DecimalFormat(format);
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.iv_time)
    ImageView ivTime;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.fl_menu)
    FrameLayout flMenu;
    @BindView(R.id.fl_time)
    FrameLayout flTime;
    /**
     * Pager index to resume at, derived from static_info.locate and clamped to the page count in
     * bindUnitData.
     */
    private int lastExerLocation;
    /**
     * Total score. getSubmitData adds each group's correct-answer points to it.
     */
    float answerScore = 0;
    /**
     * For each group (same index as questionsData), the distinct qd keys other than "0" in
     * question order. genUIList fills it and genQdUIList reads it, so genUIList must run first.
     */
    private List<List<String>> qdKeyListList = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        // The type and continues extras are used with equals() directly below, so the launching
        // intent must supply both.
        type = getIntent().getStringExtra("type");
        qv_key = getIntent().getStringExtra("qv_key");
        se_id = getIntent().getStringExtra("se_id");
        action = getIntent().getStringExtra("action");
        continues = getIntent().getStringExtra("continues");
        use_exam_id = getIntent().getStringExtra("use_exam_id");
        examSubmitTime = getIntent().getStringExtra("examSubmitTime");
        exercise_time = getIntent().getStringExtra("exercise_time");
        make_up = getIntent().getStringExtra("make_up");
        exam_time = getIntent().getStringExtra("exam_time");
        examGroup = getIntent().getStringExtra("examGroup");

        // 获取手机的宽高度
        Display display = getWindowManager().getDefaultDisplay();
        // getHeight/getWidth give the raw display size and can include system decoration depending
        // on the device.
        screenHeight = display.getHeight();
        screentWidth = display.getWidth();

        //获取font-size
        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp32 = SkbApp.style.fontsize(32, false);
        sp36 = SkbApp.style.fontsize(36, false);
        sp38 = SkbApp.style.fontsize(38, false);
        sp48 = SkbApp.style.fontsize(48, false);
        sp60 = SkbApp.style.fontsize(60, false);
        sp72 = SkbApp.style.fontsize(72, false);

        favoriteActiveUrl = SkbApp.style.icon("favorite_active");
        favoriteUrl = SkbApp.style.icon("favorite");

        // A continued special exam restores used seconds and start time from the special_exam node
        // keyed by use_exam_id. A continued normal exam uses the volume node keyed by qv_key
        // instead.
        if (continues.equals("1") && use_exam_id != null && !type.equals("normal")) {
            JSONObject special_exam_use_time = Pdu.dp.getJsonObject("p.user.process.exam.special_exam." + use_exam_id);
            if (special_exam_use_time != null) {
                use_time = Long.parseLong(special_exam_use_time.getString("used_time"));
                startTime = Long.parseLong(special_exam_use_time.getString("user_start_time"));
            }
        } else if (continues.equals("1") && type.equals("normal")) {
            JSONObject volume_use_time = Pdu.dp.getJsonObject("p.user.process.exam.volume." + qv_key);
            if (volume_use_time != null) {
                use_time = Integer.parseInt(volume_use_time.getString("used_time"));
                startTime = Long.parseLong(volume_use_time.getString("user_start_time"));
            }
        }
        // A saved make-up record is checked whatever the continues flag is. For non-normal types
        // it overrides any values restored above.
        JSONObject chaBu_use_time = Pdu.dp.getJsonObject("p.user.process.exam.make_up." + use_exam_id);
        if (chaBu_use_time != null && !type.equals("normal")) {
            use_time = Long.parseLong(chaBu_use_time.getString("used_time"));
            startTime = Long.parseLong(chaBu_use_time.getString("user_start_time"));
        }
        sp = new SharedPreferencesHelper(this, "common");
        // Server timestamp saved in shared preferences, defaulting to the device clock.
        // MyTimerTask adds elapsedRealtime to it to compare against examSubmitTime.
        ServerTimeTemp = (Long) sp.getSharedPreference("serverTime", System.currentTimeMillis());
    }

    /**
     * Schedules a fresh MyTimerTask that runs immediately and then every 1000 ms. Each call adds a
     * task, so openDialog cancels the previous one before a dialog's resume path calls this again,
     * which keeps time advancing once per second.
     */
    public void startTime() {
        if (timer == null) {
            timer = new Timer();
        }
        timerTask = new MyTimerTask();
        timer.schedule(timerTask, 0
                , 1000);
    }

    private MyTimerTask timerTask;

    @Override
    public void initView(Bundle state, View view) {
        ButterKnife.bind(this, view);

        mPullToRefreshViewPager = view.findViewById(R.id.pull_refresh_viewpager);
        mPullToRefreshViewPager.setOnRefreshListener(this);
        // The pull-to-refresh wrapper hosts the real ViewPager. All page navigation goes through
        // this inner view.
        vpContent = mPullToRefreshViewPager.getRefreshableView();
        btnNext = view.findViewById(R.id.btn_next);
        bindColor();
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keep the previous position before overwriting it, so the idle branch below can
                // refresh the page that was left.
                lastPagePos = curPagePos;
                curPagePos = position;
                LogUtil.e("当前page位置:" + position);
                refreshBottomButton(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // ViewPager scroll states: 1 is dragging, 2 is settling and 0 is idle. The bottom
                // button is disabled for the whole movement and re-enabled only when it comes to
                // rest.
                switch (state) {
                    case 1:// 手势滑动
                        LogUtil.i("viewpager拖动状态");
                        btnNext.setEnabled(false);

                        break;
                    case 2:// 界面切换
                        LogUtil.i("viewpager沉降状态");
                        btnNext.setEnabled(false);

                        break;
                    case 0:// 滑动结束
                        btnNext.setEnabled(true);

                        LogUtil.i("viewpager空闲状态");

                        // Idle also fires after a drag that snaps back to the same page. Binding
                        // and refreshing happen only when the resting page actually changed.
                        if (tempPagePos == curPagePos) {
                            return;
                        }

                        tempPagePos = curPagePos;

                        loadPage();

                        // 上一页面刷新
                        Fragment item = examDoPagerAdapter.getItem(lastPagePos);
                        if (item == null) {
                            return;
                        } else if (item instanceof ExamDoParentFragmentExer) {
                            // 当前children刷新
                            String pgUiData = uiData.get(lastPagePos);
                            ExamDoParentFragmentExer examDoParentFragmentExer = (ExamDoParentFragmentExer) item;
                            int curChildPagerPos = examDoParentFragmentExer.curChildPagerPos;
                            if (!TextUtils.isEmpty(JsonUtil.toJSONObject(pgUiData).getJSONArray("uiList").getJSONObject(curChildPagerPos).getJSONObject("data").getJSONObject("question").getString("userAnswer"))) {
                                examDoParentFragmentExer.showParse2ChildPage(lastPagePos, curChildPagerPos);
                            }
                        }
                        break;
                }
            }
        });
    }


    private void bindColor() {
        topbarUnderline.setBackgroundColor(Style.gray4);

        btnNext.setBackgroundColor(Style.themeA1);
        btnNext.setTextColor(Style.white1);
    }

    /**
     * Binds the current page and its neighbours by setting isStartBindData and calling
     * startBindData. For example, curPagePos 0 of 5 pages binds pages 0 and 1, and curPagePos 2
     * binds pages 1, 2 and 3. It needs examDoPagerAdapter and uiData to be set.
     */
    private void loadPage() {
        Fragment item = examDoPagerAdapter.getItem(curPagePos);
        if (item != null) {
            ExamBaseFragment examBaseFragment = ((ExamBaseFragment) item);
            examBaseFragment.isStartBindData = true;
            examBaseFragment.startBindData();
            if (curPagePos - 1 >= 0) {
                Fragment item1 = examDoPagerAdapter.getItem(curPagePos - 1);

                if (item1 != null) {
                    ExamBaseFragment examBaseFragment1 = ((ExamBaseFragment) item1);
                    examBaseFragment1.isStartBindData = true;
                    examBaseFragment1.startBindData();
                }
            }
            if (curPagePos + 1 < uiData.size()) {
                Fragment item2 = examDoPagerAdapter.getItem(curPagePos + 1);

                if (item2 != null) {
                    ExamBaseFragment examBaseFragment2 = ((ExamBaseFragment) item2);
                    examBaseFragment2.isStartBindData = true;
                    examBaseFragment2.startBindData();
                }
            }
        }
    }

    @Override
    public void doBusiness() {
        // Loading key "a1" is finished either in the getExamData success path or in dataError.
        loading.start("a1", "");
        constructUnitData();
    }


    @Override
    public void onConstructUnitData(String pb_unitData, boolean invalid, String unitKey) {
        // The unit config and teacher data must be stored before create_exam, because bindUnitData
        // and genUIList read them when the server reply arrives.
        this.pb_unitData = pb_unitData;
        //试题配置信息
        unitObject = JsonUtil.toJSONObject(pb_unitData);
        //获取老师数据
        teacherObj = Pdu.dp.getJsonObject("p.teacher");
        create_exam();

    }

    private void create_exam() {
        // The request body uses qv_key as "qv_no" and the continues extra as "continue". Null
        // extras are simply left out of the JSON.
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("qv_no", qv_key);
        params.put("se_id", se_id);
        params.put("make_up", make_up);
        params.put("continue", continues);
        String s = new JSONObject(params).toJSONString();
        new Api(this.unit.unitKey, "create_exam", s, new ApiCallBack() {
            @Override
            public void onResponse(String rtData, boolean compressed) {
                getExamData(rtData);
            }

            @Override
            public void onError(String errorMsg) {
                dataError("网络错误，请检查数据连接");
            }
        }, this).request();
    }

    /**
     * Handles the create_exam reply. An unparseable reply alerts and closes the screen. When rt.s
     * is false, the message in rt.d.msg is shown and the screen closes. On success, the JSON is
     * turned into pages on an IO thread and the UI is set up on the main thread.
     */
    private void getExamData(String serverResData) {
        LogUtil.e(serverResData);
        final JSONObject serverResDataJsonObj = JsonUtil.toJSONObject(serverResData);
        if (serverResDataJsonObj == null) {
            Alert.open("服务器忙");
            loading.finish("a1");
            finish();
            return;
        }
        JSONObject rtObj = serverResDataJsonObj.getJSONObject("rt");
        Boolean s = rtObj.getBooleanValue("s");
        if (s) {
            Observable
                    .create(new Observable.OnSubscribe<List<String>>() {
                        @Override
                        public void call(Subscriber<? super List<String>> subscriber) {
                            // bindUnitData runs off the main thread because it parses and rebuilds
                            // every question into JSON strings. It also sets questionsData,
                            // exerStaticInfoBean and lastExerLocation as side effects.
                            uiData = bindUnitData(serverResDataJsonObj);
                            subscriber.onNext(uiData);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<String>>() {
                        @Override
                        public void call(List<String> uiData) {
                            loading.finish("a1");
                            if (uiData == null) {
                                Alert.open("数据加载错误...");
                                finish();
                            }
                            CommonUtil.bindImgWithColor(iconBack, Style.gray2, ivBack);
                            CommonUtil.bindImgWithColor(iconSheet, Style.gray2, ivMenu);

                            JSONObject root = serverResDataJsonObj.getJSONObject("rt");
                            JSONObject d = root.getJSONObject("d");
                            // A restored used time continues counting from where it stopped.
                            // Otherwise the clock starts at zero and the start is stamped now, in
                            // epoch seconds.
                            if (use_time != 0) {
                                time = use_time;
                            } else {
                                time = 0;
                                startTime = System.currentTimeMillis() / 1000;
                            }
                            // The numeric part of qv_key is passed as qv_no, for example "qv12"
                            // gives 12. The new submit record is seeded with the server's saved
                            // answer, favorite and wstatus objects.
                            createSubmitData(Integer.parseInt(qv_key.replace("qv", "")), d.getJSONObject("answer"), d.getJSONObject("favorite"), d.getJSONObject("wstatus"));
                            startTime();

                            // The first load creates the adapter. Any later load replaces the page
                            // list in the existing adapter.
                            if (examDoPagerAdapter == null) {
                                rtData = serverResData;
                                pb_unitData = ExamDoexamActivity.this.pb_unitData;
                                ExamDoexamActivity.this.uiData = uiData;
                                examDoPagerAdapter = new ExamDoPagerAdapter(getSupportFragmentManager(), uiData);
                                vpContent.setAdapter(examDoPagerAdapter);
                            } else {
                                examDoPagerAdapter.setuiDataList(uiData, true);
                            }
                            // Resume jumps to the saved page without animation. Position 0 needs
                            // no jump because the pager starts there.
                            if (lastExerLocation != 0) {
                                vpContent.setCurrentItem(lastExerLocation, false);

                            }
                            //刷新底部按钮状态
                            refreshBottomButton(lastExerLocation);
                            // 绑定页面
                            loadPage();
                        }
                    });
            // This runs on the response thread right after the conversion is scheduled, so the
            // overlay is hidden before the pages are ready.
            flLoading.setVisibility(View.GONE);

        } else {
            JSONObject dObj = rtObj.getJSONObject("d");
            String msg = dObj.getString("msg");
            dataError(msg);
        }
    }

    /**
     * Common failure path: ends the "a1" loading, shows the message and closes the activity.
     */
    private void dataError(String msg) {
        loading.finish("a1");
        Alert.open(msg);
        finish();
    }

    /**
     * 绑定单元数据
     **/
    private List<String> bindUnitData(JSONObject serverResDataJsonObj) {
        //  退出弹框闭环
        quit_dialog_title = JsonUtil.getJsonData(unitObject, "data.config.quit_confirm." + "title");
        quit_dialog_text = JsonUtil.getJsonData(unitObject, "data.config.quit_confirm." + "text");
        // The quit buttons are kept as a raw JSON string, and ConfirmOpen parses them when the
        // dialog opens.
        quit_dialog_btn = JsonUtil.getJsonData(unitObject, "data.config.quit_confirm." + "btns");
        //  交卷
        examSubmitTitle = JsonUtil.getJsonData(unitObject, "data.config.submit_confirm." + "title");
        examSubmitDesc = JsonUtil.getJsonData(unitObject, "data.config.submit_confirm." + "text");
        JSONArray submitbtn = JsonUtil.toJSONArray(JsonUtil.getJsonData(unitObject, "data.config.submit_confirm." + "btns"));
        // Only the first submit button's label is used, as the positive button of the submit
        // dialog.
        examSubmitPositive = JsonUtil.getJSONObject(submitbtn, 0).getString("label");
        // 休息弹框
        dialogTitle = JsonUtil.getJsonData(unitObject, "data.config.rest_confirm." + "title");
        dialogDesc = JsonUtil.getJsonData(unitObject, "data.config.rest_confirm." + "text");
        JSONArray btns = JsonUtil.toJSONArray(JsonUtil.getJsonData(unitObject, "data.config.rest_confirm." + "btns"));
        // The rest dialog needs at least two buttons: index 0 is cancel and index 1 is confirm.
        // The confirm button's cmd_click type and param are run when the user confirms.
        DialogCancle = JsonUtil.getJSONObject(btns, 0).getString("label");
        DialogSubmit = JsonUtil.getJSONObject(btns, 1).getString("label");
        //休息弹框第二个按钮对应的点击事件
        DialogCmdType = JsonUtil.getJSONObject(btns, 1).getJSONObject("cmd_click").getString("cmdType");
        DialogCmdParam = JsonUtil.getJSONObject(btns, 1).getJSONObject("cmd_click").getString("param");
        // 图标
        iconBack = JsonUtil.getJsonData(unitObject, "data.pages." + "doexam.topbar.btn_left.icon");
        // Each topbar icon name from config is resolved to a usable icon string through the app
        // style before being drawn.
        iconBack = SkbApp.style.iconStr(iconBack);
        iconSheet = JsonUtil.getJsonData(unitObject, "data.pages." + "doexam.topbar.btn_right.icon1");
        iconSheet = SkbApp.style.iconStr(iconSheet);
        iconTime = JsonUtil.getJsonData(unitObject, "data.pages." + "doexam.topbar.btn_right.icon2");
        iconTime = SkbApp.style.iconStr(iconTime);

        //答题卡关闭按钮图标
        iconClose = JsonUtil.getJsonData(unitObject, "data.pages." + "answer_sheet.topbar.btn_left.icon");
        iconClose = SkbApp.style.iconStr(iconClose);
        JSONObject rt = serverResDataJsonObj.getJSONObject("rt");
        JSONObject rt_d = rt.getJSONObject("d");
        // trimData must run before the locate lookup, because it sets exerStaticInfoBean and
        // questionsData.
        List<String> rtTrimDataUIList = trimData(rt_d, unitObject);
        if (exerStaticInfoBean != null && !TextUtils.isEmpty(exerStaticInfoBean.locate)) {
            String locate = exerStaticInfoBean.locate;
            // locate holds "groupIndex,questionIndex". For example, "1,2" resumes at the page
            // containing question 2 of group 1.
            String[] values = locate.split(",");
            lastExerLocation = getLastExerLocation(rtTrimDataUIList, values);
        }
        // A location that was not found comes back as the page count and is clamped to the last
        // page. For example, 12 pages with location 12 resumes at page 11.
        lastExerLocation = lastExerLocation < rtTrimDataUIList.size() ? lastExerLocation : rtTrimDataUIList.size() - 1;
        return rtTrimDataUIList;
    }

    /**
     * Sets the bottom button's label and nextType from the type of the current page's first item
     * and the next page's type. nextPosType stays 0 when there is no next page. For page types
     * other than 2 and 3, the label becomes empty and nextType is left unchanged.
     */
    public void refreshBottomButton(int position) {
        int nextPosType = 0;
        String uiItem = uiData.get(position);
        JSONObject jsonObject = JsonUtil.toJSONObject(uiItem);
        JSONArray jsonArray = jsonObject.getJSONArray("uiList");
        JSONObject jsonObject1 = jsonArray.getJSONObject(0);
        if (position < uiData.size() - 1) {
            JSONObject nextJsonObject = JsonUtil.toJSONObject(uiData.get(position + 1));
            if (nextJsonObject != null) {
                JSONObject jsonObject2 = nextJsonObject.getJSONArray("uiList").getJSONObject(0);
                //下一条条目类型
                nextPosType = jsonObject2.getIntValue("type");
            }
        }

        //当前条目类型
        int curType = jsonObject1.getIntValue("type");

        String pagerTitle = "";
        String curQuestionIndex = JsonUtil.getJsonData(jsonObject1, "data.cur_question_index");
        String maxSize = JsonUtil.getJsonData(jsonObject1, "data.max_size");

        // Type 2 is a group header page, and type 3 is a question page, possibly holding several
        // questions that share a qd.
        switch (curType) {
            case 2:
                nextType = 3;
                pagerTitle = "开始练习";
                break;
            case 3:
                // 获取当前child pager的位置来判断具体跳转页
                int curChildPagerPos = 0;
                Fragment item = examDoPagerAdapter.getItem(position);
                if (item != null && item instanceof ExamDoParentFragmentExer) {
                    ExamDoParentFragmentExer examDoParentFragmentExer = (ExamDoParentFragmentExer) item;
                    curChildPagerPos = examDoParentFragmentExer.curChildPagerPos;
                }
                JSONArray uiList = JsonUtil.toJSONObject(uiItem).getJSONArray("uiList");
                JSONObject question = uiList.getJSONObject(curChildPagerPos).getJSONObject("data").getJSONObject("question");
                // With no next page, only the final question of the final group shows the
                // answer-sheet label. The others show next question, so the child pager can still
                // advance.
                if (nextPosType == 0) {
                    String id = question.getString("id");
                    // 若下一页没数据，最后一题显示查看答题卡
                    pagerTitle = lastQ2CalBtnText(id, nextPosType);
                    nextType = 3;
                } else {
                    String t = question.getString("t");
                    // A multiple-choice question that already has an answer shows the
                    // finish-selection label and sets nextType 1, so the next tap confirms the
                    // selection instead of moving on.
                    if ("multiple".equals(t)) {
                        if (!TextUtils.isEmpty(question.getString("userAnswer"))) {
                            nextType = 1;
                            pagerTitle = "选择完成";
                        } else {
                            pagerTitle = nextType2Or3(nextPosType, curChildPagerPos, uiList, curQuestionIndex, maxSize);
                        }
                    } else {
                        pagerTitle = nextType2Or3(nextPosType, curChildPagerPos, uiList, curQuestionIndex, maxSize);
                    }
                }
                break;
        }
        btnNext.setText(pagerTitle);
    }

    /**
     * Compares the given id with the id of the last question in the last group of questionsData.
     * Only an exact match gives the answer-sheet label.
     */
    public String lastQ2CalBtnText(String id, int nextPosType) {
        String pagerTitle;
        List<ExerQuestionsBean> lastQuestionGroupAllData = questionsData.get(questionsData.size() - 1).questionList;
        String id1 = lastQuestionGroupAllData.get(lastQuestionGroupAllData.size() - 1).id;
        if (id.equals(id1)) {
            pagerTitle = "查看答题卡";
        } else {
            pagerTitle = "下一题";
        }
        return pagerTitle;
    }

    /**
     * Always resets nextType to 3. When groups exist (examGroup is not "[]"), a next page of type
     * 3 means next question, and a next header page means next group once the last child is
     * showing. Without groups, it compares the index strings. For example, cur_question_index "4"
     * and max_size "4" mean the fifth of five questions, which gives next group.
     */
    public String nextType2Or3(int nextPosType, int curChildPagerPos, JSONArray uiList, String curQuestionIndex, String maxSize) {
        boolean isLastChildPager = false;
        String pagerTitle;
        nextType = 3;
        if (!examGroup.equals("[]")) {
            // 判断children viewpager是最后一页使用下一组题
            if (3 == nextPosType) {
                pagerTitle = "下一题";
            } else {
                isLastChildPager = curChildPagerPos == uiList.size() - 1;
                if (isLastChildPager) {
                    pagerTitle = "下一组";
                } else {
                    pagerTitle = "下一题";
                }
            }

        } else {
            isLastChildPager = curQuestionIndex.equals(maxSize);
            if (isLastChildPager) {
                pagerTitle = "下一组";
            } else {
                pagerTitle = "下一题";
            }
        }
        return pagerTitle;
    }


    /**
     * Finds the pager index of the saved group and question. For qd pages, every child is checked;
     * for other question pages, only the first item is checked. Because each non-matching
     * iteration sets i + 1, a miss returns the page count. For example, locate "0,2" with pages
     * [header, q0, q1, q2] returns 3.
     */
    private int getLastExerLocation(List<String> rtTrimDataUIList, String[] values) {
        int group_index = Integer.parseInt(values[0]);
        int question_index = Integer.parseInt(values[1]);
        int exerLocation = 0;
        for (int i = 0; i < rtTrimDataUIList.size(); i++) {
            String uiItem = rtTrimDataUIList.get(i);
            JSONObject jsonObject = JsonUtil.toJSONObject(uiItem);
            JSONArray jsonArray = jsonObject.getJSONArray("uiList");
            JSONObject firstJSONObject = jsonArray.getJSONObject(0);
            // 当前条目类型
            int curPosType = firstJSONObject.getIntValue("type");
            if (curPosType == 3) {
                boolean juge = false;
                JSONArray qdInfo = jsonObject.getJSONArray("qdInfo");
                if (qdInfo != null) {
                    for (int k = 0; k < jsonArray.size(); k++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(k);
                        JSONObject data = jsonObject1.getJSONObject("data");
                        int cur_group_index1 = data.getIntValue("cur_group_index");
                        int cur_question_index1 = data.getIntValue("cur_question_index");
                        if (group_index == cur_group_index1 && question_index == cur_question_index1) {
                            juge = true;
                        }
                    }
                    if (juge) {
                        exerLocation = i;
                        break;
                    }
                } else {
                    JSONObject firstJSONObject1 = jsonArray.getJSONObject(0);
                    JSONObject data = firstJSONObject1.getJSONObject("data");
                    int cur_group_index1 = data.getIntValue("cur_group_index");
                    int cur_question_index1 = data.getIntValue("cur_question_index");
                    if (group_index == cur_group_index1 && question_index == cur_question_index1) {
                        exerLocation = i;
                        break;
                    }
                }
            }
            exerLocation = i + 1;
        }
        return exerLocation;
    }

    @Override
    public void onBackPressed() {
        // Back does not close directly: it pauses the timer and shows the quit dialog, or finishes
        // if no quit buttons are configured.
        openDialog(0);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ViewPager> refreshView) {

        // Pulling does not reload anything; the refresh is completed straight away.
        mPullToRefreshViewPager.onRefreshComplete();
    }

    @OnClick({R.id.btn_next, R.id.fl_back, R.id.fl_time, R.id.fl_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // 底部按钮点击
                bottomBtnClick();

                break;
            case R.id.fl_back:
                openDialog(0);
                break;
            case R.id.fl_menu:
                openAnswerCard("bottom");
                break;
            case R.id.fl_time:
                openDialog(1);
                break;
            default:
                break;
        }
    }

    /* 1=选择完成 3=下一题/下一组 */
    private void bottomBtnClick() {
        // nextType 1 asks the current group fragment to finish the multiple-choice selection and
        // then switches back to navigation. nextType 3 moves to the next child question inside the
        // group, or to the next page once the last child is showing.
        switch (nextType) {
            case 1:
                // 点击继续选择选择完成，调三类型下一题
                Fragment item = examDoPagerAdapter.getItem(curPagePos);
                if (item == null) {
                    return;
                } else if (item instanceof ExamDoParentFragmentExer) {
                    ((ExamDoParentFragmentExer) item).choose2complete();
                }
                nextType = 3;

                break;
            case 3:
                Fragment item1 = examDoPagerAdapter.getItem(curPagePos);
                if (item1 != null && item1 instanceof ExamDoParentFragmentExer) {
                    ExamDoParentFragmentExer examDoParentFragmentExer = (ExamDoParentFragmentExer) item1;
                    ExerChildViewPager vpChildContent = examDoParentFragmentExer.vpChildContent;
                    int curChildPagerTotal = examDoParentFragmentExer.curChildPagerTotal;
                    int curChildPagerPos = examDoParentFragmentExer.curChildPagerPos;
                    if (curChildPagerTotal - 1 > curChildPagerPos) {
                        vpChildContent.setCurrentItem(curChildPagerPos + 1);
                    } else {
                        btnNextEvent();
                    }
                } else {
                    btnNextEvent();
                }

                break;
            default:
                break;
        }
    }

    /**
     * The question data goes to the answer sheet through the ExamDataUtil singleton as JSON, not
     * as an extra. use_time is sent in milliseconds. Request code 1 is the one onActivityResult
     * checks for a jump back.
     */
    public void openAnswerCard(String openType) {
        Intent intent = new Intent(this, ExamAnswerCardActivity.class);
        intent.putExtra("type", this.type);
        intent.putExtra("action", "submit");
        intent.putExtra("openType", openType);
        ExamDataUtil.getInstance().setQuestionData(JSON.toJSONString(this.questionsData));
        intent.putExtra("unit", unit);
        intent.putExtra("se_id", se_id);
        intent.putExtra("qv_key", qv_key);
        intent.putExtra("use_time", time * 1000);
        intent.putExtra("examSubmitTime", examSubmitTime);
        intent.putExtra("exercise_time", exercise_time);
        intent.putExtra("pb_unitData", pb_unitData);
        intent.putExtra("exam_time", exam_time);
        intent.putExtra("examGroup", examGroup);
        intent.putExtra("make_up", make_up);
        intent.putExtra("curSubmitDataNotePath", curSubmitDataNotePath);
        startActivityForResult(intent, 1);
        // "bottom" opens the sheet sliding up while this screen stays in place. Other open types
        // keep the default transition.
        if (openType.equals("bottom")) {
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.activity_stay);
        }
    }

    /**
     * On the last page the button opens the answer sheet. Otherwise it moves the pager forward one
     * page with animation.
     */
    public void btnNextEvent() {
        if (curPagePos == examDoPagerAdapter.getCount() - 1) {
            openAnswerCard("bottom");
        } else {
            mPullToRefreshViewPager.getRefreshableView().setCurrentItem(curPagePos + 1);
        }
    }

    /**
     * Every dialog pauses the clock by cancelling the current timer task and greys the timer icon.
     * Type 0 is quit, type 1 is rest and type 2 is submit. Cancelling in the rest dialog, or in
     * the quit dialog's negative path, calls startTime again.
     */
    private void openDialog(int type) {
        ivTime.setBackground(getResources().getDrawable(R.drawable.shape_timer_gary));
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (type == 0 || type == 1) {
            if (type == 0) {
                if (quit_dialog_btn == null) {
                    finish();
                    return;
                }
                ConfirmOpen(quit_dialog_title, quit_dialog_text, quit_dialog_btn);
            } else { // 休息弹框
                CommonDialog commonDialog = new CommonDialog(this, R.style.AlertDialogStyle, timeColor, new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            ivTime.setBackground(getResources().getDrawable(R.drawable.shape_timer_white));
                            Pdu.cmd.run(ExamDoexamActivity.this, DialogCmdType, DialogCmdParam);
                        } else {
                            ivTime.setBackground(getResources().getDrawable(R.drawable.shape_timer_white));
                            startTime();
                        }
                    }
                });
                // The rest dialog text ends with the elapsed time, formatted from time in
                // milliseconds. For example, 90 seconds is passed as "90000".
                commonDialog.setTitle(dialogTitle).setDesc(dialogDesc + TimeUtils.getStrDiff(String.valueOf(time * 1000))).setPositiveButton(DialogSubmit).setNegativeButton(DialogCancle).show();
            }
        }
        // Submit cancels and drops the whole Timer, not just the task. This also stops MyTimerTask
        // from reopening this dialog on the next tick. Neither button of the submit dialog
        // restarts the clock.
        if (type == 2) {          //交卷
            if (null != timer) {
                timer.cancel();
                timer = null;
            }
            CommonDialog commonDialog = new CommonDialog(this, R.style.AlertDialogStyle, timeColor, new CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    ivTime.setBackground(getResources().getDrawable(R.drawable.shape_timer_white));
                    if (confirm) {
                        examSubmit(true);
                    }
                }
            });
            commonDialog.setTitle(examSubmitTitle).setDesc(examSubmitDesc + TimeUtils.getStrDiff(String.valueOf(time * 1000))).setPositiveButton(examSubmitPositive).show();
        }

    }

    public void quit(Activity activity) {
        // Submits the current record as unfinished. On success the record is cleared and the unit
        // is closed through the "closeUnit" command.
        ExamDoexamActivity activity2 = (ExamDoexamActivity) activity;
        activity2.examSubmit(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Tears down anything still running: the loading indicator and both the timer task and the
        // timer, so no tick touches views after destruction.
        if (loading.isShow()) {
            loading.finish();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Builds the submit payload from the stored record plus the elapsed seconds. Score and
     * group_score are sent only when finish is true; otherwise they are null. The submit record
     * must exist, because its start_time is read. Loading "s1" starts after the request is issued
     * and is ended in both callbacks.
     */
    private void examSubmit(boolean finish) {
        final boolean isFinish = finish;
        JSONArray groupScoresToJsonArray = null;
        if (isFinish) {
            groupScoresToJsonArray = getSubmitData();
        }
        // The total is rounded to two decimals, passed through CommonUtil.subZeroAndDot and parsed
        // back to a float before it is sent.
        String format = decimalFormat.format(answerScore);
        answerScore = Float.parseFloat(CommonUtil.subZeroAndDot(format));
        JSONObject startupToJsonObject = Pdu.dp.getJsonObject(curSubmitDataNotePath);
        long startTime = startupToJsonObject.getLong("start_time");
        JSONObject answer = startupToJsonObject.getJSONObject("answer");
        JSONObject favorite = startupToJsonObject.getJSONObject("favorite");
        JSONObject dataMap = new JSONObject();
        dataMap.put("answer", answer);
        dataMap.put("favorite", favorite);
        dataMap.put("used_time", time);
        dataMap.put("start_time", startTime);
        dataMap.put("score", isFinish ? answerScore : null);
        dataMap.put("group_score", groupScoresToJsonArray);
        dataMap.put("qv_no", this.qv_key);
        dataMap.put("se_id", se_id);
        dataMap.put("type", this.type);
        dataMap.put("make_up", make_up);
        Map<String, Object> extraData = new HashMap<>();
        extraData.put("finish", finish);
        extraData.put("data", dataMap);
        String s = new JSONObject(extraData).toJSONString();
        new Api(unit.unitKey, "submit", s, new ApiCallBack() {
            @Override
            public void onResponse(String rtData, boolean compressed) {
                loading.finish("s1");
                LogUtil.e("提交答案结果：" + rtData);
                JSONObject rtDataJsonObj = JsonUtil.toJSONObject(rtData);
                if (rtDataJsonObj == null) {
                    Alert.open("服务器忙");
                    return;
                }
                JSONObject rtObj = rtDataJsonObj.getJSONObject("rt");
                boolean result = rtObj.getBooleanValue("s");

                // Both outcomes remove the stored record. An unfinished submit closes the unit,
                // and a finished one opens the answer sheet in parse mode to show the result.
                if (result) {
                    if (!isFinish) {
                        clearSubmitData();
                        Pdu.cmd.run(ExamDoexamActivity.this, "closeUnit", null);
                    } else {
                        // 清当前item
                        clearSubmitData();
                        openMyScore();
                    }
                } else {
                    JSONObject dObj = rtObj.getJSONObject("d");
                    Alert.open(dObj.getString("msg"));
                }
            }

            @Override
            public void onError(String errorMsg) {
                Alert.open("提交失败");
                loading.finish("s1");
            }
        }, this).request();
        loading.start("s1", "试卷提交中");
    }

    /**
     * For each group, sums answerScore over questions whose status is 1 (correct). For example, a
     * group with correct 2, wrong, and correct 1.5 adds "3.5"-style text after formatting, and 3.5
     * is added to answerScore.
     */
    private JSONArray getSubmitData() {
        JSONArray groupScoresToJsonArray = new JSONArray();
        // 正确得分点
        for (int i = 0; i < questionsData.size(); i++) {
            List<ExerGroupBean.QuestionBean> questionListInfo1 = questionsData.get(i).questionListInfo;
            float genErrorNotionsCount = 0;
            //一组的分
            for (int j = 0; j < questionListInfo1.size(); j++) {
                if (questionListInfo1.get(j).answerStatusCode == 1) {
                    genErrorNotionsCount = genErrorNotionsCount + questionListInfo1.get(j).answerScore;
                }
            }
            String format2 = decimalFormat.format(genErrorNotionsCount);
            String groupScore = CommonUtil.subZeroAndDot(format2);
            //一组的分
            groupScoresToJsonArray.add(groupScore);
            answerScore = answerScore + genErrorNotionsCount;
        }
        return groupScoresToJsonArray;
    }

    /**
     * Removes this attempt's subtree from the "s.startup" node. The path prefix "s.startup." is
     * stripped to get the key, so "s.startup.x" removes "x".
     */
    private void clearSubmitData() {
        String s = this.curSubmitDataNotePath;
        String startup = Pdu.dp.get("s.startup");
        String subNoteKey = s.substring("s.startup.".length());
        String removeNode = JsonUtil.removeNode(startup, subNoteKey);
        Pdu.dp.set("s.startup", JsonUtil.toJSONObject(removeNode));
    }

    /**
     * Opens the answer sheet with action "parse", sliding in from the left, after a finished
     * submit.
     */
    private void openMyScore() {
        Intent intent = new Intent(this, ExamAnswerCardActivity.class);
        intent.putExtra("action", "parse");
        ExamDataUtil.getInstance().setQuestionData(JSON.toJSONString(this.questionsData));
        intent.putExtra("unit", unit);
        intent.putExtra("type", type);
        intent.putExtra("qv_key", qv_key);
        intent.putExtra("se_id", se_id);
        intent.putExtra("use_time", time * 1000);
        intent.putExtra("openType", "left");
        intent.putExtra("pb_unitData", pb_unitData);
        intent.putExtra("exam_time", exam_time);
        intent.putExtra("make_up", make_up);
        intent.putExtra("curSubmitDataNotePath", curSubmitDataNotePath);
        startActivityForResult(intent, 1);
    }

    /**
     * 数据处理 保留一些ui显示必须要处理的字段
     */
    public List<String> trimData(JSONObject rootData, JSONObject unitObject) {
        // Order matters: complexData sets the static info, questionsData builds the beans, and
        // genUIList fills qdKeyListList, which genQdUIList then consumes.
        complexData(rootData);

        JSONArray questionsJsonArray = rootData.getJSONArray("questions");
        JSONArray groupsJsonArray = rootData.getJSONArray("groups");
        JSONObject answerJsonObject = rootData.getJSONObject("answer");
        questionsData = questionsData(questionsJsonArray, groupsJsonArray, answerJsonObject);

        List<String> uiList = genUIList(questionsData, groupsJsonArray, unitObject, rootData);
        List<String> trimData = genQdUIList(uiList, rootData);

        return trimData;
    }

    /**
     * 解析static_info
     */
    public void complexData(JSONObject rootData) {
        // Maps static_info onto ExerStaticInfoBean. Its locate field drives the resume position.
        JSONObject static_info_jsonObject = rootData.getJSONObject("static_info");
        exerStaticInfoBean = JsonUtil.toJSONObject(static_info_jsonObject, ExerStaticInfoBean.class);
    }

    /**
     * Each inner array of questions is one group. Answers are looked up by question id: r == 1
     * marks correct (status 1), any other r marks wrong (status 2), and unanswered questions keep
     * the default status. Group titles are taken from groups by the same index.
     */
    public List<ExerGroupBean> questionsData(JSONArray questionsJsonArray, JSONArray groupInfosJsonArray, JSONObject answersJsonObject) {
        // 存放题的数据信息
        List<ExerGroupBean> questionsData = new ArrayList<>();

        if (questionsJsonArray != null) {
            /* 共有多少个组 */
            for (int i = 0; i < questionsJsonArray.size(); i++) {
                JSONArray questionGroupJsonArray = questionsJsonArray.getJSONArray(i);
                // 一组题的信息
                List<ExerQuestionsBean> questionList = new ArrayList<>();
                List<ExerGroupBean.QuestionBean> questionListInfo = new ArrayList<>();

                for (int j = 0; j < questionGroupJsonArray.size(); j++) {
                    JSONObject questionJsonObject = questionGroupJsonArray.getJSONObject(j);
                    ExerQuestionsBean questionExerJavabean = questionJsonObject.toJavaObject(ExerQuestionsBean.class);
                    questionList.add(questionExerJavabean);

                    ExerGroupBean.QuestionBean exerQuestionInfo = new ExerGroupBean.QuestionBean();
                    exerQuestionInfo.groupQuestionIndex = j;
                    // 若answer为空
                    if (answersJsonObject != null) {
                        JSONObject answerJsonObject = answersJsonObject.getJSONObject(questionExerJavabean.id);
                        if (answerJsonObject != null) {
                            int answerStatusCode = answerJsonObject.getIntValue("r");
                            if (answerStatusCode == 1) {
                                // 正确
                                exerQuestionInfo.answerStatusCode = 1;
                            } else {
                                // 错误
                                exerQuestionInfo.answerStatusCode = 2;
                            }
                            exerQuestionInfo.answerSelect = answerJsonObject.getString("a");
                            exerQuestionInfo.answerScore = answerJsonObject.getFloatValue("s");
                        }
                    }
                    questionListInfo.add(exerQuestionInfo);
                }

                ExerGroupBean exerGroupBean = new ExerGroupBean();
                exerGroupBean.questionList = (questionList);
                exerGroupBean.questionListInfo = (questionListInfo);
                if (groupInfosJsonArray != null) {
                    JSONObject groupInfoJsonObject = groupInfosJsonArray.getJSONObject(i);
                    exerGroupBean.groupTitle = groupInfoJsonObject.getString("title");
                }
                questionsData.add(exerGroupBean);
            }
        }

        return questionsData;
    }

    public List<String> genUIList(List<ExerGroupBean> questionsData, JSONArray groupInfosJsonArray, JSONObject unitObject, JSONObject rootData) {
        List<String> uiList = new ArrayList<>();
        /* 临时存放 里头都是qd */
        List<String> qdKeyList;

        // Cleared on every build, so a reload does not append stale qd keys from a previous
        // conversion.
        qdKeyListList.clear();

        JSONObject unitDataJsonObject = unitObject.getJSONObject("data");
        /* 共有多少个组 */
        for (int i = 0; i < questionsData.size(); i++) {
            // 一组题的信息
            List<ExerQuestionsBean> questionList = questionsData.get(i).questionList;
            qdKeyList = new ArrayList<>();
            // A header page of type 2 is added for each group only when group info exists and
            // examGroup is not "[]".
            if (groupInfosJsonArray != null && groupInfosJsonArray.size() > 0 && !examGroup.equals("[]")) {
                // 一组的顶部条目
                Map<String, Object> groupDataMap = new HashMap<>();
                groupDataMap.put("type", 2);
                JSONObject groupDataJsonObject = groupInfosJsonArray.getJSONObject(i);
                groupDataMap.put("data", groupDataJsonObject);
                uiList.add(new JSONObject(groupDataMap).toJSONString());
            }
            for (int j = 0; j < questionList.size(); j++) {
                ExerQuestionsBean questionExerJavabean = questionList.get(j);

                String qd = questionExerJavabean.qd;
                // The qd "0" marks a question without shared material. Other qd keys are recorded
                // once per group, in first-seen order.
                if (!"0".equals(qd) && !qdKeyList.contains(qd)) {
                    qdKeyList.add(qd);
                }

                String questionId = questionExerJavabean.id;
                Map conditions = new HashMap<>();
                conditions.put("cur_group_index", i);
                conditions.put("group_title", "第" + (i + 1) + "组");
                conditions.put("question", JSON.toJSON(questionExerJavabean));
                conditions.put("cur_question_index", j);
                // max_size is the last index, not the count. A group of 5 questions stores 4,
                // which nextType2Or3 compares with cur_question_index.
                conditions.put("max_size", questionList.size() - 1);
                // The label is looked up by the question's t value in config.question_type.
                conditions.put("question_type", unitDataJsonObject.getJSONObject("config").getJSONObject("question_type").getString(questionExerJavabean.t));

                if (questionExerJavabean.p != null) {
                    String pm = questionExerJavabean.p.pm;
                    conditions.put("parseman", teacherObj.getJSONObject(pm));
                }
                conditions.put("doexercise", unitDataJsonObject.getJSONObject("pages").getJSONObject("doexercise"));

                // A per-question note is attached by question id when the response has a "note"
                // object.
                JSONObject noteJsonObj = rootData.getJSONObject("note");
                if (noteJsonObj != null) {
                    conditions.put("note", noteJsonObj.getJSONObject(questionId));
                }
                Map<String, Object> extraDataMap = new HashMap<>();
                extraDataMap.put("type", 3);
                extraDataMap.put("data", new JSONObject(conditions));
                uiList.add(new JSONObject(extraDataMap).toJSONString());
            }

            qdKeyListList.add(qdKeyList);
        }

        return uiList;
    }

    /**
     * 添加qd liebiao
     */
    private List<String> genQdUIList(List<String> uiList, JSONObject rootData) {
        List<String> qdUiList = new ArrayList<>();
        // 每组一个map: qd -> 该组内此qd的所有条目
        List<Map<String, List<String>>> group2QdUi = new ArrayList<>();

        for (int i = 0; i < qdKeyListList.size(); i++) {
            Map<String, List<String>> qd2QdUi = new HashMap<>();

            List<String> qdKeys = qdKeyListList.get(i);
            for (int k = 0; k < qdKeys.size(); k++) {
                String qdKey = qdKeys.get(k);
                List<String> qdUis = new ArrayList<>();
                for (int j = 0; j < uiList.size(); j++) {
                    String uiItem = uiList.get(j);
                    JSONObject uiData = JsonUtil.toJSONObject(uiItem);
                    int itemType = uiData.getIntValue("type");
                    if (itemType != 3) {
                        continue;
                    }

                    JSONObject data = uiData.getJSONObject("data");
                    String qd = data.getJSONObject("question").getString("qd");
                    int groupIndex = data.getIntValue("cur_group_index");
                    // The group index check keeps the same qd in different groups separate. The
                    // contains check drops identical item strings.
                    if (qdKey.equals(qd) && !qdUis.contains(uiItem) && groupIndex == i) {
                        qdUis.add(uiItem);
                    }
                }
                qd2QdUi.put(qdKey, qdUis);
            }
            group2QdUi.add(qd2QdUi);
        }

        JSONObject qdInfo = rootData.getJSONObject("qd");
        List<String> cacheQdKeys = new ArrayList<>();   // 相同qd 不在同组 不该用来判断
        for (int i = 0; i < uiList.size(); i++) {
            String uiItem = uiList.get(i);
            List<JSONObject> qdUis = new ArrayList<>();

            JSONObject uiData = JsonUtil.toJSONObject(uiItem);
            int itemType = uiData.getIntValue("type");
            if (itemType != 3) {
                qdUis.add(JsonUtil.toJSONObject(uiItem));
                Map<String, Object> condit = new HashMap<>();
                condit.put("uiList", qdUis);
                condit.put("qdInfo", null);
                qdUiList.add(new JSONObject(condit).toJSONString());
                continue;
            }
            JSONObject data = uiData.getJSONObject("data");
            String qd = data.getJSONObject("question").getString("qd");
            int groupIndex = data.getIntValue("cur_group_index");
            int cur_question_index = data.getIntValue("cur_question_index");
            if (!"0".equals(qd)) {
                // A qd already emitted in this group is skipped, since its page already holds
                // every matching item. The cache key combines group and qd, so the same qd in a
                // later group still gets its own page.
                if (cacheQdKeys.contains(groupIndex + "_" + qd) && cur_question_index != 0) {  // 防止下一组相同Qd被跳过
                    continue;
                }
            } else {
                qdUis.add(JsonUtil.toJSONObject(uiItem));
                Map<String, Object> condit = new HashMap<>();
                condit.put("uiList", qdUis);
                condit.put("qdInfo", null);
                qdUiList.add(new JSONObject(condit).toJSONString());
                continue;
            }
            Map<String, List<String>> stringListMap = group2QdUi.get(groupIndex);

            List<String> qdUis1 = stringListMap.get(qd);
            for (int k = 0; k < qdUis1.size(); k++) {
                String s = qdUis1.get(k);
                qdUis.add(JsonUtil.toJSONObject(s));
            }

            Map<String, Object> condit = new HashMap<>();
            condit.put("uiList", qdUis);
            // The shared material list for the page is taken from the response's "qd" object by
            // key, or is null when there is none.
            condit.put("qdInfo", qdInfo != null ? qdInfo.getJSONArray(qd) : null);
            qdUiList.add(new JSONObject(condit).toJSONString());

            cacheQdKeys.add(groupIndex + "_" + qd);
        }
        return qdUiList;
    }

    /**
     * Creates a new persisted submit queue entry and stores the initial answer, favorite and
     * wstatus state with the current elapsed seconds and start time. curSubmitDataNotePath is set
     * here, and the later accessors depend on it.
     */
    private void createSubmitData(int qv_no, Object answer, Object favorite, Object wstatus) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("answer", answer);
        dataMap.put("favorite", favorite);
        dataMap.put("wstatus", wstatus);
        dataMap.put("qzwstatus", null);
        dataMap.put("used_time", time);
        dataMap.put("start_time", startTime);
        dataMap.put("make_up", make_up);
        dataMap.put("type", this.type);
        dataMap.put("qv_no", this.qv_key);
        dataMap.put("se_id", se_id);
        dataMap.put("action", "submit_exam_doexam");

        curSubmitDataNotePath = Pdu.dp.newSubmitQueue("startup");
        Pdu.dp.set(curSubmitDataNotePath, new JSONObject(dataMap));
    }

    /**
     * @param answer     {$qdKey : JSONObject}
     * @param favorite   {$qdKey : Boolean}
     * @param wstatus    {$qdKey : Integer}
     */
    public void addSubmitData(int qv_no, JSONObject answer, JSONObject favorite, JSONObject wstatus) {
        String curSubmitData = Pdu.dp.get(curSubmitDataNotePath);
        if (!TextUtils.isEmpty(curSubmitData)) {
            JSONObject dataMap = JsonUtil.toJSONObject(curSubmitData);
            JSONObject dataAnswer = dataMap.getJSONObject("answer");
            if (dataAnswer == null) {
                dataMap.put("answer", answer);
            } else {
                updateSubmitJsonObj(dataAnswer, answer);
            }

            JSONObject dataFavorite = dataMap.getJSONObject("favorite");
            if (dataFavorite == null) {
                dataMap.put("favorite", favorite);
            } else {
                updateSubmitJsonObj(dataFavorite, favorite);
            }

            JSONObject dataWstatus = dataMap.getJSONObject("wstatus");
            if (dataWstatus == null) {
                dataMap.put("wstatus", wstatus);
            } else {
                updateSubmitJsonObj(dataWstatus, wstatus);
            }

            Pdu.dp.set(curSubmitDataNotePath, dataMap);
        } else {
            createSubmitData(qv_no, answer, favorite, wstatus);
        }
    }

    /**
     * Adds keys of jsonObj that dataJsonObj lacks and never overwrites existing keys. For example,
     * stored {a:1} with new {a:2, b:3} becomes {a:1, b:3}. A null jsonObj changes nothing.
     */
    private void updateSubmitJsonObj(JSONObject dataJsonObj, JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        Set<String> jsonKeys = jsonObj.keySet();
        Set<String> dataKeys = dataJsonObj.keySet();
        for (String jsonKey : jsonKeys) {
            if (!dataKeys.contains(jsonKey)) {
                dataJsonObj.put(jsonKey, jsonObj.get(jsonKey));
            }
        }
    }

    /**
     * Returns the answer, favorite flag and work status for one qd key as JSON. With no stored
     * record, it returns answer null, favorite false and wstatus 0.
     */
    public String getSubmitData(String qdKey) {
        Map<String, Object> answerStat = new HashMap<>();
        answerStat.put("answer", null);
        answerStat.put("favorite", false);
        answerStat.put("wstatus", 0);
        String answerStatJsonString = new JSONObject(answerStat).toJSONString();

        String curSubmitData = Pdu.dp.get(curSubmitDataNotePath);
        if (TextUtils.isEmpty(curSubmitData)) {
            return answerStatJsonString;
        }

        JSONObject submitJsonObj = JsonUtil.toJSONObject(curSubmitData);
        JSONObject answer = submitJsonObj.getJSONObject("answer");
        JSONObject answerStr = answer != null ? answer.getJSONObject(qdKey) : null;
        JSONObject favorite = submitJsonObj.getJSONObject("favorite");
        boolean favoriteBool = favorite != null ? favorite.getBooleanValue(qdKey) : false;
        JSONObject wstatus = submitJsonObj.getJSONObject("wstatus");
        int wstatusVal = wstatus != null ? wstatus.getIntValue(qdKey) : 0;

        answerStat.clear();
        answerStat.put("answer", answerStr);
        answerStat.put("favorite", favoriteBool);
        answerStat.put("wstatus", wstatusVal);
        return new JSONObject(answerStat).toJSONString();
    }

    /**
     * 记录某题的答案、做题状态和收藏状态
     */
    public void setSubmitData(String qdKey, Object pic_answer, boolean favorite, int status) {
        JSONObject submitDataJsonObj = Pdu.dp.getJsonObject(curSubmitDataNotePath);
        if (submitDataJsonObj == null) {
            submitDataJsonObj = new JSONObject();
        }

        if (pic_answer != null) {
            JSONObject answer = submitDataJsonObj.getJSONObject("answer");
            if (answer != null) {
                answer.put(qdKey, pic_answer);
            } else {
                Map<String, Object> answerJavaMap = new HashMap<>();
                answerJavaMap.put(qdKey, pic_answer);
                submitDataJsonObj.put("answer", new JSONObject(answerJavaMap));
            }
        }

        if (status != 0) {
            JSONObject wstatus = submitDataJsonObj.getJSONObject("wstatus");
            if (wstatus != null) {
                wstatus.put(qdKey, status);
            } else {
                Map<String, Object> wstatusJavaMap = new HashMap<>();
                wstatusJavaMap.put(qdKey, status);
                submitDataJsonObj.put("wstatus", new JSONObject(wstatusJavaMap));
            }

            JSONObject qzwstatus = submitDataJsonObj.getJSONObject("qzwstatus");
            if (qzwstatus != null) {
                qzwstatus.put(qdKey, status);
            } else {
                Map<String, Object> qzwstatusJavaMap = new HashMap<>();
                qzwstatusJavaMap.put(qdKey, status);
                submitDataJsonObj.put("qzwstatus", new JSONObject(qzwstatusJavaMap));
            }
        }

        JSONObject favoriteJsonObj = submitDataJsonObj.getJSONObject("favorite");
        if (favoriteJsonObj != null) {
            favoriteJsonObj.put(qdKey, favorite);
        } else {
            Map<String, Object> favoriteJavaMap = new HashMap<>();
            favoriteJavaMap.put(qdKey, favorite);
            submitDataJsonObj.put("favorite", new JSONObject(favoriteJavaMap));
        }

        submitDataJsonObj.put("used_time", time);

        Pdu.dp.set(curSubmitDataNotePath, submitDataJsonObj);
    }

    public void deleteSubmitDataById(String id) {
        // Drops one entry from the stored answers by id and writes the whole record back. The
        // record must exist, because its answer field is read directly.
        JSONObject bigAnswerJsonObject = JsonUtil.toJSONObject(Pdu.dp.get(curSubmitDataNotePath));
        JSONObject answerJsonObject = bigAnswerJsonObject.getJSONObject("answer");
        if (answerJsonObject != null) {
            answerJsonObject.remove(id);
        }
        bigAnswerJsonObject.put("answer", answerJsonObject);
        Pdu.dp.set(curSubmitDataNotePath, bigAnswerJsonObject);
    }

    private String iconClose;

    /**
     * The first call snapshots the stored record as a string for getNoSubmitData. Every call then
     * clears the record's wstatus node through the ".wstatus" sub-path.
     */
    public void createNoSubmitData() {
        if (TextUtils.isEmpty(curNoSubmitData)) {
            curNoSubmitData = Pdu.dp.get(curSubmitDataNotePath);
        } else {
            JSONObject submitDataJsonObj = JsonUtil.toJSONObject(Pdu.dp.get(curSubmitDataNotePath));
            JSONObject noSubmitDataJsonObj = JsonUtil.toJSONObject(curNoSubmitData);

            Set<String> submitJsonKeys = submitDataJsonObj.keySet();
            Set<String> noSubmitJsonKeys = noSubmitDataJsonObj.keySet();
            for (String submitJsonKey : submitJsonKeys) {
                if (!noSubmitJsonKeys.contains(submitJsonKey)) {
                    noSubmitDataJsonObj.put(submitJsonKey, submitDataJsonObj.get(submitJsonKey));
                }
            }
        }
        Pdu.dp.set(curSubmitDataNotePath + ".wstatus", null);
    }

    /**
     * Same result shape as getSubmitData(String), but read from the snapshot taken in
     * createNoSubmitData rather than from the live record.
     */
    public String getNoSubmitData(String qdKey) {
        Map<String, Object> answerStat = new HashMap<>();
        answerStat.put("answer", null);
        answerStat.put("favorite", false);
        answerStat.put("wstatus", 0);
        String answerStatJsonString = new JSONObject(answerStat).toJSONString();
        if (TextUtils.isEmpty(curNoSubmitData)) {
            return answerStatJsonString;
        }

        JSONObject curNoSubmitDataJsonObj = JsonUtil.toJSONObject(curNoSubmitData);
        JSONObject answer = curNoSubmitDataJsonObj.getJSONObject("answer");
        JSONObject answerStr = answer != null ? answer.getJSONObject(qdKey) : null;
        JSONObject favorite = curNoSubmitDataJsonObj.getJSONObject("favorite");
        boolean favoriteBool = favorite != null ? favorite.getBooleanValue(qdKey) : false;
        JSONObject wstatus = curNoSubmitDataJsonObj.getJSONObject("wstatus");
        int wstatusVal = wstatus != null ? wstatus.getIntValue(qdKey) : 0;

        answerStat.clear();
        answerStat.put("answer", answerStr);
        answerStat.put("favorite", favoriteBool);
        answerStat.put("wstatus", wstatusVal);
        return new JSONObject(answerStat).toJSONString();
    }

    /**
     * Font sizes resolved from the style in initData, public for use by the question fragments.
     */
    public int sp24;
    public int sp28;
    public int sp30;
    public int sp32;
    public int sp36;
    public int sp38;
    public int sp48;
    public int sp60;
    public int sp72;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The answer sheet returns result 2 with a page position and a child position. The pager
        // jumps there without animation, rebinds, and then moves the group fragment's child pager.
        // A non-group fragment makes the cast fail, and that exception is ignored.
        if (resultCode == 2 && requestCode == 1) {
            int pos = data.getIntExtra("position", -1);
            int child_pos = data.getIntExtra("qdPosition", 0);
            mPullToRefreshViewPager.getRefreshableView().setCurrentItem(pos, false);

            // 真正页面刷新
            loadPage();
            Fragment item = examDoPagerAdapter.getItem(curPagePos);
            if (item != null) {
                try {
                    ((ExamDoParentFragmentExer) item).setCurrent(child_pos);
                } catch (Exception e) {
                }

            }
        }
    }


    /**
     * btns must hold at least two entries, each with a label and a colour: index 0 is the negative
     * button and index 1 the positive one. Each button may carry a cmd_click to run. Only the
     * negative path restarts the timer.
     */
    public void ConfirmOpen(String title, String desc, String btns) {
        final JSONArray btnsJsonArray = JsonUtil.toJSONArray(btns);
        ConfirmDialog confirmDialog = new ConfirmDialog(this, R.style.AlertDialogStyle, new ConfirmDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    ivTime.setBackground(getResources().getDrawable(R.drawable.shape_timer_white));
                    JSONObject btnJsonOb = btnsJsonArray.getJSONObject(1);
                    if (btnJsonOb != null) {
                        JSONObject cmd_click = btnJsonOb.getJSONObject("cmd_click");
                        if (cmd_click != null) {
                            String cmdType = JsonUtil.getJsonData(cmd_click, "cmdType");
                            String param = JsonUtil.getJsonData(cmd_click, "param");
                            Pdu.cmd.run(ExamDoexamActivity.this, cmdType, param);
                        }
                    }
                } else {
                    ivTime.setBackground(getResources().getDrawable(R.drawable.shape_timer_white));
                    JSONObject btnJsonOb = btnsJsonArray.getJSONObject(0);
                    if (btnJsonOb != null) {
                        JSONObject cmd_click = btnJsonOb.getJSONObject("cmd_click");
                        if (cmd_click != null) {
                            String cmdType = JsonUtil.getJsonData(cmd_click, "cmdType");
                            String param = JsonUtil.getJsonData(cmd_click, "param");
                            Pdu.cmd.run(ExamDoexamActivity.this, cmdType, param);
                        }
                    }
                    startTime();
                }
            }
        });
        // 默认false 返回
        confirmDialog.setTitle(title).setDesc(desc).setNegativeButton(btnsJsonArray.getJSONObject(0).getString("label")).setPositiveButton(btnsJsonArray.getJSONObject(1).getString("label")).setNegColor(btnsJsonArray.getJSONObject(0).getString("color")).setPosColor(btnsJsonArray.getJSONObject(1).getString("color")).show();
    }

    @Override
    public void reload(String options) {
    }

    /**
     * Runs on the Timer thread and posts each tick to the UI thread, so time and the views are
     * only changed on the main thread.
     */
    class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // One tick is one second. The display is given milliseconds, so 65 ticks are
                    // shown from "65000".
                    time++;
                    String toSs = String.valueOf(time * 1000);
                    TimeUtils.start_time(toSs, tv_time);
                    /*
                     * 非普通试卷：到达作答时长或交卷时间时弹出交卷框
                     * 普通试卷或补考：超过考试时长时计时变红
                     * */
                    Long mReliableTime = ServerTimeTemp + SystemClock.elapsedRealtime();
                    if (!type.equals("normal") && make_up == null) {
                        if (exercise_time != null && time >= Long.parseLong(exercise_time)) {
                            openDialog(2);
                        } else if (examSubmitTime != null && mReliableTime > Long.parseLong(examSubmitTime) && Long.parseLong(examSubmitTime) != 0) {
                            openDialog(2);
                        }
                    } else {
                        if (exam_time != null) {
                            if (time >= Long.parseLong(exam_time)) {
                                tv_time.setTextColor(Style.red1);
                                timeColor = 1;
                            }
                        }
                    }
                }
            });
        }
    }

    float x1 = 0;
    float x2 = 0;


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Tracks horizontal swipes over the whole screen: a leftward move of more than 100 px on
        // the last page opens the answer sheet from the left. For example, down at x 500 and up at
        // x 350 is a 150 px swipe. The event is always passed on to the normal dispatch
        // afterwards.
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                x1 = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                x2 = ev.getX();
                if (x1 - x2 > 100) {
                    if (examDoPagerAdapter != null && curPagePos == examDoPagerAdapter.getCount() - 1) {
                        openAnswerCard("left");
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
