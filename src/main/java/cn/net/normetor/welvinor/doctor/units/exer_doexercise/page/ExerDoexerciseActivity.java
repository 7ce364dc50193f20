/*
 * Drives a paged exercise-answering screen. It turns the construct response and the unit
 * configuration into uiData, a list of JSON page strings: covers, group covers, question pages
 * merged by qd value, and group summaries. That list feeds a ViewPager through
 * ExercisePagerAdapter, and page-change callbacks refresh the top bar, the bottom button label and
 * nextType, which picks the action for the next tap on that button. Answers, favorites and wstatus
 * values live in one JSON entry at curSubmitDataNotePath, handled through Pdu.dp. createSubmitData
 * must set that path before any submit-data getter or setter runs. When dynamic_info is present,
 * pulling the pager or pressing next on the last page requests more questions and rebuilds uiData
 * from the response.
 */
package cn.net.normetor.welvinor.doctor.units.exer_doexercise.page;

import android.app.Activity;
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
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.pdu.widget.Alert;
import cn.net.normetor.welvinor.doctor.pdu.widget.Confirm;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.adapter.ExercisePagerAdapter;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.ExerCommonBean;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.ExerDataUtil;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.ExerDynamicInfoBean;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.ExerGroupBean;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.ExerStaticInfoBean;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.NoteBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;
import cn.net.normetor.welvinor.doctor.utils.ScreenUtils;
import cn.net.normetor.welvinor.doctor.widgets.ExerChildViewPager;
import cn.net.normetor.welvinor.doctor.widgets.PullToRefreshViewPager;
import cn.net.normetor.welvinor.doctor.widgets.SettingPopWin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import static cn.net.normetor.welvinor.doctor.utils.JsonUtil.toJSONArray;
import static cn.net.normetor.welvinor.doctor.utils.JsonUtil.toJSONObject;

/**
 * 描述：做答页
 */
public class ExerDoexerciseActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ViewPager> {

