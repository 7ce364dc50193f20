/*
 * Builds the home screen: a top bar, a progress dashboard, a suggestion card, an ad banner and
 * paged menu groups, all filled from JSON strings kept in the Pdu.dp store. After the activity is
 * created, constructUnitData starts loading, and the overridden onConstructUnitData callback
 * receives the unit JSON. That callback reads the top-bar and dashboard commands and then calls
 * bindPublicPoolData. bindPublicPoolData computes progress and filters the menus and banners on IO
 * threads, then applies each result on the main thread. Showing the fragment again, or calling
 * reload, repeats this from LOCAL data. Clicks pass the stored command type and parameter strings
 * to Pdu.cmd.run.
 */
package cn.net.normetor.welvinor.doctor.units.home.page;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.model.ADBannerBean;
import cn.net.normetor.welvinor.doctor.model.QuestionSetBean;
import cn.net.normetor.welvinor.doctor.model.SubjectBean;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.ui.adapter.HomeBannerAdapter;
import cn.net.normetor.welvinor.doctor.ui.base.BaseMainFragment;
import cn.net.normetor.welvinor.doctor.units.home.adapter.HomeMenuPagerAdapter;
import cn.net.normetor.welvinor.doctor.units.home.model.HomeMenuBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DensityUtil;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;
import cn.net.normetor.welvinor.doctor.utils.ScreenUtils;
import cn.net.normetor.welvinor.doctor.widgets.DashboardView;
import cn.net.normetor.welvinor.doctor.widgets.MyScrollView;
import cn.net.normetor.welvinor.doctor.widgets.NoScrollViewPager;
import cn.net.normetor.welvinor.doctor.widgets.StateButton;
import cn.net.normetor.welvinor.doctor.widgets.banner.OnItemClickListener;
import cn.net.normetor.welvinor.doctor.widgets.banner.RollPagerView;
import cn.net.normetor.welvinor.doctor.widgets.banner.hintview.ColorPointHintView;
import cn.net.normetor.welvinor.doctor.widgets.banner.hintview.IconHintView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HomeFragment extends BaseMainFragment implements View.OnClickListener {
    /**
     * Views that initView, bindColor and the data callbacks call into directly, so they must be
     * set before those run.
     */
    TextView tvTopbarTitle, tvTitle, tvSubscript, tvDescription;
    StateButton btnStart;
    LinearLayout llTopbarLeft, llTopbarRight;
    ImageView ivTopbarLeft, ivTopbarRight;
    RollPagerView bannerViewPager;
    LinearLayout homeContainer;
    RelativeLayout barLayout;
    View topbarUnderline, tablayoutUnderline;
    FrameLayout flSuggest, tablayoutContainer;
    private HomeBannerAdapter bannerAdapter;
    private HomeMenuPagerAdapter menuPagerAdapter;
    /**
     * Banner height in pixels, taken from the configured aspect ratio. For example, width 750 and
     * height 300 give k = 2.5, so on a 1080 px wide screen the banner is 432 px tall.
     */
    private float bannerHeight;
    /**
     * Command type and parameter strings read from JSON and passed unchanged to Pdu.cmd.run when
     * the matching view is clicked. Each stays null until its JSON has been parsed.
     */
    private String progressCmdType, progressParam;
    private String suggestCmdClickCmdType, suggestCmdClickParam;
    private String btnLeftCmdType, btnRightCmdType, btnLeftParam, btnRightParam;
    private String topbarTitle, btnLeftIcon, btnRightIcon;
    private View view;
    DashboardView dashView;
    NoScrollViewPager menuViewpager;
    SmartTabLayout menuTabLayout;
    MyScrollView scrollView;
    private int screenWidth;
    /**
     * Set to true when the screen is rebuilt from LOCAL data after becoming visible or on reload.
     * It is set back to false at the end of bindPublicPoolData.
     */
    public boolean isRefresh = false;
    long ee = 0L;

    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, null);
        // Binding comes before initView because initView calls methods on the view fields.
        // initData comes before initView because the banner height uses screenWidth.
        ButterKnife.bind(this, view);
        initData();
        initView();
        return view;
    }

    private void initData() {
        screenWidth = ScreenUtils.getScreenWidth();
    }

    /**
     * A fragment that is shown or hidden through a transaction gets this call instead of a new
     * onCreateView, so each return to visibility rebuilds the screen from LOCAL data.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) { //变为可见了
            isRefresh = true;
            constructUnitData(LOCAL);
        }
    }

    /**
     * Fills the suggestion card from its JSON and keeps the button's command pair for onClick. The
     * keys are dotted path strings passed to JsonUtil.getJsonData.
     */
    private void initSuggest(String suggest) {
        JSONObject obj = JsonUtil.toJSONObject(suggest);
        suggestCmdClickCmdType = JsonUtil.getJsonData(obj, "btn.cmd_click.cmdType");
        suggestCmdClickParam = JsonUtil.getJsonData(obj, "btn.cmd_click.param");

        String description = JsonUtil.getJsonData(obj, "description");
        String subscript = JsonUtil.getJsonData(obj, "subscript");
        String title = JsonUtil.getJsonData(obj, "title");
        String btn = JsonUtil.getJsonData(obj, "btn.text");

        tvSubscript.setText(subscript);
        tvTitle.setText(title);
        tvDescription.setText(description);
        btnStart.setText(btn);
    }

    /**
     * Wires the click listeners, applies font sizes scaled by SkbApp.style together with the theme
     * colours, and then sizes the banner.
     */
    private void initView() {
        btnStart.setOnClickListener(this);
        llTopbarLeft.setOnClickListener(this);
        llTopbarRight.setOnClickListener(this);
        // The dashboard title size is converted from sp to pixels here. The setTextSize calls
        // below take sp values directly, so they need no conversion.
        int dashPro = DensityUtil.sp2px(getActivity(), SkbApp.style.fontsize(70, false));
        dashView.setDashTitleSize(dashPro);
        bindColor();
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTitle.setTextSize(SkbApp.style.fontsize(40, false));
        tvSubscript.setTextSize(SkbApp.style.fontsize(24, false));
        tvDescription.setTextSize(SkbApp.style.fontsize(28, false));
        btnStart.setTextSize(SkbApp.style.fontsize(36, false));
        dashView.setOnClickListener(this);

        // The banner spans the full screen width and keeps the configured width-to-height ratio.
        // If no ad config is stored, the height stays as inflated.
        JSONObject adconfig = JsonUtil.toJSONObject(Pdu.dp.get("p.advertising.home_banner"));
        if (adconfig != null) {
            JSONObject config = adconfig.getJSONObject("config");
            // Multiplying by 1.0f forces float division. Integer division would turn 750 / 300
            // into 2 and make the banner too tall.
            float k = config.getIntValue("width") * 1.0f / config.getIntValue("height");
            bannerHeight = screenWidth / k;
            ViewGroup.LayoutParams layoutParams = bannerViewPager.getLayoutParams();
            layoutParams.height = (int) bannerHeight;
            bannerViewPager.setLayoutParams(layoutParams);
        }
    }

    /**
     * Applies the Style colours to the static views and installs the factory that builds each menu
     * tab.
     */
    private void bindColor() {
        homeContainer.setBackgroundColor(Style.gray5);
        dashView.setDashTitleColor(Style.themeA1);
        dashView.setDashProColor(Style.themeA1);
        dashView.setDashColor(Style.gray4);
        // A single state list is shared by all tabs, so each tab's text colour follows its own
        // selected state.
        final ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(
                Style.gray1, Style.themeA1);
        // SmartTabLayout calls this once for each adapter page, and the tab text comes from the
        // adapter's page title.
        menuTabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                View tabItem = LayoutInflater.from(HomeFragment.this.activity).inflate(R.layout.view_tab_text, container, false);
                TextView tvText = null;
                // If the inflated root is not a TextView, the tab is returned without styling and
                // without text.
                if (tabItem instanceof TextView) {
                    tvText = (TextView) tabItem;
                    tvText.setTextSize(SkbApp.style.fontsize(36, false));
                    tvText.getPaint().setFakeBoldText(true);
                    tvText.setTextColor(colorStateListSelected);
                }
                if (tvText != null)
                    tvText.setText(adapter.getPageTitle(position));
                return tabItem;
            }
        });
        menuTabLayout.setSelectedIndicatorColors(Style.themeA1);
        tablayoutContainer.setBackgroundColor(Style.white1);
        tablayoutUnderline.setBackgroundColor(Style.gray4);

        // The subscript's existing background is tinted rather than replaced, so the drawable
        // shape from the layout is kept.
        Drawable drawable = tvSubscript.getBackground();
        Drawable newdrawable = DrawableUtil.tintDrawable(drawable, Style.gray5);
        tvSubscript.setBackground(newdrawable);
        tvSubscript.setTextColor(Style.gray3);
        tvTitle.setTextColor(Style.gray1);
        tvDescription.setTextColor(Style.gray2);
        flSuggest.setBackgroundColor(Style.white1);
        btnStart.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnStart.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here, once the host activity exists, because the later callbacks use
        // activity and getActivity().
        constructUnitData();
    }

    /**
     * Refreshes four independent parts: dashboard progress, menu pages, the suggestion card and
     * the banner. Progress, menus and banners are each computed on an IO thread and delivered on
     * the main thread, in no fixed order of arrival. The suggestion is read directly from the
     * store, and it is requested from the server only when the store has none.
     */
    private void bindPublicPoolData() {
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                String subjectkey = Pdu.dp.get("p.user.setting.subject");
                String subjectgroupkey = Pdu.dp.get("p.user.setting.subjectgroup");
                List<QuestionSetBean> l = CommonUtil.getEnableQuestionSetList(subjectkey);

                // total adds the question counts of every enabled question set plus the selected
                // subject's questiontotal. done adds the sets' done counts plus the chapter
                // progress.
                int total = 0, done = 0;

                float fpro = 0;
                JSONObject allsubjects = JsonUtil.toJSONObject(Pdu.dp.get("p.subject"));
                for (int i = 0; i < l.size(); i++) {
                    QuestionSetBean questionSet = l.get(i);
                    total += questionSet.questiontotal;
                    done += questionSet.done;
                }
                // Searches the selected subject group for the selected subject, first at group
                // level and then among each group's children, stopping at the first match.
                // final_ok carries a child match out of the inner loop so the outer loop can stop
                // too.
                if (allsubjects != null) {
                    JSONArray subjUnits = allsubjects.getJSONArray(subjectgroupkey);
                    for (int i = 0; i < subjUnits.size(); i++) {
                        boolean final_ok = false;
                        JSONObject subjectgroup = subjUnits.getJSONObject(i);
                        String k = subjectgroup.getString("key");
                        if (TextUtils.equals(subjectkey, k)) {//幸运哦 找到题个根源了
                            total += subjectgroup.getIntValue("questiontotal");
                            break;
                        }
                        JSONArray childs = subjectgroup.getJSONArray("child");
                        for (int j = 0; j < childs.size(); j++) {
                            JSONObject child = childs.getJSONObject(j);
                            String subkey = child.getString("key");
                            if (TextUtils.equals(subjectkey, subkey)) {//终于找到了
                                total += child.getIntValue("questiontotal");
                                final_ok = true;
                                break;
                            }
                        }
                        if (final_ok)
                            break;
                    }
                }
                // Worked example: the sets hold 200 questions with 40 done, the subject adds a
                // questiontotal of 300 and chapter progress adds 60 done. That gives total 500,
                // done 100 and fpro 20.0.
                JSONObject dashDone = JsonUtil.toJSONObject(Pdu.dp.get("p.user.process.exercise.chapter.subject." + subjectkey));
                // without chapter progress the dashboard shows 0
                if (dashDone != null) {
                    done += dashDone.getIntValue("done");
                    fpro = (done * 100.0f / total);
                }
                // Adding 0.5 before the int cast rounds half up for non-negative values, so 33.5
                // becomes 34. The result is then capped at 100.
                int finalPro = (int) (fpro + 0.5f);
                if (finalPro > 100) finalPro = 100;
                subscriber.onNext(finalPro);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                dashView.setDashProgress(integer);
            }
        });
        // Keeps only the menu entries whose subject_key contains "all" or the selected subject,
        // then drops groups left with no entries. The lists are edited in place, so the index
        // steps back after each removal. Otherwise the element that shifts into the freed slot
        // would be skipped.
        Observable.create(new Observable.OnSubscribe<List<HomeMenuBean>>() {
            @Override
            public void call(Subscriber<? super List<HomeMenuBean>> subscriber) {
                String subjectkey = Pdu.dp.get("p.user.setting.subject");
                List<HomeMenuBean> menuBeanList = JsonUtil.toJSONArray(Pdu.dp.get("p.menu"), HomeMenuBean.class);
                for (int i = 0; i < menuBeanList.size(); i++) {
                    HomeMenuBean homeMenuBean = menuBeanList.get(i);
                    List<HomeMenuBean.MenusBean> menus = homeMenuBean.menus;
                    for (int j = 0; j < menus.size(); j++) {
                        HomeMenuBean.MenusBean menusBean = menus.get(j);
                        List<String> subjectkeyList = menusBean.subject_key;
                        if (subjectkeyList.contains("all") || subjectkeyList.contains(subjectkey)) {

                        } else {
                            menus.remove(j);
                            j--;
                        }

                    }
                    if (menus.size() == 0) {
                        menuBeanList.remove(i);
                        i--;
                    }
                }
                subscriber.onNext(menuBeanList);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<HomeMenuBean>>() {
            @Override
            public void call(List<HomeMenuBean> menuBeanList) {
                // Tabs appear only when there is more than one group. With no groups at all, the
                // pager is hidden as well.
                if (menuBeanList.size() > 1)
                    menuTabLayout.setVisibility(View.VISIBLE);
                else
                    menuTabLayout.setVisibility(View.GONE);

                if (menuBeanList.size() == 0) {
                    menuViewpager.setVisibility(View.GONE);
                } else {
                    menuViewpager.setVisibility(View.VISIBLE);
                    // The adapter is created on the first result and reused through setNewData
                    // afterwards, so the pager keeps the same adapter across rebuilds.
                    if (menuPagerAdapter == null) {
                        menuPagerAdapter = new HomeMenuPagerAdapter(getChildFragmentManager(), menuBeanList);
                        menuViewpager.setAdapter(menuPagerAdapter);
                    } else {
                        menuPagerAdapter.setNewData(menuBeanList);
                    }
                    // The tab layout is relinked after every update so its tabs match the current
                    // pages.
                    menuTabLayout.setViewPager(menuViewpager);
                }
            }
        });
        String suggestData = Pdu.dp.get("p.user.suggest");
        // With no stored suggestion, the get_suggest API is called for this unit. On success, the
        // card is filled by reading p.user.suggest from the store again, not from the response
        // json.
        if (TextUtils.isEmpty(suggestData))//说明后台没请求下来
        {
            new Api(activity.baseUnit.unitKey, "get_suggest", "", new ApiCallBack() {
                @Override
                public void onResponse(String json, boolean isOk) {
                    if (isOk) {
                        flSuggest.setVisibility(View.VISIBLE);
                        String suggestdata = Pdu.dp.get("p.user.suggest");
                        initSuggest(suggestdata);
                    }
                }

                @Override
                public void onError(String errMsg) {
                    // On error the card becomes INVISIBLE, which keeps its space in the layout,
                    // while success makes it VISIBLE.
                    flSuggest.setVisibility(View.INVISIBLE);
                }
            }).request();
        } else {
            flSuggest.setVisibility(View.VISIBLE);
            initSuggest(suggestData);

        }

        // Keeps only the banners whose sg_key equals the selected subject group, removing the
        // others in place with the same index step-back used for menus. With no stored banner
        // config, an empty list is emitted and the banner is hidden.
        Observable.create(new Observable.OnSubscribe<List<ADBannerBean>>() {
            @Override
            public void call(Subscriber<? super List<ADBannerBean>> subscriber) {
                String subjectgroupkey = Pdu.dp.get("p.user.setting.subjectgroup");
                JSONObject bannerAllDatas = JsonUtil.toJSONObject(Pdu.dp.get("p.advertising.home_banner"));
                List<ADBannerBean> finalBannerDatas = new ArrayList<>();
                if (bannerAllDatas != null) {
                    JSONArray arr = bannerAllDatas.getJSONArray("datas");
                    List<ADBannerBean> bannerDatas = arr.toJavaList(ADBannerBean.class);
                    for (int i = 0; i < bannerDatas.size(); i++) {
                        ADBannerBean adBannerBean = bannerDatas.get(i);
                        // Because the comparison calls equals on the group key, a banner whose
                        // sg_key is null is simply dropped.
                        if (subjectgroupkey.equals(adBannerBean.sg_key)) {

                        } else {
                            bannerDatas.remove(i);
                            i--;
                        }
                    }
                    finalBannerDatas = bannerDatas;
                }
                subscriber.onNext(finalBannerDatas);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Action1<List<ADBannerBean>>() {
                    @Override
                    public void call(List<ADBannerBean> finalBannerDatas) {
                        if (finalBannerDatas.size() > 0) {
                            bannerViewPager.setVisibility(View.VISIBLE);
                            // As with the menus, the banner adapter and its icon hint view are
                            // created once. Later updates only pass new data to the existing
                            // adapter.
                            if (bannerAdapter == null) {
                                bannerAdapter = new HomeBannerAdapter(bannerViewPager, finalBannerDatas, activity);
                                bannerViewPager.setAdapter(bannerAdapter);
                                bannerViewPager.setHintView(new IconHintView(activity, R.drawable.banner_point_focus, R.drawable.banner_point_normal));

                            } else {
                                bannerAdapter.setNewDatas(finalBannerDatas);
                            }
                            // With a single banner, auto-play is paused and the hint view is
                            // replaced by a ColorPointHintView built with 0, 0. Any exception from
                            // that replacement is only logged.
                            if (finalBannerDatas.size() <= 1) {
                                bannerViewPager.pause();
                                try {
                                    bannerViewPager.setHintView(new ColorPointHintView(getActivity(), 0, 0));
                                } catch (Exception e) {
                                    LogUtil.e("bannerViewPager 失败");
                                }
                            }
                        } else {
                            bannerViewPager.setVisibility(View.GONE);
                        }
                        // The listener is attached again on every update and captures this
                        // emission's list, so a position indexes the banners currently shown. A
                        // clicked banner with a click block runs its command, using JSON built
                        // from the unit key, options and action.
                        bannerViewPager.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                ADBannerBean adBannerBean = finalBannerDatas.get(position);
                                if (adBannerBean.click != null) {
                                    String cmdType = adBannerBean.click.cmdType;
                                    String unitkey = adBannerBean.click.param.unitKey;
                                    String action = adBannerBean.click.param.action;
                                    String param = CommonUtil.genClickEventJson(unitkey, adBannerBean.click.param.options, action);
                                    Pdu.cmd.run(activity, cmdType, param);
                                }

                            }
                        });
                    }
                }

        );
        // This runs as soon as the three asynchronous jobs above are scheduled, not when their
        // results arrive.
        isRefresh = false;
    }

    /**
     * Reads the top-bar button commands and icons from data.topbar, and the dashboard command from
     * data.progress. It then sets the title from the current subject and binds the shared data.
     * isSuccess and msg are not consulted, so the same steps run for whatever data arrives.
     */
    @Override
    public void onConstructUnitData(String data, boolean isSuccess, String msg) {
        JSONObject objall = JsonUtil.toJSONObject(data);
        JSONObject objdata = JsonUtil.toJSONObject(JsonUtil.getJsonData(objall, "data.topbar"));
        btnLeftCmdType = JsonUtil.getJsonData(objdata, "btn_left.cmd_click.cmdType");
        btnLeftParam = JsonUtil.getJsonData(objdata, "btn_left.cmd_click.param");
        btnRightCmdType = JsonUtil.getJsonData(objdata, "btn_right.cmd_click.cmdType");
        btnRightParam = JsonUtil.getJsonData(objdata, "btn_right.cmd_click.param");

        SubjectBean subject = CommonUtil.getSubject();
        // When no subject is found, the title keeps its previous value, which is null before the
        // first successful lookup.
        if (subject != null)
            topbarTitle = subject.name;
        btnLeftIcon = JsonUtil.getJsonData(objdata, "btn_left.icon");
        // Icon names from the JSON are mapped through SkbApp.style.iconStr before being loaded.
        btnLeftIcon = SkbApp.style.iconStr(btnLeftIcon);
        btnRightIcon = JsonUtil.getJsonData(objdata, "btn_right.icon");
        btnRightIcon = SkbApp.style.iconStr(btnRightIcon);
        tvTopbarTitle.setText(topbarTitle);
        llTopbarLeft.setVisibility(View.VISIBLE);
        llTopbarRight.setVisibility(View.VISIBLE);
        topbarUnderline.setVisibility(View.VISIBLE);

        // Icon binding errors are logged and swallowed, so the progress command and the shared
        // data below are still bound.
        try {
            CommonUtil.bindImgWithColor(btnLeftIcon, Style.gray2, ivTopbarLeft);
            CommonUtil.bindImgWithColor(btnRightIcon, Style.gray2, ivTopbarRight);
        } catch (Exception e) {
            LogUtil.e("homecolor显示失败");
        }

        // The progress command is read from the whole response object, not from the topbar object.
        progressCmdType = JsonUtil.getJsonData(objall, "data.progress.cmd_click.cmdType");
        progressParam = JsonUtil.getJsonData(objall, "data.progress.cmd_click.param");

        bindPublicPoolData();
    }

    /**
     * Behaves like becoming visible again: it marks a refresh and rebuilds from LOCAL data.
     */
    @Override
    public void reload(String msg) {
        Log.e("TAG", "reload:1 ");
        isRefresh = true;
        constructUnitData(LOCAL);
    }

    /**
     * Runs the command pair stored for the clicked view, chosen by view id. Before the unit data
     * or the suggestion has been parsed, that pair is still null.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start: {
                Pdu.cmd.run(activity, suggestCmdClickCmdType, suggestCmdClickParam);
            }
            break;
            case R.id.dash_view:
                Pdu.cmd.run(activity, progressCmdType, progressParam);
                break;
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(getActivity(), btnLeftCmdType, btnLeftParam);
                break;
            case R.id.ll_topbar_right:
                Pdu.cmd.run(getActivity(), btnRightCmdType, btnRightParam);
                break;
        }
    }

}
