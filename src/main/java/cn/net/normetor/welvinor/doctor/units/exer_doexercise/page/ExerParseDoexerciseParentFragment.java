/*
 * Shows one group of exercise questions in review mode, with the correct answers marked, the
 * user's own answer, the explanation, knowledge-point tags and notes. Each page is built from one
 * entry of the "uiList" JSON array passed in at creation. Optional "qdInfo" material tabs sit
 * above the pages in a container that the user can resize by dragging. Pages are built lazily: a
 * few are built at bind time, and one more is added each time the pager comes to rest on a new
 * page. Per-question state (wstatus, favorite, the submitted answer) is read from and written back
 * to the host activity through getSubmitData/setSubmitData.
 */
package cn.net.normetor.welvinor.doctor.units.exer_doexercise.page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.ExerCommonBean;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.NoteBean;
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
 * 练习服务解析&没做的父Fragment
 */
public class ExerParseDoexerciseParentFragment extends ExerParseBaseFragment {

  /**
   * Bundle key for the JSON string that holds "uiList" and, optionally, "qdInfo"; it is read back
   * into mParam1 in onCreate.
   */
  private static final String ARG_PARAM1 = "param1";  //传递的json数据
  /**
   * Bundle key for the page index to open; initData uses it only when activity.qd_position is at
   * least 0.
   */
  private static final String ARG_PARAM2 = "param2";  //记录位置
  /**
   * Target child page index, read in onCreate; initData uses it to size the first render batch and
   * to pick the page to jump to.
   */
  private int id_position; //记录位置

  /**
   * The raw JSON from the arguments; initData parses it twice, once for uiList and once for
   * qdInfo.
   */
  private String mParam1;    //数据
  private View mView;
  private LinearLayout llPageContent;
  private FrameLayout flContainer;
  private FrameLayout flLoading;
  private LinearLayout buttom_tuodong;
  public  ExerChildViewPager vpChildContent;
  private TabLayout material_tablayout;
  private FrameLayout fl_material_container;
  private WrapHeightViewPager material_viewpager;

  private View tablayout_underline;
  private FrameLayout tablayout_container;

  /**
   * Single-choice icons before any marking, indexed A=0 through K=10, then "t"=11 and "f"=12, the
   * same layout that initAnswerOptUI and showParse use for every icon array.
   */
  private int[] image_default = {
      R.drawable.answer_a,R.drawable.answer_b,R.drawable.answer_c,R.drawable.answer_d,
      R.drawable.answer_e, R.drawable.answer_f,R.drawable.answer_g,R.drawable.answer_h,
      R.drawable.answer_i,R.drawable.answer_j,R.drawable.answer_k,R.drawable.npd_1,
      R.drawable.npd_2
  };

  /**
   * Single-choice icons for the correct option, with the same index layout as image_default (A..K
   * = 0..10, t = 11, f = 12).
   */
  private int[] image_true = {
      R.drawable.r_1,R.drawable.r_2,R.drawable.r_3,R.drawable.r_4,
      R.drawable.r_5, R.drawable.r_6,R.drawable.r_7,R.drawable.r_8,
      R.drawable.r_9,R.drawable.r_10,R.drawable.r_11,R.drawable.rpd_1,
      R.drawable.rpd_2
  };

  /**
   * Single-choice icons for a wrongly chosen option, used only when the stored result r is 0.
   */
  private int[] image_false = {
      R.drawable.w_1,R.drawable.w_2,R.drawable.w_3,R.drawable.w_4,
      R.drawable.w_5, R.drawable.w_6,R.drawable.w_7,R.drawable.w_8,
      R.drawable.w_9,R.drawable.w_10,R.drawable.w_11,R.drawable.wpd_1,
      R.drawable.wpd_2
  };

  /**
   * Multiple-choice icons for a chosen option that is not in the correct set.
   */
  private int[] image_duoxuan_false = {
      R.drawable.dc_1,R.drawable.dc_2,R.drawable.dc_3,R.drawable.dc_4,
      R.drawable.dc_5, R.drawable.dc_6,R.drawable.dc_7,R.drawable.dc_8,
      R.drawable.dc_9,R.drawable.dc_10,R.drawable.dc_11
  };
  /**
   * Multiple-choice icons for a chosen option that is also in the correct set; showParse puts them
   * over the correct-answer icon when r is 0.
   */
  private int[] image_duoxuan_tAndf = {
      R.drawable.ddc_1,R.drawable.ddc_2,R.drawable.ddc_3,R.drawable.ddc_4,
      R.drawable.ddc_5, R.drawable.ddc_6,R.drawable.ddc_7,R.drawable.ddc_8,
      R.drawable.ddc_9,R.drawable.ddc_10,R.drawable.ddc_11
  };

  /**
   * Multiple-choice icons for the options in the correct answer set, applied by showParse before
   * any wrong choices are marked.
   */
  private int[] image_duoxuan_true = {
      R.drawable.dr_1,R.drawable.dr_2,R.drawable.dr_3,R.drawable.dr_4,
      R.drawable.dr_5, R.drawable.dr_6,R.drawable.dr_7,R.drawable.dr_8,
      R.drawable.dr_9,R.drawable.dr_10,R.drawable.dr_11

  };
  /**
   * Multiple-choice icons for the unmarked state, set by initAnswerOptUI when the question type is
   * "multiple".
   */
  private int[] image_duoxuan_default = {
      R.drawable.dn_1,R.drawable.dn_2,R.drawable.dn_3,R.drawable.dn_4,
      R.drawable.dn_5, R.drawable.dn_6,R.drawable.dn_7,R.drawable.dn_8,
      R.drawable.dn_9,R.drawable.dn_10,R.drawable.dn_11

  };

  /**
   * Child pages built so far, in page order; they go to childPagerAdapter, and loadNextPage
   * compares its size with listChildData to find the next page to build.
   */
  private List<View> listChildView = new ArrayList<>(); //子view
  /**
   * One JSON string per uiList entry, so its size is the total number of child pages that can be
   * built.
   */
  private List<String> listChildData; //子数据
  /**
   * Updated in onPageSelected; it is public, so other code can read which child page is showing.
   */
  public int curChildPagerPos = 0;  //记录当前页码
  /**
   * The page that was current before the last onPageSelected; only that listener writes it.
   */
  private int lastChildPagePos = 0;   //记录上一页码

  /**
   * Consolidate-button labels, cached from the first page whose JSON supplies them;
   * refreshConsolidateText shows text1 for wstatus 1 and text2 for wstatus 3.
   */
  private String btn_consolidate_text1;
  private String btn_consolidate_text2;
  /**
   * Created once in initData; after that, loadNextPage reuses it through setData and
   * notifyDataSetChanged.
   */
  private ExerciseChildPagerAdapter childPagerAdapter;
  private JSONArray uiList;
  /**
   * One note adapter per built page, in build order; they are only added here.
   */
  private List<ExerNoteAdapter> noteAdapterList = new ArrayList<>();
  /**
   * Text views of the material tabs, kept so that refreshFontSize can resize them with the
   * question text.
   */
  private List<DraweeTextView> tvMaterialContentList = new ArrayList<>();

  /**
   * Height of the material container after its first layout; it is capped at 40% of the screen
   * height right after it is measured.
   */
  private int flMaterialContainerInitHeight;
  /**
   * Set to true in onCreate once the arguments have been read.
   */
  protected boolean isCreate = false;
  private String favoriteActiveUrl;
  private String favoriteUrl;
  private String questionUrl;
  private String writenoteUrl;
  /**
   * Text sizes copied from the host activity in initView; the *dynamic pair is read again in
   * refreshFontSize so that a font change reaches pages that are already built.
   */
  private int sp24;
  private int sp28;
  private int sp30;
  private int sp32;
  private int sp30dynamic;
  private int sp28dynamic;
  /**
   * Last page for which the idle callback already ran loadNextPage; it keeps repeated idle events
   * on the same page from building more pages.
   */
  private int tempChildPagePos=0;

  /**
   * Gets one empty list for each ChildPagerClick that is created, so its entries line up with the
   * built pages in creation order.
   */
  private  List<List<String>> multipleAnswerListOfList = new ArrayList<>();//多选答案记录

