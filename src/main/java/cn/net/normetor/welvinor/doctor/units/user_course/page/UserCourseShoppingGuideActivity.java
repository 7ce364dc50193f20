/*
 * Builds a course purchase-guide screen from JSON page settings and locally cached course data,
 * then routes the buy button to a purchase, an identity or a detail command. initData computes
 * font sizes, and initView styles the views and builds a popup that holds the list of price cases.
 * onConstructUnitData reads page texts under data.pages.buy and the course under "p.course." plus
 * the course number. It then chooses between a price region and a text region in the bottom bar,
 * storing the command, product and case that onClick later uses. Picking a case in the popup
 * rewrites the price text, and reload and submit_user_virtual_goods rebuild the page from local
 * data.
 */
package cn.net.normetor.welvinor.doctor.units.user_course.page;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.model.IntroBean;
import cn.net.normetor.welvinor.doctor.model.ShoppingGuideCaseBean;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.pdu.widget.Alert;
import cn.net.normetor.welvinor.doctor.ui.adapter.RotateTransformation;
import cn.net.normetor.welvinor.doctor.ui.adapter.ShoppingGuideCaseAdapter;
import cn.net.normetor.welvinor.doctor.ui.adapter.ShoppingGuidePagerAdapter;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DensityUtil;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;
import cn.net.normetor.welvinor.doctor.widgets.ScrollableHelper;
import cn.net.normetor.welvinor.doctor.widgets.ScrollableLayout;
import cn.net.normetor.welvinor.doctor.widgets.StateButton;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * Implements the item-click listener so that rows in the popup case list report taps to
 * onItemClick.
 */
public class UserCourseShoppingGuideActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {
    LinearLayout llTopbarLeft;
    ImageView ivTopbarLeft;
    ImageView ivTopbarMiddle;
    TextView tvTopbarTitle;
    FrameLayout flTopbarMiddle;
    TextView tvTopbarRight;
    LinearLayout llTopbarRight;
    ImageView ivTopbarRight;

    ImageView ivArrowT;

    LinearLayout llAreaInfo;
    TextView tvTitle;
    TextView tvSubtitle;
    LinearLayout llCoupon;
    ImageView ivIcon1;
    TextView tvLabel1;
    ImageView ivIcon2;
    TextView tvLabel2;
    LinearLayout llPrompt;
    LinearLayout llPromptBg;
    ImageView ivPrompt;
    TextView tvPrompt;
    View blankLineTopline;
    View blankLine;

    View blankLineUnderline;

    View areaBuyUnderline;
    LinearLayout llAreaBuy;
    LinearLayout llAreaBuyLeft;
    RelativeLayout barLayout;
    LinearLayout llMiddleType1;
    TextView tvBuyInfo;
    LinearLayout llAreaBuyLeft2;
    TextView tvBuyInfo2;
    StateButton btnBuy;
    LinearLayout llMiddleType2;

    View topbarUnderline;

    SmartTabLayout stlLabel;
    ViewPager vpContent;
    RelativeLayout activityUserCourseShoppingGuide;

