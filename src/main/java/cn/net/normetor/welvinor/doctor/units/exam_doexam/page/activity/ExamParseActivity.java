/*
 * Shows a read-only review of a finished exam: it requests the questions, answers, favorites and
 * notes from the remote "look_exam" API and turns them into a list of JSON page strings for a
 * ViewPager whose fragments bind their data lazily. doBusiness starts the loading indicator and
 * unit construction, onConstructUnitData calls look_exam, and getExamData builds the pages on an
 * io thread (bindUnitData, then trimData and createSubmitData) before installing the adapter on
 * the main thread. The page list, group beans and paging positions are shared by the button-label
 * logic, the answer-card jumps and the note refresh. Favorite and status data go through Pdu.dp
 * under the path in curSubmitDataNotePath; leaving through back submits them and closes the unit
 * on success.
 */
package cn.net.normetor.welvinor.doctor.units.exam_doexam.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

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
import cn.net.normetor.welvinor.doctor.units.exam_doexam.adapter.page.ExamParsePagerAdapter;
import cn.net.normetor.welvinor.doctor.units.exam_doexam.model.ExamDataUtil;
import cn.net.normetor.welvinor.doctor.units.exam_doexam.page.fragment.ExamParseBaseFragment;
import cn.net.normetor.welvinor.doctor.units.exam_doexam.page.fragment.ExamParseParentFragmentExer;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.ExerGroupBean;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.ExerStaticInfoBean;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.NoteBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;
import cn.net.normetor.welvinor.doctor.widgets.ExerChildViewPager;
import cn.net.normetor.welvinor.doctor.widgets.PullToRefreshViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 解析页
 */

public class ExamParseActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ViewPager> {
    /**
     * Wraps vpContent; onRefresh completes at once, so a pull only shows the gesture and reloads
     * nothing.
     */
    private PullToRefreshViewPager mPullToRefreshViewPager;
    public ViewPager vpContent;
    public List<String> uiData;
    private ExamParsePagerAdapter examParsePagerAdapter;
    /**
     * Set in onPageSelected; lastPagePos keeps the value it replaced, and tempPagePos records the
     * page last loaded when scrolling went idle.
     */
    public int curPagePos = 0;
    public int lastPagePos = 0;
    private int tempPagePos = 0;
    /**
     * Both are read from savedInstanceState in initData and used only when answerGrid is true, as
     * the group and question to jump to once the pages exist.
     */
    private int nextPosition; //答题卡跳转的题目下标
    private int nextIndex; //答题卡跳转的组下标
    /**
     * Path returned by newSubmitQueue in createSubmitData; it stays empty until that has run, and
     * getSubmitData, setSubmitData and parseFinish all read or write through it.
     */
    public String curSubmitDataNotePath = "";

    /**
     * correctionData comes from the unit config in bindUnitData; rtData holds the raw look_exam
     * response and is later patched by refreshSelfNote; pb_unitData holds the unit config string
     * handed on to the answer card.
     */
    public String correctionData;
    public String rtData;
    public String pb_unitData;

    private String qv_key;
    public String type;
    private String se_id;
    public String action;
    /**
     * Comes from the intent and may be replaced in createSubmitData; it is multiplied by 1000 when
     * passed to the answer card.
     */
    private long use_time;
    /**
     * The exact string "[]" switches off group mode in genUIList, nextType2Or3 and setVpCurrent;
     * any other value, including null, counts as grouped.
     */
    private String examGroup;
    private String make_up;
    private String iconBack;
    private String iconSheet;
    private String iconClose;
    private boolean answerGrid = false;


    //屏幕宽高
    public int screenHeight;
    public int screentWidth;
    /**
     * Each holds SkbApp.style.fontsize(n, false) for its n, computed once in initData.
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

    View topbarUnderline;
    FrameLayout flBack;
    FrameLayout flMenu;
    FrameLayout flLoading;
    FrameLayout activityExerDoexercise;
    public Button btnNext;
    ImageView ivBack;
    ImageView ivMenu;
    public String questionUrl;
    public String favoriteUrl;
    public String favoriteActiveUrl;
    public String writenoteUrl;
    /**
     * One ExerGroupBean per group, in response order, built by questionsData during trimData.
     */
    public List<ExerGroupBean> questionsData;
    public ExerStaticInfoBean exerStaticInfoBean;
    /**
     * isPermissions sets this to true unconditionally.
     */
    public boolean isParsePermissions; //解析权限
    private JSONObject unitObject;
    Long startTimeMillis = 0L;

    /**
     * refreshBottomButton sets this to 1 only for an answered "multiple" question on a page that
     * has a following page; every other branch that sets a label resets it to 3.
     */
    public int nextType = 3; //初始化为三
    /**
     * For each group, the distinct non-"0" qd values in first-seen order. genUIList fills it and
     * genQdUIList reads it, so the two must run in that order on the same data.
     */
    private List<List<String>> qdKeyListList = new ArrayList<>();


