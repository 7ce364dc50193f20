/*
 * Shows one exam page holding several sub-questions in a horizontal pager, plus an optional
 * material panel with tabs and a drag handle, all built from the JSON given to newInstance.
 * startBindData builds the first two sub-question pages once, and each settled swipe adds one more
 * through loadNextPage. Option taps pass through ChildPagerClick to setAnswer, setMultipleAnswer
 * and saveAnswer, which update the host activity's questionsData, submit data and per-page JSON in
 * uiData. Multiple-choice picks wait in uiData until choose2complete or a swipe away sorts and
 * saves them. Lists indexed by pager position stay aligned because pages are built in index order.
 */
package cn.net.normetor.welvinor.doctor.units.exam_doexam.page.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.adapter.ExerMaterialPagerAdapter;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.adapter.ExerciseChildPagerAdapter;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.ExerGroupBean;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.page.BigImagePreviewActivity;
import cn.net.normetor.welvinor.doctor.utils.DensityUtil;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.widgets.DraweeSpan;
import cn.net.normetor.welvinor.doctor.widgets.DraweeTextView;
import cn.net.normetor.welvinor.doctor.widgets.ExerChildViewPager;
import cn.net.normetor.welvinor.doctor.widgets.WrapHeightViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 基础练习   子fragment
 */
public class ExamDoParentFragmentExer extends ExamBaseFragment {

    /**
     * Bundle key under which newInstance stores the page JSON and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Raw page JSON; initData reads its "uiList" array of sub-questions and the optional "qdInfo"
     * array of materials from it.
     */
    private String mParam1;

    /**
     * Horizontal pager of sub-question pages; its adapter is only ever given listChildView, so it
     * shows just the pages generated so far.
     */
    public ExerChildViewPager vpChildContent;
    private FrameLayout flContainer;
    private TabLayout material_tablayout;
    private WrapHeightViewPager material_viewpager;
    private FrameLayout fl_material_container;
    private View tablayout_underline;
    private LinearLayout llPageContent;
    private FrameLayout flLoading;
    private LinearLayout buttom_tuodong;
    /**
     * One JSON string per uiList entry, in pager order; built by initData and re-parsed by
     * choose2complete and showParse2ChildPage to recover the group and question indexes of a page.
     */
    private List<String> listChildData;

    /**
     * Views generated so far, always a prefix of listChildData: index i is the page for
     * listChildData.get(i) because genChildView is called in ascending index order.
     */
    private List<View> listChildView = new ArrayList<>();
    private ExerciseChildPagerAdapter childPagerAdapter;
    /**
     * Set from uiList.size() in initData, so it counts every sub-question, including those whose
     * views are not built yet; setAnswer uses it to decide whether a next sub-question exists.
     */
    public int curChildPagerTotal = 0;//当前adapter的数量
    /**
     * Updated in onPageSelected; read by refreshParentBottomButton, setAnswer and choose2complete.
     */
    public int curChildPagerPos = 0;//当前Child中的对应position
    /**
     * Position selected before the latest onPageSelected, so the idle handler can save the
     * multiple-choice picks of the page just left.
     */
    private int lastChildPagePos = 0;// 上一个Child中的对应position
    /**
     * Position at the last settled scroll; lets the idle handler ignore scrolls that end on the
     * same page.
     */
    private int tempChildPagePos = 0;
    /**
     * Sub-question array parsed in initData; the page listener in initView declares its own local
     * of the same name.
     */
    private JSONArray uiList;
    /**
     * DraweeTextViews of the material pages, one per qdInfo entry, in tab order.
     */
    private List<DraweeTextView> tvMaterialContentList = new ArrayList<>();//存放所有题板的内容  DraweeTextView
    /**
     * Screen width minus 24dp, the upper bound on inline image width in builderText.
     */
    private int screentWidthNoPadding;
    /**
     * Height of the material container at its first global layout, before the 40% cap or any drag.
     */
    private int flMaterialContainerInitHeight;
    /**
     * Holders appended by genChildView in creation order, which matches pager order;
     * choose2complete fetches one by curChildPagerPos.
     */
    private List<ChildViewHolder> childViewHolderList = new ArrayList<>();
    /**
     * Multiple-choice selections per page; each ChildPagerClick constructor appends one list, so
     * the list for page i sits at index i. Entries are option letters in tap order.
     */
    private List<List<String>> multipleAnswerListOfList = new ArrayList<>();// 所有题的  多选答案

    /**
     * Text sizes copied from the activity in initView, before any child view is generated.
     */
    private int sp24, sp28, sp30, sp32;
    /**
     * Icon addresses for the starred and plain favorite states, loaded by refreshFavoriteImg.
     */
    private String favoriteActiveUrl, favoriteUrl;
    /**
     * 60% and 40% of screen height: the drag limit and the initial cap of the material panel. A
     * 2000 px screen gives 1200 and 800.
     */
    private int screenHeightPercent6, screenHeightPercent4;
    private View mView;
    private List<TextView> textViewList;
    /**
     * Timestamps taken just before and after initChildData in genChildView.
     */
    private long startTime, endTime;

    /**
     * Passes the page JSON through fragment arguments, which the framework keeps when it recreates
     * the fragment; onCreate reads it back.
     */
    public static ExamDoParentFragmentExer newInstance(
            String jsonData) {
        ExamDoParentFragmentExer fragment = new ExamDoParentFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, jsonData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mParam1 stays null, while initData expects it to hold the page JSON,
        // so the fragment is meant to be created through newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    /**
     * Inflates the page layout, caches its views and applies Style colors; no question data is
     * bound here, which waits for startBindData.
     */
    @Override
    protected View getSuccessView() {
        mView = View.inflate(activity, R.layout.fragment_exer_doexercise_parent, null);
        flContainer = mView.findViewById(R.id.fl_container);//色盘  容器
        llPageContent = mView.findViewById(R.id.ll_page_content);//整个Fragment的  布局
        flLoading = mView.findViewById(R.id.fl_loading);//进度条
        buttom_tuodong = mView.findViewById(R.id.buttom_tuodong);//下方tablayout的 拖动条

        vpChildContent = mView.findViewById(R.id.vp_child_content);//小题内容
        material_tablayout = mView.findViewById(R.id.material_tablayout);//tablayout
        material_viewpager = mView.findViewById(R.id.material_viewpager);//下方tablayout的第二个tab
        fl_material_container = mView.findViewById(R.id.fl_material_container);//下方tablayout的 容器

        tablayout_underline = mView.findViewById(R.id.tablayout_underline);//题板区的 分割线
        tablayout_container = mView.findViewById(R.id.tablayout_container);//有滚动条时的,题板区

        flLoading.setBackgroundColor(Style.white1);//进度条
        flContainer.setBackgroundColor(Style.white1);//色盘  容器
        material_tablayout.setBackgroundColor(Style.white1);//tablayout
        material_tablayout.setTabTextColors(Style.gray1,Style.themeA1);//tablayout  字体颜色
        material_tablayout.setSelectedTabIndicatorColor(Style.themeA1);//tablayout  分割线颜色
        tablayout_container.setBackgroundColor(Style.white1);//有滚动条时的,题板区
        tablayout_underline.setBackgroundColor(Style.gray4);//题板区的 分割线
        fl_material_container.setBackgroundColor(Style.gray5);//tablayout的第二个tab
        return mView;
    }

    private FrameLayout tablayout_container;

    /**
     * Nothing to fetch here: all page data comes from the JSON in the arguments.
     */
    @Override
    public void fetchData() {
    }

    /**
     * Builds the page only when the base-class flags allow it and the fragment is attached, then
     * sets isDataInitiated so a repeated call with the same flags does nothing. The content is
     * hidden and the loading overlay shown while initView and initData run, then swapped back.
     */
    @Override
    public void startBindData() {
        if (isViewInitiated && isStartBindData && !isDataInitiated && isAdded()) {
            llPageContent.setVisibility(View.INVISIBLE);
            flLoading.setVisibility(View.VISIBLE);
            // initView must run first: it copies sp28, sp30 and screentWidthNoPadding, which
            // initData uses while building material and sub-question views.
            initView();
            initData();
            flLoading.setVisibility(View.INVISIBLE);
            llPageContent.setVisibility(View.VISIBLE);
            isDataInitiated = true;
        }
    }

    /**
     * Copies display settings from the activity, wires the sub-question pager listener, computes
     * size limits, attaches the drag handle and links the material tabs to their pager.
     */
    private void initView() {
        sp24 = activity.sp24;
        sp28 = activity.sp28;
        sp30 = activity.sp30;
        sp32 = activity.sp32;
        favoriteActiveUrl = activity.favoriteActiveUrl;
        favoriteUrl = activity.favoriteUrl;

        vpChildContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Saved before curChildPagerPos changes so the idle handler below still knows
                // which page was left.
                lastChildPagePos = curChildPagerPos;
                curChildPagerPos = position;

                // Runs whenever the selected position changes, including through setCurrent and
                // the automatic advance in setAnswer.
                refreshParentBottomButton();//刷新父页面 底部按钮状态
            }


            @Override
            public void onPageScrollStateChanged(int state) {
                /**
                 * 当手指离开时且换页后加载下一页
                 */
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // SCROLL_STATE_IDLE also arrives when a drag snaps back to the same page;
                    // comparing with tempChildPagePos skips that case so no extra view is loaded
                    // and nothing is saved.
                    if (tempChildPagePos == curChildPagerPos){
                        return;
                    }
                    tempChildPagePos = curChildPagerPos;
                    // Appends one more child view each time the pager settles on a new page,
                    // keeping generation one step ahead of the user.
                    loadNextPage();

                    /**
                     * 滑动完成后,保存上一小题已选的多选答案
                     */
                    JSONObject jsonObject = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos));
                    // Reads the current parent page's JSON from uiData rather than mParam1,
                    // because setMultipleAnswer writes the in-progress userAnswer into uiData.
                    JSONArray uiList = jsonObject.getJSONArray("uiList");
                    // lastChildPagePos indexes this uiList directly, which has the same order as
                    // listChildData and the pager.
                    JSONObject jsonObject1 = uiList.getJSONObject(lastChildPagePos);
                    JSONObject childJsonObject = jsonObject1.getJSONObject("data");
                    JSONObject question = childJsonObject.getJSONObject("question");


