/*
 * Runs the app's main screen: a five-tab bottom bar over a fragment container, configured from a
 * JSON string passed in the launch bundle. initData stores that string. initView registers for
 * push, builds the tab fragment list in a fixed order (home, course center, news, shop, user
 * center) and applies the config to labels, icons and visibility. It then opens the starting unit
 * through changeFragment. Tab clicks and push payloads both become "openUnit" commands passed to
 * Pdu.cmd.run. changeFragment maps a unit key to a tab index, and switchFragment swaps the visible
 * fragment and recolors the bar using icon drawables that Glide fills in asynchronously.
 */
package cn.net.normetor.welvinor.doctor.container;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.AtyManager;
import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnit;
import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnitFragment;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.pdu.widget.Alert;
import cn.net.normetor.welvinor.doctor.ui.base.BaseMainActivity;
import cn.net.normetor.welvinor.doctor.units.home.page.HomeFragment;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The type Main page.
 */
public class MainPage extends BaseMainActivity {

    /**
     * The Main bottome switcher container.
     */
    @BindView(R.id.main_bottome_switcher_container)
    LinearLayout mainBottomeSwitcherContainer;
    /**
     * The Fl main container.
     */
    @BindView(R.id.fl_main_container)
    FrameLayout flMainContainer;

    /**
     * The Home buttom text 1.
     */
    @BindView(R.id.home_buttom_text1)
    TextView homeButtomText1;
    /**
     * The Home buttom image 1.
     */
    @BindView(R.id.home_buttom_image1)
    ImageView homeButtomImage1;
    /**
     * The Home buttom linear 1.
     */
    @BindView(R.id.home_buttom_linear1)
    LinearLayout homeButtomLinear1;
    /**
     * The Home buttom text 2.
     */
    @BindView(R.id.home_buttom_text2)
    TextView homeButtomText2;
    /**
     * The Home buttom image 2.
     */
    @BindView(R.id.home_buttom_image2)
    ImageView homeButtomImage2;
    /**
     * The Home buttom linear 2.
     */
    @BindView(R.id.home_buttom_linear2)
    LinearLayout homeButtomLinear2;
    /**
     * The Home buttom text 3.
     */
    @BindView(R.id.home_buttom_text3)
    TextView homeButtomText3;
    /**
     * The Home buttom image 3.
     */
    @BindView(R.id.home_buttom_image3)
    ImageView homeButtomImage3;
    /**
     * The Home buttom linear 3.
     */
    @BindView(R.id.home_buttom_linear3)
    LinearLayout homeButtomLinear3;
    /**
     * The Home buttom text 4.
     */
    @BindView(R.id.home_buttom_text4)
    TextView homeButtomText4;
    /**
     * The Home buttom image 4.
     */
    @BindView(R.id.home_buttom_image4)
    ImageView homeButtomImage4;
    /**
     * The Home buttom linear 4.
     */
    @BindView(R.id.home_buttom_linear4)
    LinearLayout homeButtomLinear4;
    /**
     * The Home buttom text 5.
     */
    @BindView(R.id.home_buttom_text5)
    TextView homeButtomText5;
    /**
     * The Home buttom image 5.
     */
    @BindView(R.id.home_buttom_image5)
    ImageView homeButtomImage5;
    /**
     * The Home buttom linear 5.
     */
    @BindView(R.id.home_buttom_linear5)
    LinearLayout homeButtomLinear5;
    /**
     * The Bottom line.
     */
    @BindView(R.id.bottom_line)
    View bottomLine;
    /**
     * Root layout of the screen; initView only gives it a background color.
     */
    @BindView(R.id.activity_main)
    LinearLayout activityMain;

    /**
     * Log tag, used when a tab fragment class cannot be instantiated.
     */
    private static final String TAG = "MainPage";



    /**
     * Icon URLs per tab, each from SkbApp.style.iconStr applied to the config's icon1 (normal) or
     * icon2 (active) value. Tab N is the Nth tab in bar order. An empty normal URL hides that tab
     * after the config is read, and initBottomImg compares against these strings to decide which
     * drawable field a loaded bitmap belongs to.
     */
    private String nav1, nav1_active;
    private String nav2, nav2_active;
    private String nav3, nav3_active;
    private String nav4, nav4_active;
    private String nav5, nav5_active;