    @Override
    public int bindLayout() {
        return R.layout.activity_exam_parse;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // All values except answerGrid, nextPosition and nextIndex come from the launching intent;
        // use_time defaults to 0 when absent.
        type = getIntent().getStringExtra("type");
        qv_key = getIntent().getStringExtra("qv_key");
        se_id = getIntent().getStringExtra("se_id");
        action = getIntent().getStringExtra("action");
        use_time = getIntent().getLongExtra("use_time", 0);
        // These three come from savedInstanceState rather than the intent; when answerGrid is
        // true, getExamData calls setVpCurrent(nextIndex, nextPosition) after the pages are built.
        answerGrid = savedInstanceState.getBoolean("answerGrid");
        nextPosition = savedInstanceState.getInt("nextPosition");
        nextIndex = savedInstanceState.getInt("nextIndex");
        examGroup = getIntent().getStringExtra("examGroup");
        make_up = getIntent().getStringExtra("make_up");

        //屏幕宽高
        Display display = getWindowManager().getDefaultDisplay();
        screenHeight = display.getHeight();
        screentWidth = display.getWidth();
        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp32 = SkbApp.style.fontsize(32, false);
        sp36 = SkbApp.style.fontsize(36, false);
        sp38 = SkbApp.style.fontsize(38, false);
        sp48 = SkbApp.style.fontsize(48, false);
        sp60 = SkbApp.style.fontsize(60, false);
        sp72 = SkbApp.style.fontsize(72, false);

        // Icon URLs resolved once by name for the fragments to read.
        favoriteActiveUrl = SkbApp.style.icon("favorite_active");
        favoriteUrl = SkbApp.style.icon("favorite");
        questionUrl = SkbApp.style.icon("question");
        writenoteUrl = SkbApp.style.icon("writenote");
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binds the @OnClick handlers; btnNext is also looked up directly before bindColor, which
        // colors it.
        ButterKnife.bind(this, view);
        mPullToRefreshViewPager = (PullToRefreshViewPager) view.findViewById(R.id.pull_refresh_viewpager);
        mPullToRefreshViewPager.setOnRefreshListener(this);
        vpContent = mPullToRefreshViewPager.getRefreshableView();
        btnNext = (Button) view.findViewById(R.id.btn_next);
        bindColor();
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // The parameter shadows the field, hence the qualified writes; the label is refreshed
            // at once, while page data is loaded only when scrolling settles.
            @Override
            public void onPageSelected(int curPagePos) {
                lastPagePos = ExamParseActivity.this.curPagePos;
                ExamParseActivity.this.curPagePos = curPagePos;
                //根据uiList的状态赋值
                LogUtil.e("当前page位置:" + curPagePos);
                refreshBottomButton(curPagePos);

            }

            // The button is disabled while dragging or settling so a click cannot move pages
            // mid-animation. On idle, pages load only if the position changed since the last idle:
            // a swipe from 2 to 3 sets curPagePos to 3, idle sees tempPagePos 2, stores 3 and
            // loads pages 2, 3 and 4. The return leaves the listener method.
            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    //拖动状态
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        LogUtil.i("viewpager拖动状态");
                        //禁用操作按钮的状态
                        btnNext.setEnabled(false);
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        //启用操作按钮
                        btnNext.setEnabled(true);
                        LogUtil.i("viewpager空闲状态");
                        //当前与上次的页码相同，说明未发生切换
                        if (tempPagePos == curPagePos)
                            return;
                        //相反，则说明发生翻页，则开始刷新
                        tempPagePos = curPagePos;
                        loadPage();
                        break;
                    //沉降状态
                    case ViewPager.SCROLL_STATE_SETTLING:
                        LogUtil.i("viewpager沉降状态");
                        btnNext.setEnabled(false);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Colors come from the static Style palette.
     */
    private void bindColor() {
        topbarUnderline.setBackgroundColor(Style.gray4);
        btnNext.setBackgroundColor(Style.themeA1);
        btnNext.setTextColor(Style.white1);
    }

    /**
     * 绑定当前页及前后两页的数据
     */
    private void loadPage() {
        Fragment fragment = examParsePagerAdapter.getItem(curPagePos);
        if (fragment != null) {
            ExamParseBaseFragment baseFragment = (ExamParseBaseFragment) fragment;
            baseFragment.isStartBindData = true;
            baseFragment.startBindData();
            //加载前一页
            final int preItem = curPagePos - 1;
            if (preItem >= 0) {
                Fragment preFragment = examParsePagerAdapter.getItem(preItem);
                if (preFragment != null) {
                    baseFragment = (ExamParseBaseFragment) preFragment;
                    baseFragment.isStartBindData = true;
                    baseFragment.startBindData();
                }
            }

            //加载下一页
            final int nextItem = curPagePos + 1;
            if (nextItem < uiData.size()) {
                Fragment afterFragment = examParsePagerAdapter.getItem(nextItem);
                if (afterFragment != null) {
                    baseFragment = (ExamParseBaseFragment) afterFragment;
                    baseFragment.isStartBindData = true;
                    baseFragment.startBindData();
                }
            }
        }
    }

    /**
     * Starts loading indicator "a1", which every later outcome (success, error, empty response)
     * must finish.
     */
    @Override
    public void doBusiness() {
        startTimeMillis = System.currentTimeMillis();
        //开启loading,等待数据
        loading.start("a1", "");
        constructUnitData();
    }


    /**
     * teacherObj must be set before genUIList runs, because it looks up each question's p.pm in
     * it; unitObject is read by bindUnitData.
     */
    @Override
    public void onConstructUnitData(String unitData, boolean isCacheData, String dataSource) {
        teacherObj = JsonUtil.toJSONObject(Pdu.dp.get("p.teacher"));
        pb_unitData = unitData;
        unitObject = JsonUtil.toJSONObject(unitData);
        look_exam();
    }

    /**
     * 请求远程数据接口
     */
    private void look_exam() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("qv_no", qv_key);
        map.put("se_id", se_id);
        map.put("make_up", make_up);
        String params = new JSONObject(map).toJSONString();
        new Api(unit.unitKey, "look_exam", params, new ApiCallBack() {
            @Override
            public void onResponse(String data, boolean isCacheData) {
                getExamData(data);
            }

            @Override
            public void onError(String errorMsg) {
                dataError("网络错误，请检查数据连接");
            }

        }, this).request();
    }