  /**
   * Factory that stores the JSON and the page index in the arguments Bundle, so that onCreate can
   * read them back when the fragment is recreated.
   */
  public static ExerParseDoexerciseParentFragment newInstance(String param1,int param2) {
    ExerParseDoexerciseParentFragment fragment = new ExerParseDoexerciseParentFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1,param1);
    args.putInt(ARG_PARAM2,param2);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments, mParam1 stays null and id_position stays 0; initData parses mParam1.
    if (getArguments() != null) {
      mParam1 = getArguments().getString(ARG_PARAM1);
      id_position = getArguments().getInt(ARG_PARAM2);
    }
    isCreate=true;
  }

  /**
   * Inflates the page shell, caches its views and applies the style colors; the child pages are
   * built later, in startBindData.
   */
  @Override
  protected View getSuccessView() {
    mView = View.inflate(activity, R.layout.fragment_exer_doexercise_parent,null);
    llPageContent = (LinearLayout) mView.findViewById(R.id.ll_page_content);
    flContainer = (FrameLayout) mView.findViewById(R.id.fl_container);
    flLoading = (FrameLayout) mView.findViewById(R.id.fl_loading);
    buttom_tuodong = (LinearLayout) mView.findViewById(R.id.buttom_tuodong);
    vpChildContent = (ExerChildViewPager) mView.findViewById(R.id.vp_child_content);
    material_tablayout = (TabLayout) mView.findViewById(R.id.material_tablayout);
    material_viewpager = (WrapHeightViewPager) mView.findViewById(R.id.material_viewpager);
    fl_material_container = (FrameLayout) mView.findViewById(R.id.fl_material_container);

    tablayout_underline = (View) mView.findViewById(R.id.tablayout_underline);
    tablayout_container = (FrameLayout) mView.findViewById(R.id.tablayout_container);
    //flLoading
    flLoading.setBackgroundColor(SkbApp.style.white1);
    //flcontainer
    flContainer.setBackgroundColor(SkbApp.style.white1);

    //tablayout
    material_tablayout.setBackgroundColor(SkbApp.style.white1);
    // Unselected tabs use gray1 and the selected tab uses themeA1; the custom tab views set in
    // initData draw their own colors on top of this.
    material_tablayout.setTabTextColors(
        SkbApp.style.gray1,
        SkbApp.style.themeA1
    );
    material_tablayout.setSelectedTabIndicatorColor(SkbApp.style.themeA1);

    //tablayout_container
    tablayout_container.setBackgroundColor(SkbApp.style.white1);
    //tablayout 下的线
    tablayout_underline.setBackgroundColor(SkbApp.style.gray4);

    //fl_material_container
    fl_material_container.setBackgroundColor(SkbApp.style.gray5);
    return mView;
  }

  /**
   * Builds the content at most once: isDataInitiated becomes true at the end, so later calls do
   * nothing, and the fragment must still be added.
   */
  @Override
  public void startBindData() {
    if(isViewInitiated && isStartBindData && !isDataInitiated && isAdded()) {
      // The content is hidden and the loading frame shown while the views are built; both run on
      // the calling thread, and the order is swapped back at the end.
      llPageContent.setVisibility(View.INVISIBLE);
      flLoading.setVisibility(View.VISIBLE);
      // initView must run before initData, because initData's builderText reads
      // screentWidthNoPadding and its tab loop calls getTabAt on tabs that setupWithViewPager
      // created here.
      initView();
      initData();
      flLoading.setVisibility(View.INVISIBLE);
      llPageContent.setVisibility(View.VISIBLE);
      isDataInitiated = true;
    }
  }
  //初始化view对象
  private int screentWidthNoPadding;//每行展示的内容去除左右12dp边距的最大宽度
  /**
   * Screen-height limits for the material container: 60% is the drag maximum and 40% is the cap on
   * its first height.
   */
  private int screenHeightPercent6;
  private int screenHeightPercent4;
  private void initView() {
    sp24 = activity.sp24;
    sp28 = activity.sp28;
    sp30 = activity.sp30;
    sp32 = activity.sp32;
    sp30dynamic = activity.sp30dynamic;
    sp28dynamic = activity.sp28dynamic;
    favoriteActiveUrl=activity.favoriteActiveUrl;
    favoriteUrl=activity.favoriteUrl;
    questionUrl=activity.questionUrl;
    writenoteUrl=activity.writenoteUrl;
    //viewpager滑动监听
    vpChildContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {
      }

      // onPageSelected keeps the previous and current page indexes; building new pages waits for
      // the idle state below.
      @Override
      public void onPageSelected(int position) {
        lastChildPagePos = curChildPagerPos;
        curChildPagerPos = position;
      }

      // State 0 is the idle state, 1 is dragging and 2 is settling, as ViewPager defines them;
      // only idle does any work.
      @Override
      public void onPageScrollStateChanged(int state) {
        switch (state) {
          case 0://viewPager 空闲状态
            // 加载数据
            LogUtil.i("viewpager空闲状态");
            // If the pager settles back on the page that was already handled, nothing happens, so
            // swiping back and forth does not build extra pages or resize fonts again.
            if(tempChildPagePos==curChildPagerPos){
              return;
            }else{
              tempChildPagePos=curChildPagerPos;
              loadNextPage();
              refreshFontSize();
            }
            break;
          case 1://viewPager 拖动状态
            LogUtil.i("viewpager拖动状态");
            break;
          case 2://viewPager 沉降状态
            LogUtil.i("viewpager沉降状态");
            break;
        }
      }
    });

    // With screenHeight 2000, the drag limit is 1200 and the first-layout cap is 800.
    double screenHeight = activity.screenHeight;
    screenHeightPercent6 = (int) (screenHeight * 0.6);
    screenHeightPercent4 = (int) (screenHeight*0.4);
    // The usable image width is the screen width minus 24dp, which builderText uses as the largest
    // width of an image span.
    screentWidthNoPadding=activity.screentWidth- DensityUtil.dp2px(activity,24);
    // Dragging the bar resizes the material container; a movement of less than 9 raw pixels still
    // counts as a click.
    buttom_tuodong.setOnTouchListener(new StackViewTouchListener(buttom_tuodong, 9));

    // This creates one tab per page of material_viewpager's adapter; initData later replaces each
    // tab's view with a custom TextView.
    material_tablayout.setupWithViewPager(material_viewpager);
    material_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);

  }

  /**
   * Builds the first page that is not built yet, at most one per call. Example: with 10 entries
   * and 3 built, only entry 3 is built and appended, and the adapter is refreshed.
   */
  private void loadNextPage(){
    int curAddedCount = listChildView.size();
    int needAddCount = listChildData.size();
    if(curAddedCount < needAddCount){
      //一次渲染的页数
      int renderSum= 1;
      // Indexes below curAddedCount are already built; renderSum stops the loop from building more
      // than one page.
      for(int i = 0 ;i < needAddCount;i++){
        if(i >= curAddedCount && renderSum >0){//未加载的
          renderSum--;
          View view = genChildView(new ChildViewHolder(),listChildData.get(i),i);
          listChildView.add(view);
        }
      }
      // The whole list is handed over again and the adapter is told to refresh, so the new page
      // can be reached by swiping.
      childPagerAdapter.setData(listChildView);
      childPagerAdapter.notifyDataSetChanged();
    }
  }

  //解析数据
  private void initData() {
    // Each uiList entry is kept as a JSON string and parsed again by initChildData when its page
    // is built.
    listChildData = new ArrayList<>();
    uiList = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList");
    JSONArray qdInfo = JsonUtil.toJSONObject(mParam1).getJSONArray("qdInfo");
    for(int i = 0;i<uiList.size();i++){
      String jsonString = uiList.getJSONObject(i).toJSONString();
      listChildData.add(jsonString);
    }

    // Without "qdInfo" the material area is hidden; otherwise each entry gives one tab, with
    // "label" as the title and "text" as the content.
    if(qdInfo != null) {
      fl_material_container.setVisibility(View.VISIBLE);
      String[] tabTitleArray = new String[qdInfo.size()];
      String[] materialArray = new String[qdInfo.size()];
      for(int i = 0;i<qdInfo.size();i++){
        JSONObject jsonObject = (JSONObject) qdInfo.getJSONObject(i);
        tabTitleArray[i] = jsonObject.getString("label");
        materialArray[i] = jsonObject.getString("text");
      }

      List<View> viewList = new ArrayList<>();
      for (int i = 0; i < materialArray.length; i++) {
        View view = View.inflate(activity, R.layout.fragment_exer_material,null);
        DraweeTextView tv_material_content = (DraweeTextView) view.findViewById(R.id.tv_material_content);
        tvMaterialContentList.add(tv_material_content);
        // The material text goes through builderText, so image markers in it become image spans
        // the same way as in question text.
        SpannableStringBuilder material = builderText(materialArray[i]);
        tv_material_content.setContent(material);
        tv_material_content.setOnImageClickListener(new ImageClickListener());
        tv_material_content.setTextSize(SkbApp.style.fontsize(30,false));
        viewList.add(view);
      }
      ExerMaterialPagerAdapter materialPagerAdapter = new ExerMaterialPagerAdapter(viewList,tabTitleArray);
      material_viewpager.setAdapter(materialPagerAdapter);
      // Measuring with unspecified specs lets the wrap-height pager work out its content height
      // before the first layout pass.
      material_viewpager.measure(0,0);
      // The listener removes itself at once, so the 40% cap is applied only after the first
      // layout; after that only dragging changes the height.
      fl_material_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          fl_material_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          flMaterialContainerInitHeight = fl_material_container.getHeight();
          // Example: with screenHeight 2000, a container that lays out at 950 is set to 800, while
          // one at 600 is left as it is.
          if(flMaterialContainerInitHeight > screenHeightPercent4){
          ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
          layoutParams.height = screenHeightPercent4;
          fl_material_container.setLayoutParams(layoutParams);
          }

        }
      });