    /**
     * Tinted icon drawables matching the nav strings above. They stay null until the matching
     * Glide load finishes, and setMainBottomImg sets whatever is present at the time it runs.
     */
    private Drawable bnav1, bnav1_active;
    private Drawable bnav2, bnav2_active;
    private Drawable bnav3, bnav3_active;
    private Drawable bnav4, bnav4_active;
    private Drawable bnav5, bnav5_active;


    /**
     * Raw JSON array describing the bar, read from the launch bundle in initData and parsed in
     * bindData2Activity.
     */
    private String container_config;

    /**
     * Tab fragments indexed 0 to 4 in the same order as the bar children and the unitKey mapping
     * in changeFragment. An entry is null when tab() could not create its class.
     */
    ArrayList<BaseUnitFragment> fragments = new ArrayList<>();

    /**
     * Storage permissions checked in initView and requested with READ_PHONE_STATE_CODE if any is
     * missing.
     */
    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    int READ_PHONE_STATE_CODE = 0;

    String appName = "";

    /**
     * Turns a tab tap into an "openUnit" command whose unit key is chosen by the tapped layout's
     * id. It does not switch fragments directly; it only hands the generated JSON to Pdu.cmd.run
     * with this activity.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        // Reused across clicks; each case overwrites it before the command runs.
        private String param = "";
        private String cmdType = "openUnit";

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.home_buttom_linear1:
                    param = CommonUtil.genClickEventJson("home", null, "");
                    Pdu.cmd.run(MainPage.this, cmdType, param);
                    break;
                case R.id.home_buttom_linear2:
                    param = CommonUtil.genClickEventJson("user_course_center", null, "");
                    // The course-center unit also gets "main" set at the path
                    // options.constructParam.type through updateNode. setPushActivity does the
                    // same for push-opened course-center commands.
                    param = Pdu.dp.updateNode(param, "options.constructParam.type", "main");
                    Pdu.cmd.run(MainPage.this, cmdType, param);
                    break;
                case R.id.home_buttom_linear3:
                    param = CommonUtil.genClickEventJson("user_news", null, "");
                    Pdu.cmd.run(MainPage.this, cmdType, param);
                    break;
                case R.id.home_buttom_linear4:
                    param = CommonUtil.genClickEventJson("shop_productlist", null, "");
                    Pdu.cmd.run(MainPage.this, cmdType, param);
                    break;
                case R.id.home_buttom_linear5:
                    param = CommonUtil.genClickEventJson("user_center", null, "");
                    Pdu.cmd.run(MainPage.this, cmdType, param);
                    break;
            }
        }
    };


    @Override
    public void initData(Bundle bundle) {
        // The bundle is dereferenced without a check, so the activity must be started with one; a
        // missing key leaves container_config null.
        container_config = bundle.getString("container_config");

    }

    @Override
    public void doBusiness() {
        // Handles a push payload carried by the intent that created the activity; later payloads
        // arrive through onNewIntent.
        setPushActivity(getIntent());
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_main;
    }


    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Views must be bound before any of the styling or config steps below touch them.
        ButterKnife.bind(this, contentView);
        this.initXG();
        activityMain.setBackgroundColor(Style.white1);
        bottomLine.setBackgroundColor(Style.gray3);
        mainBottomeSwitcherContainer.setBackgroundColor(Style.gray6);
        // Home is constructed directly, while the other four are created by class name, so any of
        // those may be null.
        fragments.add(new HomeFragment());
        fragments.add(tab("user_course_center.page.UserCourseCenterFragment"));
        fragments.add(tab("user_news.page.UserNewsFragment"));
        fragments.add(tab("shop_productlist.page.ShopProductFragment"));
        fragments.add(tab("user_center.page.UserCenterFragment"));
        // Must run after the fragment list is filled, because it ends in changeFragment, which
        // indexes fragments.
        bindData2Activity(container_config);
        // Listeners are attached after the config is applied; hidden tabs still get one but cannot
        // be tapped while GONE.
        setListener();
        appName = getResources().getString(R.string.app_name);//这里修改为自己的app名
        // If either storage permission is missing, the user is asked for both with a message built
        // from the app name.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "使用" + appName + "需要获取设备存储权限", READ_PHONE_STATE_CODE, perms);
        }

    }


    /**
     * 单元页面，未加入时为空（该标签不可切换）
     */
    private BaseUnitFragment tab(String name) {
        // Builds the class name as the package name plus ".units." plus name. For example,
        // "user_news.page.UserNewsFragment" becomes
        // <package>.units.user_news.page.UserNewsFragment. Any exception (class absent, not a
        // BaseUnitFragment, no usable constructor) is logged and turned into null, which
        // changeFragment treats as a tab that cannot be opened.
        try {
            return (BaseUnitFragment) Class.forName(getPackageName() + ".units." + name).newInstance();
        } catch (Exception e) {
            Log.e(TAG, "no fragment " + name);
            return null;
        }
    }

