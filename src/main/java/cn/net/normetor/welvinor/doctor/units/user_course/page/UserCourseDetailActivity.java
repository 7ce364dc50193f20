/*
 * Builds a course detail screen from server-supplied unit JSON: a coloured header with title,
 * validity and two action buttons, a row of link tags, a collapsible notice, and a tabbed pager of
 * course area fragments. initData caches font sizes, the back icon URL and screen height, which
 * initView then uses to style the views and build the exercise-options popup once.
 * onConstructUnitData parses area_info, area_list and the cached course object to fill everything
 * in, and stores the do-exercise command, confirm dialog data and header commands in fields that
 * later click handlers read. Clicking an exercise opens the popup; its items either run the
 * do-exercise command or open a confirm dialog whose reset_data callback posts a reset request and
 * refreshes the exercise list.
 */
package cn.net.normetor.welvinor.doctor.units.user_course.page;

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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.pdu.widget.Alert;
import cn.net.normetor.welvinor.doctor.pdu.widget.Confirm;
import cn.net.normetor.welvinor.doctor.ui.adapter.PopOptionsAdapter;
import cn.net.normetor.welvinor.doctor.ui.adapter.RotateTransformation;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.units.user_course.adapter.UserCourseSGPagerAdapter;
import cn.net.normetor.welvinor.doctor.units.user_course.model.CourseAreaBean;
import cn.net.normetor.welvinor.doctor.units.user_course.model.CourseBtnBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DensityUtil;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;
import cn.net.normetor.welvinor.doctor.utils.ScreenUtils;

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
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的课程---详情页
 */