    /**
     * Objects keyed by the pm value that questions carry in p; read by genUIList to fill
     * "parseman".
     */
    JSONObject teacherObj;
    /**
     * A body that is not JSON closes the activity with a busy alert. When rt.s is true the pages
     * are built on an io thread and applied on the main thread; otherwise rt.d.msg is shown and
     * the activity closes.
     */
    private void getExamData(String data) {
        LogUtil.e(data);
        final JSONObject jsonObject = JsonUtil.toJSONObject(data);
        if (jsonObject == null) {
            Alert.open("服务器忙");
            loading.finish("a1");
            finish();
            return;
        }
        JSONObject rtObj = jsonObject.getJSONObject("rt");
        boolean code = rtObj.getBooleanValue("s");
        if (code) {
            Observable.create(new Observable.OnSubscribe<List<String>>() {
                @Override
                public void call(Subscriber<? super List<String>> subscriber) {
                    // Runs off the main thread and also fills questionsData, qdKeyListList, the
                    // icon fields and use_time, and writes the submit node.
                    uiData = ExamParseActivity.this.bindUnitData(jsonObject);
                    subscriber.onNext(uiData);
                }
            }).subscribeOn(Schedulers.io())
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
                            // The first delivery creates the adapter and stores the response in
                            // rtData; a later one only replaces the adapter's list.
                            if (examParsePagerAdapter == null) {
                                rtData = data;
                                pb_unitData = pb_unitData;
                                ExamParseActivity.this.uiData = uiData;
                                examParsePagerAdapter = new ExamParsePagerAdapter(getSupportFragmentManager(), uiData);
                                vpContent.setAdapter(examParsePagerAdapter);
                            } else {
                                examParsePagerAdapter.setuiDataList(uiData, true);
                            }
                            // Reads uiData.get(0), so at least one page is expected here.
                            ExamParseActivity.this.refreshBottomButton(0);
                            loadPage();
                            // Restores the answer-card position passed through savedInstanceState.
                            if (answerGrid) {
                                setVpCurrent(nextIndex, nextPosition);
                            }
                        }
                    });
            // Runs right after subscribing, so it does not wait for the background work to finish.
            flLoading.setVisibility(View.GONE);
        } else {
            String msg = rtObj.getJSONObject("d").getString("msg");
            dataError(msg);
        }
    }


    /**
     * Finishes the "a1" loading indicator, shows the message and closes the screen.
     */
    private void dataError(String msg) {
        loading.finish("a1");
        Alert.open(msg);
        finish();
    }

    /**
     * Resolves three icon names from fixed unit-config paths, then builds the pages. qv_key must
     * be "qv" followed by an integer, for example "qv12" gives 12, or parseInt throws.
     */
    private List<String> bindUnitData(JSONObject jsonObject) {
        correctionData = JsonUtil.getJsonData(unitObject, "data.pages.correction");
        iconBack = JsonUtil.getJsonData(unitObject, "data.pages.doexam.topbar.btn_left.icon");
        iconBack = SkbApp.style.iconStr(iconBack);
        iconSheet = JsonUtil.getJsonData(unitObject, "data.pages.doexam.topbar.btn_right.icon1");
        iconSheet = SkbApp.style.iconStr(iconSheet);
        iconClose = JsonUtil.getJsonData(unitObject, "data.pages.answer_sheet.topbar.btn_left.icon");
        iconClose = SkbApp.style.iconStr(iconClose);
        JSONObject rtObj = jsonObject.getJSONObject("rt");
        JSONObject dataObj = rtObj.getJSONObject("d");
        List<String> uiData = trimData(dataObj, unitObject);
        //存储答案和收藏信息.
        createSubmitData(Integer.parseInt(qv_key.replace("qv", "")), dataObj.getJSONObject("answer"), dataObj.getJSONObject("favorite"), dataObj.getJSONObject("wstatus"));
        return uiData;
    }

    /**
     * 刷新下方按钮状态
     */
    public void refreshBottomButton(int curPagePos) {
        String uiStr = uiData.get(curPagePos);
        JSONObject uiObj = JsonUtil.toJSONObject(uiStr);
        JSONObject uiListObject = uiObj.getJSONArray("uiList").getJSONObject(0);
        String text = "";
        // 获取下一个ui类型
        int nextPagerType = 0; // 0 表示没有
        if (curPagePos < uiData.size() - 1) {
            JSONObject nextUiObj = JsonUtil.toJSONObject(uiData.get(curPagePos + 1));
            if (nextUiObj != null) {
                nextPagerType = nextUiObj.getJSONArray("uiList").getJSONObject(0).getIntValue("type");
            }
        }
        int type = uiListObject.getIntValue("type");
        //获取当前下标
        String curQuestionIndexStr = JsonUtil.getJsonData(uiListObject, "data.cur_question_index");
        //获取最大下标
        String maxSizeStr = JsonUtil.getJsonData(uiListObject, "data.max_size");
        switch (type) {
            case 2:
                text = "查看结果";
                nextType = 3;
                break;
            case 3:
                // A fragment that is not ExamParseParentFragmentExer is treated as showing child
                // 0.
                Fragment curFragment = examParsePagerAdapter.getItem(curPagePos);
                int tempChildCurPos = 0;
                if (curFragment != null && curFragment instanceof ExamParseParentFragmentExer) {
                    tempChildCurPos = ((ExamParseParentFragmentExer) curFragment).curChildPagerPos;
                }
                JSONArray uiArray = JsonUtil.toJSONObject(uiStr).getJSONArray("uiList");
                JSONObject uiChildObj = uiArray.getJSONObject(tempChildCurPos);
                JSONObject questionObj = uiChildObj.getJSONObject("data").getJSONObject("question");
                final String questionId = questionObj.getString("id");
                // On the last page the label depends only on whether this is the final question of
                // the final group.
                if (nextPagerType == 0) {
                    nextType = 3;
                    text = lastQ2CalBtnText(questionId, nextPagerType);
                } else {
                    //如果是多选题,且用户已作答,做完才可以翻页
                    String questionTitle = questionObj.getString("t");
                    if ("multiple".equals(questionTitle)) {
                        String userAnswer = questionObj.getString("userAnswer");
                        if (!TextUtils.isEmpty(userAnswer)) {
                            text = "选择完成";
                            nextType = 1;
                        } else {
                            text = nextType2Or3(nextPagerType, tempChildCurPos, uiArray, curQuestionIndexStr, maxSizeStr);
                        }
                    } else {
                        text = nextType2Or3(nextPagerType, tempChildCurPos, uiArray, curQuestionIndexStr, maxSizeStr);
                    }
                }
                break;
        }

        btnNext.setText(text);
    }

    /**
     * Compares against the id of the last question of the last group; it throws if questionsData
     * or that group's list is empty.
     */
    public String lastQ2CalBtnText(String questionId, int nextPagerType) {
        ExerQuestionsBean lastObj = questionsData.get(questionsData.size() - 1).questionList.get(questionsData.get(questionsData.size() - 1).questionList.size() - 1);
        if (questionId.equals(lastObj.id)) {
            //这是最后一题,...返回查看答题卡...
            return "查看答题卡";
        } else {
            //不是最后一题
            return "下一题";
        }
    }

    /**
     * In group mode, "下一组" is shown only when the next page is not a question page and the visible
     * child is the last of uiArray. Without groups, it compares the index with max_size as
     * strings: in a group of 5, max_size is "4", so index "4" gives "下一组" and "3" gives "下一题".
     * Always resets nextType to 3.
     */
    public String nextType2Or3(int nextPagerType, int tempChildCurPos, JSONArray uiArray, String curQuestionIndexStr, String maxSizeStr) {
        boolean flag = true;
        if (!"[]".equals(examGroup)) {//如果开启了分组模式
            // 如果下一个item不是题目页并且当前的子viewpager为最后一个
            if ((nextPagerType != 3) && (tempChildCurPos == uiArray.size() - 1)) {
                flag = true;
            } else {
                flag = false;
            }
        } else {
            if (curQuestionIndexStr.equals(maxSizeStr)) {
                flag = true;
            } else {
                flag = false;
            }
        }
        String text = "";
        if (flag) {
            text = "下一组";
        } else {
            text = "下一题";
        }
        nextType = 3;
        return text;
    }

    /**
     * Ends the pull gesture immediately.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ViewPager> refreshView) {
        mPullToRefreshViewPager.onRefreshComplete();
    }

    @OnClick({R.id.fl_back, R.id.fl_menu, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                parseFinish();
                break;
            case R.id.fl_menu:
                openAnswerCard("bottom");
                break;
            case R.id.btn_next:
                bottomBtnClick();
                break;
        }
    }

    /**
     * 翻页
     */
    private void bottomBtnClick() {
        Fragment curFragment = examParsePagerAdapter.getItem(curPagePos);
        if (curFragment != null && curFragment instanceof ExamParseParentFragmentExer) {
            ExerChildViewPager vpChildContent = ((ExamParseParentFragmentExer) curFragment).vpChildContent;
            int curChildPagerTotal = ((ExamParseParentFragmentExer) curFragment).curChildPagerTotal;
            int curChildPagerPos = ((ExamParseParentFragmentExer) curFragment).curChildPagerPos;
            if (curChildPagerTotal - 1 <= curChildPagerPos) {
                btnNextEvent();
            } else {
                vpChildContent.setCurrentItem(curChildPagerPos + 1);
            }
        } else {
            btnNextEvent();
        }
    }

    /**
     * On the last outer page the answer card opens instead of moving.
     */
    public void btnNextEvent() {
        //判断,是发生翻页,还是打开答题卡
        if (curPagePos == examParsePagerAdapter.getCount() - 1) {
            openAnswerCard("bottom");
        } else {
            vpContent.setCurrentItem(curPagePos + 1);
        }
    }

    /**
     * The question list goes through the ExamDataUtil singleton as JSON instead of an extra.
     * Request code 1 is matched in onActivityResult together with result code 2.
     */
    private void openAnswerCard(String openType) {
        Intent intent = new Intent(this, ExamAnswerCardActivity.class);
        intent.putExtra("action", "parse");
        intent.putExtra("openType", openType);
        intent.putExtra("ExamParseActivity", "ExamParseActivity");
        ExamDataUtil.getInstance().setQuestionData(JSON.toJSONString(questionsData));
        intent.putExtra("unit", unit);
        intent.putExtra("type", type);
        intent.putExtra("se_id", se_id);
        intent.putExtra("qv_key", qv_key);
        intent.putExtra("pb_unitData", pb_unitData);
        intent.putExtra("use_time", use_time * 1000);
        intent.putExtra("examGroup", examGroup);
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.activity_stay);
    }

    /**
     * The lists are cleared only when uiData was built; questionsData and qdKeyListList are filled
     * in the same trimData run, so they are non-null then.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loading.isShow())
            loading.finish();
        if (uiData != null) {
            uiData.clear();
            uiData = null;
            questionsData.clear();
            questionsData = null;
            qdKeyListList.clear();
            qdKeyListList = null;
        }

    }

    /**
     * 数据处理成ui
     *
     * @return List<String>
     */
    public List<String> trimData(JSONObject data, JSONObject unitData) {
        complexData(data);
        JSONArray questionsArray = data.getJSONArray("questions");
        JSONArray groupsArray = data.getJSONArray("groups");
        questionsData = questionsData(questionsArray, groupsArray, data.getJSONObject("answer"));
        List<String> uiList = genUIList(questionsData, groupsArray, unitData, data);
        List<String> qdUiList = genQdUIList(uiList, data);
        return qdUiList;
    }

    /**
     * 处理一些复杂字段
     *
     * @param data
     */
    public void complexData(JSONObject data) {
        exerStaticInfoBean = JsonUtil.toJSONObject(data.getJSONObject("static_info"), ExerStaticInfoBean.class);
        //是否可以看解析
        isPermissions();
    }

    private void isPermissions() {
        isParsePermissions = true;
    }

    /**
     * 题目的分组
     */
    public List<ExerGroupBean> questionsData(JSONArray jsonArray, JSONArray groupsArray, JSONObject answerObject) {
        List<ExerGroupBean> questionsData = new ArrayList<>();
        //解析问题
        if (jsonArray != null) {
            for (int j = 0; j < jsonArray.size(); j++) {
                JSONArray groupJson = jsonArray.getJSONArray(j);
                List<ExerQuestionsBean> questionList = new ArrayList<>();
                List<ExerGroupBean.QuestionBean> questionListInfo = new ArrayList<>();
                for (int i = 0; i < groupJson.size(); i++) {
                    JSONObject questionIdObj = groupJson.getJSONObject(i);
                    ExerQuestionsBean exerQuestionObject = questionIdObj.toJavaObject(ExerQuestionsBean.class);
                    questionList.add(exerQuestionObject);
                    ExerGroupBean.QuestionBean questionBeanInfo = new ExerGroupBean.QuestionBean();
                    questionBeanInfo.groupQuestionIndex = i;
                    if (answerObject != null) {
                        JSONObject questionAnswerObject = answerObject.getJSONObject(exerQuestionObject.id);
                        if (questionAnswerObject != null) {
                            if (questionAnswerObject.getIntValue("r") == 1) {
                                questionBeanInfo.answerStatusCode = 1;
                                questionBeanInfo.answerScore = questionAnswerObject.getFloatValue("s");
                            } else {
                                questionBeanInfo.answerStatusCode = 2;
                            }
                        } else {
                            questionBeanInfo.answerStatusCode = 2;
                        }
                    }
                    questionListInfo.add(questionBeanInfo);
                }
                ExerGroupBean exerGroupBean = new ExerGroupBean();
                exerGroupBean.questionList = questionList;
                exerGroupBean.questionListInfo = questionListInfo;
                if (groupsArray != null) {
                    JSONObject groupObject = groupsArray.getJSONObject(j);
                    exerGroupBean.groupTitle = groupObject.getString("title");
                }
                questionsData.add(exerGroupBean);
            }
        }
        return questionsData;
    }

    /**
     * UI数据处理
     */
    public List<String> genUIList(List<ExerGroupBean> questionsData, JSONArray groupsArray, JSONObject unitData, JSONObject dataObject) {
        List<String> uiList = new ArrayList<>();
        qdKeyListList.clear();
        JSONObject pagesObject = unitData.getJSONObject("data");
        for (int j = 0; j < questionsData.size(); j++) {
            List<ExerQuestionsBean> questionList = questionsData.get(j).questionList;
            //描述类型的key
            List<String> qdKeyList = new ArrayList<>();
            //先把题目描述放前面
            if (groupsArray != null && groupsArray.size() > 0 && !"[]".equals(examGroup)) {
                Map<String, Object> questionsMap = new HashMap<>();
                questionsMap.put("question", JSON.toJSON(questionsData.get(j)));  //ExerGroupBean
                questionsMap.put("group", groupsArray.getJSONObject(j));
                questionsMap.put("index", j);
                Map<String, Object> uiMap = new HashMap<>();
                uiMap.put("type", 2);
                uiMap.put("data", new JSONObject(questionsMap));
                String uiObjectStr = new JSONObject(uiMap).toJSONString();
                uiList.add(uiObjectStr);
            }
            for (int i = 0; i < questionList.size(); i++) {
                ExerQuestionsBean question = questionList.get(i);
                String qd = question.qd;
                // "0" means the question is never merged; other qd values are recorded once per
                // group.
                if (!"0".equals(qd) && !qdKeyList.contains(qd)) {
                    qdKeyList.add(qd);
                }
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("cur_group_index", j);
                // Reads the field, which is the same list as the parameter when called from
                // trimData.
                dataMap.put("group_size", this.questionsData.get(j).questionList.size());

                int answerStatusCode = questionsData.get(j).questionListInfo.get(i).answerStatusCode;
                dataMap.put("answerStatusCode", answerStatusCode);
                // The title is 1-based: group j = 0 gives "第1组".
                dataMap.put("group_title", "第" + (j + 1) + "组");
                dataMap.put("question", JSON.toJSON(question));  //ExerQuestionsBean
                dataMap.put("cur_question_index", i);
                // The last valid index, so a group of 4 stores 3; nextType2Or3 compares against
                // it.
                dataMap.put("max_size", questionList.size() - 1);
                String tilte = question.t;
                JSONObject configObj = pagesObject.getJSONObject("config");
                JSONObject questionTypeObj = configObj.getJSONObject("question_type");
                // The question's t value is the key into config.question_type.
                String questionTitle = questionTypeObj.getString(tilte);
                dataMap.put("question_type", questionTitle);
                if (question.p != null) {
                    String pm = question.p.pm;
                    // teacherObj must be non-null whenever a question has p.
                    JSONObject pmObj = teacherObj.getJSONObject(pm);
                    dataMap.put("parseman", pmObj);
                }
                JSONObject doexamObject = pagesObject.getJSONObject("pages").getJSONObject("doexam");
                dataMap.put("doexam", doexamObject);
                String qv = question.id;
                JSONObject dataNoteObject = dataObject.getJSONObject("note");
                if (dataNoteObject != null) {
                    // May put null when the response has no note for this question id.
                    JSONObject qvNoteObject = dataNoteObject.getJSONObject(qv);
                    dataMap.put("note", qvNoteObject);
                }
                Map<String, Object> uiMap = new HashMap<>();
                uiMap.put("type", 3);
                uiMap.put("data", new JSONObject(dataMap));
                String uiObjectStr = new JSONObject(uiMap).toJSONString();
                uiList.add(uiObjectStr);
            }
            qdKeyListList.add(qdKeyList);
        }
        return uiList;
    }

    /**
     * First pass: for each group, maps each qd key to the question entries in that group carrying
     * it, by scanning the whole list for every key. Second pass walks the entries in order:
     * description pages and qd "0" questions become single-entry pages with qdInfo null; the first
     * question of a qd becomes one page holding all of that group's entries for it, with qdInfo
     * from data.qd.
     */
    private List<String> genQdUIList(List<String> ui, JSONObject dataObject) {
        //描述Map 第一维是付标题 第二维是描述
        List<Map<String, List<String>>> list = new ArrayList<>();
        for (int p = 0; p < qdKeyListList.size(); p++) {
            Map<String, List<String>> temp = new HashMap<>();
            //生成的qd分为1-n组
            List<String> qdKeyList = qdKeyListList.get(p);
            for (int m = 0; m < qdKeyList.size(); m++) {
                //获取qd的key
                String key = qdKeyList.get(m);
                List<String> objectList = new ArrayList<>();
                for (int k = 0; k < ui.size(); k++) {
                    String data = ui.get(k);
                    JSONObject dataObj = JsonUtil.toJSONObject(data);
                    String qd = "0";
                    int type = dataObj.getIntValue("type");
                    switch (type) {
                        case 3:
                            JSONObject objData = dataObj.getJSONObject("data");
                            String qdstr = objData.getJSONObject("question").getString("qd");
                            int cur_group_index = objData.getIntValue("cur_group_index");
                            qd = qdstr;
                            // The group check keeps equal qd values in different groups apart; the
                            // contains check prevents duplicate entries.
                            if (key.equals(qd) && !objectList.contains(data) && cur_group_index == p) {
                                objectList.add(data);
                            }
                            break;
                    }
                }
                temp.put(key, objectList);
            }
            list.add(temp);
        }
        JSONObject qdObject = dataObject.getJSONObject("qd");

        //最后按ui的顺序拿出标题,
        List<String> qdListTitle = new ArrayList<>();
        List<String> qdListSure = new ArrayList<>();
        for (int n = 0; n < ui.size(); n++) {
            List<JSONObject> qdDataList = new ArrayList<>();
            String data = ui.get(n);
            JSONObject dataObj = JsonUtil.toJSONObject(data);
            String qdstr = "0";
            int type = dataObj.getIntValue("type");
            switch (type) {
                case 3:
                    JSONObject objData = dataObj.getJSONObject("data");
                    qdstr = objData.getJSONObject("question").getString("qd");
                    int cur_group_index = objData.getIntValue("cur_group_index");
                    int cur_question_index = objData.getIntValue("cur_question_index");
                    if (!"0".equals(qdstr)) {
                        // A qd already emitted is skipped unless the question is at index 0 of its
                        // group. For qd values "0", "a", "a", "b" in one group the pages are: the
                        // first question alone, both "a" questions together, then "b".
                        if (qdListTitle.contains(qdstr) && cur_question_index != 0) {
                            continue;
                        } else {
                            // The key is present because genUIList recorded every non-"0" qd of
                            // this group.
                            Map<String, List<String>> mapQD = list.get(cur_group_index);
                            List<String> uiStringList = mapQD.get(qdstr);
                            for (int g = 0; g < uiStringList.size(); g++) {
                                String str = uiStringList.get(g);
                                JSONObject qdObj = JsonUtil.toJSONObject(str);
                                qdDataList.add(qdObj);
                            }
                            Map<String, Object> uiMap = new HashMap<>();
                            uiMap.put("uiList", qdDataList);
                            JSONArray datasss = null;
                            if (qdObject != null) {
                                datasss = qdObject.getJSONArray(qdstr);
                            }
                            uiMap.put("qdInfo", datasss);
                            qdListTitle.add(qdstr);
                            String str = new JSONObject(uiMap).toJSONString();
                            qdListSure.add(str);
                        }
                    } else {
                        qdDataList.add(JsonUtil.toJSONObject(data));
                        Map<String, Object> uiMap = new HashMap<>();
                        uiMap.put("uiList", qdDataList);
                        uiMap.put("qdInfo", null);
                        String str = new JSONObject(uiMap).toJSONString();
                        qdListSure.add(str);
                    }
                    break;

                default:
                    qdDataList.add(JsonUtil.toJSONObject(data));
                    Map<String, Object> uiMap = new HashMap<>();
                    uiMap.put("uiList", qdDataList);
                    uiMap.put("qdInfo", null);
                    String str = new JSONObject(uiMap).toJSONString();
                    qdListSure.add(str);
                    break;
            }
        }
        return qdListSure;
    }

    /**
     * For type "normal", used_time and user_start_time come from
     * p.user.process.exam.volume[qv_key], replacing use_time. Otherwise the special exam's id is
     * found under p.special_exam[se_id], its progress is read by that id, and use_time is replaced
     * only when it is still 0. The favorite and status data go to a new submit-queue node; the
     * answers go separately to l.startup.exam_favorite for getParseAnswer.
     */
    private void createSubmitData(int question_id, Object answer, Object favorite, Object wstatus) {
        //初始化这个数据
        String user_start_time = null;
        Map<String, Object> map = new HashMap<>();
        if (type.equals("normal")) {
            JSONObject keyObject = JsonUtil.toJSONObject(Pdu.dp.get("p.user.process.exam.volume")).getJSONObject(qv_key);
            use_time = Long.parseLong(keyObject.getString("used_time"));
            user_start_time = keyObject.getString("user_start_time");
        } else {
            JSONObject specialExamObject2 = JsonUtil.getJSONObject(JsonUtil.toJSONObject(Pdu.dp.get("p.special_exam")), se_id);
            JSONObject keyObject2 = JsonUtil.toJSONObject(Pdu.dp.get("p.user.process.exam.special_exam"));
            if (keyObject2 != null) {
                JSONObject keyObject3 = keyObject2.getJSONObject(specialExamObject2.getString("id"));
                if (keyObject3 != null) {
                    if (use_time == 0) {
                        use_time = Long.parseLong(keyObject3.getString("used_time"));
                    }
                    user_start_time = keyObject3.getString("user_start_time");
                }
            }
        }
        map.put("favorite", favorite);
        map.put("wstatus", wstatus);
        map.put("used_time", use_time);
        map.put("start_time", user_start_time);
        map.put("type", type);
        map.put("qv_no", qv_key);
        map.put("make_up", make_up);
        map.put("se_id", se_id);
        map.put("action", "submit_look_exam");
        curSubmitDataNotePath = Pdu.dp.newSubmitQueue("startup");
        Pdu.dp.set(curSubmitDataNotePath, new JSONObject(map).toJSONString());
        Map<String, Object> map2 = new HashMap<>();
        map2.put("answer", answer);
        Pdu.dp.set("l.startup.exam_favorite", new JSONObject(map2).toJSONString());
    }

    /**
     * 获取提交参数
     *
     * @param id 题目id
     * @return String
     */
    public String getSubmitData(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("answer", null);
        map.put("favorite", false);
        map.put("wstatus", 0);
        String rtStr = new JSONObject(map).toJSONString();
        String json = Pdu.dp.get(curSubmitDataNotePath);
        Log.e("TAG", "出错了0 " + Pdu.dp.get("s"));
        if (TextUtils.isEmpty(json))
            return rtStr;
        JSONObject jsonObject = JsonUtil.toJSONObject(json);
        boolean favorite = false;
        JSONObject favoriteObject = jsonObject.getJSONObject("favorite");
        if (favoriteObject != null) {
            favorite = favoriteObject.getBooleanValue(id);
        }
        int wstatus = 0;
        JSONObject wstatusObject = jsonObject.getJSONObject("wstatus");
        if (wstatusObject != null) {
            wstatus = wstatusObject.getIntValue(id);
        }
        Map<String, Object> map2 = new HashMap<>();
        map2.put("favorite", favorite);
        map2.put("wstatus", wstatus);
        return new JSONObject(map2).toJSONString();
    }

    /**
     * 获取解析答案
     *
     * @param id 题目id
     * @return JSONObject
     */
    public JSONObject getParseAnswer(String id) {
        JSONObject answerObject = JsonUtil.toJSONObject(Pdu.dp.get("l.startup.exam_favorite"));
        if (answerObject.getJSONObject("answer") == null) {
            return answerObject.getJSONObject("answer");
        } else
            return answerObject.getJSONObject("answer").getJSONObject(id);
    }

    /**
     * key is a question id. wstatus and qzwstatus are written only when wstatus is non-zero, so 0
     * leaves any earlier status in place; favorite is always written. Missing maps are created,
     * and the whole node is written back to the same path.
     */
    public void setSubmitData(String key, Object value, boolean isFavorite, int wstatus) {
        //把收藏和答题状态保存到提交数据
        JSONObject dataJsonObject = JsonUtil.toJSONObject(Pdu.dp.get(curSubmitDataNotePath));
        if (dataJsonObject == null)
            dataJsonObject = new JSONObject();
        if (wstatus != 0) {
            //答题状态
            JSONObject wstatusObject = dataJsonObject.getJSONObject("wstatus");
            if (wstatusObject != null)
                wstatusObject.put(key, wstatus);
            else {
                Map<String, Object> map = new HashMap<>();
                map.put(key, wstatus);
                dataJsonObject.put("wstatus", new JSONObject(map));
            }
            //保存答题状态，互动使用
            JSONObject qzwstatusObject = dataJsonObject.getJSONObject("qzwstatus");
            if (qzwstatusObject != null)
                qzwstatusObject.put(key, wstatus);
            else {
                Map<String, Object> map = new HashMap<>();
                map.put(key, wstatus);
                dataJsonObject.put("qzwstatus", new JSONObject(map));
            }
        }
        //收藏状态
        JSONObject favoriteObject = dataJsonObject.getJSONObject("favorite");
        if (favoriteObject != null)
            favoriteObject.put(key, isFavorite);
        else {
            Map<String, Object> map = new HashMap<>();
            map.put(key, isFavorite);
            dataJsonObject.put("favorite", new JSONObject(map));
        }

        Pdu.dp.set(curSubmitDataNotePath, dataJsonObject);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Answer-card result: "position" is the outer page (default -1) and "qdPosition" the child
        // inside it. The cast assumes a merged-question fragment whenever one is found.
        if (resultCode == 2 && requestCode == 1) {
            int page = data.getIntExtra("position", -1);
            int childPage = data.getIntExtra("qdPosition", 0);
            this.vpContent.setCurrentItem(page, false);
            this.loadPage();
            Fragment curFragment = examParsePagerAdapter.getItem(curPagePos);
            if (curFragment != null)
                ((ExamParseParentFragmentExer) curFragment).setCurrent(childPage);
        }
        // Both note-editor results carry the edited note in the "self" extra.
        if (requestCode == 7 && resultCode == 8)
            refreshSelfNote(data);
        if (requestCode == 9 && resultCode == 10)
            refreshSelfNote(data);
    }

    /**
     * Copies the note's c, id, d and up into note.self of the child entry the current fragment
     * shows, patches the same node in rtData under rt.d.note.<question id>.self, then stores the
     * page back and rebinds. The entry must already contain note.self.
     */
    private void refreshSelfNote(Intent data) {
        String note = data.getStringExtra("self");
        if (TextUtils.isEmpty(note))
            return;
        NoteBean noteBean = JsonUtil.toJSONObject(note, NoteBean.class);
        String curQUI = uiData.get(curPagePos);
        Fragment curFragment = examParsePagerAdapter.getItem(curPagePos);
        if (curFragment != null && curFragment instanceof ExamParseParentFragmentExer) {
            int childPos = ((ExamParseParentFragmentExer) curFragment).curChildPagerPos;
            JSONObject uiObject = JsonUtil.toJSONObject(curQUI);
            JSONObject uiDataObject = uiObject.getJSONArray("uiList").getJSONObject(childPos).getJSONObject("data");
            JSONObject noteObject = uiDataObject.getJSONObject("note");
            JSONObject selfObject = noteObject.getJSONObject("self");
            selfObject.put("c", noteBean.c);
            selfObject.put("id", noteBean.id);
            selfObject.put("d", noteBean.d);
            selfObject.put("up", noteBean.up);
            JSONObject questionObject = uiDataObject.getJSONObject("question");
            String qv = questionObject.getString("id");
            rtData = Pdu.dp.updateNode(rtData, "rt.d.note." + qv + ".self", selfObject);
            uiData.set(curPagePos, uiObject.toJSONString());
            this.examParsePagerAdapter.setuiDataList(uiData, true);
            loadPage();
        }
    }

    /**
     * 返回指定题号的题目
     */
    public void setVpCurrent(int cur_group_index, int cur_question_index) {
        int pageIndex = 0;
        int tempPagePos = 0;
        int curChildPagerPos = 0;
        boolean isEnd = false;
        f:
        for (int i = 0; i < questionsData.size(); i++) {
            if ("[]".equals(examGroup)) {
                //没有分组时，每组开始先自减一次
                pageIndex--;
            }
            List<ExerGroupBean.QuestionBean> questionListInfo = questionsData.get(i).questionListInfo;
            curChildPagerPos = 0;
            for (int j = 0; j < questionListInfo.size(); j++) {
                List<ExerQuestionsBean> questionList = questionsData.get(i).questionList;
                if (j == cur_question_index && i == cur_group_index) {
                    //页码 = 累计位置 + 1 + 组下标
                    tempPagePos = pageIndex + 1 + i;
                    //计算子viewPager的位置,首先要判断,当前题目是否存在子view,即当前是否大于0
                    if (j > 0) {
                        String currentString = questionList.get(j).qd;
                        String laterString = questionList.get(j - 1).qd;
                        // A question whose qd differs from the previous one starts its own page,
                        // so its child position is 0.
                        if (!currentString.equals(laterString)) {
                            //清空值
                            curChildPagerPos = 0;
                        }
                    }
                    isEnd = true;
                    break;

                } else {
                    if ((j == 0 && !questionList.get(j).qd.equals("0"))
                            || (j > 0 && !questionList.get(j).qd.equals("0")
                            && !questionList.get(j).qd.equals(questionList.get(j - 1).qd)
                            && j != questionListInfo.size() - 1)) {
                        //新的题目描述开始时,curChildPagerPos要清空
                        pageIndex--;
                        curChildPagerPos = 0;
                    }
                }
                curChildPagerPos++;
                pageIndex++;
            }
            if (isEnd) {
                break f;
            }
        }

        // Jumps without animation; loadPage binds the target and its neighbours before the child
        // pager is positioned.
        vpContent.setCurrentItem(tempPagePos, false);
        loadPage();
        Fragment curFragment = examParsePagerAdapter.getItem(curPagePos);
        if (curFragment != null)
            ((ExamParseParentFragmentExer) curFragment).setCurrent(curChildPagerPos);
    }

    /**
     * Submits with finish set to true, the stored favorites, use_time and start_time, which is
     * parsed as a long only when present, else 0. Only a successful rt.s runs closeUnit; any
     * failure shows an alert and keeps the screen open.
     */
    private void parseFinish() {
        JSONObject curSubmitDataJsonObject = JsonUtil.toJSONObject(Pdu.dp.get(curSubmitDataNotePath));
        if (curSubmitDataJsonObject == null)
            curSubmitDataJsonObject = new JSONObject();
        long start_time = 0;
        String start_time_str = curSubmitDataJsonObject.getString("start_time");
        if (start_time_str != null) {
            start_time = curSubmitDataJsonObject.getLong("start_time");
        }
        JSONObject favoriteData = curSubmitDataJsonObject.getJSONObject("favorite");
        JSONObject dataObject = new JSONObject();
        dataObject.put("answer", null);
        dataObject.put("favorite", favoriteData);
        dataObject.put("used_time", use_time);
        dataObject.put("start_time", start_time);
        dataObject.put("score", null);
        dataObject.put("group_score", null);
        dataObject.put("qv_no", qv_key);
        dataObject.put("se_id", se_id);
        dataObject.put("type", type);
        dataObject.put("make_up", make_up);
        Map<String, Object> map = new HashMap<>();
        map.put("finish", true);
        map.put("data", dataObject);
        String params = new JSONObject(map).toJSONString();
        new Api(unit.unitKey, "submit", params, new ApiCallBack() {
            @Override
            public void onResponse(String data, boolean isCacheData) {
                loading.finish();
                JSONObject jsonObject = JsonUtil.toJSONObject(data);
                if (jsonObject == null) {
                    Alert.open("服务器忙");
                    return;
                }
                JSONObject rtObject = jsonObject.getJSONObject("rt");
                boolean code = rtObject.getBooleanValue("s");
                if (code) {
                    Pdu.cmd.run(ExamParseActivity.this, "closeUnit", null);
                } else {
                    String errMsg = rtObject.getJSONObject("d").getString("msg");
                    Alert.open(errMsg);
                }
            }

            @Override
            public void onError(String error) {
                Alert.open("提交失败");
                loading.finish();
            }
        }, this).request();
        loading.start();
    }

    @Override
    public void onBackPressed() {//拦截系统返回键
        parseFinish();
    }

    @Override
    public void reload(String s) {
    }
}