    public int screenHeight;//屏幕高度
    public int screentWidth;//屏幕宽度
    /**
     * Scaled font sizes taken once from SkbApp.style.fontsize. The two dynamic variants pass true
     * and are computed again whenever the font setting changes, in setAndRefreshQVFontSize and in
     * onActivityResult.
     */
    public int sp24, sp28, sp28dynamic, sp30, sp30dynamic, sp32, sp36, sp38, sp48, sp60, sp72;
    /**
     * curPagePos is the outer page now selected and lastPagePos the one selected before it. Both
     * are set in onPageSelected, and loadMorePager resets lastPagePos to 0 after it replaces the
     * pages.
     */
    public int curPagePos = 0, lastPagePos = 0;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.iv_topbar_Left)
    ImageView ivTopbarLeft;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.ll_topbar)
    RelativeLayout barLayout;
    @BindView(R.id.activity_exer_doexercise)
    FrameLayout activityExerDoexercise;
    @BindView(R.id.fl_loading)
    FrameLayout flLoading;
    /**
     * One list per group, rebuilt by genUIList, holding that group's distinct qd values other than
     * "0" in the order first met. genQdUIList indexes it by group position, so genUIList has to
     * run right before each genQdUIList call on the same data.
     */
    private List<List<String>> qdKeyListList = new ArrayList<>();
    /**
     * Page on which the idle-scroll handler last ran loadPage; when the pager settles again on the
     * same page the handler returns early and skips the rebinding.
     */
    private int tempPagePos = 0;
    /**
     * Font setting read from p.user.setting at start. The settings slider updates it, and it is
     * pushed back into the popup before the popup is shown; it stays 0 if the setting does not
     * parse to an object.
     */
    private int dynamicFontSize;
    private SettingPopWin settingPopWin;
    private PullToRefreshViewPager mPullToRefreshViewPager;
    public ViewPager vpContent;
    public String favoriteActiveUrl;//收藏激活图标
    public String favoriteUrl;//收藏图标
    public String questionUrl;//挑错图标
    public String writenoteUrl;//做笔记图标
    public String selctionBtnIconUrl;
    /**
     * Outer page index to resume at. It is derived from a locate string of two comma-separated
     * integers, clamped to the last page, and left at 0 when no locate is given.
     */
    private int lastExerLocation;
    private ExercisePagerAdapter exercisePagerAdapter;
    public String correctionData;//挑错页面配置数据
    /**
     * Raw construct response kept as a string. It is handed to the summary screen and patched in
     * place when the user edits their own note.
     */
    public String rtData;
    public ExerCommonBean exerCommonBean;
    public ExerStaticInfoBean exerStaticInfoBean;
    public ExerDynamicInfoBean exerDynamicInfoBean;
    public String pb_unitData;//单元配置数据
    /**
     * Each entry is a JSON string {uiList:[...], qdInfo:...}. uiList holds one or more {type,
     * data} items, and the type of the first item decides how the top bar, the bottom button and
     * the location scan treat the page.
     */
    public List<String> uiData;//每页展示的数据集合
    /**
     * One ExerGroupBean per group of the latest response. loadMorePager replaces it, and the
     * summary screen receives it as JSON.
     */
    public List<ExerGroupBean> questionsData;//每组的完整题目
    private static final String KEY_DYNA_FONTSIZE = "dynamicfontsize";
    private String quit_confirm_text;
    private String quit_confirm_btns;
    private String quit_confirm_title;
    private String btn_right3;
    private String btn_left1, btn_left2, btn_left3, btn_left4;
    /**
     * Set true by isPermissions when the user may see the analysis. That method only ever sets it
     * to true, never back to false.
     */
    public boolean isParsePermissions;
    public String ShareIcon;
    @BindView(R.id.btn_next)
    public Button btnNext;//底部按钮

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_doexercise;
    }

    /**
     * Caches screen size, scaled font sizes and icon strings from SkbApp.style, then reads the
     * saved dynamic font size from p.user.setting.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // Display width and height are taken from the default display of this window, not from the
        // activity's content area.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        screenHeight = defaultDisplay.getHeight();
        screentWidth = defaultDisplay.getWidth();
        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp30dynamic = SkbApp.style.fontsize(30, true);//动态字体
        sp28dynamic = SkbApp.style.fontsize(28, true);
        sp32 = SkbApp.style.fontsize(32, false);
        sp36 = SkbApp.style.fontsize(36, false);
        sp38 = SkbApp.style.fontsize(38, false);
        sp48 = SkbApp.style.fontsize(48, false);
        sp60 = SkbApp.style.fontsize(60, false);
        sp72 = SkbApp.style.fontsize(72, false);
        // Icon strings are fetched once here by name. Setting these fields again later has no
        // effect on views already drawn.
        favoriteActiveUrl = SkbApp.style.icon("favorite_active");
        favoriteUrl = SkbApp.style.icon("favorite");
        questionUrl = SkbApp.style.icon("question");
        writenoteUrl = SkbApp.style.icon("writenote");
        selctionBtnIconUrl = SkbApp.style.icon("selectbtnicon");
        // Kept as a field, although only the dynamic font size is read from it here. When the
        // stored value is empty or unparsable, dynamicFontSize stays 0.
        publicPoolJsonObj = toJSONObject(Pdu.dp.get("p.user.setting"));
        if (publicPoolJsonObj != null) {
            dynamicFontSize = publicPoolJsonObj.getIntValue(KEY_DYNA_FONTSIZE);
        }
    }


    private JSONObject publicPoolJsonObj;

    /**
     * Binds views, then wires the pager page-change listener and the settings popup. The listener
     * calls refreshTopLayout and refreshBottomButton, which index uiData, so pages should only
     * change after onConstructUnitData has installed data.
     */
    @Override
    public void initView(Bundle savedInstanceState, View v) {
        ButterKnife.bind(this, v);
        // The pull-to-refresh wrapper owns the real ViewPager. Pull mode is set on the wrapper and
        // paging on the inner pager, so both references are kept.
        mPullToRefreshViewPager = v.findViewById(R.id.pull_refresh_viewpager);
        mPullToRefreshViewPager.setOnRefreshListener(this);
        vpContent = mPullToRefreshViewPager.getRefreshableView();
        btnNext = v.findViewById(R.id.btn_next);
        // Must follow ButterKnife.bind, because it colours the bound top-bar views and btnNext.
        bindColor();
        // Uses the fixed (non-dynamic) scale, so the button and the title do not follow the
        // reading font slider.
        btnNext.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        btn_right3 = SkbApp.style.icon("settings");
        // Page changes drive most of the screen state: selection updates the position fields and
        // labels, and settling triggers data binding and the switch to the analysis view.
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // lastPagePos is copied before curPagePos is overwritten. The idle handler relies
                // on this to know which page was just left.
                lastPagePos = curPagePos;
                curPagePos = position;
                LogUtil.e("当前page位置:" + position);
                // Runs on every selection, including the programmatic setCurrentItem calls from
                // onConstructUnitData and loadMorePager.
                refreshTopLayout(position);
                refreshBottomButton(position);
            }


            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:// 滑动停止
                        // The button is disabled while dragging or settling, so a tap on next
                        // cannot act on a page mid-scroll. It comes back once the pager is idle.
                        btnNext.setEnabled(true);
                        LogUtil.i("viewpager空闲状态");
                        // Settling back on the same page, for example after a short drag that
                        // snaps back, skips the binding and analysis steps below.
                        if (tempPagePos == curPagePos) {
                            return;
                        }
                        tempPagePos = curPagePos;
                        // Binds the new current page and its neighbours before the summary update
                        // and the analysis switch below run.
                        loadPage();
                        //刷之前更新一下
                        Fragment lastFragment = exercisePagerAdapter.getItem(curPagePos);
                        // Runs on every settle onto a summary page, not only the first, so its
                        // update() is called again each time the user returns to it.
                        if (lastFragment != null && lastFragment instanceof ExerGroupsummaryFragmentExer) {
                            ((ExerGroupsummaryFragmentExer) lastFragment).update();
                        }

                        //离开的页面若当前子题已作答，则切到解析
                        Fragment parseViewfragment = exercisePagerAdapter.getItem(lastPagePos);
                        // The child index comes from the parent fragment's curChildPagerPos, and
                        // userAnswer is read from the question JSON stored in uiData, not from the
                        // submit data. An empty or missing value leaves the page as it was.
                        if (parseViewfragment != null && parseViewfragment instanceof ExerDoexerciseParentFragmentExer) {
                            String childUiData = uiData.get(lastPagePos);
                            ExerDoexerciseParentFragmentExer parentFragment = (ExerDoexerciseParentFragmentExer) parseViewfragment;
                            int lastChildPagerPos = parentFragment.curChildPagerPos;
                            JSONArray uiList = toJSONObject(childUiData).getJSONArray("uiList");
                            JSONObject bodyObj = uiList.getJSONObject(lastChildPagerPos);
                            JSONObject dataObj = bodyObj.getJSONObject("data");
                            JSONObject question = dataObj.getJSONObject("question");
                            String userAnswer = question.getString("userAnswer");
                            if (!TextUtils.isEmpty(userAnswer)) {
                                parentFragment.showParse2ChildPage(lastPagePos, lastChildPagerPos);
                            }
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:// viewPager被拖拽
                        LogUtil.i("viewpager拖动状态");
                        btnNext.setEnabled(false);
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:// 自动滑向最终位置
                        LogUtil.i("viewpager沉降状态");
                        btnNext.setEnabled(false);
                        break;
                }
            }

        });

        // The popup is created once per activity and reused. Its listeners apply font and
        // day/night changes immediately and also record them for submission.
        settingPopWin = new SettingPopWin(this);
        settingPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.7 dimming that onClick applies after the popup is shown.
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1.0f;
                getWindow().setAttributes(attributes);
            }
        });
        settingPopWin.setOnSettingPopWinListener(new SettingPopWin.OnSettingPopWinListener() {
            @Override
            public void onStopTrackingTouch(int process) {
                dynamicFontSize = process;
                // The new size is applied and the pages are rebound first. Only then is it
                // recorded for submission; passing a null colour leaves the stored colour as it
                // is.
                setAndRefreshQVFontSize(process);
                setSettingSubmitData(null, dynamicFontSize);//添加到做题缓存数据里，提交时用
            }

            @Override
            public void onDarkSelected(boolean dark) {
                ScreenUtils.setDarkMode(ExerDoexerciseActivity.this, dark);
                // Dark is recorded as colour "night" and light as "day". The -1 tells
                // setSettingSubmitData to leave the stored font size untouched.
                setSettingSubmitData(dark ? "night" : "day", -1);
            }
        });
        // Seeds the slider with the size read in initData. onClick seeds it again before each
        // showing, in case the value changed in between.
        settingPopWin.setFontLineProgress(dynamicFontSize);
    }

    /**
     * Applies the fixed Style palette to the top bar and the bottom button. The pages themselves
     * are not coloured here.
     */
    private void bindColor() {
        topbarUnderline.setBackgroundColor(Style.gray4);
        barLayout.setBackgroundColor(Style.white1);
        btnNext.setBackgroundColor(Style.themeA1);
        btnNext.setTextColor(Style.white1);
        tvTopbarTitle.setTextColor(Style.gray1);
    }


    /**
     * Writes the new size under p.user.setting.dynamicfontsize, calls SkbApp.style.reset() before
     * recomputing sp30dynamic and sp28dynamic, then rebinds the current page and its neighbours.
     * Later calls to fontsize(…, true) therefore follow the value that was just written.
     */
    private void setAndRefreshQVFontSize(int process) {
        Pdu.dp.set("p.user.setting." + KEY_DYNA_FONTSIZE, process);
        SkbApp.style.reset();
        sp30dynamic = SkbApp.style.fontsize(30, true);
        sp28dynamic = SkbApp.style.fontsize(28, true);
        loadPage();
    }

    /**
     * Only pages whose fragment is an ExerDoexerciseParentFragmentExer have their question font
     * size refreshed. Cover, group cover and summary pages are ignored.
     */
    private void refreshQVFontSize(int position) {
        Fragment fragment = exercisePagerAdapter.getItem(position);
        if (fragment instanceof ExerDoexerciseParentFragmentExer) {
            ((ExerDoexerciseParentFragmentExer) fragment).refreshFontSize();
        }
    }

    /**
     * Starts the loading indicator that the main-thread step of onConstructUnitData later
     * finishes, then calls constructUnitData.
     */
    @Override
    public void doBusiness() {
        loading.start();
        constructUnitData();
    }


    /**
     * Marks the current page and its direct neighbours (index −1 and +1 where they exist) ready to
     * bind, binds them and refreshes their question font size. For example, at curPagePos 0 with 5
     * pages, pages 0 and 1 are bound. It returns early when the adapter yields null for the
     * current page. Every fragment is cast to ExerBaseFragment, so each page the adapter returns
     * must extend it.
     */
    private void loadPage() {

        Fragment fragment = exercisePagerAdapter.getItem(curPagePos);
        if (fragment == null) {
            return;
        }
        ExerBaseFragment f1 = (ExerBaseFragment) fragment;
        // The flag is set before startBindData on each of the three pages, the neighbours
        // included.
        f1.isStartBindData = true;
        f1.startBindData();
        refreshQVFontSize(curPagePos);
        int lastPosition = curPagePos - 1;
        if (lastPosition >= 0) {
            Fragment lastFragment = exercisePagerAdapter.getItem(lastPosition);
            if (lastFragment != null) {
                ExerBaseFragment lastQuestionBaseFragment = (ExerBaseFragment) lastFragment;
                lastQuestionBaseFragment.isStartBindData = true;
                lastQuestionBaseFragment.startBindData();
                refreshQVFontSize(lastPosition);
            }
        }
        int n = curPagePos + 1;
        // The upper neighbour is bounded by uiData.size() rather than by the adapter's count.
        if (n < uiData.size()) {
            Fragment nextfragment = exercisePagerAdapter.getItem(n);
            if (nextfragment != null) {
                ExerBaseFragment nextQuestionBaseFragment = (ExerBaseFragment) nextfragment;
                nextQuestionBaseFragment.isStartBindData = true;
                nextQuestionBaseFragment.startBindData();
                refreshQVFontSize(n);
            }
        }
    }


    /**
     * Action for the next tap on the bottom button: 1 confirms a multiple-choice selection, 2
     * shows the analysis, 3 moves forward. refreshBottomButton and the click handler keep it in
     * step with the label they set.
     */
    public int nextType = 3;

    /**
     * 刷新底部按钮
     *
     * @param position
     */
    public void refreshBottomButton(int position) {
        // Chooses the label and nextType from the type of the first item on this page and on the
        // following page. nextPageGroupType stays 0 on the last page; the question branch treats
        // that as the end of the loaded pages and the summary branch offers the report.
        int nextPageGroupType = 0;
        String curData = uiData.get(position);
        JSONArray uiList = toJSONObject(curData).getJSONArray("uiList");
        // Only item 0 is used to classify the page. A merged question page has several items, but
        // they all share type 3.
        JSONObject firstData = uiList.getJSONObject(0);
        if (position < uiData.size() - 1) {
            JSONObject nextPage = toJSONObject(uiData.get(position + 1));
            if (nextPage != null) {
                JSONArray nextUiList = nextPage.getJSONArray("uiList");
                JSONObject firstPage = nextUiList.getJSONObject(0);
                nextPageGroupType = firstPage.getIntValue("type");
            }
        }
        // Default label "开始练习". It survives only for a cover followed by a question page, or for a
        // group cover.
        String btnTip = "开始练习";
        int curType = firstData.getIntValue("type");
        // Worked cases: a cover (1) followed by a question page (3) keeps "开始练习", while a cover
        // followed by a group cover (2) shows "下一步". A question page (3) followed by a summary (4)
        // goes to nextType2Or3 unless the question is a "multiple" one with a pending selection.
        switch (curType) {
            case 1://封面
                nextType = 3;
                if (nextPageGroupType != 3) {
                    btnTip = "下一步";
                }
                break;
            case 2://分组封面
                nextType = 3;
                break;
            case 3://做题
                nextType = 3;
                // The label must describe the child item now shown inside a merged page, so the
                // parent fragment's inner position is read. It falls back to item 0.
                Fragment currentFragment = exercisePagerAdapter.getItem(position);
                int curChildPagerPos = 0;
                String userAnswer = "";
                if (currentFragment != null && currentFragment instanceof ExerDoexerciseParentFragmentExer) {
                    ExerDoexerciseParentFragmentExer parentFragment = (ExerDoexerciseParentFragmentExer) currentFragment;
                    curChildPagerPos = parentFragment.curChildPagerPos;
                }
                curData = toJSONObject(uiData.get(position)).getJSONArray("uiList").getJSONObject(curChildPagerPos).toJSONString();
                JSONObject json = toJSONObject(curData);
                JSONObject dataObj = json.getJSONObject("data");
                JSONObject question = dataObj.getJSONObject("question");
                String questionType = question.getString("t");
                if (nextPageGroupType == 0) {
                    //本组的最后一题
                    String curQuestionId = question.getString("id");
                    // The answer is taken from the submit data, not from uiData. An empty answer
                    // means the analysis has not been shown yet, so the button offers "查看解析" and
                    // the next tap runs case 2.
                    String submitData = getSubmitData(curQuestionId);
                    JSONObject jsonObject = toJSONObject(submitData);
                    userAnswer = jsonObject.getString("answer");
                    if (TextUtils.isEmpty(userAnswer)) {
                        btnTip = "查看解析";//还没有解析过
                        nextType = 2;
                    } else {
                        btnTip = lastQ2CalBtnText(curQuestionId, json, nextPageGroupType);
                    }
                } else {
                    //本组的中间题目
                    if ("multiple".equals(questionType)) {
                        userAnswer = question.getString("userAnswer");
                        if (!TextUtils.isEmpty(userAnswer)) {
                            btnTip = "选择完成";//还没有选择完
                            nextType = 1;
                        } else {
                            btnTip = nextType2Or3(json, nextPageGroupType);
                        }
                    } else {
                        btnTip = nextType2Or3(json, nextPageGroupType);
                    }
                }
                break;
            case 4://分组小结
                nextType = 3;
                String nextBtnTip;

                // A summary on the last loaded page always leads to the report label. nextType
                // stays 3, so the tap reaches btnNextEvent on the last page.
                if (nextPageGroupType == 0) {
                    //最后一道题
                    btnTip = "查看练习报告";
                } else if (3 == nextPageGroupType) {
                    // next_group is present only for summaries that genUIList built for a group
                    // other than the last one. It is read only when the next page is a question
                    // page.
                    String nextGroupTitle = firstData.getJSONObject("data").getJSONObject("next_group").getString("title");
                    // With group covers shown, the label is "继续X练习" for a next-group title X.
                    // Otherwise the total is appended: the same title with 3 groups gives
                    // "继续X练习(共3组)".
                    if (exerStaticInfoBean.show_groupcover)
                        nextBtnTip = "继续" + nextGroupTitle + "练习";
                    else
                        nextBtnTip = "继续" + nextGroupTitle + "练习" + "(" + "共" + questionsData.size() + "组" + ")";
                    btnTip = nextBtnTip;
                } else {
                    // A summary followed by a group cover or a cover gets an empty label.
                    btnTip = "";
                }
                break;
            default:
                btnTip = "";
                break;
        }
        btnNext.setText(btnTip);
    }


    /**
     * Label to show once an answer exists. When the current id is the last question of the last
     * group in questionsData: with dynamic_info it shows "退出" only if the id also equals
     * dynamic_info.last_qid and "下一题" otherwise; without dynamic_info it offers
     * "查看<group_title>小结". Any other question shows "下一题", except without dynamic_info when the
     * next page is a summary and the inner pager is on its last item.
     */
    public String lastQ2CalBtnText(String curQuestionId, JSONObject json, int nextPageGroupType) {
        String btnTip;
        // Assumes questionsData holds at least one group and that the group holds at least one
        // question.
        List<ExerQuestionsBean> exerQuestionsBeans = questionsData.get(questionsData.size() - 1).questionList;
        String lastQuestionId = exerQuestionsBeans.get(exerQuestionsBeans.size() - 1).id;
        if (curQuestionId.equals(lastQuestionId)) {
            //完整的最后一题
            if (exerDynamicInfoBean != null) {
                if (curQuestionId.equals(exerDynamicInfoBean.last_qid)) {
                    //这是真正的完整的最后一题
                    btnTip = "退出";
                } else {
                    btnTip = "下一题";
                }
            } else {
                // group_title is the "第N组" text genUIList wrote into the item, not the server's
                // group title.
                String groupTitle = json.getJSONObject("data").getString("group_title");
                btnTip = "查看" + groupTitle + "小结";
            }
        } else {
            if (exerDynamicInfoBean != null) {
                btnTip = "下一题";
            } else {
                //下一页是分组小结
                if (3 != nextPageGroupType && 4 == nextPageGroupType) {
                    Fragment currentFragment = exercisePagerAdapter.getItem(curPagePos);
                    int curChildPagerPos = 0;
                    if (currentFragment != null && currentFragment instanceof ExerDoexerciseParentFragmentExer) {
                        ExerDoexerciseParentFragmentExer parentFragment = (ExerDoexerciseParentFragmentExer) currentFragment;
                        curChildPagerPos = parentFragment.curChildPagerPos;
                    }
                    JSONArray uiList1 = toJSONObject(uiData.get(curPagePos)).getJSONArray("uiList");
                    int size1 = uiList1.size();
                    // Merged pages hold several items. The summary label appears only on the last
                    // item, for example item 2 of 3, and earlier items keep "下一题".
                    if (curChildPagerPos == size1 - 1) {
                        //本组最后一题
                        String groupTitle = json.getJSONObject("data").getString("group_title");
                        String str = "查看" + groupTitle + "小结";
                        btnTip = str;
                    } else {
                        btnTip = "下一题";
                    }
                } else {
                    btnTip = "下一题";
                }
            }
        }
        return btnTip;
    }

    /**
     * Labels a question when the next page exists. An empty stored answer gives "查看解析" with
     * nextType 2. Otherwise nextType is 3 and the next page's type decides: 3 gives "下一题"; 4 gives
     * the summary label on the last inner item and "下一题" before it; anything else, such as a group
     * cover, gives an empty label.
     */
    public String nextType2Or3(JSONObject json, int nextPageGroupType) {
        String btnTip;
        JSONObject dataObj = json.getJSONObject("data");
        JSONObject question = dataObj.getJSONObject("question");
        String curQuestionId = question.getString("id");
        String submitData = getSubmitData(curQuestionId);
        JSONObject submitDataJson = toJSONObject(submitData);
        String answer = submitDataJson.getString("answer");
        if (TextUtils.isEmpty(answer)) {
            btnTip = "查看解析";
            nextType = 2;
        } else {
            nextType = 3;
            if (3 != nextPageGroupType) {
                if (4 == nextPageGroupType) {
                    Fragment currentFragment = exercisePagerAdapter.getItem(curPagePos);
                    int curChildPagerPos = 0;
                    if (currentFragment != null && currentFragment instanceof ExerDoexerciseParentFragmentExer) {
                        ExerDoexerciseParentFragmentExer parentFragment = (ExerDoexerciseParentFragmentExer) currentFragment;
                        curChildPagerPos = parentFragment.curChildPagerPos;
                    }
                    JSONArray uiList1 = toJSONObject(uiData.get(curPagePos)).getJSONArray("uiList");
                    int size1 = uiList1.size();
                    if (curChildPagerPos == size1 - 1) {
                        //本组最后一题
                        String groupTitle = json.getJSONObject("data").getString("group_title");
                        btnTip = "查看" + groupTitle + "小结";
                    } else {
                        btnTip = "下一题";
                    }
                } else {
                    btnTip = "";
                }
            } else {
                btnTip = "下一题";
            }
        }
        return btnTip;
    }

    /**
     * 按页面类型刷新顶部栏
     */
    public void refreshTopLayout(int position) {
        // Only the type of the first item is read, and types outside 1–4 leave visibility as it
        // was. Covers and group covers hide the middle and right areas, question pages show both,
        // and summaries show only the middle.
        String curData = uiData.get(position);
        JSONArray uiList = toJSONObject(curData).getJSONArray("uiList");
        JSONObject jsonObject = toJSONObject(uiList.getJSONObject(0).toJSONString());
        int type = jsonObject.getInteger("type");
        switch (type) {
            case 1://封面
                flTopbarMiddle.setVisibility(View.INVISIBLE);
                llTopbarRight.setVisibility(View.INVISIBLE);
                break;
            case 2://章节封面
                flTopbarMiddle.setVisibility(View.INVISIBLE);
                llTopbarRight.setVisibility(View.INVISIBLE);
                break;
            case 3://题目
                flTopbarMiddle.setVisibility(View.VISIBLE);
                llTopbarRight.setVisibility(View.VISIBLE);
                break;
            case 4://章节小结
                flTopbarMiddle.setVisibility(View.VISIBLE);
                llTopbarRight.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Handles the construct result. A response that does not parse closes the screen with "服务器忙".
     * When rt.s is false, rt.d.msg is shown and the screen closes. When rt.s is true, the
     * configuration is parsed and the pages are built on an io thread, then installed on the main
     * thread. Nothing happens here when success is false.
     */
    @Override
    public void onConstructUnitData(final String curUnitData, boolean success, final String serverResData) {
        if (success) {
            final JSONObject resultD = toJSONObject(serverResData);//rt:{s:true,d:{}}
            if (resultD == null) {
                Alert.open("服务器忙");
                ExerDoexerciseActivity.this.finish();
                return;
            }
            boolean rt = resultD.getJSONObject("rt").getBooleanValue("s");
            if (rt) {
                // JSON parsing and page generation run off the main thread. Adapter and view
                // changes wait for the main-thread subscriber below.
                Observable.create(new Observable.OnSubscribe<List<String>>() {
                    @Override
                    public void call(Subscriber<? super List<String>> subscriber) {
                        JSONObject unitJson = toJSONObject(curUnitData);
                        JSONObject data = unitJson.getJSONObject("data");
                        // Without a data object the observable emits nothing, so neither the
                        // adapter nor the resume position is set up.
                        if (data == null) {
                            return;
                        }
                        JSONObject pages = data.getJSONObject("pages");
                        // Left-button icons for the four page kinds, each turned into a usable
                        // string by SkbApp.style.iconStr. setIconAndColor later applies the
                        // doexercise one.
                        btn_left1 = pages.getJSONObject("cover").getJSONObject("topbar").getJSONObject("btn_left").getString("icon");
                        btn_left1 = SkbApp.style.iconStr(btn_left1);
                        btn_left2 = pages.getJSONObject("groupcover").getJSONObject("topbar").getJSONObject("btn_left").getString("icon");
                        btn_left2 = SkbApp.style.iconStr(btn_left2);
                        btn_left3 = pages.getJSONObject("doexercise").getJSONObject("topbar").getJSONObject("btn_left").getString("icon");
                        btn_left3 = SkbApp.style.iconStr(btn_left3);
                        btn_left4 = pages.getJSONObject("groupsummary").getJSONObject("topbar").getJSONObject("btn_left").getString("icon");
                        btn_left4 = SkbApp.style.iconStr(btn_left4);
                        ShareIcon = pages.getJSONObject("doexercise").getJSONObject("header").getJSONObject("btn_share").getString("icon");
                        ShareIcon = SkbApp.style.iconStr(ShareIcon);
                        // Correction-page configuration kept as a JSON string for the question
                        // pages to use.
                        correctionData = pages.getJSONObject("correction").toJSONString();
                        JSONObject config = data.getJSONObject("config");
                        // Title, text and buttons used by every Confirm.open call here: back
                        // press, the left top-bar button, and next on the final question.
                        JSONObject quit_confirm = config.getJSONObject("quit_confirm");
                        quit_confirm_btns = quit_confirm.getString("btns");
                        quit_confirm_text = quit_confirm.getString("text");
                        quit_confirm_title = quit_confirm.getString("title");
                        // trimData also fills exerCommonBean, exerStaticInfoBean and
                        // exerDynamicInfoBean through complexData, so the locate checks right
                        // after it see the beans from this response.
                        List<String> uiData = trimData(resultD, unitJson);
                        // The static_info locate wins over the dynamic_info one. Each is a string
                        // such as "1,2" whose two integers getLastExerLocation matches against
                        // item indices.
                        if (exerStaticInfoBean != null && !TextUtils.isEmpty(exerStaticInfoBean.locate)) {
                            String locate = exerStaticInfoBean.locate;
                            String[] split = locate.split(",");
                            lastExerLocation = getLastExerLocation(uiData, split);
                        } else if (exerDynamicInfoBean != null && !TextUtils.isEmpty(exerDynamicInfoBean.locate)) {
                            String locate = exerDynamicInfoBean.locate;
                            String[] split = locate.split(",");
                            lastExerLocation = getLastExerLocation(uiData, split);
                        }
                        // getLastExerLocation returns the page count when nothing matches. For
                        // example, 12 pages give 12, which is clamped to 11. An empty page list
                        // would make this −1.
                        lastExerLocation = lastExerLocation < uiData.size() ? lastExerLocation : uiData.size() - 1;//保证不越界
                        JSONObject resultD1 = resultD.getJSONObject("rt").getJSONObject("d");
                        // Creates the submit entry and sets curSubmitDataNotePath before onNext,
                        // so refreshBottomButton in the subscriber can read stored answers.
                        createSubmitData(exerCommonBean.id, resultD1.getJSONObject("answer"), resultD1.getJSONObject("favorite"), resultD1.getJSONObject("wstatus"));
                        subscriber.onNext(uiData);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> uiData) {
                        setIconAndColor();
                        // The first delivery creates and attaches the adapter and records rtData,
                        // pb_unitData and uiData. Later deliveries only pass the new list to the
                        // existing adapter.
                        if (exercisePagerAdapter == null) {
                            ExerDoexerciseActivity.this.rtData = serverResData;
                            ExerDoexerciseActivity.this.pb_unitData = curUnitData;
                            ExerDoexerciseActivity.this.uiData = uiData;
                            exercisePagerAdapter = new ExercisePagerAdapter(getSupportFragmentManager(), uiData);
                            vpContent.setAdapter(exercisePagerAdapter);
                        } else {
                            exercisePagerAdapter.setuiDataList(uiData, true);
                        }
                        // Pull directions are only configured when dynamic_info exists. Otherwise
                        // the wrapper keeps whatever mode it started with.
                        if (exerDynamicInfoBean != null) {
                            String[] curGroupBoth = getCurGroupBothId();
                            setPullMode(curGroupBoth);
                        }
                        // Called explicitly because at location 0 no setCurrentItem call is made,
                        // so no page-selected event would set the top bar and the button.
                        refreshTopLayout(lastExerLocation);
                        refreshBottomButton(lastExerLocation);
                        if (lastExerLocation != 0) {
                            // Jumping without animation triggers onPageSelected, which updates
                            // curPagePos, so loadPage below binds the resume page and its
                            // neighbours.
                            vpContent.setCurrentItem(lastExerLocation, false);
                        }
                        loading.finish();
                        loadPage();
                    }
                });
                // Hidden as soon as the work is scheduled, before the background step has
                // finished. The loading indicator stays up until the subscriber runs.
                flLoading.setVisibility(View.GONE);
            } else {
                loading.finish();
                Alert.open(resultD.getJSONObject("rt").getJSONObject("d").getString("msg"));
                finish();
            }
        }
    }

    /**
     * Appends fixed query parameters, the client code from CommonUtil and wb_no set to qid. A "?"
     * is always appended, so shareUrl is expected to carry no query string of its own.
     */
    public String spellShareUrl(String shareUrl, String qid) {
        StringBuilder sb = new StringBuilder(shareUrl);
        sb.append("?appkey=welvinor.doctor")
                .append("&clientcode=" + CommonUtil.getclientcode(this))
                .append("&ver=a_1.0.0.9")
                .append("&wb_no=" + qid);
        String exerSharePaperUrl = sb.toString();
        return exerSharePaperUrl;
    }


    private void setIconAndColor() {
        // The settings icon and the left icon are tinted gray2 through
        // CommonUtil.bindImgWithColor.
        CommonUtil.bindImgWithColor(btn_right3, Style.gray2, ivTopbarRight);
        try {
            // Guarded so that a missing common bean or title only logs, instead of stopping the
            // icon setup that follows.
            tvTopbarTitle.setText(exerCommonBean.title);
        } catch (Exception e) {
            LogUtil.e("ExerDoexerciseActivity tvTopbarTitle设置失败");
        }
        CommonUtil.bindImgWithColor(btn_left3, Style.gray2, ivTopbarLeft);
    }

    /**
     * Compares the ids of the first and last question on the loaded pages with first_qid and
     * last_qid from dynamic_info. Both reached disables pulling, only the start reached allows
     * pulling from the end, only the end reached allows pulling from the start, and neither allows
     * both.
     */
    private void setPullMode(String[] curGroupBoth) {
        if (curGroupBoth[0].equals(exerDynamicInfoBean.first_qid)) {
            if (curGroupBoth[1].equals(exerDynamicInfoBean.last_qid)) {
                //已包含首尾题，不能再加载
                mPullToRefreshViewPager.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                mPullToRefreshViewPager.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }
        } else if (curGroupBoth[1].equals(exerDynamicInfoBean.last_qid)) {
            mPullToRefreshViewPager.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            mPullToRefreshViewPager.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * Walks the pages in order and returns the index of the first question page holding an item
     * whose cur_group_index equals the first locate number and whose cur_question_index equals the
     * second. Non-question pages are counted but not checked, and no match returns uiData.size().
     * Example: with locate "1,2" and pages [cover, q(0,0), q(0,1), summary, q(1,0), q(1,1),
     * q(1,2)], the result is 6.
     */
    private int getLastExerLocation(List<String> uiData, String[] split) {
        // Integer.parseInt throws on a part that is not a number, and split must yield at least
        // two parts.
        int wbQid = Integer.parseInt(split[0]);
        int groupIndex = Integer.parseInt(split[1]);
        int index = 0;
        for (int i = 0; i < uiData.size(); i++) {
            String type3Data = uiData.get(i);
            JSONObject jsonObject = toJSONObject(type3Data);
            JSONArray uiList = jsonObject.getJSONArray("uiList");
            JSONObject firstUiItem = uiList.getJSONObject(0);
            int type = firstUiItem.getIntValue("type");
            if (type == 3) {
                // Pages merged by qd carry qdInfo, so every item is checked. Single-question pages
                // have null qdInfo and only item 0 is checked.
                JSONArray qdInfoList = jsonObject.getJSONArray("qdInfo");
                if (qdInfoList != null) {
                    boolean isDuplicate = false;
                    for (int i1 = 0; i1 < uiList.size(); i1++) {
                        JSONObject type3ChildData = uiList.getJSONObject(i1);
                        JSONObject childDataObj = type3ChildData.getJSONObject("data");
                        int cur_group_index = childDataObj.getIntValue("cur_group_index");
                        int cur_question_index = childDataObj.getIntValue("cur_question_index");
                        if (wbQid == cur_group_index && groupIndex == cur_question_index) {
                            isDuplicate = true;
                        }
                    }
                    if (isDuplicate) {
                        break;
                    }
                } else {
                    JSONObject firstChildItem = uiList.getJSONObject(0);
                    JSONObject childDataObj = firstChildItem.getJSONObject("data");
                    int cur_group_index = childDataObj.getIntValue("cur_group_index");
                    int cur_question_index = childDataObj.getIntValue("cur_question_index");
                    if (wbQid == cur_group_index && groupIndex == cur_question_index) {
                        break;
                    }
                }
            }
            index++;
        }
        return index;
    }


    @Override
    public void reload(String url) {
        isPermissions();
        exercisePagerAdapter.setuiDataList(uiData, true);
        loadPage();
    }

    @Override
    public void onBackPressed() {
        Confirm.open(ExerDoexerciseActivity.this, quit_confirm_title, quit_confirm_text, quit_confirm_btns);
    }

    @OnClick({R.id.ll_topbar_Left, R.id.btn_next, R.id.ll_topbar_right})
    public void onClick(View view) {
        String curData;
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Confirm.open(this, quit_confirm_title, quit_confirm_text, quit_confirm_btns);
                break;
            case R.id.ll_topbar_right:
                // The same top-bar button both opens and closes the settings popup.
                if (settingPopWin.isShowing()) {
                    settingPopWin.dismiss();
                } else {
                    settingPopWin.setFontLineProgress(dynamicFontSize);
                    settingPopWin.showAtLocation(findViewById(R.id.activity_exer_doexercise), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    //背景渐变
                    Observable.timer(200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            if (settingPopWin.isShowing()) {
                                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                                attributes.alpha = 0.7f;
                                getWindow().setAttributes(attributes);
                            }
                        }
                    });
                }
                break;
            case R.id.btn_next:
                switch (nextType) {
                    case 1://选择完成
                        // Case 1 asks the parent fragment to confirm the multiple-choice selection
                        // and resets nextType to 3. The label is not changed here.
                        Fragment fragment = exercisePagerAdapter.getItem(curPagePos);
                        if (fragment == null) return;
                        int curChildPagerPos;
                        curChildPagerPos = 0;
                        if (fragment instanceof ExerDoexerciseParentFragmentExer) {
                            ExerDoexerciseParentFragmentExer parentFragment = (ExerDoexerciseParentFragmentExer) fragment;
                            parentFragment.choose2complete();
                        }
                        nextType = 3;
                        break;
                    case 2://查看解析
                        // Case 2 resets nextType to 3, shows the analysis through checkParse, then
                        // reads the inner position and recomputes the label with lastQ2CalBtnText
                        // for that item.
                        nextType = 3;
                        int nextPageGroupType = 0;
                        curChildPagerPos = 0;
                        Fragment currentFragment = exercisePagerAdapter.getItem(curPagePos);
                        if (currentFragment != null && currentFragment instanceof ExerDoexerciseParentFragmentExer) {
                            ExerDoexerciseParentFragmentExer parentFragment = (ExerDoexerciseParentFragmentExer) currentFragment;
                            parentFragment.checkParse();
                            curChildPagerPos = parentFragment.curChildPagerPos;
                        }
                        // Assumes the current page is a question page. Item 0 is used when the
                        // fragment is not a parent fragment.
                        curData = toJSONObject(uiData.get(curPagePos)).getJSONArray("uiList").getJSONObject(curChildPagerPos).toJSONString();
                        JSONObject json = toJSONObject(curData);
                        JSONObject dataObj = json.getJSONObject("data");
                        JSONObject question = dataObj.getJSONObject("question");
                        String curQuestionId = question.getString("id");
                        if (curPagePos < uiData.size() - 1) {
                            JSONObject nextPage = toJSONObject(uiData.get(curPagePos + 1));
                            if (nextPage != null) {
                                JSONArray nextUiList = nextPage.getJSONArray("uiList");
                                JSONObject firstData = nextUiList.getJSONObject(0);
                                nextPageGroupType = firstData.getIntValue("type");
                            }
                        }
                        String btnText = lastQ2CalBtnText(curQuestionId, json, nextPageGroupType);
                        btnNext.setText(btnText);
                        break;
                    case 3://下一题
                        nextType = 3;
                        // Case 3: inside a parent page with more items, the inner pager moves one
                        // step. On its last item, or on any other kind of page, btnNextEvent
                        // decides what comes next. Example with 3 items: at item 1 it moves to
                        // item 2; at item 2 it calls btnNextEvent(2).
                        Fragment f = exercisePagerAdapter.getItem(curPagePos);
                        curChildPagerPos = 0;
                        if (f != null && f instanceof ExerDoexerciseParentFragmentExer) {
                            ExerDoexerciseParentFragmentExer parentFragment = (ExerDoexerciseParentFragmentExer) f;
                            ExerChildViewPager vpChildContent = parentFragment.vpChildContent;
                            int curChildPagerTotal = parentFragment.curChildPagerTotal;
                            int parentCurChildPagerPos = parentFragment.curChildPagerPos;
                            if ((curChildPagerTotal - 1) > parentCurChildPagerPos) {
                                vpChildContent.setCurrentItem(parentCurChildPagerPos + 1);
                            } else {
                                btnNextEvent(parentCurChildPagerPos);
                            }
                        } else {
                            btnNextEvent(curChildPagerPos);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * On any page except the last, the outer pager advances. On the last page with dynamic_info,
     * the shown item's question id decides: equal to last_qid opens the quit confirmation,
     * otherwise more questions are requested. Without dynamic_info the whole answer set goes to
     * the summary screen.
     */
    public void btnNextEvent(int curChildPagerPos) {
        if (curPagePos == exercisePagerAdapter.getCount() - 1) {
            //完整的最后一页
            if (exerDynamicInfoBean != null) {
                JSONObject json = null;
                // Reads data.question.id, so this branch expects the last page to be a question
                // page.
                json = toJSONObject(uiData.get(curPagePos)).getJSONArray("uiList").getJSONObject(curChildPagerPos);
                JSONObject dataObj = json.getJSONObject("data");
                JSONObject question = dataObj.getJSONObject("question");
                String curQuestionId = question.getString("id");
                if (curQuestionId.equals(exerDynamicInfoBean.last_qid)) {
                    Confirm.open(ExerDoexerciseActivity.this, quit_confirm_title, quit_confirm_text, quit_confirm_btns);
                } else {
                    //加载更多
                    btnNext.setEnabled(false);
                    loadMorePager(true);
                }
            } else {
                submitAnswer(true);
            }
        } else {
            vpContent.setCurrentItem(curPagePos + 1);
        }
    }

    /**
     * Path returned by Pdu.dp.newSubmitQueue in createSubmitData. Every submit-data read and write
     * goes through it, and it is null until the first createSubmitData call.
     */
    public String curSubmitDataNotePath;

    /**
     * 完整做题提交试卷
     */
    private void submitAnswer(boolean goToSummary) {
        // Wraps the stored submit JSON as data together with a finish flag. With goToSummary true
        // nothing is sent here: the request string, the unit and pb_unitData go to
        // ExerSummaryActivity with action "submit". With false, the submit request is sent here,
        // and on success the cmd_next from the response is run.
        String submitDataNotePath = curSubmitDataNotePath;
        String submitData = Pdu.dp.get(submitDataNotePath);
        final HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("data", toJSONObject(submitData));
        paramMap.put("finish", goToSummary);
        JSONObject jsonObject = new JSONObject(paramMap);
        String requestParam = jsonObject.toJSONString();
        if (goToSummary) {
            //完成做题，跳转到答卷完成页
            ExerDataUtil.getInstance().setRtData(rtData);
            String questionData = JSON.toJSONString(questionsData);
            ExerDataUtil.getInstance().setQuestionData(questionData);
            Intent intent = new Intent(this, ExerSummaryActivity.class);
            intent.putExtra("unitKey", unit.unitKey);
            intent.putExtra("action", "submit");
            intent.putExtra("requestParam", requestParam);
            intent.putExtra("unit", unit);
            intent.putExtra("pb_unitData", pb_unitData);
            intent.putExtra("curSubmitDataNotePath", curSubmitDataNotePath);
            startActivity(intent);
        } else {
            Api api = new Api(unit.unitKey, "submit", requestParam, new ApiCallBack() {
                @Override
                public void onResponse(final String result, final boolean success) {
                    loading.finish();
                    LogUtil.e("提交答案结果：" + result);
                    JSONObject resultD = toJSONObject(result);
                    if (resultD == null) {
                        Alert.open("服务器忙");
                        return;
                    }
                    boolean rt = resultD.getJSONObject("rt").getBooleanValue("s");
                    if (rt) {
                        // The next step comes from the server as rt.d.cmd_next's cmdType and
                        // param, passed unchanged to Pdu.cmd.run with this activity.
                        JSONObject cmdNext = resultD.getJSONObject("rt").getJSONObject("d").getJSONObject("cmd_next");
                        String cmdType = cmdNext.getString("cmdType");
                        String param = cmdNext.getString("param");
                        Pdu.cmd.run(ExerDoexerciseActivity.this, cmdType, param);
                    } else {
                        Alert.open(resultD.getJSONObject("rt").getJSONObject("d").getString("msg"));
                    }
                }

                @Override
                public void onError(String message) {
                    loading.finish();
                    Alert.open(message);
                }

            }, this);
            // The indicator starts before the request. Both onResponse and onError finish it.
            loading.start();
            api.request();
        }
    }

    /***
     * @param serverResData
     * @param unitData
     * @return 返回每页展示外层数据集合
     */
    public List<String> trimData(JSONObject serverResData, JSONObject unitData) {
        // Order matters. complexData fills the three beans that genUIList reads, and genUIList
        // rebuilds qdKeyListList, which genQdUIList then reads.
        JSONObject resultD = serverResData.getJSONObject("rt").getJSONObject("d");//得到rd
        complexData(resultD);
        JSONArray questions = resultD.getJSONArray("questions");//每组题目
        JSONArray groups = resultD.getJSONArray("groups");//问题组
        // The questionsData field is replaced here. Its result is both kept and passed straight
        // into genUIList.
        questionsData = questionsData(questions, groups, resultD.getJSONObject("answer"));
        JSONObject cover = resultD.getJSONObject("cover");
        List<String> uiList = genUIList(questionsData, groups, cover, unitData, serverResData);
        uiList = genQdUIList(uiList, serverResData);
        return uiList;
    }

    public void complexData(JSONObject resultD) {
        // Each bean becomes null when its key is missing from rt.d. Later code checks
        // exerStaticInfoBean and exerDynamicInfoBean for null, but not exerCommonBean.
        exerCommonBean = toJSONObject(resultD.getJSONObject("common"), ExerCommonBean.class);
        exerStaticInfoBean = toJSONObject(resultD.getJSONObject("static_info"), ExerStaticInfoBean.class);
        exerDynamicInfoBean = toJSONObject(resultD.getJSONObject("dynamic_info"), ExerDynamicInfoBean.class);
        // Runs after the beans are set, because the check reads
        // exerCommonBean.parse.qualification.
        isPermissions();
    }

    /**
     * 身份权限
     */
    private void isPermissions() {
        // Grants analysis access when the qualification list is empty, or when it shares an entry
        // with the identities in p.user.qualification.identity. Any exception, such as a missing
        // parse object, is only logged and leaves the flag as it was.
        try {
            JSONArray identityList = toJSONArray(Pdu.dp.get("p.user.qualification.identity"));
            if (exerCommonBean.parse.qualification.size() != 0) {
                for (int i = 0; i < identityList.size(); i++) {
                    String identity = identityList.getString(i);
                    if (exerCommonBean.parse.qualification.contains(identity)) {
                        isParsePermissions = true;
                        break;
                    }
                }
            } else {
                isParsePermissions = true;
            }
        } catch (Exception e) {
            LogUtil.e("ExerDoexerciseActivity 判断身份权限失败");

        }

    }

    /**
     * Builds one ExerGroupBean per entry of questions, which is an array of arrays. A null
     * questions array yields an empty list. Group titles come from groups at the same index, so
     * groups, when present, must be at least as long as questions.
     */
    public List<ExerGroupBean> questionsData(JSONArray questions, JSONArray groups, JSONObject answer) {
        List<ExerGroupBean> exerGroupBeans = new ArrayList<>();
        //数据处理
        if (questions != null) {
            for (int i = 0; i < questions.size(); i++) {//遍历所有题目、按组嵌套
                JSONArray questionList = questions.getJSONArray(i);//每一组下的题集合
                //每组新建
                List<ExerQuestionsBean> exerQuestionsBeans = new ArrayList<>();//嵌套的每组的具体题目信息
                List<ExerGroupBean.QuestionBean> questionBeans = new ArrayList<>();//嵌套对象包含的题目信息，题目数量组成
                for (int j = 0; j < questionList.size(); j++) {//每组的小题目题目个数
                    JSONObject question = questionList.getJSONObject(j);
                    // Each question object is converted to ExerQuestionsBean, and its id and qd
                    // fields drive the later answer lookup and page merging.
                    ExerQuestionsBean exerQuestionsBean = question.toJavaObject(ExerQuestionsBean.class);
                    exerQuestionsBeans.add(exerQuestionsBean);
                    ExerGroupBean.QuestionBean questionBean = new ExerGroupBean.QuestionBean();
                    questionBean.groupQuestionIndex = j;
                    if (answer != null) {
                        //获取每组的每道题的做题情况，未做的保持默认值
                        JSONObject question1 = answer.getJSONObject(exerQuestionsBean.id);
                        if (question1 != null) {
                            int result = question1.getIntValue("r");
                            if (result == 1) {
                                questionBean.answerStatusCode = 1;//做对了
                            } else {
                                questionBean.answerStatusCode = 2;//做错了
                            }
                        }
                    }
                    questionBeans.add(questionBean);
                }
                ExerGroupBean exerGroupBean = new ExerGroupBean();//添加每组里题目的情况(json格式返回)
                exerGroupBean.questionList = exerQuestionsBeans;
                exerGroupBean.questionListInfo = questionBeans;
                if (groups != null) {
                    JSONObject groupBean = groups.getJSONObject(i);
                    String groupTitle = groupBean.getString("title");//标题
                    exerGroupBean.groupTitle = groupTitle;
                }
                exerGroupBeans.add(exerGroupBean);
            }
        }

        return exerGroupBeans;
    }


    //二次拆分：同组同qd的题目合并到一页
    private List<String> genQdUIList(List<String> preList, JSONObject serverResData) {

        // The first pass builds, per group index, a map from each qd value to that group's
        // question item strings carrying it, in list order. The second pass walks preList:
        // non-question items and questions with qd "0" each become a one-item page. The first
        // question met with a given qd emits one page holding all of that group's items for the
        // qd, with qdInfo taken from rt.d.qd.
        List<String> newuiData = new ArrayList<>();
        List<Map<String, List<String>>> listQd = new ArrayList<>();//定义存储道细数据

        //遍历组
        for (int i = 0; i < qdKeyListList.size(); i++) {//组
            Map<String, List<String>> qdrel = new HashMap<>();
            List<String> list = qdKeyListList.get(i);

            //遍历列表数据
            for (int j = 0; j < list.size(); j++) {
                String qd = list.get(j);
                List<String> backList = new ArrayList<>();//存放返回数据
                //遍历集合--包含该qd的存到新的集合
                for (int k = 0; k < preList.size(); k++) {
                    String str = preList.get(k);
                    JSONObject uiJson = toJSONObject(str);
                    int type = uiJson.getIntValue("type");
                    if (type == 3) {
                        JSONObject uiBodyObj = uiJson.getJSONObject("data");
                        JSONObject questionObj = uiBodyObj.getJSONObject("question");
                        String curQd = questionObj.getString("qd");
                        int curGroupIndex = uiBodyObj.getIntValue("cur_group_index");
                        // An item joins a list only when its qd matches, it is not already in the
                        // list, and it belongs to group i. Equal qd values in different groups
                        // therefore stay on separate pages.
                        if (qd.equals(curQd) && !backList.contains(str) && curGroupIndex == i) {
                            backList.add(str);
                        }
                    }
                }
                qdrel.put(qd, backList);
            }
            listQd.add(qdrel);
        }

        JSONObject d = serverResData.getJSONObject("rt").getJSONObject("d");
        JSONObject jsonObj = d.getJSONObject("qd");
        List<String> group_key = new ArrayList<>();

        //遍历preList
        List<JSONObject> detailList = new ArrayList<>();//每组道细数据则用新的集合接收并装入外层集合
        for (int i = 0; i < preList.size(); i++) {
            detailList = new ArrayList<>();
            String item = preList.get(i);
            JSONObject uiJson = toJSONObject(item);
            int type = uiJson.getIntValue("type");
            if (type == 3) {
                JSONObject uiBodyObj = uiJson.getJSONObject("data");
                JSONObject questionObj = uiBodyObj.getJSONObject("question");
                String qd = questionObj.getString("qd");
                int index = uiBodyObj.getIntValue("cur_group_index");
                int cur_question_index = uiBodyObj.getIntValue("cur_question_index");
                if (!"0".equals(qd)) {
                    // group_key spans all groups. A qd already emitted is skipped unless the
                    // question is at index 0 of its group. Example: group 0 with qd A, A, B gives
                    // pages [A: q0, q1] and [B: q2]; a group 1 that starts with A gives a new A
                    // page.
                    if (!group_key.contains(qd) || cur_question_index == 0) {
                        // cur_group_index must be a valid index into listQd, which holds one map
                        // per group built in the first pass.
                        Map<String, List<String>> stringListMap = listQd.get(index);
                        List<String> strings = stringListMap.get(qd);
                        for (int j = 0; j < strings.size(); j++) {
                            String s = strings.get(j);
                            JSONObject currentUi = toJSONObject(s);
                            detailList.add(currentUi);
                        }
                        Map<String, Object> map = new HashMap<>();//记录每行uiData的list
                        map.put("uiList", detailList);
                        // qdInfo is null when rt.d.qd is absent, and it may also be null for a qd
                        // missing from that object.
                        map.put("qdInfo", jsonObj != null ? jsonObj.getJSONArray(qd) : null);
                        JSONObject jsonObject = new JSONObject(map);
                        String uiStr = jsonObject.toJSONString();
                        newuiData.add(uiStr);
                        group_key.add(qd);
                    }

                } else {
                    JSONObject currentUi = toJSONObject(item);
                    detailList.add(currentUi);
                    Map<String, Object> map = new HashMap<>();//记录每行uiData的list
                    map.put("uiList", detailList);
                    map.put("qdInfo", null);
                    JSONObject jsonObject = new JSONObject(map);
                    String uiStr = jsonObject.toJSONString();
                    newuiData.add(uiStr);
                }

            } else {
                JSONObject currentUi = toJSONObject(item);
                detailList.add(currentUi);
                Map<String, Object> map = new HashMap<>();//记录每行uiData的list
                map.put("uiList", detailList);
                map.put("qdInfo", null);
                JSONObject jsonObject = new JSONObject(map);
                String uiStr = jsonObject.toJSONString();
                newuiData.add(uiStr);
            }
        }
        return newuiData;
    }

    /**
     * 初始化UI数据包含4种类型：封面1，分组封面2，题目3，分组小结4
     *
     * @param questionsData
     * @return
     */
    public List<String> genUIList(List<ExerGroupBean> questionsData, JSONArray groups, JSONObject cover, JSONObject unitData, JSONObject serverResData) {
        // Produces a flat list of single items, in order: an optional cover (type 1), an optional
        // cover for the first group only (type 2), then for each group its questions (type 3)
        // followed by a summary (type 4) when static_info exists. Example with show_cover, no
        // group cover and 2 groups of 2 questions: cover, q, q, summary, q, q, summary, which is 7
        // items.
        List<String> uiData = new ArrayList<>();
        if (exerStaticInfoBean != null && exerStaticInfoBean.show_cover) {//添加总封面
            HashMap<String, Object> map = new HashMap<>();
            map.put("type", 1);
            map.put("data", cover);
            JSONObject jsonObject = new JSONObject(map);
            String string = jsonObject.toJSONString();
            uiData.add(string);
        }

        if (exerStaticInfoBean != null && exerStaticInfoBean.show_groupcover) {//添加分组封面
            HashMap<String, Object> map = new HashMap<>();
            map.put("type", 2);
            // Only the first group gets a cover here, and groups must be non-empty when
            // show_groupcover is set.
            map.put("data", groups.getJSONObject(0));
            JSONObject jsonObject = new JSONObject(map);
            String string = jsonObject.toJSONString();
            uiData.add(string);
        }

        // Cleared and rebuilt with exactly one list per group, an empty one included, so
        // genQdUIList can index it by cur_group_index.
        qdKeyListList.clear();
        JSONObject d = serverResData.getJSONObject("rt").getJSONObject("d");
        JSONObject data = unitData.getJSONObject("data");
        for (int i = 0; i < questionsData.size(); i++) {//遍历组
            List<ExerQuestionsBean> questionList = questionsData.get(i).questionList;
            List<String> qdKey = new ArrayList<>();
            for (int j = 0; j < questionList.size(); j++) {
                ExerQuestionsBean exerQuestionsBean = questionList.get(j);
                String qdDesc = exerQuestionsBean.qd;//为0时不合并

                // qd "0" marks a question that is never merged. Other values are collected once
                // per group.
                if (!"0".equals(qdDesc)) {
                    if (!qdKey.contains(qdDesc))
                        qdKey.add(qdDesc);
                }

                //子uiData Map生成
                HashMap<String, Object> questionMap = new HashMap<>();
                questionMap.put("cur_group_index", i);
                // A 1-based label such as "第1组" for group index 0. It is independent of the
                // server's group title.
                questionMap.put("group_title", "第" + (i + 1) + "组");
                questionMap.put("question", JSON.toJSON(exerQuestionsBean));
                questionMap.put("cur_question_index", j);
                String title = exerQuestionsBean.t;
                //取题型
                JSONObject questionType = data.getJSONObject("config").getJSONObject("question_type");
                String question_type = questionType.getString(title);
                questionMap.put("question_type", question_type);
                //取解析拟人化
                if (exerQuestionsBean.p != null) {
                    String pm = exerQuestionsBean.p.pm;
                    JSONObject parseman = data.getJSONObject("parseman").getJSONObject(pm);
                    questionMap.put("parseman", parseman);
                }
                //取底部按钮文案
                JSONObject questionBottomBtnJson = data.getJSONObject("pages").getJSONObject("doexercise");
                questionMap.put("doexercise", questionBottomBtnJson);
                String qid = exerQuestionsBean.id;
                // Notes come from rt.d.note keyed by question id. A question without an entry gets
                // a null note.
                JSONObject note = d.getJSONObject("note");
                if (note != null) {
                    JSONObject curNote = note.getJSONObject(qid);
                    questionMap.put("note", curNote);
                }
                JSONObject question = new JSONObject(questionMap);
                Map<String, Object> itemMap = new HashMap<>();
                itemMap.put("type", 3);
                itemMap.put("data", question);
                JSONObject questionJson = new JSONObject(itemMap);
                String s = questionJson.toJSONString();
                uiData.add(s);
            }

            qdKeyListList.add(qdKey);

            if (exerStaticInfoBean != null) {
                //组的结束：
                Map<String, Object> itemMap = new HashMap<>();
                HashMap<String, Object> map = new HashMap<>();
                map.put("group", groups.getJSONObject(i));
                // The last group gets no next_group key, which matters to refreshBottomButton only
                // when a question page follows its summary.
                if (i < questionsData.size() - 1) {
                    map.put("next_group", groups.getJSONObject(i + 1));
                }
                map.put("groupsummary", data.getJSONObject("pages").getJSONObject("groupsummary"));
                map.put("cur_group_index", i);
                JSONObject jsonObject = new JSONObject(map);
                itemMap.put("type", 4);
                itemMap.put("data", jsonObject);
                JSONObject jsonObject1 = new JSONObject(itemMap);
                String s = jsonObject1.toJSONString();
                uiData.add(s);
            }

        }
        return uiData;
    }

    /**
     * 合并新加载的提交数据
     *
     * @param qid
     * @param answer
     * @param favorite
     * @param wstatus
     */
    public void addSubmitData(int qid, JSONObject answer, JSONObject favorite, JSONObject wstatus) {
        // Merges a newly loaded batch into the stored submit data. Each of answer, favorite and
        // wstatus is set when it is missing; otherwise only keys absent from the stored object are
        // added. Stored values therefore win over server values for the same question id. With
        // nothing stored, a new entry is created with qid as its id.
        String submitData = Pdu.dp.get(curSubmitDataNotePath);
        if (!TextUtils.isEmpty(submitData)) {
            JSONObject jsonObject = toJSONObject(submitData);
            JSONObject submitDataAnswer = jsonObject.getJSONObject("answer");
            if (submitDataAnswer == null) {
                jsonObject.put("answer", answer);
            } else {
                updateSubmitJsonObj(submitDataAnswer, answer);
            }

            JSONObject submitDataFavorite = jsonObject.getJSONObject("favorite");
            if (submitDataFavorite == null) {
                jsonObject.put("favorite", favorite);
            } else {
                updateSubmitJsonObj(submitDataFavorite, favorite);
            }

            JSONObject submitDataWstatus = jsonObject.getJSONObject("wstatus");
            if (submitDataWstatus == null) {
                jsonObject.put("wstatus", wstatus);
            } else {
                updateSubmitJsonObj(submitDataWstatus, wstatus);
            }
            // The merge edits the parsed copy, so the whole object is written back to the same
            // path.
            Pdu.dp.set(curSubmitDataNotePath, jsonObject);
        } else {
            createSubmitData(qid, answer, favorite, wstatus);
        }
    }

    private static final String KEY_SETTING = "s.startup.s1122";
    private static final String KEY_SETTING_COLOR = "color";

    /**
     * Keeps one pending settings entry under KEY_SETTING. The colour is written when non-empty and
     * the font size when it is not −1, for example onDarkSelected(true) passes ("night", −1) and
     * changes only the colour. A new entry also gets action submit_settings, while an existing one
     * keeps its other fields.
     */
    private void setSettingSubmitData(String color, int fontsize) {
        String setting = Pdu.dp.get(KEY_SETTING);
        if (TextUtils.isEmpty(setting)) {
            JSONObject settingJson = new JSONObject();
            if (!TextUtils.isEmpty(color)) {
                settingJson.put(KEY_SETTING_COLOR, color);
            }
            if (fontsize >= 0) {
                settingJson.put(KEY_DYNA_FONTSIZE, fontsize);
            }
            settingJson.put("action", "submit_settings");
            Pdu.dp.set(KEY_SETTING, settingJson);
        } else {
            JSONObject settingJson = toJSONObject(setting);
            if (!TextUtils.isEmpty(color)) {
                settingJson.put(KEY_SETTING_COLOR, color);
            }
            if (fontsize != -1) {
                settingJson.put(KEY_DYNA_FONTSIZE, fontsize);
            }
            Pdu.dp.set(KEY_SETTING, settingJson);
        }
    }


    /**
     * Starts a new submit entry at a fresh path from Pdu.dp.newSubmitQueue("startup"), holding id,
     * answer, favorite, wstatus, a null qzwstatus and action. curSubmitDataNotePath is replaced,
     * so every later submit read and write moves to the new entry.
     */
    private void createSubmitData(int qid, Object answer, Object favorite, Object wstatus) {
        Map<String, Object> submitDataMap = new HashMap<>();
        submitDataMap.put("id", qid);
        submitDataMap.put("answer", answer);
        submitDataMap.put("favorite", favorite);
        submitDataMap.put("wstatus", wstatus);
        submitDataMap.put("qzwstatus", null);
        submitDataMap.put("action", "submit_exer_doexercise");
        JSONObject submitJson = new JSONObject(submitDataMap);
        curSubmitDataNotePath = Pdu.dp.newSubmitQueue("startup");
        Pdu.dp.set(curSubmitDataNotePath, submitJson);
    }

    /**
     * Adds only keys that oldDataObj lacks and changes it in place. Example: old {a:1} and new
     * {a:2, b:3} give {a:1, b:3}. Null new data leaves it unchanged.
     */
    private void updateSubmitJsonObj(JSONObject oldDataObj, JSONObject newDataObj) {
        if (newDataObj == null) {
            return;
        }
        Set<String> newKeySet = newDataObj.keySet();
        Set<String> oldKeySet = oldDataObj.keySet();
        for (String newKey : newKeySet) {
            if (!oldKeySet.contains(newKey)) {
                oldDataObj.put(newKey, newDataObj.get(newKey));
            }
        }
    }

    /**
     * Returns false when nothing is stored, when there is no favorite object, or when the id has
     * no entry in it.
     */
    public boolean setIsfavorite(String questionId) {
        boolean isFavorite = false;
        String submitData = Pdu.dp.get(curSubmitDataNotePath);
        JSONObject jsonObject = toJSONObject(submitData);
        if (jsonObject != null) {
            JSONObject favoriteData = jsonObject.getJSONObject("favorite");
            if (favoriteData != null) {
                isFavorite = favoriteData.getBooleanValue(questionId);
            }
        }
        return isFavorite;
    }

    /**
     * 获取提交答案的数据包
     *
     * @param questionId
     * @return
     */
    public String getSubmitData(String questionId) {
        // Returns {answer, favorite, wstatus} for one question id as a JSON string, with defaults
        // null, false and 0, so callers get a parseable result even before anything is stored.
        // Example: stored favorite {q7:true} and no answer for q7 give answer null, favorite true
        // and wstatus 0.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("answer", null);
        dataMap.put("favorite", false);
        dataMap.put("wstatus", 0);
        String dataMapJson = new JSONObject(dataMap).toJSONString();
        String rawJson = Pdu.dp.get(curSubmitDataNotePath);
        if (TextUtils.isEmpty(rawJson)) return dataMapJson;
        JSONObject wholeData = toJSONObject(rawJson);
        JSONObject answerWholeData = wholeData.getJSONObject("answer");
        JSONObject answer = answerWholeData != null ? answerWholeData.getJSONObject(questionId) : null;
        JSONObject favoriteWholeData = wholeData.getJSONObject("favorite");
        boolean favorite = favoriteWholeData != null ? favoriteWholeData.getBooleanValue(questionId) : false;
        JSONObject wstatusWholeData = wholeData.getJSONObject("wstatus");
        int wstatus = wstatusWholeData != null ? wstatusWholeData.getIntValue(questionId) : 0;
        Map<String, Object> map = new HashMap<>();
        map.put("answer", answer);
        map.put("favorite", favorite);
        map.put("wstatus", wstatus);
        JSONObject resultJson = new JSONObject(map);
        return resultJson.toJSONString();
    }

    /**
     * 添加提交答案的数据包
     *
     * @param questionId
     * @param answer
     */
    public void setSubmitData(String questionId, Object answer, boolean favorite, int wstatus) {
        // Writes one question's state. The answer is written only when non-null; wstatus goes into
        // both wstatus and qzwstatus only when non-zero; favorite is written on every call.
        // Missing maps are created, and a stored value that toJSONObject turns into null starts
        // from an empty object.
        String rawJson = Pdu.dp.get(curSubmitDataNotePath);
        JSONObject resultJsonObj = toJSONObject(rawJson);
        if (resultJsonObj == null) {
            resultJsonObj = new JSONObject();
        }

        if (answer != null) {
            JSONObject answerWholeData = resultJsonObj.getJSONObject("answer");
            if (answerWholeData != null) {
                answerWholeData.put(questionId, answer);
            } else {

                Map<String, Object> map = new HashMap<>();
                map.put(questionId, answer);
                JSONObject data = new JSONObject(map);
                resultJsonObj.put("answer", data);
            }
        }

        // A zero status is never written, so passing 0 keeps any earlier non-zero status for that
        // question.
        if (wstatus != 0) {
            JSONObject wstatusWholeData = resultJsonObj.getJSONObject("wstatus");
            if (wstatusWholeData != null) {
                wstatusWholeData.put(questionId, wstatus);
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put(questionId, wstatus);
                JSONObject data = new JSONObject(map);
                resultJsonObj.put("wstatus", data);
            }
            JSONObject qzWStatusWholeData = resultJsonObj.getJSONObject("qzwstatus");
            if (qzWStatusWholeData != null) {
                qzWStatusWholeData.put(questionId, wstatus);
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put(questionId, wstatus);
                JSONObject data = new JSONObject(map);
                resultJsonObj.put("qzwstatus", data);
            }
        }

        JSONObject favoriteWholeData = resultJsonObj.getJSONObject("favorite");
        if (favoriteWholeData != null) {
            favoriteWholeData.put(questionId, favorite);
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put(questionId, favorite);
            JSONObject data = new JSONObject(map);
            resultJsonObj.put("favorite", data);
        }
        // Written back as a whole, because the maps were edited on the parsed object.
        Pdu.dp.set(curSubmitDataNotePath, resultJsonObj);
    }


    private String curNoSubmitData;

    /**
     * The first call copies the stored submit string into curNoSubmitData. Later calls parse both
     * strings and copy top-level keys missing from the snapshot into the parsed snapshot object.
     * Each call then sets the wstatus node of the stored entry to null.
     */
    public void createNoSubmitData() {
        if (TextUtils.isEmpty(curNoSubmitData)) {
            curNoSubmitData = Pdu.dp.get(curSubmitDataNotePath);
        } else {

            JSONObject submitJsonObj = toJSONObject(Pdu.dp.get(curSubmitDataNotePath));
            JSONObject noSubmitJsonObj = toJSONObject(curNoSubmitData);
            Set<String> keySet = submitJsonObj.keySet();
            Set<String> noSubmitKeySet = noSubmitJsonObj.keySet();
            for (String key : keySet) {
                if (!noSubmitKeySet.contains(key)) {
                    noSubmitJsonObj.put(key, submitJsonObj.get(key));
                }
            }

        }
        // Runs after the snapshot is taken, so getNoSubmitData still reports the statuses as they
        // were before clearing.
        Pdu.dp.set(curSubmitDataNotePath + ".wstatus", null);
    }

    /**
     * Same shape and defaults as getSubmitData, but it reads the curNoSubmitData snapshot instead
     * of the stored entry.
     */
    public String getNoSubmitData(String questionId) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("answer", null);
        dataMap.put("favorite", false);
        dataMap.put("wstatus", 0);
        String dataMapJson = new JSONObject(dataMap).toJSONString();
        String rawJson = curNoSubmitData;
        if (TextUtils.isEmpty(rawJson)) return dataMapJson;
        JSONObject wholeData = toJSONObject(rawJson);
        JSONObject answerWholeData = wholeData.getJSONObject("answer");
        JSONObject answer = answerWholeData != null ? answerWholeData.getJSONObject(questionId) : null;
        JSONObject favoriteWholeData = wholeData.getJSONObject("favorite");
        boolean favorite = favoriteWholeData != null ? favoriteWholeData.getBooleanValue(questionId) : false;
        JSONObject wstatusWholeData = wholeData.getJSONObject("wstatus");
        int wstatus = wstatusWholeData != null ? wstatusWholeData.getIntValue(questionId) : 0;
        Map<String, Object> map = new HashMap<>();
        map.put("answer", answer);
        map.put("favorite", favorite);
        map.put("wstatus", wstatus);
        JSONObject resultJson = new JSONObject(map);
        return resultJson.toJSONString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (settingPopWin.isShowing()) {
            settingPopWin.dismiss();
        }
        if (loading.isShow()) {
            loading.finish();
        }

    }

    /**
     * Casts the given activity and submits without opening the summary, so the argument must be an
     * ExerDoexerciseActivity.
     */
    public void quit(Activity activity) {
        ExerDoexerciseActivity doActivity = (ExerDoexerciseActivity) activity;
        doActivity.submitAnswer(false);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ViewPager> refreshView) {
        mPullToRefreshViewPager.onRefreshComplete();
        loadMorePager(false);
    }

    /**
     * Sends load_more_questions with the current question id as qid and side "behind" or "front".
     * A button press always asks for "behind". A pull asks for "behind" in PULL_FROM_END mode and
     * "front" otherwise. Either case stops with an alert when the current id already equals the
     * matching boundary id in dynamic_info.
     */
    private void loadMorePager(boolean isNext) {
        String mode = "";
        String curQuestionId = getCurPageQuestionId();
        if (isNext) {
            if (curQuestionId.equals(exerDynamicInfoBean.last_qid)) {
                Alert.open("没有更多习题了");
                return;
            }
            mode = "behind";
        } else {
            if (mPullToRefreshViewPager.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                if (curQuestionId.equals(exerDynamicInfoBean.last_qid)) {
                    Alert.open("没有更多习题了");
                    return;
                }
                mode = "behind";
            } else {
                if (curQuestionId.equals(exerDynamicInfoBean.first_qid)) {
                    Alert.open("没有更多习题了");
                    return;
                }
                mode = "front";
            }
        }
        // unit.constructParam is updated with the qid and side nodes through Pdu.dp.updateNode
        // before it is sent.
        String constructParam = unit.constructParam;
        constructParam = Pdu.dp.updateNode(constructParam, "qid", curQuestionId);
        constructParam = Pdu.dp.updateNode(constructParam, "side", mode);
        Api api = new Api(unit.unitKey, "load_more_questions", constructParam, new ApiCallBack() {
            @Override
            public void onResponse(final String success_result, boolean success) {
                LogUtil.e("向前刷新viewpager，success_result=" + success_result);
                JSONObject jsonObject = toJSONObject(success_result);
                JSONObject rt = jsonObject.getJSONObject("rt");
                boolean s1 = rt.getBooleanValue("s");
                if (s1) {
                    Observable.create(new Observable.OnSubscribe<List<String>>() {
                        @Override
                        public void call(Subscriber<? super List<String>> subscriber) {
                            JSONObject resultD = toJSONObject(success_result);
                            JSONObject questionsJson = resultD.getJSONObject("rt").getJSONObject("d");
                            // Merged first, so stored answers and favorites include the new batch
                            // before any label reads them.
                            addSubmitData(exerCommonBean.id, questionsJson.getJSONObject("answer"), questionsJson.getJSONObject("favorite"), questionsJson.getJSONObject("wstatus"));
                            JSONArray questions = questionsJson.getJSONArray("questions");
                            JSONArray groups = questionsJson.getJSONArray("groups");
                            JSONObject answer = questionsJson.getJSONObject("answer");
                            // The response replaces questionsData and the pages entirely; nothing
                            // is appended to the earlier pages.
                            questionsData = questionsData(questions, groups, answer);
                            JSONObject cover = questionsJson.getJSONObject("cover");
                            // The unit configuration saved on first load is reused, because this
                            // response carries only question data.
                            JSONObject unitData = toJSONObject(pb_unitData);
                            List<String> loadMoreData = genUIList(questionsData, groups, cover, unitData, resultD);
                            loadMoreData = genQdUIList(loadMoreData, resultD);
                            subscriber.onNext(loadMoreData);
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<String>>() {
                        @Override
                        public void call(List<String> newData) {
                            uiData = newData;
                            exercisePagerAdapter.setuiDataList(uiData, true);
                            // A front load from page 0 lands on the last new page, and any other
                            // position lands on page 0. lastPagePos is then reset to 0.
                            if (curPagePos == 0) {
                                vpContent.setCurrentItem(uiData.size() - 1, false);
                            } else {
                                vpContent.setCurrentItem(0, false);
                            }
                            lastPagePos = 0;
                            loadPage();
                            // Pull directions are recomputed from the boundary ids of the new page
                            // set.
                            String[] curGroupBoth = getCurGroupBothId();
                            setPullMode(curGroupBoth);
                            loading.finish();
                        }
                    });
                } else {
                    Alert.open("没有更多了");
                    loading.finish();
                }
                // Runs for both outcomes, possibly before the background rebuild has finished.
                btnNext.setEnabled(true);
            }

            @Override
            public void onError(String message) {
                Alert.open(message);
                loading.finish();
                btnNext.setEnabled(true);
            }
        }, this);
        loading.start();
        api.request();
    }

    /**
     * Returns the id of the item currently shown, or item 0 when the page is not a parent
     * fragment. The current page must be a question page.
     */
    private String getCurPageQuestionId() {
        String curData = uiData.get(curPagePos);
        Fragment f = exercisePagerAdapter.getItem(curPagePos);
        int fchildPagerPos = 0;
        if (f != null && f instanceof ExerDoexerciseParentFragmentExer) {
            ExerDoexerciseParentFragmentExer parentFragment = (ExerDoexerciseParentFragmentExer) f;
            fchildPagerPos = parentFragment.curChildPagerPos;
        }
        curData = toJSONObject(uiData.get(curPagePos)).getJSONArray("uiList").getJSONObject(fchildPagerPos).getJSONObject("data").getJSONObject("question").getString("id");
        String curQuestionId = curData;
        return curQuestionId;
    }

    /**
     * Returns the question id of the first item on the first page and of the last item on the last
     * page. Both pages must hold question items for this to succeed.
     */
    private String[] getCurGroupBothId() {
        String firstId;
        String lastId;
        String curData;
        curData = uiData.get(0);
        JSONArray uiList = toJSONObject(curData).getJSONArray("uiList");
        curData = uiList.getJSONObject(0).getJSONObject("data").getJSONObject("question").getString("id");
        firstId = curData;
        JSONObject eachGroupAllQJson = toJSONObject(uiData.get(uiData.size() - 1));
        JSONArray eachGroupAllQArray = eachGroupAllQJson.getJSONArray("uiList");
        JSONObject lastQJson = eachGroupAllQArray.getJSONObject(eachGroupAllQArray.size() - 1);
        JSONObject lastQJsonObj = lastQJson.getJSONObject("data");
        JSONObject question = lastQJsonObj.getJSONObject("question");
        curData = question.getString("id");
        lastId = curData;
        return new String[]{firstId, lastId};
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5:
                if (resultCode == 6) {
                    Observable.create(new Observable.OnSubscribe<List<String>>() {
                        @Override
                        public void call(Subscriber<? super List<String>> subscriber) {
                            refreshAllSelfNote(data);
                            subscriber.onNext(null);
                        }
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<String>>() {
                        @Override
                        public void call(List<String> newData) {
                            // Permission is checked again after returning, because the other
                            // screen may have changed the user's identity data.
                            isPermissions();//更改身份信息权限
                            String closeNoRefresh = data.getStringExtra("close_no_refresh");
                            if (closeNoRefresh == null) {
                                exercisePagerAdapter.setuiDataList(uiData, true);
                                SkbApp.style.reset();
                                JSONObject setting = toJSONObject(Pdu.dp.get("p.user.setting"));
                                // The stored setting may have changed elsewhere, so the size is
                                // read again after SkbApp.style.reset(). The dynamic sizes are
                                // then recomputed before rebinding.
                                dynamicFontSize = setting.getIntValue(KEY_DYNA_FONTSIZE);
                                sp30dynamic = SkbApp.style.fontsize(30, true);//动态字体
                                sp28dynamic = SkbApp.style.fontsize(28, true);//动态字体
                                loadPage();
                            }
                        }
                    });
                }
                return;
            case 7:
                if (resultCode == 8) {
                    refreshSelfNote(data);
                }
                return;
            case 9:
                if (resultCode == 10) {
                    refreshSelfNote(data);
                }
                return;
            default:
                break;
        }

    }

    /**
     * For each question item in uiData, looks for the item in parse_ui_data with the same
     * cur_group_index and cur_question_index and copies its note over. Only pages with a match are
     * serialised again. rtData is refreshed from ExerDataUtil when that holds data.
     */
    private void refreshAllSelfNote(Intent data) {
        if (data == null) return;
        String parseData = data.getStringExtra("parseData");//包含了笔记数据（note）
        if (TextUtils.isEmpty(parseData)) return;
        JSONObject jsonObject = toJSONObject(parseData);
        if (ExerDataUtil.getInstance().getRtData() != null) {
            rtData = ExerDataUtil.getInstance().getRtData().toJSONString();
        }
        JSONArray parseUiData = jsonObject.getJSONArray("parse_ui_data");
        for (int i = 0; i < uiData.size(); i++) {
            JSONObject currentJson = toJSONObject(uiData.get(i));
            JSONArray uiList = currentJson.getJSONArray("uiList");
            boolean isModify = false;
            for (int j = 0; j < uiList.size(); j++) {
                JSONObject jsonObject1 = uiList.getJSONObject(j);
                int type = jsonObject1.getIntValue("type");
                if (type == 3) {
                    JSONObject currentDataObj = jsonObject1.getJSONObject("data");
                    int cur_group_index = currentDataObj.getIntValue("cur_group_index");
                    int cur_question_index = currentDataObj.getIntValue("cur_question_index");
                    for (int k = 0; k < parseUiData.size(); k++) {
                        String s = parseUiData.getString(k);
                        JSONObject jsonObject2 = toJSONObject(s);
                        JSONArray uiList1 = jsonObject2.getJSONArray("uiList");
                        for (int m = 0; m < uiList1.size(); m++) {
                            JSONObject jsonObject3 = uiList1.getJSONObject(m);
                            JSONObject currentDataObj1 = jsonObject3.getJSONObject("data");
                            int cur_group_index1 = currentDataObj1.getIntValue("cur_group_index");
                            int cur_question_index1 = currentDataObj1.getIntValue("cur_question_index");
                            // Every match is applied, so if several parse items share the same
                            // indices, the last one's note wins.
                            if (cur_group_index == cur_group_index1 && cur_question_index == cur_question_index1) {
                                JSONObject note = currentDataObj1.getJSONObject("note");
                                currentDataObj.put("note", note);
                                isModify = true;
                            }
                        }
                    }
                }
            }
            if (isModify == true) {
                uiData.set(i, currentJson.toJSONString());
            }
        }


    }

    /**
     * 刷新当前题目中自己的笔记
     *
     * @param data
     */
    private void refreshSelfNote(Intent data) {
        // Copies the returned self note's c, id, d and up into data.note.self of the shown item.
        // It patches the same node in rtData by question id, then reapplies uiData and rebinds.
        // Pages that are not parent fragments are left unchanged, and the item must already hold a
        // note.self object.
        String note = data.getStringExtra("self");
        if (TextUtils.isEmpty(note)) return;
        NoteBean noteBean = toJSONObject(note, NoteBean.class);
        String curData = uiData.get(curPagePos);
        Fragment fragment = exercisePagerAdapter.getItem(curPagePos);
        if (fragment != null && fragment instanceof ExerDoexerciseParentFragmentExer) {
            ExerDoexerciseParentFragmentExer parentFragment = (ExerDoexerciseParentFragmentExer) fragment;
            int curChildPagerPos = parentFragment.curChildPagerPos;
            JSONObject currentJson = toJSONObject(curData);
            JSONArray uiList = currentJson.getJSONArray("uiList");
            JSONObject jsonObject = uiList.getJSONObject(curChildPagerPos);
            JSONObject currentDataObj = jsonObject.getJSONObject("data");
            JSONObject note1 = currentDataObj.getJSONObject("note");
            JSONObject self = note1.getJSONObject("self");
            self.put("c", noteBean.c);
            self.put("id", noteBean.id);
            self.put("d", noteBean.d);
            self.put("up", noteBean.up);
            JSONObject currentQuestion = currentDataObj.getJSONObject("question");
            String qid = currentQuestion.getString("id");
            // rtData is kept in step with uiData so the summary screen sees the edited note.
            rtData = Pdu.dp.updateNode(rtData, "rt.d.note." + qid + ".self", self);
            uiData.set(curPagePos, currentJson.toJSONString());
            exercisePagerAdapter.setuiDataList(uiData, true);
            loadPage();
        }
    }
}
