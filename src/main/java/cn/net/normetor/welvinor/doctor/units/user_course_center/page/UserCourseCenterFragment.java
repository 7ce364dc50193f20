/*
 * Builds a user's course center screen: a top bar, an ad banner filtered by subject group, a
 * my-courses entry with an owned-course count, and a non-scrolling course list inside a
 * pull-to-refresh scroll view. Server unit data reaching onConstructUnitData drives it. That
 * method configures the top bar and list texts, starts the banner load, and builds the course list
 * on an IO thread before returning to the main thread. Each course gets a purchase status from its
 * usability, its coupon qualification and whether it is owned. setLiveStatus then fetches live and
 * participant info, marks the courses and hands the list to the adapter, unless the construct
 * param's "type" makes that response open MyCourseActivity instead.
 */
package cn.net.normetor.welvinor.doctor.units.user_course_center.page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.model.ADBannerBean;
import cn.net.normetor.welvinor.doctor.model.CourseBean;
import cn.net.normetor.welvinor.doctor.model.LiveCourseBean;
import cn.net.normetor.welvinor.doctor.model.SubjectBean;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.ui.adapter.RotateTransformation;
import cn.net.normetor.welvinor.doctor.ui.base.BaseMainFragment;
import cn.net.normetor.welvinor.doctor.units.user_course_center.adapter.UserCourseCenterAdapter;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DensityUtil;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;
import cn.net.normetor.welvinor.doctor.utils.RecyclerViewNoBugLinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserCourseCenterFragment extends BaseMainFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Log tag used when the live-info response is logged in setLiveStatus.
     */
    public static String TAG = "xy";

    RecyclerView ervCourse;
    LinearLayout fragmentUserCourseCenter;
    @Bind(R.id.rl_topbar_container)
    RelativeLayout barLayout;
    @Bind(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @Bind(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @Bind(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @Bind(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @Bind(R.id.topbar_underline)
    View topbarUnderline;
    @Bind(R.id.homebanner)
    BGABanner homebanner;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_subtitle)
    TextView tvSubtitle;
    @Bind(R.id.iv_arrow_r)
    ImageView ivArrowR;
    @Bind(R.id.ll_course_area)
    LinearLayout llCourseArea;
    @Bind(R.id.underline)
    View underline;
    @Bind(R.id.scrollView)
    NestedScrollView scrollView;
    @Bind(R.id.srl)
    SwipeRefreshLayout srl;
    @Bind(R.id.fl)
    FrameLayout fl;

    /**
     * Root view inflated in onCreateView; ButterKnife binds the annotated views against it.
     */
    private View view;
    private UserCourseCenterAdapter adapter;
    /**
     * Pixel width of the default display, read once in initData and used as the banner width when
     * its height is derived in initView.
     */
    private int screenWidth;
    private String topbarTitle;
    /**
     * Command type and param run when the left top-bar button is tapped; both come from the server
     * page config in onConstructUnitData and stay null until then.
     */
    private String btnLeftCmdType;
    private String btnLeftParam;
    private String btnLeftIcon;

    boolean isFirst = true;
    private View emptyView;
    /**
     * Command for a course row tap. The param is a JSON string whose options.constructParam.no
     * node is overwritten with the tapped course number before each run, and the rewritten string
     * is stored back.
     */
    private String cmdListClickCmdType;
    private String cmdListClickParam;
    /**
     * Scratch list filled on the IO thread during a rebuild; courseBeanList is then replaced with
     * a copy, so clearing this list on the next rebuild leaves the displayed list untouched.
     */
    private List<CourseBean> tempCourseBeanList;
    /**
     * List whose rows are looked up by position on click, so it must match the adapter's data;
     * setLiveStatus keeps them in step through adapter.setData.
     */
    private List<CourseBean> courseBeanList;

    /**
     * Course numbers currently live, from the get_in_live_info response; null until that response
     * arrives, and passed as-is to MyCourseActivity.
     */
    private String[] liveArr;
    /**
     * Re-read from the unit's construct param when the fragment is created or shown again; "my"
     * makes the next successful live-info response open MyCourseActivity, after which it is set to
     * an empty string.
     */
    private String type;
    /**
     * Raw JSON string of data.pages.mycourse, forwarded unchanged to MyCourseActivity.
     */
    private String mycourse;
    private String[] particArr;
    /**
     * Consulted only by checkQualification for "product" items; while it is null no product item
     * qualifies there.
     */
    JSONObject qualification;
    /*
    为1时显示前清空列表数据
     */
    int shouldClearList = 0;
    List<LiveCourseBean> list_live;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the returned view is what the fragment shows.
        view = inflater.inflate(R.layout.fragment_user_course_center, null);
        ButterKnife.bind(this, view);

        // Needs only the host activity's window, so it can run before the views are configured.
        initData();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before the data load, because the data callbacks write into the views,
        // lists and adapter it sets up.
        initView();

        // The construct param is a JSON string; only its "type" key is read.
        String constructParam_ = activity.baseUnit.constructParam;
        JSONObject constructParamJson = JsonUtil.toJSONObject(constructParam_);
        type = JsonUtil.getJsonData(constructParamJson, "type");

        // Runs after the views are ready and type is known, because the data handling reads both.
        constructUnitData();
    }

    /*
    Fragment hide和show的时候会调用的方法
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //执行刷新
        if (!hidden) {
            // Re-reading type each time the fragment becomes visible lets a construct param asking
            // for my courses take effect on every show, not only the first.
            String constructParam_ = activity.baseUnit.constructParam;
            JSONObject constructParamJson = JsonUtil.toJSONObject(constructParam_);
            type = JsonUtil.getJsonData(constructParamJson, "type");
            constructUnitData();
        }
    }

    private void initData() {
        // Pixel width of the default display at this moment; it is not updated later, for example
        // on rotation.
        screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
    }

    private void initView() {
        llCourseArea.setOnClickListener(this);
        llTopbarLeft.setOnClickListener(this);

        // Lists created before the adapter is built, so the adapter starts with an empty list.
        courseBeanList = new ArrayList<>();
        tempCourseBeanList = new ArrayList<>();
        list_live = new ArrayList<>();

        //topbar
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));

        tvTitle.setTextSize(SkbApp.style.fontsize(28, false));
        tvTitle.setTextColor(Style.gray1);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(24, false));
        tvSubtitle.setTextColor(Style.gray2);
        llCourseArea.setBackgroundColor(Style.white1);
        fragmentUserCourseCenter.setBackgroundColor(Style.gray5);
        underline.setBackgroundColor(Style.gray4);
        ervCourse.setBackgroundColor(Style.gray5);

        // The back icon is rotated 180 degrees and tinted gray to serve as the right-pointing
        // arrow beside the my-courses area; Glide loads it asynchronously, so the arrow appears
        // once the bitmap is delivered.
        String back = SkbApp.style.icon("back");
        Glide.with(SkbApp.getmContext()).load(back).asBitmap().transform(new RotateTransformation(activity, 180)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                Drawable r = DrawableUtil.tintDrawable(drawable, Style.gray2);
                ivArrowR.setImageDrawable(r);
            }
        });

        // Vertical scrolling is disabled so the list lays out all its rows inside the
        // NestedScrollView, which does the scrolling.
        ervCourse.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        srl.setColorSchemeColors(Style.themeA1);
        srl.setOnRefreshListener(this);

        // 12 dp of spacing between items, converted to pixels for the current density.
        ervCourse.addItemDecoration(new SpaceDecoration(DensityUtil.dp2px(activity, 12)));
        adapter = new UserCourseCenterAdapter(activity, courseBeanList);
        ervCourse.setAdapter(adapter);

        //课程Item点击事件
        adapter.setOnItemClickListener(new UserCourseCenterAdapter.OnItemClickListener() {
            /*
             将跳转参数中的课程号改为当前课程后执行跳转
             */
            @Override
            public void onItemClick(View view, int position) {
                // Position refers to courseBeanList, the list last passed to the adapter.
                CourseBean courseBean = courseBeanList.get(position);

                // Writes the tapped course number into options.constructParam.no and keeps the
                // result, so the jump opens that course's unit.
                cmdListClickParam = Pdu.dp.updateNode(cmdListClickParam, "options.constructParam.no", courseBean.no); //改课程id
                //  跳转页面
                Pdu.cmd.run(activity, cmdListClickCmdType, cmdListClickParam);
            }
        });

        // Banner height is the screen width divided by the configured width/height ratio. Example:
        // a 750 by 300 config gives 2.5, so on a 1080 px screen the banner is 432 px tall. It is
        // set here, before images load; bindPublicPoolData sets it again.
        JSONObject adverJson_course = Pdu.dp.getJsonObject("p.advertising.course_banner");
        if (adverJson_course != null) {
            JSONObject size = adverJson_course.getJSONObject("config");
            // A configured height of 0 makes the float ratio infinite, and the resulting height
            // becomes 0.
            float bannerWandH = size.getIntValue("width") * 1f / size.getIntValue("height");
            float bannerHeight = screenWidth / bannerWandH;

            ViewGroup.LayoutParams layoutParams = homebanner.getLayoutParams();
            layoutParams.height = (int) bannerHeight;
            homebanner.setLayoutParams(layoutParams);
        }
    }

    /**
     * banner
     */
    private void bindPublicPoolData() {
        // Reads the banner config on an IO thread, keeps only banners whose sg_key equals the
        // user's subject group and emits one list, which is empty when no banner config exists.
        // The main thread then either fills and shows the banner or hides it.
        Observable.create(new Observable.OnSubscribe<List<ADBannerBean>>() {
            @Override
            public void call(Subscriber<? super List<ADBannerBean>> subscriber) {
                String subjectgroup_key = Pdu.dp.get("p.user.setting.subjectgroup");
                JSONObject jsonObject = Pdu.dp.getJsonObject("p.advertising.course_banner");
                List<ADBannerBean> finalBannerDatas = new ArrayList<>();

                if (jsonObject != null) {
                    //提前设置界面高度
                    JSONObject size = jsonObject.getJSONObject("config");
                    float bannerWandH = size.getIntValue("width") * 1f / size.getIntValue("height");

                    final float bannerHeight = activity.getWindowManager().getDefaultDisplay().getWidth() / bannerWandH;

                    // Layout params are changed through runOnUiThread because this code runs on
                    // the IO scheduler.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ViewGroup.LayoutParams layoutParams = homebanner.getLayoutParams();
                            layoutParams.height = (int) bannerHeight;
                            homebanner.setLayoutParams(layoutParams);
                        }
                    });

                    JSONArray bannerDatas = jsonObject.getJSONArray("datas");
                    //过滤掉非改专业的banner
                    finalBannerDatas = bannerDatas.toJavaList(ADBannerBean.class);
                    // Stepping i back after a removal keeps the next element from being skipped.
                    // Example: keys a, b, a with group a: at i=1 b is removed, i drops to 0, the
                    // loop moves back to 1 and checks the second a, leaving two banners.
                    for (int i = 0; i < finalBannerDatas.size(); i++) {
                        boolean equals = subjectgroup_key.equals(finalBannerDatas.get(i).sg_key);
                        if (!equals) {
                            finalBannerDatas.remove(i);
                            i--;
                        }
                    }
                }
                subscriber.onNext(finalBannerDatas);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<ADBannerBean>>() {
            @Override
            public void call(final List<ADBannerBean> finalBannerDatas) {
                if (finalBannerDatas.size() > 0) {
                    // URLs are collected in the same order as finalBannerDatas, so a clicked
                    // position maps back to its bean.
                    List<String> imageUrls = new ArrayList<>();
                    for (int i = 0; i < finalBannerDatas.size(); i++) {
                        imageUrls.add(finalBannerDatas.get(i).img);
                    }

                    homebanner.setVisibility(View.VISIBLE); //banner显示界面
                    homebanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                        @Override
                        public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                            Picasso.with(activity).load(model).into(itemView);
                        }
                    });
                    //动效
                    homebanner.setAutoPlayAble(imageUrls.size() > 1);
                    homebanner.setData(imageUrls, Arrays.asList("", "", ""));
                    homebanner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
                        @Override
                        public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                            //跳转页面
                            ADBannerBean adBannerBean = finalBannerDatas.get(position);
                            // A banner without a click definition does nothing on tap; otherwise
                            // the command param is built from the click's unitKey, options and
                            // action.
                            if (adBannerBean.click != null) {
                                String cmdType_data_0 = adBannerBean.click.cmdType;
                                String cmd = adBannerBean.click.param.unitKey;
                                String action = adBannerBean.click.param.action;
                                String param = CommonUtil.genClickEventJson(cmd, adBannerBean.click.param.options, action);
                                Pdu.cmd.run(activity, cmdType_data_0, param);
                            }
                        }
                    });
                } else { //没有banner的话 隐藏
                    homebanner.setVisibility(View.GONE);
                }
            }
        });

    }

    /*
    公共池
     */
    @Override
    public void onConstructUnitData(String data, final boolean isFromServer, String error) {
        // Only server data is handled; a delivery with isFromServer false leaves every view as it
        // was.
        if (isFromServer) {
            // The spinner turned on here is turned off when the rebuilt list is empty, or when the
            // live-info request answers or fails.
            srl.setRefreshing(true);
            // The banner load runs in parallel with the course list build below.
            bindPublicPoolData();
            JSONObject jsonObject = JsonUtil.toJSONObject(data);
            String tabSelf = JsonUtil.getJsonData(jsonObject, "data.pages.main");
            mycourse = JsonUtil.getJsonData(jsonObject, "data.pages.mycourse"); //我的课程

            JSONObject pages = JsonUtil.toJSONObject(tabSelf); //data-pages-main
            String topbar = JsonUtil.getJsonData(pages, "topbar");
            JSONObject jsonObjectTopbar = JsonUtil.toJSONObject(topbar);

            //左边按钮属性
            btnLeftCmdType = JsonUtil.getJsonData(jsonObjectTopbar, "btn_left.cmd_click.cmdType");
            btnLeftParam = JsonUtil.getJsonData(jsonObjectTopbar, "btn_left.cmd_click.param");
            // The title is the current subject's name; with no subject the previous title is kept,
            // which is null on the first load.
            SubjectBean subject = CommonUtil.getSubject();
            if (subject != null) {
                topbarTitle = subject.name;
            }
            btnLeftIcon = JsonUtil.getJsonData(jsonObjectTopbar, "btn_left.icon");
            btnLeftIcon = SkbApp.style.iconStr(btnLeftIcon);

            //topbar
            barLayout.setVisibility(View.VISIBLE);
            CommonUtil.bindImgWithColor(btnLeftIcon, Style.gray2, ivTopbarLeft);
            tvTopbarTitle.setText(topbarTitle);
            llTopbarLeft.setVisibility(View.VISIBLE);
            // INVISIBLE hides the right slot but keeps its space in the layout.
            llTopbarRight.setVisibility(View.INVISIBLE);
            topbarUnderline.setVisibility(View.VISIBLE);

            //title
            String label = JsonUtil.getJsonData(pages, "area_mycourse.label");
            tvTitle.setText(label);

            final JSONObject areaListJsonObj = JsonUtil.toJSONObject(JsonUtil.getJsonData(pages, "area_list"));
            // Empty placeholder built from the area_list.noitem config and placed in fl, which is
            // shown instead of the list when no course qualifies.
            emptyView = CommonUtil.getEmptyView(JsonUtil.getJsonData(areaListJsonObj, "noitem"));
            fl.addView(emptyView); //设置空布局

            cmdListClickCmdType = JsonUtil.getJsonData(areaListJsonObj, "cmd_listclick.cmdType"); //跳转类型
            cmdListClickParam = JsonUtil.getJsonData(areaListJsonObj, "cmd_listclick.param"); //跳转单元

            // The count is the size of the owned-course array, taken before any subject filtering.
            JSONArray course = Pdu.dp.getJsonArray("p.user.virtual_goods.course");
            if (course == null) {
                tvSubtitle.setText("已获得0个课程");
            } else {
                tvSubtitle.setText("已获得" + course.size() + "个课程");
            }

            //异步 去掉不在本专业下的课程数据
            Observable.create(new Observable.OnSubscribe<List<CourseBean>>() {
                @Override
                public void call(Subscriber<? super List<CourseBean>> subscriber) {
                    String noOpen_label = JsonUtil.getJsonData(areaListJsonObj, "live.label");
                    String noOpen_particText = JsonUtil.getJsonData(areaListJsonObj, "participants.text");
                    String noOpen_status_text1 = JsonUtil.getJsonData(areaListJsonObj, "status_text.text1");
                    String noOpen_status_text2 = JsonUtil.getJsonData(areaListJsonObj, "status_text.text2");
                    String noOpen_status_text3 = JsonUtil.getJsonData(areaListJsonObj, "status_text.text3");
                    String noOpen_status_text4 = JsonUtil.getJsonData(areaListJsonObj, "status_text.text4");
                    String noOpen_coupon_icon = JsonUtil.getJsonData(areaListJsonObj, "tags.coupon.icon");
                    noOpen_coupon_icon = SkbApp.style.iconStr(noOpen_coupon_icon);
                    String noOpen_coupon_label = JsonUtil.getJsonData(areaListJsonObj, "tags.coupon.label");
                    String noOpen_express_icon = JsonUtil.getJsonData(areaListJsonObj, "tags.express.icon");
                    noOpen_express_icon = SkbApp.style.iconStr(noOpen_express_icon);
                    String noOpen_express_label = JsonUtil.getJsonData(areaListJsonObj, "tags.express.label");
                    // Subject key used to filter courses; p.course_order fixes both which courses
                    // are considered and their display order.
                    String subjectKey = Pdu.dp.get("p.user.setting.subject");
                    JSONArray p_course_order = Pdu.dp.getJsonArray("p.course_order");

                    // Without a course order, the current list is emitted unchanged, so the
                    // previous contents stay on screen.
                    if (p_course_order == null) {
                        subscriber.onNext(courseBeanList);
                        return;
                    }

                    // Always true at this point, since the enclosing block runs only for server
                    // data.
                    if (isFromServer) {
                        tempCourseBeanList.clear();
                        boolean isContained;
                        JSONObject p_virtual_goods = Pdu.dp.getJsonObject("p.user.virtual_goods");
                        JSONObject p_course = Pdu.dp.getJsonObject("p.course");

                        // Each course number in p.course_order is looked up in p.course, kept only
                        // if its subject_key contains the current subject key, given the display
                        // labels, and given a status and statusText; the kept courses keep the
                        // order of p.course_order.
                        for (int k = 0; k < p_course_order.size(); k++) {
                            String no = p_course_order.getString(k);
                            // When p.course is missing no course is added, so the rebuilt list is
                            // empty.
                            if (p_course != null) {
                                JSONObject courseJson = p_course.getJSONObject(no);
                                CourseBean courseBean = JsonUtil.toJSONObject(courseJson, CourseBean.class);
                                isContained = courseBean.subject_key.contains(subjectKey);
                                if (isContained) {
                                    courseBean.liveLabel = noOpen_label;
                                    courseBean.participantsLabel = noOpen_particText;
                                    courseBean.couponIcon = noOpen_coupon_icon;
                                    courseBean.couponLabel = noOpen_coupon_label;
                                    courseBean.expressIcon = noOpen_express_icon;
                                    courseBean.expressLabel = noOpen_express_label;

                                    // Qualification is checked through CommonUtil; ownership is
                                    // checked against the "course" array of p.user.virtual_goods.
                                    boolean couponCheck = CommonUtil.checkQualification("course", courseBean.no); //拥有优惠券权限
                                    String usability = courseBean.usability;
                                    String associated_no = courseBean.associated_no;
                                    boolean checkVG = checkVirtualGoods(p_virtual_goods, "course", courseBean.no); //是否购买过

                                    // Status values: 1 buy, 2 usable or free to get, 3 not usable,
                                    // 4 already held. A usability matching no case leaves status
                                    // and statusText as parsed from the course JSON.
                                    switch (usability) {
                                        case "product": // 售卖课程
                                            if (!couponCheck) { //没有优惠券
                                                courseBean.status = 1; // 去购买
                                                List<CourseBean.CaseListBean> case_list = courseBean.case_list;
                                                // The price text comes from the first case marked
                                                // default; for example an amount of 99 gives "￥99".
                                                // With no default case, statusText stays as parsed.
                                                for (int j = 0; j < case_list.size(); j++) {
                                                    CourseBean.CaseListBean caseListBean = case_list.get(j);
                                                    if (caseListBean.defaultX) {
                                                        courseBean.statusText = "￥" + caseListBean.amount;
                                                        break;
                                                    }
                                                }
                                            } else {
                                                courseBean.status = 4; // 已有优惠券
                                                courseBean.statusText = noOpen_status_text2;
                                            }
                                            break;
                                        // "identity" falls through to the same rules as "course";
                                        // the status 3 text is the course's identity_name followed
                                        // by text3.
                                        case "identity": // 见associated_no
                                        case "course":
                                            if (couponCheck) { // 有优惠券
                                                if (checkVG) {
                                                    courseBean.status = 4; // 已有优惠券
                                                    courseBean.statusText = noOpen_status_text2;
                                                } else {
                                                    courseBean.status = 2; // 适用此课程
                                                    courseBean.statusText = noOpen_status_text4;
                                                }
                                            } else {
                                                courseBean.status = 3; //  不适用此课程
                                                courseBean.statusText = courseBean.identity_name + noOpen_status_text3;
                                            }
                                            break;
                                        case "free": // 赠送课程
                                            if (checkVG) { // 已购买过(已获得)
                                                courseBean.status = 4; // 已有优惠券
                                                courseBean.statusText = noOpen_status_text2;
                                            } else {
                                                courseBean.status = 2;// 未购买(免费获取)
                                                courseBean.statusText = noOpen_status_text1;
                                            }
                                            break;
                                    }

                                    tempCourseBeanList.add(courseBean);
                                }
                            }
                        }
                        // A copy becomes the new courseBeanList; the adapter only sees it once
                        // setLiveStatus calls setData.
                        courseBeanList = new ArrayList<>(tempCourseBeanList);
                    }
                    subscriber.onNext(courseBeanList);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<CourseBean>>() {
                @Override
                public void call(List<CourseBean> courseBeen) {
                    // When the flag is 1, the emitted list, which is courseBeanList itself, is
                    // emptied, so the empty view is shown.
                    if (shouldClearList == 1) {//标记  清除列表数据
                        courseBeen.clear();
                    }

                    /*1 设置空白显示  */
                    if (courseBeen.size() == 0) {
                        fl.setVisibility(View.VISIBLE);
                        ervCourse.setVisibility(View.GONE);
                        srl.setRefreshing(false);
                    } else {
                        fl.setVisibility(View.GONE);
                        ervCourse.setVisibility(View.VISIBLE);
                        // A non-empty list reaches the adapter only after the live info has been
                        // fetched.
                        setLiveStatus(true);
                    }
                }
            });
        }
    }

    /**
     * Returns true only when v_model holds an array under category containing key exactly; a
     * missing array gives false. Example: {"course":["c1"]} with ("course", "c1") gives true, and
     * with "c2" gives false.
     */
    public static boolean checkVirtualGoods(JSONObject v_model, String category, String key) {
        JSONArray v = v_model.getJSONArray(category);
        if (v != null) {
            boolean b = v.contains(key);
            return b;
        }
        return false;
    }

    /**
     * 检查权限
     */
    public boolean checkQualification(JSONObject qualification, String section, String key) {
        String usability = JsonUtil.getJsonData(qualification, key + ".usability");
        String associated_no = JsonUtil.getJsonData(qualification, key + ".associated_no");
        boolean b = false;
        switch (usability) {
            case "free":
                b = true;
                break;
            case "product":
                if (this.qualification != null) {
                    boolean currentCon = this.qualification.getJSONArray(section).contains(key);
                    b = currentCon;
                }
                break;
            case "identity":
                boolean condition_identity = checkQualification(qualification, usability, associated_no);
                b = condition_identity;
                break;
            case "course":
                boolean condition_course = checkQualification(qualification, usability, associated_no);
                b = condition_course;
                break;

        }
        return b;
    }

    @Override
    public void reload(String param) {
        // The param is ignored; a reload always re-runs the full unit data load.
        constructUnitData();
    }

    /*
    课程 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_course_area:
                // liveArr is still null if live info has not arrived; the activity is started with
                // request code 1.
                Intent i = new Intent(activity, MyCourseActivity.class);
                i.putExtra("unit", activity.baseUnit);
                i.putExtra("mycourse", mycourse);
                i.putExtra("liveArr", liveArr);
                activity.startActivityForResult(i, 1);
                break;
            case R.id.ll_topbar_Left:
                // Runs the left-button command from the top bar config; both values are null until
                // server data has arrived.
                Pdu.cmd.run(activity, btnLeftCmdType, btnLeftParam);
                break;
        }
    }

    /**
     * 获取 直播中 课程列表
     */
    private void setLiveStatus(boolean isError) {
        // Does anything only when the flag is true; every call shown passes true.
        if (isError) {
            // Requests get_in_live_info for this unit with an empty param. The reply carries rt.s
            // as a success flag, rt.d.live as the course numbers now live and rt.d.participants as
            // counts keyed by course number.
            new Api(baseUnit.unitKey, "get_in_live_info", "",
                    new ApiCallBack() {
                        @Override
                        public void onResponse(String result, boolean isFirstLayer) {
                            Log.e(UserCourseCenterFragment.TAG, "onResponse: " + result);

                            JSONObject jsonObject = JsonUtil.toJSONObject(result);
                            // An unparseable response returns here without updating the list.
                            if (jsonObject == null) {
                                return;
                            }
                            JSONObject rtObj = jsonObject.getJSONObject("rt");
                            boolean s = rtObj.getBooleanValue("s");
                            if (s) {

                                JSONArray live = rtObj.getJSONObject("d").getJSONArray("live");

                                JSONObject particpants = rtObj.getJSONObject("d").getJSONObject("participants");

                                liveArr = live.toArray(new String[live.size()]);

                                // With type "my", MyCourseActivity opens with the live numbers and
                                // type is cleared, so later responses update the list instead.
                                // This branch returns before adapter.setData, so the list is not
                                // refreshed on that pass.
                                if (type != null && type.equals("my")) { // 跳转我的课程
                                    if (srl.isShown()) {
                                        srl.setRefreshing(false);
                                    }

                                    Intent i = new Intent(activity, MyCourseActivity.class);
                                    i.putExtra("unit", activity.baseUnit);
                                    i.putExtra("mycourse", mycourse);
                                    i.putExtra("liveArr", liveArr);
                                    activity.startActivityForResult(i, 1);
                                    type = "";
                                    return;
                                } else {
                                    //标记直播
                                    for (int j = 0; j < live.size(); j++) {
                                        String course = live.getString(j);
                                        for (int k = 0; k < courseBeanList.size(); k++) {
                                            CourseBean mCourse = courseBeanList.get(k);
                                            if (mCourse.no.equals(course)) {
                                                mCourse.isLive = true;
                                            }
                                        }
                                    }

                                    for (int i = 0; i < courseBeanList.size(); i++) {
                                        CourseBean mCourse = courseBeanList.get(i);
                                        // The participant count is stored as a string; a course
                                        // missing from participants gets null.
                                        String s1 = particpants.getString(mCourse.no);
                                        mCourse.particNum = s1;
                                    }
                                }
                            }
                            // Also reached when rt.s is false, so the list is then shown without
                            // live marks or participant counts.
                            Log.e("ok", "size = " + courseBeanList.size());
                            adapter.setData(courseBeanList);
                            // The spinner is stopped only while the refresh layout is shown on
                            // screen.
                            if (srl.isShown()) {
                                srl.setRefreshing(false);
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            // On failure the spinner stops and the adapter keeps its previous
                            // data.
                            srl.setRefreshing(false);
                            LogUtil.e(msg);
                        }
                    }).request();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only re-fetches live info for the current list; it neither rebuilds the
        // course list nor reloads the banner.
        setLiveStatus(true);
    }
}