    ScrollableLayout slRoot;
    /**
     * Placeholder shown in place of tvSubtitle when the course subtitle is empty.
     */
    View tv_subtitlev;
    /**
     * Case list that lives inside the popup, inflated from its own layout rather than found in the
     * content view.
     */
    private EasyRecyclerView ervCase;
    /**
     * Popup holding ervCase; it is toggled by the left part of the buy bar and closed after a case
     * is picked.
     */
    private PopupWindow popupWindow;
    /**
     * URL of the "back" icon, which initView rotates by 90 degrees and shows in ivArrowT.
     */
    private String back_url;
    private ShoppingGuidePagerAdapter guidePagerAdapter;
    private ShoppingGuideCaseAdapter caseAdapter;
    /**
     * Course number read from unit.constructParam; it keys the course lookup, the qualification
     * and virtual-goods checks, and the submit request.
     */
    private String no;
    /**
     * Font sizes from the app style, passed to setTextSize; only sp22, sp24 and sp36 are also
     * converted to pixels for spans.
     */
    private int sp22;
    private int sp24;
    private int sp32;
    private int sp36;
    /**
     * Course usability string; the code tests it against "free" and "identity" to choose bar texts
     * and purchase parameters.
     */
    private String usability;
    /**
     * Starts as "" so that onClick can map a missing associated number to null with
     * TextUtils.isEmpty.
     */
    private String productNo = "";
    /**
     * Id of the price case now shown in the bar; it stays "" until setAreaBuyInfo runs, and is
     * sent as "case" on purchase.
     */
    private String caseId = "";
    /**
     * Set from CommonUtil.checkQualification on every data build; it decides both the bar layout
     * and what the buy button does.
     */
    private boolean isQualified;
    /**
     * Only assigned when isQualified is true; onClick reads it only in that case.
     */
    private boolean isExistVirtualGoods;
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    /**
     * Command type and JSON parameter for the buy button, taken from the can_use, product or
     * identity branch; the virtual-goods branch leaves the previous values in place.
     */
    private String buy_btn_right_cmdType;
    private String buy_btn_right_param;
    /**
     * Pixel sizes for AbsoluteSizeSpan, whose int constructor takes pixels, so the sp values must
     * be converted first.
     */
    private int px22;
    private int px24;
    private int px36;
    /**
     * Currency text placed before the price in setAreaBuyInfo; refreshed on each data build.
     */
    private String area_case_currency = "";


