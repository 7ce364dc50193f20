/*
 * Builds a purchase guide screen for one question set. initData reads the set's "no" from the
 * unit's construct parameters and checks qualification, initView styles the views and prepares a
 * bottom popup holding a case list, and doBusiness asks for unit data, which arrives in
 * onConstructUnitData. That callback merges the page layout JSON with the question set JSON stored
 * under "p.question_set.<no>" to fill the info area, tags, prompt, intro tabs and bottom buy area.
 * Which buy area appears depends on isQualified, isExistVirtualGoods and usability, and the chosen
 * branch stores the command type and parameter that the buy button later runs. Picking a case in
 * the popup rewrites the price text and caseId, which the buy command then carries.
 */
package cn.net.normetor.welvinor.doctor.units.user_question_set.page;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserQuestionSetShoppingGuideActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_middle)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.ll_middle_type_2)
    LinearLayout llMiddleType2;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_middle_type_1)
    LinearLayout llMiddleType1;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.barLayout)
    RelativeLayout barLayout;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitlev)
    View tv_subtitlev;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.iv_icon1)
    ImageView ivIcon1;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.iv_icon2)
    ImageView ivIcon2;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.ll_area_info)
    LinearLayout llAreaInfo;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.slRoot)
    ScrollableLayout slRoot;
    @BindView(R.id.iv_prompt)
    ImageView ivPrompt;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.ll_prompt_bg)
    LinearLayout llPromptBg;
    @BindView(R.id.ll_prompt)
    LinearLayout llPrompt;
    @BindView(R.id.blank_line_topline)
    View blankLineTopline;
    @BindView(R.id.blank_line)
    View blankLine;
    @BindView(R.id.blank_line_underline)
    View blankLineUnderline;
    @BindView(R.id.btn_buy)
    StateButton btnBuy;
    @BindView(R.id.area_buy_underline)
    View areaBuyUnderline;
    @BindView(R.id.tv_buyInfo2)
    TextView tvBuyInfo2;
    @BindView(R.id.tv_buyInfo)
    TextView tvBuyInfo;
    @BindView(R.id.iv_arrowT)
    ImageView ivArrowT;
    @BindView(R.id.ll_area_buy_left)
    LinearLayout llAreaBuyLeft;
    @BindView(R.id.ll_area_buy_left2)
    LinearLayout llAreaBuyLeft2;
    @BindView(R.id.ll_area_buy)
    LinearLayout llAreaBuy;
    @BindView(R.id.activity_question_set_shopping_guide)
    RelativeLayout activityQuestionSetShoppingGuide;

    /**
     * Created on the first non-empty intro list and reused afterwards; its fragment list must hold
     * ScrollableContainer instances because both the page-selection listener and the first-load
     * code cast them.
     */
    private ShoppingGuidePagerAdapter guidePagerAdapter;
    /**
     * Feeds ervCase inside the popup; it is created in the first data callback, so onItemClick and
     * the case-list branch rely on that callback having run.
     */
    private ShoppingGuideCaseAdapter caseAdapter;
    /**
     * Inflated from view_case_list in initView and shown only as the popup's content, not as part
     * of the activity layout.
     */
    private EasyRecyclerView ervCase;
    /**
     * Question set number from constructParam; it is the key for the qualification and virtual
     * goods checks, the question set lookup and the submit request.
     */
    private String no;
    /**
     * Taken from the set's "associated_no"; the buy button sends it as "no" or "product", and an
     * empty value is sent as null.
     */
    private String productNo = "";
    /**
     * Id of the currently chosen case, set only by setAreaBuyInfo; it stays empty until a default
     * or clicked case is applied.
     */
    private String caseId = "";
    /**
     * Pixel sizes for AbsoluteSizeSpan, which takes pixels, so initData converts them from sp
     * instead of passing sp the way setTextSize does.
     */
    private int px22;
    private int px24;
    private int px36;
    private String back_url;
    /**
     * Currency prefix for the price text; onConstructUnitData must fill it before setAreaBuyInfo
     * builds a span from it.
     */
    private String area_case_currency="";
    /**
     * Command for both the top-left button and the back key; it stays null until the first data
     * callback.
     */
    private String topbar_btn_left_cmdType;
    /**
     * Command the buy button runs when it does not open the detail page; whichever buy-area branch
     * ran last sets it, and the virtual goods branch leaves it unchanged.
     */
    private String buy_btn_right_cmdType;
    private String topbar_btn_left_param;
    private String buy_btn_right_param;
    /**
     * Recomputed in reload, so it can change while the activity stays open.
     */
    private boolean isQualified;
    private boolean isExistVirtualGoods;
    /**
     * Read from the question set JSON. "free" and "identity" select the info text and the command,
     * and when the user is not qualified any other value takes the product branch.
     */
    private String usability;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The scaled size from fontsize is turned into pixels here because the spans in
        // setAreaBuyInfo need pixels, while initView passes the same unconverted sizes to
        // setTextSize.
        int UI_size_22 = SkbApp.style.fontsize(22, false);
        int UI_size_24 = SkbApp.style.fontsize(24, false);
        int UI_size_36 = SkbApp.style.fontsize(36, false);
        px22 = DensityUtil.sp2px(this,UI_size_22);
        px24 = DensityUtil.sp2px(this,UI_size_24);
        px36 = DensityUtil.sp2px(this,UI_size_36);
        back_url = SkbApp.style.icon("back");
        JSONObject jsonObject = JsonUtil.toJSONObject(unit.constructParam);
        no = JsonUtil.getJsonData(jsonObject, "no");
        // Checked here and again in reload; onConstructUnitData reads the stored result to choose
        // the buy area.
        isQualified = CommonUtil.checkQualification("question_set",no );
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_question_set_shopping_guide;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding must come before any view access below, since every @BindView field is null
        // until then.
        ButterKnife.bind(this,contentView);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityQuestionSetShoppingGuide.setBackgroundColor(Style.gray6);
        llAreaInfo.setBackgroundColor(Style.white1);
        tvTitle.setTextSize(SkbApp.style.fontsize(32,false));
        tvTitle.setTextColor(Style.gray1);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(24,false));
        tvSubtitle.setTextColor(Style.gray2);
        tvLabel1.setTextSize(SkbApp.style.fontsize(22,false));
        tvLabel1.setTextColor(Style.gray2);
        tvLabel2.setTextSize(SkbApp.style.fontsize(22,false));
        tvLabel2.setTextColor(Style.gray2);
        tvBuyInfo2.setTextSize(SkbApp.style.fontsize(36,false));
        tvBuyInfo2.setTextColor(Style.red1);
        blankLineTopline.setBackgroundColor(Style.gray4);
        blankLine.setBackgroundColor(Style.gray6);
        llPrompt.setBackgroundColor(Style.gray6);
        blankLineUnderline.setBackgroundColor(Style.gray4);
        areaBuyUnderline.setBackgroundColor(Style.gray4);
        llAreaBuy.setBackgroundColor(Style.white1);

        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        // Tab text is gray1 by default and themeA1 when selected, matching the indicator color.
        ColorStateList colorStateList = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setDefaultTabTextColor(colorStateList);
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page owns its own scrolling content, so the outer ScrollableLayout is
                // pointed at the newly selected page's fragment. The cast needs every fragment to
                // implement ScrollableContainer, and position indexes the adapter's fragment list
                // directly.
                slRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) guidePagerAdapter.getmFragmentList().get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        btnBuy.setStateBackgroundColor(Style.themeA1,Style.themeA2,Style.themeA2);
        btnBuy.setStateTextColor(Style.white1,Style.themeA3,Style.themeA3);
        // Reuses the shared back icon for the buy area arrow: it is loaded as a bitmap, rotated by
        // 90 degrees, and tinted gray2 once the bitmap is ready.
        Glide.with(SkbApp.getmContext())
                .load(back_url)
                .asBitmap()
                .transform(new RotateTransformation(this, 90)) // custom transformation
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(bitmap);
                        ivArrowT.setImageDrawable(DrawableUtil.tintDrawable(drawable, Style.gray2));
                    }
                });
        // Screen height in pixels sizes the case list; on a display 1920 px tall the list is 960
        // px high.
        int height = getWindowManager().getDefaultDisplay().getHeight();
        View view = View.inflate(this, R.layout.view_case_list, null);
        ervCase = (EasyRecyclerView) view.findViewById(R.id.erv_case);
        ervCase.setBackgroundColor(Style.white1);
        ervCase.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(height*0.5f)));
        ervCase.setLayoutManager(new LinearLayoutManager(this));
        // Dividers are half a dp thick and gray4, and they are also drawn around the header
        // because setDrawHeaderFooter is on.
        DividerDecoration build = new DividerDecoration(Style.gray4, DensityUtil.dp2px(this,0.5f), 0, 0);
        build.setDrawHeaderFooter(true);
        ervCase.addItemDecoration(build);
        // The popup wraps its content height, which is the case list's fixed half-screen height.
        popupWindow = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // half-transparent black background
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        // Being focusable and outside-touchable lets a tap outside the popup dismiss it, which in
        // turn fires the dismiss listener.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.5 window alpha set when the popup opens, whatever closed it: an
                // outside tap, a case click, a second tap on the left buy area or onDestroy.
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1f;
                getWindow().setAttributes(attributes);
            }
        });
        // Keeps up to five pages on each side of the current one alive, so switching tabs
        // recreates no fragments unless there are more than eleven pages.
        vpContent.setOffscreenPageLimit(5);
    }

    @Override
    public void doBusiness() {
        // Starts the unit data load; its result is delivered to onConstructUnitData.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String data, boolean fromCache, String errMsg) {
        // Top bar texts, icons and the left command come from the page JSON under data.pages.buy.
        // They are set before the question set lookup, so they still appear if that lookup fails.
        JSONObject jsonUnitData = JsonUtil.toJSONObject(data);
        topbar_btn_left_cmdType = JsonUtil.getJsonData(jsonUnitData, "data.pages.buy.topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(jsonUnitData, "data.pages.buy.topbar.btn_left.cmd_click.param");
        String topbarTitle = JsonUtil.getJsonData(jsonUnitData, "data.pages.buy.topbar.title");
        tvTopbarTitle.setText(topbarTitle);
        String topbar_btn_left_icon = JsonUtil.getJsonData(jsonUnitData, "data.pages.buy.topbar.btn_left.icon");
        String topbar_btn_left_icon_Url = SkbApp.style.iconStr(topbar_btn_left_icon);
        String topbar_btn_right_icon = JsonUtil.getJsonData(jsonUnitData, "data.pages.buy.topbar.btn_right.icon");
        String topbar_btn_right_icon_Url = SkbApp.style.iconStr(topbar_btn_right_icon);
        CommonUtil.bindImgWithColor(topbar_btn_left_icon_Url,Style.gray2,ivTopbarLeft);
        CommonUtil.bindImgWithColor(topbar_btn_right_icon_Url,Style.gray2,ivTopbarRight);
        String jsonString = Pdu.dp.get("p.question_set." + no);
        final JSONObject jsonQuestionSet = JsonUtil.toJSONObject(jsonString);
        // Without the question set JSON the method stops here, leaving the info area, tabs and buy
        // area as they were and the buy command unset.
        if(jsonQuestionSet==null)return;
        productNo = JsonUtil.getJsonData(jsonQuestionSet, "associated_no");
        String questionSetTitle = JsonUtil.getJsonData(jsonQuestionSet, "name");
        tvTitle.setText(questionSetTitle);
        String questionSetSubtitle = JsonUtil.getJsonData(jsonQuestionSet, "subtitle");
        tvSubtitle.setText(questionSetSubtitle);
        // An empty subtitle hides its text view and shows tv_subtitlev in its place.
        if(questionSetSubtitle.equals("")){
            tvSubtitle.setVisibility(View.GONE);
            tv_subtitlev.setVisibility(View.VISIBLE);
        }
        // getBooleanValue gives false for a missing key, so a set without "coupon" hides that tag;
        // the same holds for "express" below.
        boolean hasCoupon = jsonQuestionSet.getBooleanValue("coupon");
        if(hasCoupon) {
            tvLabel1.setVisibility(View.VISIBLE);
            ivIcon1.setVisibility(View.VISIBLE);
            String couponIconName = JsonUtil.getJsonData(jsonUnitData, "data.pages.buy.area_info.tags.coupon.icon");
            String couponIconUrl = SkbApp.style.iconStr(couponIconName);
            String couponLabel = JsonUtil.getJsonData(jsonUnitData, "data.pages.buy.area_info.tags.coupon.label");
            tvLabel1.setText(couponLabel);
            CommonUtil.bindImgWithColor(couponIconUrl,Style.gray2,ivIcon1);
        }else{
            tvLabel1.setVisibility(View.GONE);
            ivIcon1.setVisibility(View.GONE);
        }

        boolean hasExpress = jsonQuestionSet.getBooleanValue("express");
        if(hasExpress) {
            tvLabel2.setVisibility(View.VISIBLE);
            ivIcon2.setVisibility(View.VISIBLE);
            String expressIconName = JsonUtil.getJsonData(jsonUnitData, "data.pages.buy.area_info.tags.express.icon");
            String expressIconUrl = SkbApp.style.iconStr(expressIconName);
            String expressLabel = JsonUtil.getJsonData(jsonUnitData, "data.pages.buy.area_info.tags.express.label");
            tvLabel2.setText(expressLabel);
            CommonUtil.bindImgWithColor(expressIconUrl,Style.gray2,ivIcon2);
        }else {
            tvLabel2.setVisibility(View.GONE);
            ivIcon2.setVisibility(View.GONE);
        }
        // The whole tag row is hidden only when neither tag is present; with one tag present the
        // row stays and only the other tag's icon and label are gone.
        if(hasCoupon || hasExpress){

        }else{
            llCoupon.setVisibility(View.GONE);
        }
        String prompt = jsonQuestionSet.getString("prompt");
        // A non-empty prompt takes the place of the three blank spacer views; with no prompt the
        // spacers keep their layout visibility.
        if(!TextUtils.isEmpty(prompt)){
            llPrompt.setVisibility(View.VISIBLE);
            blankLineTopline.setVisibility(View.GONE);
            blankLine.setVisibility(View.GONE);
            blankLineUnderline.setVisibility(View.GONE);
            // The stored text holds the two characters backslash and n, and each such pair becomes
            // a real line break here.
            tvPrompt.setText(prompt.replace("\\n", "\n"));
            String prompt_ivPrompt_iconUrlstring = JsonUtil.getJsonData(jsonUnitData, "data.pages.buy.area_info.prompt.icon_prompt");
            String prompt_ivPrompt_iconUrl = SkbApp.style.iconStr(prompt_ivPrompt_iconUrlstring);
            String prompt_ivBG_iconName = JsonUtil.getJsonData(jsonUnitData, "data.pages.buy.area_info.prompt.icon_backgroud");
            String prompt_ivBG_iconUrl = SkbApp.style.iconStr(prompt_ivBG_iconName);
            CommonUtil.bindImgWithColor(prompt_ivPrompt_iconUrl,Style.themeA1,ivPrompt);
            // The background image loads asynchronously and becomes the prompt row's background
            // once the bitmap is ready.
            Glide.with(SkbApp.getmContext())
                    .load(prompt_ivBG_iconUrl)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            Drawable drawable = DrawableUtil.bitmap2drawable(bitmap);
                            llPromptBg.setBackground(drawable);
                        }
                    });
        }

        // Final because the header factory below reads it later, when the list builds the header
        // view.
        final String area_case_title = JsonUtil.getJsonData(jsonUnitData, "data.pages.buy.area_case.title");
        String area_case_icon = JsonUtil.getJsonData(jsonUnitData, "data.pages.buy.area_case.icon");
        area_case_currency = JsonUtil.getJsonData(jsonUnitData, "data.pages.buy.area_case.currency");

        // Later callbacks keep the existing adapter and only refresh it.
        if(caseAdapter==null){
            caseAdapter = new ShoppingGuideCaseAdapter(this,area_case_icon,area_case_currency);
            ervCase.setAdapter(caseAdapter);
        }else{
            caseAdapter.notifyDataSetChanged();
        }
        caseAdapter.setOnItemClickListener(this);
        // Clearing headers first stops repeated data callbacks from adding one more header each
        // time.
        caseAdapter.removeAllHeader();
        caseAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View inflate = View.inflate(parent.getContext(), R.layout.view_header_case, null);
                TextView tvTitle = (TextView) inflate.findViewById(R.id.tv_head_title);
                tvTitle.setText(area_case_title);
                tvTitle.setTextColor(Style.black1);
                tvTitle.setTextSize(SkbApp.style.fontsize(36,false));
                return inflate;
            }
            // When bound, the header asks its ancestors to stop intercepting touch events.
            @Override
            public void onBindView(View headerView) {
                ((ViewGroup)headerView).requestDisallowInterceptTouchEvent(true);
            }
        });

        // Intro entries become the pager pages; the array must be present, since it is converted
        // to a list right away.
        JSONArray jsonArray = jsonQuestionSet.getJSONArray("intro");
        List<IntroBean> list = jsonArray.toJavaList(IntroBean.class);

        // Tabs show only when there are at least two pages: two intro entries show tabs, one hides
        // them.
        if(list.size()<=1){
            stlLabel.setVisibility(View.GONE);
        }else{
            stlLabel.setVisibility(View.VISIBLE);
        }
        if(list.size()>0){
            if(guidePagerAdapter==null){
                guidePagerAdapter = new ShoppingGuidePagerAdapter(getSupportFragmentManager(),list);
                vpContent.setAdapter(guidePagerAdapter);
            }else{
                guidePagerAdapter.setNewData(list);
            }
            stlLabel.setViewPager(vpContent);
            // ViewPager does not report its first page through onPageSelected, so the first
            // fragment is set as the scroll container here; with an empty list the outer layout is
            // told to stop intercepting touches instead.
            slRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) guidePagerAdapter.getmFragmentList().get(0));
        }else{
            slRoot.requestScrollableLayoutDisallowInterceptTouchEvent(true);
        }


        // The same question set JSON is parsed again and read for "usability" and, in the product
        // branch, "case_list".
        JSONObject jsonUsability = JsonUtil.toJSONObject(jsonString);
        usability = JsonUtil.getJsonData(jsonUsability, "usability");
        String btn_right = JsonUtil.getJsonData(jsonUnitData, "data.pages.buy.area_buy.btn_right");
        String text_left = JsonUtil.getJsonData(jsonUnitData, "data.pages.buy.area_buy.text_left");
        JSONObject jsonBtn_right = JsonUtil.toJSONObject(btn_right);
        JSONObject jsonText_left = JsonUtil.toJSONObject(text_left);
        // text1 is shown for a free set, text2 follows an identity name when the user is not
        // qualified, and text3 is shown for the identity and virtual goods cases.
        String canUse_text1 = JsonUtil.getJsonData(jsonText_left, "can_use.text1");
        String canUse_text2 = JsonUtil.getJsonData(jsonText_left, "can_use.text2");
        String canUse_text3 = JsonUtil.getJsonData(jsonText_left, "can_use.text3");

        // Qualified with virtual goods shows the has_buy label, and the button opens the detail
        // page. Qualified without them uses the can_use command. Not qualified with "identity"
        // uses the identity command. Otherwise the product branch fills the case list. Every
        // branch sets btnBuy's label.
        if(isQualified){
            isExistVirtualGoods = CommonUtil.checkVirtualGoods("question_set", no);
            if(isExistVirtualGoods){
                //有访问凭证
                llAreaBuyLeft.setVisibility(View.INVISIBLE);
                llAreaBuyLeft2.setVisibility(View.VISIBLE);
                // A free set leaves the info text as it was; any other usability shows text3.
                if(!"free".equals(usability)){
                    setAreaBuyInfo2(canUse_text3);
                }
                String label = JsonUtil.getJsonData(jsonBtn_right, "has_buy.label");
                btnBuy.setText(label);

            }else{
                llAreaBuyLeft.setVisibility(View.INVISIBLE);
                llAreaBuyLeft2.setVisibility(View.VISIBLE);
                // Usability values other than "free" and "identity" leave the info text unchanged
                // here.
                switch (usability){
                    case "free":
                        setAreaBuyInfo2(canUse_text1);
                        break;
                    case "identity":
                        setAreaBuyInfo2(canUse_text3);
                        break;
                }
                // btn_buy runs this can_use command unchanged for a qualified user without virtual
                // goods.
                buy_btn_right_cmdType = JsonUtil.getJsonData(jsonBtn_right, "can_use.cmd_click.cmdType");
                buy_btn_right_param = JsonUtil.getJsonData(jsonBtn_right, "can_use.cmd_click.param");
                String label = JsonUtil.getJsonData(jsonBtn_right, "can_use.label");
                btnBuy.setText(label);
            }
        }else{
            if("identity".equals(usability)){
                llAreaBuyLeft.setVisibility(View.INVISIBLE);
                llAreaBuyLeft2.setVisibility(View.VISIBLE);
                // The identity name is looked up by the associated product number, and the shown
                // line is that name followed directly by text2 with no separator.
                String identityPro = Pdu.dp.get("p.identity." + productNo+".name");
                setAreaBuyInfo2(identityPro + canUse_text2);
                buy_btn_right_cmdType = JsonUtil.getJsonData(jsonBtn_right, "identity.cmd_click.cmdType");
                buy_btn_right_param = JsonUtil.getJsonData(jsonBtn_right, "identity.cmd_click.param");
                String label = JsonUtil.getJsonData(jsonBtn_right, "identity.label");
                btnBuy.setText(label);
            }else{
                // Only this branch shows the left area that opens the case popup.
                llAreaBuyLeft.setVisibility(View.VISIBLE);
                llAreaBuyLeft2.setVisibility(View.INVISIBLE);
                String jsonCaseList = JsonUtil.getJsonData(jsonUsability, "case_list");
                // An empty or missing case_list leaves the adapter's earlier cases and caseId
                // untouched.
                if(!TextUtils.isEmpty(jsonCaseList)) {
                    JSONArray jsonArrayCaseList = JsonUtil.toJSONArray(jsonCaseList);
                    List<ShoppingGuideCaseBean> caseList = jsonArrayCaseList.toJavaList(ShoppingGuideCaseBean.class);
                    // Clearing before addAll makes a repeated callback replace the cases instead
                    // of appending to them.
                    caseAdapter.clear();
                    caseAdapter.addAll(caseList);
                    // Every case marked default is applied in turn, so the last one wins; with
                    // none marked, caseId keeps its previous value, which starts out empty.
                    for (ShoppingGuideCaseBean caseBean : caseList) {
                        if (caseBean.defaultX) {
                            setAreaBuyInfo(caseBean);
                        }
                    }
                }
                // The product command is completed at click time with the product number and the
                // chosen case.
                buy_btn_right_cmdType = JsonUtil.getJsonData(jsonBtn_right, "product.cmd_click.cmdType");
                buy_btn_right_param = JsonUtil.getJsonData(jsonBtn_right, "product.cmd_click.param");
                String label = JsonUtil.getJsonData(jsonBtn_right, "product.label");
                btnBuy.setText(label);
            }
        }

    }

    /**
     * Builds the red price and gray name line and records the case id. With currency "$", amount
     * "12.50" and shortname "A", the result is "$" at px24, "12" at px36, "." at px24, "50" at
     * px22, then two spaces and "A" at px24 in gray2.
     */
    private void setAreaBuyInfo(ShoppingGuideCaseBean caseBean) {
        caseId = caseBean.id;
        SpannableStringBuilder intro2 = new SpannableStringBuilder();
        // The builder is empty, so this start is 0; each span below covers only the text appended
        // just before it.
        int length = intro2.length();
        intro2.append(area_case_currency);
        intro2.setSpan(new AbsoluteSizeSpan(px24), length, intro2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        intro2.setSpan(new ForegroundColorSpan(Style.red1), length, intro2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String amount = caseBean.amount;
        // The dot is escaped because split takes a regular expression, where a bare dot matches
        // any character. An amount with no dot yields one part and no decimal section, and "1.2.3"
        // yields three parts, each later part drawn small after its own dot.
        String[] split = amount.split("\\.");
        for (int i = 0; i < split.length; i++) {
            int length1 = intro2.length();
            if(i==0){
                intro2.append(split[i]);
                intro2.setSpan(new AbsoluteSizeSpan(px36), length1, intro2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                intro2.setSpan(new ForegroundColorSpan(Style.red1), length1, intro2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else{
                intro2.append(".");
                intro2.setSpan(new AbsoluteSizeSpan(px24), length1, intro2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                intro2.setSpan(new ForegroundColorSpan(Style.red1), length1, intro2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                int length2 = intro2.length();
                intro2.append(split[i]);
                intro2.setSpan(new AbsoluteSizeSpan(px22), length2, intro2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                intro2.setSpan(new ForegroundColorSpan(Style.red1), length2, intro2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        int length1 = intro2.length();
        // Two spaces separate the price from the case short name.
        intro2.append("  "+ caseBean.shortname);
        intro2.setSpan(new AbsoluteSizeSpan(px24), length1, intro2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        intro2.setSpan(new ForegroundColorSpan(Style.gray2), length1, intro2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBuyInfo.setText(intro2);

    }

    /**
     * Re-checks qualification and rebuilds the page from local data. When the user is now
     * qualified and usability is not "identity", it opens the detail page with request code 1; the
     * usability it checks is the value onConstructUnitData last stored.
     */
    @Override
    public void reload(String unitParam) {
        isQualified = CommonUtil.checkQualification("question_set",no);
        constructUnitData(LOCAL);
        if(isQualified && !"identity".equals(usability)){
            Intent intent = new Intent(this, UserQuestionSetDetailActivity.class);
            intent.putExtra("unit", unit);
            JsonUtil.toJSONObject(unit.constructParam).put("type",isQualified);
            startActivityForResult(intent, 1);
        }

    }

    /**
     * Created in initView; the left buy area, onItemClick and onDestroy all call methods on it.
     */
    private PopupWindow popupWindow;
    /**
     * Handles the top bar's two buttons, the left buy area and the buy button, bound through
     * ButterKnife in initView.
     */
    @OnClick({R.id.ll_topbar_right,R.id.ll_topbar_Left,R.id.ll_area_buy_left,R.id.btn_buy})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ll_topbar_right:
                // Sharing runs only when a share config exists; "[title]" in its title is replaced
                // with the shown question set name, so "Try [title]" becomes "Try " followed by
                // that name.
                JSONObject jsonObject = Pdu.dp.getJsonObject("c.other.share_config.share_questionset");
                if(jsonObject!=null){
                    String title = jsonObject.getString("title").replace("[title]",tvTitle.getText().toString());
                    String description = jsonObject.getString("content");
                    String thumbUrl = jsonObject.getString("img");
                    String mUrl = jsonObject.getString("url");
                    JSONObject jsonParam = JsonUtil.toJSONObject(unit.constructParam);
                    // Reads "no" again from constructParam into a local that shadows the field,
                    // then passes it with the configured url to spellShareUrl.
                    String no = JsonUtil.getJsonData(jsonParam, "no");
                    String shareUrl = CommonUtil.spellShareUrl(this, mUrl, no);
                    JSONObject jsonOptions = new JSONObject();
                    jsonOptions.put("title", title);
                    jsonOptions.put("description", description);
                    jsonOptions.put("thumbUrl", thumbUrl);
                    jsonOptions.put("shareUrl",shareUrl);
                    JSONObject jsonCmd = new JSONObject();
                    jsonCmd.put("widget","share_page");
                    jsonCmd.put("options",jsonOptions);
                    // The share page opens as a widget whose options carry title, description,
                    // thumbUrl and shareUrl.
                    Pdu.cmd.run(this, "openWidget", jsonCmd.toJSONString());
                }

                break;
            case R.id.ll_area_buy_left:
                // Toggles the case popup; opening it also dims the activity window to half alpha,
                // which the dismiss listener restores.
                if(popupWindow.isShowing()){
                    popupWindow.dismiss();
                }else{
                    popupWindow.showAtLocation(activityQuestionSetShoppingGuide, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    WindowManager.LayoutParams attributes = getWindow().getAttributes();
                    attributes.alpha = 0.5f;
                    getWindow().setAttributes(attributes);
                }
                break;
            case R.id.btn_buy:
                // Mirrors the buy-area branches chosen in onConstructUnitData, so the flags and
                // command fields must all come from the same callback.
                if(isQualified){
                    if(isExistVirtualGoods){
                        Intent intent = new Intent(this, UserQuestionSetDetailActivity.class);
                        intent.putExtra("unit", unit);
                        JsonUtil.toJSONObject(unit.constructParam).put("type",isQualified);
                        startActivityForResult(intent, 1);
                    }else{
                        Pdu.cmd.run(this, buy_btn_right_cmdType,buy_btn_right_param);
                    }
                }else{
                    // For an unqualified user, the stored parameter is parsed, its
                    // options.constructParam is edited in place, and the whole object is
                    // serialized again. A parameter that does not parse makes the click do
                    // nothing, and "options" and "constructParam" must both be objects.
                    JSONObject jsonBuyParam = JsonUtil.toJSONObject(buy_btn_right_param);
                    if(jsonBuyParam == null)return;
                    JSONObject OptionsObject = jsonBuyParam.getJSONObject("options");
                    JSONObject constructParam = OptionsObject.getJSONObject("constructParam");
                    if ("identity".equals(usability)) {
                        // Identity purchases send the product number as "no"; other purchases send
                        // it as "product" together with the chosen case. An empty product number
                        // is sent as null rather than "".
                        constructParam.put("no", TextUtils.isEmpty(productNo) ? null : productNo);
                    }else{
                        constructParam.put("product", TextUtils.isEmpty(productNo) ? null : productNo);
                        constructParam.put("case", caseId);
                    }
                    String cmdParms = jsonBuyParam.toJSONString();
                    Pdu.cmd.run(this, buy_btn_right_cmdType,cmdParms);
                }
                break;
            case R.id.ll_topbar_Left:
                // Runs the same command as the back key.
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a popup that is still open so it is not left showing over a destroyed
        // activity.
        super.onDestroy();
        if(popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    /**
     * Makes the clicked case the only default: every flag is cleared and the clicked one set, the
     * price text and caseId are updated, the list redraws to show the new choice, and the popup
     * closes, which also restores window alpha.
     */
    @Override
    public void onItemClick(int position) {
        List<ShoppingGuideCaseBean> allData = caseAdapter.getAllData();
        for (ShoppingGuideCaseBean bean : allData) {
            bean.defaultX = false;
        }
        // position indexes getAllData directly.
        ShoppingGuideCaseBean shoppingGuideCaseBean = allData.get(position);
        shoppingGuideCaseBean.defaultX = true;
        setAreaBuyInfo(shoppingGuideCaseBean);
        caseAdapter.notifyDataSetChanged();
        popupWindow.dismiss();
    }

    /**
     * Sets the right-hand buy info text; it receives either a can_use text or an identity name
     * followed by text2.
     */
    public void setAreaBuyInfo2(String typeText) {
        tvBuyInfo2.setText(typeText);
    }

    /**
     * Sends the set number to the "submit_user_virtual_goods" API under the unit's key, reading
     * fields through the passed activity, which must be this class or the cast throws
     * ClassCastException. On success the page is rebuilt from local data; on failure the message
     * at rt.d.msg is shown; on an error only the loading indicator stops.
     */
    public void submit_user_virtual_goods(Activity activity) {
        final UserQuestionSetShoppingGuideActivity shoppingGuideActivity = (UserQuestionSetShoppingGuideActivity) activity;
        Map<String, Object> map = new HashMap<>();
        map.put("no", shoppingGuideActivity.no);
        String jsonString = new JSONObject(map).toJSONString();
        Api api = new Api(shoppingGuideActivity.unit.unitKey, "submit_user_virtual_goods", jsonString,
                //Api回调接口
                new ApiCallBack() {
                    @Override
                    public void onResponse(String data, boolean fromCache) {
                        shoppingGuideActivity.loading.finish();
                        // rt.s carries the success flag, and rt.d.msg holds the failure message.
                        JSONObject rtJson = JsonUtil.toJSONObject(data).getJSONObject("rt");
                        if(rtJson.getBooleanValue("s")){
                            shoppingGuideActivity.constructUnitData(LOCAL);
                        }else{
                            JSONObject dJson = rtJson.getJSONObject("d");
                            Alert.open(dJson.getString("msg"));
                        }
                    }

                    @Override
                    public void onError(String errMsg) {
                        shoppingGuideActivity.loading.finish();
                    }
                }, this);
        //开启Api请求
        shoppingGuideActivity.loading.start();
        // The loading indicator starts before the request, and each callback finishes it.
        api.request();
    }

    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }
}
