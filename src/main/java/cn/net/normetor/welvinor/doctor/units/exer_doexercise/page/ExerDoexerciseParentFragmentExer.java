package cn.net.normetor.welvinor.doctor.units.exer_doexercise.page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.model.KonwledgeModel;
import cn.net.normetor.welvinor.doctor.model.PointBean;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.pdu.widget.Alert;
import cn.net.normetor.welvinor.doctor.ui.adapter.GlideCircleTransform;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.adapter.ExerMaterialPagerAdapter;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.adapter.ExerNoteAdapter;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.adapter.ExerciseChildPagerAdapter;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.ExerCommonBean;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.NoteBean;
import cn.net.normetor.welvinor.doctor.units.user_feedback.model.FeedbackBtnBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DensityUtil;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;
import cn.net.normetor.welvinor.doctor.widgets.DraweeSpan;
import cn.net.normetor.welvinor.doctor.widgets.DraweeTextView;
import cn.net.normetor.welvinor.doctor.widgets.ExerChildViewPager;
import cn.net.normetor.welvinor.doctor.widgets.WrapHeightViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *    父fragment
 */

public class ExerDoexerciseParentFragmentExer extends ExerBaseFragment {
    /**
     * Bundle key under which newInstance stores the page JSON and onCreate reads it back.
     */
    private final static String ARG_PARAM1 = "param1";
    private View mView;
    /**
     * Raw JSON for this parent page. initData reads its uiList array (one entry per child question
     * page) and its optional qdInfo array (material tabs). It stays null if the fragment was
     * created without arguments.
     */
    private String mParam1;
    private LinearLayout llPageContent;


    /**
     * Consolidate-button labels for wstatus 1 and 3. They are read from the first child page bound
     * while still empty, then reused for every later page.
     */
    private String btn_consolidate_text1;
    private String btn_consolidate_text2;


    private FrameLayout flContainer;
    private FrameLayout flLoading;
    /**
     * Height of the material container after its first layout, taken before it is capped at 40% of
     * the screen height.
     */
    private int flMaterialContainerInitHeight;
    /**
     * 60% and 40% of activity.screenHeight, truncated to int; a 2000 px screen gives 1200 and 800.
     * The 60% value is the largest height the drag handle allows, and the 40% value caps the
     * material area on first layout.
     */
    private int screenHeightPercent6;
    private int screenHeightPercent4;
    /**
     * Screen width minus 24dp of side padding. Inline images built by builderText are never wider
     * than this.
     */
    private int screentWidthNoPadding;

    private FrameLayout fl_material_container;
    private TabLayout material_tablayout;
    private WrapHeightViewPager material_viewpager;
    /**
     * Drag handle under the material area; its StackViewTouchListener resizes
     * fl_material_container.
     */
    private LinearLayout buttom_tuodong;

    /**
     * Single-choice option icons in the order A to K, then true, then false (13 entries).
     * initAnswerOptUI and showParse index all single-choice arrays by this order.
     */
    private int[] image_default = {R.drawable.answer_a, R.drawable.answer_b, R.drawable.answer_c, R.drawable.answer_d, R.drawable.answer_e,
            R.drawable.answer_f, R.drawable.answer_g, R.drawable.answer_h, R.drawable.answer_i, R.drawable.answer_j, R.drawable.answer_k,
            R.drawable.npd_1, R.drawable.npd_2};
    /**
     * Icons for the correct option, in the same A..K, true, false order as image_default.
     */
    private int[] image_true = {R.drawable.r_1, R.drawable.r_2, R.drawable.r_3, R.drawable.r_4, R.drawable.r_5, R.drawable.r_6,
            R.drawable.r_7, R.drawable.r_8, R.drawable.r_9, R.drawable.r_10, R.drawable.r_11, R.drawable.rpd_1, R.drawable.rpd_2};
    /**
     * Icons for a wrongly chosen single-choice option, in the same order as image_default.
     */
    private int[] image_false = {R.drawable.w_1, R.drawable.w_2, R.drawable.w_3, R.drawable.w_4, R.drawable.w_5, R.drawable.w_6,
            R.drawable.w_7, R.drawable.w_8, R.drawable.w_9, R.drawable.w_10, R.drawable.w_11,
            R.drawable.wpd_1, R.drawable.wpd_2};

    /**
     * Multiple-choice icons for a chosen option that is not in the correct set; eleven entries, A
     * to K.
     */
    private int[] image_duoxuan_false = {R.drawable.dc_1, R.drawable.dc_2, R.drawable.dc_3, R.drawable.dc_4, R.drawable.dc_5,
            R.drawable.dc_6, R.drawable.dc_7, R.drawable.dc_8, R.drawable.dc_9, R.drawable.dc_10, R.drawable.dc_11};
    /**
     * Multiple-choice icons for a chosen option that is in the correct set, used when the answer
     * as a whole was wrong; A to K.
     */
    private int[] image_duoxuan_tAndf = {R.drawable.ddc_1, R.drawable.ddc_2, R.drawable.ddc_3,
            R.drawable.ddc_4, R.drawable.ddc_5, R.drawable.ddc_6, R.drawable.ddc_7,
            R.drawable.ddc_8, R.drawable.ddc_9, R.drawable.ddc_10, R.drawable.ddc_11};

    /**
     * Multiple-choice icons for an option while it is selected during answering, and for each
     * correct option once the parse is shown; A to K.
     */
    private int[] image_duoxuan_true = {R.drawable.dr_1, R.drawable.dr_2, R.drawable.dr_3, R.drawable.dr_4, R.drawable.dr_5,
            R.drawable.dr_6, R.drawable.dr_7, R.drawable.dr_8, R.drawable.dr_9, R.drawable.dr_10, R.drawable.dr_11};

    /**
     * Multiple-choice icons for an unselected option, used on first display and when a selection
     * is undone.
     */
    private int[] image_duoxuan_default = {R.drawable.dn_1, R.drawable.dn_2, R.drawable.dn_3, R.drawable.dn_4, R.drawable.dn_5,
            R.drawable.dn_6, R.drawable.dn_7, R.drawable.dn_8, R.drawable.dn_9, R.drawable.dn_10, R.drawable.dn_11};


    /**
     * Child page entries parsed from mParam1; its size becomes curChildPagerTotal.
     */
    private JSONArray uiList;


    /**
     * Inner pager holding one view per question of this parent page.
     */
    public ExerChildViewPager vpChildContent;
    private List<View> listChildView = new ArrayList<>();
    /**
     * Number of child pages. setAnswer compares it with curChildPagerPos to tell whether the
     * current question is the last one.
     */
    public int curChildPagerTotal = 0;
    /**
     * Index of the selected child page, updated in onPageSelected before the bottom button is
     * refreshed. setAnswer, choose2complete and checkParse all act on this page.
     */
    public int curChildPagerPos = 0;
    /**
     * Set in onPageSelected to the page being left, so that the idle handler can grade a
     * multiple-choice selection still pending on it.
     */
    private int lastChildPagePos = 0;   // 用于记录上次滑动到的position
    /**
     * Page on which the last idle settle was handled. The idle branch uses it to skip settles that
     * did not change page, so loadNextPage runs once per page change.
     */
    private int tempChildPagePos = 0;


    /**
     * One JSON string per uiList entry, in page order. Views are built from it lazily, so it can
     * be longer than listChildView.
     */
    private List<String> listChildData;

    /**
     * Created once in initData; loadNextPage later hands it the grown listChildView.
     */
    private ExerciseChildPagerAdapter childPagerAdapter;

    /**
     * Custom tab title views, one per material tab, recoloured by the tab-selected listener.
     */
    private List<TextView> textViewList;

    private FrameLayout tablayout_container;

    private View tablayout_underline;

    /**
     * Builds the fragment with the page JSON in its arguments, which Android restores when it
     * recreates a fragment, unlike constructor parameters.
     */
    public static ExerDoexerciseParentFragmentExer newInstance(String uiJson) {
        ExerDoexerciseParentFragmentExer fragment = new ExerDoexerciseParentFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, uiJson);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public no-arg constructor the system needs to recreate the fragment; callers use
     * newInstance.
     */
    public ExerDoexerciseParentFragmentExer() {
    }

    /**
     * Restores the page JSON from the arguments set by newInstance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    /**
     * Inflates the parent layout, keeps the views later steps use, and paints backgrounds and tab
     * colours from Style before returning the inflated root.
     */
    @Override
    protected View getSuccessView() {
        mView = View.inflate(activity, R.layout.fragment_exer_doexercise_parent, null);
        flContainer = mView.findViewById(R.id.fl_container);
        llPageContent = mView.findViewById(R.id.ll_page_content);
        flLoading = mView.findViewById(R.id.fl_loading);
        buttom_tuodong = mView.findViewById(R.id.buttom_tuodong);
        vpChildContent = mView.findViewById(R.id.vp_child_content);
        material_tablayout = mView.findViewById(R.id.material_tablayout);
        material_viewpager = mView.findViewById(R.id.material_viewpager);
        fl_material_container = mView.findViewById(R.id.fl_material_container);
        tablayout_underline = mView.findViewById(R.id.tablayout_underline);
        tablayout_container = mView.findViewById(R.id.tablayout_container);

        flLoading.setBackgroundColor(Style.white1);
        flContainer.setBackgroundColor(Style.white1);

        material_tablayout.setBackgroundColor(Style.white1);
        material_tablayout.setTabTextColors(Style.gray1, Style.themeA1);
        material_tablayout.setSelectedTabIndicatorColor(Style.themeA1);

        tablayout_container.setBackgroundColor(Style.white1);
        tablayout_underline.setBackgroundColor(Style.gray4);
        fl_material_container.setBackgroundColor(Style.gray5);
        return mView;
    }

    /**
     * Nothing to fetch, because all content comes from the JSON handed to newInstance.
     */
    @Override
    public void fetchData() {

    }

    /**
     * Binds content once. The guard needs the view to exist, binding to be requested, the page not
     * yet bound and the fragment attached, and setting isDataInitiated at the end makes later
     * calls return at once. initView must run before initData: it links the material TabLayout to
     * its pager and computes the sizes builderText and the layout cap rely on.
     */
    @Override
    public void startBindData() {
        if (!isViewInitiated || !isStartBindData || isDataInitiated || !isAdded()) return;
        // 加入loading动画 代替骨架图
        llPageContent.setVisibility(View.INVISIBLE);
        // The loading view is shown while initView and initData run synchronously on this thread,
        // then hidden again right after.
        flLoading.setVisibility(View.VISIBLE);
        initView();
        initData();
        flLoading.setVisibility(View.INVISIBLE);
        llPageContent.setVisibility(View.VISIBLE);

        isDataInitiated = true;
    }

    /**
     * Font sizes copied from the host activity in initView; refreshFontSize later re-reads
     * sp30dynamic and sp28dynamic.
     */
    private int sp24;
    private int sp28;
    private int sp30;
    private int sp30dynamic, sp28dynamic,sp32;

    /**
     * Icon URLs copied from the activity in initView; refreshFavoriteImg picks favoriteActiveUrl
     * or favoriteUrl depending on the flag.
     */
    private String favoriteActiveUrl;
    private String favoriteUrl;
    private String writenoteUrl;
    private String questionUrl;