//修改tablayout菜单样式
      textViewList = new ArrayList<>();
      // Each tab gets a TextView built here; getTabAt(i) relies on the tabs that
      // setupWithViewPager created in initView.
      for (int i = 0;i<materialPagerAdapter.getCount();i++){
        TextView textView = new TextView(activity);
        textView.setText(materialPagerAdapter.getPageTitle(i));
        textView.setTextSize(SkbApp.style.fontsize(32,false));
        textView.setGravity(Gravity.CENTER);
        // Tab 0 starts highlighted; the other tabs start black1, but after the first selection the
        // listener sets them to gray1.
        if(i==0){
          textView.setTextColor(SkbApp.style.themeA1);
        }else{
          textView.setTextColor(SkbApp.style.black1);
        }
        textViewList.add(textView);
        material_tablayout.getTabAt(i).setCustomView(textView);
      }
      //tabselect 监听
      material_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
        // On every selection, all tab text views are recolored: the selected one themeA1 and the
        // rest gray1.
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
          int position = tab.getPosition();
          for(int i = 0;i< textViewList.size();i++){
            if(i == position){
              textViewList.get(i).setTextColor(SkbApp.style.themeA1);
            }else {
              textViewList.get(i).setTextColor(SkbApp.style.gray1);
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
    else {
      // Hides the material area completely, so the drag bar has nothing to resize.
      fl_material_container.setVisibility(View.GONE);
    }

    // Builds the first batch of pages. lastRenderSum is 2, or at least id_position + 1 when
    // qd_position is set, so the target page exists before the jump. Example: id_position 5 gives
    // 6 pages.
    for (int i = 0;i<listChildData.size();i++){
      int lastRenderSum = activity.qd_position>=0 ? Math.max(2, id_position + 1) : 2;
      if(i<lastRenderSum){
        View view = genChildView(new ChildViewHolder(),listChildData.get(i),i);
        listChildView.add(view);
      }
    }
    // The adapter is created once; if initData runs again, the existing adapter gets the list
    // again instead.
    if(childPagerAdapter == null) {
      childPagerAdapter = new ExerciseChildPagerAdapter(listChildView);
      vpChildContent.setAdapter(childPagerAdapter);
    }
    else {
      childPagerAdapter.setData(listChildView);
      childPagerAdapter.notifyDataSetChanged();
    }
    // When a target page is given, one more page after the batch is built, and the pager jumps to
    // it without animation.
    if(activity.qd_position>=0){
      loadNextPage();
      // setCurrentItem with smooth set to false fires onPageSelected, but not the idle state
      // change, so tempChildPagePos stays 0 until the first swipe.
      vpChildContent.setCurrentItem(id_position,false);  //跳转到错题解析页
    }
  }

  /**
   * Inflates one question page, wires its views into the holder, styles them and fills them from
   * the entry JSON at the given position.
   */
  private View genChildView(ChildViewHolder childViewHolder,String string,int position) {
    // The holder is kept before the page is filled, so refreshFontSize can reach every page that
    // has been built.
    childViewHolderList.add(childViewHolder);
    View view = View.inflate(activity, R.layout.fragment_exer_doexercise,null);

    childViewHolder.fragmentEoExercise = (FrameLayout) view.findViewById(R.id.fragment_do_exercise);
    childViewHolder.llQvContainer = (LinearLayout) view.findViewById(R.id.ll_qv_container);
    childViewHolder.tvGroup = (TextView) view.findViewById(R.id.tv_group);
    childViewHolder.tvCurrentPos = (TextView) view.findViewById(R.id.tv_current_pos);
    childViewHolder.tvSumPos = (TextView) view.findViewById(R.id.tv_sum_pos);
    childViewHolder.tvQuestionContent =  (DraweeTextView) view.findViewById(R.id.tv_question_content);
    childViewHolder.llOrder = (LinearLayout) view.findViewById(R.id.ll_order);
    childViewHolder.tvQuestionType = (TextView) view.findViewById(R.id.tv_question_type);
    childViewHolder.tvConsolidate = (TextView) view.findViewById(R.id.tv_consolidate);
    childViewHolder.flConsolidate = (FrameLayout) view.findViewById(R.id.fl_consolidate);
    childViewHolder.flFavorite = (FrameLayout) view.findViewById(R.id.fl_favorite);
    childViewHolder.underline = (View) view.findViewById(R.id.underline);
    childViewHolder.ivFavorite = (ImageView) view.findViewById(R.id.iv_favorite);

    childViewHolder.answerA = (ImageView) view.findViewById(R.id.answer_a);
    childViewHolder.answerTextA = (TextView) view.findViewById(R.id.answer_text_a);
    childViewHolder.linearAnswerA = (LinearLayout) view.findViewById(R.id.linear_answer_a);

    childViewHolder.answerB = (ImageView) view.findViewById(R.id.answer_b);
    childViewHolder.answerTextB = (TextView) view.findViewById(R.id.answer_text_b);
    childViewHolder.linearAnswerB = (LinearLayout) view.findViewById(R.id.linear_answer_b);

    childViewHolder.answerC = (ImageView) view.findViewById(R.id.answer_c);
    childViewHolder.answerTextC = (TextView) view.findViewById(R.id.answer_text_c);
    childViewHolder.linearAnswerC = (LinearLayout) view.findViewById(R.id.linear_answer_c);

    childViewHolder.answerD = (ImageView) view.findViewById(R.id.answer_d);
    childViewHolder.answerTextD = (TextView) view.findViewById(R.id.answer_text_d);
    childViewHolder.linearAnswerD = (LinearLayout) view.findViewById(R.id.linear_answer_d);

    childViewHolder.answerE = (ImageView) view.findViewById(R.id.answer_e);
    childViewHolder.answerTextE = (TextView) view.findViewById(R.id.answer_text_e);
    childViewHolder.linearAnswerE = (LinearLayout) view.findViewById(R.id.linear_answer_e);

    childViewHolder.answerF = (ImageView) view.findViewById(R.id.answer_f);
    childViewHolder.answerTextF = (TextView) view.findViewById(R.id.answer_text_f);
    childViewHolder.linearAnswerF = (LinearLayout) view.findViewById(R.id.linear_answer_f);

    childViewHolder.answerG = (ImageView) view.findViewById(R.id.answer_g);
    childViewHolder.answerTextG = (TextView) view.findViewById(R.id.answer_text_g);
    childViewHolder.linearAnswerG = (LinearLayout) view.findViewById(R.id.linear_answer_g);

    childViewHolder.answerH = (ImageView) view.findViewById(R.id.answer_h);
    childViewHolder.answerTextH = (TextView) view.findViewById(R.id.answer_text_h);
    childViewHolder.linearAnswerH = (LinearLayout) view.findViewById(R.id.linear_answer_h);

    childViewHolder.answerI = (ImageView) view.findViewById(R.id.answer_i);
    childViewHolder.answerTextI = (TextView) view.findViewById(R.id.answer_text_i);
    childViewHolder.linearAnswerI = (LinearLayout) view.findViewById(R.id.linear_answer_i);

    childViewHolder.answerJ = (ImageView) view.findViewById(R.id.answer_j);
    childViewHolder.answerTextJ = (TextView) view.findViewById(R.id.answer_text_j);
    childViewHolder.linearAnswerJ = (LinearLayout) view.findViewById(R.id.linear_answer_j);

    childViewHolder.answerK = (ImageView) view.findViewById(R.id.answer_k);
    childViewHolder.answerTextK = (TextView) view.findViewById(R.id.answer_text_k);
    childViewHolder.linearAnswerK = (LinearLayout) view.findViewById(R.id.linear_answer_k);

    childViewHolder.answerTrue = (ImageView) view.findViewById(R.id.answer_true);
    childViewHolder.answerTextTrue = (TextView) view.findViewById(R.id.answer_text_true);
    childViewHolder.linearAnswerTrue = (LinearLayout) view.findViewById(R.id.linear_answer_true);

    childViewHolder.answerFalse = (ImageView) view.findViewById(R.id.answer_false);
    childViewHolder.answerTextFalse = (TextView) view.findViewById(R.id.answer_text_false);
    childViewHolder.linearAnswerFalse = (LinearLayout) view.findViewById(R.id.linear_answer_false);

    childViewHolder.answerTextNo = (TextView) view.findViewById(R.id.answer_text_no);
    childViewHolder.linearAnswerNo = (LinearLayout) view.findViewById(R.id.linear_answer_no);

    childViewHolder.linearChoiceQuestion = (LinearLayout) view.findViewById(R.id.linear_choice_question);
    childViewHolder.trueOrFalseQuestions = (LinearLayout) view.findViewById(R.id.true_or_false_questions);

    childViewHolder.underline2 = (View) view.findViewById(R.id.underline2);
    childViewHolder.underline3 = (View) view.findViewById(R.id.underline3);
    childViewHolder.underline4 = (View) view.findViewById(R.id.underline4);
    childViewHolder.underline5 = (View) view.findViewById(R.id.underline5);
    childViewHolder.underline6 = (View) view.findViewById(R.id.underline6);
    childViewHolder.underline7 = (View) view.findViewById(R.id.underline7);
    childViewHolder.answerLine = (View) view.findViewById(R.id.answer_line);
    childViewHolder.middleWhiteSpace = (View) view.findViewById(R.id.middle_white_space);
    childViewHolder.bottomWhiteSpace = (View) view.findViewById(R.id.bottom_white_space);
    childViewHolder.tvCorrectAnswerTitle = (TextView) view.findViewById(R.id.tv_correct_answer_title);
    childViewHolder.tvCorrectAnswer = (TextView) view.findViewById(R.id.tv_correct_answer);
    childViewHolder.tvYourAnswerTitle = (TextView) view.findViewById(R.id.tv_your_answer_title);
    childViewHolder.tvYourAnswer = (TextView) view.findViewById(R.id.tv_your_answer);
    childViewHolder.tvParsemanTitle = (TextView) view.findViewById(R.id.tv_parseman_title);
    childViewHolder.tvParsemanName = (TextView) view.findViewById(R.id.tv_parseman_name);
    childViewHolder.tvParsemanContent = (DraweeTextView) view.findViewById(R.id.tv_parseman_content);
    childViewHolder.tvNoteTitle = (TextView) view.findViewById(R.id.tv_note_title);
    childViewHolder.llParseAnswerBg = (LinearLayout) view.findViewById(R.id.ll_parse_answer_bg);
    childViewHolder.llBottomParse = (LinearLayout) view.findViewById(R.id.ll_bottom_parse);
    childViewHolder.ivParsemanHead = (ImageView) view.findViewById(R.id.iv_parseman_head);
    childViewHolder.ivQuestion = (ImageView) view.findViewById(R.id.iv_question);
    childViewHolder.ivWriteNote = (ImageView) view.findViewById(R.id.iv_write_note);
    childViewHolder.tflPointLabel = (TagFlowLayout) view.findViewById(R.id.tfl_point_label);
    childViewHolder.llBottomNote = (LinearLayout) view.findViewById(R.id.ll_bottom_note);
    childViewHolder.ervNote = (EasyRecyclerView) view.findViewById(R.id.erv_note);
    childViewHolder.llShoppingLink = (LinearLayout) view.findViewById(R.id.ll_shopping_link);
    childViewHolder.llTitleContainer = (LinearLayout) view.findViewById(R.id.ll_title_container);
    childViewHolder.tvShoppingText = (TextView) view.findViewById(R.id.tv_shopping_text);
    childViewHolder.tvShoppingButton = (TextView) view.findViewById(R.id.tv_shopping_button);
    childViewHolder.scroll_view = (ScrollView) view.findViewById(R.id.scroll_view);

    // Styling runs before data binding; initChildData then changes the title background and the
    // option icons from these defaults.
    initChildView(childViewHolder);

    initChildData(childViewHolder,string,position);
    return view;
  }
  //设置动态字体大小/颜色
  private void initChildView(ChildViewHolder childViewHolder) {
    //设置控件字体大小根据默认字体大小转换
    childViewHolder.tvParsemanTitle.setTextSize(sp24);
    // Fixed sizes come from the activity; the option texts and the question and explanation bodies
    // use the dynamic sizes, which refreshFontSize changes later.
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
    childViewHolder.answerTextJ.setTextSize(sp28dynamic);
    childViewHolder.answerTextH.setTextSize(sp28dynamic);
    childViewHolder.answerTextI.setTextSize(sp28dynamic);
    childViewHolder.answerTextK.setTextSize(sp28dynamic);
    childViewHolder.answerTextTrue.setTextSize(sp28dynamic);
    childViewHolder.answerTextFalse.setTextSize(sp28dynamic);
    childViewHolder.answerTextNo.setTextSize(sp28dynamic);

    childViewHolder. tvQuestionContent.setTextSize(sp30dynamic);
    childViewHolder. tvParsemanContent.setTextSize(sp30dynamic);

    childViewHolder.tvShoppingText.setTextSize(sp30);
    childViewHolder.tvShoppingButton.setTextSize(sp30);

    childViewHolder.tvNoteTitle.setTextSize(sp32);

    //设置颜色
    childViewHolder.tvGroup.setTextColor(SkbApp.style.gray1);
    childViewHolder.tvCurrentPos.setTextColor(SkbApp.style.green1);
    childViewHolder.tvSumPos.setTextColor(SkbApp.style.gray1);
    childViewHolder.tvQuestionType.setTextColor(SkbApp.style.gray1);
    childViewHolder.tvQuestionContent.setTextColor(SkbApp.style.gray1);
    childViewHolder.tvCorrectAnswerTitle.setTextColor(SkbApp.style.gray1);
    childViewHolder.tvYourAnswerTitle.setTextColor(SkbApp.style.gray1);
    childViewHolder.tvCorrectAnswer.setTextColor(SkbApp.style.green1);
    childViewHolder.tvYourAnswer.setTextColor(SkbApp.style.red1);

    childViewHolder.fragmentEoExercise.setBackgroundColor(SkbApp.style.white1);
    childViewHolder.llQvContainer.setBackgroundColor(SkbApp.style.white1);
    childViewHolder.tvParsemanName.setTextColor(SkbApp.style.gray1);
    childViewHolder.tvParsemanTitle.setTextColor(SkbApp.style.gray3);
    childViewHolder.tvParsemanContent.setTextColor(SkbApp.style.gray1);

    childViewHolder.tvShoppingText.setTextColor(SkbApp.style.gray1);
    childViewHolder.tvShoppingButton.setTextColor(SkbApp.style.themeA1);
    // setFlags replaces every paint flag with the underline flag, so anti-aliasing has to be
    // turned on again on the next line.
    childViewHolder.tvShoppingButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    childViewHolder.tvShoppingButton.getPaint().setAntiAlias(true);

    childViewHolder.underline.setBackgroundColor(SkbApp.style.gray4);
    childViewHolder.underline2.setBackgroundColor(SkbApp.style.gray4);
    childViewHolder.underline3.setBackgroundColor(SkbApp.style.gray4);
    childViewHolder.underline4.setBackgroundColor(SkbApp.style.gray4);
    childViewHolder.underline5.setBackgroundColor(SkbApp.style.gray4);
    childViewHolder.underline6.setBackgroundColor(SkbApp.style.gray4);
    childViewHolder.underline7.setBackgroundColor(SkbApp.style.gray4);

    childViewHolder.llParseAnswerBg.setBackgroundColor(SkbApp.style.gray6);
    childViewHolder.answerTextA.setTextColor(SkbApp.style.gray2);
    childViewHolder.answerTextB.setTextColor(SkbApp.style.gray2);
    childViewHolder.answerTextC.setTextColor(SkbApp.style.gray2);
    childViewHolder.answerTextD.setTextColor(SkbApp.style.gray2);
    childViewHolder.answerTextE.setTextColor(SkbApp.style.gray2);
    childViewHolder.answerTextF.setTextColor(SkbApp.style.gray2);
    childViewHolder.answerTextG.setTextColor(SkbApp.style.gray2);
    childViewHolder.answerTextH.setTextColor(SkbApp.style.gray2);
    childViewHolder.answerTextI.setTextColor(SkbApp.style.gray2);
    childViewHolder.answerTextJ.setTextColor(SkbApp.style.gray2);
    childViewHolder.answerTextK.setTextColor(SkbApp.style.gray2);
    childViewHolder.answerTextTrue.setTextColor(SkbApp.style.gray2);
    childViewHolder.answerTextFalse.setTextColor(SkbApp.style.gray2);
    childViewHolder.answerTextNo.setTextColor(SkbApp.style.gray2);

    childViewHolder.answerLine.setBackgroundColor(SkbApp.style.white1);
    childViewHolder.middleWhiteSpace.setBackgroundColor(SkbApp.style.gray5);
    childViewHolder.bottomWhiteSpace.setBackgroundColor(SkbApp.style.gray5);
    childViewHolder.tvConsolidate.setBackgroundResource(R.drawable.btn_consolidate_bg);
    childViewHolder.llShoppingLink.setBackgroundColor(SkbApp.style.white1);
    // The note list cannot scroll vertically, so it shows every item at full height inside the
    // page's scroll view.
    childViewHolder.ervNote.setLayoutManager(new LinearLayoutManager(activity){
      @Override
      public boolean canScrollVertically() {
        return false;
      }
    });
  }

  //初始化子数据并绑定控件
  private void initChildData(final ChildViewHolder childViewHolder, String string, final int chlidPagerPos) {
    // Reads one question's display data from the entry's "data" object; a missing key such as
    // "doexercise", "note" or "parseman" makes the chained getJSONObject calls fail.
    JSONObject jsonObject = JsonUtil.toJSONObject(string).getJSONObject("data");
    int curQuestionIndex = jsonObject.getIntValue("cur_question_index");
    int groupSize = jsonObject.getIntValue("group_size");
    int answerStatusCode = jsonObject.getIntValue("answerStatusCode");
    JSONObject question = jsonObject.getJSONObject("question");
    String groupTitle = jsonObject.getString("group_title");
    String question_type = jsonObject.getString("question_type");
    final ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(question, ExerQuestionsBean.class);
    String text_noselfnote = jsonObject.getJSONObject("doexercise").getJSONObject("notearea").getString("text_noselfnote");
    NoteBean selfNote = JsonUtil.toJSONObject(jsonObject.getJSONObject("note").getJSONObject("self"), NoteBean.class);
    // The submitted state comes from the activity by question id: "wstatus" drives the consolidate
    // button, "favorite" drives the star, and "answer" holds the choice in "a" and the result in
    // "r".
    String submitString = activity.getSubmitData(exerQuestionsBean.id);
    JSONObject submitData = JsonUtil.toJSONObject(submitString);
    int wstatus = submitData.getIntValue("wstatus");
    boolean favorite = submitData.getBooleanValue("favorite");
    // Sets the header background: 0 gives white1, 1 green2 and 2 red2; any other code leaves the
    // layout's own background.
    switch (answerStatusCode) {
      case 0:  //未处理
        childViewHolder.llTitleContainer.setBackgroundColor(SkbApp.style.white1);
        break;
      case 1:  //正确
        childViewHolder.llTitleContainer.setBackgroundColor(SkbApp.style.green2);
        break;
      case 2:  //错误
        childViewHolder.llTitleContainer.setBackgroundColor(SkbApp.style.red2);
        break;
    }
    // One listener serves all clickable views on this page and holds its own copies of wstatus and
    // favorite, so later toggles change only this page's state.
    ChildPagerClick childPagerClick = new ChildPagerClick(childViewHolder, wstatus, favorite, exerQuestionsBean, selfNote.c);
    childViewHolder.flFavorite.setOnClickListener(childPagerClick);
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
    // The index is zero-based, so the label is index + 1 over the group size; for example, index 2
    // in a group of 10 shows "3" and "/10".
    childViewHolder.tvCurrentPos.setText(curQuestionIndex + 1 + "");
    childViewHolder.tvSumPos.setText("/" + groupSize);
    childViewHolder.tvQuestionType.setText(question_type);
    //    页面头部文本描述
    if(TextUtils.isEmpty(btn_consolidate_text1)){
       // Only the first page with these values fills the cache; later pages reuse them even if
       // their own JSON has different text.
       btn_consolidate_text1 = jsonObject.getJSONObject("doexercise").getJSONObject("header").getJSONObject("btn_consolidate").getString("text1");
    }
    if(TextUtils.isEmpty(btn_consolidate_text2)) {
       btn_consolidate_text2 = jsonObject.getJSONObject("doexercise").getJSONObject("header").getJSONObject("btn_consolidate").getString("text2");
    }

    // Shows text1 for wstatus 1 and text2 for wstatus 3, and hides the button for any other value.
    refreshConsolidateText(wstatus,childViewHolder.tvConsolidate,childViewHolder.flConsolidate);

    //    收藏图标
    refreshFavoriteImg(favorite,childViewHolder.ivFavorite);

    // The question and note icons are loaded from URLs that come from the activity and are tinted
    // gray2 and green1.
    CommonUtil.bindImgWithColor(questionUrl, SkbApp.style.gray2, childViewHolder.ivQuestion);
    CommonUtil.bindImgWithColor(writenoteUrl, SkbApp.style.green1, childViewHolder.ivWriteNote);
    // builderText turns "[img=...]" markers in the question text into image spans that open a
    // large preview on click.
    SpannableStringBuilder questionContent = builderText(exerQuestionsBean.c.c);
    childViewHolder.tvQuestionContent.setContent(questionContent);
    childViewHolder.tvQuestionContent.setOnImageClickListener(new ImageClickListener());
    // Options must be set up before showParse, because showParse only changes the icons of rows
    // that initAnswerOptUI has already made visible.
    initAnswerOptUI(exerQuestionsBean, childViewHolder);
    String yourAnswer;
    // Without a submitted answer, "?" with result 0 is passed; showParse then marks only the
    // correct options, because "?" matches no option key.
    JSONObject answer = submitData.getJSONObject("answer");
    if (answer != null) {
      yourAnswer = answer.getString("a");
      // Integer.parseInt throws if "r" is missing or not a number; 0 means a wrong answer for
      // showParse.
      int i = Integer.parseInt(answer.getString("r"));
      showParse(yourAnswer, i, childViewHolder, exerQuestionsBean,answerStatusCode);
    }
    else {
      yourAnswer = "?";
      showParse(yourAnswer, 0, childViewHolder, exerQuestionsBean,answerStatusCode);
    }

    // The titles of the correct-answer and your-answer rows come from the "answerarea" strings of
    // the entry.
    JSONObject answerarea = jsonObject.getJSONObject("doexercise").getJSONObject("answerarea");
    String text1 = answerarea.getString("text1");
    String text2 = answerarea.getString("text2");
    childViewHolder.tvCorrectAnswerTitle.setText(text1);
    childViewHolder.tvYourAnswerTitle.setText(text2);
    // Chooses the correct-answer label: "t" shows the first option's text, "?" and "f" show fixed
    // labels, "multiple" joins the keys with "、" (so "A,C" shows "A、C"), and any other key is
    // shown as it is.
    String correctAnswer = "t".equals(exerQuestionsBean.a.a) ?
        exerQuestionsBean.a.opt.get(0).c
        : "?".equals(exerQuestionsBean.a.a)?"不会"
        : "f".equals(exerQuestionsBean.a.a)?"错"
        :"multiple".equals(exerQuestionsBean.t)?exerQuestionsBean.a.a.replace(",","、"):exerQuestionsBean.a.a;
    childViewHolder.tvCorrectAnswer.setText(correctAnswer);

    // The explanation author's portrait, name and title come from "parseman"; Glide loads the
    // portrait URL into the head image asynchronously.
    JSONObject parseman = jsonObject.getJSONObject("parseman");
    //解析人头像
    String portrait = parseman.getString("portrait");
    Glide.with(SkbApp.getmContext()).load(portrait).into(childViewHolder.ivParsemanHead);
    String name = parseman.getString("name");
    childViewHolder.tvParsemanName.setText(name);
    String title = parseman.getString("title");
    childViewHolder.tvParsemanTitle.setText(title);
    // The plain text set here is replaced at once by setContent with the image-span version from
    // builderText.
    childViewHolder.tvParsemanContent.setText(exerQuestionsBean.p.c);
    SpannableStringBuilder parseText = builderText(exerQuestionsBean.p.c);
    childViewHolder.tvParsemanContent.setContent(parseText);
    childViewHolder.tvParsemanContent.setOnImageClickListener(new ImageClickListener());

    //购物栏文本
    childViewHolder.tvShoppingText.setText(activity.exerCommonBean.parse.shopping_text);
    childViewHolder.tvShoppingButton.setText(activity.exerCommonBean.parse.shopping_btn);
    //是否显示购物栏
    if (activity.isParsePermissions) {
      // With permission, the explanation is shown and the shopping bar is hidden; without it, the
      // bar takes the explanation's place.
      childViewHolder.llShoppingLink.setVisibility(View.GONE);
      childViewHolder.tvParsemanContent.setVisibility(View.VISIBLE);
    }
    else {
      childViewHolder.llShoppingLink.setVisibility(View.VISIBLE);
      childViewHolder.tvParsemanContent.setVisibility(View.GONE);
    }
    //绑定标签数据
    String subject = Pdu.dp.get("p.user.setting.subject");
    // The knowledge-point list is looked up under a key built from the user's subject setting and
    // wrapped as {"point": [...]} so it can be bound to KonwledgeModel.
    JSONArray pointList = Pdu.dp.getJsonArray("p.point." + subject);
    Map<String, Object> map = new HashMap<>();
    map.put("point", pointList);
    KonwledgeModel konwledgeModel = JsonUtil.toJSONObject(new JSONObject(map), KonwledgeModel.class);
    List<String> pointNameList = new ArrayList<>();
    // Each id in the question's "po" list is matched against every point's key, and all matches
    // are added, so the tag order follows "po" and ids without a match are skipped.
    for (String id : exerQuestionsBean.po) {
      for (PointBean point : konwledgeModel.point) {
        if (id.equals(point.key)) {
          pointNameList.add(point.name);
        }
      }
    }
    childViewHolder.tflPointLabel.setAdapter(new PointLabelAdapter(pointNameList));
    String title1 = jsonObject.getJSONObject("doexercise").getJSONObject("notearea").getString("title");//绑定笔记标题
    childViewHolder.tvNoteTitle.setText(title1);

    // Each page gets its own note adapter, bound to this question id, with the placeholder text to
    // show when the user has no note.
    ExerNoteAdapter exerNoteAdapter = new ExerNoteAdapter(activity, exerQuestionsBean.id, text_noselfnote);
    noteAdapterList.add(exerNoteAdapter);
    childViewHolder.ervNote.setAdapter(exerNoteAdapter);  //绑定笔记适配器
    //笔记绑定数据---------------------------------------------
    JSONObject note = JsonUtil.toJSONObject(string).getJSONObject("data").getJSONObject("note");
    List<NoteBean> noteBeans = note.getJSONArray("other").toJavaList(NoteBean.class);
    // The user's own note is flagged and put at the front, so it is always the first item, even
    // when "other" is empty.
    selfNote.isSelf = true;
    noteBeans.add(0, selfNote);  //添加自己的笔记在第一个
    final List<Object> listNote = new ArrayList<>();
    //标记最后一个
    for (int i = 0; i < noteBeans.size(); i++) {
      // Only the last NoteBean gets isEnd; the optional "more" entry added later is a String, not
      // a NoteBean.
      NoteBean tempNote = noteBeans.get(i);
      if (i == noteBeans.size() - 1 && noteBeans.size() > 0) {
        tempNote.isEnd = true;
      }
      listNote.add(tempNote);
    }
    //添加查看更多按钮
    if (note.getBooleanValue("more")) {
      // When "more" is true, an empty string is added as an extra item after the notes; only the
      // note adapter gives it a meaning.
      String moreText = "";
      listNote.add(moreText);
    }
    exerNoteAdapter.addAll(listNote);
  }

//  把文本中的图片标记转换成图片
  private SpannableStringBuilder builderText(String string){
    // Text and image markers come out of trimTextContent in order; plain parts are appended as
    // they are, and each marker becomes a "[img]" placeholder covered by an image span.
    List<String> strings = trimTextContent(string);
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
    // With 0 dp, the image span's vertical margin is zero pixels.
    int dp2px = DensityUtil.dp2px(activity, 0);
    for (String str : strings) {
      // The substring drops the leading "[img=" and the closing "]", leaving the URL followed by
      // an optional "(w,h)". Example: "[img=u(200,100)]" becomes "u(200,100)".
      if (str.startsWith("[img")){
        int start = spannableStringBuilder.length();
        spannableStringBuilder.append("[img]");
        str = str.substring(5,str.length()-1);
        // Only the first "(digits,digits)" group counts as the size; without one, a 100x100 size
        // is used, so the image stays square.
        Matcher matcher = Pattern.compile("\\(\\d+,\\d+\\)").matcher(str);
        String scaleStr = null;
        if (matcher.find()){
          scaleStr = matcher.group();
        }
        else{
          scaleStr = "(100,100)";
        }
        // Every copy of the size text is removed from the marker, and the rest is used as the
        // image URL.
        String url = str.replace(scaleStr,"");
        scaleStr = scaleStr.substring(1,scaleStr.length() - 1);
        String[] split = scaleStr.split(",");
        int width = Integer.parseInt(split[0]);
        int height = Integer.parseInt(split[1]);
        // The ratio is computed before any scaling, so the height follows the width. Example:
        // 200x100 gives a ratio of 2.0.
        float ratio = width * 1.0F / height;
        // The width is doubled but limited to screentWidthNoPadding. Example: 200 becomes 400 on a
        // 1000px usable width, while 600 becomes 1000 instead of 1200.
        height = width = width * 2 < this.screentWidthNoPadding ? width * 2 : this.screentWidthNoPadding;
        // The height comes from the scaled width and the ratio: 400 / 2.0 = 200, so the aspect
        // ratio is kept.
        height = (int) (width / ratio);
        // The span covers exactly the "[img]" placeholder appended for this marker, so each image
        // replaces five characters of the text.
        spannableStringBuilder.setSpan(new DraweeSpan.Builder(url,true).setLayout(width,height)
            .setMargin(0,dp2px,0).build(), start, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      else{
        spannableStringBuilder.append(str);
      }
    }
    return spannableStringBuilder;

  }

  /**
   * Splits text around "[img=...]" markers into an ordered list of text parts and markers, with
   * newlines added so that each image sits on its own line.
   */
  private List<String> trimTextContent(String str) {
    List<String> list = new ArrayList<>();
    List<String> imgStr = new ArrayList<>();
    // The non-greedy pattern needs at least one character after "=" and stops at the first "]", so
    // the markers are collected in the order they appear.
    Matcher matcher = Pattern.compile("\\[img=..*?\\]").matcher(str);
    while(matcher.find()){
      imgStr.add(matcher.group());
    }
    // A limit of -1 keeps trailing empty strings, so text that ends with a marker still gives an
    // empty last part, and split.length is the marker count plus one.
    String[] split = str.split("\\[img=..*?\\]", -1);
    int i = 0;
    // Example: "ab[img=x]cd" gives "ab\n", "[img=x]", "\ncd". Empty parts are added unchanged, and
    // the i-th marker follows the i-th part.
    for(; i < split.length; i++){
      String item = split[i];
      if(!TextUtils.isEmpty(item) && !TextUtils.isEmpty(item)) {
        char start = item.charAt(0);
        if(i > 0) {
          // Any part after the first must start with a newline, so the text after an image begins
          // on a new line.
          if (start != '\n') {
            item = '\n' + item;
          }
        }
        char end = item.charAt(item.length() -1);
        // Any part before the last must end with a newline, so the image after it begins on a new
        // line.
        if(i < split.length -1){
          if (end != '\n') {
            item = item + '\n';
          }
        }
      }
      list.add(item);
      // The check against i keeps the last part, which has no marker after it, from reading past
      // the end of the marker list.
      if(imgStr.size() > 0 && imgStr.size() > i) {//添加图片链接
        list.add(imgStr.get(i));
      }
    }
    // Adds all markers at once when the split returned no parts.
    if(imgStr.size() >0 && split.length == 0){
      for(int j = 0;j< imgStr.size() ;j++){
        list.add(imgStr.get(j));
      }
    }
    return list;
  }

  /**
   * Shows the consolidate button only for wstatus 1 (label text1, gray2) or wstatus 3 (label
   * text2, green1), and hides its container for any other value.
   */
  private void refreshConsolidateText(int wstatus,TextView textView,FrameLayout flContainer){
    if (wstatus == 1) {  //已排除
      flContainer.setVisibility(View.VISIBLE);
      textView.setText(btn_consolidate_text1);
      textView.setTextColor(SkbApp.style.gray2);
    }
    else if (wstatus == 3) {  //已巩固
      flContainer.setVisibility(View.VISIBLE);
      textView.setText(btn_consolidate_text2);
      textView.setTextColor(SkbApp.style.green1);

    }
    else {
      flContainer.setVisibility(View.GONE);
    }
  }

  //初始化选项ui
  private void initAnswerOptUI(ExerQuestionsBean exerQuestionsBean, ChildViewHolder childViewHolder) {
    // 绑定获取到的数据----------------------------------------------------
    Drawable whiteNormal =  DrawableUtil.generateDrawable(SkbApp.style.white1,1);
    // Option rows get a selector with white1 when normal and gray5 when pressed; the "no answer"
    // row gets it even if it has no option.
    Drawable graySelected =  DrawableUtil.generateDrawable(SkbApp.style.gray5,1);
    childViewHolder.linearAnswerNo.setBackground(DrawableUtil.newSelector(whiteNormal, graySelected));
    // 渲染选择题的图片
    for (int i = 0; i < exerQuestionsBean.a.opt.size(); i++) {
      // An option key picks both the row and the icon index (A..K = 0..10, t = 11, f = 12); keys
      // outside this set are skipped, and rows without an option keep the layout's visibility.
      ExerQuestionsBean.ABean.OptBean opt = exerQuestionsBean.a.opt.get(i);
      switch (opt.k) {
        case "A":
          // For "multiple" questions the icon comes from the multiple-choice default set; for any
          // other type it comes from the single-choice default set.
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
        // True/false options use index 11 for "t" and 12 for "f" in whichever default icon set the
        // question type picks.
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
   * Opens the error-correction screen for this question, passing the activity's unit and
   * correction data.
   */
  private void openErrorCorrectionActivity(String string) {
    //传递一个参数进入
    Intent intent = new Intent(activity, ErrorCorrectionActivity.class);
    intent.putExtra("unit",activity.unit);
    intent.putExtra("qId",string);
    intent.putExtra("correction",activity.correctionData);
    activity.startActivity(intent);
  }

  /**
   * Opens the note editor with the user's current note text; it is started through the activity
   * with request code 7, so the result goes back to the activity.
   */
  private void openWriteNoteActivity(String string,String noteContent) {
    //传递一个参数进入
    Intent intent = new Intent(activity, WriteNoteActivity.class);
    intent.putExtra("unit",activity.unit);
    intent.putExtra("qId",string);
    intent.putExtra("noteContent",noteContent);
    activity.startActivityForResult(intent,7);
  }

  //改变收藏的选项
  private void changeFavoriteIcon(boolean isFavorite, String qId) {
    // Stores the new favorite flag for the question and passes 0 as the status argument.
    activity.setSubmitData(qId, null, isFavorite, 0);
  }

  /**
   * Loads the active or inactive star image as a bitmap and tints it yellow1 when it is a favorite
   * and gray2 when it is not; the image changes once the asynchronous load is done.
   */
  private void refreshFavoriteImg(final boolean isFavorite, final ImageView view){
    String url = isFavorite ? favoriteActiveUrl : favoriteUrl;
    Glide.with(SkbApp.getmContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
      @Override
      public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        Drawable drawable = DrawableUtil.bitmap2drawable(bitmap);
        int color = isFavorite?SkbApp.style.yellow1: SkbApp.style.gray2;
        Drawable newDrawable = DrawableUtil.tintDrawable(drawable, color);
        view.setImageDrawable(newDrawable);
      }
    });

  }


  /**
   * Empty: this fragment's data comes from the arguments and is not fetched.
   */
  @Override
  public void fetchData() {

  }
  /**
   * Custom tab views, in tab order, created in initData and recolored by the tab-selected
   * listener.
   */
  private List<TextView> textViewList;

  // 保存childviewHolder对象
  private List<ChildViewHolder> childViewHolderList = new ArrayList<>();

  /**
   * Click handler for one question page; it keeps that page's wstatus and favorite state so that
   * repeated toggles build on each other instead of on the first loaded values.
   */
  public class ChildPagerClick implements View.OnClickListener {

    private ChildViewHolder childViewHolder;
    private int wstatus;
    private boolean isFavorite;

    /**
     * Each instance adds one empty list to multipleAnswerListOfList, so the outer list grows by
     * one for every page that is built.
     */
    public ChildPagerClick(ChildViewHolder childViewHolder, int wstatus, boolean isFavorite, ExerQuestionsBean exerQuestionsBean, String noteContent) {
      this.childViewHolder = childViewHolder;
      this.wstatus = wstatus;
      this.isFavorite = isFavorite;
      this.exerQuestionsBean = exerQuestionsBean;
      this.noteContent = noteContent;
      //多选时保存选项
      multipleAnswerListOfList.add(new ArrayList<String>());
    }

    private ExerQuestionsBean exerQuestionsBean;
    private String noteContent;

    /**
     * Acts on the consolidate button, the favorite button, the shopping button and the two icons;
     * every other registered view, including the answer rows, falls to default and does nothing.
     */
    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        // Switches between 1 and 3; any other wstatus is left as it is, and the refresh below then
        // keeps the button hidden.
        case R.id.fl_consolidate:
          if (wstatus == 1) {  //已排除
            wstatus = 3;
          }
          else if (wstatus == 3) {  //已巩固
            wstatus = 1;
          }
          refreshConsolidateText(wstatus,childViewHolder.tvConsolidate,childViewHolder.flConsolidate);
          changeWstatus(wstatus, exerQuestionsBean.id, isFavorite);
          break;
        // The local flag flips first, so the icon and the stored value both get the new state.
        case R.id.fl_favorite:
          isFavorite = !isFavorite;
          refreshFavoriteImg(isFavorite,childViewHolder.ivFavorite);
          changeFavoriteIcon(isFavorite, exerQuestionsBean.id);
          break;
        // Runs the command from the activity's common parse data, built from its unitKey, options
        // and action; if there is no cmd_click, the click does nothing.
        case R.id.tv_shopping_button:
          ExerCommonBean.ParseBean.CmdClickBean cmd_click = activity.exerCommonBean.parse.cmd_click;
          if (cmd_click != null) {
            String cmdType = cmd_click.cmdType;
            String unitKey = cmd_click.param.unitKey;
            String action = cmd_click.param.action;
            String s = CommonUtil.genClickEventJson(unitKey, cmd_click.param.options, action);
            Pdu.cmd.run(activity, cmdType, s);
          }
          break;
        case R.id.iv_question:
          openErrorCorrectionActivity(exerQuestionsBean.id);
          break;
        case R.id.iv_write_note:
          openWriteNoteActivity(exerQuestionsBean.id,noteContent);
          break;
        default:
          break;
      }
    }

  }

  /**
   * Stores the new wstatus together with the page's current favorite flag.
   */
  private void changeWstatus(int wstatus, String qId, boolean isFavorite) {
    activity.setSubmitData(qId, null, isFavorite, wstatus);
  }

  /**
   * Sets the your-answer label (the parameter named childViewHolder is the label): "t" shows the
   * text of the option keyed "t", "f" shows a fixed label, "?" shows one of two labels by status,
   * and anything else shows its keys joined with "、".
   */
  private void setYourAnswerText(String answer, TextView childViewHolder, ExerQuestionsBean exerQuestionsBean,int answerStatusCode) {
    if ("t".equals(answer)) {
      for (ExerQuestionsBean.ABean.OptBean opt : exerQuestionsBean.a.opt) {
        if ("t".equals(opt.k)) {
          childViewHolder.setText(opt.c);
        }
      }
    }
    else  if("f".equals(answer)){
      childViewHolder.setText("错");
    }
    else if ("?".equals(answer)) {
      // A "?" with status code 0 gets the label for a question not yet handled; any other code
      // gets the label for a question the user did not know.
      if(answerStatusCode == 0){
        childViewHolder.setText("未作答");
      }else
      childViewHolder.setText("不会");
    }
    else {
      // Example: "A,B,D" is shown as "A、B、D".
      answer = answer.replace(",","、");
      childViewHolder.setText(answer);
    }
  }

  /**
   * Puts a page into review mode: it fills the your-answer label, disables every option row, shows
   * the explanation and note sections, marks the correct options, and, when r is 0, marks the
   * chosen options.
   */
  public void showParse(String answer, int r, ChildViewHolder childViewHolder, ExerQuestionsBean exerQuestionsBean,int answerStatusCode) {
    setYourAnswerText(answer, childViewHolder.tvYourAnswer, exerQuestionsBean,answerStatusCode);
    //        解析页的选项不能点击
    childViewHolder.linearAnswerA.setEnabled(false);
    // Rows are disabled so that the review page cannot take new answers; their pressed-state
    // selectors then stay in the normal look.
    childViewHolder.linearAnswerB.setEnabled(false);
    childViewHolder.linearAnswerC.setEnabled(false);
    childViewHolder.linearAnswerD.setEnabled(false);
    childViewHolder.linearAnswerE.setEnabled(false);
    childViewHolder.linearAnswerF.setEnabled(false);
    childViewHolder.linearAnswerG.setEnabled(false);
    childViewHolder.linearAnswerH.setEnabled(false);
    childViewHolder.linearAnswerI.setEnabled(false);
    childViewHolder.linearAnswerJ.setEnabled(false);
    childViewHolder.linearAnswerK.setEnabled(false);
    childViewHolder.linearAnswerNo.setEnabled(false);
    childViewHolder.linearAnswerTrue.setEnabled(false);
    childViewHolder.linearAnswerFalse.setEnabled(false);
    // 显示展开后的解析答案部分
    childViewHolder.llBottomParse.setVisibility(View.VISIBLE);
    // The explanation and note sections are always shown here, no matter what the answer is.
    childViewHolder.llBottomNote.setVisibility(View.VISIBLE);
    // The sections above are shown even without a question bean; only the icon marking is skipped.
    if (null == exerQuestionsBean) return;
    //正确选项是多选
    if("multiple".equals(exerQuestionsBean.t)){
      // The correct answer is a comma-separated key list; each key gets its correct
      // multiple-choice icon, and unknown keys are skipped.
      String[] split = exerQuestionsBean.a.a.split(",");
      //渲染正确选项
      for(int i=0;i<split.length;i++){
        String str = split[i];
        switch (str) {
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
    }
    //单一正确选项
    else
    {
      // The correct answer is a single key; only its row gets the correct icon, and a key with no
      // case, such as "?", changes nothing.
      switch (exerQuestionsBean.a.a) {
        case "A":
          childViewHolder.answerA.setImageResource(image_true[0]);
          break;
        case "B":
          childViewHolder.answerB.setImageResource(image_true[1]);
          break;
        case "C":
          childViewHolder.answerC.setImageResource(image_true[2]);
          break;
        case "D":
          childViewHolder.answerD.setImageResource(image_true[3]);
          break;
        case "E":
          childViewHolder.answerE.setImageResource(image_true[4]);
          break;
        case "F":
          childViewHolder.answerF.setImageResource(image_true[5]);
          break;
        case "G":
          childViewHolder.answerG.setImageResource(image_true[6]);
          break;
        case "H":
          childViewHolder.answerH.setImageResource(image_true[7]);
          break;
        case "I":
          childViewHolder.answerI.setImageResource(image_true[8]);
          break;
        case "J":
          childViewHolder.answerJ.setImageResource(image_true[9]);
          break;
        case "K":
          childViewHolder.answerK.setImageResource(image_true[10]);
          break;
        case "t":
          childViewHolder.answerTrue.setImageResource(image_true[11]);
          break;
        case "f":
          childViewHolder.answerFalse.setImageResource(image_true[12]);
          break;
      }
    }
    // 渲染错选的选项-------------------正确的不包含---------------------
    //是否做对
    if (r == 0) {  //答错

      // For a wrong multiple-choice answer, each chosen key is checked against the correct set.
      // Example: correct "A,C" and chosen "A,B" give A the right-and-chosen icon, B the wrong
      // icon, and C keeps its correct icon.
      if("multiple".equals(exerQuestionsBean.t)){  //多选错选
        //正确选项
        String[] arrayChooseAnswer = exerQuestionsBean.a.a.split(",");
        //已选的选项
        List<String> listChooseAnswer = Arrays.asList(answer.split(","));
        // Arrays.asList keeps any duplicate keys, so a key chosen twice is checked and marked
        // twice with the same result.
        for (int j=0;j<listChooseAnswer.size();j++){
          String  m = listChooseAnswer.get(j);
          boolean hasRight = false;
//          是否为正确选项
          for (int i=0;i<arrayChooseAnswer.length;i++){
            String str = arrayChooseAnswer[i];
            if(str.equals(m)){
              hasRight = true;
            }
          }
          // Chosen keys with no matching case, such as "?", leave their rows unchanged.
          switch (m) {
            case "A":
              childViewHolder.answerA.setImageResource(hasRight?image_duoxuan_tAndf[0]:image_duoxuan_false[0]);
              break;
            case "B":
              childViewHolder.answerB.setImageResource(hasRight?image_duoxuan_tAndf[1]:image_duoxuan_false[1]);
              break;
            case "C":
              childViewHolder.answerC.setImageResource(hasRight?image_duoxuan_tAndf[2]:image_duoxuan_false[2]);
              break;
            case "D":
              childViewHolder.answerD.setImageResource(hasRight?image_duoxuan_tAndf[3]:image_duoxuan_false[3]);
              break;
            case "E":
              childViewHolder.answerE.setImageResource(hasRight?image_duoxuan_tAndf[4]:image_duoxuan_false[4]);
              break;
            case "F":
              childViewHolder.answerF.setImageResource(hasRight?image_duoxuan_tAndf[5]:image_duoxuan_false[5]);
              break;
            case "G":
              childViewHolder.answerG.setImageResource(hasRight?image_duoxuan_tAndf[6]:image_duoxuan_false[6]);
              break;
            case "H":
              childViewHolder.answerH.setImageResource(hasRight?image_duoxuan_tAndf[7]:image_duoxuan_false[7]);
              break;
            case "I":
              childViewHolder.answerI.setImageResource(hasRight?image_duoxuan_tAndf[8]:image_duoxuan_false[8]);
              break;
            case "J":
              childViewHolder.answerJ.setImageResource(hasRight?image_duoxuan_tAndf[9]:image_duoxuan_false[9]);
              break;
            case "K":
              childViewHolder.answerK.setImageResource(hasRight?image_duoxuan_tAndf[10]:image_duoxuan_false[10]);
              break;
            case "t":
              childViewHolder.answerTrue.setImageResource(hasRight?image_duoxuan_tAndf[11]:image_duoxuan_false[11]);
              break;
            case "f":
              childViewHolder.answerFalse.setImageResource(hasRight?image_duoxuan_tAndf[12]:image_duoxuan_false[12]);
              break;
          }
        }
      }
      else{
        //      单选错选
        switch (answer) {
          // For a wrong single answer, only the chosen row gets the wrong icon; the correct row
          // keeps the icon set above, because the two keys differ.
          case "A":
            childViewHolder.answerA.setImageResource(image_false[0]);
            break;
          case "B":
            childViewHolder.answerB.setImageResource(image_false[1]);
            break;
          case "C":
            childViewHolder.answerC.setImageResource(image_false[2]);
            break;
          case "D":
            childViewHolder.answerD.setImageResource(image_false[3]);
            break;
          case "E":
            childViewHolder.answerE.setImageResource(image_false[4]);
            break;
          case "F":
            childViewHolder.answerF.setImageResource(image_false[5]);
            break;
          case "G":
            childViewHolder.answerG.setImageResource(image_false[6]);
            break;
          case "H":
            childViewHolder.answerH.setImageResource(image_false[7]);
            break;
          case "I":
            childViewHolder.answerI.setImageResource(image_false[8]);
            break;
          case "J":
            childViewHolder.answerJ.setImageResource(image_false[9]);
            break;
          case "K":
            childViewHolder.answerK.setImageResource(image_false[10]);
            break;
          case "t":
            childViewHolder.answerTrue.setImageResource(image_false[11]);
            break;
          case "f":
            childViewHolder.answerFalse.setImageResource(image_false[12]);
            break;
        }

      }
    }
  }

  /**
   * 刷新文字大小
   */
  public void refreshFontSize(){
    // Does nothing before any page is built; otherwise it takes the activity's current dynamic
    // sizes and applies them to every material tab and every page built so far.
    if(activity == null  || childViewHolderList.size() <=0 ) return;
    // The fields are updated as well, so pages built later by loadNextPage get the new sizes
    // through initChildView.
    sp30dynamic=activity.sp30dynamic;
    sp28dynamic=activity.sp28dynamic;
    for (int i = 0;i<tvMaterialContentList.size();i++){
      DraweeTextView draweeTextView = tvMaterialContentList.get(i);
      draweeTextView.setTextSize(sp30dynamic);
    }
    for(int i = 0;i<childViewHolderList.size();i++){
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
   * 自定义标签
   */
  public class PointLabelAdapter extends TagAdapter<String> {
    /**
     * Tag adapter for the knowledge-point names of one page, in the order initChildData collected
     * them.
     */
    public PointLabelAdapter(List<String> datas) {
      super(datas);
    }

    /**
     * Builds a new styled TextView for each tag; the text size comes from the app style, not from
     * the fields set in initView.
     */
    @Override
    public View getView(FlowLayout parent, int position, String o) {
      TextView tv = new TextView(activity);
      tv.setTextSize(SkbApp.style.fontsize(24,false));    //  获取重定向字体大小
      tv.setTextColor(SkbApp.style.gray1); //设置字体颜色
      tv.setBackgroundResource(R.drawable.tag_bg);
      tv.setText(o);
      return tv;
    }
  }

  /**
   * 通过记录ViewHolder内部类对象就能获取item中相应的view
   */
  class ChildViewHolder {
    /**
     * Holds every view of one question page so that the data binding, review marking and font
     * refresh methods can reach them without calling findViewById again.
     */
    FrameLayout fragmentEoExercise, flConsolidate,flFavorite;
    LinearLayout llQvContainer, llOrder,llTitleContainer;
    TextView tvGroup, tvCurrentPos, tvSumPos, tvQuestionType, tvConsolidate,tvYourAnswerTitle;
    DraweeTextView tvQuestionContent,tvParsemanContent;
    ImageView ivParsemanHead, ivQuestion, ivWriteNote, ivFavorite;

    ImageView answerA, answerB, answerC, answerD, answerE, answerF, answerG, answerH, answerI, answerJ, answerK, answerTrue, answerFalse;
    TextView answerTextA, answerTextB, answerTextC, answerTextD, answerTextE, answerTextF, answerTextG, answerTextH, answerTextI,
        answerTextJ, answerTextK, answerTextTrue, answerTextFalse, answerTextNo, tvCorrectAnswerTitle, tvCorrectAnswer, tvYourAnswer,
        tvParsemanTitle, tvParsemanName, tvNoteTitle, tvShoppingText, tvShoppingButton;
    LinearLayout linearAnswerNo, linearAnswerA, linearAnswerB, linearAnswerC, linearAnswerE, linearAnswerD, linearAnswerF, linearAnswerG,
        linearAnswerH, linearAnswerI, linearAnswerJ, linearAnswerK, linearAnswerTrue, linearAnswerFalse, llParseAnswerBg, llBottomParse,
        llBottomNote, llShoppingLink;
    View middleWhiteSpace, bottomWhiteSpace, underline, underline2, underline3, underline4, underline5, underline6, underline7, answerLine;
    LinearLayout linearChoiceQuestion, trueOrFalseQuestions;  //选择题选项或判断题选项
    TagFlowLayout tflPointLabel;
    EasyRecyclerView ervNote;
    ScrollView scroll_view;
  }

  /**
   * Opens a full-screen preview of the tapped image; only that image's URL is passed, not the list
   * of other images.
   */
  private class ImageClickListener implements DraweeTextView.ImageClickListener{
    @Override
    public void onImageClick(View v, String imageUrl, String[] urlList, int position) {
      Intent intent = new Intent(activity, BigImagePreviewActivity.class);
      intent.putExtra("imageUrl",imageUrl);
      startActivity(intent);
    }
  }


  /**
   * Treats a touch on the drag bar as a click or a drag. A drag changes the material container's
   * height by the finger's vertical movement, kept between 100px and 60% of the screen height.
   */
  private class StackViewTouchListener implements View.OnTouchListener {
    private float dY = 0;
    private float downY = 0;
    private View stackView;
    private boolean isClickState;
    private int lastY = 0;
    /**
     * Distance in raw pixels from the down point that turns a touch from a click into a drag; the
     * constructor gets 9 from initView.
     */
    private int clickLimitValue;
    StackViewTouchListener(View stackView, int clickLimitValue) {
      this.stackView = stackView;
      this.clickLimitValue = clickLimitValue;
    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {
      // Raw screen coordinates are used, so moving the views during the drag does not change the
      // measured movement.
      float rawY = event.getRawY();
      int curY = (int) event.getRawY();
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          isClickState = true;
          downY = rawY;
          // dY is stored on touch-down, but the move handling uses lastY instead.
          dY = stackView.getY() - event.getRawY();
          lastY = curY;
          break;
        // A release or cancel that never went past the limit counts as a click; cancel is handled
        // the same way as release.
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
          if (isClickState) {
            stackView.performClick();
          }
          break;
        case MotionEvent.ACTION_MOVE:
          int moveY = curY - lastY; //移动的偏移量Y
          // Once the finger has moved the limit away from the down point, the touch stays a drag
          // until release, even if it comes back near the start.
          if (Math.abs(rawY - downY) >= clickLimitValue || !isClickState) {
            isClickState = false;
            // Example: a height of 500 and a move of +30 gives 530; it becomes 100 if the result
            // is below 100, or 1200 when that is 60% of a 2000px screen.
            ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
            int y = fl_material_container.getHeight()+moveY;
            if(y < 100){
              layoutParams.height = 100;
            }else if(y > screenHeightPercent6) {
              layoutParams.height = screenHeightPercent6;
            }
            else{
              layoutParams.height = y;
            }
            fl_material_container.setLayoutParams(layoutParams);
          }else{
            isClickState = true;
          }
          // Each move is measured from the previous event rather than from touch-down, so the
          // changes add up step by step.
          lastY = curY; //更新y值
          return true;
        // Returning false for other actions lets them go on to other handlers; down, up, cancel
        // and move all return true.
        default:
          return false;
      }
      return true;
    }
  }


}
