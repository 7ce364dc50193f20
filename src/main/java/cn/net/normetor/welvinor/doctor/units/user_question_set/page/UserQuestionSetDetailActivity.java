/*
 * Shows the detail page of one question set: a coloured header with title, subtitle, validity hint
 * and three statistics, a foldable notice, a discussion-group button, and a tab strip over a
 * ViewPager of area fragments. onConstructUnitData reads its labels, icons and commands from the
 * page config JSON it is given, and reads the question set record from Pdu.dp under
 * "p.question_set." plus the "no" value from unit.constructParam. The totals are summed on an io
 * thread and shown on the main thread. When the scroll view moves, the top bar fades in over the
 * header height measured after the first layout. Clicking an exercise in the list fragment opens a
 * bottom popup whose options either run the do-exercise command or confirm a reset, which
 * postRestData sends as "reset_data"; onConstructUnitData needs the popup adapter that initView
 * creates.
 */
package cn.net.normetor.welvinor.doctor.units.user_question_set.page;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.model.PopOptionsBtnBean;
import cn.net.normetor.welvinor.doctor.model.QVArrangeBean;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.pdu.widget.Alert;
import cn.net.normetor.welvinor.doctor.pdu.widget.Confirm;
import cn.net.normetor.welvinor.doctor.ui.adapter.PopOptionsAdapter;
import cn.net.normetor.welvinor.doctor.ui.adapter.RotateTransformation;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.units.user_course.model.CourseAreaBean;
import cn.net.normetor.welvinor.doctor.units.user_question_set.adapter.QuestionSGPagerAdapter;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DensityUtil;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.ScreenUtils;
import cn.net.normetor.welvinor.doctor.widgets.ObservableScrollView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jaeger.library.StatusBarUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as its own scroll listener for the top-bar fade, as the item listener of the popup option
 * list, and as the click listener of the exercise list fragment.
 */
