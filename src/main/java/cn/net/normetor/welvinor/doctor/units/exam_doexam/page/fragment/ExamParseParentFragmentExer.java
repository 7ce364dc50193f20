/*
 * Shows a series of questions in review form, one page per question in a child ViewPager, with the
 * correct answer, the user's answer, a teacher's explanation, knowledge-point tags and notes, and
 * optional reading material in tabs above. The JSON passed to newInstance holds a "uiList" array
 * with one entry per page and an optional "qdInfo" array of materials. startBindData builds
 * everything once, calling initView before initData. Pages are built lazily: initData creates the
 * first two and every page up to one past qdposition, and each settled swipe adds one more through
 * loadNextPage. Font sizes, icon urls, per-question submit and parse data, and the bottom button's
 * text and nextType are read from or written to the host activity, and a touch handle resizes the
 * material area.
 */
package cn.net.normetor.welvinor.doctor.units.exam_doexam.page.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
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
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.adapter.ExerMaterialPagerAdapter;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.adapter.ExerNoteAdapter;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.adapter.ExerciseChildPagerAdapter;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.NoteBean;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.page.BigImagePreviewActivity;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.page.ErrorCorrectionActivity;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.page.WriteNoteActivity;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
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
 * A simple {@link Fragment} subclass. Use the {@link ExamParseParentFragmentExer#newInstance} factory method to create an instance of this fragment.
 */
public class ExamParseParentFragmentExer extends ExamParseBaseFragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    /**
     * Pager of question pages, one view per built entry of listChildData. It stays null until
     * getSuccessView runs, and setCurrent relies on the resulting NullPointerException to put off
     * a jump until qdposition can be applied.
     */
    public ExerChildViewPager vpChildContent;
    private View mView;
    private LinearLayout llPageContent;
    private FrameLayout flContainer;
    private LinearLayout buttom_tuodong;
    /**
     * JSON string from the arguments bundle. initData parses it twice, once for the "uiList" array
     * of pages and once for the optional "qdInfo" array of materials.
     */
    private String mParam1;//上级传过来的json
    /**
     * One JSON string per uiList element, in the same order. Its size is the number of pages the
     * pager can ever show, and loadNextPage grows listChildView toward it.
     */
    private List<String> listChildData;//子级viewpager数据，这里是列表
    private JSONArray uiList;
    private ExerciseChildPagerAdapter childPagerAdapter;
    /**
     * Built page views, handed to childPagerAdapter. Views are always built from index 0 upward
     * without gaps, so index i here holds the view for listChildData index i, and this list is
     * never longer than listChildData.
     */
    private List<View> listChildView = new ArrayList<>();//viewpager中的view
    /**
     * Set in initData to the uiList length, which counts all pages, built or not.
     */
    public int curChildPagerTotal = 0;//子级viewpager总页数
    /**
     * Index of the selected child page, updated in onPageSelected. refreshParentBottomButton uses
     * it to index the current series held by the activity, not this fragment's own copy of the
     * JSON.
     */
    public int curChildPagerPos = 0;//当前是第几页子级viewpager
    /**
     * Icon urls copied from the activity in initView; refreshFavoriteImg picks between the first
     * two, and initChildData tints the feedback and note icons loaded from the other two.
     */
    private String favoriteActiveUrl;//选中收藏图标url
    private String favoriteUrl;//收藏图标url
    private String questionUrl;//问题反馈图标url
    private String writenoteUrl;//编辑笔记图标url
    private TabLayout material_tablayout;
    private WrapHeightViewPager material_viewpager;
    private FrameLayout fl_material_container;
    private FrameLayout tablayout_container;
    private View tablayout_underline;
    private FrameLayout flLoading;
    /**
     * Height of the material area at its first layout, before the 40 percent cap is applied.
     */
    private int flMaterialContainerInitHeight;
    /**
     * Limits for the material area, computed in initView from activity.screenHeight: 60 percent is
     * the drag maximum and 40 percent the cap at first layout. With a screen height of 2000 px
     * they are 1200 and 800.
     */
    private int screenHeightPercent6;
    private int screenHeightPercent4;
    /**
     * Screen width less 24 dp, the widest an inline image span may be in builderText.
     */
    private int screentWidthNoPadding;
    /**
     * Text sizes copied from the activity in initView and applied in initChildView, so initView
     * has to run before any page is built.
     */
    private int sp24;
    private int sp28;
    private int sp30;
    private int sp32;
    /**
     * Position that was selected before the latest onPageSelected call.
     */
    private int lastChildPagePos = 0;//ViewPaper上一页索引
    /**
     * Page for which loadNextPage last ran. Comparing it with curChildPagerPos when the pager goes
     * idle keeps repeated idle events on the same page from loading again.
     */
    private int tempChildPagePos = 0;//ViewPaper临时页索引
    /**
     * Holder of each built page, appended in genChildView in the same order as listChildView.
     */
    private List<ChildViewHolder> childViewHolderList = new ArrayList<>();
    /**
     * Custom views of the material tabs, indexed like the tabs; the tab listener recolors them on
     * each selection.
     */
    private List<TextView> textViewList;
    /**
     * Text view of each material page, in tab order.
     */
    private List<DraweeTextView> tvMaterialContentList = new ArrayList<>();
    /**
     * Note adapter of each built page, appended in build order.
     */
    private List<ExerNoteAdapter> noteAdapterList = new ArrayList<>();
    /**
     * Page to jump to once the pager exists. setCurrent stores it when the pager is still null,
     * and initData builds pages up to one past it and then selects it.
     */
    int qdposition=0;
    /**
     * Receives one new empty list each time a ChildPagerClick is constructed, that is once per
     * built page.
     */
    private List<List<String>> multipleAnswerListOfList = new ArrayList<>();

    /**
     * Option icons indexed by option key: positions 0 to 10 stand for keys "A" to "K", position 11
     * for key "t" and position 12 for key "f". This array is the plain state; image_true and
     * image_false below follow the same 13-slot layout.
     */
    private int[] image_default = {R.drawable.answer_a, R.drawable.answer_b, R.drawable.answer_c,
            R.drawable.answer_d, R.drawable.answer_e, R.drawable.answer_f, R.drawable.answer_g,
            R.drawable.answer_h, R.drawable.answer_i, R.drawable.answer_j, R.drawable.answer_k,
            R.drawable.npd_1, R.drawable.npd_2};
    /**
     * Correct-answer icons for single-answer questions, indexed as in image_default; showParse
     * sets the one matching the correct key.
     */
    private int[] image_true = {R.drawable.r_1, R.drawable.r_2, R.drawable.r_3, R.drawable.r_4,
            R.drawable.r_5, R.drawable.r_6, R.drawable.r_7, R.drawable.r_8, R.drawable.r_9,
            R.drawable.r_10, R.drawable.r_11, R.drawable.rpd_1, R.drawable.rpd_2};
    /**
     * Icons for an option picked wrongly on a single-answer question, set by showParse when the
     * result code is 2.
     */
    private int[] image_false = {R.drawable.w_1, R.drawable.w_2, R.drawable.w_3, R.drawable.w_4,
            R.drawable.w_5, R.drawable.w_6, R.drawable.w_7, R.drawable.w_8, R.drawable.w_9,
            R.drawable.w_10, R.drawable.w_11, R.drawable.wpd_1, R.drawable.wpd_2};
    /**
     * Icons for multiple-answer questions, indexed 0 to 10 for keys "A" to "K". This one marks a
     * picked option that is not in the correct set.
     */
    private int[] image_duoxuan_false = {R.drawable.dc_1, R.drawable.dc_2, R.drawable.dc_3,
            R.drawable.dc_4, R.drawable.dc_5, R.drawable.dc_6, R.drawable.dc_7, R.drawable.dc_8,
            R.drawable.dc_9, R.drawable.dc_10, R.drawable.dc_11};
    /**
     * Marks a picked option that is also in the correct set of a multiple-answer question.
     */
    private int[] image_duoxuan_tAndf = {R.drawable.ddc_1, R.drawable.ddc_2, R.drawable.ddc_3,
            R.drawable.ddc_4, R.drawable.ddc_5, R.drawable.ddc_6, R.drawable.ddc_7, R.drawable.ddc_8,
            R.drawable.ddc_9, R.drawable.ddc_10, R.drawable.ddc_11};
    /**
     * Marks each option of the correct set of a multiple-answer question.
     */
    private int[] image_duoxuan_true = {R.drawable.dr_1, R.drawable.dr_2, R.drawable.dr_3,
            R.drawable.dr_4, R.drawable.dr_5, R.drawable.dr_6, R.drawable.dr_7, R.drawable.dr_8,
            R.drawable.dr_9, R.drawable.dr_10, R.drawable.dr_11};
    /**
     * Plain icons for multiple-answer questions, set by initAnswerOptUI before any marking.
     */
    private int[] image_duoxuan_default = {R.drawable.dn_1, R.drawable.dn_2, R.drawable.dn_3,
            R.drawable.dn_4, R.drawable.dn_5, R.drawable.dn_6, R.drawable.dn_7, R.drawable.dn_8,
            R.drawable.dn_9, R.drawable.dn_10, R.drawable.dn_11};

    /**
     * Stores the JSON under ARG_PARAM1 in the arguments bundle, which the framework keeps when it
     * recreates the fragment; onCreate reads it back into mParam1.
     */
    public static ExamParseParentFragmentExer newInstance(String param1) {
        ExamParseParentFragmentExer fragment = new ExamParseParentFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework re-creates fragments through this no-argument constructor, so the data has to
     * travel in the arguments instead.
     */
    public ExamParseParentFragmentExer() {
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
    protected View getSuccessView() {
        // Inflates the page shell and caches its views in fields; nothing here depends on the
        // question data, which is bound later in startBindData.
        mView = View.inflate(activity, R.layout.fragment_exer_doexercise_parent, null);
        llPageContent = (LinearLayout) mView.findViewById(R.id.ll_page_content);
        flContainer = (FrameLayout) mView.findViewById(R.id.fl_container);
        flLoading = (FrameLayout) mView.findViewById(R.id.fl_loading);
        buttom_tuodong = (LinearLayout) mView.findViewById(R.id.buttom_tuodong);
        vpChildContent = (ExerChildViewPager) mView.findViewById(R.id.vp_child_content);
        material_tablayout = (TabLayout) mView.findViewById(R.id.material_tablayout);
        material_viewpager = (WrapHeightViewPager) mView.findViewById(R.id.material_viewpager);
        fl_material_container = (FrameLayout) mView.findViewById(R.id.fl_material_container);
        tablayout_underline = mView.findViewById(R.id.tablayout_underline);
        tablayout_container = (FrameLayout) mView.findViewById(R.id.tablayout_container);

        // Colors come from the static Style fields rather than the layout, so each container and
        // the tab strip take the app's current palette.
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

    @Override
    public void fetchData() {
    }

    @Override
    public void startBindData() {
        // Runs the build only once: it needs the view initiated, the bind flag set and the
        // fragment attached, and isDataInitiated is set true at the end, so later calls skip the
        // whole block.
        if (isViewInitiated && isStartBindData && !isDataInitiated && isAdded()) {
            // Content is hidden and the loading layer shown while initView and initData build the
            // pages, then the two are swapped back.
            llPageContent.setVisibility(View.INVISIBLE);
            flLoading.setVisibility(View.VISIBLE);
            // Order matters: initView copies the text sizes and icon urls and adds the pager
            // listener that page building and the selection in initData depend on.
            initView();
            initData();

            flLoading.setVisibility(View.INVISIBLE);
            llPageContent.setVisibility(View.VISIBLE);
            isDataInitiated = true;
        }
    }

    /**
     * Copies shared values from the activity, wires the child pager listener, computes the size
     * limits, and sets up the drag handle and the material tabs.
     */
    private void initView() {
        sp24 = activity.sp24;
        sp28 = activity.sp28;
        sp30 = activity.sp30;
        sp32 = activity.sp32;
        favoriteActiveUrl = activity.favoriteActiveUrl;
        favoriteUrl = activity.favoriteUrl;
        questionUrl = activity.questionUrl;
        writenoteUrl = activity.writenoteUrl;
        //子级viewpager监听
        vpChildContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Records the old and new positions before refreshing the bottom button, because
            // refreshParentBottomButton reads curChildPagerPos.
            @Override
            public void onPageSelected(int position) {
                lastChildPagePos = curChildPagerPos;
                //record position
                curChildPagerPos = position;
                refreshParentBottomButton();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Loading waits for the idle state. Each idle event on a page other than
                // tempChildPagePos builds one more page: with two pages built, a swipe from page 0
                // to page 1 sets tempChildPagePos to 1 and loadNextPage builds the view at index
                // 2.
                if (state == 0) {//0表示页面静止，1表示页面在滚动且有可能要滚到新页面，2表示页面在滚动并且滚到新页面
                    if (tempChildPagePos == curChildPagerPos) {
                        return;
                    } else {
                        tempChildPagePos = curChildPagerPos;
                        loadNextPage();
                    }
                }
            }

        });
        double rate06 = 0.6;
        screenHeightPercent6 = (int) (activity.screenHeight * rate06);
        double rate04 = 0.4;
        screenHeightPercent4 = (int) (activity.screenHeight * rate04);
        screentWidthNoPadding = activity.screentWidth - DensityUtil.dp2px(activity, 24);
        // The handle view resizes the material area when dragged; a movement under 9 px from the
        // touch-down point still counts as a click.
        buttom_tuodong.setOnTouchListener(new StackViewTouchListener(buttom_tuodong, 9));
        // Binds the tab strip to the material pager; scrollable mode lets the tabs scroll sideways
        // when there are many labels.
        material_tablayout.setupWithViewPager(material_viewpager);
        material_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * 刷新底部下一步按钮文字
     */
    private void refreshParentBottomButton() {
        //当前系列题pager索引
        int curSeriesQuestionPos = activity.curPagePos;
        //当前viewpager子view索引
        int curChildPagerPos = this.curChildPagerPos;
        //当前系列题数据
        String curSeriesQuestionType = activity.uiData.get(curSeriesQuestionPos);
        //下一页系列题type
        int nextSeriesQuestionType = 0;
        // nextSeriesQuestionType stays 0 when the current series is the last one or the next entry
        // does not parse, and 0 is then treated as the last series. Otherwise it is the "type" of
        // the first uiList entry of the next series.
        if (curSeriesQuestionPos < activity.uiData.size() - 1) {//不是最后一页系列题
            JSONObject jsonObject = JsonUtil.toJSONObject(activity.uiData.get(curSeriesQuestionPos + 1));
            if (jsonObject != null) {
                JSONArray jsonArray = jsonObject.getJSONArray("uiList");
                JSONObject jsonObject2 = jsonArray.getJSONObject(0);
                nextSeriesQuestionType = jsonObject2.getIntValue("type");
            }
        }

        //当前系列题type
        JSONObject jsonObject = JsonUtil.toJSONObject(curSeriesQuestionType);
        JSONArray jsonArray = jsonObject.getJSONArray("uiList");
        // Only a series whose first uiList entry has type 3 changes the button; for any other type
        // the text is left as it was.
        int intValue = jsonArray.getJSONObject(0).getIntValue("type");
        if (intValue != 3) {
            return;
        }
        String btnTitle = "";
        // Entry for the selected page, taken from the activity's copy of the current series rather
        // than from mParam1.
        JSONObject jsonObjectChild = jsonArray.getJSONObject(curChildPagerPos);
        String cur_question_index = JsonUtil.getJsonData(jsonObjectChild, "data.cur_question_index");
        String max_size = JsonUtil.getJsonData(jsonObjectChild, "data.max_size");
        JSONObject exerQuestionsBeanJson = jsonObjectChild.getJSONObject("data").getJSONObject("question");
        // Last series: nextType is set to 3 and the activity builds the label from the question
        // id.
        if (nextSeriesQuestionType == 0) {//最后一页系列题
            String t = exerQuestionsBeanJson.getString("id");
            activity.nextType = 3;
            btnTitle = activity.lastQ2CalBtnText(t, nextSeriesQuestionType);
        } else {//2、非最后一页
            String subtitle = exerQuestionsBeanJson.getString("t");
            // A multiple-answer question that already has a userAnswer sets nextType 1 and uses a
            // fixed label; every other case lets activity.nextType2Or3 choose the label from the
            // next type, the position and the two counters.
            if ("multiple".equals(subtitle)) {//多选题
                String userAnswer = exerQuestionsBeanJson.getString("userAnswer");
                if (!TextUtils.isEmpty(userAnswer)) {
                    activity.nextType = 1;
                    btnTitle = "选择完成";
                } else {//多选 未作答
                    btnTitle = activity.nextType2Or3(nextSeriesQuestionType, curChildPagerPos, jsonArray, cur_question_index,
                            max_size);
                }
            } else {//非多选题
                btnTitle = activity.nextType2Or3(nextSeriesQuestionType, curChildPagerPos, jsonArray, cur_question_index,
                        max_size);
            }

        }
        activity.btnNext.setText(btnTitle);
    }

    /**
     * 加载后一页
     */
    private void loadNextPage() {
        // Builds at most one missing page per call: the loop skips indices already built, and
        // size03 lets only the first index at or past size01 through. With 5 entries and 2 built
        // views it builds index 2, leaving 3 views.
        int size01 = listChildView.size();
        int size02 = listChildData.size();
        if (size01 < size02) {
            int size03 = 1;//每次只多加载1页
            for (int i = 0; i < size02; i++) {
                if (i >= size01) {
                    if (size03 > 0) {
                        size03--;
                        ChildViewHolder viewHolder = new ChildViewHolder();
                        View childView = genChildView(viewHolder, listChildData.get(i), i);
                        listChildView.add(childView);
                    }
                }
            }
            // The adapter gets the same list again and is notified so the pager picks up the added
            // page.
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 准备数据源
     */
    private void initData() {
        // listChildData is recreated on every call, while listChildView keeps any views built
        // before.
        listChildData = new ArrayList<>();
        // One page per uiList element; its length is the page total even while most pages are not
        // built yet.
        uiList = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList");
        curChildPagerTotal = uiList.size();
        //拿到材料列表
        JSONArray qdInfo = JsonUtil.toJSONObject(mParam1).getJSONArray("qdInfo");
        //add to ListChildData
        for (int i = 0; i < uiList.size(); i++) {
            // Each page entry is turned back into a string; initChildData parses it again when the
            // page is built.
            JSONObject obj = uiList.getJSONObject(i);
            String qjon = obj.toJSONString();
            listChildData.add(qjon);
        }
        //初始化材料
        if (qdInfo != null) {
            // Materials exist only when "qdInfo" is present: labels and texts are read into two
            // parallel arrays, index i of both describing material i.
            fl_material_container.setVisibility(View.VISIBLE);
            String[] materialLabel = new String[qdInfo.size()];
            String[] materialContent = new String[qdInfo.size()];
            for (int i = 0; i < qdInfo.size(); i++) {
                JSONObject object = qdInfo.getJSONObject(i);
                materialLabel[i] = object.getString("label");
                materialContent[i] = object.getString("text");
            }
//整理材料内容
            List<View> materiaList = new ArrayList<View>();

            // One inflated page per material text. Its image tags become spans through
            // builderText, and tapped images open the preview screen.
            for (int j = 0; j < materialContent.length; j++) {
                View v = View.inflate(activity, R.layout.fragment_exer_material, null);
                DraweeTextView tvMaterialContent = (DraweeTextView) v.findViewById(R.id.tv_material_content);
                tvMaterialContentList.add(tvMaterialContent);

                tvMaterialContent.setContent(builderText(materialContent[j]));
                tvMaterialContent.setOnImageClickListener(new ImageClickListener());
                tvMaterialContent.setTextSize(SkbApp.style.fontsize(30, false));
                materiaList.add(v);
            }
            // The labels become tab titles through the adapter's getPageTitle, read in the loop
            // below.
            ExerMaterialPagerAdapter mfapvsa = new ExerMaterialPagerAdapter(materiaList, materialLabel);
            material_viewpager.setAdapter(mfapvsa);
            // Measuring with 0 for both specs means UNSPECIFIED with no size, so the pager reports
            // the size its content wants.
            material_viewpager.measure(0, 0);

            fl_material_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                    .OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first so it runs only at the first layout; later
                    // height changes from dragging are not capped again.
                    fl_material_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    flMaterialContainerInitHeight = fl_material_container.getHeight();
                    // Caps only a taller first layout: with an 800 px cap, a measured 1000 px
                    // becomes 800, while 600 px is left alone.
                    if (flMaterialContainerInitHeight > screenHeightPercent4) {
                        ViewGroup.LayoutParams lp = fl_material_container.getLayoutParams();
                        lp.height = screenHeightPercent4;
                        fl_material_container.setLayoutParams(lp);
                    }
                }
            });

            textViewList = new ArrayList<>();
            // Each tab gets a custom text view so its font size and color can be set; tab 0 starts
            // in the theme color and the rest in black1. getTabAt(i) relies on the strip already
            // holding one tab per adapter page.
            for (int i = 0; i < mfapvsa.getCount(); i++) {
                TextView textView = new TextView(activity);
                textView.setText(mfapvsa.getPageTitle(i));
                textView.setTextSize(SkbApp.style.fontsize(32, false));
                textView.setGravity(Gravity.CENTER);

                if (i == 0) {
                    textView.setTextColor(Style.themeA1);
                } else {
                    textView.setTextColor(Style.black1);
                }
                textViewList.add(textView);
                material_tablayout.getTabAt(i).setCustomView(textView);
            }

            //material_tablayout 切换时刷新标签文字颜色
            material_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The selected tab's view turns to the theme color and every other tab view to
                    // gray1, so after the first switch unselected tabs use gray1 rather than the
                    // initial black1.
                    int pos = tab.getPosition();
                    for (int i = 0; i < textViewList.size(); i++) {
                        if (i == pos) {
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
        } else {
            // Without materials the whole area is removed from the layout.
            fl_material_container.setVisibility(View.GONE);
        }
        // Pages at index 0 and 1 are always built, plus every index up to qdposition + 1. With
        // qdposition 4 and 10 entries that is indices 0 to 5; with qdposition 0 it is 0 and 1. The
        // rest come later through loadNextPage.
        for (int i = 0; i < listChildData.size(); i++) {
            //限定加载ChildViewPager第一页和第二页，以及定位页及其后一页
            if (i < 2 || i <= qdposition + 1) {
                ChildViewHolder viewHolder = new ChildViewHolder();
                View childView = genChildView(viewHolder, listChildData.get(i), i);
                listChildView.add(childView);
            }
        }
        //设置子级viewpager数据适配器
        if (childPagerAdapter == null) {
            childPagerAdapter = new ExerciseChildPagerAdapter(listChildView);
            vpChildContent.setAdapter(childPagerAdapter);
        } else {
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
        // Jumps without animation to a page requested earlier through setCurrent; that page and
        // the one after it were built above.
        if(qdposition>0){
            vpChildContent.setCurrentItem(qdposition,false);
        }
    }
    /**
     * Moves to a page at once if the pager exists. Before getSuccessView has run the pager field
     * is null, so the exception is caught and the index kept in qdposition for initData to apply.
     */
    public void setCurrent(int qdpos){
        try{
            vpChildContent.setCurrentItem(qdpos,false);
        }catch (NullPointerException e){
            this.qdposition=qdpos;
        }

    }

    /**
     * Builds one page: registers the holder, inflates the page layout, looks up every view into
     * the holder, then styles it in initChildView and fills it in initChildData.
     */
    private View genChildView(ChildViewHolder childViewHolder, String childJson, int index) {
        childViewHolderList.add(childViewHolder);

        View contentView = View.inflate(activity, R.layout.fragment_exer_doexercise, null);

        childViewHolder.fragmentEoExercise = (FrameLayout) contentView.findViewById(R.id.fragment_do_exercise);
        childViewHolder.llQvContainer = (LinearLayout) contentView.findViewById(R.id.ll_qv_container);
        childViewHolder.tvGroup = (TextView) contentView.findViewById(R.id.tv_group);
        childViewHolder.tvCurrentPos = (TextView) contentView.findViewById(R.id.tv_current_pos);
        childViewHolder.tvSumPos = (TextView) contentView.findViewById(R.id.tv_sum_pos);
        childViewHolder.tvQuestionContent = (DraweeTextView) contentView.findViewById(R.id.tv_question_content);
        childViewHolder.llOrder = (LinearLayout) contentView.findViewById(R.id.ll_order);

        childViewHolder.tvQuestionType = (TextView) contentView.findViewById(R.id.tv_question_type);
        childViewHolder.tvConsolidate = (TextView) contentView.findViewById(R.id.tv_consolidate);
        childViewHolder.flConsolidate = (FrameLayout) contentView.findViewById(R.id.fl_consolidate);
        // The consolidate button is hidden on every page; the no-answer row and the feedback icon
        // are hidden below in the same way.
        childViewHolder.flConsolidate.setVisibility(View.GONE);
        childViewHolder.flFavorite = (FrameLayout) contentView.findViewById(R.id.fl_favorite);
        childViewHolder.underline = contentView.findViewById(R.id.underline);
        childViewHolder.ivFavorite = (ImageView) contentView.findViewById(R.id.iv_favorite);

        childViewHolder.answerA = (ImageView) contentView.findViewById(R.id.answer_a);
        childViewHolder.answerTextA = (TextView) contentView.findViewById(R.id.answer_text_a);
        childViewHolder.linearAnswerA = (LinearLayout) contentView.findViewById(R.id.linear_answer_a);
        childViewHolder.answerB = (ImageView) contentView.findViewById(R.id.answer_b);
        childViewHolder.answerTextB = (TextView) contentView.findViewById(R.id.answer_text_b);
        childViewHolder.linearAnswerB = (LinearLayout) contentView.findViewById(R.id.linear_answer_b);
        childViewHolder.answerC = (ImageView) contentView.findViewById(R.id.answer_c);
        childViewHolder.answerTextC = (TextView) contentView.findViewById(R.id.answer_text_c);
        childViewHolder.linearAnswerC = (LinearLayout) contentView.findViewById(R.id.linear_answer_c);

        childViewHolder.answerD = (ImageView) contentView.findViewById(R.id.answer_d);
        childViewHolder.answerTextD = (TextView) contentView.findViewById(R.id.answer_text_d);
        childViewHolder.linearAnswerD = (LinearLayout) contentView.findViewById(R.id.linear_answer_d);
        childViewHolder.answerE = (ImageView) contentView.findViewById(R.id.answer_e);
        childViewHolder.answerTextE = (TextView) contentView.findViewById(R.id.answer_text_e);
        childViewHolder.linearAnswerE = (LinearLayout) contentView.findViewById(R.id.linear_answer_e);

        childViewHolder.answerF = (ImageView) contentView.findViewById(R.id.answer_f);
        childViewHolder.answerTextF = (TextView) contentView.findViewById(R.id.answer_text_f);
        childViewHolder.linearAnswerF = (LinearLayout) contentView.findViewById(R.id.linear_answer_f);
        childViewHolder.answerG = (ImageView) contentView.findViewById(R.id.answer_g);
        childViewHolder.answerTextG = (TextView) contentView.findViewById(R.id.answer_text_g);
        childViewHolder.linearAnswerG = (LinearLayout) contentView.findViewById(R.id.linear_answer_g);

        childViewHolder.answerH = (ImageView) contentView.findViewById(R.id.answer_h);
        childViewHolder.answerTextH = (TextView) contentView.findViewById(R.id.answer_text_h);
        childViewHolder.linearAnswerH = (LinearLayout) contentView.findViewById(R.id.linear_answer_h);
        childViewHolder.answerI = (ImageView) contentView.findViewById(R.id.answer_i);
        childViewHolder.answerTextI = (TextView) contentView.findViewById(R.id.answer_text_i);
        childViewHolder.linearAnswerI = (LinearLayout) contentView.findViewById(R.id.linear_answer_i);

        childViewHolder.answerJ = (ImageView) contentView.findViewById(R.id.answer_j);
        childViewHolder.answerTextJ = (TextView) contentView.findViewById(R.id.answer_text_j);
        childViewHolder.linearAnswerJ = (LinearLayout) contentView.findViewById(R.id.linear_answer_j);
        childViewHolder.answerK = (ImageView) contentView.findViewById(R.id.answer_k);
        childViewHolder.answerTextK = (TextView) contentView.findViewById(R.id.answer_text_k);
        childViewHolder.linearAnswerK = (LinearLayout) contentView.findViewById(R.id.linear_answer_k);

        childViewHolder.answerTrue = (ImageView) contentView.findViewById(R.id.answer_true);
        childViewHolder.answerTextTrue = (TextView) contentView.findViewById(R.id.answer_text_true);
        childViewHolder.linearAnswerTrue = (LinearLayout) contentView.findViewById(R.id.linear_answer_true);

        childViewHolder.answerFalse = (ImageView) contentView.findViewById(R.id.answer_false);
        childViewHolder.answerTextFalse = (TextView) contentView.findViewById(R.id.answer_text_false);
        childViewHolder.linearAnswerFalse = (LinearLayout) contentView.findViewById(R.id.linear_answer_false);

        childViewHolder.answerTextNo = (TextView) contentView.findViewById(R.id.answer_text_no);
        childViewHolder.linearAnswerNo = (LinearLayout) contentView.findViewById(R.id.linear_answer_no);
        childViewHolder.linearAnswerNo.setVisibility(View.GONE);

        childViewHolder.linearChoiceQuestion = (LinearLayout) contentView.findViewById(R.id.linear_choice_question);
        childViewHolder.trueOrFalseQuestions = (LinearLayout) contentView.findViewById(R.id.true_or_false_questions);

        childViewHolder.underline2 = contentView.findViewById(R.id.underline2);
        childViewHolder.underline3 = contentView.findViewById(R.id.underline3);
        childViewHolder.underline4 = contentView.findViewById(R.id.underline4);
        childViewHolder.underline5 = contentView.findViewById(R.id.underline5);
        childViewHolder.underline6 = contentView.findViewById(R.id.underline6);
        childViewHolder.underline7 = contentView.findViewById(R.id.underline7);
        childViewHolder.answerLine = contentView.findViewById(R.id.answer_line);
        childViewHolder.middleWhiteSpace = contentView.findViewById(R.id.middle_white_space);
        childViewHolder.bottomWhiteSpace = contentView.findViewById(R.id.bottom_white_space);

        childViewHolder.tvCorrectAnswerTitle = (TextView) contentView.findViewById(R.id.tv_correct_answer_title);
        childViewHolder.tvCorrectAnswer = (TextView) contentView.findViewById(R.id.tv_correct_answer);
        childViewHolder.tvYourAnswerTitle = (TextView) contentView.findViewById(R.id.tv_your_answer_title);
        childViewHolder.tvYourAnswer = (TextView) contentView.findViewById(R.id.tv_your_answer);//你的答案

        childViewHolder.tvParsemanTitle = (TextView) contentView.findViewById(R.id.tv_parseman_title);
        childViewHolder.tvParsemanName = (TextView) contentView.findViewById(R.id.tv_parseman_name);

        childViewHolder.tvParsemanContent = (DraweeTextView) contentView.findViewById(R.id.tv_parseman_content);
        childViewHolder.tvNoteTitle = (TextView) contentView.findViewById(R.id.tv_note_title);
        childViewHolder.llParseAnswerBg = (LinearLayout) contentView.findViewById(R.id.ll_parse_answer_bg);
        childViewHolder.llBottomParse = (LinearLayout) contentView.findViewById(R.id.ll_bottom_parse);
        childViewHolder.ivParsemanHead = (ImageView) contentView.findViewById(R.id.iv_parseman_head);
        childViewHolder.ivQuestion = (ImageView) contentView.findViewById(R.id.iv_question);//反馈
        childViewHolder.ivQuestion.setVisibility(View.GONE);
        childViewHolder.ivWriteNote = (ImageView) contentView.findViewById(R.id.iv_write_note);//笔记
        childViewHolder.tflPointLabel = (TagFlowLayout) contentView.findViewById(R.id.tfl_point_label);
        childViewHolder.llBottomNote = (LinearLayout) contentView.findViewById(R.id.ll_bottom_note);
        childViewHolder.ervNote = (EasyRecyclerView) contentView.findViewById(R.id.erv_note);
        childViewHolder.llShoppingLink = (LinearLayout) contentView.findViewById(R.id.ll_shopping_link);
        childViewHolder.llTitleContainer = (LinearLayout) contentView.findViewById(R.id.ll_title_container);
        childViewHolder.tvShoppingText = (TextView) contentView.findViewById(R.id.tv_shopping_text);
        childViewHolder.tvShoppingButton = (TextView) contentView.findViewById(R.id.tv_shopping_button);
        childViewHolder.scroll_view = (ScrollView) contentView.findViewById(R.id.scroll_view);

        // Styling runs before data binding; among other things it gives the note list its layout
        // manager before initChildData sets the adapter.
        initChildView(childViewHolder);
        initChildData(childViewHolder, childJson, index);
        return contentView;
    }

    /**
     * Applies the shared text sizes sp24 to sp32 and the Style colors to every view of one page;
     * nothing here reads question data.
     */
    private void initChildView(ChildViewHolder childViewHolder) {
        childViewHolder.tvParsemanTitle.setTextSize(sp24);
        childViewHolder.tvConsolidate.setTextSize(sp24);
        childViewHolder.tvGroup.setTextSize(sp28);
        childViewHolder.tvCurrentPos.setTextSize(sp28);
        childViewHolder.tvSumPos.setTextSize(sp28);
        childViewHolder.tvQuestionType.setTextSize(sp28);
        childViewHolder.tvCorrectAnswerTitle.setTextSize(sp28);
        childViewHolder.tvYourAnswerTitle.setTextSize(sp28);
        childViewHolder.tvParsemanName.setTextSize(sp28);

        childViewHolder.answerTextA.setTextSize(sp28);
        childViewHolder.answerTextB.setTextSize(sp28);
        childViewHolder.answerTextC.setTextSize(sp28);
        childViewHolder.answerTextD.setTextSize(sp28);
        childViewHolder.answerTextE.setTextSize(sp28);
        childViewHolder.answerTextF.setTextSize(sp28);
        childViewHolder.answerTextG.setTextSize(sp28);
        childViewHolder.answerTextJ.setTextSize(sp28);
        childViewHolder.answerTextH.setTextSize(sp28);
        childViewHolder.answerTextI.setTextSize(sp28);
        childViewHolder.answerTextK.setTextSize(sp28);
        childViewHolder.answerTextTrue.setTextSize(sp28);
        childViewHolder.answerTextFalse.setTextSize(sp28);
        childViewHolder.answerTextNo.setTextSize(sp28);

        childViewHolder.tvQuestionContent.setTextSize(sp30);
        childViewHolder.tvParsemanContent.setTextSize(sp30);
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

        childViewHolder.fragmentEoExercise.setBackgroundColor(Style.white1);
        childViewHolder.llQvContainer.setBackgroundColor(Style.white1);
        childViewHolder.tvParsemanName.setTextColor(Style.gray1);
        childViewHolder.tvParsemanTitle.setTextColor(Style.gray3);
        childViewHolder.tvParsemanContent.setTextColor(Style.gray1);
        childViewHolder.tvShoppingText.setTextColor(Style.gray1);
        childViewHolder.tvShoppingButton.setTextColor(Style.themeA1);
        // setFlags replaces every paint flag with the underline flag alone, which clears
        // anti-aliasing, so the next line turns it back on.
        childViewHolder.tvShoppingButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        childViewHolder.tvShoppingButton.getPaint().setAntiAlias(true);//抗锯齿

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
        childViewHolder.llShoppingLink.setBackgroundColor(Style.white1);

        // A layout manager that refuses vertical scrolling, so the note list does not scroll by
        // itself and moves only with the page around it.
        childViewHolder.ervNote.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    /**
     * Reads one page's JSON and fills its holder: title bar color, click listeners, counters,
     * question text, option rows, answer marks, teacher explanation, knowledge tags and notes. The
     * "data" object is expected to hold "question", "doexam" with "notearea" and "answerarea", and
     * "note" with "self" and "other".
     */
    private void initChildData(final ChildViewHolder childViewHolder, final String childJson, int viewPosition) {
        JSONObject jsonObject = JsonUtil.toJSONObject(childJson);
        JSONObject dataObj = jsonObject.getJSONObject("data");
        int cur_question_index = dataObj.getIntValue("cur_question_index");
        int group_size = dataObj.getInteger("group_size");
        int answerStatusCode = dataObj.getIntValue("answerStatusCode");
        JSONObject questionJson = dataObj.getJSONObject("question");
        String group_title = dataObj.getString("group_title");
        String question_type = dataObj.getString("question_type");
        final ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionJson, ExerQuestionsBean.class);
        JSONObject docExamJsonObject = dataObj.getJSONObject("doexam");
        String text_noselfnote = docExamJsonObject.getJSONObject("notearea").getString("text_noselfnote");
        JSONObject noteJsonObj = dataObj.getJSONObject("note");
        JSONObject selfnoteJsonObj = noteJsonObj.getJSONObject("self");
        NoteBean selfNoteBean = JsonUtil.toJSONObject(selfnoteJsonObj, NoteBean.class);

        // Per-question state kept by the activity, keyed by question id: "wstatus" and "favorite"
        // seed the click listener and the favorite icon.
        JSONObject submitDataObj = JsonUtil.toJSONObject(activity.getSubmitData(exerQuestionsBean.id));
        int wstatus = submitDataObj.getIntValue("wstatus");//疑难集
        boolean isFavorite = submitDataObj.getBooleanValue("favorite");//收藏

        // Title bar color by answer state: 0 white1, 1 green2, 2 red2; any other code keeps the
        // layout's own background.
        switch (answerStatusCode) {//按答案状态设置标题栏背景
            case 0:
                childViewHolder.llTitleContainer.setBackgroundColor(Style.white1);
                break;
            case 1:
                childViewHolder.llTitleContainer.setBackgroundColor(Style.green2);
                break;
            case 2:
                childViewHolder.llTitleContainer.setBackgroundColor(Style.red2);
                break;
        }
        //题目按钮点击事件
        ChildPagerClick click = new ChildPagerClick(childViewHolder, wstatus, isFavorite, exerQuestionsBean, selfNoteBean.c);
        // One listener serves every button of the page. It carries the page's own favorite and
        // wstatus state, and its onClick reacts only to the favorite, feedback and write-note ids;
        // answer rows fall to the default branch and are disabled by showParse anyway.
        childViewHolder.flFavorite.setOnClickListener(click);
        childViewHolder.flConsolidate.setOnClickListener(click);
        childViewHolder.linearAnswerA.setOnClickListener(click);
        childViewHolder.linearAnswerB.setOnClickListener(click);
        childViewHolder.linearAnswerC.setOnClickListener(click);
        childViewHolder.linearAnswerD.setOnClickListener(click);
        childViewHolder.linearAnswerE.setOnClickListener(click);
        childViewHolder.linearAnswerF.setOnClickListener(click);
        childViewHolder.linearAnswerG.setOnClickListener(click);
        childViewHolder.linearAnswerH.setOnClickListener(click);
        childViewHolder.linearAnswerI.setOnClickListener(click);
        childViewHolder.linearAnswerJ.setOnClickListener(click);
        childViewHolder.linearAnswerK.setOnClickListener(click);
        childViewHolder.linearAnswerTrue.setOnClickListener(click);
        childViewHolder.linearAnswerFalse.setOnClickListener(click);
        childViewHolder.linearAnswerNo.setOnClickListener(click);
        childViewHolder.tvShoppingButton.setOnClickListener(click);

        childViewHolder.ivWriteNote.setOnClickListener(click);
        childViewHolder.ivQuestion.setOnClickListener(click);

        childViewHolder.tvGroup.setText(group_title);
        // The index in the JSON starts at 0; cur_question_index + 1 + "" adds first and then
        // concatenates, so index 4 shows "5".
        childViewHolder.tvCurrentPos.setText(cur_question_index + 1 + "");
        // Shown next to the position, so a group of 10 reads "5" followed by "/10".
        childViewHolder.tvSumPos.setText("/" + group_size);
        childViewHolder.tvQuestionType.setText(question_type);
        // The icon is loaded asynchronously and tinted when ready; see refreshFavoriteImg.
        refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
        //图标着色
        CommonUtil.bindImgWithColor(questionUrl, Style.gray2, childViewHolder.ivQuestion);
        CommonUtil.bindImgWithColor(writenoteUrl, Style.green1, childViewHolder.ivWriteNote);
        //渲染题目html文字字符串
        SpannableStringBuilder spannableStringBuilder02 = builderText(exerQuestionsBean.c.c);
        // Question text may embed [img=url(w,h)] tags; builderText turns them into image spans,
        // and tapped images open the preview screen.
        childViewHolder.tvQuestionContent.setContent(spannableStringBuilder02);
        childViewHolder.tvQuestionContent.setOnImageClickListener(new ImageClickListener());
        //渲染ABCDEF
        initAnswerOptUI(exerQuestionsBean, childViewHolder);

        // The activity's parse record for this question supplies "a", passed on as the user's
        // answer, and "r", parsed as an int result code. Without a record "?" and 0 are used,
        // which shows the not-answered text and marks only the correct options.
        JSONObject parseAnswerBean = activity.getParseAnswer(exerQuestionsBean.id);
        if (parseAnswerBean != null) {
            String a = parseAnswerBean.getString("a");
            int r = Integer.parseInt(parseAnswerBean.getString("r"));
            showParse(a, r, childViewHolder, exerQuestionsBean, answerStatusCode);//显示解析
        } else {
            showParse("?", 0, childViewHolder, exerQuestionsBean, answerStatusCode);
        }

        // Titles of the correct-answer and your-answer rows come from the page JSON, not from
        // resources.
        JSONObject answerareaJson = docExamJsonObject.getJSONObject("answerarea");
        String text1 = answerareaJson.getString("text1");
        String text2 = answerareaJson.getString("text2");
        childViewHolder.tvCorrectAnswerTitle.setText(text1);
        childViewHolder.tvYourAnswerTitle.setText(text2);
        //显示正确答案中文
        String correctAnswer = "t".equals(exerQuestionsBean.a.a) ? exerQuestionsBean.a.opt.get(0).c : "?".equals(
                exerQuestionsBean.a.a) ? "不会" : "f".equals(exerQuestionsBean.a.a) ? "错" : "multiple".equals(exerQuestionsBean.t)
                ? exerQuestionsBean.a.a.replace(",", "、") : exerQuestionsBean.a.a;
        // Correct-answer text from the chained condition: "t" shows the text of the first option,
        // "?" and "f" show fixed words, a multiple-answer question turns commas into 、 so "A,C"
        // reads "A、C", and any other value is shown as it is.
        childViewHolder.tvCorrectAnswer.setText(correctAnswer);

        //加载讲解老师信息
        JSONObject parsemanJson = dataObj.getJSONObject("parseman");
        // The teacher block is optional; without "parseman" its views keep their layout defaults.
        // The portrait loads through Glide with the application context.
        if (parsemanJson != null) {
            String portrait = parsemanJson.getString("portrait");
            Glide.with(SkbApp.getmContext()).load(portrait).into(childViewHolder.ivParsemanHead);
            String name = parsemanJson.getString("name");
            childViewHolder.tvParsemanName.setText(name);
            String title = parsemanJson.getString("title");
            childViewHolder.tvParsemanTitle.setText(title);
        }
        //渲染并展示老师解析
        childViewHolder.tvParsemanContent.setText(exerQuestionsBean.p.c);
        // The plain text set just above is replaced by the span version built here.
        SpannableStringBuilder spannableStringBuilder01 = builderText(exerQuestionsBean.p.c);
        childViewHolder.tvParsemanContent.setContent(spannableStringBuilder01);
        childViewHolder.tvParsemanContent.setOnImageClickListener(new ImageClickListener());
        //有解析权限时显示解析，否则显示购买链接
        if (activity.isParsePermissions) {
            // Access to explanations is decided by the activity: with it the explanation shows and
            // the purchase row hides, without it the reverse.
            childViewHolder.llShoppingLink.setVisibility(View.GONE);
            childViewHolder.tvParsemanContent.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.llShoppingLink.setVisibility(View.VISIBLE);
            childViewHolder.tvParsemanContent.setVisibility(View.GONE);
        }

        //知识点处理
        String subject = Pdu.dp.get("p.user.setting.subject");
        // Knowledge-point names come from the array read via Pdu.dp under "p.point." plus the
        // user's subject setting. Wrapping it under "point" lets JsonUtil map it onto
        // KonwledgeModel; then each entry of the question's po list adds the name of every
        // PointBean whose key equals it, so names follow po order.
        String  k = "p.point." + subject;
        JSONArray jsonArray = Pdu.dp.getJsonArray(k);
        Map<String, Object> mPointMap = new HashMap<>();
        mPointMap.put("point", jsonArray);
        JSONObject json = new JSONObject(mPointMap);
        KonwledgeModel mKonwledgeModel = JsonUtil.toJSONObject(json, KonwledgeModel.class);
        List<String> pointNames = new ArrayList<>();
        for (String point : exerQuestionsBean.po) {//遍历知识点
            for (PointBean pb : mKonwledgeModel.point) {
                if (point.equals(pb.key)) {
                    pointNames.add(pb.name);
                }
            }
        }
        // Tags are drawn by PointLabelAdapter; an empty name list shows no tags.
        childViewHolder.tflPointLabel.setAdapter(new PointLabelAdapter(pointNames));

        // The note section title and the empty-note text both come from doexam.notearea.
        String notearea_title = docExamJsonObject.getJSONObject("notearea").getString("title");
        childViewHolder.tvNoteTitle.setText(notearea_title);
        // Each page gets its own note adapter, also kept in noteAdapterList.
        ExerNoteAdapter exerNoteAdapter = new ExerNoteAdapter(activity, exerQuestionsBean.id, text_noselfnote);
        noteAdapterList.add(exerNoteAdapter);
        childViewHolder.ervNote.setAdapter(exerNoteAdapter);
        //笔记数据
        JSONObject jsonObject2 = JsonUtil.toJSONObject(childJson);
        // The note list puts the page's own note first, flagged isSelf, then the other notes; only
        // the last note gets isEnd. When "more" is true an empty string is appended after them.
        // Example: own note plus two others with more true gives three NoteBeans, the third with
        // isEnd, followed by "".
        JSONObject dataObject = jsonObject2.getJSONObject("data");
        JSONObject note = dataObject.getJSONObject("note");
        List<NoteBean> otherNotes = note.getJSONArray("other").toJavaList(NoteBean.class);
        selfNoteBean.isSelf = true;
        otherNotes.add(0, selfNoteBean);
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < otherNotes.size(); i++) {
            NoteBean item = otherNotes.get(i);
            if (i == otherNotes.size() - 1) {
                item.isEnd = true;
            }
            list.add(item);
        }
        if (note.getBooleanValue("more")) {//还有更多笔记时追加一个空项
            list.add("");
        }
        exerNoteAdapter.addAll(list);
    }

    /**
     * 构建带有格式的文字，比如中间有[img=url(width,height)]
     */
    private SpannableStringBuilder builderText(String text) {
        // Turns text with [img=url(w,h)] tags into a span string: plain pieces are appended as
        // they are, and each tag is replaced by the five characters "[img]" covered by a
        // DraweeSpan that draws the image.
        List<String> textList = trimTextContent(text);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int pixel = DensityUtil.dp2px(activity, 0);
        for (int i = 0; i < textList.size(); i++) {
            String content = textList.get(i);

            if (content.startsWith("[img")) {
                int start = builder.length();
                builder.append("[img]");
                int end = builder.length();
                // Drops the five-character "[img=" prefix and the closing "]":
                // "[img=pic.png(300,200)]" leaves "pic.png(300,200)".
                String imgUrl = content.substring(5, content.length() - 1);
                // The size comes from the first "(digits,digits)" group; a tag without one
                // defaults to 100 by 100.
                Pattern pattern = Pattern.compile("\\(\\d+,\\d+\\)");
                Matcher m = pattern.matcher(imgUrl);
                String whexe = "";
                if (m.find()) {
                    whexe = m.group();
                }
                if (whexe.length() == 0) {
                    whexe = "(100,100)";
                }
                // Removes the size group from the url, then strips its brackets and splits it into
                // width and height.
                imgUrl = imgUrl.replace(whexe, "");
                whexe = whexe.substring(1, whexe.length() - 1);
                String[] whes = whexe.split(",");
                int width0 = Integer.parseInt(whes[0]);
                int height0 = Integer.parseInt(whes[1]);
                // The display width is twice the given width, capped at screentWidthNoPadding, and
                // the height follows the aspect ratio. Example: (300,200) gives ratio 1.5 and
                // width 600; with a 500 px cap the width is 500 and the height (int)(500 / 1.5) =
                // 333.
                float aspectRatio = width0 * 1.0f / height0;
                int width = width0 * 2;
                width = width < screentWidthNoPadding ? width : screentWidthNoPadding;
                int height = (int) (width / aspectRatio);

                DraweeSpan draweeSpan = new DraweeSpan.Builder(imgUrl, true)
                        .setLayout(width, height)
                        .setMargin(0, pixel, 0)//设置图片与文字之间距离
                        .build();

                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the placeholder
                // outside the span.
                builder.setSpan(draweeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.append(content);
            }
        }
        return builder;
    }

    /**
     * 斩断内容串中的图片字符（包括转行为换行符）
     */
    private List<String> trimTextContent(String text) {
        // Splits text into alternating text pieces and image tags. The non-greedy pattern matches
        // "[img=" followed by at least one character up to the first "]". Splitting with limit -1
        // keeps empty pieces, so n tags give n + 1 pieces and piece i is followed by tag i.
        List<String> strings = new ArrayList<>();
        List<String> picList = new ArrayList<>();
        Pattern picPattern = Pattern.compile("\\[img=..*?\\]");//匹配图片(非贪婪模式)
        Matcher m = picPattern.matcher(text);
        while (m.find()) {
            picList.add(m.group());
        }
        String[] splitContentStrings = text.split("\\[img=..*?\\]", -1);
        for (int i = 0; i < splitContentStrings.length; i++) {
            String item = splitContentStrings[i];
            char firstChar = '!';
            char lastChar = '!';
            if (!TextUtils.isEmpty(item)) {
                firstChar = item.charAt(0);
                // Non-empty pieces are padded with newlines so each image sits on its own line:
                // "ab[img=x]cd" yields "ab\n", "[img=x]" and "\ncd". The first piece gets no
                // leading newline and the last no trailing one; empty pieces stay empty.
                if (i > 0 && firstChar != '\n') {//非第一项且首位无换行符，要补上换行符
                    item = "\n" + item;
                }
                lastChar = item.charAt(item.length() - 1);
                if (i < splitContentStrings.length - 1 && lastChar != '\n') {//非最后项且末位无换行符，要补上换行符
                    item = item + "\n";
                }
            }
            strings.add(item);
            // The size check leaves the last piece, which has no tag after it, without an image.
            if (picList.size() > 0 && picList.size() > i) {
                strings.add(picList.get(i));
            }
        }
        if (picList.size() > 0 && splitContentStrings.length == 0) {
            for (int j = 0; j < picList.size(); j++) {
                strings.add(picList.get(j));
            }
        }
        return strings;
    }

    /**
     * 根据服务器传过来的选项设置隐藏显示&背景
     */
    private void initAnswerOptUI(ExerQuestionsBean exerQuestionsBean, ChildViewHolder childViewHolder) {
        //适配选项的背景
        Drawable background = DrawableUtil.generateDrawable(Style.white1, 1);
        // The two drawables, white1 and gray5, feed every row background through
        // DrawableUtil.newSelector, including the no-answer row.
        Drawable backgroundPressed = DrawableUtil.generateDrawable(Style.gray5, 1);
        childViewHolder.linearAnswerNo.setBackground(DrawableUtil.newSelector(background, backgroundPressed));
        // Only options listed in a.opt are shown. Each k maps to a fixed row and icon index: "A"
        // to "K" use 0 to 10, "t" uses 11 and "f" uses 12. A multiple-answer question takes
        // image_duoxuan_default, others image_default; a k outside these cases is ignored.
        for (int i = 0; i < exerQuestionsBean.a.opt.size(); i++) {
            ExerQuestionsBean.ABean.OptBean optBean = exerQuestionsBean.a.opt.get(i);
            switch (optBean.k) {
                case "A":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerA.setImageResource(image_duoxuan_default[0]);
                    } else {
                        childViewHolder.answerA.setImageResource(image_default[0]);
                    }
                    childViewHolder.answerTextA.setText(optBean.c);
                    childViewHolder.linearAnswerA.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerA.setBackground(DrawableUtil.newSelector(background, backgroundPressed));
                    break;
                case "B":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerB.setImageResource(image_duoxuan_default[1]);
                    } else {
                        childViewHolder.answerB.setImageResource(image_default[1]);
                    }
                    childViewHolder.answerTextB.setText(optBean.c);
                    childViewHolder.linearAnswerB.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerB.setBackground(DrawableUtil.newSelector(background, backgroundPressed));
                    break;
                case "C":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerC.setImageResource(image_duoxuan_default[2]);
                    } else {
                        childViewHolder.answerC.setImageResource(image_default[2]);
                    }
                    childViewHolder.answerTextC.setText(optBean.c);
                    childViewHolder.linearAnswerC.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerC.setBackground(DrawableUtil.newSelector(background, backgroundPressed));
                    break;
                case "D":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerD.setImageResource(image_duoxuan_default[3]);
                    } else {
                        childViewHolder.answerD.setImageResource(image_default[3]);
                    }
                    childViewHolder.answerTextD.setText(optBean.c);
                    childViewHolder.linearAnswerD.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerD.setBackground(DrawableUtil.newSelector(background, backgroundPressed));
                    break;
                case "E":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerE.setImageResource(image_duoxuan_default[4]);
                    } else {
                        childViewHolder.answerE.setImageResource(image_default[4]);
                    }
                    childViewHolder.answerTextE.setText(optBean.c);
                    childViewHolder.linearAnswerE.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerE.setBackground(DrawableUtil.newSelector(background, backgroundPressed));
                    break;
                case "F":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerF.setImageResource(image_duoxuan_default[5]);
                    } else {
                        childViewHolder.answerF.setImageResource(image_default[5]);
                    }
                    childViewHolder.answerTextF.setText(optBean.c);
                    childViewHolder.linearAnswerF.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerF.setBackground(DrawableUtil.newSelector(background, backgroundPressed));
                    break;
                case "G":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerG.setImageResource(image_duoxuan_default[6]);
                    } else {
                        childViewHolder.answerG.setImageResource(image_default[6]);
                    }
                    childViewHolder.answerTextG.setText(optBean.c);
                    childViewHolder.linearAnswerG.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerG.setBackground(DrawableUtil.newSelector(background, backgroundPressed));
                    break;
                case "H":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerH.setImageResource(image_duoxuan_default[7]);
                    } else {
                        childViewHolder.answerH.setImageResource(image_default[7]);
                    }
                    childViewHolder.answerTextH.setText(optBean.c);
                    childViewHolder.linearAnswerH.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerH.setBackground(DrawableUtil.newSelector(background, backgroundPressed));
                    break;
                case "I":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerI.setImageResource(image_duoxuan_default[8]);
                    } else {
                        childViewHolder.answerI.setImageResource(image_default[8]);
                    }
                    childViewHolder.answerTextI.setText(optBean.c);
                    childViewHolder.linearAnswerI.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerI.setBackground(DrawableUtil.newSelector(background, backgroundPressed));
                    break;
                case "J":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerJ.setImageResource(image_duoxuan_default[9]);
                    } else {
                        childViewHolder.answerJ.setImageResource(image_default[9]);
                    }
                    childViewHolder.answerTextJ.setText(optBean.c);
                    childViewHolder.linearAnswerJ.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerJ.setBackground(DrawableUtil.newSelector(background, backgroundPressed));
                    break;
                case "K":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerK.setImageResource(image_duoxuan_default[10]);
                    } else {
                        childViewHolder.answerK.setImageResource(image_default[10]);
                    }
                    childViewHolder.answerTextK.setText(optBean.c);
                    childViewHolder.linearAnswerK.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerK.setBackground(DrawableUtil.newSelector(background, backgroundPressed));
                    break;
                case "t":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerTrue.setImageResource(image_duoxuan_default[11]);
                    } else {
                        childViewHolder.answerTrue.setImageResource(image_default[11]);
                    }
                    childViewHolder.answerTextTrue.setText(optBean.c);//对
                    childViewHolder.linearAnswerTrue.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerTrue.setBackground(DrawableUtil.newSelector(background, backgroundPressed));
                    break;
                case "f":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerFalse.setImageResource(image_duoxuan_default[12]);
                    } else {
                        childViewHolder.answerFalse.setImageResource(image_default[12]);
                    }
                    childViewHolder.answerTextFalse.setText(optBean.c);//错
                    childViewHolder.linearAnswerFalse.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerFalse.setBackground(DrawableUtil.newSelector(background, backgroundPressed));
                    break;
            }
        }
    }

    /***
     * 打开纠错
     */
    private void openErrorCorrectionActivity(String qid) {
        // Opens the correction screen for one question, passing the activity's unit and correction
        // data along with the id.
        Intent intent = new Intent(activity, ErrorCorrectionActivity.class);
        intent.putExtra("unit", activity.unit);
        intent.putExtra("qId", qid);
        intent.putExtra("correction", activity.correctionData);
        activity.startActivity(intent);
    }

    /**
     * 显示解析：禁用选项，标出正确答案，作答错误时标出所选选项
     */
    public void showParse(String pos, int resultCodeData, ChildViewHolder viewHolder, ExerQuestionsBean exerQuestionsBean, int
            answerStatusCode) {
        // Steps in order: write the user's answer text, disable every option row, reveal the
        // explanation and note sections, then stop if there is no question bean, since marking the
        // icons needs its answer.
        setYourAnswerText(pos, viewHolder.tvYourAnswer, exerQuestionsBean, answerStatusCode);
        viewHolder.linearAnswerA.setEnabled(false);
        viewHolder.linearAnswerB.setEnabled(false);
        viewHolder.linearAnswerC.setEnabled(false);
        viewHolder.linearAnswerD.setEnabled(false);
        viewHolder.linearAnswerE.setEnabled(false);
        viewHolder.linearAnswerF.setEnabled(false);
        viewHolder.linearAnswerG.setEnabled(false);
        viewHolder.linearAnswerH.setEnabled(false);
        viewHolder.linearAnswerI.setEnabled(false);
        viewHolder.linearAnswerJ.setEnabled(false);
        viewHolder.linearAnswerK.setEnabled(false);

        //不会
        viewHolder.linearAnswerNo.setEnabled(false);
        //对错
        viewHolder.linearAnswerTrue.setEnabled(false);
        viewHolder.linearAnswerFalse.setEnabled(false);

        viewHolder.llBottomParse.setVisibility(View.VISIBLE);

        viewHolder.llBottomNote.setVisibility(View.VISIBLE);

        if (exerQuestionsBean == null) {
            return;
        }

        // Every key of the comma-separated correct answer gets its correct icon: "A,C" marks rows
        // A and C.
        if ("multiple".equals(exerQuestionsBean.t)) {//多选题
            String[] answers = exerQuestionsBean.a.a.split(",");
            for (int i = 0; i < answers.length; i++) {
                String str = answers[i];
                switch (str) {
                    case "A":
                        viewHolder.answerA.setImageResource(image_duoxuan_true[0]);
                        break;
                    case "B":
                        viewHolder.answerB.setImageResource(image_duoxuan_true[1]);
                        break;
                    case "C":
                        viewHolder.answerC.setImageResource(image_duoxuan_true[2]);
                        break;
                    case "D":
                        viewHolder.answerD.setImageResource(image_duoxuan_true[3]);
                        break;
                    case "E":
                        viewHolder.answerE.setImageResource(image_duoxuan_true[4]);
                        break;
                    case "F":
                        viewHolder.answerF.setImageResource(image_duoxuan_true[5]);
                        break;
                    case "G":
                        viewHolder.answerG.setImageResource(image_duoxuan_true[6]);
                        break;
                    case "H":
                        viewHolder.answerH.setImageResource(image_duoxuan_true[7]);
                        break;
                    case "I":
                        viewHolder.answerI.setImageResource(image_duoxuan_true[8]);
                        break;
                    case "J":
                        viewHolder.answerJ.setImageResource(image_duoxuan_true[9]);
                        break;
                    case "K":
                        viewHolder.answerK.setImageResource(image_duoxuan_true[10]);
                        break;
                    case "t":
                        viewHolder.answerTrue.setImageResource(image_duoxuan_true[11]);
                        break;
                    case "f":
                        viewHolder.answerFalse.setImageResource(image_duoxuan_true[12]);
                        break;
                }
            }
        } else {//单选
            // A single-answer question marks just the option whose key equals the correct answer.
            switch (exerQuestionsBean.a.a) {
                case "A":
                    viewHolder.answerA.setImageResource(image_true[0]);
                    break;
                case "B":
                    viewHolder.answerB.setImageResource(image_true[1]);
                    break;
                case "C":
                    viewHolder.answerC.setImageResource(image_true[2]);
                    break;
                case "D":
                    viewHolder.answerD.setImageResource(image_true[3]);
                    break;
                case "E":
                    viewHolder.answerE.setImageResource(image_true[4]);
                    break;
                case "F":
                    viewHolder.answerF.setImageResource(image_true[5]);
                    break;
                case "G":
                    viewHolder.answerG.setImageResource(image_true[6]);
                    break;
                case "H":
                    viewHolder.answerH.setImageResource(image_true[7]);
                    break;
                case "I":
                    viewHolder.answerI.setImageResource(image_true[8]);
                    break;
                case "J":
                    viewHolder.answerJ.setImageResource(image_true[9]);
                    break;
                case "K":
                    viewHolder.answerK.setImageResource(image_true[10]);
                    break;
                case "t":
                    viewHolder.answerTrue.setImageResource(image_true[11]);
                    break;
                case "f":
                    viewHolder.answerFalse.setImageResource(image_true[12]);
                    break;
            }
        }

        // Result code 2 also marks the user's picks. For a multiple-answer question each picked
        // key found in the correct set gets the picked-and-correct icon and any other pick the
        // wrong icon, while correct keys not picked keep the mark set above: correct "A,C" with
        // answer "A,B" leaves A picked-and-correct, B wrong and C correct.
        if (resultCodeData == 2) {//作答错误时标出所选选项
            if ("multiple".equals(exerQuestionsBean.t)) {//多选
                String[] answers = exerQuestionsBean.a.a.split(",");
                List<String> list = Arrays.asList(pos.split(","));
                for (int i = 0; i < list.size(); i++) {
                    String str = list.get(i);

                    boolean isContain = false;

                    for (int j = 0; j < answers.length; j++) {
                        if (str.equals(answers[j])) {
                            isContain = true;
                        }
                    }
                    switch (str) {
                        case "A":
                            viewHolder.answerA.setImageResource(isContain ? image_duoxuan_tAndf[0] : image_duoxuan_false[0]);//选对选错
                            break;
                        case "B":
                            viewHolder.answerB.setImageResource(isContain ? image_duoxuan_tAndf[1] : image_duoxuan_false[1]);
                            break;
                        case "C":
                            viewHolder.answerC.setImageResource(isContain ? image_duoxuan_tAndf[2] : image_duoxuan_false[2]);
                            break;
                        case "D":
                            viewHolder.answerD.setImageResource(isContain ? image_duoxuan_tAndf[3] : image_duoxuan_false[3]);
                            break;
                        case "E":
                            viewHolder.answerE.setImageResource(isContain ? image_duoxuan_tAndf[4] : image_duoxuan_false[4]);
                            break;
                        case "F":
                            viewHolder.answerF.setImageResource(isContain ? image_duoxuan_tAndf[5] : image_duoxuan_false[5]);
                            break;
                        case "G":
                            viewHolder.answerG.setImageResource(isContain ? image_duoxuan_tAndf[6] : image_duoxuan_false[6]);
                            break;
                        case "H":
                            viewHolder.answerH.setImageResource(isContain ? image_duoxuan_tAndf[7] : image_duoxuan_false[7]);
                            break;
                        case "I":
                            viewHolder.answerI.setImageResource(isContain ? image_duoxuan_tAndf[8] : image_duoxuan_false[8]);
                            break;
                        case "J":
                            viewHolder.answerJ.setImageResource(isContain ? image_duoxuan_tAndf[9] : image_duoxuan_false[9]);
                            break;
                        case "K":
                            viewHolder.answerK.setImageResource(isContain ? image_duoxuan_tAndf[10] : image_duoxuan_false[10]);
                            break;
                        case "t":
                            viewHolder.answerTrue.setImageResource(isContain ? image_duoxuan_tAndf[11] : image_duoxuan_false[11]);
                            break;
                        case "f":
                            viewHolder.answerFalse.setImageResource(isContain ? image_duoxuan_tAndf[12] : image_duoxuan_false[12]);
                            break;
                    }
                }
            } else {//单选
                // For a single-answer question the picked option's icon becomes the wrong icon;
                // the correct option keeps its mark.
                switch (pos) {
                    case "A":
                        viewHolder.answerA.setImageResource(image_false[0]);
                        break;
                    case "B":
                        viewHolder.answerB.setImageResource(image_false[1]);
                        break;
                    case "C":
                        viewHolder.answerC.setImageResource(image_false[2]);
                        break;
                    case "D":
                        viewHolder.answerD.setImageResource(image_false[3]);
                        break;
                    case "E":
                        viewHolder.answerE.setImageResource(image_false[4]);
                        break;
                    case "F":
                        viewHolder.answerF.setImageResource(image_false[5]);
                        break;
                    case "G":
                        viewHolder.answerG.setImageResource(image_false[6]);
                        break;
                    case "H":
                        viewHolder.answerH.setImageResource(image_false[7]);
                        break;
                    case "I":
                        viewHolder.answerI.setImageResource(image_false[8]);
                        break;
                    case "J":
                        viewHolder.answerJ.setImageResource(image_false[9]);
                        break;
                    case "K":
                        viewHolder.answerK.setImageResource(image_false[10]);
                        break;
                    case "t":
                        viewHolder.answerTrue.setImageResource(image_false[11]);
                        break;
                    case "f":
                        viewHolder.answerFalse.setImageResource(image_false[12]);
                        break;
                }
            }
        }
    }

    public void setYourAnswerText(String pos, TextView textView, ExerQuestionsBean exerQuestionsBean, int
            answerStatusCode) {
        // Text for the user's answer: "t" shows the text of the option whose k is "t" (the last
        // such option wins), "f" and "?" show fixed words, and anything else is shown with commas
        // turned into 、, so "A,B" reads "A、B".
        if ("t".equals(pos)) {//正确选项 exerQuestionsBean.a.opt 中有t字段，就取其内容
            for (ExerQuestionsBean.ABean.OptBean opt : exerQuestionsBean.a.opt) {
                if ("t".equals(opt.k)) {
                    textView.setText(opt.c);
                }
            }
        } else if ("f".equals(pos)) {//错误选项
            textView.setText("错");
        } else if ("?".equals(pos)) {//未作答
            if (answerStatusCode == 0) {
                textView.setText("未作答");
            } else {
                textView.setText("未作答");
            }

        } else {//ABCD
            textView.setText(pos.replace(",", "、"));
        }
    }

    /***
     * 打开笔记
     */
    private void openWriteNoteActivity(String qid, String noteContent) {
        // Opens the note editor with the page's own note text. It is started from the activity
        // with request code 7, so the result reaches the activity, not this fragment.
        Intent intent = new Intent(activity, WriteNoteActivity.class);
        intent.putExtra("unit", activity.unit);
        intent.putExtra("qId", qid);
        intent.putExtra("noteContent", noteContent);
        activity.startActivityForResult(intent, 7);
    }

    /***
     * 收藏
     */
    private void changeFavoriteIcon(boolean isFavorite, String questionId) {
        // Saves the favorite flag through the activity; the status argument is passed as 0 here.
        activity.setSubmitData(questionId, null, isFavorite, 0);
    }

    /**
     * 刷新收藏图标
     */
    private void refreshFavoriteImg(final boolean isFavorite, final ImageView imageView) {
        // Chooses the active or plain icon url, loads it as a bitmap with the application context,
        // then tints it yellow1 for a favorite and gray2 otherwise. The load is asynchronous, so
        // the icon changes only when the bitmap arrives.
        String url = isFavorite ? favoriteActiveUrl : favoriteUrl;
        Glide.with(SkbApp.getmContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Drawable dr1 = DrawableUtil.bitmap2drawable(resource);
                dr1 = DrawableUtil.tintDrawable(dr1, isFavorite ? Style.yellow1 : Style.gray2);//图标着色
                imageView.setImageDrawable(dr1);
            }
        });
    }

    /***
     * 疑难
     */
    private void changeWstatus(int newWstatus, String questionId, boolean isFavorite) {
        // Saves a new status through the activity together with the current favorite flag.
        activity.setSubmitData(questionId, null, isFavorite, newWstatus);
    }

    /**
     * 点击事件监听
     */
    public class ChildPagerClick implements View.OnClickListener {
        /**
         * Per-page state captured when the page is built; isFavorite is flipped on each favorite
         * tap so repeated taps alternate.
         */
        private ChildViewHolder childViewHolder;
        private int wstatus;
        private boolean isFavorite;
        private ExerQuestionsBean exerQuestionsBean;
        private String noteContent;

        /**
         * 题目按钮点击事件
         */
        public ChildPagerClick(ChildViewHolder childViewHolder, int wstatus, boolean isFavorite, ExerQuestionsBean exerQuestionsBean,
                               String noteContent) {
            this.childViewHolder = childViewHolder;
            this.wstatus = wstatus;
            this.isFavorite = isFavorite;
            this.exerQuestionsBean = exerQuestionsBean;
            this.noteContent = noteContent;

            // Adds one empty list per listener to the fragment-wide multipleAnswerListOfList, so
            // its entries follow page build order.
            List<String> list = new ArrayList<>();
            multipleAnswerListOfList.add(list);
        }

        @Override
        public void onClick(View v) {
            // Favorite tap: flip the flag, refresh the icon, then save it. The feedback icon opens
            // the correction screen and the note icon the note editor; every other id does
            // nothing.
            switch (v.getId()) {
                case R.id.fl_favorite://收藏
                    isFavorite = !isFavorite;
                    refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
                    changeFavoriteIcon(isFavorite, exerQuestionsBean.id);//保存题目收藏状态
                    break;
                case R.id.iv_question://疑问
                    openErrorCorrectionActivity(exerQuestionsBean.id);
                    break;
                case R.id.iv_write_note://笔记
                    openWriteNoteActivity(exerQuestionsBean.id, noteContent);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 知识点适配器
     */
    public class PointLabelAdapter extends TagAdapter<String> {

        public PointLabelAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            // A new text view per tag, sized through SkbApp.style.fontsize(24, false) and drawn on
            // the tag_bg background.
            TextView textTag = new TextView(activity);
            int textSize = SkbApp.style.fontsize(24, false);
            textTag.setTextSize(textSize);
            //直接设置颜色值
            textTag.setTextColor(Style.gray1);
            //直接设置View的背景图片
            textTag.setBackgroundResource(R.drawable.tag_bg);
            textTag.setText(s);
            return textTag;
        }
    }

    /**
     * 点击图片
     */
    private class ImageClickListener implements DraweeTextView.ImageClickListener {
        @Override
        public void onImageClick(View view, String url, String[] imageUrls, int position) {
            // Opens the preview with only the tapped image url; the other urls and the position
            // are not passed on.
            Intent intent = new Intent(activity, BigImagePreviewActivity.class);
            intent.putExtra("imageUrl", url);
            startActivity(intent);
        }
    }

    /**
     * 材料可拖动布局
     */
    private class StackViewTouchListener implements View.OnTouchListener {

        /**
         * Touch state: DownY and lastY hold raw screen Y values, and mClickState stays true while
         * the finger has not moved mClickLimitValue px from where it went down.
         */
        private float dY = 0;
        private View mStackView;
        private float DownY = 0;
        private int lastY = 0;
        private boolean mClickState;
        private int mClickLimitValue;

        StackViewTouchListener(View stackView, int clickLimit) {
            this.mStackView = stackView;
            this.mClickLimitValue = clickLimit;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // ACTION_DOWN starts a possible click and records the finger position, ACTION_MOVE
            // either keeps the click or resizes the material area, and ACTION_UP or ACTION_CANCEL
            // fires performClick if the gesture stayed a click.
            float RawY = event.getRawY();
            int y = (int) event.getRawY();
            int status = event.getAction();
            switch (status) {
                case MotionEvent.ACTION_DOWN:
                    mClickState = true;
                    DownY = RawY;
                    dY = mStackView.getY() - event.getRawY();
                    lastY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int dy = y - lastY;
                    // Until the finger strays mClickLimitValue px from the touch-down point the
                    // gesture is still a click; after that it stays a drag until the next
                    // ACTION_DOWN.
                    if (Math.abs(RawY - DownY) < mClickLimitValue && mClickState) {
                        mClickState = true;
                    } else {
                        mClickState = false;
                        // Each move changes the material area's height by the Y change since the
                        // last event, clamped between 100 px and 60 percent of the screen.
                        // Example: at 500 px a 30 px downward move gives 530; on a 2000 px screen
                        // the height never passes 1200.
                        ViewGroup.LayoutParams lp2 = fl_material_container.getLayoutParams();
                        lp2.height = fl_material_container.getHeight() + dy;

                        if (lp2.height < 100) {
                            lp2.height = 100;
                        } else if (lp2.height > screenHeightPercent6) {
                            lp2.height = screenHeightPercent6;
                        }
                        fl_material_container.setLayoutParams(lp2);
                    }
                    // lastY advances on every move, even during the click phase, so the first drag
                    // step uses only the change since the previous event.
                    lastY = y;
                    return true;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (mClickState) {
                        // A gesture that never became a drag is turned into a click on the handle.
                        mStackView.performClick();
                    }
                    break;
                default:
                    // Other actions are not consumed. Returning true for ACTION_DOWN matters: a
                    // touch listener that returns false there receives no further events of the
                    // gesture.
                    return false;
            }
            return true;
        }
    }
    /**
     * Lookups for one built page, filled by genChildView; the answer fields come in triples of
     * icon, text and row for keys "A" to "K" and for "t" and "f".
     */
    class ChildViewHolder {
        FrameLayout fragmentEoExercise;
        LinearLayout llQvContainer;
        TextView tvGroup;
        TextView tvCurrentPos;
        TextView tvSumPos;
        DraweeTextView tvQuestionContent;

        LinearLayout llOrder;
        FrameLayout flConsolidate;
        FrameLayout flFavorite;
        View underline;
        ImageView ivFavorite;

        TextView tvQuestionType;
        TextView tvConsolidate;
        View underline2;

        ImageView answerA;
        TextView answerTextA;
        LinearLayout linearAnswerA;
        ImageView answerB;
        TextView answerTextB;
        LinearLayout linearAnswerB;
        ImageView answerC;
        TextView answerTextC;
        LinearLayout linearAnswerC;
        View underline3;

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
        View underline4;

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
        LinearLayout linearChoiceQuestion;
        LinearLayout trueOrFalseQuestions;
        View underline5;

        ImageView answerTrue;
        TextView answerTextTrue;
        LinearLayout linearAnswerTrue;
        ImageView answerFalse;
        TextView answerTextFalse;
        LinearLayout linearAnswerFalse;
        View underline6;

        TextView answerTextNo;
        LinearLayout linearAnswerNo;
        View answerLine;
        View underline7;
        View middleWhiteSpace;//---------------小间隔
        View bottomWhiteSpace;
        TextView tvCorrectAnswerTitle;
        TextView tvCorrectAnswer;
        TextView tvYourAnswerTitle;
        TextView tvYourAnswer;
        TextView tvShoppingText;
        TextView tvShoppingButton;

        TextView tvParsemanTitle;

        DraweeTextView tvParsemanContent;
        LinearLayout llParseAnswerBg;//---------------整行背景
        LinearLayout llBottomParse;

        ImageView ivParsemanHead;
        TextView tvParsemanName;//老师名字

        ImageView ivQuestion;

        ImageView ivWriteNote;

        TextView tvNoteTitle;//笔记标题
        TagFlowLayout tflPointLabel;//知识点
        LinearLayout llBottomNote;

        EasyRecyclerView ervNote;

        LinearLayout llShoppingLink;
        LinearLayout llTitleContainer;
        ScrollView scroll_view;
    }
}