                    // Here only setMultipleAnswer writes a non-empty userAnswer, and
                    // choose2complete and showParse2ChildPage reset it to "" after saving, so a
                    // page whose picks were already saved is not saved again.
                    if (question != null && !TextUtils.isEmpty(question.getString("userAnswer"))){
                        showParse2ChildPage(activity.curPagePos, lastChildPagePos);
                    }

                }
            }
        });

        screenHeightPercent6 = (int) (0.6 * activity.screenHeight);
        screenHeightPercent4 = (int) (0.4 * activity.screenHeight);
        screentWidthNoPadding = activity.screentWidth - DensityUtil.dp2px(activity, 24);

        //给小框框添加触摸事件
        buttom_tuodong.setOnTouchListener(new StackViewTouchListener(buttom_tuodong, 9));

        //设置tablayout 联动viewpager
        material_tablayout.setupWithViewPager(material_viewpager);
        //tablayout的模式设置为可滚动

        material_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * 刷新父页面的下一题/多选/(交卷)按钮 状态及文字
     */
    private void refreshParentBottomButton() {
        // Sets the parent's next-button text and nextType for the selected sub-question. The next
        // page's type stays 0 when there is no following page or its first entry has no type,
        // since getIntValue reads a missing value as 0.
        int pos = activity.curPagePos;
        int childPos = curChildPagerPos;
        String pageJson = activity.uiData.get(pos);
        int nextPageSizeAnswerType = 0;
        // Looks ahead one page: on the last page (for example pos 4 of 5 pages) nothing is read
        // and the type stays 0.
        if (pos < activity.uiData.size() - 1){//最后一页以上
            JSONObject jsonObject = JsonUtil.toJSONObject(activity.uiData.get(pos + 1));
            if (jsonObject != null) {
                nextPageSizeAnswerType = jsonObject.getJSONArray("uiList").getJSONObject(0).getIntValue("type");
            }
        }
        JSONArray pageUiList = JsonUtil.toJSONObject(pageJson).getJSONArray("uiList");
        int type = pageUiList.getJSONObject(0).getIntValue("type");
        // Only pages whose first uiList entry has type 3 get a button update here; any other page
        // returns without touching the button.
        if (type != 3) {
            return;
        }
        // childPos indexes uiList directly, so it has to be a pager position within this page.
        JSONObject childPageJson = pageUiList.getJSONObject(childPos);
        String cur_question_index = JsonUtil.getJsonData(childPageJson, "data.cur_question_index");
        String max_size = JsonUtil.getJsonData(childPageJson, "data.max_size");
        JSONObject question = childPageJson.getJSONObject("data").getJSONObject("question");
        String btnText;
        // No following page: nextType becomes 3 and the text comes from lastQ2CalBtnText for this
        // question's id.
        if (nextPageSizeAnswerType == 0){ // 表示最后一页
            String questionId = question.getString("id");
            activity.nextType = 3;
            btnText = activity.lastQ2CalBtnText(questionId, nextPageSizeAnswerType);
            activity.btnNext.setText(btnText);
        } else {//不是最后一页,父页面的按钮可能有,下一题/(交卷)按钮,子fragment=(多选 或者 选择题)
            if ("multiple".equals(question.getString("t"))) {// 多选
                String userAnswer = question.getString("userAnswer");
                // A multiple-choice question with picks in userAnswer gets the same label and
                // nextType 1 that setMultipleAnswer sets on each tap.
                if (!TextUtils.isEmpty(userAnswer)) {// 多选题答案存在,选择完成
                    btnText = "选择完成";
                    activity.nextType = 1;
                    activity.btnNext.setText(btnText);
                }else{
                    // No picks yet: the activity's nextType2Or3 chooses the text from the
                    // sub-question position, its index and the section size.
                    btnText = activity.nextType2Or3(nextPageSizeAnswerType,childPos,pageUiList,cur_question_index,max_size);
                    activity.btnNext.setText(btnText);
                }
            }else { // 选择
                btnText = activity.nextType2Or3(nextPageSizeAnswerType,childPos,pageUiList,cur_question_index,max_size);
                activity.btnNext.setText(btnText);
            }
        }
    }



    /**
     * 加载下一页
     */
    private void loadNextPage() {
        // Generates only the first page not yet built: loadNumber 1 lets exactly one index at or
        // past the current view count through. Example: 5 sub-questions and 2 views builds index
        // 2, giving 3 views; once the counts match nothing happens.
        int childViewListSize = listChildView.size();//当前ChildView+材料 总数
        int childDataSize = listChildData.size();//当前ChildData+材料 总数
        if (childViewListSize < childDataSize) {
            int loadNumber = 1;//每次加载的个数
            for (int i = 0; i < childDataSize; i++) {
                if (i >= childViewListSize && loadNumber > 0) {
                    --loadNumber;

                    View childView = genChildView(new ChildViewHolder(), listChildData.get(i), i);
                    listChildView.add(childView);
                }
            }
            // The adapter is handed the list again and refreshed so the pager sees the new page
            // count.
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Parses the arguments into listChildData and curChildPagerTotal, builds the material tabs
     * when qdInfo is present or hides the panel otherwise, then builds the first two sub-question
     * pages and attaches them to the pager adapter.
     */
    private void initData() {
        listChildData = new ArrayList<>();//存所有的小题文字

        uiList = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList");
        curChildPagerTotal = uiList.size();
        // qdInfo is optional; fastjson's getJSONArray yields null when the key is missing, which
        // selects the branch without materials.
        JSONArray qdInfo = JsonUtil.toJSONObject(mParam1).getJSONArray("qdInfo");
        for (int i = 0; i < uiList.size(); i++) {
            String childJson = uiList.getJSONObject(i).toJSONString();
            listChildData.add(childJson);//保存所有的小题对象
        }
        if (qdInfo != null){//存在材料
            fl_material_container.setVisibility(View.VISIBLE);

            //解析以得到标签 和  内容

            String[] labels = new String[qdInfo.size()];//材料的 标签
            String[] texts = new String[qdInfo.size()];//材料的 内容

            // labels and texts stay index-aligned: entry i supplies tab title i and material page
            // i.
            for (int i = 0; i < qdInfo.size(); i++) {
                JSONObject jsonObject = qdInfo.getJSONObject(i);
                labels[i] = jsonObject.getString("label");
                texts[i] = jsonObject.getString("text");
            }
            //下方题板数据 =====================================标签和标签内容===========
            List<View> viewList = new ArrayList<>();
            for (int i = 0; i < texts.length; i++) {
                // One material page per text; each DraweeTextView renders text and [img=...] tags
                // through builderText and opens a tapped image in the preview screen.
                View materialView = View.inflate(activity, R.layout.fragment_exer_material, null);
                DraweeTextView tv_material_content = materialView.findViewById(R.id.tv_material_content);
                tvMaterialContentList.add(tv_material_content);
                tv_material_content.setContent(builderText(texts[i]));// 题板内容
                tv_material_content.setOnImageClickListener(new ImageClickListener());//设置图片点击事件
                tv_material_content.setTextSize(sp30);

                viewList.add(materialView);
            }
            // Setting the adapter makes the TabLayout linked in initView create one tab per label,
            // which the custom tab loop below depends on.
            ExerMaterialPagerAdapter materialPagerAdapter = new ExerMaterialPagerAdapter(viewList, labels);
            material_viewpager.setAdapter(materialPagerAdapter);

            // measure(0, 0) passes UNSPECIFIED specs, so the pager measures its content at natural
            // size before the first layout.
            material_viewpager.measure(0, 0);//内容固定高度

            fl_material_container.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Removed first so the cap runs once, at the first layout, and a later
                            // drag resize is not undone by another layout pass.
                            fl_material_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            flMaterialContainerInitHeight = fl_material_container.getHeight();
                            // Caps a tall material panel at 40% of screen height: 900 px on a 2000
                            // px screen becomes 800, while 600 is left alone.
                            if (flMaterialContainerInitHeight > screenHeightPercent4){//题板容器  清晰的初始高度
                                ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                                layoutParams.height = screenHeightPercent4;
                                fl_material_container.setLayoutParams(layoutParams);
                            }
                        }
                    });

            //自定义tablayout的自定义
            textViewList = new ArrayList<>();
            // Replaces each tab's label with a TextView so its color can be set directly; tab 0
            // starts highlighted and the rest black1.
            for (int i = 0; i < materialPagerAdapter.getCount(); i++) {
                TextView textView = new TextView(activity);
                textView.setText(materialPagerAdapter.getPageTitle(i));
                textView.setTextSize(SkbApp.style.fontsize(32, false));
                textView.setGravity(Gravity.CENTER);
                if (i == 0) {
                    textView.setTextColor(Style.themeA1);
                } else {
                    textView.setTextColor(Style.black1);
                }
                textViewList.add(textView);
                // getTabAt(i) exists because setting the adapter above created the tabs.
                material_tablayout.getTabAt(i).setCustomView(textView);
            }
            material_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {//设置材料tab 被点击时的事件
                    // Recolors every tab on selection: the selected one gets themeA1 and the rest
                    // gray1.
                    int position = tab.getPosition();
                    for (int i = 0; i < textViewList.size(); i++) {
                        if (i == position) {
                            textViewList.get(i).setTextColor(Style.themeA1);
                        } else {
                            textViewList.get(i).setTextColor(Style.gray1);
                        }
                    }

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }else {
            // Without materials the panel is removed from layout and no tabs or tab listener are
            // set up.
            fl_material_container.setVisibility(View.GONE);
        }

        //子fragment 视图数据  ===============
        for (int i = 0; i < listChildData.size(); i++) {
            // Only indexes 0 and 1 are built up front; loadNextPage adds the rest one at a time.
            // With a single sub-question only index 0 is built.
            if (i < 2) {//默认刚开始加载两个
                View view = genChildView(new ChildViewHolder(), listChildData.get(i), i);
                listChildView.add(view);
            }
        }
        // The adapter is created on the first run; if one already exists it is given the list and
        // refreshed.
        if (childPagerAdapter == null) {
            childPagerAdapter = new ExerciseChildPagerAdapter(listChildView);
            vpChildContent.setAdapter(childPagerAdapter);
        } else {
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 跳转到指定题目
     */
    public void setCurrent(int childPos){
        // Jumps without animation. ViewPager clamps the index to the adapter count, so a position
        // whose view is not built yet lands on the last built page.
        vpChildContent.setCurrentItem(childPos,false);
    }

    /**
     * Builds one sub-question page: the holder is registered first so its index in
     * childViewHolderList matches pagerIndex, the layout's views are bound, then initChildView
     * must run before initChildData because showParse reads childImageViewList, which
     * initChildView fills.
     */
    private View genChildView(final ChildViewHolder childViewHolder, String childJsonData, final int pagerIndex) {//生成子页面的View
        childViewHolderList.add(childViewHolder);
        View childView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_exam_doexam, null);
        childViewHolder.fragmentEoExercise = (FrameLayout) childView.findViewById(R.id.fragment_do_exercise);

        childViewHolder.llTitleContainer = (LinearLayout) childView.findViewById(R.id.ll_title_container);
        childViewHolder.llQvContainer = (LinearLayout) childView.findViewById(R.id.ll_qv_container);

        childViewHolder.tvGroup = (TextView) childView.findViewById(R.id.tv_group);
        childViewHolder.tvCurrentPos = (TextView) childView.findViewById(R.id.tv_current_pos);
        childViewHolder.tvSumPos = (TextView) childView.findViewById(R.id.tv_sum_pos);
        childViewHolder.tvQuestionContent = (DraweeTextView) childView.findViewById(R.id.tv_question_content);
        childViewHolder.llOrder = (LinearLayout) childView.findViewById(R.id.ll_order);
        childViewHolder.tvQuestionType = (TextView) childView.findViewById(R.id.tv_question_type);
        childViewHolder.flFavorite = (FrameLayout) childView.findViewById(R.id.fl_favorite);
        childViewHolder.underline = childView.findViewById(R.id.underline);
        childViewHolder.ivFavorite = (ImageView) childView.findViewById(R.id.iv_favorite);

        childViewHolder.answerA = (ImageView) childView.findViewById(R.id.answer_a);
        childViewHolder.answerTextA = (TextView) childView.findViewById(R.id.answer_text_a);
        childViewHolder.linearAnswerA = (LinearLayout) childView.findViewById(R.id.linear_answer_a);

        childViewHolder.answerB = (ImageView) childView.findViewById(R.id.answer_b);
        childViewHolder.answerTextB = (TextView) childView.findViewById(R.id.answer_text_b);
        childViewHolder.linearAnswerB = (LinearLayout) childView.findViewById(R.id.linear_answer_b);

        childViewHolder.answerC = (ImageView) childView.findViewById(R.id.answer_c);
        childViewHolder.answerTextC = (TextView) childView.findViewById(R.id.answer_text_c);
        childViewHolder.linearAnswerC = (LinearLayout) childView.findViewById(R.id.linear_answer_c);

        childViewHolder.answerD = (ImageView) childView.findViewById(R.id.answer_d);
        childViewHolder.answerTextD = (TextView) childView.findViewById(R.id.answer_text_d);
        childViewHolder.linearAnswerD = (LinearLayout) childView.findViewById(R.id.linear_answer_d);

        childViewHolder.answerE = (ImageView) childView.findViewById(R.id.answer_e);
        childViewHolder.answerTextE = (TextView) childView.findViewById(R.id.answer_text_e);
        childViewHolder.linearAnswerE = (LinearLayout) childView.findViewById(R.id.linear_answer_e);

        childViewHolder.answerF = (ImageView) childView.findViewById(R.id.answer_f);
        childViewHolder.answerTextF = (TextView) childView.findViewById(R.id.answer_text_f);
        childViewHolder.linearAnswerF = (LinearLayout) childView.findViewById(R.id.linear_answer_f);

        childViewHolder.answerG = (ImageView) childView.findViewById(R.id.answer_g);
        childViewHolder.answerTextG = (TextView) childView.findViewById(R.id.answer_text_g);
        childViewHolder.linearAnswerG = (LinearLayout) childView.findViewById(R.id.linear_answer_g);

        childViewHolder.answerH = (ImageView) childView.findViewById(R.id.answer_h);
        childViewHolder.answerTextH = (TextView) childView.findViewById(R.id.answer_text_h);
        childViewHolder.linearAnswerH = (LinearLayout) childView.findViewById(R.id.linear_answer_h);

        childViewHolder.answerI = (ImageView) childView.findViewById(R.id.answer_i);
        childViewHolder.answerTextI = (TextView) childView.findViewById(R.id.answer_text_i);
        childViewHolder.linearAnswerI = (LinearLayout) childView.findViewById(R.id.linear_answer_i);

        childViewHolder.answerJ = (ImageView) childView.findViewById(R.id.answer_j);
        childViewHolder.answerTextJ = (TextView) childView.findViewById(R.id.answer_text_j);
        childViewHolder.linearAnswerJ = (LinearLayout) childView.findViewById(R.id.linear_answer_j);

        childViewHolder.answerK = (ImageView) childView.findViewById(R.id.answer_k);
        childViewHolder.answerTextK = (TextView) childView.findViewById(R.id.answer_text_k);
        childViewHolder.linearAnswerK = (LinearLayout) childView.findViewById(R.id.linear_answer_k);

        childViewHolder.answerTrue = (ImageView) childView.findViewById(R.id.answer_true);
        childViewHolder.answerTextTrue = (TextView) childView.findViewById(R.id.answer_text_true);
        childViewHolder.linearAnswerTrue = (LinearLayout) childView.findViewById(R.id.linear_answer_true);

        childViewHolder.answerFalse = (ImageView) childView.findViewById(R.id.answer_false);
        childViewHolder.answerTextFalse = (TextView) childView.findViewById(R.id.answer_text_false);
        childViewHolder.linearAnswerFalse = (LinearLayout) childView.findViewById(R.id.linear_answer_false);
        childViewHolder.answerTextNo = (TextView) childView.findViewById(R.id.answer_text_no);
        childViewHolder.linearAnswerNo = (LinearLayout) childView.findViewById(R.id.linear_answer_no);
        childViewHolder.linearChoiceQuestion = (LinearLayout) childView.findViewById(R.id.linear_choice_question);
        childViewHolder.trueOrFalseQuestions = (LinearLayout) childView.findViewById(R.id.true_or_false_questions);
        childViewHolder.scroll_view = childView.findViewById(R.id.scroll_view);

        // Filled by initChildView with the 13 option icons in A to K, true, false order.
        childViewHolder.childImageViewList = new ArrayList<>();
        //子布局 初始化
        initChildView(childViewHolder);
        startTime = System.currentTimeMillis();
        //给子布局 数据赋值
        initChildData(childViewHolder, childJsonData, pagerIndex);
        endTime = System.currentTimeMillis();

        return childView;
    }

    /**
     * Applies sizes, colors and background selectors to every option row, hides the "not sure" row
     * and lists the option icons in a fixed order.
     */
    private void initChildView(ChildViewHolder childViewHolder) {
        childViewHolder.tvGroup.setTextSize(sp28);//小节名称
        childViewHolder.tvCurrentPos.setTextSize(sp28);//当前第几题
        childViewHolder.tvSumPos.setTextSize(sp28);//本节总题数
        childViewHolder.tvQuestionType.setTextSize(sp28);//题目类型(例如:单选)

        childViewHolder.answerTextA.setTextSize(sp28);//选项A
        childViewHolder.answerTextB.setTextSize(sp28);//选项B
        childViewHolder.answerTextC.setTextSize(sp28);//选项C
        childViewHolder.answerTextD.setTextSize(sp28);//选项D
        childViewHolder.answerTextE.setTextSize(sp28);//选项E
        childViewHolder.answerTextF.setTextSize(sp28);//选项F
        childViewHolder.answerTextG.setTextSize(sp28);//选项G
        childViewHolder.answerTextH.setTextSize(sp28);//选项H
        childViewHolder.answerTextI.setTextSize(sp28);//选项I
        childViewHolder.answerTextJ.setTextSize(sp28);//选项J
        childViewHolder.answerTextK.setTextSize(sp28);//选项K

        childViewHolder.answerTextTrue.setTextSize(sp28);//选项正确
        childViewHolder.answerTextFalse.setTextSize(sp28);//选项错误
        // The "not sure" row is hidden on every page; it gets a size and color below but no click
        // listener.
        childViewHolder.linearAnswerNo.setVisibility(View.GONE);
        childViewHolder.answerTextNo.setTextSize(sp28);//选项不确定

        childViewHolder.tvQuestionContent.setTextSize(sp30);//题目内容
        /*=============================颜色===============================*/
        childViewHolder.tvGroup.setTextColor(Style.gray1);//小节名称
        childViewHolder.tvCurrentPos.setTextColor(Style.green1);//当前第几题
        childViewHolder.tvSumPos.setTextColor(Style.gray1);//本节总题数
        childViewHolder.tvQuestionType.setTextColor(Style.gray1);//题目类型(例如:单选)
        childViewHolder.tvQuestionContent.setTextColor(Style.gray1);//题目内容
        childViewHolder.underline.setBackgroundColor(Style.gray4);//题目下的分割线

        childViewHolder.answerTextA.setTextColor(Style.gray2);//选项A
        childViewHolder.answerTextB.setTextColor(Style.gray2);//选项B
        childViewHolder.answerTextC.setTextColor(Style.gray2);//选项C
        childViewHolder.answerTextD.setTextColor(Style.gray2);//选项D
        childViewHolder.answerTextE.setTextColor(Style.gray2);//选项E
        childViewHolder.answerTextF.setTextColor(Style.gray2);//选项F
        childViewHolder.answerTextG.setTextColor(Style.gray2);//选项G
        childViewHolder.answerTextH.setTextColor(Style.gray2);//选项H
        childViewHolder.answerTextI.setTextColor(Style.gray2);//选项I
        childViewHolder.answerTextJ.setTextColor(Style.gray2);//选项J
        childViewHolder.answerTextK.setTextColor(Style.gray2);//选项K
        childViewHolder.answerTextTrue.setTextColor(Style.gray2);//选项正确
        childViewHolder.answerTextFalse.setTextColor(Style.gray2);//选项错误
        childViewHolder.answerTextNo.setTextColor(Style.gray2);//选项不确定

        childViewHolder.fragmentEoExercise.setBackgroundColor(Style.white1);//题目区域
        childViewHolder.llTitleContainer.setBackgroundColor(Style.white1);//顶部区域
        childViewHolder.llQvContainer.setBackgroundColor(Style.white1);//题目内容区域
        childViewHolder.linearChoiceQuestion.setBackgroundColor(Style.white1);//选择题区域
        // Each option row gets its own selector built from a white and a gray5 drawable by
        // DrawableUtil.newSelector.
        Drawable a1 = DrawableUtil.generateDrawable(Style.white1,1);
        Drawable g5 = DrawableUtil.generateDrawable(Style.gray5,1);
        childViewHolder.linearAnswerA.setBackground(DrawableUtil.newSelector(a1,g5));
        childViewHolder.linearAnswerB.setBackground(DrawableUtil.newSelector(a1,g5));
        childViewHolder.linearAnswerC.setBackground(DrawableUtil.newSelector(a1,g5));
        childViewHolder.linearAnswerD.setBackground(DrawableUtil.newSelector(a1,g5));
        childViewHolder.linearAnswerE.setBackground(DrawableUtil.newSelector(a1,g5));
        childViewHolder.linearAnswerF.setBackground(DrawableUtil.newSelector(a1,g5));
        childViewHolder.linearAnswerG.setBackground(DrawableUtil.newSelector(a1,g5));
        childViewHolder.linearAnswerH.setBackground(DrawableUtil.newSelector(a1,g5));
        childViewHolder.linearAnswerI.setBackground(DrawableUtil.newSelector(a1,g5));
        childViewHolder.linearAnswerJ.setBackground(DrawableUtil.newSelector(a1,g5));
        childViewHolder.linearAnswerK.setBackground(DrawableUtil.newSelector(a1,g5));
        childViewHolder.linearAnswerTrue.setBackground(DrawableUtil.newSelector(a1,g5));
        childViewHolder.linearAnswerFalse.setBackground(DrawableUtil.newSelector(a1,g5));

        // Order matters: index i here matches image_default[i] and image_true[i], and showParse
        // maps A to 0 up to K to 10, t to 11 and f to 12.
        childViewHolder.childImageViewList.add(childViewHolder.answerA);
        childViewHolder.childImageViewList.add(childViewHolder.answerB);
        childViewHolder.childImageViewList.add(childViewHolder.answerC);
        childViewHolder.childImageViewList.add(childViewHolder.answerD);
        childViewHolder.childImageViewList.add(childViewHolder.answerE);
        childViewHolder.childImageViewList.add(childViewHolder.answerF);
        childViewHolder.childImageViewList.add(childViewHolder.answerG);
        childViewHolder.childImageViewList.add(childViewHolder.answerH);
        childViewHolder.childImageViewList.add(childViewHolder.answerI);
        childViewHolder.childImageViewList.add(childViewHolder.answerJ);
        childViewHolder.childImageViewList.add(childViewHolder.answerK);
        childViewHolder.childImageViewList.add(childViewHolder.answerTrue);
        childViewHolder.childImageViewList.add(childViewHolder.answerFalse);
    }

    /**
     * Fills one page from its uiList JSON: header texts, favorite state and option listeners, then
     * the stem and options, and finally restores any saved answer from the activity's submit data.
     */
    private void initChildData(final ChildViewHolder childViewHolder, String childJsonData, final int pagerIndex) {//初始化子布局数据
        JSONObject jsonObject = JsonUtil.toJSONObject(childJsonData);
        JSONObject dataObject = jsonObject.getJSONObject("data");
        int cur_group_index = dataObject.getIntValue("cur_group_index");//当前小节对象
        int cur_question_index = dataObject.getIntValue("cur_question_index");//当前题目在该节下的位置
        JSONObject questionJson = dataObject.getJSONObject("question");//当前题目
        String group_title = dataObject.getString("group_title");//小节名称
        String question_type = dataObject.getString("question_type");//题目类型(例如:单选)

        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionJson, ExerQuestionsBean.class);//获取当前小节中的题目Bean对象

        // Saved state is looked up by question id; its "favorite" flag and optional "answer"
        // object drive the initial UI of this page.
        String submitDataById = activity.getSubmitData(exerQuestionsBean.id);
        JSONObject answerData = JsonUtil.toJSONObject(submitDataById);
        final boolean isFavorite = answerData.getBooleanValue("favorite");

        // One listener serves the favorite box and all thirteen option rows. It must be created
        // before the saved-answer block below, because its constructor appends the
        // multipleAnswerListOfList entry that pagerIndex indexes.
        ChildPagerClick childPagerClick = new ChildPagerClick(childViewHolder, isFavorite, exerQuestionsBean, cur_group_index, cur_question_index, pagerIndex);
        childViewHolder.flFavorite.setOnClickListener(childPagerClick);
        //设置选项的监听
        childViewHolder.linearAnswerA.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerB.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerC.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerD.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerE.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerF.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerG.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerH.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerI.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerJ.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerK.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerTrue.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerFalse.setOnClickListener(childPagerClick);

        childViewHolder.tvGroup.setText(group_title);//小节名称
        // Integer addition runs before the string concatenation: index 2 shows "3".
        childViewHolder.tvCurrentPos.setText(cur_question_index + 1 + "");//设置当前是第几题
        // The total is the size of the whole group's question list, shown as for example "/20".
        childViewHolder.tvSumPos.setText("/" + activity.questionsData.get(cur_group_index).questionList.size());//设置本节总数题
        childViewHolder.tvQuestionType.setText(question_type);//题目类型(例如:单选)
        // The favorite icon is loaded asynchronously and appears when the image arrives.
        refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);//收藏

        /*===============================切换所有显示格式===================================*/

        SpannableStringBuilder spannableStringBuilder = builderText(exerQuestionsBean.c.c);

        childViewHolder.tvQuestionContent.setContent(spannableStringBuilder);//设置题干内容
        childViewHolder.tvQuestionContent.setOnImageClickListener(new ImageClickListener());//设置图片点击事件

        //初始化选项/选项的 文字Drawable
        initAnswerOptUI(exerQuestionsBean, childViewHolder);

        //判断是否答过题,如果答过题,则显示答案及其解析,否则忽略
        JSONObject answerObject = answerData.getJSONObject("answer");
        // A saved answer repaints the icons through showParse and seeds the in-memory selection:
        // single-choice answers go to questionListInfo, multiple-choice answers such as "A,C" are
        // split into this page's list so later taps toggle from that state.
        if (answerObject != null) {
            String userAnswer = answerObject.getString("a");

            //显示已有答案及其解析
            showParse(userAnswer, childViewHolder, exerQuestionsBean);

            if (!"multiple".equals(exerQuestionsBean.t)) {
                // setAnswer compares each tap with this stored value to detect a second tap on the
                // same option.
                activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerSelect = userAnswer;
            } else {
                String[] strings = userAnswer.split(",");
                for (int i = 0; i < strings.length; i++) {
                    multipleAnswerListOfList.get(pagerIndex).add(strings[i]);//保存每页已选中的值
                }
            }
        }
    }

    /**
     * Shows a row for each option in the question with its text and the unselected icon, taken
     * from the multiple-choice or single-choice set by whether the type is "multiple". Keys A to K
     * use indexes 0 to 10, "t" and "f" use 11 and 12, and any other key matches no case and is
     * skipped. Rows for absent options keep their layout visibility.
     */
    private void initAnswerOptUI(ExerQuestionsBean exerQuestionsBean, ChildViewHolder holder) {//初始化选项 文字Drawable
        for (int i = 0; i < exerQuestionsBean.a.opt.size(); i++) {
            ExerQuestionsBean.ABean.OptBean optBean = exerQuestionsBean.a.opt.get(i);
            switch (optBean.k) {
                case "A":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        holder.answerA.setImageResource(image_duoxuan_default[0]);
                    } else {
                        holder.answerA.setImageResource(image_default[0]);
                    }
                    holder.answerTextA.setText(optBean.c);
                    holder.linearAnswerA.setVisibility(View.VISIBLE);
                    break;

                case "B":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        holder.answerB.setImageResource(image_duoxuan_default[1]);
                    } else {
                        holder.answerB.setImageResource(image_default[1]);
                    }
                    holder.answerTextB.setText(optBean.c);
                    holder.linearAnswerB.setVisibility(View.VISIBLE);
                    break;

                case "C":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        holder.answerC.setImageResource(image_duoxuan_default[2]);
                    } else {
                        holder.answerC.setImageResource(image_default[2]);
                    }
                    holder.answerTextC.setText(optBean.c);
                    holder.linearAnswerC.setVisibility(View.VISIBLE);
                    break;

                case "D":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        holder.answerD.setImageResource(image_duoxuan_default[3]);
                    } else {
                        holder.answerD.setImageResource(image_default[3]);
                    }
                    holder.answerTextD.setText(optBean.c);
                    holder.linearAnswerD.setVisibility(View.VISIBLE);
                    break;

                case "E":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        holder.answerE.setImageResource(image_duoxuan_default[4]);
                    } else {
                        holder.answerE.setImageResource(image_default[4]);
                    }
                    holder.answerTextE.setText(optBean.c);
                    holder.linearAnswerE.setVisibility(View.VISIBLE);
                    break;

                case "F":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        holder.answerF.setImageResource(image_duoxuan_default[5]);
                    } else {
                        holder.answerF.setImageResource(image_default[5]);
                    }
                    holder.answerTextF.setText(optBean.c);
                    holder.linearAnswerF.setVisibility(View.VISIBLE);
                    break;

                case "G":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        holder.answerG.setImageResource(image_duoxuan_default[6]);
                    } else {
                        holder.answerG.setImageResource(image_default[6]);
                    }
                    holder.answerTextG.setText(optBean.c);
                    holder.linearAnswerG.setVisibility(View.VISIBLE);
                    break;

                case "H":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        holder.answerH.setImageResource(image_duoxuan_default[7]);
                    } else {
                        holder.answerH.setImageResource(image_default[7]);
                    }
                    holder.answerTextH.setText(optBean.c);
                    holder.linearAnswerH.setVisibility(View.VISIBLE);
                    break;

                case "I":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        holder.answerI.setImageResource(image_duoxuan_default[8]);
                    } else {
                        holder.answerI.setImageResource(image_default[8]);
                    }
                    holder.answerTextI.setText(optBean.c);
                    holder.linearAnswerI.setVisibility(View.VISIBLE);
                    break;

                case "J":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        holder.answerJ.setImageResource(image_duoxuan_default[9]);
                    } else {
                        holder.answerJ.setImageResource(image_default[9]);
                    }
                    holder.answerTextJ.setText(optBean.c);
                    holder.linearAnswerJ.setVisibility(View.VISIBLE);
                    break;

                case "K":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        holder.answerK.setImageResource(image_duoxuan_default[10]);
                    } else {
                        holder.answerK.setImageResource(image_default[10]);
                    }
                    holder.answerTextK.setText(optBean.c);
                    holder.linearAnswerK.setVisibility(View.VISIBLE);
                    break;

                case "t":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        holder.answerTrue.setImageResource(image_duoxuan_default[11]);
                    } else {
                        holder.answerTrue.setImageResource(image_default[11]);
                    }
                    holder.answerTextTrue.setText(optBean.c);
                    holder.linearAnswerTrue.setVisibility(View.VISIBLE);
                    break;

                case "f":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        holder.answerFalse.setImageResource(image_duoxuan_default[12]);
                    } else {
                        holder.answerFalse.setImageResource(image_default[12]);
                    }
                    holder.answerTextFalse.setText(optBean.c);
                    holder.linearAnswerFalse.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    private void changeFavoriteIcon(boolean isFavorite, String questionId) {
        // Persists only the favorite flag for the question; the answer argument is null.
        activity.setSubmitData(questionId, null, isFavorite, 0);
    }

    //刷新收藏图标
    private void refreshFavoriteImg(final boolean isFavorite, final ImageView ivFavorite) {
        // Loads the starred or plain icon as a bitmap through Glide with the application context,
        // then tints it yellow1 when favorite or gray2 otherwise once it arrives.
        String targetUrl = isFavorite ? favoriteActiveUrl : favoriteUrl;
        Glide.with(SkbApp.getmContext())
                .load(targetUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable favoriteDrawable = DrawableUtil.bitmap2drawable(resource);
                        favoriteDrawable = DrawableUtil.tintDrawable(favoriteDrawable, isFavorite ? Style.yellow1 : Style.gray2);
                        ivFavorite.setImageDrawable(favoriteDrawable);
                    }
                });
    }

    /*保存子页面上的每道多选答案*/
    private void setMultipleAnswer(String answerSelect, int sdr, ImageView answer, int pagerIndex) {
        List<String> stringList = multipleAnswerListOfList.get(pagerIndex);
        // A second tap on a selected letter removes it and restores the unselected icon; a first
        // tap appends it and shows the checked icon.
        if (stringList.contains(answerSelect)) {//多选,点第二次时
            stringList.remove(answerSelect);

            answer.setImageResource(image_duoxuan_default[sdr]);

        } else {//多选,点第一次时
            stringList.add(answerSelect);

            answer.setImageResource(image_duoxuan_true[sdr]);
        }
        activity.btnNext.setText("选择完成");
        activity.nextType = 1;

        // Reads and writes the entry at activity.curPagePos, so this fragment is expected to be
        // the page currently shown.
        JSONObject uiObject = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos));
        JSONArray uiList = uiObject.getJSONArray("uiList");
        JSONObject jsonObject = uiList.getJSONObject(pagerIndex);
        JSONObject question = jsonObject.getJSONObject("data").getJSONObject("question");

        StringBuilder stringBuilder = new StringBuilder();
        // Joins in tap order without a trailing comma: taps on C then A give "C,A"; an empty list
        // gives "", which the idle handler treats as nothing to save.
        for (int i = 0; i < stringList.size(); i++) {
            String s = stringList.get(i);
            if (i == stringList.size() - 1) {
                stringBuilder.append(s);
            } else {
                stringBuilder.append(s).append(",");
            }
        }
        question.put("userAnswer", stringBuilder.toString());

        // uiData holds strings, so the modified JSON is serialized back into its slot.
        activity.uiData.set(activity.curPagePos, uiObject.toJSONString());
    }

    /*保存子页面上的答案*/
    private void setAnswer(String answerSelect, ExerQuestionsBean exerQuestionsBean, boolean isFavorite, ChildViewHolder childViewHolder, int cur_group_index, int cur_question_index) {
        List<ExerGroupBean.QuestionBean> questionListInfo = activity.questionsData.get(cur_group_index).questionListInfo;
        if ("multiple".equals(exerQuestionsBean.t)) {//多选
            saveAnswer(answerSelect, exerQuestionsBean, isFavorite, cur_group_index, cur_question_index);

            // Example: curChildPagerTotal 4 gives sum 3; at position 3 no next sub-question
            // exists, so the parent page advances instead.
            int sum = curChildPagerTotal - 1;
            int pos = curChildPagerPos;
            int newPos;

            if (sum > pos) {//多选,下一小题存在时
                newPos = curChildPagerPos + 1;
                vpChildContent.setCurrentItem(newPos);
            } else {//多选,当前页面为本页面最后一个小题时

                int curPagePos = activity.vpContent.getCurrentItem();
                newPos = curPagePos + 1;
                activity.vpContent.setCurrentItem(newPos);
            }

        } else {//单选
            // Compared against the stored answerSelect, which has to be non-null; equal means the
            // user tapped the already chosen option again.
            String answer = questionListInfo.get(cur_question_index).answerSelect;
            if (!answer.equals(answerSelect)) {//选择题 第一次选择时
                int sum = curChildPagerTotal - 1;
                int pos = curChildPagerPos;

                if (sum > pos) {//选择题 下一小题存在
                    showParse(answerSelect, childViewHolder, exerQuestionsBean);

                    saveAnswer(answerSelect, exerQuestionsBean, isFavorite, cur_group_index, cur_question_index);

                    refreshParentBottomButton();//刷新父页面 的底部按钮 状态及文字
                } else {//选择题 当前页面为本页面最后一个小题时

                    int curParentPos = activity.vpContent.getCurrentItem();
                    showParse(answerSelect, childViewHolder, exerQuestionsBean);
                    saveAnswer(answerSelect, exerQuestionsBean, isFavorite, cur_group_index, cur_question_index);
                    // On the last sub-question the activity's own refreshBottomButton runs for the
                    // parent position instead of refreshParentBottomButton.
                    activity.refreshBottomButton(curParentPos);//刷新主父页面 的底部按钮 状态及文字
                }
            } else {//选择逆向取消选中
                // An empty answer matches no letter in showParse, so every icon returns to its
                // default, and saveAnswer removes the saved entry.
                showParse("", childViewHolder, exerQuestionsBean);
                saveAnswer("", exerQuestionsBean, isFavorite, cur_group_index, cur_question_index);
            }
        }
    }

    /**
     * 保存答案
     *
     * @param answerSelect        当前选择的答案
     * @param exerQuestionsBean   当前选择的题目对象
     * @param isFavorite          当前题目是否收藏
     * @param cur_group_index     当前是哪个节
     * @param cur_question_index  当前第几题
     */
    private void saveAnswer(String answerSelect, ExerQuestionsBean exerQuestionsBean, boolean isFavorite, int cur_group_index, int cur_question_index) {
        // Updates this question's entry in questionListInfo and mirrors it into the activity's
        // submit data; s is the full score a.s for a correct answer and 0 otherwise.
        List<ExerGroupBean.QuestionBean> questionListInfo = activity.questionsData.get(cur_group_index).questionListInfo;

        /*
         *选择答案
         *
         * 记录对错
         * 1：对  2：错  -1：无
         */
        int r = -1;
        float s;//得分
        // Correctness is an exact string match with a.a, so a multiple-choice answer must match
        // its exact form: "C,A" does not equal "A,C".
        boolean answerIs = exerQuestionsBean.a.a.equals(answerSelect);//是否答对
        if (answerIs) {//选择正确时
            questionListInfo.get(cur_question_index).answerSelect = answerSelect;//保存答案

            questionListInfo.get(cur_question_index).answerStatusCode = 1;// 0未答  1对  2错
            questionListInfo.get(cur_question_index).answerScore = exerQuestionsBean.a.s;// 分数

            r = 1;
            s = exerQuestionsBean.a.s;
        } else {//选择错误时
            // answerSelect has to be non-null here; "" is the clear signal sent by setAnswer on a
            // repeated tap.
            if (!answerSelect.equals("")) {//选择错误时
                questionListInfo.get(cur_question_index).answerSelect = answerSelect;//保存答案

                questionListInfo.get(cur_question_index).answerStatusCode = 2;// 0未答  1对  2错

                r = 2;
                s = 0;
            } else {//再次选择按钮 取消选中
                questionListInfo.get(cur_question_index).answerSelect = "";//保存答案

                questionListInfo.get(cur_question_index).answerStatusCode = 0;// 0未答  1对  2错

                r = -1;
                s = 0;
            }
        }

        // Answered states are stored as {a, r, g, s} with the current favorite flag; a cleared
        // answer deletes the entry by id instead.
        if (r != -1) {
            Map<String, Object> map = new HashMap<>();
            map.put("a", answerSelect);
            map.put("r", r);
            map.put("g", cur_group_index);
            map.put("s", s);
            activity.setSubmitData(exerQuestionsBean.id, new JSONObject(map), isFavorite, 0);
        } else {
            activity.deleteSubmitDataById(exerQuestionsBean.id);
        }
    }

    /**
     * 多选题点击已完成时,给已选答案排序,按字母ABCDEF顺序排列
     */
    public void choose2complete() {
        // Finishes the current multiple-choice sub-question: sorts the picks in uiData's
        // userAnswer, clears that field, then passes the sorted answer to setAnswer, which saves
        // it and advances. Example: "C,A,B" becomes "A,B,C". Expects userAnswer to be present for
        // the current page.
        JSONObject uiJsonObject = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos));
        JSONArray uiList = uiJsonObject.getJSONArray("uiList");
        JSONObject jsonObject = uiList.getJSONObject(curChildPagerPos);
        JSONObject question = jsonObject.getJSONObject("data").getJSONObject("question");

        String userAnswer = question.getString("userAnswer");
        String[] split = userAnswer.split(",");
        // Lexicographic sort, which puts single-letter options in alphabetical order.
        Arrays.sort(split);

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < split.length; i++) {
            if (i == split.length - 1) {
                stringBuilder.append(split[i]);
            } else {
                stringBuilder.append(split[i]).append(",");
            }
        }

        //清除之前选中的答案
        question.put("userAnswer", "");
        // Cleared before setAnswer advances the pager, because that advance reaches the idle
        // handler, which would otherwise save this page a second time.
        activity.uiData.set(activity.curPagePos, uiJsonObject.toJSONString());

        String answerSelect = stringBuilder.toString();
        // Index alignment with pager positions comes from genChildView's creation order.
        ChildViewHolder childViewHolder = childViewHolderList.get(curChildPagerPos);

        // Group and question indexes come from listChildData, not from uiData.
        JSONObject dataObject = JsonUtil.toJSONObject(listChildData.get(curChildPagerPos)).getJSONObject("data");
        int cur_group_index = dataObject.getIntValue("cur_group_index");
        int cur_question_index = dataObject.getIntValue("cur_question_index");

        JSONObject jsonObject1 = dataObject.getJSONObject("question");
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(jsonObject1, ExerQuestionsBean.class);
        boolean isFavorite = JsonUtil.toJSONObject(activity.getSubmitData(exerQuestionsBean.id)).getBooleanValue("favorite");

        setAnswer(answerSelect, exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
    }

    /**
     * Opens a full-screen preview of the tapped image, passing only its address as "imageUrl".
     */
    private class ImageClickListener implements DraweeTextView.ImageClickListener {
        @Override
        public void onImageClick(View view, String url, String[] urlList, int position) {
            Intent intent = new Intent(activity, BigImagePreviewActivity.class);
            intent.putExtra("imageUrl", url);
            startActivity(intent);
        }
    }

    /**
     * Per-page click handler holding the question and its indexes. It keeps its own copy of the
     * favorite flag, flipped on each favorite tap and passed to every later save from this page;
     * its constructor also allocates this page's multiple-choice list.
     */
    public class ChildPagerClick implements View.OnClickListener {

        private ChildViewHolder childViewHolder;
        private boolean isFavorite;
        private ExerQuestionsBean exerQuestionsBean;
        private int cur_group_index, cur_question_index, pagerIndex;

        public ChildPagerClick(ChildViewHolder childViewHolder, boolean isFavorite, ExerQuestionsBean exerQuestionsBean, int cur_group_index, int cur_question_index, int pagerIndex) {
            this.childViewHolder = childViewHolder;
            this.isFavorite = isFavorite;
            this.exerQuestionsBean = exerQuestionsBean;
            this.cur_group_index = cur_group_index;
            this.cur_question_index = cur_question_index;
            this.pagerIndex = pagerIndex;
            List<String> multipleAnswerList = new ArrayList<>();//存放多选
            // Appended rather than set by index: the list lands at pagerIndex only because pages
            // are created in ascending order.
            multipleAnswerListOfList.add(multipleAnswerList);
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.fl_favorite:
                    // The flag lives in this listener, so a toggle also changes the favorite value
                    // carried by later answer saves on this page.
                    isFavorite = !isFavorite;
                    refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);

                    changeFavoriteIcon(isFavorite, exerQuestionsBean.id);//收藏并保存
                    break;
                case R.id.linear_answer_false://选择 false 答案时
                    // True and false rows go straight to setAnswer whatever the question type.
                    setAnswer("f", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    break;
                case R.id.linear_answer_true:
                    setAnswer("t", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    break;
                case R.id.linear_answer_a:
                    // Letter rows branch on type: multiple-choice taps only toggle the selection
                    // (sdr 0 for A up to 10 for K), while single-choice taps are saved at once.
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("A", 0, childViewHolder.answerA, pagerIndex);
                    } else {
                        setAnswer("A", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;

                case R.id.linear_answer_b:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("B", 1, childViewHolder.answerB, pagerIndex);
                    } else {
                        setAnswer("B", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;

                case R.id.linear_answer_c:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("C", 2, childViewHolder.answerC, pagerIndex);
                    } else {
                        setAnswer("C", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;

                case R.id.linear_answer_d:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("D", 3, childViewHolder.answerD, pagerIndex);
                    } else {
                        setAnswer("D", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;

                case R.id.linear_answer_e:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("E", 4, childViewHolder.answerE, pagerIndex);
                    } else {
                        setAnswer("E", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;

                case R.id.linear_answer_f:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("F", 5, childViewHolder.answerF, pagerIndex);
                    } else {
                        setAnswer("F", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;

                case R.id.linear_answer_g:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("G", 6, childViewHolder.answerG, pagerIndex);
                    } else {
                        setAnswer("G", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;

                case R.id.linear_answer_h:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("H", 7, childViewHolder.answerH, pagerIndex);
                    } else {
                        setAnswer("H", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;

                case R.id.linear_answer_i:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("I", 8, childViewHolder.answerI, pagerIndex);
                    } else {
                        setAnswer("I", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;

                case R.id.linear_answer_j:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("J", 9, childViewHolder.answerJ, pagerIndex);
                    } else {
                        setAnswer("J", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;

                case R.id.linear_answer_k:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("K", 10, childViewHolder.answerK, pagerIndex);
                    } else {
                        setAnswer("K", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;
            }
        }
    }

    /**
     * Views of one sub-question page, bound in genChildView and styled in initChildView.
     */
    class ChildViewHolder {
        FrameLayout fragmentEoExercise;

        LinearLayout llTitleContainer, llQvContainer, llOrder;
        TextView tvGroup, tvCurrentPos, tvSumPos, tvQuestionType;
        DraweeTextView tvQuestionContent;
        FrameLayout flFavorite;
        View underline;
        ImageView ivFavorite;

        ImageView answerA;
        TextView answerTextA;
        LinearLayout linearAnswerA;

        ImageView answerB;
        TextView answerTextB;
        LinearLayout linearAnswerB;

        ImageView answerC;
        TextView answerTextC;
        LinearLayout linearAnswerC;

        ImageView answerD;
        TextView answerTextD;
        LinearLayout linearAnswerD;

        ImageView answerE;
        TextView answerTextE;
        LinearLayout linearAnswerE;

        ImageView answerF;
        TextView answerTextF;
        LinearLayout linearAnswerF;

        ImageView answerG;
        TextView answerTextG;
        LinearLayout linearAnswerG;

        ImageView answerH;
        TextView answerTextH;
        LinearLayout linearAnswerH;

        ImageView answerI;
        TextView answerTextI;
        LinearLayout linearAnswerI;

        ImageView answerJ;
        TextView answerTextJ;
        LinearLayout linearAnswerJ;

        ImageView answerK;
        TextView answerTextK;
        LinearLayout linearAnswerK;

        ImageView answerTrue;
        TextView answerTextTrue;
        LinearLayout linearAnswerTrue;

        ImageView answerFalse;
        TextView answerTextFalse;
        LinearLayout linearAnswerFalse;
        TextView answerTextNo;
        LinearLayout linearAnswerNo;

        LinearLayout linearChoiceQuestion;
        LinearLayout trueOrFalseQuestions;

        /**
         * Option icons in A to K, true, false order; setSelectImageResource indexes it in parallel
         * with image_default and image_true.
         */
        List<ImageView> childImageViewList;

        ScrollView scroll_view;
    }

    /**
     * Paints an answer onto the option icons. Multiple-choice answers such as "A,C" set the
     * checked icon for each listed key without touching the others. Single-choice answers map A to
     * K to 0 to 10, "t" to 11 and "f" to 12, and anything else, including "", to 100, which
     * matches no icon and so resets them all.
     */
    public void showParse(String answer, ChildViewHolder childViewHolder, ExerQuestionsBean exerQuestionsBean) {

        if ("multiple".equals(exerQuestionsBean.t)) {
            String[] split = answer.split(",");
            for (int i = 0; i < split.length; i++) {
                switch (split[i]) {
                    case "A":
                        childViewHolder.answerA.setImageResource(image_duoxuan_true[0]);
                        break;
                    case "B":
                        childViewHolder.answerB.setImageResource(image_duoxuan_true[1]);
                        break;
                    case "C":
                        childViewHolder.answerC.setImageResource(image_duoxuan_true[2]);
                        break;
                    case "D":
                        childViewHolder.answerD.setImageResource(image_duoxuan_true[3]);
                        break;
                    case "E":
                        childViewHolder.answerE.setImageResource(image_duoxuan_true[4]);
                        break;
                    case "F":
                        childViewHolder.answerF.setImageResource(image_duoxuan_true[5]);
                        break;
                    case "G":
                        childViewHolder.answerG.setImageResource(image_duoxuan_true[6]);
                        break;
                    case "H":
                        childViewHolder.answerH.setImageResource(image_duoxuan_true[7]);
                        break;
                    case "I":
                        childViewHolder.answerI.setImageResource(image_duoxuan_true[8]);
                        break;
                    case "J":
                        childViewHolder.answerJ.setImageResource(image_duoxuan_true[9]);
                        break;
                    case "K":
                        childViewHolder.answerK.setImageResource(image_duoxuan_true[10]);
                        break;
                    case "t":
                        childViewHolder.answerTrue.setImageResource(image_duoxuan_true[11]);
                        break;
                    case "f":
                        childViewHolder.answerFalse.setImageResource(image_duoxuan_true[12]);
                        break;
                }
            }
        } else {
            switch (answer) {
                case "A":
                    setSelectImageResource(0, childViewHolder.childImageViewList);
                    break;
                case "B":
                    setSelectImageResource(1, childViewHolder.childImageViewList);
                    break;
                case "C":
                    setSelectImageResource(2, childViewHolder.childImageViewList);
                    break;
                case "D":
                    setSelectImageResource(3, childViewHolder.childImageViewList);
                    break;
                case "E":
                    setSelectImageResource(4, childViewHolder.childImageViewList);
                    break;
                case "F":
                    setSelectImageResource(5, childViewHolder.childImageViewList);
                    break;
                case "G":
                    setSelectImageResource(6, childViewHolder.childImageViewList);
                    break;
                case "H":
                    setSelectImageResource(7, childViewHolder.childImageViewList);
                    break;
                case "I":
                    setSelectImageResource(8, childViewHolder.childImageViewList);
                    break;
                case "J":
                    setSelectImageResource(9, childViewHolder.childImageViewList);
                    break;
                case "K":
                    setSelectImageResource(10, childViewHolder.childImageViewList);
                    break;
                case "t":
                    setSelectImageResource(11, childViewHolder.childImageViewList);
                    break;
                case "f":
                    setSelectImageResource(12, childViewHolder.childImageViewList);
                    break;
                default:
                    setSelectImageResource(100, childViewHolder.childImageViewList);
                    break;
            }
        }
    }

    /**
     * Shows the selected icon at answerPos and the default icon at every other index; an
     * out-of-range answerPos such as 100 resets all. Example: answerPos 2 marks C and restores A,
     * B and the rest.
     */
    public void setSelectImageResource(int answerPos, List<ImageView> childImageViewList) {
        for (int i = 0; i < childImageViewList.size(); i++) {
            if (i == answerPos) {
                childImageViewList.get(i).setImageResource(image_true[i]);
            } else {
                childImageViewList.get(i).setImageResource(image_default[i]);
            }
        }
    }

    /**
     * 子页面滑走后,排序并保存该页多选题已选的答案
     */
    public void showParse2ChildPage(int curPagePos, int entryPos) {
        String pageJson = activity.uiData.get(curPagePos);
        JSONObject jsonObject = JsonUtil.toJSONObject(pageJson);
        JSONObject jsonObject1 = jsonObject.getJSONArray("uiList").getJSONObject(entryPos);
        JSONObject jsonObject_data = jsonObject1.getJSONObject("data");
        JSONObject question = jsonObject_data.getJSONObject("question");

        String userAnswer = question.getString("userAnswer");
        String[] split = userAnswer.split(",");
        Arrays.sort(split);

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < split.length; i++) {
            if (i == split.length - 1) {
                stringBuilder.append(split[i]);
            } else {
                stringBuilder.append(split[i]).append(",");
            }
        }

        //清除之前选中的答案
        question.put("userAnswer", "");
        // Cleared so a later settle does not save the same picks again.
        activity.uiData.set(curPagePos, jsonObject.toJSONString());

        String answerSelect = stringBuilder.toString();

        // listChildData holds only this fragment's sub-questions, so entryPos must be a position
        // on this fragment's own page.
        JSONObject dataObject = JsonUtil.toJSONObject(listChildData.get(entryPos)).getJSONObject("data");
        int cur_group_index = dataObject.getIntValue("cur_group_index");//当前小节对象
        int cur_question_index = dataObject.getIntValue("cur_question_index");//当前题目在该节下的位置

        JSONObject jsonObject2 = dataObject.getJSONObject("question");//获取当前题目
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(jsonObject2, ExerQuestionsBean.class);
        boolean isFavorite = JsonUtil.toJSONObject(activity.getSubmitData(exerQuestionsBean.id)).getBooleanValue("favorite");
        saveAnswer(answerSelect, exerQuestionsBean, isFavorite, cur_group_index, cur_question_index);
    }

    /**
     * Turns content with [img=address(w,h)] tags into styled text: text pieces are appended as is,
     * and each tag becomes a "[img]" placeholder covered by a DraweeSpan sized from the tag.
     */
    private SpannableStringBuilder builderText(String afterContent) {
        List<String> contentList = trimTextContent(afterContent);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // 0dp converts to 0 px, so images get no top margin.
        int marginTop = DensityUtil.dp2px(activity, 0);
        for (int j = 0; j < contentList.size(); j++) {
            String s = contentList.get(j);

            if (s.startsWith("[img")) {
                int start = spannableStringBuilder.length();
                spannableStringBuilder.append("[img]");
                int end = spannableStringBuilder.length();
                String replaceWidthHeight = "(100,100)";
                // Drops "[img=" (5 chars) and the closing "]": "[img=P(200,150)]" yields
                // "P(200,150)".
                String substring = s.substring(5, s.length() - 1);//[img=图片地址(宽,高)]
                Pattern pattern = Pattern.compile("\\(\\d+,\\d+\\)");

                Matcher matcher = pattern.matcher(substring);
                // The first "(digits,digits)" group is the size; without one the default (100,100)
                // is used and nothing is stripped unless the address contains that text.
                if (matcher.find()) {
                    replaceWidthHeight = matcher.group();
                }
                // Removing the size group leaves the image address, "P" in the example.
                String replace = substring.replace(replaceWidthHeight, "");

                replaceWidthHeight = replaceWidthHeight.substring(1, replaceWidthHeight.length() - 1);

                String[] widthHeightArray = replaceWidthHeight.split(",");
                int width = Integer.parseInt(widthHeightArray[0]);
                int height = Integer.parseInt(widthHeightArray[1]);
                // A declared height of 0 makes the ratio infinite, which yields an image height of
                // 0 below.
                float ratio = (width * 1.0f) / (height * 1.0f);//宽高比
                int imageViewWidth = 0;

                // Shown at twice the declared width, capped at screentWidthNoPadding, with height
                // from the ratio. Example with a 1008 px limit: 200x150 gives 400x300; 800x400
                // gives 1600, capped to 1008, so height 504.
                int showWidth = width * 2;

                if (showWidth < screentWidthNoPadding) {
                    imageViewWidth = showWidth;
                } else {
                    imageViewWidth = screentWidthNoPadding;
                }
                int imageViewHeight = (int) (imageViewWidth / ratio);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended after the placeholder out of the
                // image span.
                spannableStringBuilder.setSpan(
                        new DraweeSpan.Builder(replace, true)
                                .setLayout(imageViewWidth, imageViewHeight)//强制显示的宽高
                                .setMargin(0, marginTop, 0)
                                .build(),
                        start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableStringBuilder.append(s);
            }
        }
        return spannableStringBuilder;
    }

    /*解析 文字[img=图片地址(宽,高)] ,把文字和图片标签拆分开*/
    private List<String> trimTextContent(String beforeContent) {
        // Splits content into alternating text and image-tag strings, text first. Tags match
        // "[img=" plus at least one character up to the first "]". Non-empty text pieces are
        // padded with line breaks where they touch a tag so each image sits on its own line.
        List<String> contentList = new ArrayList<>();
        List<String> imageStrList = new ArrayList<>();
        Pattern imgPattern = Pattern.compile("\\[img=..*?\\]");
        Matcher m = imgPattern.matcher(beforeContent);
        while (m.find()) {
            String img = m.group();
            imageStrList.add(img);
        }
        // Limit -1 keeps empty leading and trailing pieces, so there is one more piece than tags
        // and piece i is followed by tag i. Example: "ab[img=P(1,1)]cd" gives pieces "ab" and "cd"
        // and one tag.
        String[] strings = beforeContent.split("\\[img=..*?\\]", -1);

        for (int i = 0; i < strings.length; i++) {
            String s = strings[i];
            if (!TextUtils.isEmpty(s)) {
                char c1 = s.charAt(0);
                // A piece after a tag gains a leading newline and a piece before a tag a trailing
                // one, unless already there: "cd" becomes "\ncd" and "ab" becomes "ab\n". Empty
                // pieces are left as they are.
                if (i > 0 && c1 != '\n') {//如果第一个字符为 文字,并且不是第一个字符串,则换行
                    s = '\n' + s;
                }
                char c2 = s.charAt(s.length() - 1);
                if (i < strings.length - 1 && c2 != '\n') {//如果最后一个字符为 文字,并且不是最后一个字符串,则换行
                    s = s + '\n';
                }
            }

            // Empty pieces are still added; they append nothing in builderText.
            contentList.add(s);//文字
            if (imageStrList.size() > 0) {
                if (imageStrList.size() > i) {
                    contentList.add(imageStrList.get(i));//图片标签
                }
            }
        }

        if (imageStrList.size() > 0) {
            if (strings.length == 0) {
                for (int i = 0; i < imageStrList.size(); i++) {
                    contentList.add(imageStrList.get(i));//图片标签
                }
            }
        }

        return contentList;
    }

    /**
     * Unselected single-choice icons by option index: A to K at 0 to 10, true at 11, false at 12,
     * matching childImageViewList.
     */
    private int[] image_default = new int[]{
            R.drawable.answer_a,
            R.drawable.answer_b,
            R.drawable.answer_c,
            R.drawable.answer_d,
            R.drawable.answer_e,
            R.drawable.answer_f,
            R.drawable.answer_g,
            R.drawable.answer_h,
            R.drawable.answer_i,
            R.drawable.answer_j,
            R.drawable.answer_k,
            R.drawable.npd_1,//正确/√
            R.drawable.npd_2,//错误/×
    };
    /**
     * Selected single-choice icons, indexed like image_default.
     */
    private int[] image_true = new int[]{
            R.drawable.r_1,
            R.drawable.r_2,
            R.drawable.r_3,
            R.drawable.r_4,
            R.drawable.r_5,
            R.drawable.r_6,
            R.drawable.r_7,
            R.drawable.r_8,
            R.drawable.r_9,
            R.drawable.r_10,
            R.drawable.r_11,
            R.drawable.rpd_1,//正确/√
            R.drawable.rpd_2,//错误/×
    };
    /**
     * Checked multiple-choice icons for letters A to K at indexes 0 to 10, the sdr values passed
     * by ChildPagerClick.
     */
    private int[] image_duoxuan_true = new int[]{
            R.drawable.dr_1,
            R.drawable.dr_2,
            R.drawable.dr_3,
            R.drawable.dr_4,
            R.drawable.dr_5,
            R.drawable.dr_6,
            R.drawable.dr_7,
            R.drawable.dr_8,
            R.drawable.dr_9,
            R.drawable.dr_10,
            R.drawable.dr_11,
    };

    /**
     * Unchecked multiple-choice icons, indexed like image_duoxuan_true.
     */
    private int[] image_duoxuan_default = new int[]{
            R.drawable.dn_1,
            R.drawable.dn_2,
            R.drawable.dn_3,
            R.drawable.dn_4,
            R.drawable.dn_5,
            R.drawable.dn_6,
            R.drawable.dn_7,
            R.drawable.dn_8,
            R.drawable.dn_9,
            R.drawable.dn_10,
            R.drawable.dn_11,
    };

    /**
     * Turns vertical drags on the handle into height changes of the material container, while a
     * touch whose total travel stays under clickLimitValue pixels is delivered as a click.
     */
    private class StackViewTouchListener implements View.OnTouchListener {

        /**
         * Travel threshold in pixels separating a tap from a drag; initView passes 9.
         */
        private int clickLimitValue;
        private float dY = 0;
        /**
         * True from ACTION_DOWN until the finger travels the threshold; once false it stays false
         * for the rest of that gesture because the move test requires it.
         */
        private boolean isClickState;
        private View stackView;
        private float downY = 0;
        /**
         * Raw Y of the previous event, so each move resizes by the step since the last event
         * rather than since the press.
         */
        private int lastY = 0;

        StackViewTouchListener(View v, int value) {
            this.stackView = v;
            this.clickLimitValue = value;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float rawY = event.getRawY();
            final int y = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isClickState = true;
                    downY = rawY;
                    dY = stackView.getY() - event.getRawY();
                    lastY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    final int dy = y - lastY;
                    float scrollY = Math.abs(rawY - downY);
                    // Still a tap while total travel stays under the threshold: 6 px keeps it a
                    // tap, 12 px starts a drag.
                    if (scrollY < clickLimitValue && isClickState) {
                        isClickState = true;
                    } else {
                        isClickState = false;
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        // A finger moving down (positive dy) grows the panel: height 500 and dy 30
                        // give 530, clamped to between 100 px and 60% of screen height.
                        int goalHeight = fl_material_container.getHeight() + dy;

                        if (goalHeight < 100) {
                            layoutParams.height = 100;
                        } else if (goalHeight > screenHeightPercent6) {
                            layoutParams.height = screenHeightPercent6;
                        } else {
                            layoutParams.height = goalHeight;
                        }
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                    lastY = y;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A touch that never became a drag is forwarded as performClick.
                    if (isClickState) {
                        stackView.performClick();
                        isClickState = true;
                    } else {
                        isClickState = false;
                    }

                    break;
                // Other actions are not consumed; returning true for down is what keeps the move
                // and up events coming to this listener.
                default:
                    return false;
            }
            return true;
        }

    }
}