    @Override
    public void reload(String contentid) {

    }

    /**
     * Requests "get_user_info" from the "home" API with an empty parameter each time the screen
     * resumes. The response is only logged, and onError has no body.
     */
    public void getUserInfo() {
        new Api("home", "get_user_info", "", new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean isSuccess) {
                Log.e("ok", "success_result = " + result);
            }

            @Override
            public void onError(String errMsg) {

            }
        }).request();
    }


    /**
     * 初始化信鸽推送
     */
    private void initXG() {
        // 传递的参数为ApplicationContext
        Context context = getApplicationContext();
        // Registers with the push library using the application context; both callbacks only log
        // the returned token or error code and message.
        XGPushManager.registerPush(context, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.w("TPush", "+++ register push sucess. token:" + data
                        + "flag" + flag);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.w("TPush", "+++ register push fail. token:" + data
                        + ", errCode:" + errCode + ",msg:"
                        + msg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on currentTabIndex already being 0 to 4, which happens when initView's
        // changeFragment reaches switchFragment.
        getUserInfo();
        // Reloads the visible tab with an empty content id on every resume, including the first
        // one after creation.
        fragments.get(currentTabIndex).reload("");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent instead of the one that
        // created the activity.
        setIntent(intent);
        setPushActivity(intent);
    }

    /**
     * 从推送打开时，读取信鸽参数并打开对应的单元
     *
     * @param intent
     */
    private void setPushActivity(Intent intent) {
        // Expects the "customContent" extra to be JSON shaped like
        // {"cmd_click":{"cmdType":"...","param":{...}}}. An empty or missing extra, unparsable
        // JSON, or a missing cmd_click object ends the method without running anything.
        String custom = intent.getStringExtra("customContent");
        Log.e("TAG", "onNewIntent: " + custom);
        if (!TextUtils.isEmpty(custom)) {
            JSONObject customObj = JsonUtil.toJSONObject(custom);
            if (customObj != null) {
                JSONObject cmdObj = customObj.getJSONObject("cmd_click");
                if (cmdObj != null) {
                    String cmdType = cmdObj.getString("cmdType");
                    //这里的cmdType必须要和pdu统一
                    JSONObject cmdParam = cmdObj.getJSONObject("param");
                    String param = cmdParam.toJSONString();
                    // This is a substring test over the whole serialized param, so the "main" type
                    // is added whenever "user_course_center" appears anywhere in it, not only as
                    // the unit key.
                    if (param.contains("user_course_center")) {
                        param = Pdu.dp.updateNode(param, "options.constructParam.type", "main");
                    }
                    Pdu.cmd.run(this, cmdType, param);


                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports to the push library that this activity has stopped, on every pause.
        XGPushManager.onActivityStoped(this);
    }

    /**
     * Config format: a JSON array of objects, each mapping a unit key to {label, icon1, icon2,
     * display}. For example, [{"home":{"label":"Home","icon1":"a","icon2":"b","display":true}}]
     * sets nav1 and nav1_active from iconStr("a") and iconStr("b"). It starts two tinted Glide
     * loads and labels tab 1 "Home". Tabs 2 to 5 then have empty nav strings and are hidden.
     */
    private void bindData2Activity(String data) {
        JSONArray temp = JsonUtil.toJSONArray(data);
        if (temp != null) {
            for (int i = 0; i < temp.size(); i++) {
                JSONObject obj = temp.getJSONObject(i);
                Set<Map.Entry<String, Object>> set = obj.entrySet();
                Iterator<Map.Entry<String, Object>> iterator = set.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    String type = entry.getKey();
                    Object val = entry.getValue();
                    // Entries whose value is not an object are skipped, and unit keys outside the
                    // five cases below are ignored.
                    if (val instanceof JSONObject) {
                        JSONObject vObject = (JSONObject) val;
                        String name = vObject.getString("label");
                        String normalIcon = vObject.getString("icon1");
                        String activeIcon = vObject.getString("icon2");
                        boolean show = vObject.getBoolean("display");
                        String Nicon = SkbApp.style.iconStr(normalIcon);
                        String Aicon = SkbApp.style.iconStr(activeIcon);
                        switch (type) {
                            case "home":
                                nav1 = Nicon;
                                nav1_active = Aicon;
                                // Each tab gets two loads: the active icon tinted themeA1 and the
                                // normal icon tinted gray3. Results land in the bnav fields later,
                                // not before this method returns.
                                initBottomImg(Style.themeA1, nav1_active);
                                initBottomImg(Style.gray3, nav1);
                                homeButtomText1.setText(name);
                                homeButtomText1.setTextSize(SkbApp.style.fontsize(22, false));
                                // A tab with display false is hidden even though its icons are
                                // still loaded.
                                if (!show) homeButtomLinear1.setVisibility(View.GONE);
                                break;
                            case "user_course_center":
                                nav2 = Nicon;
                                nav2_active = Aicon;
                                initBottomImg(Style.themeA1, nav2_active);
                                initBottomImg(Style.gray3, nav2);
                                homeButtomText2.setText(name);
                                homeButtomText2.setTextSize(SkbApp.style.fontsize(22, false));
                                if (!show) homeButtomLinear2.setVisibility(View.GONE);
                                break;
                            case "user_news":
                                nav3 = Nicon;
                                nav3_active = Aicon;
                                initBottomImg(Style.themeA1, nav3_active);
                                initBottomImg(Style.gray3, nav3);
                                homeButtomText3.setText(name);
                                homeButtomText3.setTextSize(SkbApp.style.fontsize(22, false));
                                if (!show) homeButtomLinear3.setVisibility(View.GONE);
                                break;
                            case "shop_productlist":
                                nav4 = Nicon;
                                nav4_active = Aicon;
                                initBottomImg(Style.themeA1, nav4_active);
                                initBottomImg(Style.gray3, nav4);
                                homeButtomText4.setText(name);
                                homeButtomText4.setTextSize(SkbApp.style.fontsize(22, false));
                                if (!show) homeButtomLinear4.setVisibility(View.GONE);
                                break;
                            case "user_center":
                                nav5 = Nicon;
                                nav5_active = Aicon;
                                initBottomImg(Style.themeA1, nav5_active);
                                initBottomImg(Style.gray3, nav5);
                                homeButtomText5.setText(name);
                                homeButtomText5.setTextSize(SkbApp.style.fontsize(22, false));
                                if (!show) homeButtomLinear5.setVisibility(View.GONE);
                                break;

                        }


                    }
                }

            }

            // Hides every tab the config never mentioned or gave an empty normal icon. These
            // checks are skipped entirely when the config does not parse as an array.
            if (TextUtils.isEmpty(nav1)) {
                homeButtomLinear1.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(nav2)) {
                homeButtomLinear2.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(nav3)) {
                homeButtomLinear3.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(nav4)) {
                homeButtomLinear4.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(nav5)) {
                homeButtomLinear5.setVisibility(View.GONE);
            }
        }

        //默认需要换到首页main单元
        changeFragment(baseUnit);
    }


    /**
     * Highlights tab tabIndex. That tab gets its active drawable and themeA1 text, and the other
     * four get their normal drawables and gray3 text. An index outside 0 to 4 changes nothing. Any
     * drawable whose Glide load has not finished is still null when set here.
     */
    private void setMainBottomImg(int tabIndex) {
        switch (tabIndex) {
            case 0:
                // Only tab 0 has this step: while the home active drawable is still null, every
                // icon URL is bound with its color through CommonUtil.bindImgWithColor before the
                // drawable calls below.
                if (bnav1_active == null) {
                    CommonUtil.bindImgWithColor(nav1_active, Style.themeA1, homeButtomImage1);
                    CommonUtil.bindImgWithColor(nav2, Style.gray3, homeButtomImage2);
                    CommonUtil.bindImgWithColor(nav3, Style.gray3, homeButtomImage3);
                    CommonUtil.bindImgWithColor(nav4, Style.gray3, homeButtomImage4);
                    CommonUtil.bindImgWithColor(nav5, Style.gray3, homeButtomImage5);
                }
                homeButtomImage1.setImageDrawable(bnav1_active);
                homeButtomImage2.setImageDrawable(bnav2);
                homeButtomImage3.setImageDrawable(bnav3);
                homeButtomImage4.setImageDrawable(bnav4);
                homeButtomImage5.setImageDrawable(bnav5);

                homeButtomText1.setTextColor(Style.themeA1);
                homeButtomText2.setTextColor(Style.gray3);
                homeButtomText3.setTextColor(Style.gray3);
                homeButtomText4.setTextColor(Style.gray3);
                homeButtomText5.setTextColor(Style.gray3);
                break;
            case 1:

                homeButtomImage1.setImageDrawable(bnav1);
                homeButtomImage2.setImageDrawable(bnav2_active);
                homeButtomImage3.setImageDrawable(bnav3);
                homeButtomImage4.setImageDrawable(bnav4);
                homeButtomImage5.setImageDrawable(bnav5);

                homeButtomText1.setTextColor(Style.gray3);
                homeButtomText2.setTextColor(Style.themeA1);
                homeButtomText3.setTextColor(Style.gray3);
                homeButtomText4.setTextColor(Style.gray3);
                homeButtomText5.setTextColor(Style.gray3);


                break;
            case 2:

                homeButtomImage1.setImageDrawable(bnav1);
                homeButtomImage2.setImageDrawable(bnav2);
                homeButtomImage3.setImageDrawable(bnav3_active);
                homeButtomImage4.setImageDrawable(bnav4);
                homeButtomImage5.setImageDrawable(bnav5);

                homeButtomText1.setTextColor(Style.gray3);
                homeButtomText2.setTextColor(Style.gray3);
                homeButtomText3.setTextColor(Style.themeA1);
                homeButtomText4.setTextColor(Style.gray3);
                homeButtomText5.setTextColor(Style.gray3);

                break;
            case 3:
                homeButtomImage1.setImageDrawable(bnav1);
                homeButtomImage2.setImageDrawable(bnav2);
                homeButtomImage3.setImageDrawable(bnav3);
                homeButtomImage4.setImageDrawable(bnav4_active);
                homeButtomImage5.setImageDrawable(bnav5);

                homeButtomText1.setTextColor(Style.gray3);
                homeButtomText2.setTextColor(Style.gray3);
                homeButtomText3.setTextColor(Style.gray3);
                homeButtomText4.setTextColor(Style.themeA1);
                homeButtomText5.setTextColor(Style.gray3);

                break;
            case 4:

                homeButtomImage1.setImageDrawable(bnav1);
                homeButtomImage2.setImageDrawable(bnav2);
                homeButtomImage3.setImageDrawable(bnav3);
                homeButtomImage4.setImageDrawable(bnav4);
                homeButtomImage5.setImageDrawable(bnav5_active);

                homeButtomText1.setTextColor(Style.gray3);
                homeButtomText2.setTextColor(Style.gray3);
                homeButtomText3.setTextColor(Style.gray3);
                homeButtomText4.setTextColor(Style.gray3);
                homeButtomText5.setTextColor(Style.themeA1);
                break;
        }
    }

    /**
     * -1 means no fragment has been shown yet, so switchFragment has nothing to hide on the first
     * switch.
     */
    int currentTabIndex = -1;


    @Override
    public void changeFragment(BaseUnit baseUnit) {
        // The unit is stored before any checks, so it is kept even when the switch below is
        // abandoned.
        this.baseUnit = baseUnit;
        // A unitKey outside the five cases leaves this at 0, so unknown units open on the home
        // tab.
        int targetTabIndex = 0;
        String unitKey = baseUnit.unitKey;
        switch (unitKey) {
            case "home":
                targetTabIndex = 0;
                break;
            case "user_course_center":
                targetTabIndex = 1;
                break;
            case "user_news":
                targetTabIndex = 2;
                break;
            case "shop_productlist":
                targetTabIndex = 3;
                break;
            case "user_center":
                targetTabIndex = 4;
                break;
        }
        // A tab whose fragment could not be created cannot be opened; the call returns without
        // changing the visible tab.
        if (fragments.get(targetTabIndex) == null) return;
        // The target fragment receives the unit even when it is already visible; switchFragment
        // then returns early, so only the unit changes.
        fragments.get(targetTabIndex).setBaseUnit(baseUnit);
        switchFragment(targetTabIndex);
    }

    private void setListener() {
        // Every child of the bar container is cast to LinearLayout, so any other child type would
        // throw here.
        int childCount = mainBottomeSwitcherContainer.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            LinearLayout tabItem = (LinearLayout) mainBottomeSwitcherContainer.getChildAt(i);
            tabItem.setOnClickListener(onClickListener);
        }
    }

    /**
     * Shows the target tab with one transaction: hide the current fragment, add the target the
     * first time only (isAdded guards against a second add), show it and commit. For example,
     * going from 0 to 3 hides home, adds the shop fragment if it was never added, shows it and
     * sets currentTabIndex to 3.
     */
    private void switchFragment(int targetTabIndex) {
        // Reselecting the visible tab does nothing, so neither the bar colors nor setData run
        // again.
        if (targetTabIndex == currentTabIndex) {
            return;
        }
        // The bar is recolored before the transaction, using the drawables loaded so far.
        setMainBottomImg(targetTabIndex);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (currentTabIndex != -1) {
            ft.hide(fragments.get(currentTabIndex));
        }
        if (!fragments.get(targetTabIndex).isAdded()) {
            ft.add(R.id.main_fragment_container, fragments.get(targetTabIndex));
        }
        ft.show(fragments.get(targetTabIndex)).commit();
        currentTabIndex = targetTabIndex;
        // Each newly shown tab receives empty name and key values; onActivityResult passes real
        // ones to tab 1.
        fragments.get(currentTabIndex).setData("", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Time of the last back press that showed the exit prompt; 0 makes the first press always show
     * the prompt.
     */
    long startTime = 0;

    /**
     * Exit needs two back presses less than 2000 ms apart. With a prompt at t=10000, a press at
     * 11500 (gap 1500) finishes every activity through AtyManager. A press at 12500 (gap 2500)
     * shows the prompt again and restarts the window.
     */
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - startTime) < 2000) {
            AtyManager.getInstance().finishAllActivity();
        } else {
            startTime = System.currentTimeMillis();
            Alert.open("再按一次退出");
        }
    }


    /**
     * Loads url as a bitmap, converts it to a drawable, tints it with color, and stores it in the
     * first bnav field whose nav string equals url. Fields are checked active before normal, tab 1
     * through tab 5. If two nav strings hold the same URL, both loads land in the first field in
     * that order and the other field stays null.
     */
    public void initBottomImg(final int color, final String url) {
        Glide.with(this)
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        drawable = DrawableUtil.tintDrawable(drawable, color);
                        if (url.equals(nav1_active)) {
                            bnav1_active = drawable;
                        } else if (url.equals(nav1)) {
                            bnav1 = drawable;
                        } else if (url.equals(nav2_active)) {
                            bnav2_active = drawable;
                        } else if (url.equals(nav2)) {
                            bnav2 = drawable;
                        } else if (url.equals(nav3_active)) {
                            bnav3_active = drawable;
                        } else if (url.equals(nav3)) {
                            bnav3 = drawable;
                        } else if (url.equals(nav4_active)) {
                            bnav4_active = drawable;
                        } else if (url.equals(nav4)) {
                            bnav4 = drawable;
                        } else if (url.equals(nav5_active)) {
                            bnav5_active = drawable;
                        } else if (url.equals(nav5)) {
                            bnav5 = drawable;
                        }

                    }
                });


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 60 is handled. The "name" and "keys" extras go to
        // the fragment only while tab 1 is visible; otherwise the result is dropped.
        if (requestCode == 1 && resultCode == 60) {
            if (currentTabIndex == 1) {
                fragments.get(currentTabIndex).setData(data.getStringExtra("name"), data.getStringExtra("keys"));
            }
        }
    }

}
