/*
 * Shows a read-only review of one exercise group, either its wrong questions (type 1) or the whole
 * group, as pages in a ViewPager. initData reads the intent extras and the cached rt data.
 * doBusiness then builds the page JSON off the main thread through trimData, which runs
 * complexData, then genUIList, then genQdUIList. It installs the pages in the adapter and jumps to
 * the page holding the starting question. uiData, the list of page JSON strings, is shared by the
 * adapter, loadPage, note refreshing and the result returned on close. Per-question answer,
 * favourite and wstatus values live in Pdu.dp under curSubmitDataNotePath, read by getSubmitData
 * and written by setSubmitData.
 */
package cn.net.normetor.welvinor.doctor.units.exer_doexercise.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.adapter.ExerciseParsePagerAdapter;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.ExerCommonBean;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.ExerDataUtil;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.ExerGroupBean;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.NoteBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;
import cn.net.normetor.welvinor.doctor.utils.ScreenUtils;
import cn.net.normetor.welvinor.doctor.widgets.PullToRefreshViewPager;
import cn.net.normetor.welvinor.doctor.widgets.SettingPopWin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 用作整组解析和错题解析
 */
public class ExerParseActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ViewPager> {
    /**
     * Refreshable view of mPullToRefreshViewPager, assigned in initView; null before that.
     */
    public ViewPager vpContent;
    /**
     * Index into uiData of the page now selected, updated in onPageSelected; lastPagePos keeps the
     * previous value.
     */
    public int curPagePos = 0;
    public String favoriteActiveUrl;
    public String favoriteUrl;
    public String questionUrl;
    public String writenoteUrl;
    public String selctionBtnIconUrl;
    /**
     * Icon for the left close button, tinted in initView.
     */
    private String btn_left1;
    /**
     * Parsed from the "pb_unitData" extra; its "data" object supplies config.question_type,
     * parseman, pages.doexercise and pages.correction.
     */
    private JSONObject curUnitDataJsonObj;
    /**
     * Taken from ExerDataUtil and may be null; rtData is its string form, patched by
     * refreshSelfNote and handed back to ExerDataUtil in MyBack.
     */
    private JSONObject rtDataJsonObj;
    private String rtData;
    /**
     * Pdu.dp path holding the group's answer, favorite, wstatus and qzwstatus maps keyed by
     * question id.
     */
    private String curSubmitDataNotePath;
    private String curSubmitDataNoteValue;
    /**
     * One JSON string per pager page, each an object with a "uiList" array of question pages and a
     * "qdInfo" value.
     */
    public List<String> uiData;
    public int lastPagePos = 0;
    /**
     * Page for which idle handling last ran, so that settling again on the same page does not
     * rebind it.
     */
    private int tempPagePos = 0;
    private boolean isSmallToBig = true;
    private boolean isBigToSmall = false;
    private int lastValue = 0;
    /**
     * The views below are bound by ButterKnife.bind in initView and stay null until then.
     */
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.ll_topbar_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.ll_topbar_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.fl_loading)
    FrameLayout flLoading;
    @BindView(R.id.activity_exer_parse)
    FrameLayout activityExerParse;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.top_barLayout)
    RelativeLayout barLayout;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.view_pager)
    PullToRefreshViewPager mPullToRefreshViewPager;
    /**
     * Created on the first doBusiness result and reused afterwards through setuiDataList.
     */
    private ExerciseParsePagerAdapter exercisePagerAdapter;
    Fragment frontFragment;
    ExerParseBaseFragment baseFrontFragment;
    public ExerCommonBean exerCommonBean;
    /**
     * Only ever set to true, by isPermissions, so once granted it stays granted for this activity.
     */
    public boolean isParsePermissions;
    /**
     * 当前展开解析的list的第几位position
     */
    private int cur_group_index;
    /**
     * Group size from the extras, -1 if absent; copied into every question page.
     */
    private int group_size;
    /**
     * 当前题在本组中的序号
     */
    private int position;
    /**
     * 按照部位拆分的qd key列表
     */
    private List<List<String>> qdKeyListList;
    /**
     * 按照部位拆分的页面计数
     */
    private int qd_index;
    /**
     * 当前题所在的部位页面序号
     */
    public int qd_position;
    /**
     * 当前题在合并后页面列表中的序号
     */
    private int parsePagePos = 0;
    /**
     * Distinct qd keys other than "0", in the order they first occur in questionList.
     */
    private List<String> qdKeyList;
    /**
     * Every question whose qd equals the starting question's qd, in list order; id_position
     * indexes into it.
     */
    private List<ExerQuestionsBean> id_question_list;
    /**
     * 按照小题拆分的当前位置
     */
    private int id_position;
    /**
     * 整组数据
     */
    public ExerGroupBean exerGroupBean;

    /**
     * Value 1 selects the wrong-question title; any other value, including the -1 default, selects
     * the whole-group title.
     */
    private int parseType;
    /**
     * Font sizes from SkbApp.style for the listed design sizes, computed with the second argument
     * false; only the dynamic variants below are recomputed after a settings change.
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
    //动态字体
    public int sp28dynamic;
    //动态字体
    public int sp30dynamic;
    /**
     * Display size in pixels, read once in initData.
     */
    public int screentWidth;
    public int screenHeight;
    //动态行距/字号
    private int dynamicFontSize;
    private SettingPopWin settingPopWin;
    /**
     * JSON string of pages.correction, filled on the io thread in doBusiness.
     */
    public String correctionData;
    private String settingsIconUrl;

    public ExerParseActivity() {
        qdKeyListList = new ArrayList<>();
        // qd_position and qd_index start at -1 so the first distinct qd key found in genUIList
        // becomes index 0.
        qd_position = -1;
        qd_index = -1;
        id_question_list = new ArrayList<>();
        id_position = 0;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_parse;
    }

    @Override
    public void initData(Bundle extras) {
        // Static sizes ignore the user's dynamic font setting; only sp30dynamic and sp28dynamic
        // pass true.
        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp32 = SkbApp.style.fontsize(32, false);
        sp36 = SkbApp.style.fontsize(36, false);
        sp38 = SkbApp.style.fontsize(38, false);
        sp48 = SkbApp.style.fontsize(48, false);
        sp60 = SkbApp.style.fontsize(60, false);
        sp72 = SkbApp.style.fontsize(72, false);
        // for exercise
        sp30dynamic = SkbApp.style.fontsize(30, true);
        sp28dynamic = SkbApp.style.fontsize(28, true);

        favoriteActiveUrl = SkbApp.style.icon("favorite_active");
        favoriteUrl = SkbApp.style.icon("favorite");
        questionUrl = SkbApp.style.icon("question");
        writenoteUrl = SkbApp.style.icon("writenote");
        selctionBtnIconUrl = SkbApp.style.icon("selectbtnicon");
        btn_left1 = SkbApp.style.icon("close");

        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        screenHeight = defaultDisplay.getHeight();
        screentWidth = defaultDisplay.getWidth();
        // Each int extra falls back to -1 when absent.
        cur_group_index = extras.getInt("cur_group_index", -1);
        group_size = extras.getInt("group_size", -1);
        position = extras.getInt("position", -1);
        curSubmitDataNotePath = extras.getString("curSubmitDataNotePath");
        curSubmitDataNoteValue = extras.getString("curSubmitDataNoteValue");
        // When a note value is passed, it is stored at its path first, so that getSubmitData and
        // setSubmitData find the group's record.
        if (!TextUtils.isEmpty(curSubmitDataNoteValue)) {
            Pdu.dp.set(curSubmitDataNotePath, JsonUtil.toJSONObject(curSubmitDataNoteValue));
        }
        // Group data comes from the "parseList" extra; trimData and genQdUIList depend on its
        // questionList and questionListInfo.
        exerGroupBean = JsonUtil.toJSONObject(extras.getString("parseList"), ExerGroupBean.class);
        curUnitDataJsonObj = JsonUtil.toJSONObject(extras.getString("pb_unitData"));
        rtDataJsonObj = ExerDataUtil.getInstance().getRtData();
        // rtData stays null when no rt data is cached; trimData later needs rtDataJsonObj to be
        // non-null.
        if (rtDataJsonObj != null) rtData = rtDataJsonObj.toJSONString();
        parseType = extras.getInt("type", -1);
        dynamicFontSize = JsonUtil.toJSONObject(Pdu.dp.get("p.user.setting")).getIntValue("dynamicfontsize");
        settingsIconUrl = SkbApp.style.icon("settings");
    }

    @Override
    public void initView(Bundle savedInstanceState, View mRoot) {
        // Binding must come first because every line below uses a bound view.
        ButterKnife.bind(this, mRoot);
        mPullToRefreshViewPager.setOnRefreshListener(this);
        vpContent = mPullToRefreshViewPager.getRefreshableView();

        topbarUnderline.setBackgroundColor(Style.gray4);
        barLayout.setBackgroundColor(Style.white1);

        //button
        btnNext.setBackgroundColor(Style.themeA1);
        btnNext.setTextColor(Style.white1);
        btnNext.setTextSize(sp36);
        //topbar title
        tvTopbarTitle.setTextSize(sp36);
        tvTopbarTitle.setTextColor(Style.gray1);

        // The bottom button only closes the page; onClick routes it to MyBack with the left
        // top-bar button.
        btnNext.setText("关闭");
        // Temporary title; doBusiness replaces it with exerCommonBean.title once the data is
        // built.
        if (parseType == 1) {
            tvTopbarTitle.setText("错题解析：" + "第" + (cur_group_index + 1) + "组");
        } else {
            tvTopbarTitle.setText("整组解析：" + "第" + (cur_group_index + 1) + "组");
        }
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                lastPagePos = curPagePos;
                curPagePos = position;
                LogUtil.e("当前page位置:" + position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // ViewPager scroll states: 0 idle, 1 dragging, 2 settling.
                switch (state) {
                    case 0:
                        btnNext.setEnabled(true);
                        LogUtil.i("viewpager空闲状态");
                        // Idle can fire several times without a page change; the early return
                        // skips rebinding in that case.
                        if (tempPagePos == curPagePos) return;
                        tempPagePos = curPagePos;
                        loadPage();
                        Fragment item = exercisePagerAdapter.getItem(curPagePos);
                        // A group summary page recomputes its content each time it becomes
                        // current.
                        if (item != null && item instanceof ExerGroupsummaryFragmentExer) {
                            ExerGroupsummaryFragmentExer f = (ExerGroupsummaryFragmentExer) item;
                            f.update();
                        }
                        // For the page just left, this reads
                        // uiList[curChildPagerPos].data.question.userAnswer from its uiData entry.
                        // It shows that child's parse only when an answer exists, for example an
                        // answer on child 2 of page 4 calls showParse2ChildPage(4, 2).
                        Fragment lastPagePosFragment = exercisePagerAdapter.getItem(lastPagePos);
                        if (lastPagePosFragment != null && lastPagePosFragment instanceof ExerDoexerciseParentFragmentExer) {
                            String unitDataJson1 = uiData.get(lastPagePos);
                            ExerDoexerciseParentFragmentExer f1 = (ExerDoexerciseParentFragmentExer) lastPagePosFragment;
                            int lastChildPagerPosL = f1.curChildPagerPos;
                            JSONObject unitDataJsonObj1 = JsonUtil.toJSONObject(unitDataJson1);
                            JSONArray uiList = unitDataJsonObj1.getJSONArray("uiList");
                            JSONObject childJsonL = uiList.getJSONObject(lastChildPagerPosL);
                            JSONObject data = childJsonL.getJSONObject("data").getJSONObject("question");
                            String userAnswer = data.getString("userAnswer");
                            if (!TextUtils.isEmpty(userAnswer)) {
                                f1.showParse2ChildPage(lastPagePos, lastChildPagerPosL);
                            }
                        }
                        break;
                    case 1:
                        LogUtil.i("viewpager拖动状态");
                        // The close button stays disabled while the pager moves and is re-enabled
                        // only when it goes idle.
                        btnNext.setEnabled(false);
                        break;
                    case 2:
                        LogUtil.i("viewpager沉降状态");
                        btnNext.setEnabled(false);
                        break;
                }
            }
        });
        CommonUtil.bindImgWithColor(btn_left1, Style.gray2, ivTopbarLeft);
        CommonUtil.bindImgWithColor(settingsIconUrl, Style.gray2, this.ivTopbarRight);
        llTopbarRight.setVisibility(View.VISIBLE);
        settingPopWin = new SettingPopWin(this);
        settingPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity, undoing the 0.7 dimming applied after the popup
                // opens in onClick.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                ExerParseActivity.this.getWindow().setAttributes(params);
            }
        });
        settingPopWin.setOnSettingPopWinListener(new SettingPopWin.OnSettingPopWinListener() {
            @Override
            public void onStopTrackingTouch(int value) {
                //动态字体改变
                dynamicFontSize = value;
                setAndRefreshQVFontSize(value);
                setSettingSubmitData(null,dynamicFontSize);
            }

            @Override
            public void onDarkSelected(boolean isDarkMode) {
                ScreenUtils.setDarkMode(ExerParseActivity.this, isDarkMode);
                // Passing -1 as the size leaves any stored font size unchanged.
                setSettingSubmitData(isDarkMode ? "night" : "day", -1);
            }
        });
        // Starts the slider at the stored setting so it matches the text already shown.
        settingPopWin.setFontLineProgress(dynamicFontSize);
    }

    @Override
    public void doBusiness() {
        Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                // Runs on an io thread. It reads data.pages.correction, then builds every page, so
                // the heavy JSON work stays off the UI thread.
                JSONObject rtJsonObj = curUnitDataJsonObj.getJSONObject("data");
                JSONObject pages = rtJsonObj.getJSONObject("pages");
                correctionData = pages.getJSONObject("correction").toJSONString();
                List<String> strings = trimData();
                subscriber.onNext(strings);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<String>>() {
            @Override
            public void call(List<String> s) {
                // Runs on the main thread, after trimData has set exerCommonBean and parsePagePos.
                tvTopbarTitle.setText(exerCommonBean.title);
                uiData = s;
                if (exercisePagerAdapter == null) {
                    exercisePagerAdapter = new ExerciseParsePagerAdapter(getSupportFragmentManager(), s, id_position);
                    vpContent.setAdapter(exercisePagerAdapter);
                } else {
                    exercisePagerAdapter.setuiDataList(s, true, id_position);
                }
                // Jumps without animation to the page that genQdUIList found for the starting
                // question; loadPage then binds it and its neighbours.
                vpContent.setCurrentItem(parsePagePos, false);
                flLoading.setVisibility(View.GONE);
                loadPage();
            }
        });
    }

    /**
     * 设置并刷新真题解析界面字体大小
     *
     * @param size
     */
    private void setAndRefreshQVFontSize(int size) {
        Pdu.dp.set("p.user.setting.dynamicfontsize", size);
        SkbApp.style.reset();
        // for exercise
        sp30dynamic = SkbApp.style.fontsize(30, true);
        sp28dynamic = SkbApp.style.fontsize(28, true);
        loadPage();
    }

    /**
     * 刷新真题解析界面字体大小
     */
    private void refreshQVFontSize(int position) {
        Fragment item = exercisePagerAdapter.getItem(position);
        if (item instanceof ExerParseDoexerciseParentFragment) {
            ((ExerParseDoexerciseParentFragment) item).refreshFontSize();
        }
    }

    @Override
    public void reload(String watchingDataPath) {
        isPermissions();
        exercisePagerAdapter.setuiDataList(uiData, true, id_position);
        loadPage();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ViewPager> refreshView) {

    }

    @Override
    public void onConstructUnitData(String repairURL, boolean isNeedScroll, String url) {

    }

    /**
     * 解析显示各页的UI结构JSON串
     */
    public List<String> trimData() {
        JSONObject dataJsonObj = rtDataJsonObj.getJSONObject("rt").getJSONObject("d");
        complexData(dataJsonObj);
        List<String> uiDatas = genUIList(exerGroupBean, curUnitDataJsonObj, rtDataJsonObj);
        return genQdUIList(uiDatas, rtDataJsonObj);
    }

    public void complexData(JSONObject dataJsonObj) {
        JSONObject commonJsonObj = dataJsonObj.getJSONObject("common");
        exerCommonBean = JsonUtil.toJSONObject(commonJsonObj, ExerCommonBean.class);
        isPermissions();
    }

    /**
     * An empty qualification list grants access to everyone. Otherwise the user's identity array
     * must share an entry with it; for example, qualification [a, b] and identity [c, b] match at
     * b.
     */
    private void isPermissions() {
        String identityStr = Pdu.dp.get("p.user.qualification.identity");
        JSONArray identityJsonArr = JsonUtil.toJSONArray(identityStr);
        if (exerCommonBean.parse.qualification.size() != 0) {
            boolean b = false;
            for (int i = 0; i < identityJsonArr.size(); i++) {
                String s = identityJsonArr.getString(i);
                if (exerCommonBean.parse.qualification.contains(s)) {
                    b = true;
                    break;
                }
            }
            if (b) isParsePermissions = true;
        } else {
            isParsePermissions = true;
        }
    }

    /**
     * 分割成小题
     *
     * @param exerGroupBean   每组总信息实体bean
     * @param curUnitDataJson 每组解析的ui结构
     * @param rtDataJsonObj   rt数据
     * @return 每道小题的JsonUIList, 同级要通过qd的key再行解析嵌套
     */
    public List<String> genUIList(ExerGroupBean exerGroupBean, JSONObject curUnitDataJson, JSONObject rtDataJsonObj) {
        List<String> uiQuestionList = new ArrayList<>();
        // Cleared so that a repeated call does not add a second key list.
        qdKeyListList.clear();
        JSONObject rtD = rtDataJsonObj.getJSONObject("rt").getJSONObject("d");
        List<ExerQuestionsBean> questionList = exerGroupBean.questionList;
        qdKeyList = new ArrayList<>();
        JSONObject pbData = curUnitDataJson.getJSONObject("data");
        id_question_list.clear();
        for (int i = 0; i < questionList.size(); i++) {
            ExerQuestionsBean questionsBean = questionList.get(i);
            ExerQuestionsBean curQuestion = questionList.get(position);
            String qd = questionsBean.qd;
            //找到解析页面的qd_position
            if (!"0".equals(qd) && !qdKeyList.contains(qd)) {
                qdKeyList.add(qd);
                qd_index++;
                if (qd.equals(curQuestion.qd)) {
                    qd_position = qd_index;
                }
            }
            //找到按照小题解析时的position索引
            if (qd.equals(curQuestion.qd)) {
                id_question_list.add(questionsBean);
            }
            Map<String, Object> uiQues = new HashMap<>();
            uiQues.put("cur_group_index", cur_group_index);
            uiQues.put("group_size", group_size);
            uiQues.put("group_title", "第" + (cur_group_index + 1) + "组");
            uiQues.put("question", JSON.toJSON(questionsBean));
            // questionListInfo is read at the same index i, so it must line up with questionList
            // entry by entry.
            uiQues.put("cur_question_index", exerGroupBean.questionListInfo.get(i).groupQuestionIndex);
            uiQues.put("answerStatusCode", exerGroupBean.questionListInfo.get(i).answerStatusCode);
            String questionTypeKey = questionsBean.t;
            // Maps the question's t value to its type text through config.question_type.
            String string = pbData.getJSONObject("config").getJSONObject("question_type").getString(questionTypeKey);
            uiQues.put("question_type", string);
            String pmStr = questionsBean.p.pm;
            // Each question's p.pm selects its parseman block from the unit data.
            JSONObject jsonObject1 = pbData.getJSONObject("parseman").getJSONObject(pmStr);
            uiQues.put("parseman", jsonObject1);
            JSONObject jsonObject = pbData.getJSONObject("pages").getJSONObject("doexercise");
            uiQues.put("doexercise", jsonObject);
            String id = questionsBean.id;
            JSONObject noteJson = rtD.getJSONObject("note");
            // The note map is optional; without it, no page gets a "note" key.
            if (noteJson != null) {
                JSONObject note = noteJson.getJSONObject(id);
                uiQues.put("note", note);
            }
            Map<String, Object> currentPageMap = new HashMap<>();
            // Type 3 marks a question page; genQdUIList merges only this type.
            currentPageMap.put("type", 3);
            //每道题再单独用真题解析页面的UI格式重新组装
            currentPageMap.put("data", new JSONObject(uiQues));
            JSONObject jsonObject1Page = new JSONObject(currentPageMap);
            String jsonString2 = jsonObject1Page.toJSONString();
            uiQuestionList.add(jsonString2);
        }
        // Only one key list is ever added, so genQdUIList reads entry 0.
        qdKeyListList.add(qdKeyList);
        //按照小题解析对position重新定位
        for (int i = 0; i < id_question_list.size(); i++) {
            if (id_question_list.get(i).id.equals(questionList.get(position).id)) {
                id_position = i;
            }
        }
        return uiQuestionList;
    }

    /**
     * 按qd把同一部位的小题合并为一页
     */
    private List<String> genQdUIList(List<String> uiDatas, JSONObject rtDataJsonObj) {
        List<String> uiQdDataList = new ArrayList<>();
        List<Map<String, List<String>>> uiQdDataListList = new ArrayList<>();
        // First pass: maps each qd key to the list of page strings carrying that qd.
        for (int i = 0; i < qdKeyListList.size(); i++) {
            Map<String, List<String>> qdKey_uiList_Map = new HashMap<>();
            List<String> qdKey_list = qdKeyListList.get(i);
            for (int j = 0; j < qdKey_list.size(); j++) {
                String qdKey = qdKey_list.get(j);
                List<String> qd_uiList = new ArrayList<>();
                for (int k = 0; k < uiDatas.size(); k++) {
                    String uiDataItem = uiDatas.get(k);
                    JSONObject uiDataJsonObj = JsonUtil.toJSONObject(uiDataItem);
                    int type = uiDataJsonObj.getIntValue("type");
                    if (type == 3) {
                        JSONObject questionJsonObj = uiDataJsonObj.getJSONObject("data");
                        String qd = questionJsonObj.getJSONObject("question").getString("qd");
                        if (qdKey.equals(qd)) {
                            // Identical page strings are added only once.
                            if (!qd_uiList.contains(uiDataItem)) {
                                qd_uiList.add(uiDataItem);
                            }
                        }
                    }
                }
                qdKey_uiList_Map.put(qdKey, qd_uiList);
            }
            uiQdDataListList.add(qdKey_uiList_Map);
        }

        // Per-qd info from rt.d.qd; when the qd map is absent, each merged page gets a null
        // qdInfo.
        JSONObject qdJsonObject = rtDataJsonObj.getJSONObject("rt").getJSONObject("d").getJSONObject("qd");
        String curQd = exerGroupBean.questionList.get(position).qd;

        List<String> s3 = new ArrayList<>();
        for (int i = 0; i < uiDatas.size(); i++) {
            List<Object> qd_uiList_temp = new ArrayList<>();
            String uiDataItemStr = uiDatas.get(i);
            JSONObject uiDataItem = JsonUtil.toJSONObject(uiDataItemStr);
            int i1 = uiDataItem.getIntValue("type");
            if (i1 == 3) {
                String qd = uiDataItem.getJSONObject("data").getJSONObject("question").getString("qd");
                if (!"0".equals(qd)) {
                    // s3 holds the qd keys already emitted, so later members of a group do not
                    // create another page.
                    if (!s3.contains(qd)) {
                        List<String> strings = uiQdDataListList.get(0).get(qd);
                        for (int l = 0; l < strings.size(); l++) {
                            String s = strings.get(l);
                            JSONObject jsonObject1 = JsonUtil.toJSONObject(s);
                            qd_uiList_temp.add(jsonObject1);
                        }
                        Map<String, Object> quMap = new HashMap<>();
                        quMap.put("uiList", qd_uiList_temp);
                        JSONArray qdJSONArray = null;
                        if (qdJsonObject != null) {
                            qdJSONArray = qdJsonObject.getJSONArray(qd);
                        }
                        quMap.put("qdInfo", qdJSONArray);
                        // Records the index the page is about to take, which is the list size
                        // before adding.
                        if (qd.equals(curQd)) parsePagePos = uiQdDataList.size();
                        uiQdDataList.add(new JSONObject(quMap).toJSONString());
                        s3.add(qd);
                    }
                } else {
                    // For a "0" question, the raw index i is compared with position, because such
                    // a question always keeps a page of its own.
                    if (i == position) parsePagePos = uiQdDataList.size();
                    JSONObject jsonObject = JsonUtil.toJSONObject(uiDataItemStr);
                    qd_uiList_temp.add(jsonObject);
                    Map<String, Object> quMap = new HashMap<>();
                    quMap.put("uiList", qd_uiList_temp);
                    quMap.put("qdInfo", null);
                    uiQdDataList.add(new JSONObject(quMap).toJSONString());
                }
            } else {
                // Any page that is not type 3 is wrapped alone with a null qdInfo.
                JSONObject jsonObject = JsonUtil.toJSONObject(uiDataItemStr);
                qd_uiList_temp.add(jsonObject);
                Map<String, Object> quMap = new HashMap<>();
                quMap.put("uiList", qd_uiList_temp);
                quMap.put("qdInfo", null);
                uiQdDataList.add(new JSONObject(quMap).toJSONString());
            }
        }
        return uiQdDataList;
    }

    /**
     * Binds the current page and at most one neighbour on each side; at page 0 only pages 0 and 1
     * are bound. The adapter and uiData must already be set, and every adapter item is cast to
     * ExerParseBaseFragment.
     */
    private void loadPage() {
        Fragment item = exercisePagerAdapter.getItem(curPagePos);
        if (item != null) {
            ExerParseBaseFragment f = (ExerParseBaseFragment) item;
            // The flag is set before startBindData is called.
            f.isStartBindData = true;
            f.startBindData();
            refreshQVFontSize(curPagePos);

            int preIndex = curPagePos - 1;
            if (preIndex >= 0) {
                Fragment preItem = exercisePagerAdapter.getItem(preIndex);
                if (preItem != null) {
                    ExerParseBaseFragment preFragment = (ExerParseBaseFragment) preItem;
                    preFragment.isStartBindData = true;
                    preFragment.startBindData();
                    refreshQVFontSize(preIndex);
                }
            }

            int nextIndex = curPagePos + 1;
            // The upper bound comes from uiData, which is the same list the adapter was given.
            if (nextIndex < uiData.size()) {
                Fragment nextItem = exercisePagerAdapter.getItem(nextIndex);
                if (nextItem != null) {
                    ExerParseBaseFragment nextFragment = (ExerParseBaseFragment) nextItem;
                    nextFragment.isStartBindData = true;
                    nextFragment.startBindData();
                    refreshQVFontSize(nextIndex);
                }
            }
        }
    }

    /**
     * Merges settings into the pending "s.startup.s1122" record. When nothing is stored yet, a new
     * record holds both values as given plus action submit_settings. Otherwise a null colour or a
     * size of -1 leaves that field as stored.
     */
    private void setSettingSubmitData(String color,int dynamicFontSize){
        String data = Pdu.dp.get("s.startup.s1122");
        if (TextUtils.isEmpty(data)){
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("color",color);
            jsonObject.put("dynamicfontsize",dynamicFontSize);
            jsonObject.put("action","submit_settings");
            Pdu.dp.set("s.startup.s1122", jsonObject);
        }else {
            JSONObject dpJsonObj = JsonUtil.toJSONObject(data);
            if (!TextUtils.isEmpty(color))dpJsonObj.put("color",color);
            if (dynamicFontSize != -1)dpJsonObj.put("dynamicfontsize",dynamicFontSize);
            Pdu.dp.set("s.startup.s1122", dpJsonObj);
        }
    }

    /***
     * questionId条目填充
     * @param questionId
     * @return
     */
    public String getSubmitData(String questionId) {
        Map<String,Object> answerMap = new HashMap<>();
        answerMap.put("answer",null);
        answerMap.put("favorite",false);
        answerMap.put("wstatus",0);
        String jsonString = new JSONObject(answerMap).toJSONString();
        String data = Pdu.dp.get(curSubmitDataNotePath);
        if (TextUtils.isEmpty(data)) {
            return jsonString;
        }
        JSONObject dpJsonObj = JsonUtil.toJSONObject(data);
        JSONObject answer = dpJsonObj.getJSONObject("answer");
        Object userAnswer = null;
        if (answer != null) {
            // Stored answers are read as JSON objects keyed by question id.
            userAnswer = answer.getJSONObject(questionId);
        }
        JSONObject favorite = dpJsonObj.getJSONObject("favorite");
        boolean userFavorite = false;
        if (favorite != null) {
            userFavorite = favorite.getBooleanValue(questionId);
        }
        JSONObject wstatus = dpJsonObj.getJSONObject("wstatus");
        int userWStatus = 0;
        if (wstatus != null) {
             userWStatus = wstatus.getIntValue(questionId);
        }
        Map<String,Object> resultMap = new HashMap<>();
        resultMap.put("answer",userAnswer);
        resultMap.put("favorite",userFavorite);
        resultMap.put("wstatus",userWStatus);
        String jsonObjectString = new JSONObject(resultMap).toJSONString();
        return jsonObjectString;
    }

    /***
     * 答题、收藏后把数据写入缓存
     * @param questionId
     * @param answer
     * @param favorite
     * @param wStatus
     */
    public void setSubmitData(String questionId, Object answer, boolean favorite, int wStatus) {
        JSONObject object = JsonUtil.toJSONObject(Pdu.dp.get(curSubmitDataNotePath));
        if (answer != null) {
            JSONObject answerJsonObj = object.getJSONObject("answer");
            if (answerJsonObj != null) {
                answerJsonObj.put(questionId, answer);
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put(questionId, answer);
                object.put("answer", new JSONObject(map));
            }
        }

        if (wStatus!=0){
            JSONObject wstatusJsonObj = object.getJSONObject("wstatus");
            if (wstatusJsonObj != null){
                wstatusJsonObj.put(questionId,wStatus);
            }else {
                Map<String, Object> map = new HashMap<>();
                map.put(questionId, wStatus);
                object.put("wstatus", new JSONObject(map));
            }

            // The same status value goes into qzwstatus as into wstatus.
            JSONObject qzwstatusJsonObj = object.getJSONObject("qzwstatus");
            if (qzwstatusJsonObj != null){
                qzwstatusJsonObj.put(questionId,wStatus);
            }else {
                Map<String, Object> map = new HashMap<>();
                map.put(questionId, wStatus);
                object.put("qzwstatus", new JSONObject(map));
            }
        }

        JSONObject favoritedJsonObj = object.getJSONObject("favorite");
        if (favoritedJsonObj != null) {
            favoritedJsonObj.put(questionId, favorite);
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put(questionId, favorite);
            object.put("favorite", new JSONObject(map));
        }
        Pdu.dp.set(curSubmitDataNotePath, object);
    }

    @Override
    public void onBackPressed() {
        MyBack();
    }

    private void MyBack() {
        Intent i = new Intent();
        Map<String, Object> map = new HashMap<>();
        // Hands the rt data back, including any note edits made by refreshSelfNote.
        ExerDataUtil.getInstance().setRtData(rtData);
        // The caller receives the full page list as a JSON array string under parse_ui_data.
        map.put("parse_ui_data", JSON.toJSONString(uiData));
        String jsonstr = new JSONObject(map).toJSONString();
        i.putExtra("parseData", jsonstr);
        // 不用每次都刷新
        i.putExtra("close_no_refresh", "yes");
        // Result code 6, with close_no_refresh set to "yes".
        setResult(6, i);
        finish();
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 7 with result 8 and request 9 with result 10 both carry an updated self note in
        // the "self" extra.
        switch (requestCode) {
            case 7:
                if (resultCode == 8) {
                    refreshSelfNote(data);
                }
                break;
            case 9:
                if (resultCode == 10) {
                    refreshSelfNote(data);
                }
                break;
        }
    }

    //看笔记和回来后刷新笔记
    private void refreshSelfNote(Intent data) {
        String selfJson = data.getStringExtra("self");
        if (TextUtils.isEmpty(selfJson)) return;
        NoteBean selfNote = JsonUtil.toJSONObject(selfJson, NoteBean.class);
        // The current uiData entry is read before the type check, but changes are made only for
        // ExerParseDoexerciseParentFragment pages.
        String uiObjectString = uiData.get(curPagePos);
        Fragment fragment = exercisePagerAdapter.getItem(curPagePos);
        if (fragment != null && fragment instanceof ExerParseDoexerciseParentFragment) {
            ExerParseDoexerciseParentFragment f = (ExerParseDoexerciseParentFragment) fragment;
            int curChildPagerPos = f.curChildPagerPos;
            JSONObject jsonObject = JsonUtil.toJSONObject(uiObjectString);
            JSONArray uiListArr = jsonObject.getJSONArray("uiList");
            JSONObject uiDataItem = uiListArr.getJSONObject(curChildPagerPos);
            JSONObject dataObj = uiDataItem.getJSONObject("data");
            JSONObject noteJsonObj = dataObj.getJSONObject("note");
            JSONObject selfJsonObj = noteJsonObj.getJSONObject("self");
            // 更新当前uidata
            selfJsonObj.put("c", selfNote.c);
            selfJsonObj.put("id", selfNote.id);
            selfJsonObj.put("d", selfNote.d);
            selfJsonObj.put("up", selfNote.up);
            // 更新当前uidata下的rtdata
            JSONObject questionObj = dataObj.getJSONObject("question");
            String questionId = questionObj.getString("id");
            // Updates the node rt.d.note.<questionId>.self inside the rtData string.
            rtData = Pdu.dp.updateNode(rtData, "rt.d" + "." + "note" + "." + questionId + "." + "self", selfJsonObj);
            // Replaces the entry in place so that MyBack returns the patched page.
            uiData.set(curPagePos, jsonObject.toJSONString());
            exercisePagerAdapter.setuiDataList(uiData, true, id_position);
            loadPage();
        }
    }


    /**
     * The left top-bar area and the bottom button fall through to the same close path. The right
     * area toggles the settings popup, refreshing the slider each time it opens.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.ll_topbar_Left:
            case R.id.btn_next:
                MyBack();
                break;
            case R.id.ll_topbar_right:
                if (settingPopWin.isShowing()) {
                    settingPopWin.dismiss();
                } else {
                    settingPopWin.setFontLineProgress(dynamicFontSize);
                    settingPopWin.showAtLocation(findViewById(R.id.activity_exer_parse), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    //延时后把窗口背景调暗
                    Observable.timer(200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            if (settingPopWin.isShowing()) {
                                WindowManager.LayoutParams params = getWindow().getAttributes();
                                params.alpha = 0.7f;
                                ExerParseActivity.this.getWindow().setAttributes(params);
                            }
                        }
                    });
                }
        }
    }
}