    /**
     * Binds annotated views to the activity; initView binds again against the inflated content
     * view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_course_shopping_guide;
    }

    @Override
    public void initData(Bundle bundle) {
        // The sizes are computed here because initView applies them, so this must run before
        // initView.
        sp22 = SkbApp.style.fontsize(22, false);
        sp24 = SkbApp.style.fontsize(24, false);
        sp32 = SkbApp.style.fontsize(32, false);
        sp36 = SkbApp.style.fontsize(36, false);

        // Converted once so that every span built in setAreaBuyInfo uses the same pixel sizes.
        px22 = DensityUtil.sp2px(this, sp22);
        px24 = DensityUtil.sp2px(this, sp24);
        px36 = DensityUtil.sp2px(this, sp36);

        back_url = SkbApp.style.icon("back");
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);

        //顶部标题栏
        tvTopbarTitle.setTextSize(sp36);

        barLayout.setBackgroundColor(cn.net.normetor.welvinor.doctor.pdu.utils.Style.white1);
        topbarUnderline.setBackgroundColor(cn.net.normetor.welvinor.doctor.pdu.utils.Style.gray4);

        //内容
        activityUserCourseShoppingGuide.setBackgroundColor(cn.net.normetor.welvinor.doctor.pdu.utils.Style.gray6);

        //区域基本信息
        llAreaInfo.setBackgroundColor(cn.net.normetor.welvinor.doctor.pdu.utils.Style.white1);

        tvTitle.setTextSize(sp32);
        tvTitle.setTextColor(cn.net.normetor.welvinor.doctor.pdu.utils.Style.gray1);

        tvSubtitle.setTextSize(sp24);
        tvSubtitle.setTextColor(cn.net.normetor.welvinor.doctor.pdu.utils.Style.gray2);

        tvLabel1.setTextSize(sp22);
        tvLabel1.setTextColor(cn.net.normetor.welvinor.doctor.pdu.utils.Style.gray2);

        tvLabel2.setTextSize(sp22);
        tvLabel2.setTextColor(cn.net.normetor.welvinor.doctor.pdu.utils.Style.gray2);

        tvPrompt.setTextSize(sp22);
        tvPrompt.setTextColor(cn.net.normetor.welvinor.doctor.pdu.utils.Style.gray1);

        tvBuyInfo2.setTextSize(sp36);
        tvBuyInfo2.setTextColor(cn.net.normetor.welvinor.doctor.pdu.utils.Style.red1);


        //区域详情、购买信息栏
        blankLineTopline.setBackgroundColor(cn.net.normetor.welvinor.doctor.pdu.utils.Style.gray4);
        blankLine.setBackgroundColor(cn.net.normetor.welvinor.doctor.pdu.utils.Style.gray6);

        llPrompt.setBackgroundColor(cn.net.normetor.welvinor.doctor.pdu.utils.Style.gray6);

        blankLineUnderline.setBackgroundColor(cn.net.normetor.welvinor.doctor.pdu.utils.Style.gray4);


        areaBuyUnderline.setBackgroundColor(cn.net.normetor.welvinor.doctor.pdu.utils.Style.gray4);
        llAreaBuy.setBackgroundColor(cn.net.normetor.welvinor.doctor.pdu.utils.Style.white1);


        //区域导航
        stlLabel.setBackgroundColor(cn.net.normetor.welvinor.doctor.pdu.utils.Style.white1);
        stlLabel.setSelectedIndicatorColors(cn.net.normetor.welvinor.doctor.pdu.utils.Style.themeA1);

        // Tab text uses gray1 normally and the theme colour when selected.
        ColorStateList cls = DrawableUtil.createColorStateListSelected(Style.gray1, cn.net.normetor.welvinor.doctor.pdu.utils.Style.themeA1);
        stlLabel.setDefaultTabTextColor(cls);
        // Keeps the ScrollableLayout's nested-scroll target in step with the visible page; the
        // cast assumes every fragment in the adapter's list implements ScrollableContainer,
        // otherwise a page change throws ClassCastException.
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                slRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) guidePagerAdapter.getmFragmentList().get(arg0));
            }
        });

        //购买按钮
        btnBuy.setStateBackgroundColor(cn.net.normetor.welvinor.doctor.pdu.utils.Style.themeA1, cn.net.normetor.welvinor.doctor.pdu.utils.Style.themeA2, cn.net.normetor.welvinor.doctor.pdu.utils.Style.themeA2);
        btnBuy.setStateTextColor(cn.net.normetor.welvinor.doctor.pdu.utils.Style.white1, cn.net.normetor.welvinor.doctor.pdu.utils.Style.themeA3, cn.net.normetor.welvinor.doctor.pdu.utils.Style.themeA3);


        //s使用glide进行显示icon
        Glide.with(SkbApp.getmContext())
                .load(back_url)
                .asBitmap()
                .transform(new RotateTransformation(this, 90))
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable bitmap2drawable = DrawableUtil.bitmap2drawable(resource);
                        Drawable tintDrawable = DrawableUtil.tintDrawable(bitmap2drawable, cn.net.normetor.welvinor.doctor.pdu.utils.Style.gray2);
                        ivArrowT.setImageDrawable(tintDrawable);
                    }
                });

        // Screen height in pixels; the case list is given half of it, for example 1920 px becomes
        // 960 px.
        int height = getWindowManager().getDefaultDisplay().getHeight();
        // Inflated with a null parent, so the list's size is set below through explicit layout
        // params.
        View view = View.inflate(this, R.layout.view_case_list, null);
        ervCase = view.findViewById(R.id.erv_case);
        ervCase.setBackgroundColor(cn.net.normetor.welvinor.doctor.pdu.utils.Style.white1);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height * 0.5f));
        ervCase.setLayoutParams(params);
        ervCase.setLayoutManager(new LinearLayoutManager(this));
        // Dividers are 0.5 dp gray4 lines with no side padding; setDrawHeaderFooter also draws one
        // under the list header.
        DividerDecoration divider = new DividerDecoration(cn.net.normetor.welvinor.doctor.pdu.utils.Style.gray4, DensityUtil.dp2px(this, 0.5f), 0, 0);

        divider.setDrawHeaderFooter(true);//画header
        ervCase.addItemDecoration(divider);


        // Full width and wrapped height, so the popup's height follows the fixed height of the
        // list.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Semi-transparent black background with alpha 0x80; giving the popup a background is what
        // lets outside touches dismiss it on older Android releases.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        // 设置popWindow的显示和消失动画
        popupWindow.setFocusable(true);// 设置PopupWindow可获得焦点
        popupWindow.setOutsideTouchable(true);// 设置PopupWindow可触摸补充区域
        popupWindow.setAnimationStyle(R.style.setting_anim);
        // Brings the window alpha back to 1.0 after onClick dims it to 0.5; without this the
        // screen would stay dimmed once the popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });

        // Keeps up to five pages on each side alive, so the intro fragments that serve as scroll
        // containers are not destroyed while the user swipes.
        vpContent.setOffscreenPageLimit(5);

    }

    @Override
    public void doBusiness() {
        // Starts the base class's data construction; this class handles the JSON in
        // onConstructUnitData.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String pdu, boolean isSync, String callBackTag) {
        // pduJs holds the page settings; every label, icon and command below is read from a path
        // under data.pages.buy.
        JSONObject pduJs = JsonUtil.toJSONObject(pdu);
        topbar_btn_left_cmdType = JsonUtil.getJsonData(pduJs, "data.pages.buy.topbar" + ".btn_left" + ".cmd_click" + ".cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pduJs, "data.pages.buy.topbar" + ".btn_left" + ".cmd_click" + ".param");
        String topbar_title = JsonUtil.getJsonData(pduJs, "data.pages.buy.topbar.title");
        tvTopbarTitle.setText(topbar_title);
        String topbar_btn_left_icon = JsonUtil.getJsonData(pduJs, "data.pages.buy.topbar.btn_left.icon");
        String url = SkbApp.style.iconStr(topbar_btn_left_icon);
        CommonUtil.bindImgWithColor(url, cn.net.normetor.welvinor.doctor.pdu.utils.Style.gray2, ivTopbarLeft);
        // The unit's construct parameter is itself JSON, and its "no" key names the course to
        // show.
        String unitPdu = unit.constructParam;
        JSONObject btnson = JsonUtil.toJSONObject(unitPdu);
        no = JsonUtil.getJsonData(btnson, "no");
        // Course data comes from the local data store; if it is missing, only the top bar is
        // filled and the rest of the screen keeps its earlier state.
        JSONObject course = JsonUtil.toJSONObject(Pdu.dp.get("p.course." + no));
        if (course == null) {
            return;
        }
        // associated_no feeds the identity-name lookup and the "no" or "product" purchase
        // parameter.
        productNo = JsonUtil.getJsonData(course, "associated_no");
        String name = JsonUtil.getJsonData(course, "name");
        tvTitle.setText(name);
        String subtitle = JsonUtil.getJsonData(course, "subtitle");

        tvSubtitle.setText(subtitle);
        // An empty subtitle hides the text view and shows the placeholder view instead.
        if (subtitle.equals("")) {
            tvSubtitle.setVisibility(View.GONE);
            tv_subtitlev.setVisibility(View.VISIBLE);
        }

        // Each tag row is shown with a label and an icon from the page settings only when its
        // course flag is true.
        boolean coupon = course.getBooleanValue("coupon");  //是否有优惠券
        if (coupon) {
            tvLabel1.setVisibility(View.VISIBLE);
            ivIcon1.setVisibility(View.VISIBLE);
            String iconId = JsonUtil.getJsonData(pduJs, "data" + ".pages" + ".buy" + ".area_info" + ".tags.coupon" + ".icon");
            String iconUrl = SkbApp.style.iconStr(iconId);
            String label = JsonUtil.getJsonData(pduJs, "data" + ".pages" + ".buy" + ".area_info" + ".tags.coupon" + ".label");
            tvLabel1.setText(label);
            CommonUtil.bindImgWithColor(iconUrl, cn.net.normetor.welvinor.doctor.pdu.utils.Style.gray2, ivIcon1);

        } else {
            tvLabel1.setVisibility(View.GONE);
            ivIcon1.setVisibility(View.GONE);
        }
        boolean express = course.getBooleanValue("express");  //是否包邮
        if (express) {
            tvLabel2.setVisibility(View.VISIBLE);
            ivIcon2.setVisibility(View.VISIBLE);
            String iconId = JsonUtil.getJsonData(pduJs, "data" + ".pages" + ".buy" + ".area_info" + ".tags.express" + ".icon");
            String iconUrl = SkbApp.style.iconStr(iconId);
            String label = JsonUtil.getJsonData(pduJs, "data" + ".pages" + ".buy" + ".area_info" + ".tags.express" + ".label");
            tvLabel2.setText(label);
            CommonUtil.bindImgWithColor(iconUrl, cn.net.normetor.welvinor.doctor.pdu.utils.Style.gray2, ivIcon2);

        } else {
            tvLabel2.setVisibility(View.GONE);
            ivIcon2.setVisibility(View.GONE);
        }
        // When neither tag applies, the whole tag container is removed from the layout.
        if (!coupon && !express) {
            llCoupon.setVisibility(View.GONE);
        }
        String prompt = course.getString("prompt");
        // A prompt strip replaces the three blank separator lines; there is no else branch, so
        // with no prompt those views keep whatever visibility they already had.
        if (!TextUtils.isEmpty(prompt)) {
            //说明是下面还有东西
            llPrompt.setVisibility(View.VISIBLE);
            blankLineTopline.setVisibility(View.GONE);
            blankLine.setVisibility(View.GONE);
            blankLineUnderline.setVisibility(View.GONE);
            tvPrompt.setText(prompt);
            String iconId1 = JsonUtil.getJsonData(pduJs, "data" + ".pages" + ".buy" + ".area_info" + ".prompt" + ".icon_prompt");
            String iconUrl1 = SkbApp.style.iconStr(iconId1);

            String iconId2 = JsonUtil.getJsonData(pduJs, "data" + ".pages" + ".buy" + ".area_info" + ".prompt" + ".icon_backgroud");
            String iconUrl2 = SkbApp.style.iconStr(iconId2);
            CommonUtil.bindImgWithColor(iconUrl1, cn.net.normetor.welvinor.doctor.pdu.utils.Style.themeA1, ivPrompt);
            // The prompt background is loaded as a bitmap and set on llPromptBg asynchronously,
            // after the rest of the method has returned.
            Glide.with(SkbApp.getmContext())
                    .load(iconUrl2)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Drawable bitmap2drawable = DrawableUtil.bitmap2drawable(resource);
                            llPromptBg.setBackground(bitmap2drawable);
                        }
                    });
        }

        // Declared final because the anonymous header view below reads it.
        final String area_case_title = JsonUtil.getJsonData(pduJs, "data.pages.buy.area_case.title");
        String area_case_icon = JsonUtil.getJsonData(pduJs, "data.pages.buy.area_case.icon");
        area_case_currency = JsonUtil.getJsonData(pduJs, "data.pages.buy.area_case.currency");
        //创建Adapter对象
        if (this.caseAdapter == null) {
            this.caseAdapter = new ShoppingGuideCaseAdapter(this, area_case_icon, area_case_currency);
            ervCase.setAdapter(this.caseAdapter);
        } else {
            this.caseAdapter.notifyDataSetChanged();
        }

        this.caseAdapter.setOnItemClickListener(this);
        // Old headers are removed first so that repeated builds do not stack several header views
        // above the list.
        this.caseAdapter.removeAllHeader();
        this.caseAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = View.inflate(parent.getContext(), R.layout.view_header_case, null);
                //初始化头部的内容
                TextView headTv = view.findViewById(R.id.tv_head_title);
                headTv.setText(area_case_title);

                headTv.setTextColor(cn.net.normetor.welvinor.doctor.pdu.utils.Style.black1);
                headTv.setTextSize(SkbApp.style.fontsize(36, false));

                return view;
            }

            // Asks the header's parents not to intercept touch events each time the header is
            // bound.
            @Override
            public void onBindView(View headerView) {
                ((ViewGroup) headerView).requestDisallowInterceptTouchEvent(true);
            }
        });

        //0个1个不显示，2个及以上显示
        List<IntroBean> intros = course.getJSONArray("intro").toJavaList(IntroBean.class);
        if (intros.size() <= 1) {
            stlLabel.setVisibility(View.GONE);
        } else {
            stlLabel.setVisibility(View.VISIBLE);
        }
        // The first fragment is set as the scroll container by hand, because onPageSelected is not
        // fired for the initial page; with no pages, the layout is told not to intercept touches
        // instead.
        if (intros.size() > 0) {
            if (this.guidePagerAdapter == null) {
                this.guidePagerAdapter = new ShoppingGuidePagerAdapter(getSupportFragmentManager(), intros);
                vpContent.setAdapter(guidePagerAdapter);
            } else {
                this.guidePagerAdapter.setNewData(intros);
            }
            stlLabel.setViewPager(vpContent);
            slRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) guidePagerAdapter.getmFragmentList().get(0));
        } else {
            slRoot.requestScrollableLayoutDisallowInterceptTouchEvent(true);
        }

        //以上为上部分和info部分布满，下方为购买购买信息部分

        String area_buy_btn_right = JsonUtil.getJsonData(pduJs, "data.pages.buy.area_buy" + ".btn_right");
        String area_buy_text_left = JsonUtil.getJsonData(pduJs, "data.pages.buy.area_buy" + ".text_left");
        usability = JsonUtil.getJsonData(course, "usability");
        JSONObject area_buy_btn_right_obj = JsonUtil.toJSONObject(area_buy_btn_right);
        JSONObject area_buy_text_left_obj = JsonUtil.toJSONObject(area_buy_text_left);

        String can_use_text1 = JsonUtil.getJsonData(area_buy_text_left_obj, "can_use.text1");
        String can_use_text2 = JsonUtil.getJsonData(area_buy_text_left_obj, "can_use.text2");
        String can_use_text3 = JsonUtil.getJsonData(area_buy_text_left_obj, "can_use.text3");

        isQualified = CommonUtil.checkQualification("course", no);//是否有资格


        // Four cases follow. Qualified with virtual goods shows the has_buy label, with no command
        // stored. Qualified without them stores the can_use command. Not qualified and not
        // identity shows prices with the product command. Not qualified identity shows the
        // identity name with the identity command.
        if (isQualified) {  //有资格
            isExistVirtualGoods = CommonUtil.checkVirtualGoods("course", no);
            if (isExistVirtualGoods) {  //存在虚拟物品
                setVisibilityTwoRegion();
                // Free courses show no validity text in this case, so tvBuyInfo2 keeps its
                // previous text.
                if (!"free".equals(usability)) {
                    setAreaBuyInfo2(can_use_text3); //可观看有效期至某个时间
                }
                String has_buy_label = JsonUtil.getJsonData(area_buy_btn_right_obj, "has_buy.label");
                btnBuy.setText(has_buy_label);
            } else {
                setVisibilityTwoRegion();
                buy_btn_right_cmdType = JsonUtil.getJsonData(area_buy_btn_right_obj, "can_use" + ".cmd_click" + ".cmdType");
                buy_btn_right_param = JsonUtil.getJsonData(area_buy_btn_right_obj, "can_use" + ".cmd_click" + ".param");
                String can_use_label = JsonUtil.getJsonData(area_buy_btn_right_obj, "can_use.label");
                btnBuy.setText(can_use_label);

                // Only "identity" and "free" set a text; any other usability leaves tvBuyInfo2
                // unchanged.
                switch (usability) {
                    case "identity":
                        setAreaBuyInfo2(can_use_text3);
                        break;
                    case "free":
                        setAreaBuyInfo2(can_use_text1);
                        break;
                }
            }

        } else {
            if (!"identity".equals(usability)) {
                setVisibilityOneRegion();

                // Replaces the adapter's rows with the course's cases. setAreaBuyInfo runs for
                // each case flagged defaultX, so with several flagged cases the last one wins, and
                // with none the price text and caseId keep their earlier values.
                String case_list = JsonUtil.getJsonData(course, "case_list");
                if (!TextUtils.isEmpty(case_list)) {
                    List<ShoppingGuideCaseBean> shoppingGuideCaseBeans = JsonUtil.toJSONArray(case_list).toJavaList(ShoppingGuideCaseBean.class);
                    caseAdapter.clear();
                    caseAdapter.addAll(shoppingGuideCaseBeans);
                    for (ShoppingGuideCaseBean caseBean : shoppingGuideCaseBeans) {
                        if (caseBean.defaultX) { //找到显示的那一个
                            setAreaBuyInfo(caseBean);
                        }
                    }
                }
                buy_btn_right_cmdType = JsonUtil.getJsonData(area_buy_btn_right_obj, "product.cmd_click.cmdType");
                buy_btn_right_param = JsonUtil.getJsonData(area_buy_btn_right_obj, "product.cmd_click.param");
                String product_label = JsonUtil.getJsonData(area_buy_btn_right_obj, "product.label");
                btnBuy.setText(product_label);
            } else {
                setVisibilityTwoRegion();
                // The identity name is looked up by the course's associated number and shown
                // followed by can_use.text2.
                String associated_name = Pdu.dp.get("p.identity." + this.productNo + ".name");
                setAreaBuyInfo2(associated_name + can_use_text2);

                buy_btn_right_cmdType = JsonUtil.getJsonData(area_buy_btn_right_obj, "identity" + ".cmd_click" + ".cmdType");
                buy_btn_right_param = JsonUtil.getJsonData(area_buy_btn_right_obj, "identity" + ".cmd_click" + ".param");
                String identity_label = JsonUtil.getJsonData(area_buy_btn_right_obj, "identity.label");
                btnBuy.setText(identity_label);
            }
        }
    }

    /**
     * Builds the bar's price text and records the case's id. For example, amount "199.50" gives
     * the currency at px24, "199" at px36, "." at px24 and "50" at px22, all red, then two spaces
     * and the short name at px24 in gray2. An amount without a dot yields only the large integer
     * part.
     */
    private void setAreaBuyInfo(ShoppingGuideCaseBean caseBean) {
        LogUtil.e("读取信息：" + caseBean.toString());
        caseId = caseBean.id;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int startSize = builder.length();
        builder.append(area_case_currency);
        builder.setSpan(new AbsoluteSizeSpan(px24), startSize, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Span.SPAN_EXCLUSIVE_EXCLUSIVE:前后都不包括
        builder.setSpan(new ForegroundColorSpan(cn.net.normetor.welvinor.doctor.pdu.utils.Style.red1), startSize, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The regex escape is needed because split takes a pattern, and a bare "." would match
        // every character.
        String[] amounts = caseBean.amount.split("\\.");
        for (int i = 0; i < amounts.length; i++) {
            int startSize2 = builder.length();
            if (i == 0) {
                builder.append(amounts[i]);
                builder.setSpan(new AbsoluteSizeSpan(px36), startSize2, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(cn.net.normetor.welvinor.doctor.pdu.utils.Style.red1), startSize2, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.append(".");
                builder.setSpan(new AbsoluteSizeSpan(px24), startSize2, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(cn.net.normetor.welvinor.doctor.pdu.utils.Style.red1), startSize2, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                int startSize3 = builder.length();
                builder.append(amounts[i]);
                builder.setSpan(new AbsoluteSizeSpan(px22), startSize3, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(cn.net.normetor.welvinor.doctor.pdu.utils.Style.red1), startSize3, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        int startSize4 = builder.length();
        builder.append("  " + caseBean.shortname);
        builder.setSpan(new AbsoluteSizeSpan(px24), startSize4, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(cn.net.normetor.welvinor.doctor.pdu.utils.Style.gray2), startSize4, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        LogUtil.e("信息：" + builder.toString());
        tvBuyInfo.setText(builder);
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden region's space, so the buy button does not shift
     * when the bar switches modes.
     */
    private void setVisibilityOneRegion() {
        llAreaBuyLeft.setVisibility(View.VISIBLE);
        llAreaBuyLeft2.setVisibility(View.INVISIBLE);
    }

    private void setVisibilityTwoRegion() {
        llAreaBuyLeft.setVisibility(View.INVISIBLE);
        llAreaBuyLeft2.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the page from local data, then opens the course detail with request code 1 when the
     * user is now qualified and usability is not "identity".
     */
    @Override
    public void reload(String pdu) {
        constructUnitData(LOCAL);
        if (isQualified && !"identity".equals(usability)) {
            Intent intent = new Intent(UserCourseShoppingGuideActivity.this, UserCourseDetailActivity.class);
            intent.putExtra("unit", unit);
            /** constructParam **/
            JSONObject constructParamJs = JsonUtil.toJSONObject(unit.constructParam);
            constructParamJs.put("type", isQualified);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Handles the buy button, the top-bar back area and the price region that toggles the case
     * popup.
     */
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_buy) {

            // Buying: the stored parameter JSON is parsed, and its options.constructParam gets
            // "no" for identity courses or "product" and "case" otherwise. An empty productNo
            // becomes null, and the result is serialised and run with the stored command type.
            if (!isQualified) {    //购买
                JSONObject area_buy_btn_right_obj = JsonUtil.toJSONObject(buy_btn_right_param);
                if (area_buy_btn_right_obj != null) {
                    JSONObject options = area_buy_btn_right_obj.getJSONObject("options");
                    JSONObject constructParam = options.getJSONObject("constructParam");
                    if ("identity".equals(usability)) {
                        constructParam.put("no", TextUtils.isEmpty(productNo) ? null : productNo);
                    } else {
                        constructParam.put("product", TextUtils.isEmpty(productNo) ? null : productNo);
                        constructParam.put("case", caseId);
                    }
                    // This local variable shadows the field, so the field itself keeps the
                    // unmodified parameter.
                    String buy_btn_right_param = area_buy_btn_right_obj.toJSONString();
                    Pdu.cmd.run(this, buy_btn_right_cmdType, buy_btn_right_param);
                }

            } else {    //有资格
                // Qualified users with virtual goods go straight to the course detail; the others
                // run the can_use command exactly as configured.
                if (isExistVirtualGoods) {  //存在虚拟物品
                    Intent intent = new Intent(UserCourseShoppingGuideActivity.this, UserCourseDetailActivity.class);
                    intent.putExtra("unit", unit);
                    /** constructParam **/
                    JSONObject constructParamJs = JsonUtil.toJSONObject(unit.constructParam);
                    constructParamJs.put("type", isQualified);
                    startActivityForResult(intent, 1);
                } else {    //可观看
                    Pdu.cmd.run(this, buy_btn_right_cmdType, buy_btn_right_param);
                }
            }
        } else if (i == R.id.ll_topbar_Left) {
            Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
        } else if (i == R.id.ll_area_buy_left) {
            // Showing the popup also dims the window to half alpha, and the dismiss listener set
            // in initView undoes that.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAtLocation(activityUserCourseShoppingGuide, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.5f;
                getWindow().setAttributes(lp);
            }
        }
    }

    /**
     * Dismisses an open popup so that its window is not left attached after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Moves the defaultX mark to the tapped case, rewrites the price text and caseId through
     * setAreaBuyInfo, redraws the rows so that the mark updates, and closes the popup.
     */
    @Override
    public void onItemClick(int position) {
        List<ShoppingGuideCaseBean> allData = caseAdapter.getAllData();
        for (ShoppingGuideCaseBean allDatum : allData) {
            allDatum.defaultX = false;
        }
        ShoppingGuideCaseBean shoppingGuideCaseBean = allData.get(position);
        shoppingGuideCaseBean.defaultX = true;

        setAreaBuyInfo(shoppingGuideCaseBean);
        caseAdapter.notifyDataSetChanged();
        popupWindow.dismiss();
    }


    /**
     * Sets the text of the region used in the text mode of the buy bar.
     */
    public void setAreaBuyInfo2(String text) {
        tvBuyInfo2.setText(text);
    }

    /**
     * The passed activity must be this class, since the cast fails otherwise. The method sends
     * {"no": course number} as submit_user_virtual_goods under the unit's key and starts the
     * loading indicator before the request. Both callbacks stop the indicator; on success (rt.s)
     * the page is rebuilt from local data, and otherwise rt.d.msg is shown in an alert.
     */
    public void submit_user_virtual_goods(final Activity activity) {
        final UserCourseShoppingGuideActivity shoppingGuideActivity = (UserCourseShoppingGuideActivity) activity;

        Map<String, Object> param = new HashMap<>();
        param.put("no", shoppingGuideActivity.no);
        String submpdu = new JSONObject(param).toJSONString();
        Api api = new Api(shoppingGuideActivity.unit.unitKey, "submit_user_virtual_goods", submpdu, new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean isSync) {
                shoppingGuideActivity.loading.finish();
                JSONObject rt = JsonUtil.toJSONObject(response).getJSONObject("rt");
                boolean s = rt.getBooleanValue("s");
                if (s) {
                    shoppingGuideActivity.constructUnitData(LOCAL);
                } else {
                    String msg = rt.getJSONObject("d").getString("msg");
                    Alert.open(msg);
                }
            }

            @Override
            public void onError(String errMsg) {
                shoppingGuideActivity.loading.finish();
            }
        });
        shoppingGuideActivity.loading.start();
        api.request();
    }

    /**
     * Back runs the same configured command as the top-bar back button; super is not called, so
     * leaving the screen depends entirely on that command.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

}