public class UserCourseDetailActivity extends BaseActivity
        implements RecyclerArrayAdapter.OnItemClickListener,
        UserCourseExerListFragment.ExerListOnClickListener {


    @Bind(R.id.activity_user_course_detail)
    LinearLayout activityUserCourseDetail;
    @Bind(R.id.iv_head_left)
    ImageView ivHeadLeft;
    @Bind(R.id.ll_head_left)
    LinearLayout llHeadLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_subtitle)
    TextView tvSubtitle;
    @Bind(R.id.tv_validity)
    TextView tvValidity;
    @Bind(R.id.iv_head_right)
    ImageView ivHeadRight;
    @Bind(R.id.tv_head_right)
    TextView tvHeadRight;
    @Bind(R.id.ll_head_right)
    LinearLayout llHeadRight;
    @Bind(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @Bind(R.id.tag_flow_layout)
    TagFlowLayout tagFlowLayout;
    @Bind(R.id.iv_notice_icon)
    ImageView ivNoticeIcon;
    @Bind(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @Bind(R.id.iv_notice_arrow)
    ImageView ivNoticeArrow;
    @Bind(R.id.tv_notice_content)
    TextView tvNoticeContent;
    @Bind(R.id.underline)
    View underline;
    @Bind(R.id.ll_notice)
    LinearLayout llNotice;
    @Bind(R.id.stl_label)
    SmartTabLayout stlLabel;
    @Bind(R.id.vp_content)
    ViewPager vpContent;

    @Bind(R.id.fl_header_container)
    FrameLayout flHeaderContainer;

    /**
     * Created once in initView; shown and hidden by showPopWin and also dismissed after
     * do-exercise, before a reset request and in onDestroy.
     */
    private PopupWindow popupWindow;
    /**
     * Popup header, set to the clicked exercise's title in onExerListClick.
     */
    private TextView tvPopTitle;
    /**
     * Taken from the pager adapter on every data load; null when no exercise area exists, so each
     * use checks it.
     */
    private UserCourseExerListFragment courseExerListFragment;
    private UserCourseSGPagerAdapter pagerAdapter;

    /**
     * Font sizes from SkbApp.style.fontsize for sizes 20 to 36; filled in initData and read by
     * initView, so initView needs initData to have run first or sizes are 0.
     */
    private int sp20;
    private int sp22;
    private int sp24;
    private int sp28;
    private int sp36;
    /**
     * Used only to size the popup's option list to 15% of the screen.
     */
    private int screenHeight;
    /**
     * Back icon URL, reused rotated as the notice expand/collapse arrow.
     */
    private String back_url;

    private PopOptionsAdapter popOptionsAdapter;
    /**
     * Header-left command and its parameter; run both by the left button and by the back key.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    /**
     * Type and androidkey value of the course discussion group; only the "qq" type does anything
     * on click.
     */
    private String discussionGroupType;
    private String discussionGroupValue;
    /**
     * Recreated on every data load; the tag click listener reads items from whichever adapter is
     * current.
     */
    private MyTagAdapter tagAdapter;
    /**
     * Id of the last clicked exercise; sent as qvid in the reset request.
     */
    private String qvNo;
    /**
     * JSON parameter for the do-exercise command; its options.constructParam.qvid node is
     * rewritten on each exercise click.
     */
    private String doexerParam;
    private String doexerCmdType;
    /**
     * Confirm dialog title and its buttons as a JSON array string, passed unchanged to
     * Confirm.open for the reset_data option.
     */
    private String confirmTitle;
    private String confirmBtns;


    @Override
    public int bindLayout() {
        // Layout whose view ids the @Bind fields above refer to.
        return R.layout.activity_user_course_detail;
    }

    /**
     * Reads style values that do not depend on views, so they are ready before initView styles
     * anything.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        //字体大小
        sp20 = SkbApp.style.fontsize(20, false);
        sp22 = SkbApp.style.fontsize(22, false);
        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);
        sp36 = SkbApp.style.fontsize(36, false);

        //回退按钮
        back_url = SkbApp.style.icon("back");
        //屏幕高度
        screenHeight = ScreenUtils.getScreenHeight();
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binding must come first; every @Bind field below is null until it runs.
        ButterKnife.bind(this, view);

        //根view背景颜色
        activityUserCourseDetail.setBackgroundColor(Style.white1);
        //title
        tvTitle.setTextColor(Style.white1);
        tvTitle.setTextSize(sp36);
        //副标题
        tvSubtitle.setTextColor(Style.white1);
        tvSubtitle.setTextSize(sp28);
        //有效期
        tvValidity.setAlpha(0.3f);
        tvValidity.setTextColor(Style.white1);
        tvValidity.setTextSize(sp28);

        //header底部一行按钮
        tvHeadRight.setTextColor(Style.white1);
        tvHeadRight.setTextSize(sp20);

        //公告
        tvNoticeTitle.setTextSize(sp24);
        tvNoticeTitle.setTextColor(Style.gray1);
        tvNoticeContent.setTextSize(sp22);
        tvNoticeContent.setTextColor(Style.gray2);
        tvNoticeContent.setBackgroundColor(Style.gray6);

        underline.setBackgroundColor(Style.gray4);

        //箭头
        Glide.with(SkbApp.getmContext())
                .load(back_url)
                .asBitmap()
                .transform(new RotateTransformation(this, 270))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                        ivNoticeArrow.setImageDrawable(drawable);
                    }
                });


        stlLabel.setBackgroundColor(Style.white1);
        //滑动栏指示线颜色
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        //分页项标题颜色
        ColorStateList createColorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setDefaultTabTextColor(createColorStateListSelected);

        // Only tags of type "webview" act: their content becomes the url in
        // {"constructParam":{"wv":{"url":content,"model":"url"}}}, which opens the user_webview
        // unit through Pdu.cmd.
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                CourseBtnBean courseBtnBean = tagAdapter.getItem(position);
                String type = courseBtnBean.type;
                switch (type) {
                    case "webview":
                        Map<String, Object> map = new HashMap<>();
                        map.put("url", courseBtnBean.content);
                        //类型 url  调用业务通用配置参数
                        map.put("model", "url");
                        JSONObject wvContent = new JSONObject();
                        wvContent.put("wv", new JSONObject(map));

                        JSONObject constructParamUrl = new JSONObject();
                        constructParamUrl.put("constructParam", wvContent);

                        String json_url = CommonUtil.genClickEventJson("user_webview", constructParamUrl, "");
                        Pdu.cmd.run(UserCourseDetailActivity.this, "openUnit",
                                json_url);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });


        //弹窗试题选项
        View popViews = View.inflate(this, R.layout.view_pop_exer_options, null);
        LinearLayout llTitleContainer = (LinearLayout) popViews.findViewById(R.id.ll_title_container);
        tvPopTitle = (TextView) popViews.findViewById(R.id.tv_pop_title);
        EasyRecyclerView ervBtn = (EasyRecyclerView) popViews.findViewById(R.id.erv_btn);

        llTitleContainer.setBackgroundColor(Style.white1);
        tvPopTitle.setTextColor(Style.gray2);
        tvPopTitle.setTextSize(SkbApp.style.fontsize(28, false));

        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        //列表高度为屏幕高度的15%
        ervBtn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (screenHeight * 0.15f)));
        // 1-pixel gray4 divider with a 44dp left padding.
        ervBtn.addItemDecoration(new DividerDecoration(Style.gray4, 1, DensityUtil.dp2px(this, 44), 0));
        // Since initView runs once per activity, the adapter is normally created here;
        // onConstructUnitData later fills it.
        if (popOptionsAdapter == null) {
            popOptionsAdapter = new PopOptionsAdapter(this);
            ervBtn.setAdapter(popOptionsAdapter);
        } else {
            popOptionsAdapter.notifyDataSetChanged();
        }
        popOptionsAdapter.setOnItemClickListener(this);

        // Full width, height wrapping the content; the background drawable together with focusable
        // and outside-touchable lets a tap outside close the popup.
        popupWindow = new PopupWindow(popViews, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        popupWindow.setBackgroundDrawable(dw);
        //使得点击辅助布局的时候pop会消失
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //设置弹出窗体动画效果
        popupWindow.setAnimationStyle(R.style.setting_anim);

        //设置pop消失以后activity恢复原来的值。
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

        // Keeps up to five pages on each side alive, so area fragments are not destroyed when
        // swiping and reload can still reach them through the adapter.
        vpContent.setOffscreenPageLimit(5);

    }

    @Override
    public void doBusiness() {
        // The only business step; screen content arrives later in onConstructUnitData.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean need_expiry, String expiryData) {
        JSONObject unitJsonData = JsonUtil.toJSONObject(unitData);
        String area_info = JsonUtil.getJsonData(unitJsonData, "data.pages.detail.area_info");
        String area_list = JsonUtil.getJsonData(unitJsonData, "data.pages.detail.area_list.question_set");
        JSONObject areaListJson = JsonUtil.toJSONObject(area_list);

        // If question_set is missing the popup keeps its old options and the do-exercise and
        // confirm fields keep their previous values; when present, area_left, confirm and
        // area_right are all read without null checks.
        if (areaListJson != null) {
            JSONObject areaLeftJson = areaListJson.getJSONObject("area_left");
            List<PopOptionsBtnBean> btn_list = areaLeftJson.getJSONArray("btn_list").toJavaList(PopOptionsBtnBean.class);
            //赋值popWin的数据
            popOptionsAdapter.clear();
            popOptionsAdapter.addAll(btn_list);

            JSONObject areaRightJson = areaListJson.getJSONObject("confirm");
            confirmTitle = areaRightJson.getString("title");
            confirmBtns = areaRightJson.getJSONArray("btns").toJSONString();

            // areaRightJson is reused: it first held the confirm block, now it holds area_right.
            areaRightJson = areaListJson.getJSONObject("area_right");
            JSONObject btnDoExerJson = areaRightJson.getJSONObject("btn_doexercise");
            if (btnDoExerJson != null) {
                JSONObject cmdClickJson = btnDoExerJson.getJSONObject("cmd_click");
                doexerCmdType = cmdClickJson.getString("cmdType");
                JSONObject paramJson = cmdClickJson.getJSONObject("param");
                // Without a param object doexerParam keeps its previous value, which is null on
                // the first load.
                if (paramJson != null) {
                    doexerParam = paramJson.toJSONString();
                }
            }

        }


        JSONObject areaInfoJson = JsonUtil.toJSONObject(area_info);
        //设置颜色
        String jsonData = JsonUtil.getJsonData(areaInfoJson, "color");
        // Pdu.dp.str resolves the colour text; Color.parseColor throws on an unparseable value,
        // which is caught so the rest of the screen still builds with default colours.
        String str = Pdu.dp.str(jsonData);
        try {
            //设置控件背景颜色
            StatusBarUtil.setColor(this, Color.parseColor(str));
            flHeaderContainer.setBackgroundColor(Color.parseColor(str));
        } catch (Exception e) {
            LogUtil.e("UserCourseDetailActivity  颜色设置失败");
        }

        //动态下载背景图，并设置
        String jsonData1 = JsonUtil.getJsonData(areaInfoJson, "background");
        String str1 = SkbApp.style.iconStr(jsonData1);
        // The header background loads asynchronously and is applied to llHeaderContainer only once
        // the bitmap is ready.
        Glide.with(SkbApp.getmContext())
                .load(str1)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        llHeaderContainer.setBackground(drawable);
                    }
                });

        //设置左侧图标
        topbar_btn_left_cmdType = JsonUtil.getJsonData(areaInfoJson, "btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(areaInfoJson, "btn_left.cmd_click.param");
        String leftIcon = JsonUtil.getJsonData(areaInfoJson, "btn_left.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(leftIcon), Style.white1, ivHeadLeft);

        String expiryText = JsonUtil.getJsonData(areaInfoJson, "area_expiry.text");
        // Validity shows only when need_expiry is true, rt.s is true, rt.d exists and expiry is
        // non-empty; the text is the area_expiry.text prefix followed directly by the expiry
        // value.
        if (need_expiry) {
            //显示到期时间
            JSONObject expiryJson = JsonUtil.toJSONObject(expiryData);
            JSONObject rt = expiryJson.getJSONObject("rt");
            boolean success = rt.getBooleanValue("s");
            if (success) {
                JSONObject dJson = rt.getJSONObject("d");
                if (dJson != null) {
                    String expiry = dJson.getString("expiry");
                    if (!TextUtils.isEmpty(expiry)) {
                        tvValidity.setVisibility(View.VISIBLE);
                        tvValidity.setText(expiryText + expiry);
                    }
                }
            }
        }

        // The course number comes from the unit's constructParam "no"; for example no 12 reads the
        // cached course under key "p.course.12".
        String constructParam = unit.constructParam;
        JSONObject constructParamJson = JsonUtil.toJSONObject(constructParam);
        String courseNo = JsonUtil.getJsonData(constructParamJson, "no");
        JSONObject courseObj = JsonUtil.toJSONObject(Pdu.dp.get("p.course." + courseNo));

        //设置name
        String name = JsonUtil.getJsonData(courseObj, "name");
        tvTitle.setText(name);
        //设置subtitle
        String subtitle = JsonUtil.getJsonData(courseObj, "subtitle");
        tvSubtitle.setText(subtitle);
        //设置discussion_group  讨论组群
        String discussion_group = JsonUtil.getJsonData(courseObj, "discussion_group");
        // A missing or empty discussion_group hides the right button with INVISIBLE, so it keeps
        // its space in the header row.
        if (!TextUtils.isEmpty(discussion_group)) {
            ivHeadRight.setVisibility(View.VISIBLE);
            tvHeadRight.setVisibility(View.VISIBLE);
            //设置图片和按钮文本
            JSONObject groupInfoJson = JsonUtil.toJSONObject(discussion_group);
            discussionGroupType = JsonUtil.getJsonData(groupInfoJson, "type");
            discussionGroupValue = JsonUtil.getJsonData(groupInfoJson, "value.androidkey");

            String iconName;
            // The icon key depends on the group type; any type other than "qq" or "weixin" gets an
            // empty icon name.
            switch (discussionGroupType) {
                case "qq":
                    iconName = JsonUtil.getJsonData(areaInfoJson, "btn_right.icon_qq");
                    break;
                case "weixin":
                    iconName = JsonUtil.getJsonData(areaInfoJson, "btn_right.icon_weixin");
                    break;
                default:
                    iconName = "";
                    break;
            }
            //右侧icon
            CommonUtil.bindImgWithColor(SkbApp.style.iconStr(iconName), Style.white1, ivHeadRight);
            //右侧 text
            String textJson = JsonUtil.getJsonData(areaInfoJson, "btn_right.label");
            tvHeadRight.setText(textJson);

            String type2 = JsonUtil.getJsonData(areaInfoJson, "btn_right.type");

        } else {
            ivHeadRight.setVisibility(View.INVISIBLE);
            tvHeadRight.setVisibility(View.INVISIBLE);
        }


        //添加按钮
        //btns_list -> tagFlowLayout
        String btns_list = JsonUtil.getJsonData(courseObj, "btns_list");

        // Tags are the course's btns_list, with the course introduction button, when configured,
        // appended as the last tag.
        List<CourseBtnBean> tagList = new ArrayList<>();
        JSONArray btnsListJson = JsonUtil.toJSONArray(btns_list);
        tagList = btnsListJson.toJavaList(CourseBtnBean.class);
        //添加课程介绍按钮
        String btn_course_introduce = JsonUtil.getJsonData(unitJsonData, "data.pages.detail.area_info.btn_course_introduce");
        LogUtil.e("课程介绍：：" + btn_course_introduce);
        // The intro button is built from label, type, icon and content; with type "webview" a
        // click opens its content as a web page.
        if (!TextUtils.isEmpty(btn_course_introduce)) {
            JSONObject btn_course_introduce_Json = JsonUtil.toJSONObject(btn_course_introduce);
            CourseBtnBean bean = new CourseBtnBean();
            bean.label = btn_course_introduce_Json.getString("label");
            bean.type = btn_course_introduce_Json.getString("type");
            bean.icon = btn_course_introduce_Json.getString("icon");
            bean.content = btn_course_introduce_Json.getString("content");
            tagList.add(bean);
        }

        //赋值adapter
        tagAdapter = new MyTagAdapter(tagList);
        tagFlowLayout.setAdapter(tagAdapter);

        //设置公告
        String notice = JsonUtil.getJsonData(courseObj, "notice");
        // Notice shows only when the course has one; the icon comes from the page's area_notice,
        // not from the course.
        if (!TextUtils.isEmpty(notice)) {
            llNotice.setVisibility(View.VISIBLE);
            JSONObject noticeJson = JsonUtil.toJSONObject(notice);

            String title = noticeJson.getString("title");
            String content = noticeJson.getString("content");
            tvNoticeTitle.setText(title);
            tvNoticeContent.setText(content);

            //通知icon
            String area_notice_icon = JsonUtil.getJsonData(unitJsonData, "data.pages.detail.area_notice.icon");
            CommonUtil.bindImgWithColor(SkbApp.style.iconStr(area_notice_icon), Style.gray2, ivNoticeIcon);
        } else {
            llNotice.setVisibility(View.GONE);
        }


        //设置下发的area_list
        String area_list_json = JsonUtil.getJsonData(courseObj, "area_list");
        JSONArray areaListJsonArray = JsonUtil.toJSONArray(area_list_json);
        List<CourseAreaBean> areaBeansList = areaListJsonArray.toJavaList(CourseAreaBean.class);

        //区域类型 直播，点播，试题
        //当直播，点播，试题大于1时，打开tab栏
        if (areaBeansList.size() <= 1) {
            stlLabel.setVisibility(View.GONE);
        } else {
            stlLabel.setVisibility(View.VISIBLE);
        }

        // The first load builds the adapter with the unit key, course number, raw area_list JSON
        // and "cs"; later loads only swap the areas via setNewData, so those constructor values
        // stay from the first load.
        if (pagerAdapter == null) {
            String area_data = JsonUtil.getJsonData(unitJsonData, "data.pages.detail.area_list");
            pagerAdapter = new UserCourseSGPagerAdapter(getSupportFragmentManager(), areaBeansList, unit.unitKey, courseNo, area_data, "cs");
            vpContent.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setNewData(areaBeansList);
        }
        // Binding the strip after the adapter is set makes the tabs match the current pages.
        stlLabel.setViewPager(vpContent);
        //设置监听
        courseExerListFragment = pagerAdapter.getCourseExerListFragment();
        if (courseExerListFragment != null) {
            courseExerListFragment.setExerListOnClickListener(this);
        }
    }


    @Override
    public void reload(String key) {
        if (pagerAdapter != null) {
            UserCourseLiveListFragment courseLiveListFragment = pagerAdapter.getCourseLiveListFragment();
            if (courseLiveListFragment != null) {
                courseLiveListFragment.refreshList();
            }
            UserCourseVodListFragment courseVodListFragment = pagerAdapter.getCourseVodListFragment();
            if (courseVodListFragment != null) {
                courseVodListFragment.refreshList();
            }
        }

        // Uses the field saved on the last load rather than asking the adapter again.
        if (courseExerListFragment != null) {
            courseExerListFragment.refreshList();
        }
    }

    /**
     * Left runs the configured command, right acts only for a "qq" group, and the notice row
     * toggles its content.
     */
    @OnClick({R.id.ll_head_left, R.id.ll_head_right, R.id.ll_notice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_head_left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType,
                        topbar_btn_left_param);
                break;
            case R.id.ll_head_right:
                 if ("qq".equals(discussionGroupType)) {
                    joinQQGroup(discussionGroupValue);
                    return;
                }
                break;
            case R.id.ll_notice:
                // Collapsing shows the underline and loads the arrow at 270 degrees; expanding
                // hides the underline and loads it at 90 degrees, so the arrow mirrors the content
                // state.
                if (tvNoticeContent.isShown()) {
                    underline.setVisibility(View.VISIBLE);
                    tvNoticeContent.setVisibility(View.GONE);
                    Glide.with(SkbApp.getmContext())
                            .load(back_url)
                            .asBitmap()
                            .transform(new RotateTransformation(this, 270))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                                    drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                                    ivNoticeArrow.setImageDrawable(drawable);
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
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                                    drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                                    ivNoticeArrow.setImageDrawable(drawable);
                                }
                            });
                }
                break;
        }
    }

    /****************
     *
     * 发起添加群流程。
     *
     * @param key 由官网生成的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        // The key is appended to a fixed deep-link prefix; the Intent has no action, so the
        // matching comes from the URI alone.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // Reached when starting the activity throws, for example when no installed app handles
            // the URI; onClick ignores the returned result.
            Alert.open("未安装手Q或安装的版本不支持");
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    @Override
    public void onExerListClick(String qvNo, String title) {
        this.qvNo = qvNo;
        tvPopTitle.setText(title);

        showPopWin();

        // Rewrites the qvid node so the next do-exercise run targets this exercise; it runs after
        // the popup opens, which is fine since the command only runs on a later option click.
        doexerParam = Pdu.dp.updateNode(doexerParam, "options.constructParam.qvid", qvNo);
    }

    @Override
    public void onItemClick(int position) {
        PopOptionsBtnBean popOptionsBtnBean = popOptionsAdapter.getItem(position);
        String type = popOptionsBtnBean.type;
        switch (type) {
            case "doexercise":
                //做题具体实现
                Pdu.cmd.run(this, doexerCmdType,
                        doexerParam);
                popupWindow.dismiss();
                break;
            case "reset_data":
                Confirm.open(this, confirmTitle, "", confirmBtns);
                break;
            default:
                break;
        }
    }

    /**
     * show pop
     */
    private void showPopWin() {
        // Acts as a toggle: a second call while showing dismisses, which also restores the window
        // alpha.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(activityUserCourseDetail, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Dims the window 300 ms after showing; the isShowing check prevents dimming when the
            // popup was dismissed within that delay, since its dismiss listener already restored
            // alpha 1.
            Observable.timer(300, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            if (popupWindow.isShowing()) {
                                //设置pop弹出时 背景变暗
                                WindowManager.LayoutParams lp = getWindow().getAttributes();
                                lp.alpha = 0.5f;
                                getWindow().setAttributes(lp);
                            }
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, topbar_btn_left_cmdType,
                topbar_btn_left_param);
    }

    /**
     * 此方法是 confirm 回调过来的
     *
     * @param activity
     */
    public void reset_data(Activity activity) {
        UserCourseDetailActivity userCourseDetailActivity = (UserCourseDetailActivity) activity;
        userCourseDetailActivity.postRestData();
    }

    /**
     * 请求 重置试题 接口
     */
    private void postRestData() {
        // Dismissing first also restores the window alpha through the dismiss listener.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // The request body is {"qvid": qvNo} for the last clicked exercise, sent to the unit's
        // reset_data API while the loading indicator runs.
        JSONObject dataJO = new JSONObject();
        dataJO.put("qvid", qvNo);
        loading.start();
        new Api(unit.unitKey, "reset_data", dataJO.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String rs, boolean ok) {
                loading.finish();
                JSONObject jsonObject = JsonUtil.toJSONObject(rs);
                // A parseable reply always shows rt.d.msg, and the exercise list refreshes only
                // when rt.s is true; an unparseable reply shows a fixed busy message.
                if (null != jsonObject) {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    JSONObject d = rt.getJSONObject("d");
                    String msg = d.getString("msg");
                    boolean s = rt.getBooleanValue("s");
                    Alert.open(msg);
                    if (s) {
                        //重置成功 刷新列表
                        if (courseExerListFragment != null) {
                            courseExerListFragment.refreshList();
                        }
                    }
                } else {
                    Alert.open("服务器忙");
                }

            }

            @Override
            public void onError(String msg) {
                // The error path also stops the loading indicator before showing the message.
                loading.finish();
                Alert.open(msg);
            }
        }).request();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //页面销毁 popWin关闭 背景还原
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Builds each tag from item_course_tag with a white-tinted background, white size-24 text, and
     * an icon that is hidden when the tag has none.
     */
    private class MyTagAdapter extends TagAdapter<CourseBtnBean> {

        public MyTagAdapter(List<CourseBtnBean> dataList) {
            super(dataList);
        }

        @Override
        public View getView(FlowLayout parent, int position, CourseBtnBean iTag) {
            View view = View.inflate(UserCourseDetailActivity.this, R.layout.item_course_tag, null);
            Drawable itemBackground = view.getBackground();
            itemBackground = DrawableUtil.tintDrawable(itemBackground, Style.white1);
            view.setBackground(itemBackground);
            ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
            tv_text.setTextColor(Style.white1);
            tv_text.setTextSize(SkbApp.style.fontsize(24, false));

            tv_text.setText(iTag.label);
            String icon = iTag.icon;
            // An empty icon name hides the image so the tag shows text only.
            if (TextUtils.isEmpty(icon)) {
                iv_icon.setVisibility(View.GONE);
            } else {
                iv_icon.setVisibility(View.VISIBLE);
                CommonUtil.bindImgWithColor(SkbApp.style.iconStr(icon), Style.white1, iv_icon);
            }

            return view;
        }
    }
}