@SuppressWarnings("JavaDoc")
public class UserQuestionSetDetailActivity extends BaseActivity implements ObservableScrollView.ScrollViewListener,
        RecyclerArrayAdapter.OnItemClickListener, UserQuestionExerListFragment.ExerListOnClickListener {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_subtitle)
    TextView tvSubtitle;
    @Bind(R.id.tv_validity)
    TextView tvValidity;

    @Bind(R.id.ll_head_left)
    LinearLayout llHeadLeft;
    @Bind(R.id.iv_head_left)
    ImageView ivHeadLeft;
    @Bind(R.id.iv_head_right)
    ImageView ivHeadRight;
    @Bind(R.id.tv_head_right)
    TextView tvHeadRight;
    @Bind(R.id.ll_head_right)
    LinearLayout llHeadRight;
    /**
     * Share icon; the click is taken by the ll_top_right container.
     */
    @Bind(R.id.iv_top_right)
    ImageView ivTopRight;
    /**
     * Third statistic block; clicking it runs the btn3 command read from area_process.
     */
    @Bind(R.id.ll_label_right)
    LinearLayout llLabelRight;
    @Bind(R.id.tv_label_left1)
    TextView tvLabelLeft1;
    @Bind(R.id.tv_label_left2)
    TextView tvLabelLeft2;
    @Bind(R.id.tv_label_middle1)
    TextView tvLabelMiddle1;
    @Bind(R.id.tv_label_middle2)
    TextView tvLabelMiddle2;
    @Bind(R.id.tv_label_right1)
    TextView tvLabelRight1;
    @Bind(R.id.tv_label_right2)
    TextView tvLabelRight2;
    @Bind(R.id.tv_label_left1_sub)
    TextView tvLabelLeft1Sub;
    @Bind(R.id.tv_label_middle1_sub)
    TextView tvLabelMiddle1Sub;
    @Bind(R.id.tv_label_right1_sub)
    TextView tvLabelRight1Sub;
    @Bind(R.id.ll_notice)
    LinearLayout llNotice;
    @Bind(R.id.iv_notice_icon)
    ImageView ivNoticeIcon;
    @Bind(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @Bind(R.id.tv_notice_content)
    TextView tvNoticeContent;
    @Bind(R.id.iv_notice_arrow)
    ImageView ivNoticeArrow;
    /**
     * Tab strip that is re-bound to vpContent on every config load.
     */
    @Bind(R.id.stl_label)
    SmartTabLayout stlLabel;
    @Bind(R.id.vp_content)
    ViewPager vpContent;
    /**
     * Root layout; it also serves as the anchor the bottom popup is shown against.
     */
    @Bind(R.id.activity_question_set_detail)
    RelativeLayout activityQuestionSetDetail;
    @Bind(R.id.tv_head_title)
    TextView tv_head_title;
    @Bind(R.id.underline)
    View underline;
    /**
     * Top bar whose background goes from transparent to white1 as the page scrolls.
     */
    @Bind(R.id.rl_head_top)
    RelativeLayout rlHeadTop;
    /**
     * Inner header layout that gets the remote background image as its background.
     */
    @Bind(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    /**
     * Outer header whose measured height sets how far the user must scroll for the top bar to
     * become fully opaque.
     */
    @Bind(R.id.fl_header_container)
    FrameLayout flHeaderContainer;
    @Bind(R.id.scrollview)
    ObservableScrollView scrollview;
    @Bind(R.id.title_bar_underline)
    View title_bar_underline;

    /**
     * Back icon URL, reused rotated 270 degrees (collapsed) or 90 degrees (expanded) as the notice
     * arrow.
     */
    private String back_url;
    
    /**
     * Title and buttons JSON string handed to Confirm.open when the "reset_data" popup option is
     * chosen.
     */
    private String confirmTitle, confirmBtns;

    /**
     * Created on the first load only; later loads pass new tab data through setNewData.
     */
    private QuestionSGPagerAdapter pagerAdapter;

    /**
     * Taken from the pager adapter after each load; null when the adapter has no such fragment, in
     * which case refreshes are skipped.
     */
    private UserQuestionExerListFragment questionExerListFragment;

    /**
     * 头部透明色变颜色渐变
     */
    private ArgbEvaluator evaluator = new ArgbEvaluator();

    /**
     * Screen height in pixels; the popup option list is given 15% of it.
     */
    private int screenHeight;
    /**
     * Stays 0 until the first layout pass; the scroll listener is only registered after it is set.
     */
    private int headerHeight;
    /**
     * 讨论组类型
     */
    private String discussionGroupType;

    /**
     * 请求参数
     */
    private String discussionGroupValue;
    /**
     * 顶部左上角的按钮
     */
    private String topbar_btn_left_cmdType;
    /**
     * Also run by onBackPressed, so back navigation follows the same command as the left button.
     */
    private String topbar_btn_left_param;

    /**
     * 底部三个按钮
     */
    private String btn3_cmdType;
    private String btn3_param;

    /**
     * pop分类列表的点击cmd和参数
     */
    private String doexerCmdType;
    /**
     * doexerParam has options.constructParam.qvid overwritten with the clicked exercise before it
     * is run.
     */
    private String doexerParam;

    /**
     * 所有练习累计的正确、错题，总做题数
     */
    private int allConsolidate;
    /**
     * Reset to zero and summed over the arrange list on an io thread, then read on the main
     * thread.
     */
    private int allWrong;
    private int allDone;
    private int allQuestiontotal;

    private PopupWindow popupWindow;
    private PopOptionsAdapter popOptionsAdapter;
    /**
     * 测试卷编号
     */
    private String qvNo;

    //点击重做的弹窗显示
    private TextView tvPopTitle;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Resolved here so initView can load the notice arrow from it.
        back_url = SkbApp.style.icon("back");

        // Must be read before initView, which sizes the popup list from it.
        screenHeight = ScreenUtils.getScreenHeight();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_question_set_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding must come before any of the view fields below are touched.
        ButterKnife.bind(this, contentView);
        activityQuestionSetDetail.setBackgroundColor(Style.white1);
        tvTitle.setTextColor(Style.white1);
        tvTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvSubtitle.setTextColor(Style.white1);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(28, false));

        // The validity line is dimmed, and it stays hidden until onConstructUnitData finds an
        // expiry text.
        tvValidity.setAlpha(0.3f);
        tvValidity.setTextColor(Style.white1);
        tvValidity.setTextSize(SkbApp.style.fontsize(28, false));

        //head
        tvHeadRight.setTextColor(Style.white1);
        tvHeadRight.setTextSize(SkbApp.style.fontsize(20, false));

        tvLabelLeft2.setTextColor(Style.white1);
        tvLabelLeft2.setTextSize(SkbApp.style.fontsize(24, false));
        tvLabelMiddle2.setTextColor(Style.white1);
        tvLabelMiddle2.setTextSize(SkbApp.style.fontsize(24, false));
        tvLabelRight2.setTextColor(Style.white1);
        tvLabelRight2.setTextSize(SkbApp.style.fontsize(24, false));
        tvLabelLeft1.setTextColor(Style.white1);
        tvLabelLeft1Sub.setTextColor(Style.white1);
        tvLabelMiddle1.setTextColor(Style.white1);
        tvLabelMiddle1Sub.setTextColor(Style.white1);
        tvLabelRight1.setTextColor(Style.white1);
        tvLabelRight1Sub.setTextColor(Style.white1);

        //notice
        tvNoticeTitle.setTextSize(SkbApp.style.fontsize(24, false));
        tvNoticeTitle.setTextColor(Style.gray1);
        tvNoticeContent.setTextSize(SkbApp.style.fontsize(22, false));
        tvNoticeContent.setTextColor(Style.gray2);
        tvNoticeContent.setBackgroundColor(Style.gray6);
        underline.setBackgroundColor(Style.gray4);

        //三块分布式修改
        tvLabelLeft1.setTextSize(SkbApp.style.fontsize(48, false));
        tvLabelLeft1Sub.setTextSize(SkbApp.style.fontsize(24, false));
        tvLabelMiddle1.setTextSize(SkbApp.style.fontsize(48, false));
        tvLabelMiddle1Sub.setTextSize(SkbApp.style.fontsize(24, false));
        tvLabelRight1.setTextSize(SkbApp.style.fontsize(48, false));
        tvLabelRight1Sub.setTextSize(SkbApp.style.fontsize(24, false));

        // The header's height is 0 before layout, so it is read in the first global layout
        // callback. The listener removes itself so this runs once, and only then is the scroll
        // listener attached, so onScrollChanged never works with an unmeasured height.
        flHeaderContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                flHeaderContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                headerHeight = flHeaderContainer.getHeight();
                scrollview.setScrollViewListener(UserQuestionSetDetailActivity.this);
            }
        });
        tv_head_title.setTextSize(SkbApp.style.fontsize(36, false));
        // The top-bar title starts fully transparent and only appears as onScrollChanged raises
        // its alpha.
        tv_head_title.setTextColor(0x00ffffff);
        // The initial arrow is the back icon rotated 270 degrees and tinted gray2, matching the
        // collapsed state of the notice.
        Glide.with(SkbApp.getmContext())
                .load(back_url)
                .asBitmap()
                .transform(new RotateTransformation(this, 270))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable back_drawbale = DrawableUtil.bitmap2drawable(bitmap);
                        Drawable color_back_drawable = DrawableUtil.tintDrawable(back_drawbale, Style.gray2);
                        ivNoticeArrow.setImageDrawable(color_back_drawable);
                    }
                });

        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);

        // Selected tab text is themeA1, all other tabs gray1.
        ColorStateList colorStateList = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setDefaultTabTextColor(colorStateList);


        /**
         * 底部弹窗
         */
        View view = View.inflate(this, R.layout.view_pop_exer_options, null);
        LinearLayout ll_title_container = (LinearLayout) view.findViewById(R.id.ll_title_container);
        tvPopTitle = (TextView) view.findViewById(R.id.tv_pop_title);
        EasyRecyclerView erv_btn = (EasyRecyclerView) view.findViewById(R.id.erv_btn);

        ll_title_container.setBackgroundColor(Style.white1);
        tvPopTitle.setTextColor(Style.gray2);
        tvPopTitle.setTextSize(SkbApp.style.fontsize(28, false));
        erv_btn.setLayoutManager(new LinearLayoutManager(this));
        // Fixed list height: on a 1920 px tall screen it is (int)(1920 * 0.15) = 288 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.15f));
        erv_btn.setLayoutParams(layoutParams);
        erv_btn.addItemDecoration(new DividerDecoration(Style.gray4, 1, DensityUtil.dp2px(this, 44), 0));
        // In initView the adapter is still null, so the first branch creates it and attaches it to
        // the list.
        if (popOptionsAdapter == null) {
            popOptionsAdapter = new PopOptionsAdapter(this);
            erv_btn.setAdapter(popOptionsAdapter);
        } else {
            popOptionsAdapter.notifyDataSetChanged();
        }
        popOptionsAdapter.setOnItemClickListener(this);
        // Full width, height wrapping the title and the list.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A semi-transparent dark backdrop so taps outside, with setOutsideTouchable, close the
        // popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setFocusable(true);//设置PopupWindow可获得焦点
        popupWindow.setOutsideTouchable(true);//设置PopupWindow外部可触摸
        popupWindow.setAnimationStyle(R.style.setting_anim);
        // Undoes the 0.5 window alpha that showPopWin applies once the popup is open.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        // Keeps up to five pages on either side of the current one alive, so tab fragments such as
        // the exercise list are not torn down when switching tabs.
        vpContent.setOffscreenPageLimit(5);
    }

    @Override
    public void doBusiness() {
        // Starts loading the unit config through the inherited constructUnitData.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String contentStr, boolean isExpiry, String expiry) {
        // contentStr is the page config; when it parses, the whole data.pages.detail.confirm path
        // with a "btns" array must be present, since each getJSONObject here is dereferenced
        // directly.
        JSONObject returnObj = JsonUtil.toJSONObject(contentStr);
        if (returnObj != null) {
            JSONObject confirmObj = returnObj.getJSONObject("data").getJSONObject("pages").getJSONObject("detail").getJSONObject("confirm");
            confirmTitle = confirmObj.getString("title");
            confirmBtns = confirmObj.getJSONArray("btns").toJSONString();
        }
        String jsonData_area_info = JsonUtil.getJsonData(returnObj, "data.pages.detail.area_info");

        //部分重置按钮的分类列表
        String jsonData_area_list = JsonUtil.getJsonData(returnObj, "data.pages.detail.area_list");
        JSONObject jsonObject_area_list = JsonUtil.toJSONObject(jsonData_area_list);

        // The popup options are cleared and refilled on each load, so a reload does not duplicate
        // them.
        if (jsonObject_area_list != null) {
            JSONObject area_left_btn_list = jsonObject_area_list.getJSONObject("area_left");
            JSONArray btn_list = area_left_btn_list.getJSONArray("btn_list");
            List<PopOptionsBtnBean> popOptionsBtnBeanList = btn_list.toJavaList(PopOptionsBtnBean.class);
            popOptionsAdapter.clear();
            popOptionsAdapter.addAll(popOptionsBtnBeanList);

            JSONObject area_right = jsonObject_area_list.getJSONObject("area_right");
            JSONObject btn_doexercise = area_right.getJSONObject("btn_doexercise");

            // btn_doexercise is optional. When its param is missing, doexerParam keeps whatever
            // value it had before.
            if (btn_doexercise != null) {
                //开始做题的cmd和参数
                JSONObject cmd_click = btn_doexercise.getJSONObject("cmd_click");
                doexerCmdType = cmd_click.getString("cmdType");
                JSONObject param = cmd_click.getJSONObject("param");
                if (param != null) {
                    doexerParam = param.toJSONString();
                }
            }
        }


        JSONObject areaInfoObj = JsonUtil.toJSONObject(jsonData_area_info);
        //head背景色
        String color = JsonUtil.getJsonData(areaInfoObj, "color");
        // The raw colour is first resolved through Pdu.dp.str. The result is checked again because
        // it can be empty, and in that case status bar and header fall back to themeA1.
        if (!TextUtils.isEmpty(color)) {
            color = Pdu.dp.str(color);
        }
        if (!TextUtils.isEmpty(color)) {
            StatusBarUtil.setColor(this, Color.parseColor(color));
            flHeaderContainer.setBackgroundColor(Color.parseColor(color));
        } else {
            StatusBarUtil.setColor(this, Style.themeA1);
            flHeaderContainer.setBackgroundColor(Style.themeA1);
        }

        //头部背景图
        String headervrl = JsonUtil.getJsonData(areaInfoObj, "background");
        // The "background" value is turned into a URL by the style helper; the image is applied
        // asynchronously when Glide delivers it.
        String header_URL = SkbApp.style.iconStr(headervrl);

        Glide.with(SkbApp.getmContext())
                .load(header_URL)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable header_back_path = DrawableUtil.bitmap2drawable(bitmap);
                        llHeaderContainer.setBackground(header_back_path);
                    }
                });

        //顶部bar左侧按钮图片
        topbar_btn_left_cmdType = JsonUtil.getJsonData(areaInfoObj, "btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(areaInfoObj, "btn_left.cmd_click.param");
        //返回按钮
        String left_icon = JsonUtil.getJsonData(areaInfoObj, "btn_left.icon");
        // Icons start white to sit on the coloured header; onScrollChanged later re-tints the left
        // icon toward gray2.
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(left_icon), Style.white1, ivHeadLeft);

        //右侧按钮
        String right_icon = JsonUtil.getJsonData(returnObj, "data.pages.detail.topbar.btn_right.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(right_icon), Style.white1, ivTopRight);

        //练习有效期提示文案
        String validity_Tvhint = JsonUtil.getJsonData(areaInfoObj, "area_expiry.text");

        //倒计时业务
        if (isExpiry) {
            JSONObject expiryObj = JsonUtil.toJSONObject(expiry).getJSONObject("rt");
            boolean isValid = expiryObj.getBooleanValue("s");
            if (isValid) {
                JSONObject expiryDataObj = expiryObj.getJSONObject("d");
                if (expiryDataObj != null) {
                    String expiry_str = expiryDataObj.getString("expiry");
                    if (!TextUtils.isEmpty(expiry_str)) {
                        tvValidity.setVisibility(View.VISIBLE);
                        tvValidity.setText(validity_Tvhint + expiry_str);
                    }
                }
            }
        }

        //数据库的过程
        String btn1_label = JsonUtil.getJsonData(areaInfoObj, "area_process.btn1.label");
        String btn2_label = JsonUtil.getJsonData(areaInfoObj, "area_process.btn2.label");
        String btn3_label = JsonUtil.getJsonData(areaInfoObj, "area_process.btn3.label");

        btn3_cmdType = JsonUtil.getJsonData(areaInfoObj, "area_process.btn3.cmd_click.cmdType");
        btn3_param = JsonUtil.getJsonData(areaInfoObj, "area_process.btn3.cmd_click.param");
        tvLabelLeft2.setText(btn1_label);
        tvLabelMiddle2.setText(btn2_label);
        tvLabelRight2.setText(btn3_label);

        // The "no" value from the unit's construct parameter keys the stored question set record,
        // the arrange statistics, the pager adapter and the share URL.
        String jsonData = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");

        String questionSet = Pdu.dp.get("p.question_set." + jsonData);


        JSONObject areaListParam = JsonUtil.toJSONObject(questionSet);
        String name = JsonUtil.getJsonData(areaListParam, "name");
        tvTitle.setText(name);
        tv_head_title.setText(name);

        String subtitle = JsonUtil.getJsonData(areaListParam, "subtitle");
        tvSubtitle.setText(subtitle);


        // The discussion group is read from the question set record, while its icon and label come
        // from the page config.
        String discussion_group = JsonUtil.getJsonData(areaListParam, "discussion_group");
        if (!TextUtils.isEmpty(discussion_group)) {
            ivHeadRight.setVisibility(View.VISIBLE);
            tvHeadRight.setVisibility(View.VISIBLE);

            JSONObject discussion_group_Object = JsonUtil.toJSONObject(discussion_group);
            discussionGroupType = JsonUtil.getJsonData(discussion_group_Object, "type");
            discussionGroupValue = JsonUtil.getJsonData(discussion_group_Object, "value.androidkey");

            String group_icon = "";
            // Any type other than the two cases leaves group_icon empty.
            switch (discussionGroupType) {
                case "qq":
                    group_icon = JsonUtil.getJsonData(areaInfoObj, "btn_right.icon_qq");
                    break;
                case "weixin":
                    group_icon = JsonUtil.getJsonData(areaInfoObj, "btn_right.icon_weixin");
                    break;
            }

            CommonUtil.bindImgWithColor(SkbApp.style.iconStr(group_icon), Style.white1, ivHeadRight);
            String group_text = JsonUtil.getJsonData(areaInfoObj, "btn_right.label");
            tvHeadRight.setText(group_text);
            String group_type = JsonUtil.getJsonData(areaInfoObj, "btn_right.type");
        } else {

            // INVISIBLE rather than GONE keeps the header layout the same width whether or not a
            // group exists.
            ivHeadRight.setVisibility(View.INVISIBLE);
            tvHeadRight.setVisibility(View.INVISIBLE);
        }

        //notice
        String json_notice = JsonUtil.getJsonData(areaListParam, "notice");
        // The notice is collapsed-capable content; without a notice the whole block is removed
        // with GONE.
        if (!TextUtils.isEmpty(json_notice)) {
            llNotice.setVisibility(View.VISIBLE);
            JSONObject json_noticeObj = JsonUtil.toJSONObject(json_notice);
            String notice_title = json_noticeObj.getString("title");
            String notice_content = json_noticeObj.getString("content");
            tvNoticeTitle.setText(notice_title);
            tvNoticeContent.setText(notice_content);

            String notice_icon = JsonUtil.getJsonData(returnObj, "data.pages.detail.area_notice.icon");
            CommonUtil.bindImgWithColor(SkbApp.style.iconStr(notice_icon), Style.gray2, ivNoticeIcon);
        } else {
            llNotice.setVisibility(View.GONE);
        }

        //预绑定fragment
        String areaListObja = JsonUtil.getJsonData(areaListParam, "area_list");
        List<CourseAreaBean> courseAreaBeanList = JsonUtil.toJSONArray(areaListObja).toJavaList(CourseAreaBean.class);
        String question_set = JsonUtil.getJsonData(returnObj, "data.pages.detail.area_list");
        String exam_doexam = JsonUtil.getJsonData(returnObj, "data.pages.detail.area_exam_doexam");
        JSONObject paramObject = new JSONObject();
        paramObject.put("question_set", JsonUtil.toJSONObject(question_set));
        paramObject.put("exam_doexam", JsonUtil.toJSONObject(exam_doexam));
        // Creating the adapter only once and passing later data through setNewData lets a reload
        // add, remove or reorder tabs.
        if (pagerAdapter == null) {
            pagerAdapter = new QuestionSGPagerAdapter(getSupportFragmentManager(), courseAreaBeanList, unit.unitKey, jsonData, paramObject.toJSONString(), "qs");
            vpContent.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setNewData(courseAreaBeanList);
        }
        stlLabel.setViewPager(vpContent);

        /**
         * 为了防止获取不到练习 fragment 从课程 fragment 中来
         * 重点备注
         */
        questionExerListFragment = pagerAdapter.getQuestionExerListFragment();
        if (questionExerListFragment != null) {
            questionExerListFragment.setExerListOnClickListener(this);
        }

        //统计数据
        Observable.create(new Observable.OnSubscribe<List<QVArrangeBean>>() {
            @Override
            public void call(Subscriber<? super List<QVArrangeBean>> subscriber) {
                List<QVArrangeBean> qvArrangeList;
                // With an empty "no" the list is empty, so every total stays 0.
                if (!TextUtils.isEmpty(jsonData)) {
                    qvArrangeList = CommonUtil.getQVArrangeList(jsonData);
                } else {
                    qvArrangeList = new ArrayList<>();
                }

                // Zeroing first stops a reload from adding onto the totals of the previous load.
                allConsolidate = 0;
                allDone = 0;
                allWrong = 0;
                allQuestiontotal = 0;

                for (int i = 0; i < qvArrangeList.size(); i++) {
                    QVArrangeBean qvArrangeBean = qvArrangeList.get(i);
                    allConsolidate += qvArrangeBean.consolidate;
                    allDone += qvArrangeBean.done;
                    allWrong += qvArrangeBean.wrong;
                    allQuestiontotal += qvArrangeBean.questiontotal;
                }

                subscriber.onNext(qvArrangeList);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<QVArrangeBean>>() {
                    @Override
                    public void call(List<QVArrangeBean> qvArrangeBeanList) {
                        // Completion percentage rounded half up: 37 done of 120 gives 30.83, plus
                        // 0.5 is 31.33, which shows as 31. With both totals 0 the division yields
                        // NaN, and the int cast turns that into 0.
                        double v = (double) allDone * 100 / (double) allQuestiontotal;
                        tvLabelLeft1.setText((int) (v + 0.5) + "");
                        tvLabelLeft1Sub.setText("%");
                        // Middle block shows done over total questions; right block shows
                        // consolidated over wrong.
                        tvLabelMiddle1.setText(allDone + "");
                        tvLabelMiddle1Sub.setText("/" + allQuestiontotal);
                        tvLabelRight1.setText(allConsolidate + "");
                        tvLabelRight1Sub.setText("/" + allWrong);
                    }
                });
    }

    /**
     * 能处理 tab 增减和排序变化的情况
     *
     * @param bundle
     */
    @Override
    public void reload(String bundle) {
        // The exercise list is refreshed separately because it holds its own record data.
        constructUnitData(LOCAL);//执行这行代码时会进行tab 重新排序和刷新
        //刷新 练习记录 tab
        if (questionExerListFragment != null) {
            questionExerListFragment.refreshList();
        }
    }


    /**
     * Each header area either runs a config-driven command or handles a local action.
     */
    @OnClick({R.id.ll_head_left, R.id.ll_head_right, R.id.ll_label_right, R.id.ll_notice, R.id.ll_top_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_head_left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;

            case R.id.ll_head_right://邀请组群
                // Other group types, including "weixin", do nothing on click.
                if ("qq".equals(discussionGroupType)) {
                    joinQQGroup(discussionGroupValue);
                }
                break;

            case R.id.ll_notice:
                // Toggles the notice. Collapsed shows the underline with an arrow rotated 270
                // degrees; expanded hides the underline and rotates the arrow 90 degrees. Both
                // tinted gray2.
                if (tvNoticeContent.isShown()) {
                    underline.setVisibility(View.VISIBLE);
                    tvNoticeContent.setVisibility(View.GONE);
                    Glide.with(SkbApp.getmContext())
                            .load(back_url)
                            .asBitmap()
                            .transform(new RotateTransformation(this, 270))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                    Drawable back_drawbale = DrawableUtil.bitmap2drawable(bitmap);
                                    Drawable color_back_drawable = DrawableUtil.tintDrawable(back_drawbale, Style.gray2);
                                    ivNoticeArrow.setImageDrawable(color_back_drawable);
                                }
                            });


                } else {
                    underline.setVisibility(View.GONE);
                    tvNoticeContent.setVisibility(View.VISIBLE);
                    Glide.with(SkbApp.getmContext())
                            .load(back_url)
                            .asBitmap()
                            .transform(new RotateTransformation(this, 90))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                    Drawable back_drawbale = DrawableUtil.bitmap2drawable(bitmap);
                                    Drawable color_back_drawable = DrawableUtil.tintDrawable(back_drawbale, Style.gray2);
                                    ivNoticeArrow.setImageDrawable(color_back_drawable);
                                }
                            });
                }

                break;

            case R.id.ll_top_right://分享
                // Sharing needs the share_questionset config; without it the click does nothing.
                JSONObject share_config = Pdu.dp.getJsonObject("c.other.share_config.share_questionset");
                if (share_config != null) {
                    // The "[title]" placeholder in the configured title is replaced with the title
                    // currently shown in the header.
                    String share_title = share_config.getString("title").replace("[title]", tvTitle.getText().toString());
                    String jsonData = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
                    JSONObject options = new JSONObject();
                    options.put("title", share_title);
                    options.put("description", share_config.getString("content"));
                    options.put("thumbUrl", share_config.getString("img"));
                    // The share URL is built from the configured URL and this question set's "no"
                    // value.
                    options.put("shareUrl", CommonUtil.spellShareUrl(this, share_config.getString("url"), jsonData));
                    JSONObject params = new JSONObject();
                    params.put("widget", "share_page");
                    params.put("options", options);
                    // Sharing is delegated to the "openWidget" command with the "share_page"
                    // widget and these options.
                    Pdu.cmd.run(this, "openWidget", params.toJSONString());
                }
                break;

            case R.id.ll_label_right://部分重置
                Pdu.cmd.run(this, btn3_cmdType, btn3_param);
                break;
        }
    }

    /****
     *
     * 发起添加群流程
     *
     * @param key 由官网生成的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     */
    public boolean joinQQGroup(String key) {
        // The key is appended to the end of a fixed URI, and the intent is left for the system to
        // resolve.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // When no installed app handles the URI, startActivity throws. The user then gets an alert
        // and false is returned.
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            Alert.open("未安装手Q或安装的版本不支持");
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish with the configured left-button command, so back behaviour
        // comes entirely from the config.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed so its window does not stay attached after the activity goes
        // away.
        super.onDestroy();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        int bgColor;
        int iconColor;
        int underlineColor;
        int textColor;

        if (y <= 0) {   //设置标题的背景颜色
            bgColor = 0x00ffffff;
            iconColor = Style.white1;
            underlineColor = 0x00ffffff;
            textColor = 0x00ffffff;
        } else if (y > headerHeight) {
            bgColor = Style.white1;
            iconColor = Style.gray2;
            underlineColor = Style.gray4;
            textColor = Style.gray2;
        } else {
            bgColor = (int) evaluator.evaluate((y * 1.0f / headerHeight), 0x00ffffff, Style.white1);
            iconColor = (int) evaluator.evaluate((y * 1.0f / headerHeight), Style.white1, Style.gray2);
            underlineColor = (int) evaluator.evaluate((y * 1.0f / headerHeight), 0x00ffffff, Style.gray4);
            textColor = (int) evaluator.evaluate((y * 1.0f / headerHeight), 0x00ffffff, Style.gray2);
        }

        rlHeadTop.setBackgroundColor(bgColor);
        // The left icon may not be loaded yet, in which case only the other colours change.
        Drawable drawable = ivHeadLeft.getDrawable();
        if (drawable != null) {
            Drawable tintDrawable = DrawableUtil.tintDrawable(drawable, iconColor);
            ivHeadLeft.setImageDrawable(tintDrawable);
        }

        title_bar_underline.setBackgroundColor(underlineColor);
        tv_head_title.setTextColor(textColor);
    }

    @Override
    public void onExerListClick(String qvNo, String qvName) {
        // The exercise number is kept for a possible reset and written into the do-exercise
        // parameter. That way the "doexercise" option opens the clicked exercise.
        this.qvNo = qvNo;
        tvPopTitle.setText(qvName);
        // showPopWin toggles, so a click while the popup is open closes it instead.
        showPopWin();
        doexerParam = Pdu.dp.updateNode(doexerParam, "options.constructParam.qvid", qvNo);
    }

    /**
     * 重置试卷数据
     */
    public void reset_data(Activity activity) {
        ((UserQuestionSetDetailActivity) activity).postRestData();
    }

    /**
     * Closes the popup, then posts "reset_data" with the stored qvid under the unit key. The
     * loading indicator is finished in both the response and the error path.
     */
    private void postRestData() {
        //判断当前是否在popWin中,如果有 隐藏
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("qvid", qvNo);
        loading.start();
        Api api = new Api(unit.unitKey, "reset_data", jsonObject.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String responseStr, boolean isSuccess) {
                loading.finish();
                // The server message at rt.d.msg is shown whether or not rt.s reports success. The
                // exercise list is only refreshed on success, and an unparsable response shows a
                // busy alert.
                JSONObject returnDataObj = JsonUtil.toJSONObject(responseStr);
                if (returnDataObj != null) {
                    JSONObject rtObj = returnDataObj.getJSONObject("rt");
                    JSONObject dataObj = rtObj.getJSONObject("d");
                    String msg = dataObj.getString("msg");
                    boolean isSuc = rtObj.getBooleanValue("s");
                    Alert.open(msg);
                    if (isSuc) {
                        if (questionExerListFragment != null) {
                            questionExerListFragment.refreshList();
                        }
                    }
                } else {
                    Alert.open("服务器忙");
                }
            }

            @Override
            public void onError(String errMsg) {
                loading.finish();
                Alert.open(errMsg);
            }
        }, this);
        api.request();
    }

    @Override
    public void onItemClick(int position) {
        PopOptionsBtnBean popOptionsBtnBean = popOptionsAdapter.getItem(position);
        String type = popOptionsBtnBean.type;
        switch (type) {
            case "doexercise":
                Pdu.cmd.run(this, doexerCmdType, doexerParam);
                // Only the do-exercise path closes the popup here. For reset, the popup stays open
                // until postRestData dismisses it.
                popupWindow.dismiss();
                break;
            case "reset_data":
                Confirm.open(this, confirmTitle, "", confirmBtns);
                break;
        }
    }

    private void showPopWin() {
        // Acts as a toggle: a second call closes an open popup.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(activityQuestionSetDetail, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // The window is dimmed to 0.5 alpha 300 ms after showing, and only if the popup is
            // still open by then. The dismiss listener sets it back to 1.
            Observable.timer(300, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            if (popupWindow.isShowing()) {
                                WindowManager.LayoutParams lp = getWindow().getAttributes();
                                lp.alpha = 0.5f;
                                getWindow().setAttributes(lp);
                            }
                        }
                    });
        }
    }
}
