/*
 * Builds a purchase and guide page for one identity product, picked by the "no" value in the
 * unit's construct parameter. initData reads that value, checks whether the user already
 * qualifies, and converts the price font sizes to pixels. initView styles the views and builds the
 * bottom popup that lists purchase cases. doBusiness starts the unit data load, and
 * onConstructUnitData fills the page from either the "detail" config (already qualified) or the
 * "buy" config (not yet qualified). Choosing a case in the popup updates caseId and the price
 * line, and the buy button injects productNo and caseId into the command it runs.
 */
package cn.net.normetor.welvinor.doctor.units.user_identity.page;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.model.IntroBean;
import cn.net.normetor.welvinor.doctor.model.ShoppingGuideCaseBean;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.ui.adapter.RotateTransformation;
import cn.net.normetor.welvinor.doctor.ui.adapter.ShoppingGuideCaseAdapter;
import cn.net.normetor.welvinor.doctor.ui.adapter.ShoppingGuidePagerAdapter;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DensityUtil;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.widgets.ScrollableHelper;
import cn.net.normetor.welvinor.doctor.widgets.ScrollableLayout;
import cn.net.normetor.welvinor.doctor.widgets.StateButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

/**
 * Implements the item click listener so that rows of the bottom case list call back into
 * onItemClick on this activity.
 */
public class UserIdentityShoppingGuideActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {


    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.activity_user_identity)
    RelativeLayout activityUserIdentity;
    @BindView(R.id.sl_root)
    ScrollableLayout slRoot;
    @BindView(R.id.ll_tags)
    LinearLayout llTags;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.iv_icon1)
    ImageView ivIcon1;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.iv_icon2)
    ImageView ivIcon2;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.ll_area_buy_left)
    LinearLayout llAreaBuyLeft;
    @BindView(R.id.tv_text1)
    TextView tvText1;
    @BindView(R.id.tv_text2)
    TextView tvText2;
    @BindView(R.id.ll_area_buy_left2)
    LinearLayout llAreaBuyLeft2;
    @BindView(R.id.ll_area_buy)
    LinearLayout llAreaBuy;
    @BindView(R.id.btn_buy)
    StateButton btnBuy;
    @BindView(R.id.ll_area_info)
    LinearLayout llAreaInfo;
    @BindView(R.id.ll_prompt_bg)
    LinearLayout llPromptBg;
    @BindView(R.id.iv_prompt)
    ImageView ivPrompt;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.ll_prompt)
    LinearLayout llPrompt;
    @BindView(R.id.blank_line_topline)
    View blankLineTopline;
    @BindView(R.id.blank_line)
    View blankLine;
    @BindView(R.id.blank_line_underline)
    View blankLineUnderline;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    /**
     * Identity number from the construct parameter; it keys the qualification check and the
     * "p.identity." entry read from Pdu.dp.
     */
    private String no;
    /**
     * Created on the first load that has intro pages and reused after that through setNewData;
     * onPageSelected reads its fragment list.
     */
    private ShoppingGuidePagerAdapter userQuestionSetSGPagerAdapter;
    /**
     * Created only in the not-qualified branch of onConstructUnitData; onItemClick assumes it
     * already exists.
     */
    private ShoppingGuideCaseAdapter userQuestionSetSGAdapter;
    /**
     * Chooses between the detail layout and the buy layout, and changes how btn_buy builds its
     * command; reload computes it again.
     */
    private boolean isQualified;
    /**
     * Receives the spanned price and case name built by setAreaBuyInfo.
     */
    TextView tvBuyInfo;
    private EasyRecyclerView ervCase;
    /**
     * Built once in initView and reused; ll_area_buy_left toggles it, and onItemClick and
     * onDestroy dismiss it.
     */
    private PopupWindow popupWindow;
    /**
     * Command type and parameter for btn_buy, read from "area_buy.btn_right", with different key
     * paths in the two branches of onConstructUnitData.
     */
    private String buy_btn_right_cmdType;
    private String buy_btn_right_param;
    /**
     * Pixel text sizes computed in initData and used only by setAreaBuyInfo for the price spans.
     */
    private int px22;
    private int px36;
    @BindView(R.id.iv_arrow_t)
    ImageView ivArrowT;
    @BindView(R.id.tv_subtitlev)
    View tv_subtitlev;
    private int px24;
    @BindView(R.id.area_buy_underline)
    View areaBuyUnderline;
    /**
     * Command for the top bar's left button, also run by onBackPressed, so both exits behave the
     * same.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    /**
     * Stays "" until the identity data supplies "associated_no"; when btn_buy is clicked an empty
     * value is sent as null.
     */
    private String productNo = "";
    /**
     * Set by setAreaBuyInfo from the chosen case and sent as "case" in the buy command.
     */
    private String caseId = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_user_identity_shopping_guide;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Each size passes through the style's fontsize mapping first, then sp2px, so the spans
        // match the scaled text used elsewhere on the page.
        int xxSize = SkbApp.style.fontsize(22, false);
        int size = SkbApp.style.fontsize(24, false);
        int xxxSize = SkbApp.style.fontsize(36, false);
        px22 = DensityUtil.sp2px(this, xxSize);
        px24 = DensityUtil.sp2px(this, size);
        px36 = DensityUtil.sp2px(this, xxxSize);
        // Reads the "no" key from the unit's construct parameter; everything keyed by identity
        // depends on it.
        JSONObject jsonObject = JsonUtil.toJSONObject(unit.constructParam);
        no = JsonUtil.getJsonData(jsonObject, "no");
        // Checked before any data loads, so the first call to onConstructUnitData already knows
        // which branch to take.
        isQualified = CommonUtil.checkQualification("identity", no);
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Must run first, because every later line in initView uses the bound views.
        ButterKnife.bind(this, view);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserIdentity.setBackgroundColor(Style.gray6);
        llAreaInfo.setBackgroundColor(Style.white1);
        tvTitle.setTextSize(SkbApp.style.fontsize(32, false));
        tvTitle.setTextColor(Style.gray1);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(24, false));
        tvSubtitle.setTextColor(Style.gray2);
        tvLabel1.setTextSize(SkbApp.style.fontsize(22, false));
        tvLabel1.setTextColor(Style.gray2);
        tvLabel2.setTextSize(SkbApp.style.fontsize(22, false));
        tvLabel2.setTextColor(Style.gray2);
        tvText1.setTextSize(SkbApp.style.fontsize(36, false));
        tvText1.setTextColor(Style.red1);
        tvText2.setTextSize(SkbApp.style.fontsize(24, false));
        tvText2.setTextColor(Style.gray2);
        blankLineTopline.setBackgroundColor(Style.gray4);
        blankLine.setBackgroundColor(Style.gray6);
        llPrompt.setBackgroundColor(Style.gray6);
        blankLineUnderline.setBackgroundColor(Style.gray4);
        areaBuyUnderline.setBackgroundColor(Style.gray4);
        llAreaBuy.setBackgroundColor(Style.white1);
        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        // Tab text uses themeA1 when selected and gray1 otherwise, matching the indicator color.
        ColorStateList colorStateList = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setDefaultTabTextColor(colorStateList);
        //监听viewpager.滑动到哪一个界面,并设置相应的可滑动view哦
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //切换sl_root的可滑动内容哦
                slRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) userQuestionSetSGPagerAdapter.getmFragmentList().get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Three state colors: the first is themeA1 and the last two share themeA2 (with themeA3
        // for the text).
        btnBuy.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnBuy.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);


        String iconUrl = SkbApp.style.icon("back");
        // Loads the "back" icon, rotates it 90 degrees and tints it gray2, so the same asset
        // serves as the arrow next to the subtitle.
        Glide.with(SkbApp.getmContext()).
                load(iconUrl).
                asBitmap().
                transform(new RotateTransformation(this, 90.0f)).//旋转90度
                into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(bitmap);
                        Drawable tinDrawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                        ivArrowT.setImageDrawable(tinDrawable);
                    }
                });

        //底部popupwindow的初始化
        int height = this.getWindowManager().getDefaultDisplay().getHeight();
        View casePopView = View.inflate(this, R.layout.view_case_list, null);
        ervCase = (EasyRecyclerView) casePopView.findViewById(R.id.erv_case);
        ervCase.setBackgroundColor(Style.white1);
        // The list height is half the display height, e.g. a 1920 px display gives a 960 px list;
        // the popup itself wraps this height.
        ervCase.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (height * 0.5f)));
        ervCase.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(this, 0.5f), 0, 0);
        itemDecoration.setDrawHeaderFooter(true);
        ervCase.addItemDecoration(itemDecoration);
        // Full width with wrapped height, so the popup's height is set by the list's fixed
        // half-screen height.
        popupWindow = new PopupWindow(casePopView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        // Together with the background drawable, focus and outside touches let a tap outside the
        // popup, or the back key, dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);
        // Undoes the 0.5 window alpha that onClick sets when it opens the popup, however the popup
        // was closed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });


    }

    @Override
    public void doBusiness() {
        // Starts loading the unit data; onConstructUnitData receives the page config in data and
        // the detail response in dat.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String data, boolean success, String dat) {
        String topbar_title, tags_icon_coupon, tags_label_coupon, tags_icon_express;
        String tags_label_express, prompt, prompt_left_text1, prompt_left_text2;
        String prompt_icon, area_buy_right_label, area_case_title;
        String pageJsonStr, area_buy_right_product_label, prompt_icon_prompt, prompt_icon_backgroud;
        // data holds the page configs under "data.pages"; dat is read only in the qualified
        // branch, and only when success is true.
        JSONObject jsonObject = JsonUtil.toJSONObject(data);
        // Without the identity entry nothing is filled in and the layout keeps its defaults.
        JSONObject identityObj = JsonUtil.toJSONObject(Pdu.dp.get("p.identity." + no));
        if (identityObj == null) return;
        productNo = JsonUtil.getJsonData(identityObj, "associated_no");
        String title = JsonUtil.getJsonData(identityObj, "name");
        tvTitle.setText(title);
        String subtitle = JsonUtil.getJsonData(identityObj, "subtitle");
        tvSubtitle.setText(subtitle);
        // An empty subtitle is replaced by the tv_subtitlev view, so the header keeps a second
        // row.
        if (subtitle.equals("")) {
            tvSubtitle.setVisibility(View.GONE);
            tv_subtitlev.setVisibility(View.VISIBLE);
        }
        // Qualified users see the detail page: coupon and express tags are hidden, and the second
        // left area shows text1 and text2 in place of the price.
        if (isQualified) {
            llTags.setVisibility(View.GONE);
            llAreaBuyLeft.setVisibility(View.GONE);
            llAreaBuyLeft2.setVisibility(View.VISIBLE);
            pageJsonStr = JsonUtil.getJsonData(jsonObject, "data.pages.detail");
            JSONObject pageJson = JsonUtil.toJSONObject(pageJsonStr);
            prompt_left_text1 = JsonUtil.getJsonData(pageJson, "area_buy.text_left.text1");
            prompt_left_text2 = JsonUtil.getJsonData(pageJson, "area_buy.text_left.text2");
            tvText1.setText(prompt_left_text1);
            // text2 gets the expiry appended only when the request succeeded and rt.s is true,
            // e.g. text2 "Valid until " plus expiry "X" gives "Valid until X"; otherwise it shows
            // text2 alone.
            if (success) {
                JSONObject detailObj = JsonUtil.toJSONObject(dat);
                JSONObject rt = detailObj.getJSONObject("rt");

                boolean s = rt.getBooleanValue("s");
                if (s) {
                    JSONObject d = rt.getJSONObject("d");
                    String expiry = d.getString("expiry");
                    String buy_info = prompt_left_text2 + expiry;
                    tvText2.setText(buy_info);
                } else {

                    tvText2.setText(prompt_left_text2);
                }

            } else {

                tvText2.setText(prompt_left_text2);
            }
            // In the detail config the command sits directly under btn_right ("cmd_click.*"); the
            // buy config nests it under "product".
            JSONObject buyObj = JsonUtil.toJSONObject(JsonUtil.getJsonData(pageJson, "area_buy.btn_right"));
            buy_btn_right_cmdType = JsonUtil.getJsonData(buyObj, "cmd_click.cmdType");
            buy_btn_right_param = JsonUtil.getJsonData(buyObj, "cmd_click.param");
            area_buy_right_label = JsonUtil.getJsonData(buyObj, "label");
            btnBuy.setText(area_buy_right_label);
        } else {
            llTags.setVisibility(View.VISIBLE);
            llAreaBuyLeft.setVisibility(View.VISIBLE);
            llAreaBuyLeft2.setVisibility(View.GONE);
            pageJsonStr = JsonUtil.getJsonData(jsonObject, "data.pages.buy");
            JSONObject pageJson = JsonUtil.toJSONObject(pageJsonStr);
            // Each tag row appears only when its flag on the identity object is true; when both
            // are false, the whole tag strip is hidden below.
            boolean isCoupon = identityObj.getBooleanValue("coupon");
            if (isCoupon) {
                tvLabel1.setVisibility(View.VISIBLE);
                ivIcon1.setVisibility(View.VISIBLE);
                tags_icon_coupon = JsonUtil.getJsonData(pageJson, "area_info.tags.coupon.icon");
                String iconUrlCoupon = SkbApp.style.iconStr(tags_icon_coupon);
                tags_label_coupon = JsonUtil.getJsonData(pageJson, "area_info.tags.coupon.label");
                tvLabel1.setText(tags_label_coupon);
                CommonUtil.bindImgWithColor(iconUrlCoupon, Style.gray2, ivIcon1);
            } else {
                tvLabel1.setVisibility(View.GONE);
                ivIcon1.setVisibility(View.GONE);
            }
            boolean isExpress = identityObj.getBooleanValue("express");
            if (isExpress) {
                tvLabel2.setVisibility(View.VISIBLE);
                ivIcon2.setVisibility(View.VISIBLE);
                tags_icon_express = JsonUtil.getJsonData(pageJson, "area_info.tags.express.icon");
                String iconUrlExprees = SkbApp.style.iconStr(tags_icon_express);
                tags_label_express = JsonUtil.getJsonData(pageJson, "area_info.tags.express.label");
                tvLabel2.setText(tags_label_express);
                CommonUtil.bindImgWithColor(iconUrlExprees, Style.gray2, ivIcon2);
            } else {
                tvLabel2.setVisibility(View.GONE);
                ivIcon2.setVisibility(View.GONE);
            }

            if (!isCoupon && !isExpress) {
                llTags.setVisibility(View.GONE);
            }


            // A missing prompt counts as empty, and an empty prompt leaves llPrompt at its layout
            // default. The replace turns the two-character sequence backslash plus n into a real
            // line break.
            prompt = identityObj.getString("prompt");
            if (prompt == null) prompt = "";
            if (!prompt.equals("")) {
                llPrompt.setVisibility(View.VISIBLE);
                blankLineTopline.setVisibility(View.GONE);
                blankLine.setVisibility(View.GONE);
                blankLineUnderline.setVisibility(View.GONE);
                prompt = prompt.replace("\\n", "\n");
                tvPrompt.setText(prompt);
                // Reads the same "pages.buy" subtree as pageJson, but through the full path from
                // the root object.
                prompt_icon_prompt = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_info.prompt.icon_prompt");
                prompt_icon = SkbApp.style.iconStr(prompt_icon_prompt);
                prompt_icon_backgroud = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_info.prompt.icon_backgroud");
                String bg_prompt = SkbApp.style.iconStr(prompt_icon_backgroud);
                CommonUtil.bindImgWithColor(prompt_icon, Style.themeA1, ivPrompt);
                //加载bitmap,然后设置为提示区域的背景
                Glide.with(SkbApp.getmContext()).
                        load(bg_prompt).
                        asBitmap().
                        into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                Drawable drawable = DrawableUtil.bitmap2drawable(bitmap);
                                llPromptBg.setBackground(drawable);
                            }
                        });
            }


            //区域-底部弹框case列表
            area_case_title = JsonUtil.getJsonData(pageJson, "area_case.title");
            String icon_case = JsonUtil.getJsonData(pageJson, "area_case.icon");
            String currency_case = JsonUtil.getJsonData(pageJson, "area_case.currency");
            // The adapter keeps the icon and currency from the first load; later loads only notify
            // it, so new values for those two keys are not applied.
            if (userQuestionSetSGAdapter == null) {
                userQuestionSetSGAdapter = new ShoppingGuideCaseAdapter(this, icon_case, currency_case);
                ervCase.setAdapter(userQuestionSetSGAdapter);
            } else userQuestionSetSGAdapter.notifyDataSetChanged();
            userQuestionSetSGAdapter.setOnItemClickListener(this);//底部弹框case列表  item点击
            // Removing headers before adding one stops a reload from stacking a second title
            // header above the list.
            userQuestionSetSGAdapter.removeAllHeader();
            userQuestionSetSGAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                @Override
                public View onCreateView(ViewGroup parent) {
                    View v = View.inflate(parent.getContext(), R.layout.view_header_case, null);
                    TextView tv_title = (TextView) v.findViewById(R.id.tv_head_title);
                    tv_title.setText(area_case_title);
                    tv_title.setTextColor(Style.black1);
                    tv_title.setTextSize(SkbApp.style.fontsize(36, false));
                    return v;
                }

                // Asks the parent not to intercept touches, so drags that start on the header stay
                // with the list in the popup.
                @Override
                public void onBindView(View headerView) {
                    ((ViewGroup) headerView).requestDisallowInterceptTouchEvent(true);
                }
            });
            // The case list is replaced only when "case_list" is non-empty. Each case flagged
            // defaultX calls setAreaBuyInfo, so if several are flagged, the last one sets caseId
            // and the price.
            String caseJsonArr = JsonUtil.getJsonData(identityObj, "case_list");

            if (!TextUtils.isEmpty(caseJsonArr)) {
                JSONArray jsonArray = JsonUtil.toJSONArray(caseJsonArr);
                List<ShoppingGuideCaseBean> caseBeans = jsonArray.toJavaList(ShoppingGuideCaseBean.class);
                userQuestionSetSGAdapter.clear();
                userQuestionSetSGAdapter.addAll(caseBeans);
                for (ShoppingGuideCaseBean caseBean :
                        caseBeans) {
                    if (caseBean.defaultX) {
                        setAreaBuyInfo(caseBean);
                    }

                }
            }


            // Buy config: both the command and the label sit under "product" inside btn_right.
            JSONObject buyObj = JsonUtil.toJSONObject(JsonUtil.getJsonData(pageJson, "area_buy.btn_right"));
            buy_btn_right_cmdType = JsonUtil.getJsonData(buyObj, "product.cmd_click.cmdType");
            buy_btn_right_param = JsonUtil.getJsonData(buyObj, "product.cmd_click.param");

            area_buy_right_product_label = JsonUtil.getJsonData(buyObj, "product.label");
            btnBuy.setText(area_buy_right_product_label);
        }

        // pageJsonStr came from whichever branch ran, so both the detail and buy configs must hold
        // the "topbar" keys read here.
        JSONObject pageJson = JsonUtil.toJSONObject(pageJsonStr);
        topbar_btn_left_cmdType = JsonUtil.getJsonData(pageJson, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pageJson, "topbar.btn_left.cmd_click.param");
        topbar_title = JsonUtil.getJsonData(pageJson, "topbar.title");
        tvTopbarTitle.setText(topbar_title);
        String icon = JsonUtil.getJsonData(pageJson, "topbar.btn_left.icon");
        String iconUrl = SkbApp.style.iconStr(icon);
        CommonUtil.bindImgWithColor(iconUrl, Style.gray2, ivTopbarLeft);


        //产品详情或者介绍
        JSONArray jsonArray = identityObj.getJSONArray("intro");
        // Each intro entry becomes one pager page.
        List<IntroBean> introBeen = jsonArray.toJavaList(IntroBean.class);

        // The tab strip appears only when there are at least two pages; with 0 or 1 it is hidden.
        if (introBeen.size() <= 1)
            stlLabel.setVisibility(View.GONE);
        else
            stlLabel.setVisibility(View.VISIBLE);

        if (introBeen.size() > 0)//判断是否有简介的内容
        {
            if (userQuestionSetSGPagerAdapter == null) {
                userQuestionSetSGPagerAdapter = new ShoppingGuidePagerAdapter(getSupportFragmentManager(), introBeen);
                vpContent.setAdapter(userQuestionSetSGPagerAdapter);
            } else userQuestionSetSGPagerAdapter.setNewData(introBeen);
            stlLabel.setViewPager(vpContent);
            // The first page gets no page-selected event, so its fragment is made the scrollable
            // container here by hand.
            slRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) userQuestionSetSGPagerAdapter.getmFragmentList().get(0));
        }//产品详情或者介绍,内容为空的处理哦
        else slRoot.requestScrollableLayoutDisallowInterceptTouchEvent(true);


    }

    @Override
    public void reload(String data) {
        // Qualification is checked again before reloading from the server, so a finished purchase
        // moves the page to the detail branch.
        isQualified = CommonUtil.checkQualification("identity", no);
        constructUnitData(SERVER);
    }

    /**
     * Records the case id and builds the price line: "￥" at px24, the integer part at px36, each
     * later part as "." at px24 followed by digits at px22, then two spaces and the short name at
     * px24 in gray2.
     */
    private void setAreaBuyInfo(ShoppingGuideCaseBean caseBean) {
        caseId = caseBean.id;
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        int start = spanBuilder.length();
        spanBuilder.append("￥");
        spanBuilder.setSpan(new AbsoluteSizeSpan(px24), start, spanBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(new ForegroundColorSpan(Style.red1), start, spanBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // split takes a regex, so the dot is escaped; "12.50" gives ["12", "50"], shown as ￥ 12 .
        // 50, and "12" alone gives just the large integer part.
        String[] amount = caseBean.amount.split("\\.");
        for (int i = 0; i < amount.length; i++) {
            start = spanBuilder.length();
            if (i == 0) {
                spanBuilder.append(amount[i]);
                spanBuilder.setSpan(new AbsoluteSizeSpan(px36), start, spanBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanBuilder.setSpan(new ForegroundColorSpan(Style.red1), start, spanBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else {
                spanBuilder.append(".");
                spanBuilder.setSpan(new AbsoluteSizeSpan(px24), start, spanBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanBuilder.setSpan(new ForegroundColorSpan(Style.red1), start, spanBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                start = spanBuilder.length();
                spanBuilder.append(amount[i]);
                spanBuilder.setSpan(new AbsoluteSizeSpan(px22), start, spanBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanBuilder.setSpan(new ForegroundColorSpan(Style.red1), start, spanBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }

        start = spanBuilder.length();
        // Two spaces separate the price from the case's short name.
        spanBuilder.append("  " + caseBean.shortname);
        spanBuilder.setSpan(new AbsoluteSizeSpan(px24), start, spanBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(new ForegroundColorSpan(Style.gray2), start, spanBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBuyInfo.setText(spanBuilder);
    }


    /**
     * Dispatches on the view id to the three clickable areas bound here.
     */
    @OnClick({R.id.ll_area_buy_left, R.id.btn_buy, R.id.ll_topbar_Left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                // Runs the configured left-button command, the same one the back key uses.
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.ll_area_buy_left:
                // Toggles the case popup; opening it dims the window to half alpha, and onDismiss
                // restores full alpha.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAtLocation(activityUserIdentity, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 0.5f;
                    getWindow().setAttributes(params);
                }
                break;

            case R.id.btn_buy:
                // In the buy flow the click fills options.constructParam with the product and the
                // chosen case, e.g. productNo "" and caseId "c1" give product null and case "c1".
                // If the parameter does not parse to an object, nothing runs.
                if (!isQualified) {
                    JSONObject jsonObject = JsonUtil.toJSONObject(buy_btn_right_param);
                    if (jsonObject == null) return;
                    JSONObject options = jsonObject.getJSONObject("options");
                    JSONObject constructParam = options.getJSONObject("constructParam");
                    constructParam.put("product", TextUtils.isEmpty(productNo) ? null : productNo);
                    constructParam.put("case", caseId);
                    String buyParam = jsonObject.toJSONString();
                    Pdu.cmd.run(this, buy_btn_right_cmdType, buyParam);
                } else {

                    // Qualified users get the detail command exactly as configured.
                    Pdu.cmd.run(this, buy_btn_right_cmdType, buy_btn_right_param);
                }
                break;
        }
    }


    //点击了底部case列表某一个Item哦
    @Override
    public void onItemClick(int position) {
        // Clears every defaultX flag before setting the clicked one, so exactly one case is marked
        // as selected when the list redraws.
        List<ShoppingGuideCaseBean> list = userQuestionSetSGAdapter.getAllData();
        for (ShoppingGuideCaseBean bean : list) {
            bean.defaultX = false;
        }
        ShoppingGuideCaseBean shoppingGuideCaseBean = list.get(position);
        shoppingGuideCaseBean.defaultX = true;
        // Updates caseId and the price line, refreshes the list so it shows the new mark, and the
        // dismissal that follows restores window alpha through onDismiss.
        setAreaBuyInfo(shoppingGuideCaseBean);
        userQuestionSetSGAdapter.notifyDataSetChanged();
        popupWindow.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a popup that is still showing when the activity is destroyed.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling with the top bar's left command; super is not called,
        // so the activity closes only if that command closes it.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }
}