    /**
     * Copies sizes and icon URLs from the activity, wires the inner pager's listener, derives the
     * size limits, and attaches the drag handle and the material tab link.
     */
    private void initView() {
        sp24 = activity.sp24;
        sp28 = activity.sp28;
        sp30 = activity.sp30;

        sp30dynamic = activity.sp30dynamic;
        sp28dynamic= activity.sp28dynamic;
        sp32=activity.sp32;
        favoriteActiveUrl = activity.favoriteActiveUrl;
        favoriteUrl = activity.favoriteUrl;
        questionUrl = activity.questionUrl;
        writenoteUrl = activity.writenoteUrl;

        vpChildContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Remembers the page being left before the current index is overwritten; the idle
                // branch later reads it.
                lastChildPagePos = curChildPagerPos;
                curChildPagerPos = position;
                // The bottom button text follows the newly selected question.
                refreshParentBottomButton();

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        // 用户开始拖动ViewPager
                        LogUtil.i("viewpager拖动状态");
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        // ViewPager已经停止滚动
                        LogUtil.i("viewpager空闲状态");
                        // A settle that ends on the page already handled, such as a drag that
                        // springs back, does nothing more.
                        if (tempChildPagePos==curChildPagerPos){
                            return;
                        }
                        tempChildPagePos=curChildPagerPos;
                        // 加载下一个界面
                        loadNextPage();
                        // Applies the activity's current dynamic font sizes to every built page,
                        // including the one loadNextPage just added.
                        refreshFontSize();

                        // Reads the left page's pending multiple-choice selection from the
                        // activity's copy of this parent page. setMultipleAnswer writes it there,
                        // and choose2complete or showParse2ChildPage reset it to an empty string
                        // once graded.
                        String userAnswer = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos)).getJSONArray("uiList").getJSONObject(lastChildPagePos).getJSONObject("data").getJSONObject("question").getString("userAnswer");
                        // An empty or missing userAnswer means nothing is pending on the page just
                        // left.
                        boolean isDouble=!TextUtils.isEmpty(userAnswer);

                        // Grading here also stores the answer and clears userAnswer, so a pending
                        // selection is graded at most once even if the user swipes back and forth.
                        if (isDouble){
                            // 上一页有用户选中的多选答案 离开时回显解析
                            showParse2ChildPage(activity.curPagePos,lastChildPagePos);
                            return;
                        }
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        // ViewPager正在沉降到最终位置
                        LogUtil.i("viewpager沉降状态");
                        break;
                }
            }
        });

        // Truncating cast; for example 0.6 × 1999 = 1199.4 gives 1199.
        double v = activity.screenHeight * 0.6;
        screenHeightPercent6 = (int) v;

        v = activity.screenHeight * 0.4;
        screenHeightPercent4 = (int) v;

        screentWidthNoPadding = activity.screentWidth - DensityUtil.dp2px(activity, 24f);


        // 9 is the distance in raw pixels the finger may move before a touch on the handle stops
        // counting as a click.
        buttom_tuodong.setOnTouchListener(new StackViewTouchListener(buttom_tuodong, 9));
        // Linking before initData sets the adapter lets the TabLayout create one tab per material
        // page, and initData then gives those tabs custom views.
        material_tablayout.setupWithViewPager(material_viewpager);
        material_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);


    }


    /**
     * Sets the activity's bottom button for the selected child page. firstChildPageType is the
     * type of the first child on the next parent page, or 0 on the last parent page, and it steers
     * the activity's text helpers.
     */
    private void refreshParentBottomButton() {
        int group_index = activity.curPagePos;

        int firstChildPageType = 0;
        int curPagePos = group_index;
        int curChildPagerPos = this.curChildPagerPos;
        String s = activity.uiData.get(curPagePos);

        // Looks one parent page ahead; on the last parent page firstChildPageType stays 0.
        if (curPagePos<activity.uiData.size()-1) {
            JSONObject exerUi = JsonUtil.toJSONObject(activity.uiData.get(curPagePos+1));
            if (exerUi != null) {
                JSONArray jsonArray = exerUi.getJSONArray("uiList");
                int type = jsonArray.getJSONObject(0).getIntValue("type");
                firstChildPageType = type;
            }
        }

        JSONArray jsonArray = JsonUtil.toJSONObject(s).getJSONArray("uiList");
        int type = jsonArray.getJSONObject(0).getIntValue("type");
        // Only parent pages whose first child has type 3 are handled; other page types return
        // without touching the button.
        if (type != 3) {
            return;
        }

        JSONObject childJson = jsonArray.getJSONObject(curChildPagerPos);
        JSONObject question = childJson.getJSONObject("data").getJSONObject("question");
        String btnText = null;


        // When the next page's first child is type 0, or there is no next page, the button offers
        // "查看解析" with nextType 2 if no answer is stored yet. Otherwise it sets nextType 3 and
        // takes its text from activity.lastQ2CalBtnText.
        if (firstChildPageType==0){

            String exerId = question.getString("id");
            if (TextUtils.isEmpty(JsonUtil.toJSONObject(activity.getSubmitData(exerId)).getString("answer"))){
                activity.nextType = 2;
                btnText = "查看解析";
            }else {

                activity.nextType = 3;
                btnText = activity.lastQ2CalBtnText(exerId, childJson,firstChildPageType);

            }

        }else{
            // A multiple-choice question with a pending selection gets "选择完成" and nextType 1, the
            // same state setMultipleAnswer sets while options are selected.
            if ("multiple".equals(question.getString("t"))) {
                // 多选题
                if (!TextUtils.isEmpty(question.getString("userAnswer"))) {
                    activity.nextType = 1;
                    btnText = "选择完成";
                } else {
                    btnText = activity.nextType2Or3(childJson,firstChildPageType);
                }
            } else {
                // 单选题
                btnText = activity.nextType2Or3(childJson,firstChildPageType);
            }
        }

        activity.btnNext.setText(btnText);
    }


    /**
     * Appends the view for the first child page not yet built, at most one per call. With 2 of 5
     * views built, it builds index 2 and hands the grown list to the adapter; once all pages exist
     * it does nothing.
     */
    private void loadNextPage() {
        int adapterCount = listChildView.size();
        int listChildCount = listChildData.size();
        // 加载下一个界面
        if (adapterCount < listChildCount) {
            // Budget of one new view per call; every later index is skipped once it reaches zero.
            int loadDataNum = 1;
            for (int i = 0; i < listChildCount; i++) {
                if (i >= adapterCount && loadDataNum > 0) {
                    loadDataNum--;
                    View childView = genChildView(new ChildViewHolder(), listChildData.get(i),
                            i);
                    listChildView.add(childView);
                }
            }

            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Splits the page JSON into per-question strings and builds the material tabs when qdInfo is
     * present. It then builds the first two child views and attaches them to the inner pager.
     */
    private void initData() {

        listChildData = new ArrayList<>();
        uiList = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList");
        // The total comes from uiList, not from how many views are built so far.
        curChildPagerTotal = uiList.size();


        JSONArray qdInfo = JsonUtil.toJSONObject(mParam1).getJSONArray("qdInfo");

        for (int i = 0; i < uiList.size(); i++) {
            listChildData.add(uiList.getJSONObject(i).toJSONString());
        }

        // Without qdInfo the material area is removed from the layout.
        if (qdInfo == null) {
            fl_material_container.setVisibility(View.GONE);
        } else {
            fl_material_container.setVisibility(View.VISIBLE);


            // labels and texts are parallel arrays: tab i shows labels[i] and its page renders
            // texts[i].
            String[] labels = new String[qdInfo.size()];
            String[] texts = new String[qdInfo.size()];

            for (int i = 0; i < qdInfo.size(); i++) {
                JSONObject qdJsonObject = qdInfo.getJSONObject(i);

                String label = qdJsonObject.getString("label");
                String text = qdJsonObject.getString("text");

                labels[i] = label;
                texts[i] = text;
            }

            // 设置适配器
            List<View> listViews = new ArrayList<>();
            for (int i = 0; i < texts.length; i++) {
                View inflate = View.inflate(activity,
                        R.layout.fragment_exer_material, null);

                DraweeTextView tv_material_content = inflate.findViewById(R.id.tv_material_content);
                // Kept so that refreshFontSize can resize material text later.
                tvMaterialContentList.add(tv_material_content);

                // Text containing [img=...] tags becomes a span string with inline images; see
                // builderText.
                SpannableStringBuilder spannableStringBuilder = builderText(texts[i]);
                tv_material_content.setContent(spannableStringBuilder);
                tv_material_content.setOnImageClickListener(new ImageClickListener());
                tv_material_content.setTextSize(sp30dynamic);

                listViews.add(inflate);


            }
            ExerMaterialPagerAdapter myPagerAdapter = new ExerMaterialPagerAdapter(listViews, labels);
            material_viewpager.setAdapter(myPagerAdapter);

            // Measures the pager with unspecified width and height specs before layout; a value of
            // 0 encodes UNSPECIFIED with size 0.
            material_viewpager.measure(0, 0);

            // After the first layout the container's natural height is known, and it is capped at
            // 40% of the screen. With a 2000 px screen, a 950 px container is cut to 800 px and a
            // 600 px one is left alone.
            fl_material_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //调用完毕移除监听
                    fl_material_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The listener removes itself first, so the cap is applied only once and later
                    // drag resizes are not undone.
                    flMaterialContainerInitHeight = fl_material_container.getHeight();

                    if (flMaterialContainerInitHeight > screenHeightPercent4) {
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        layoutParams.height = screenHeightPercent4;
                        fl_material_container.setLayoutParams(layoutParams);
                    }


                }
            });

            // Custom tab views allow per-tab text colours. Tab 0 starts highlighted because it is
            // the initially selected tab.
            textViewList = new ArrayList<>();

            for (int i = 0; i < myPagerAdapter.getCount(); i++) {
                TextView textView = new TextView(activity);
                textView.setText(myPagerAdapter.getPageTitle(i));
                textView.setTextSize(SkbApp.style.fontsize(32, false));
                textView.setGravity(Gravity.CENTER);
                if (i == 0) {
                    textView.setTextColor(Style.themeA1);
                } else {
                    textView.setTextColor(Style.black1);

                }
                textViewList.add(textView);
                // getTabAt(i) exists because the setupWithViewPager call in initView made the
                // TabLayout add one tab per adapter page when the adapter was set.
                material_tablayout.getTabAt(i).setCustomView(textView);
            }


            // The selected tab gets the theme colour and every other tab gets gray1, so tabs that
            // started black1 turn gray1 after the first change.
            material_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                    for (int i = 0; i < textViewList.size(); i++) {
                        if (i == position) {
                            TextView textView = textViewList.get(i);
                            textView.setTextColor(Style.themeA1);
                        } else {
                            TextView textView = textViewList.get(i);
                            textView.setTextColor(Style.gray1);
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


        }


        // Only the first two pages are built up front; loadNextPage adds the rest one per page
        // change. Building in index order keeps childViewHolderList and multipleAnswerListOfList
        // aligned with page positions.
        for (int i = 0; i < listChildData.size(); i++) {
            if (i < 2) {
                View childView = genChildView(new ChildViewHolder(), listChildData.get(i), i);
                listChildView.add(childView);
            }
        }

        // 设置适配器
        if (childPagerAdapter == null) {

            // On the first bind the adapter is created over the live listChildView list; later
            // binds reuse the existing adapter.
            childPagerAdapter = new ExerciseChildPagerAdapter(listChildView);
            vpChildContent.setAdapter(childPagerAdapter);
        } else {
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Timestamps around initChildData, used only for the timing log in genChildView.
     */
    private long startTime;
    private long endTime;

    /**
     * Material text views created in initData and resized by refreshFontSize.
     */
    private List<DraweeTextView> tvMaterialContentList = new ArrayList<>();



    /**
     * Applies fixed sizes, colours and backgrounds to a freshly inflated child page; data binding
     * follows in initChildData. The llOrder block is hidden whenever the activity has
     * exerDynamicInfoBean.
     */
    private void initChildView(ChildViewHolder childViewHolder) {

        if (activity.exerDynamicInfoBean != null) {
            childViewHolder.llOrder.setVisibility(View.GONE);
        }



        // The static sizes (sp24, sp28, sp30, sp32) are set once; only the dynamic sizes are
        // reapplied by refreshFontSize.
        childViewHolder.tvParsemanTitle.setTextSize(sp24);

        childViewHolder.tvConsolidate.setTextSize(sp24);

        childViewHolder.tvGroup.setTextSize(sp28);
        childViewHolder.tvCurrentPos.setTextSize(sp28);
        childViewHolder.tvSumPos.setTextSize(sp28);
        childViewHolder.tvQuestionType.setTextSize(sp28);
        childViewHolder.tvCorrectAnswerTitle.setTextSize(sp28);
        childViewHolder.tvYourAnswerTitle.setTextSize(sp28);
        childViewHolder.tvParsemanName.setTextSize(sp28);

        childViewHolder.answerTextA.setTextSize(sp28dynamic);
        childViewHolder.answerTextB.setTextSize(sp28dynamic);
        childViewHolder.answerTextC.setTextSize(sp28dynamic);
        childViewHolder.answerTextD.setTextSize(sp28dynamic);
        childViewHolder.answerTextE.setTextSize(sp28dynamic);
        childViewHolder.answerTextF.setTextSize(sp28dynamic);
        childViewHolder.answerTextG.setTextSize(sp28dynamic);
        childViewHolder.answerTextH.setTextSize(sp28dynamic);
        childViewHolder.answerTextI.setTextSize(sp28dynamic);
        childViewHolder.answerTextJ.setTextSize(sp28dynamic);
        childViewHolder.answerTextK.setTextSize(sp28dynamic);
        childViewHolder.answerTextTrue.setTextSize(sp28dynamic);
        childViewHolder.answerTextFalse.setTextSize(sp28dynamic);
        childViewHolder.answerTextNo.setTextSize(sp28dynamic);

        childViewHolder.tvQuestionContent.setTextSize(sp30dynamic);
        childViewHolder.tvParsemanContent.setTextSize(sp30dynamic);

        childViewHolder.tvShoppingText.setTextSize(sp30);
        childViewHolder.tvShoppingButton.setTextSize(sp30);


        childViewHolder.tvNoteTitle.setTextSize(sp32);

        childViewHolder.tvGroup.setTextColor(Style.gray1);
        childViewHolder.tvCurrentPos.setTextColor(Style.green1);
        childViewHolder.tvSumPos.setTextColor(Style.gray1);
        childViewHolder.tvQuestionType.setTextColor(Style.gray1);
        childViewHolder.tvQuestionContent.setTextColor(Style.gray1);
        childViewHolder.tvCorrectAnswerTitle.setTextColor(Style.gray1);
        childViewHolder.tvYourAnswerTitle.setTextColor(Style.gray1);
        childViewHolder.tvCorrectAnswer.setTextColor(Style.green1);
        childViewHolder.tvYourAnswer.setTextColor(Style.red1);
        childViewHolder.tvParsemanName.setTextColor(Style.gray1);
        childViewHolder.tvParsemanTitle.setTextColor(Style.gray3);

        childViewHolder.tvParsemanContent.setTextColor(Style.gray1);
        childViewHolder.tvShoppingText.setTextColor(Style.gray1);
        childViewHolder.tvShoppingButton.setTextColor(Style.themeA1);

        // setFlags replaces every paint flag with UNDERLINE_TEXT_FLAG, which is why anti-aliasing
        // is switched back on next.
        childViewHolder.tvShoppingButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 设置下划线
        childViewHolder.tvShoppingButton.getPaint().setAntiAlias(true);// 抗锯齿



        childViewHolder.underline.setBackgroundColor(Style.gray4);
        childViewHolder.underline2.setBackgroundColor(Style.gray4);
        childViewHolder.underline3.setBackgroundColor(Style.gray4);
        childViewHolder.underline4.setBackgroundColor(Style.gray4);
        childViewHolder.underline5.setBackgroundColor(Style.gray4);
        childViewHolder.underline6.setBackgroundColor(Style.gray4);
        childViewHolder.underline7.setBackgroundColor(Style.gray4);

        childViewHolder.llParseAnswerBg.setBackgroundColor(Style.gray6);

        childViewHolder.answerTextA.setTextColor(Style.gray2);
        childViewHolder.answerTextB.setTextColor(Style.gray2);
        childViewHolder.answerTextC.setTextColor(Style.gray2);
        childViewHolder.answerTextD.setTextColor(Style.gray2);
        childViewHolder.answerTextE.setTextColor(Style.gray2);
        childViewHolder.answerTextF.setTextColor(Style.gray2);
        childViewHolder.answerTextG.setTextColor(Style.gray2);
        childViewHolder.answerTextH.setTextColor(Style.gray2);
        childViewHolder.answerTextI.setTextColor(Style.gray2);
        childViewHolder.answerTextJ.setTextColor(Style.gray2);
        childViewHolder.answerTextK.setTextColor(Style.gray2);
        childViewHolder.answerTextTrue.setTextColor(Style.gray2);
        childViewHolder.answerTextFalse.setTextColor(Style.gray2);
        childViewHolder.answerTextNo.setTextColor(Style.gray2);

        childViewHolder.answerLine.setBackgroundColor(Style.white1);

        childViewHolder.middleWhiteSpace.setBackgroundColor(Style.gray5);
        childViewHolder.bottomWhiteSpace.setBackgroundColor(Style.gray5);



        childViewHolder.tvConsolidate.setBackgroundResource(R.drawable.btn_consolidate_bg);

        childViewHolder.fragmentEoExercise.setBackgroundColor(Style.white1);
        childViewHolder.llTitleContainer.setBackgroundColor(Style.white1);
        childViewHolder.llQvContainer.setBackgroundColor(Style.white1);
        childViewHolder.llBottomNote.setBackgroundColor(Style.white1);
        childViewHolder.linearChoiceQuestion.setBackgroundColor(Style.white1);
        childViewHolder.llBottomParse.setBackgroundColor(Style.white1);

        childViewHolder.llShoppingLink.setBackgroundColor(Style.white1);





        // Each option row gets its own selector from DrawableUtil.newSelector built on a white
        // drawable and a gray5 drawable. initAnswerOptUI sets these again for rows that have
        // options.
        Drawable defaultDrawable1 = DrawableUtil.generateDrawable(Style.white1, 1f);
        Drawable pressDrawable1 = DrawableUtil.generateDrawable(Style.gray5, 1f);


        childViewHolder.linearAnswerNo.setBackground(DrawableUtil.newSelector(
                defaultDrawable1, pressDrawable1
        ));

        childViewHolder.linearAnswerA.setBackground(DrawableUtil.newSelector(
                defaultDrawable1, pressDrawable1
        ));
        childViewHolder.linearAnswerB.setBackground(DrawableUtil.newSelector(
                defaultDrawable1, pressDrawable1
        ));
        childViewHolder.linearAnswerC.setBackground(DrawableUtil.newSelector(
                defaultDrawable1, pressDrawable1
        ));
        childViewHolder.linearAnswerD.setBackground(DrawableUtil.newSelector(
                defaultDrawable1, pressDrawable1
        ));
        childViewHolder.linearAnswerE.setBackground(DrawableUtil.newSelector(
                defaultDrawable1, pressDrawable1
        ));
        childViewHolder.linearAnswerF.setBackground(DrawableUtil.newSelector(
                defaultDrawable1, pressDrawable1
        ));
        childViewHolder.linearAnswerG.setBackground(DrawableUtil.newSelector(
                defaultDrawable1, pressDrawable1
        ));
        childViewHolder.linearAnswerH.setBackground(DrawableUtil.newSelector(
                defaultDrawable1, pressDrawable1
        ));
        childViewHolder.linearAnswerI.setBackground(DrawableUtil.newSelector(
                defaultDrawable1, pressDrawable1
        ));
        childViewHolder.linearAnswerJ.setBackground(DrawableUtil.newSelector(
                defaultDrawable1, pressDrawable1
        ));
        childViewHolder.linearAnswerK.setBackground(DrawableUtil.newSelector(
                defaultDrawable1, pressDrawable1
        ));
        childViewHolder.linearAnswerTrue.setBackground(DrawableUtil.newSelector(
                defaultDrawable1, pressDrawable1
        ));
        childViewHolder.linearAnswerFalse.setBackground(DrawableUtil.newSelector(
                defaultDrawable1, pressDrawable1
        ));


        childViewHolder.ervNote.setLayoutManager(new LinearLayoutManager(activity) {
            //                    使之不能滑动
            @Override
            public boolean canScrollVertically() {
                return false;

            }
        });
    }

    /**
     * Holders in page order: index i belongs to child page i, because genChildView adds each
     * holder first and pages are built in order. checkParse, choose2complete and
     * showParse2ChildPage look holders up by page index.
     */
    private List<ChildViewHolder> childViewHolderList = new ArrayList<>();
    /**
     * One note adapter per built child page, in build order.
     */
    private List<ExerNoteAdapter> noteAdapterList = new ArrayList<>();


    /**
     * Binds one question page. It reads the data object (group and question indices, question,
     * texts, notes, parseman) and joins it with the activity's stored submission for the question.
     * It then wires one ChildPagerClick to every tappable view, and shows the parse at once if an
     * answer is already stored.
     */
    private void initChildData(ChildViewHolder childViewHolder, String exerUiJson, int pagerIndex) {
        JSONObject exerUi = JsonUtil.toJSONObject(exerUiJson);
        JSONObject data = exerUi.getJSONObject("data");

        int curGroupIndex = data.getIntValue("cur_group_index");
        int curQuestionIndex = data.getIntValue("cur_question_index");

        JSONObject question = data.getJSONObject("question");
        String groupTitle = data.getString("group_title");
        String questionType = data.getString("question_type");

        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(question, ExerQuestionsBean.class);
        String noSelfNoteText = data.getJSONObject("doexercise").getJSONObject("notearea").getString("text_noselfnote");
        NoteBean self = JsonUtil.toJSONObject(data.getJSONObject("note").getJSONObject("self"), NoteBean.class);

        // Submission data is keyed by question id; wstatus and the favourite flag come from it,
        // not from the page JSON.
        JSONObject submitData = JsonUtil.toJSONObject(activity.getSubmitData(exerQuestionsBean.id));
        int wstatus = submitData.getIntValue("wstatus");
        boolean isFavorite = submitData.getBooleanValue("favorite");
        // qid ends up holding the id of the last page bound; the share tap sets it again to the
        // tapped page's id before sharing.
        qid = exerQuestionsBean.id;

        // Constructing the listener also appends this page's empty selection list to
        // multipleAnswerListOfList, so it must happen exactly once per page, in page order.
        ChildPagerClick childPagerClick = new ChildPagerClick(childViewHolder, wstatus, isFavorite, exerQuestionsBean,
                curGroupIndex, curQuestionIndex, pagerIndex, self.c);

        childViewHolder.flFavorite.setOnClickListener(childPagerClick);

        childViewHolder.flShare.setOnClickListener(childPagerClick);

        childViewHolder.flConsolidate.setOnClickListener(childPagerClick);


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
        childViewHolder.linearAnswerNo.setOnClickListener(childPagerClick);

        childViewHolder.tvShoppingButton.setOnClickListener(childPagerClick);
        childViewHolder.ivWriteNote.setOnClickListener(childPagerClick);
        childViewHolder.ivQuestion.setOnClickListener(childPagerClick);

        childViewHolder.tvGroup.setText(groupTitle);
        // 从0开始 所以加1
        childViewHolder.tvCurrentPos.setText(curQuestionIndex + 1 + "");
        childViewHolder.tvSumPos.setText("/" + activity.questionsData.get(curGroupIndex).questionList.size());
        childViewHolder.tvQuestionType.setText(questionType);


        // Labels are read only while still empty, so the first page bound supplies them for all
        // pages.
        if (TextUtils.isEmpty(btn_consolidate_text1)) {
            btn_consolidate_text1 = data.getJSONObject("doexercise").getJSONObject("header").getJSONObject("btn_consolidate").getString("text1");
        }
        if (TextUtils.isEmpty(btn_consolidate_text2)) {
            btn_consolidate_text2 = data.getJSONObject("doexercise").getJSONObject("header").getJSONObject("btn_consolidate").getString("text2");
        }
        refreshConsolidateText(wstatus, childViewHolder.tvConsolidate, childViewHolder.flConsolidate);

        refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
        CommonUtil.bindImgWithColor(questionUrl,Style.gray2, childViewHolder.ivQuestion);
        CommonUtil.bindImgWithColor(activity.ShareIcon,Style.gray2, childViewHolder.ivShare);
        CommonUtil.bindImgWithColor(writenoteUrl,Style.green1, childViewHolder.ivWriteNote);
        SpannableStringBuilder spannableStringBuilder = builderText(exerQuestionsBean.c.c);
        childViewHolder.tvQuestionContent.setContent(spannableStringBuilder);
        childViewHolder.tvQuestionContent.setOnImageClickListener(new ImageClickListener());


        initAnswerOptUI(exerQuestionsBean, childViewHolder);

        // A stored answer {a, r} means the question was answered before, with r 1 for correct and
        // 0 otherwise. showParse then disables the options and paints the result.
        JSONObject answerJson = submitData.getJSONObject("answer");
        if (answerJson != null) {
            String a = answerJson.getString("a");
            // saveAnswerAndShowParse stores r as an int; getString turns it into text that
            // parseInt reads back.
            int r = Integer.parseInt(answerJson.getString("r"));

            // 已经回答 解析样式
            showParse(a, r, childViewHolder, exerQuestionsBean);

        }


        JSONObject answerarea = data.getJSONObject("doexercise").getJSONObject("answerarea");
        String text1 = answerarea.getString("text1");
        String text2 = answerarea.getString("text2");

        childViewHolder.tvCorrectAnswerTitle.setText(text1);
        childViewHolder.tvYourAnswerTitle.setText(text2);
        String answerCorrent = "";

        // Correct-answer text: "t" shows the first option's text and "?" and "f" show fixed words.
        // Multiple-choice keys are joined with 、, so "A,C" becomes "A、C", and a single key such as
        // "B" is shown as is.
        if ("t".equals(exerQuestionsBean.a.a)) {
            answerCorrent = exerQuestionsBean.a.opt.get(0).c;
        } else if ("?".equals(exerQuestionsBean.a.a)) {
            answerCorrent = "不会";
        } else if ("f".equals(exerQuestionsBean.a.a)) {
            answerCorrent = "错";
        } else {
            if ("multiple".equals(exerQuestionsBean.t)) {
                answerCorrent = exerQuestionsBean.a.a.replace(",", "、");
            } else {
                answerCorrent = exerQuestionsBean.a.a;
            }
        }

        childViewHolder.tvCorrectAnswer.setText(answerCorrent);


        // The parser block is filled only when the page JSON has a parseman object; otherwise the
        // layout's defaults stay.
        JSONObject parseman = data.getJSONObject("parseman");
        if (parseman != null) {
            // 解析人信息
            String portrait = parseman.getString("portrait");
            // The avatar loads asynchronously and is cropped to a circle by GlideCircleTransform.
            Glide.with(SkbApp.getmContext()).load(portrait).transform(new GlideCircleTransform(getContext())).into(childViewHolder.ivParsemanHead);
            String name = parseman.getString("name");
            childViewHolder.tvParsemanName.setText(name);
            String title = parseman.getString("title");
            childViewHolder.tvParsemanTitle.setText(title);
        }

        // 解析内容   拼接
        childViewHolder.tvParsemanContent.setText(exerQuestionsBean.p.c);


        // Rebuilds the parse text with inline images, replacing the plain text set just above.
        SpannableStringBuilder promptBuilder = builderText(exerQuestionsBean.p.c);
        childViewHolder.tvParsemanContent.setContent(promptBuilder);
        childViewHolder.tvParsemanContent.setOnImageClickListener(new ImageClickListener());


        // 商品链接区

        childViewHolder.tvShoppingText.setText(activity.exerCommonBean.parse.shopping_text);
        childViewHolder.tvShoppingButton.setText(activity.exerCommonBean.parse.shopping_btn);


        // With parse permission the parse text is shown; without it, the shopping link takes its
        // place.
        if (activity.isParsePermissions) {
            childViewHolder.llShoppingLink.setVisibility(View.GONE);
            childViewHolder.tvParsemanContent.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.llShoppingLink.setVisibility(View.VISIBLE);
            childViewHolder.tvParsemanContent.setVisibility(View.GONE);
        }


        // Tag list for the page: one "label" entry per knowledge point of the question, followed
        // by the group-join entry when it is configured.
        List<FeedbackBtnBean> qqbean = new ArrayList<>();
        // Knowledge point names come from a per-subject list in Pdu.dp, keyed by the user's
        // subject setting.
        String subject = Pdu.dp.get("p.user.setting.subject");
        JSONArray point = Pdu.dp.getJsonArray("p.point." + subject);


        // Wrapping the array in a map lets JsonUtil turn it into a KonwledgeModel with its point
        // list.
        Map<String, Object> map = new HashMap<>();
        map.put("point", point);
        KonwledgeModel konwledgeModel = JsonUtil.toJSONObject(new JSONObject(map), KonwledgeModel.class);

        // 知识点替换
        for (String key : exerQuestionsBean.po) {
            // Keys in po with no matching point are skipped. A key matching several points adds
            // one tag per match, and tags follow po order.
            for (PointBean point1 : konwledgeModel.point) {
                if (key.equals(point1.key)) {
                    FeedbackBtnBean feedbackBtnBean = new FeedbackBtnBean();
                    feedbackBtnBean.type = "label";
                    feedbackBtnBean.btn = point1.name;
                    qqbean.add(feedbackBtnBean);
                }
            }
        }

        // Appended after the loop, so the join entry always comes after the knowledge labels.
        JSONObject jsonObject = Pdu.dp.getJsonObject("u.exer_doexercise.data.config.qq_group");

        if (jsonObject != null) {
            FeedbackBtnBean feedbackBtnBean = JsonUtil.toJSONObject(jsonObject, FeedbackBtnBean.class);
            qqbean.add(feedbackBtnBean);
        }

        childViewHolder.tflPointLabel.setAdapter(new PointLabelAdapter( qqbean));

        // 设置TAG标签点击监听
        childViewHolder.tflPointLabel.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Only entries whose type contains "qq" react to a tap; knowledge labels do
                // nothing.
                if (qqbean.get(position).type.contains("qq")) {
                    // data.androidkey is the key appended to the join URI.
                    joinQQGroup(qqbean.get(position).data.androidkey);
                }

                return false;
            }
        });


        // The user's own note comes first, marked isSelf, followed by the others, and the last
        // real note is marked isEnd. An empty string is appended as the "more" row when the JSON
        // says more exist, so self plus two others with more=true gives [self, n1, n2 (isEnd),
        // ""].
        JSONObject notearea = data.getJSONObject("doexercise").getJSONObject("notearea");
        String noteTitle = notearea.getString("title");
        childViewHolder.tvNoteTitle.setText(noteTitle);
        ExerNoteAdapter exerNoteAdapter = new ExerNoteAdapter(activity, exerQuestionsBean.id, noSelfNoteText);
        noteAdapterList.add(exerNoteAdapter);
        childViewHolder.ervNote.setAdapter(exerNoteAdapter);

        // Parses the same JSON again to reach the note object, which is the one self was read from
        // above.
        JSONObject note = JsonUtil.toJSONObject(exerUiJson).getJSONObject("data").getJSONObject("note");
        List<NoteBean> other = note.getJSONArray("other").toJavaList(NoteBean.class);

        // 是自己的笔记
        self.isSelf = true;
        // Self goes to index 0 so it is rendered first.
        other.add(0, self);
        List resultList = new ArrayList<>();
        for (int i = 0; i < other.size(); i++) {
            NoteBean noteBean = other.get(i);
            if (i == other.size() - 1) {
                noteBean.isEnd = true;
            }
            resultList.add(noteBean);
        }
        boolean more = note.getBooleanValue("more");
        if (more) {
            // 空字符串作为"更多"条目
            resultList.add("");
        }
        exerNoteAdapter.addAll(resultList);

    }

    /**
     * Opens the group-join flow for key through a URI intent. startActivity throws when nothing
     * can handle the URI; that case shows an alert and returns false.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            getContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            Alert.open("未安装手Q或安装的版本不支持");
            return false;
        }
    }

    /**
     * Renders tag entries as TextViews: group-join entries as white text on a theme-coloured pill
     * with a 60 px corner radius, knowledge labels in gray1 on the tag_bg background.
     */
    public class PointLabelAdapter extends TagAdapter<FeedbackBtnBean> {


        public PointLabelAdapter(List<FeedbackBtnBean> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, FeedbackBtnBean point) {
            TextView tv = new TextView(activity);
            tv.setTextSize(SkbApp.style.fontsize(24, false));
            if (point.type.contains("qq")) {
                tv.setTextColor(Style.white1);
                tv.setPadding(20, 10, 20, 10);

                int themeA1 = Style.themeA1;

                GradientDrawable mDrawable = new GradientDrawable();
                mDrawable.setColor(themeA1);
                mDrawable.setCornerRadius(60); // 弧度
                tv.setBackground(mDrawable);

            } else {
                tv.setTextColor(Style.gray1);
                tv.setBackgroundResource(R.drawable.tag_bg);
            }
            tv.setText(point.btn);
            return tv;
        }
    }

    /**
     * Click handler for one child page; it owns that page's favourite flag and wstatus copies,
     * toggles them on tap and persists them through the activity. Option rows go to
     * setMultipleAnswer for multiple-choice questions and to setAnswer otherwise, while the "?",
     * true and false rows always go to setAnswer.
     */
    public class ChildPagerClick implements View.OnClickListener {
        private ChildViewHolder childViewHolder;

        /**
         * Local copy of the consolidation status. Only 1 and 3 are toggled; any other value stays
         * and keeps the button hidden.
         */
        private int wstatus;
        private boolean isFavorite;
        private ExerQuestionsBean exerQuestionsBean;
        private int cur_group_index;
        private int cur_question_index;
        private int pagerIndex;
        /**
         * Text of the user's own note, handed to the note editor.
         */
        private String noteContent;

        public ChildPagerClick(ChildViewHolder childViewHolder, int wstatus, boolean isFavorite, ExerQuestionsBean exerQuestionsBean,
                               int cur_group_index, int cur_question_index, int pagerIndex, String noteContent) {
            this.childViewHolder = childViewHolder;
            this.wstatus = wstatus;
            this.isFavorite = isFavorite;
            this.exerQuestionsBean = exerQuestionsBean;
            this.cur_group_index = cur_group_index;
            this.cur_question_index = cur_question_index;
            this.pagerIndex = pagerIndex;
            this.noteContent = noteContent;
//            每一次创建一个对象就创建一个
            List<String> answer = new ArrayList<>();
            // The list's index is its construction order, which equals pagerIndex because pages
            // are built in order; setMultipleAnswer looks it up by pagerIndex.
            multipleAnswerListOfList.add(answer);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 收藏
                case R.id.fl_favorite:

                    // Flips the local flag, repaints the icon, then persists it. Later setAnswer
                    // calls from this page pass the local flag as isFavorite.
                    isFavorite = !isFavorite;
                    refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
                    changeFavoriteIcon(isFavorite, exerQuestionsBean.id);
                    break;
                case R.id.fl_share:
                    // startShare reads qid, so it is set to this page's question first.
                    qid = exerQuestionsBean.id;
                    startShare();
                    break;
                case R.id.fl_consolidate: // 已巩固 待巩固
                    // 1 becomes 3 and 3 becomes 1; any other value is left unchanged.
                    if (wstatus == 1) {
                        // 你已巩固 ->待巩固
                        wstatus = 3;
                    } else if (wstatus == 3) {
                        wstatus = 1;
                    }
                    refreshConsolidateText(wstatus, childViewHolder.tvConsolidate, childViewHolder.flConsolidate);
                    changeWstatus(wstatus, exerQuestionsBean.id, isFavorite);
                    break;


                case R.id.linear_answer_no:
                    setAnswer("?", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    break;
                case R.id.linear_answer_a:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        // The key letter plus its index into the multiple-choice icon arrays, from
                        // A=0 through K=10.
                        setMultipleAnswer("A", 0, childViewHolder.answerA, pagerIndex);
                    } else {
                        setAnswer("A", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_b:

                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("B", 1, childViewHolder.answerB, pagerIndex);
                    } else {
                        setAnswer("B", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_c:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("C", 2, childViewHolder.answerC, pagerIndex);
                    } else {
                        setAnswer("C", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_d:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("D", 3, childViewHolder.answerD, pagerIndex);
                    } else {
                        setAnswer("D", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_e:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("E", 4, childViewHolder.answerE, pagerIndex);
                    } else {
                        setAnswer("E", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_f:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("F", 5, childViewHolder.answerF, pagerIndex);
                    } else {
                        setAnswer("F", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_g:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("G", 6, childViewHolder.answerG, pagerIndex);
                    } else {
                        setAnswer("G", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_h:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("H", 7, childViewHolder.answerH, pagerIndex);
                    } else {
                        setAnswer("H", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_i:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("I", 8, childViewHolder.answerI, pagerIndex);
                    } else {
                        setAnswer("I", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_j:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("J", 9, childViewHolder.answerJ, pagerIndex);
                    } else {
                        setAnswer("J", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_k:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("K", 10, childViewHolder.answerK, pagerIndex);
                    } else {
                        setAnswer("K", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_true:
                    setAnswer("t", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    break;
                case R.id.linear_answer_false:
                    setAnswer("f", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    break;
                case R.id.tv_shopping_button:
                    // 前往购买
                    ExerCommonBean.ParseBean.CmdClickBean cmd_click = activity.exerCommonBean.parse.cmd_click;
                    // Nothing happens when no click command is configured.
                    if (cmd_click != null) {
                        String cmdType = cmd_click.cmdType;
                        String unitKey = cmd_click.param.unitKey;
                        String action = cmd_click.param.action;

                        // Builds the command JSON from the configured unit key, options and
                        // action, then runs it through Pdu.cmd.
                        String json = CommonUtil.genClickEventJson(unitKey, cmd_click.param.options, action);
                        Pdu.cmd.run(activity, cmdType, json);
                    }

                    break;
                case R.id.iv_write_note:
                    openWriteNoteActivity(exerQuestionsBean.id, noteContent);
                    break;
                case R.id.iv_question:
                    openErrorCorrectionActivity(exerQuestionsBean.id);
                    break;
            }
        }

    }

    /**
     * Started from the activity with request code 7, so the result arrives in the activity rather
     * than in this fragment.
     */
    private void openWriteNoteActivity(String qid, String noteContent) {
        Intent intent = new Intent(activity, WriteNoteActivity.class);
        intent.putExtra("unit",activity.unit);
        intent.putExtra("qId", qid);
        intent.putExtra("noteContent", noteContent);
        activity.startActivityForResult(intent, 7);
    }


    /**
     * Passes the unit, the question id and the activity's correction data to the correction
     * screen.
     */
    private void openErrorCorrectionActivity(String qid) {
        Intent intent = new Intent(activity, ErrorCorrectionActivity.class);
        intent.putExtra("unit",activity.unit);
        intent.putExtra("qId", qid);
        intent.putExtra("correction", activity.correctionData);
        activity.startActivity(intent);
    }

    /**
     * Passes the new flag with a null answer and wstatus 0.
     */
    private void changeFavoriteIcon(boolean isFavorite, String id) {
        activity.setSubmitData(id, null, isFavorite, 0);
    }

    /**
     * Loads the icon bitmap asynchronously and tints it yellow1 when favourite, gray2 otherwise;
     * the image changes only when the load completes.
     */
    private void refreshFavoriteImg(boolean isFavorite, ImageView ivFavorite) {
        String url = isFavorite ? favoriteActiveUrl : favoriteUrl;
        Glide.with(SkbApp.getmContext())
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                        Drawable tintDrawable = DrawableUtil.tintDrawable(DrawableUtil.bitmap2drawable(resource), isFavorite ? Style.yellow1 : Style.gray2);

                        ivFavorite.setImageDrawable(tintDrawable);

                    }

                });
    }

    /**
     * Passes the new wstatus with a null answer and the current favourite flag.
     */
    private void changeWstatus(int wstatus, String id, boolean isFavorite) {
        // 持久化
        activity.setSubmitData(id, null, isFavorite, wstatus);
    }

    /**
     * Toggles one option on a multiple-choice page. The selection list for pagerIndex keeps tap
     * order and is written as a comma list into question.userAnswer in activity.uiData. Tapping C
     * then A stores "C,A"; tapping A again stores "C".
     */
    private void setMultipleAnswer(String key, int pos, ImageView imageView, int pagerIndex) {
        List<String> answerList = multipleAnswerListOfList.get(pagerIndex);
        if (answerList.contains(key)) {
            // 取消选中 还原选项背景
            answerList.remove(key);
            imageView.setImageResource(image_duoxuan_default[pos]);
        } else {
            // 选中 更改选项背景
            answerList.add(key);
            imageView.setImageResource(image_duoxuan_true[pos]);
        }

        // The button state follows whether anything is still selected: "查看解析" with nextType 2 when
        // the list is empty, "选择完成" with nextType 1 otherwise.
        if (answerList.size() == 0) {
            activity.btnNext.setText("查看解析");
            activity.nextType = 2;
        } else {
            activity.btnNext.setText("选择完成");
            activity.nextType = 1;
        }

        // uiData holds JSON strings, so the page is parsed, edited and written back with set; an
        // edit to the parsed copy alone would be lost. It uses activity.curPagePos, so this
        // fragment must be the current parent page.
        JSONObject jsonObject = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos));
        JSONObject jsonObject1 = jsonObject.getJSONArray("uiList").getJSONObject(pagerIndex);
        JSONObject question = jsonObject1.getJSONObject("data").getJSONObject("question");


        // Joins without a trailing comma: [C, A] gives "C,A" and [] gives "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < answerList.size(); i++) {
            String s = answerList.get(i);
            if (i == answerList.size() - 1) {
                sb.append(s);
            } else {
                sb.append(s);
                sb.append(",");
            }
        }

        question.put("userAnswer", sb.toString());
        activity.uiData.set(activity.curPagePos, jsonObject.toJSONString());

    }

    /**
     * The labels come from btn_consolidate_text1 and btn_consolidate_text2, loaded in
     * initChildData. Status 3 is shown in green1 and status 1 in gray2.
     */
    private void refreshConsolidateText(int wstatus, TextView tvConsolidate, FrameLayout flConsolidate) {
        // wstatus 已巩固 1 待巩固 3 其余不显示
        if (wstatus == 1) {
            flConsolidate.setVisibility(View.VISIBLE);
            tvConsolidate.setText(btn_consolidate_text1);
            tvConsolidate.setTextColor(Style.gray2);
        } else if (wstatus == 3) {
            flConsolidate.setVisibility(View.VISIBLE);
            tvConsolidate.setText(btn_consolidate_text2);
            tvConsolidate.setTextColor(Style.green1);
        } else {
            flConsolidate.setVisibility(View.GONE);
        }

    }

    // 单选
    private void setAnswer(String curAnswer, ChildViewHolder childViewHolder,
                           int cur_group_index, int cur_question_index, ExerQuestionsBean exerQuestionsBean, boolean isFavorite) {
        // 不会
        if ("?".equals(curAnswer)) {
            // Status code 2 and r=0 are the same as for a wrong answer. The button then takes its
            // text from activity.lastQ2CalBtnText with nextType 3.
            activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = 2;
            saveAnswerAndShowParse(curAnswer, 0, childViewHolder, exerQuestionsBean, isFavorite);


            // Uses the selected page (curChildPagerPos) and looks one parent page ahead for the
            // type of its first child; that type is 0 on the last parent page.
            JSONObject jsonObject = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos));
            JSONObject childJson = jsonObject.getJSONArray("uiList").getJSONObject(curChildPagerPos);

            int firstChildPageType = 0;
            if (activity.curPagePos<activity.uiData.size()-1) {
                JSONObject exerUi = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos+1));

                if (exerUi != null) {
                    JSONArray jsonArray =  exerUi.getJSONArray("uiList");
                    int type = jsonArray.getJSONObject(0).getIntValue("type");
                    firstChildPageType = type;
                }
            }
            String btnText = activity.lastQ2CalBtnText(exerQuestionsBean.id,childJson,firstChildPageType);
            activity.btnNext.setText(btnText);
            activity.nextType = 3;
        } else if (curAnswer.equals(exerQuestionsBean.a.a)) {
            // 正确
            // 除了最后一页
            if (curChildPagerTotal - 1 > curChildPagerPos) {
                // Not the last child page: the answer is counted, marked with status 1, stored
                // with r=1, and refreshParentBottomButton picks the text. A multiple-choice answer
                // matches only if its sorted comma list equals the key string exactly, such as
                // "A,C".
                activity.questionsData.get(cur_group_index).answerCorrectNum += 1;
                activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = 1;
                saveAnswerAndShowParse(curAnswer, 1, childViewHolder, exerQuestionsBean, isFavorite);
                this.refreshParentBottomButton();
            } else {
                // 最后一页
                int curPagerPos = activity.vpContent.getCurrentItem();
                // Last child page: isSIP holds when the activity has exerDynamicInfoBean and its
                // outer pager shows its last page.
                int curPagersCount = activity.vpContent.getAdapter().getCount();
                boolean isSIP = false;
                if (activity.exerDynamicInfoBean != null && curPagerPos == curPagersCount - 1) {
                    isSIP = true;
                } else {
                    isSIP = false;
                }

                if (isSIP) {

                    // In that case the activity's next-button action runs first; then the button
                    // text is set, and the answer is counted and stored.
                    activity.btnNextEvent(curChildPagerPos);
                    JSONObject jsonObject = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos));
                    JSONObject childJson = jsonObject.getJSONArray("uiList").getJSONObject(curChildPagerPos);

                    int firstChildPageType = 0;
                    if (activity.curPagePos<activity.uiData.size()-1) {
                        JSONObject exerUi = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos+1));

                        if (exerUi != null) {
                            JSONArray jsonArray =  exerUi.getJSONArray("uiList");
                            int type = jsonArray.getJSONObject(0).getIntValue("type");
                            firstChildPageType = type;
                        }
                    }
                    String btnText = activity.lastQ2CalBtnText(exerQuestionsBean.id,childJson,firstChildPageType);
                    activity.btnNext.setText(btnText);
                    activity.nextType = 3;

                    activity.questionsData.get(cur_group_index).answerCorrectNum += 1;
                    activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = 1;
                    saveAnswerAndShowParse(curAnswer, 1, childViewHolder, exerQuestionsBean, isFavorite);

                } else {

                    activity.questionsData.get(cur_group_index).answerCorrectNum += 1;
                    activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = 1;
                    saveAnswerAndShowParse(curAnswer, 1, childViewHolder, exerQuestionsBean, isFavorite);
                    // Otherwise the activity refreshes its own bottom button for the outer
                    // position after the answer is stored.
                    activity.refreshBottomButton(curPagerPos);
                }

            }
        } else {
            // 错误
            activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = 2;
            // Wrong answers are not added to answerCorrectNum; status 2 and r=0 are stored.
            saveAnswerAndShowParse(curAnswer, 0, childViewHolder, exerQuestionsBean, isFavorite);
            JSONObject jsonObject = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos));
            JSONObject childJson = jsonObject.getJSONArray("uiList").getJSONObject(curChildPagerPos);

            // 下一页第一个子页的类型
            int firstChildPageType = 0;
            if (activity.curPagePos<activity.uiData.size()-1) {
                JSONObject exerUi = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos+1));

                if (exerUi != null) {
                    JSONArray jsonArray =  exerUi.getJSONArray("uiList");
                    int type = jsonArray.getJSONObject(0).getIntValue("type");
                    firstChildPageType = type;
                }
            }

            String btnText = activity.lastQ2CalBtnText(exerQuestionsBean.id,childJson,firstChildPageType);
            activity.btnNext.setText(btnText);
            activity.nextType = 3;
        }
    }

    /**
     * Shows the user's answer: "t" uses the text of the option keyed "t", while "f" and "?" use
     * fixed words. Anything else has its commas replaced by 、, so "B" stays "B" and "A,C" becomes
     * "A、C". If no option is keyed "t" the text is left unchanged.
     */
    private void setYourAnswerText(String curAnswer, TextView tvYourAnswer, ExerQuestionsBean exerQuestionsBean) {
        String answerText;
        if ("t".equals(curAnswer)) {

            for (ExerQuestionsBean.ABean.OptBean opt : exerQuestionsBean.a.opt) {
                if ("t".equals(opt.k)) {
                    answerText = opt.c;
                    tvYourAnswer.setText(answerText);
                }
            }
        } else if ("f".equals(curAnswer)) {
            tvYourAnswer.setText("错");
        } else if ("?".equals(curAnswer)) {
            tvYourAnswer.setText("不会");
        } else {
            answerText = curAnswer.replace(",", "、");
            tvYourAnswer.setText(answerText);
        }


    }

    /**
     * Paints the result first, then stores {a: answer, r: 0 or 1} through activity.setSubmitData
     * with the page's favourite flag and wstatus 0.
     */
    private void saveAnswerAndShowParse(String curAnswer, int isTrue, ChildViewHolder childViewHolder, ExerQuestionsBean exerQuestionsBean, boolean isFavorite) {
        showParse(curAnswer, isTrue, childViewHolder, exerQuestionsBean);
        // 保存作答结果
        Map<String, Object> answerMap = new HashMap<>();
        answerMap.put("a", curAnswer);
        answerMap.put("r", isTrue);
        JSONObject answer = new JSONObject(answerMap);
        activity.setSubmitData(exerQuestionsBean.id, answer, isFavorite, 0);
    }

    /**
     * One selection list per built child page, appended by the ChildPagerClick constructor, so
     * index i is page i.
     */
    private List<List<String>> multipleAnswerListOfList = new ArrayList<>();

    // 解析
    public void showParse(String curAnswer, int isTrue, ChildViewHolder holder, ExerQuestionsBean bean) {
        // 回显
        setYourAnswerText(curAnswer, holder.tvYourAnswer, bean);
        // Disables every option row so that a graded question takes no further answers, then
        // reveals the parse and note sections.
        holder.linearAnswerA.setEnabled(false);
        holder.linearAnswerB.setEnabled(false);
        holder.linearAnswerC.setEnabled(false);
        holder.linearAnswerD.setEnabled(false);
        holder.linearAnswerE.setEnabled(false);
        holder.linearAnswerF.setEnabled(false);
        holder.linearAnswerG.setEnabled(false);
        holder.linearAnswerH.setEnabled(false);
        holder.linearAnswerI.setEnabled(false);
        holder.linearAnswerJ.setEnabled(false);
        holder.linearAnswerK.setEnabled(false);
        holder.linearAnswerNo.setEnabled(false);
        holder.linearAnswerTrue.setEnabled(false);
        holder.linearAnswerFalse.setEnabled(false);

        holder.llBottomParse.setVisibility(View.VISIBLE);
        holder.llBottomNote.setVisibility(View.VISIBLE);

        // A null bean gets only the echoed answer and the disabled rows.
        if (bean == null) {
            return;
        }

        // Correct options are marked first. For multiple-choice the key string is split on commas,
        // so "A,C" marks A and C.
        if ("multiple".equals(bean.t)) {
            // 正确答案 数组
            String[] answer = bean.a.a.split(",");

            for (int i = 0; i < answer.length; i++) {
                String a = answer[i];
                switch (a) {
                    case "A":
                        holder.answerA.setImageResource(image_duoxuan_true[0]);
                        break;
                    case "B":
                        holder.answerB.setImageResource(image_duoxuan_true[1]);
                        break;
                    case "C":
                        holder.answerC.setImageResource(image_duoxuan_true[2]);
                        break;
                    case "D":
                        holder.answerD.setImageResource(image_duoxuan_true[3]);
                        break;
                    case "E":
                        holder.answerE.setImageResource(image_duoxuan_true[4]);
                        break;
                    case "F":
                        holder.answerF.setImageResource(image_duoxuan_true[5]);
                        break;
                    case "G":
                        holder.answerG.setImageResource(image_duoxuan_true[6]);
                        break;
                    case "H":
                        holder.answerH.setImageResource(image_duoxuan_true[7]);
                        break;
                    case "I":
                        holder.answerI.setImageResource(image_duoxuan_true[8]);
                        break;
                    case "J":
                        holder.answerJ.setImageResource(image_duoxuan_true[9]);
                        break;
                    case "K":
                        holder.answerK.setImageResource(image_duoxuan_true[10]);
                        break;
                    case "t":
                        holder.answerTrue.setImageResource(image_duoxuan_true[11]);
                        break;
                    case "f":
                        holder.answerFalse.setImageResource(image_duoxuan_true[12]);
                        break;
                }
            }

        } else {
            // Single-choice: only the key in a.a is marked; a key outside A..K, t and f marks
            // nothing.
            switch (bean.a.a) {
                case "A":
                    holder.answerA.setImageResource(image_true[0]);
                    break;
                case "B":
                    holder.answerB.setImageResource(image_true[1]);
                    break;
                case "C":
                    holder.answerC.setImageResource(image_true[2]);
                    break;
                case "D":
                    holder.answerD.setImageResource(image_true[3]);
                    break;
                case "E":
                    holder.answerE.setImageResource(image_true[4]);
                    break;
                case "F":
                    holder.answerF.setImageResource(image_true[5]);
                    break;
                case "G":
                    holder.answerG.setImageResource(image_true[6]);
                    break;
                case "H":
                    holder.answerH.setImageResource(image_true[7]);
                    break;
                case "I":
                    holder.answerI.setImageResource(image_true[8]);
                    break;
                case "J":
                    holder.answerJ.setImageResource(image_true[9]);
                    break;
                case "K":
                    holder.answerK.setImageResource(image_true[10]);
                    break;
                case "t":
                    holder.answerTrue.setImageResource(image_true[11]);
                    break;
                case "f":
                    holder.answerFalse.setImageResource(image_true[12]);
                    break;
            }
        }


        // Only a wrong answer has the user's own choices repainted, and they override the correct
        // mark where the two overlap.
        if (isTrue == 0) {
            if ("multiple".equals(bean.t)) {

                // 错误 = 不完全正确 或者 错误选项
                String[] answer = bean.a.a.split(",");
                // Each chosen key is repainted with the right-in-wrong icon if it is in the
                // correct set, otherwise with the wrong icon. With correct A,C and chosen A,B, A
                // gets the right-in-wrong icon, B gets the wrong icon, and C keeps its correct
                // mark.
                List<String> myAnwserList = multipleAnswerListOfList.get(curChildPagerPos);
                for (int i = 0; i < myAnwserList.size(); i++) {
                    String myKey = myAnwserList.get(i);
                    boolean contains = false; //默认状态错误  标红
                    for (int a = 0; a < answer.length; a++) {
                        if (myKey.equals(answer[a])) {
                            contains = true;
                        }
                    }

                    if (contains) { // 正例
                        switch (myKey) {
                            case "A":
                                holder.answerA.setImageResource(image_duoxuan_tAndf[0]);
                                break;
                            case "B":
                                holder.answerB.setImageResource(image_duoxuan_tAndf[1]);
                                break;
                            case "C":
                                holder.answerC.setImageResource(image_duoxuan_tAndf[2]);
                                break;
                            case "D":
                                holder.answerD.setImageResource(image_duoxuan_tAndf[3]);
                                break;
                            case "E":
                                holder.answerE.setImageResource(image_duoxuan_tAndf[4]);
                                break;
                            case "F":
                                holder.answerF.setImageResource(image_duoxuan_tAndf[5]);
                                break;
                            case "G":
                                holder.answerG.setImageResource(image_duoxuan_tAndf[6]);
                                break;
                            case "H":
                                holder.answerH.setImageResource(image_duoxuan_tAndf[7]);
                                break;
                            case "I":
                                holder.answerI.setImageResource(image_duoxuan_tAndf[8]);
                                break;
                            case "J":
                                holder.answerJ.setImageResource(image_duoxuan_tAndf[9]);
                                break;
                            case "K":
                                holder.answerK.setImageResource(image_duoxuan_tAndf[10]);
                                break;
                            case "t":
                                holder.answerTrue.setImageResource(image_duoxuan_tAndf[11]);
                                break;
                            case "f":
                                holder.answerFalse.setImageResource(image_duoxuan_tAndf[12]);
                                break;
                        }
                    } else { // 反例
                        switch (myKey) {
                            case "A":
                                holder.answerA.setImageResource(image_duoxuan_false[0]);
                                break;
                            case "B":
                                holder.answerB.setImageResource(image_duoxuan_false[1]);
                                break;
                            case "C":
                                holder.answerC.setImageResource(image_duoxuan_false[2]);
                                break;
                            case "D":
                                holder.answerD.setImageResource(image_duoxuan_false[3]);
                                break;
                            case "E":
                                holder.answerE.setImageResource(image_duoxuan_false[4]);
                                break;
                            case "F":
                                holder.answerF.setImageResource(image_duoxuan_false[5]);
                                break;
                            case "G":
                                holder.answerG.setImageResource(image_duoxuan_false[6]);
                                break;
                            case "H":
                                holder.answerH.setImageResource(image_duoxuan_false[7]);
                                break;
                            case "I":
                                holder.answerI.setImageResource(image_duoxuan_false[8]);
                                break;
                            case "J":
                                holder.answerJ.setImageResource(image_duoxuan_false[9]);
                                break;
                            case "K":
                                holder.answerK.setImageResource(image_duoxuan_false[10]);
                                break;
                            case "t":
                                holder.answerTrue.setImageResource(image_duoxuan_false[11]);
                                break;
                            case "f":
                                holder.answerFalse.setImageResource(image_duoxuan_false[12]);
                                break;
                        }
                    }
                }

            } else {
                // Single-choice: the chosen key gets the wrong icon. "?" matches no case, so only
                // the correct option is marked.
                switch (curAnswer) {
                    case "A":
                        holder.answerA.setImageResource(image_false[0]);
                        break;
                    case "B":
                        holder.answerB.setImageResource(image_false[1]);
                        break;
                    case "C":
                        holder.answerC.setImageResource(image_false[2]);
                        break;
                    case "D":
                        holder.answerD.setImageResource(image_false[3]);
                        break;
                    case "E":
                        holder.answerE.setImageResource(image_false[4]);
                        break;
                    case "F":
                        holder.answerF.setImageResource(image_false[5]);
                        break;
                    case "G":
                        holder.answerG.setImageResource(image_false[6]);
                        break;
                    case "H":
                        holder.answerH.setImageResource(image_false[7]);
                        break;
                    case "I":
                        holder.answerI.setImageResource(image_false[8]);
                        break;
                    case "J":
                        holder.answerJ.setImageResource(image_false[9]);
                        break;
                    case "K":
                        holder.answerK.setImageResource(image_false[10]);
                        break;
                    case "t":
                        holder.answerTrue.setImageResource(image_false[11]);
                        break;
                    case "f":
                        holder.answerFalse.setImageResource(image_false[12]);
                        break;
                }
            }
        }


    }

    /**
     * Treats the selected child page as answered with "?". It uses the holder and JSON at
     * curChildPagerPos and the favourite flag returned by activity.setIsfavorite.
     */
    public void checkParse() {
        ChildViewHolder childViewHolder = childViewHolderList.get(curChildPagerPos);
        String exerUiJson = listChildData.get(curChildPagerPos);
        JSONObject exerUi = JsonUtil.toJSONObject(exerUiJson);
        JSONObject data = exerUi.getJSONObject("data");
        int curGroupIndex = data.getIntValue("cur_group_index");
        int curQuestionIndex = data.getIntValue("cur_question_index");
        JSONObject question = data.getJSONObject("question");
        String exerId = JsonUtil.getJsonData(data, "question.id");
        LogUtil.e(" exerid " + exerId);
        boolean isFavorite = activity.setIsfavorite(exerId);

        setAnswer("?", childViewHolder, curGroupIndex, curQuestionIndex, JsonUtil.toJSONObject(question, ExerQuestionsBean.class), isFavorite);
    }


    /**
     * Grades the pending multiple-choice selection on the selected child page. The selection is
     * sorted and rejoined so that it can be compared with the key string, e.g. "C,A" becomes
     * "A,C". Then setAnswer judges it, stores it and sets the button.
     */
    public void choose2complete() {
        JSONObject jsonObject = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos));
        JSONObject jsonObject1 = jsonObject.getJSONArray("uiList").getJSONObject(curChildPagerPos);
        JSONObject questionTemp = jsonObject1.getJSONObject("data").getJSONObject("question");


        String userAnswer = questionTemp.getString("userAnswer");

        String[] split1 = userAnswer.split(",");


        // Plain string sort, so uppercase option letters come out in alphabetical order.
        Arrays.sort(split1);

        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < split1.length; j++) {
            String s = split1[j];
            if (j == split1.length - 1) {
                sb.append(s);
            } else {
                sb.append(s);
                sb.append(",");
            }
        }
        // userAnswer is cleared before grading, so a later swipe away finds it empty and does not
        // grade the page again.
        questionTemp.put("userAnswer", "");
        activity.uiData.set(activity.curPagePos, jsonObject.toJSONString());


        // 正常走以前的逻辑
        String curAnswer = sb.toString();
        ChildViewHolder childViewHolder = childViewHolderList.get(curChildPagerPos);


        String exerUiJson = listChildData.get(curChildPagerPos);
        JSONObject exerUi = JsonUtil.toJSONObject(exerUiJson);
        JSONObject data = exerUi.getJSONObject("data");
        int curGroupIndex = data.getIntValue("cur_group_index");
        int curQuestionIndex = data.getIntValue("cur_question_index");
        // The favourite flag comes from the stored submit data for the question id.
        boolean isFavorite = JsonUtil.toJSONObject(activity.getSubmitData(data.getJSONObject("question").getString("id"))).getBooleanValue("favorite");
        JSONObject question2 = data.getJSONObject("question");


        // 可以直接调用setAnswer
        setAnswer(curAnswer, childViewHolder, curGroupIndex
                , curQuestionIndex, JsonUtil.toJSONObject(question2, ExerQuestionsBean.class), isFavorite);

    }


    /**
     * Grades the pending multiple-choice selection of child page curPos on parent page
     * parentPagePos, called when the user swipes away from that page. It works like
     * choose2complete but judges directly instead of calling setAnswer, so the bottom button is
     * left alone.
     */
    public void showParse2ChildPage(int parentPagePos, int curPos) {

        JSONObject jsonObject = JsonUtil.toJSONObject(activity.uiData.get(parentPagePos));
        JSONObject jsonObject1 = jsonObject.getJSONArray("uiList").getJSONObject(curPos);
        JSONObject questionTemp = jsonObject1.getJSONObject("data").getJSONObject("question");


        String userAnswer = questionTemp.getString("userAnswer");

        String[] split1 = userAnswer.split(",");


        Arrays.sort(split1);

        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < split1.length; j++) {
            String s = split1[j];
            if (j == split1.length - 1) {
                sb.append(s);
            } else {
                sb.append(s);
                sb.append(",");
            }
        }
        questionTemp.put("userAnswer", "");
        activity.uiData.set(parentPagePos, jsonObject.toJSONString());


        // 正常走以前的逻辑
        String curAnswer = sb.toString();
        ChildViewHolder childViewHolder = childViewHolderList.get(curPos);


        String exerUiJson = listChildData.get(curPos);
        JSONObject exerUi = JsonUtil.toJSONObject(exerUiJson);
        JSONObject data = exerUi.getJSONObject("data");
        int curGroupIndex = data.getIntValue("cur_group_index");
        int curQuestionIndex = data.getIntValue("cur_question_index");
        boolean isFavorite = JsonUtil.toJSONObject(activity.getSubmitData(data.getJSONObject("question").getString("id"))).getBooleanValue("favorite");
        JSONObject question2 = data.getJSONObject("question");


        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(question2, ExerQuestionsBean.class);
        // Exact string match against the key; for example, the sorted "A,C" is compared with
        // "A,C".
        if (curAnswer.equals(exerQuestionsBean.a.a)) {
            // 正确
            activity.questionsData.get(curGroupIndex).answerCorrectNum += 1;
            activity.questionsData.get(curGroupIndex).questionListInfo.get(curQuestionIndex).answerStatusCode = 1;
            saveAnswerAndShowParse(curAnswer, 1, childViewHolder, exerQuestionsBean, isFavorite);
        } else {
            // 错误
            activity.questionsData.get(curGroupIndex).questionListInfo.get(curQuestionIndex).answerStatusCode = 2;
            saveAnswerAndShowParse(curAnswer, 0, childViewHolder, exerQuestionsBean, isFavorite);

            // 多选 错误
            String[] answer2 = exerQuestionsBean.a.a.split(",");

            // Repaints the user's choices on page curPos after saveAnswerAndShowParse has drawn
            // the correct set: chosen options that are in the correct set get the right-in-wrong
            // icon, and the others get the wrong icon.
            List<String> myChoiceList = multipleAnswerListOfList.get(curPos);

            for (int a = 0; a < myChoiceList.size(); a++) {
                String myKey = myChoiceList.get(a);
                boolean contains = false;
                for (int i = 0; i < answer2.length; i++) {
                    if (myKey.equals(answer2[i])) {
                        contains = true;
                    }
                }

                if (contains) {
                    // 选项背景
                    switch (myKey) {
                        case "A":
                            childViewHolder.answerA.setImageResource(image_duoxuan_tAndf[0]);
                            break;
                        case "B":
                            childViewHolder.answerB.setImageResource(image_duoxuan_tAndf[1]);
                            break;
                        case "C":
                            childViewHolder.answerC.setImageResource(image_duoxuan_tAndf[2]);
                            break;
                        case "D":
                            childViewHolder.answerD.setImageResource(image_duoxuan_tAndf[3]);
                            break;
                        case "E":
                            childViewHolder.answerE.setImageResource(image_duoxuan_tAndf[4]);
                            break;
                        case "F":
                            childViewHolder.answerF.setImageResource(image_duoxuan_tAndf[5]);
                            break;
                        case "G":
                            childViewHolder.answerG.setImageResource(image_duoxuan_tAndf[6]);
                            break;
                        case "H":
                            childViewHolder.answerH.setImageResource(image_duoxuan_tAndf[7]);
                            break;
                        case "I":
                            childViewHolder.answerI.setImageResource(image_duoxuan_tAndf[8]);
                            break;
                        case "J":
                            childViewHolder.answerJ.setImageResource(image_duoxuan_tAndf[9]);
                            break;
                        case "K":
                            childViewHolder.answerK.setImageResource(image_duoxuan_tAndf[10]);
                            break;
                        case "t":
                            childViewHolder.answerTrue.setImageResource(image_duoxuan_tAndf[11]);
                            break;
                        case "f":
                            childViewHolder.answerFalse.setImageResource(image_duoxuan_tAndf[12]);
                            break;
                    }
                } else {

                    switch (myKey) {
                        case "A":
                            childViewHolder.answerA.setImageResource(image_duoxuan_false[0]);
                            break;
                        case "B":
                            childViewHolder.answerB.setImageResource(image_duoxuan_false[1]);
                            break;
                        case "C":
                            childViewHolder.answerC.setImageResource(image_duoxuan_false[2]);
                            break;
                        case "D":
                            childViewHolder.answerD.setImageResource(image_duoxuan_false[3]);
                            break;
                        case "E":
                            childViewHolder.answerE.setImageResource(image_duoxuan_false[4]);
                            break;
                        case "F":
                            childViewHolder.answerF.setImageResource(image_duoxuan_false[5]);
                            break;
                        case "G":
                            childViewHolder.answerG.setImageResource(image_duoxuan_false[6]);
                            break;
                        case "H":
                            childViewHolder.answerH.setImageResource(image_duoxuan_false[7]);
                            break;
                        case "I":
                            childViewHolder.answerI.setImageResource(image_duoxuan_false[8]);
                            break;
                        case "J":
                            childViewHolder.answerJ.setImageResource(image_duoxuan_false[9]);
                            break;
                        case "K":
                            childViewHolder.answerK.setImageResource(image_duoxuan_false[10]);
                            break;
                        case "t":
                            childViewHolder.answerTrue.setImageResource(image_duoxuan_false[11]);
                            break;
                        case "f":
                            childViewHolder.answerFalse.setImageResource(image_duoxuan_false[12]);
                            break;
                    }

                }

            }


        }

    }


    /**
     * Re-reads the activity's dynamic font sizes and applies them to every material text view and
     * to the question, parse and option texts of every built child page. Returns without changes
     * when there is no activity or no child page has been built yet.
     */
    public void refreshFontSize() {
        if (activity == null) {
            return;
        }
        if (childViewHolderList.size() <= 0) {
            return;
        }
        sp30dynamic = activity.sp30dynamic;
        sp28dynamic = activity.sp28dynamic;

        for (int i = 0; i < tvMaterialContentList.size(); i++) {
            tvMaterialContentList.get(i).setTextSize(sp30dynamic);
        }

        for (int i = 0; i < childViewHolderList.size(); i++) {
            ChildViewHolder childViewHolder = childViewHolderList.get(i);
            childViewHolder.tvQuestionContent.setTextSize(sp30dynamic);
            childViewHolder.tvParsemanContent.setTextSize(sp30dynamic);
            childViewHolder.answerTextA.setTextSize(sp28dynamic);
            childViewHolder.answerTextB.setTextSize(sp28dynamic);
            childViewHolder.answerTextC.setTextSize(sp28dynamic);
            childViewHolder.answerTextD.setTextSize(sp28dynamic);
            childViewHolder.answerTextE.setTextSize(sp28dynamic);
            childViewHolder.answerTextF.setTextSize(sp28dynamic);
            childViewHolder.answerTextG.setTextSize(sp28dynamic);
            childViewHolder.answerTextJ.setTextSize(sp28dynamic);
            childViewHolder.answerTextH.setTextSize(sp28dynamic);
            childViewHolder.answerTextI.setTextSize(sp28dynamic);
            childViewHolder.answerTextK.setTextSize(sp28dynamic);
            childViewHolder.answerTextTrue.setTextSize(sp28dynamic);
            childViewHolder.answerTextFalse.setTextSize(sp28dynamic);
            childViewHolder.answerTextNo.setTextSize(sp28dynamic);
        }
    }


    /**
     * Fills option rows from a.opt. Each key A..K, t or f gets its text, its default icon from the
     * multiple-choice or single-choice set, a visible row and a fresh selector background. Rows
     * whose keys are not in opt are not touched here.
     */
    private void initAnswerOptUI(ExerQuestionsBean exerQuestionsBean, ChildViewHolder childViewHolder) {
        // 绑定获取到的数据----------------------------------------------------
        Drawable whiteNormal =  DrawableUtil.generateDrawable(SkbApp.style.white1,1);
        Drawable graySelected =  DrawableUtil.generateDrawable(SkbApp.style.gray5,1);
        childViewHolder.linearAnswerNo.setBackground(DrawableUtil.newSelector(whiteNormal, graySelected));
        // 渲染选择题的图片
        for (int i = 0; i < exerQuestionsBean.a.opt.size(); i++) {
            ExerQuestionsBean.ABean.OptBean opt = exerQuestionsBean.a.opt.get(i);
            switch (opt.k) {
                case "A":
                    if("multiple".equals(exerQuestionsBean.t)){
                        childViewHolder.answerA.setImageResource(image_duoxuan_default[0]);
                    }
                    else {
                        childViewHolder.answerA.setImageResource(image_default[0]);
                    }
                    childViewHolder.answerTextA.setText(opt.c);
                    childViewHolder.linearAnswerA.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerA.setBackground(DrawableUtil.newSelector(whiteNormal, graySelected));
                    break;
                case "B":
                    if("multiple".equals(exerQuestionsBean.t)){
                        childViewHolder.answerB.setImageResource(image_duoxuan_default[1]);
                    }
                    else {
                        childViewHolder.answerB.setImageResource(image_default[1]);
                    }

                    childViewHolder.answerTextB.setText(opt.c);
                    childViewHolder.linearAnswerB.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerB.setBackground(DrawableUtil.newSelector(whiteNormal, graySelected));
                    break;
                case "C":
                    if("multiple".equals(exerQuestionsBean.t)){
                        childViewHolder.answerC.setImageResource(image_duoxuan_default[2]);
                    }
                    else {
                        childViewHolder.answerC.setImageResource(image_default[2]);
                    }

                    childViewHolder.answerTextC.setText(opt.c);
                    childViewHolder.linearAnswerC.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerC.setBackground(DrawableUtil.newSelector(whiteNormal, graySelected));
                    break;
                case "D":
                    if("multiple".equals(exerQuestionsBean.t)){
                        childViewHolder.answerD.setImageResource(image_duoxuan_default[3]);
                    }
                    else {
                        childViewHolder.answerD.setImageResource(image_default[3]);
                    }
                    childViewHolder.answerTextD.setText(opt.c);
                    childViewHolder.linearAnswerD.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerD.setBackground(DrawableUtil.newSelector(whiteNormal, graySelected));
                    break;
                case "E":
                    if("multiple".equals(exerQuestionsBean.t)){
                        childViewHolder.answerE.setImageResource(image_duoxuan_default[4]);
                    }
                    else {
                        childViewHolder.answerE.setImageResource(image_default[4]);
                    }

                    childViewHolder.answerTextE.setText(opt.c);
                    childViewHolder.linearAnswerE.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerE.setBackground(DrawableUtil.newSelector(whiteNormal, graySelected));
                    break;
                case "F":
                    if("multiple".equals(exerQuestionsBean.t)){
                        childViewHolder.answerF.setImageResource(image_duoxuan_default[5]);
                    }
                    else {
                        childViewHolder.answerF.setImageResource(image_default[5]);
                    }

                    childViewHolder.answerTextF.setText(opt.c);
                    childViewHolder.linearAnswerF.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerF.setBackground(DrawableUtil.newSelector(whiteNormal, graySelected));
                    break;
                case "G":
                    if("multiple".equals(exerQuestionsBean.t)){
                        childViewHolder.answerG.setImageResource(image_duoxuan_default[6]);
                    }
                    else {
                        childViewHolder.answerG.setImageResource(image_default[6]);
                    }

                    childViewHolder.answerTextG.setText(opt.c);
                    childViewHolder.linearAnswerG.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerG.setBackground(DrawableUtil.newSelector(whiteNormal, graySelected));
                    break;
                case "H":
                    if("multiple".equals(exerQuestionsBean.t)){
                        childViewHolder.answerH.setImageResource(image_duoxuan_default[7]);
                    }
                    else {
                        childViewHolder.answerH.setImageResource(image_default[7]);
                    }

                    childViewHolder.answerTextH.setText(opt.c);
                    childViewHolder.linearAnswerH.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerH.setBackground(DrawableUtil.newSelector(whiteNormal, graySelected));
                    break;
                case "I":
                    if("multiple".equals(exerQuestionsBean.t)){
                        childViewHolder.answerI.setImageResource(image_duoxuan_default[8]);
                    }
                    else {
                        childViewHolder.answerI.setImageResource(image_default[8]);
                    }

                    childViewHolder.answerTextI.setText(opt.c);
                    childViewHolder.linearAnswerI.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerI.setBackground(DrawableUtil.newSelector(whiteNormal, graySelected));
                    break;
                case "J":
                    if("multiple".equals(exerQuestionsBean.t)){
                        childViewHolder.answerJ.setImageResource(image_duoxuan_default[9]);
                    }
                    else {
                        childViewHolder.answerJ.setImageResource(image_default[9]);
                    }
                    childViewHolder.answerTextJ.setText(opt.c);
                    childViewHolder.linearAnswerJ.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerJ.setBackground(DrawableUtil.newSelector(whiteNormal, graySelected));
                    break;
                case "K":
                    if("multiple".equals(exerQuestionsBean.t)){
                        childViewHolder.answerK.setImageResource(image_duoxuan_default[10]);
                    }
                    else {
                        childViewHolder.answerK.setImageResource(image_default[10]);
                    }

                    childViewHolder.answerTextK.setText(opt.c);
                    childViewHolder.linearAnswerK.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerK.setBackground(DrawableUtil.newSelector(whiteNormal, graySelected));
                    break;
                case "t":
                    if("multiple".equals(exerQuestionsBean.t)){
                        childViewHolder.answerTrue.setImageResource(image_duoxuan_default[11]);
                    }
                    else {
                        childViewHolder.answerTrue.setImageResource(image_default[11]);
                    }

                    childViewHolder.answerTextTrue.setText(opt.c);
                    childViewHolder.linearAnswerTrue.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerTrue.setBackground(DrawableUtil.newSelector(whiteNormal, graySelected));
                    break;
                case "f":
                    if("multiple".equals(exerQuestionsBean.t)){
                        childViewHolder.answerFalse.setImageResource(image_duoxuan_default[12]);
                    }else {
                        childViewHolder.answerFalse.setImageResource(image_default[12]);
                    }

                    childViewHolder.answerTextFalse.setText(opt.c);
                    childViewHolder.linearAnswerFalse.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerFalse.setBackground(DrawableUtil.newSelector(whiteNormal, graySelected));
                    break;
            }
        }
    }

    /**
     * Opens the full-size preview for the tapped inline image; only that image's URL is passed.
     */
    private class ImageClickListener implements DraweeTextView.ImageClickListener {
        @Override
        public void onImageClick(View view, String imagePath, String[] allImagePath, int position) {
            Intent intent = new Intent(activity, BigImagePreviewActivity.class);
            intent.putExtra("imageUrl", imagePath);
            startActivity(intent);
        }
    }


    /**
     * Views of one child question page, filled by genChildView and looked up by page index through
     * childViewHolderList.
     */
    class ChildViewHolder {

        FrameLayout fragmentEoExercise;
        LinearLayout llTitleContainer;

        LinearLayout llQvContainer;
        TextView tvGroup;
        TextView tvCurrentPos;
        TextView tvSumPos;
        DraweeTextView tvQuestionContent;
        TextView tvQuestionType;
        TextView tvConsolidate; // 你已巩固或待巩固
        FrameLayout flConsolidate; // 你已巩固或待巩固
        FrameLayout flFavorite;  //收藏

        ImageView ivFavorite;
        FrameLayout flShare;  //分享
        ImageView ivShare;
        View underline;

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

        // 线
        View underline2;
        View underline3;
        View underline4;
        View underline5;
        View underline6;
        View underline7;
        View answerLine;
        View middleWhiteSpace;
        View bottomWhiteSpace;


        TextView tvCorrectAnswerTitle;
        TextView tvCorrectAnswer;
        TextView tvYourAnswerTitle;
        TextView tvYourAnswer;
        TextView tvParsemanTitle;
        TextView tvParsemanName;
        DraweeTextView tvParsemanContent;


        TextView tvNoteTitle;
        LinearLayout llParseAnswerBg;
        LinearLayout llBottomParse;
        ImageView ivParsemanHead;
        ImageView ivQuestion;
        ImageView ivWriteNote;

        TagFlowLayout tflPointLabel;

        LinearLayout llBottomNote;

        EasyRecyclerView ervNote;


        LinearLayout llShoppingLink;
        TextView tvShoppingText;

        TextView tvShoppingButton;

        LinearLayout llOrder;

        ScrollView scroll_view;

    }


    /**
     * Builds one child page. It registers the holder first so that the holder's index matches
     * pagerPosition, then inflates the layout and collects its views. Finally it styles them,
     * binds the question JSON, and logs how long binding took.
     */
    private View genChildView(ChildViewHolder childViewHolder, String childJsonData, int pagerPosition) {
        childViewHolderList.add(childViewHolder);

        View childView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_exer_doexercise, null);
        childViewHolder.fragmentEoExercise = childView.findViewById(R.id.fragment_do_exercise);
        childViewHolder.llTitleContainer = childView.findViewById(R.id.ll_title_container);

        childViewHolder.llQvContainer = childView.findViewById(R.id.ll_qv_container);
        childViewHolder.tvGroup = childView.findViewById(R.id.tv_group);
        childViewHolder.tvCurrentPos = childView.findViewById(R.id.tv_current_pos);
        childViewHolder.tvSumPos = childView.findViewById(R.id.tv_sum_pos);
        childViewHolder.tvQuestionContent = childView.findViewById(R.id.tv_question_content);

        childViewHolder.llOrder = childView.findViewById(R.id.ll_order);
        childViewHolder.tvQuestionType = childView.findViewById(R.id.tv_question_type);
        childViewHolder.tvConsolidate = childView.findViewById(R.id.tv_consolidate);
        childViewHolder.flConsolidate = childView.findViewById(R.id.fl_consolidate);
        childViewHolder.flFavorite = childView.findViewById(R.id.fl_favorite);
        childViewHolder.flShare = childView.findViewById(R.id.fl_share);
        childViewHolder.underline = childView.findViewById(R.id.underline);
        childViewHolder.ivFavorite = childView.findViewById(R.id.iv_favorite);
        childViewHolder.ivShare = childView.findViewById(R.id.iv_share);
        childViewHolder.answerA = childView.findViewById(R.id.answer_a);
        childViewHolder.answerTextA = childView.findViewById(R.id.answer_text_a);
        childViewHolder.linearAnswerA = childView.findViewById(R.id.linear_answer_a);
        childViewHolder.answerB = childView.findViewById(R.id.answer_b);
        childViewHolder.answerTextB = childView.findViewById(R.id.answer_text_b);
        childViewHolder.linearAnswerB = childView.findViewById(R.id.linear_answer_b);
        childViewHolder.answerC = childView.findViewById(R.id.answer_c);
        childViewHolder.answerTextC = childView.findViewById(R.id.answer_text_c);
        childViewHolder.linearAnswerC = childView.findViewById(R.id.linear_answer_c);
        childViewHolder.answerD = childView.findViewById(R.id.answer_d);
        childViewHolder.answerTextD = childView.findViewById(R.id.answer_text_d);
        childViewHolder.linearAnswerD = childView.findViewById(R.id.linear_answer_d);
        childViewHolder.answerE = childView.findViewById(R.id.answer_e);
        childViewHolder.answerTextE = childView.findViewById(R.id.answer_text_e);
        childViewHolder.linearAnswerE = childView.findViewById(R.id.linear_answer_e);
        childViewHolder.answerF = childView.findViewById(R.id.answer_f);
        childViewHolder.answerTextF = childView.findViewById(R.id.answer_text_f);
        childViewHolder.linearAnswerF = childView.findViewById(R.id.linear_answer_f);
        childViewHolder.answerG = childView.findViewById(R.id.answer_g);
        childViewHolder.answerTextG = childView.findViewById(R.id.answer_text_g);
        childViewHolder.linearAnswerG = childView.findViewById(R.id.linear_answer_g);
        childViewHolder.answerH = childView.findViewById(R.id.answer_h);
        childViewHolder.answerTextH = childView.findViewById(R.id.answer_text_h);
        childViewHolder.linearAnswerH = childView.findViewById(R.id.linear_answer_h);
        childViewHolder.answerI = childView.findViewById(R.id.answer_i);
        childViewHolder.answerTextI = childView.findViewById(R.id.answer_text_i);
        childViewHolder.linearAnswerI = childView.findViewById(R.id.linear_answer_i);
        childViewHolder.answerJ = childView.findViewById(R.id.answer_j);
        childViewHolder.answerTextJ = childView.findViewById(R.id.answer_text_j);
        childViewHolder.linearAnswerJ = childView.findViewById(R.id.linear_answer_j);
        childViewHolder.answerK = childView.findViewById(R.id.answer_k);
        childViewHolder.answerTextK = childView.findViewById(R.id.answer_text_k);
        childViewHolder.linearAnswerK = childView.findViewById(R.id.linear_answer_k);
        childViewHolder.answerTrue = childView.findViewById(R.id.answer_true);
        childViewHolder.answerTextTrue = childView.findViewById(R.id.answer_text_true);
        childViewHolder.linearAnswerTrue = childView.findViewById(R.id.linear_answer_true);
        childViewHolder.answerFalse = childView.findViewById(R.id.answer_false);
        childViewHolder.answerTextFalse = childView.findViewById(R.id.answer_text_false);
        childViewHolder.linearAnswerFalse = childView.findViewById(R.id.linear_answer_false);
        childViewHolder.answerTextNo = childView.findViewById(R.id.answer_text_no);
        childViewHolder.linearAnswerNo = childView.findViewById(R.id.linear_answer_no);
        childViewHolder.linearChoiceQuestion = childView.findViewById(R.id.linear_choice_question);
        childViewHolder.trueOrFalseQuestions = childView.findViewById(R.id.true_or_false_questions);

        childViewHolder.underline2 = childView.findViewById(R.id.underline2);
        childViewHolder.underline3 = childView.findViewById(R.id.underline3);
        childViewHolder.underline4 = childView.findViewById(R.id.underline4);
        childViewHolder.underline5 = childView.findViewById(R.id.underline5);
        childViewHolder.underline6 = childView.findViewById(R.id.underline6);
        childViewHolder.underline7 = childView.findViewById(R.id.underline7);
        childViewHolder.answerLine = childView.findViewById(R.id.answer_line);
        childViewHolder.middleWhiteSpace = childView.findViewById(R.id.middle_white_space);
        childViewHolder.bottomWhiteSpace = childView.findViewById(R.id.bottom_white_space);


        childViewHolder.tvCorrectAnswerTitle = childView.findViewById(R.id.tv_correct_answer_title);
        childViewHolder.tvCorrectAnswer = childView.findViewById(R.id.tv_correct_answer);
        childViewHolder.tvYourAnswerTitle = childView.findViewById(R.id.tv_your_answer_title);
        childViewHolder.tvYourAnswer = childView.findViewById(R.id.tv_your_answer);

        childViewHolder.tvParsemanTitle = childView.findViewById(R.id.tv_parseman_title);
        childViewHolder.tvParsemanName = childView.findViewById(R.id.tv_parseman_name);
        childViewHolder.tvParsemanContent = childView.findViewById(R.id.tv_parseman_content);
        childViewHolder.tvNoteTitle = childView.findViewById(R.id.tv_note_title);

        childViewHolder.llParseAnswerBg = childView.findViewById(R.id.ll_parse_answer_bg);

        childViewHolder.llBottomParse = childView.findViewById(R.id.ll_bottom_parse);
        childViewHolder.ivParsemanHead = childView.findViewById(R.id.iv_parseman_head);
        childViewHolder.ivQuestion = childView.findViewById(R.id.iv_question);
        childViewHolder.ivWriteNote = childView.findViewById(R.id.iv_write_note);

        childViewHolder.tflPointLabel = childView.findViewById(R.id.tfl_point_label);

        childViewHolder.llBottomNote = childView.findViewById(R.id.ll_bottom_note);

        childViewHolder.ervNote = childView.findViewById(R.id.erv_note);
        childViewHolder.llShoppingLink = childView.findViewById(R.id.ll_shopping_link);
        childViewHolder.tvShoppingText = childView.findViewById(R.id.tv_shopping_text);
        childViewHolder.tvShoppingButton = childView.findViewById(R.id.tv_shopping_button);
        childViewHolder.scroll_view = childView.findViewById(R.id.scroll_view);

        initChildView(childViewHolder);

        // Times only initChildData; the log line reads "3=" followed by milliseconds.
        startTime = System.currentTimeMillis();

        initChildData(childViewHolder, childJsonData, pagerPosition);


        endTime = System.currentTimeMillis();

        LogUtil.e("3=" + (endTime - startTime));


        return childView;

    }

    /**
     * Question id read by startShare.
     */
    private String qid;

    /**
     * 分享
     */
    private void startShare() {

        // Share settings come from Pdu.dp; without them the tap does nothing.
        JSONObject jsonObject = Pdu.dp.getJsonObject("c.other.share_config.share_question");

        if (jsonObject != null){

            String title = jsonObject.getString("title");
            String content = jsonObject.getString("content");
            String img = jsonObject.getString("img");
            String url = jsonObject.getString("url");

            // The activity combines the configured URL with qid.
            url = activity.spellShareUrl(url,qid);

            JSONObject options = new JSONObject();
            options.put("title",title);
            options.put("description",content);
            options.put("thumbUrl",img);
            options.put("shareUrl",url);

            JSONObject all = new JSONObject();
            all.put("widget","share_page");
            all.put("options",options);

            // Opens the share_page widget with title, description, thumbnail and link.
            Pdu.cmd.run(activity,"openWidget",all.toJSONString());

        }


    }

    /**
     * Turns text containing [img=URL(w,h)] tags into a span string. Plain parts are appended as
     * they are, and each tag becomes an "[img]" placeholder covered by a DraweeSpan that loads the
     * URL. "[img=u(10,20)]" gives URL u, size 10×20 and ratio 0.5; since 20 <
     * screentWidthNoPadding the width doubles to 20 and the height becomes 40.
     */
    private SpannableStringBuilder builderText(String contentString) {
        List<String> list = trimTextContent(contentString);
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();
        // Converts 0dp to pixels for the vertical margin passed to each image span.
        int spacingPixel = DensityUtil.dp2px(activity, 0f);
        for (int i = 0; i < list.size(); i++) {
            String text = list.get(i);

            if (text.startsWith("[img")) {
                int start = textBuilder.length();
                String s3 = "[img]";
                // 占位符
                textBuilder.append(s3);

                // Strips "[img=" and the closing bracket, leaving the URL with its size suffix.
                text = text.substring("[img=".length(), text.length() - 1);

                String pattern = "\\(\\d+,\\d+\\)";// 图片尺寸规则
                Pattern pat = Pattern.compile(pattern);//编译
                Matcher mat = pat.matcher(text);

                // Images without a (w,h) suffix default to 100×100; replace then finds nothing to
                // remove and the URL stays whole.
                String s2 = "(100,100)";
                if (mat.find()) {//查找符合规则的子串
                    s2 = mat.group();
                }
                String imageUrl = text.replace(s2, "");
                // 去除()
                String s1 = s2.substring(1, s2.length() - 1);
                String[] split = s1.split(",");
                int width = Integer.parseInt(split[0]);
                int height = Integer.parseInt(split[1]);
                // The ratio is taken before scaling, so the scaled height keeps the aspect ratio.
                float ratio = width * 1.0f / height;
                // 小于设定值 放大2倍
                if (width * 2 < screentWidthNoPadding) {
                    width = width * 2;
                } else {
                    width = screentWidthNoPadding;
                }
                // 等比例缩放
                height = (int) (width / ratio);

                DraweeSpan drawee = new DraweeSpan.Builder(imageUrl, true)
                        .setLayout(width, height)
                        .setMargin(0, spacingPixel, 0)
                        .build();
                // The span covers exactly the placeholder just appended.
                textBuilder.setSpan(drawee, start, textBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                textBuilder.append(text);
            }
        }
        return textBuilder;
    }

    /**
     * 分割字符串  得到 [img,文本,[img,文本... 的数组
     */
    private List<String> trimTextContent(String body) {
        // The result alternates text pieces and tags. "ab[img=u(1,2)]cd" gives "ab" with a newline
        // appended, then the tag, then "cd" with a newline prepended.
        List<String> list = new ArrayList<>();
        List<String> l1 = new ArrayList<>();
        // Matches at least one character after "[img=", then lazily up to the first "]".
        Pattern p = Pattern.compile("\\[img=..*?\\]");// 图片标签规则
        Matcher m = p.matcher(body);
        while (m.find()) {// 循环遍历查找
            l1.add(m.group());// 保存符合的项
        }

        //用图片标签进行分割
        String[] split = body.split("\\[img=..*?\\]", -1);
        // A limit of -1 keeps empty pieces, so split has one more entry than l1, and the tag after
        // piece i is l1[i].
        for (int i = 0; i < split.length; i++) {
            String str = split[i];
            if (!TextUtils.isEmpty(str)) {
                char firstC = str.charAt(0);

                // Text after a tag starts on a new line and text before a tag ends with one, so
                // images sit on their own lines; empty pieces are added unchanged.
                if (i > 0) {
                    if (firstC != '\n') {
                        str = '\n' + str;
                    }
                }
                char lastC = str.charAt(str.length() - 1);
                if (i < split.length - 1) {
                    if (lastC != '\n') {
                        str = str + '\n';
                    }
                }
            }

            list.add(str);
            if (l1.size() > 0 && l1.size() > i) {
                list.add(l1.get(i));
            }
        }

        // 防止 没有content的问题
        if (l1.size() > 0 && split.length == 0) {
            for (int i = 0; i < l1.size(); i++) {
                list.add(l1.get(i));
            }
        }


        return list;
    }

    // 拖动View
    private class StackViewTouchListener implements View.OnTouchListener {
        /**
         * A touch on the handle counts as a click until the finger moves clickLimitValue pixels
         * from where it went down. After that, every move changes fl_material_container's height
         * by the finger's vertical delta, clamped between 100 px and 60% of the screen. A release
         * still in click state calls performClick on the handle.
         */
        private View stackView;
        private boolean isClickState;
        private float dY = 0;
        private float downY = 0;
        private int clickLimitValue;
        /**
         * Raw Y of the previous event; each move applies only the delta since that event.
         */
        private int lastY = 0;


        StackViewTouchListener(View stackView, int clickLimitValue) {
            this.stackView = stackView;
            this.clickLimitValue = clickLimitValue;
        }

        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {
            float events = motionEvent.getRawY();
            int nowY = (int) motionEvent.getRawY();

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isClickState = true;
                    downY = events;
                    dY = stackView.getY() - motionEvent.getRawY();
                    lastY = nowY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Delta since the previous event; a 30 px move downward grows a 400 px
                    // container to 430 px.
                    int pauseY = nowY - lastY;
                    float moveEvents = events - downY;
                    // Once the threshold is crossed, isClickState stays false for the rest of the
                    // gesture. Movement below the threshold is never applied to the height,
                    // because lastY still advances on every move.
                    if (Math.abs(moveEvents) < clickLimitValue && isClickState) {
                        isClickState = true;
                    } else {
                        isClickState = false;
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        int height = fl_material_container.getHeight() + pauseY;
                        // 禁止拉出边界
                        if (height < 100) {
                            // With a 2000 px screen, heights are held between 100 and 1200 px.
                            layoutParams.height = 100;
                        } else if (height > screenHeightPercent6) {
                            layoutParams.height = screenHeightPercent6;
                        } else {
                            layoutParams.height = height;
                        }
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                    lastY = nowY;
                    // Move events are always consumed.
                    return true;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (isClickState) {
                        stackView.performClick();
                    }
                    break;
                default:
                    // Other actions are left unhandled.
                    return false;

            }

            return true;
        }
    }


}
