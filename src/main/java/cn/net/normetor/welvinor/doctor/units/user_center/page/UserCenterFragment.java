/*
 * Builds the user center page from a unit data JSON string and routes its taps to commands or
 * other screens. onCreateView binds and styles the views, and the lifecycle hooks and reload ask
 * for unit data, which onConstructUnitData consumes. That method parses page keys and the header
 * strings on an io thread and shows them on the main thread. Meanwhile it rebuilds the menu rows
 * and flattens the grouped button list into the adapter. Taps reach Pdu.cmd.run through
 * MenuItemOnClick or onItemClick, or open activities, and these read the pages_* fields set during
 * parsing, which stay null until the first parse finishes.
 */
package cn.net.normetor.welvinor.doctor.units.user_center.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.pdu.widget.Alert;
import cn.net.normetor.welvinor.doctor.ui.adapter.GlideCircleTransform;
import cn.net.normetor.welvinor.doctor.ui.base.BaseMainFragment;
import cn.net.normetor.welvinor.doctor.units.user_center.adapter.UserCenterBtnAdapter;
import cn.net.normetor.welvinor.doctor.units.user_center.model.UserCenterBtnBean;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserCenterFragment extends BaseMainFragment
        implements RecyclerArrayAdapter.OnItemClickListener {

    /**
     * These package-private view fields are assigned by the generated binding class and set back
     * to null when it unbinds.
     */
    ImageView ivUserHead;
    TextView tvUserNickName;
    TextView tvUserMobile;
    ImageView ivArrowR;
    LinearLayout llUserIntro;
    LinearLayout llMenu;
    EasyRecyclerView ervBtn;
    LinearLayout llUserCenter;
    View blankLineTopline;
    View blankLine;
    View blankLineUnderline;
    LinearLayout llTopbarLeft;
    TextView tvTopbarTitle;
    LinearLayout llTopbarRight;
    View topbarUnderline;
    RelativeLayout barLayout;

    // m.固定字段(来自接口)
    private String pages_userinfo;
    /**
     * The pages_* strings are copied from data.pages during parsing and later forwarded unchanged
     * as intent extras by onClick and the user_setting case.
     */
    private String pages_userinfo_nickname;
    private String pages_userinfo_mobile;
    private String pages_userinfo_password;
    private String pages_setting;
    // m.页面死数据(来自接口)
    private String topbarTitle;
    /**
     * Written on the io thread inside onConstructUnitData and read on the main thread by its
     * subscriber, which runs only after onNext.
     */
    private String portrait_url;
    private String nickname;
    private String mobile;

    // m.RecyclerView
    private UserCenterBtnAdapter btnAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_center, null);
        // Binding must come before initView, which dereferences every bound field and would fail
        // on nulls otherwise.
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initView() {
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        this.tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        this.llTopbarLeft.setVisibility(View.INVISIBLE);
        this.llTopbarRight.setVisibility(View.INVISIBLE);
        this.topbarUnderline.setVisibility(View.VISIBLE);

        this.llUserIntro.setBackgroundColor(Style.white1);
        this.llMenu.setBackgroundColor(Style.white1);

        this.blankLineTopline.setBackgroundColor(Style.gray4);
        this.blankLine.setBackgroundColor(Style.gray6);
        this.blankLineUnderline.setBackgroundColor(Style.gray4);

        this.llUserCenter.setBackgroundColor(Style.gray5);

        this.tvUserNickName.setTextColor(Style.black1);
        this.tvUserNickName.setTextSize(SkbApp.style.fontsize(50, false));
        this.tvUserMobile.setTextColor(Style.gray2);
        this.tvUserMobile.setTextSize(SkbApp.style.fontsize(24, false));

        // The anonymous manager returns false from canScrollVertically, so the button list itself
        // never scrolls vertically.
        this.ervBtn.setLayoutManager(
                new LinearLayoutManager(getContext()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                }
        );
        this.btnAdapter = new UserCenterBtnAdapter(getContext());
        this.ervBtn.setAdapter(this.btnAdapter);
        // Registering the fragment as listener sends every list tap, separators included, to
        // onItemClick.
        this.btnAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, the page is rebuilt with the LOCAL flag;
        // hiding it does nothing.
        if (!hidden) {
            constructUnitData(LOCAL);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first data request is made here rather than in onCreateView, after the views are
        // bound and the activity exists, since menu rows are inflated with getActivity.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isLocal, String callBackKey) {
        // Parsed once here; the final local is captured by the Observable body below.
        final JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(unitData);

        // Only the page keys and header strings are parsed off the main thread; the menu and
        // button sections below run synchronously on the calling thread and can finish before the
        // header is shown.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                pages_userinfo = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.userinfo");
                pages_userinfo_nickname = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.userinfo_nickname");
                pages_userinfo_mobile = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.userinfo_mobile");
                pages_userinfo_password = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.userinfo_password");
                pages_setting = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.setting");

                // m.topbar
                JSONObject topbarJsonObj = JsonUtil.toJSONObject(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.topbar"));
                topbarTitle = JsonUtil.getJsonData(topbarJsonObj, "title");
                // m.user intro
                portrait_url = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.userinfo.portrait");
                // Each header value is passed through Pdu.dp.str before being stored.
                portrait_url = Pdu.dp.str(portrait_url);
                nickname = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.userinfo.nickname");
                nickname = Pdu.dp.str(nickname);
                mobile = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.userinfo.mobile");
                mobile = Pdu.dp.str(mobile);

                // The empty string only signals that parsing is done; the subscriber ignores the
                // value.
                subscriber.onNext("");
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        // m.topbar title
                        tvTopbarTitle.setText(topbarTitle);
                        // m.user intro
                        Glide.with(SkbApp.getmContext()).load(portrait_url).transform(new GlideCircleTransform(ivUserHead.getContext())).into(ivUserHead);
                        tvUserNickName.setText(nickname);
                        tvUserMobile.setText(mobile);
                    }
                });

        // m.设置数据--清空数据源
        llMenu.removeAllViews();
        // m.user_center_menu
        JSONArray menuJsonArry = JsonUtil.toJSONArray(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.menu"));
        // A missing menu array returns early, which also skips the button section, so the adapter
        // keeps whatever it showed before.
        if (menuJsonArry == null) {
            return;
        }
        // Each entry adds one inflated row, with a divider between rows; three entries give row,
        // line, row, line, row, five children.
        for (int i = 0; i < menuJsonArry.size(); i++) {
            // m.注册模板文件
            View userCenterMenuItem = View.inflate(getActivity(), R.layout.view_user_center_menu_item, null);
            LinearLayout menuItemLayout = userCenterMenuItem.findViewById(R.id.ll_menu_item);
            ImageView menuItemIcon = userCenterMenuItem.findViewById(R.id.iv_menu);
            TextView menuItemLabel = userCenterMenuItem.findViewById(R.id.tv_menu);
            // m.公共 部分
            menuItemLabel.setTextColor(Style.gray2);
            menuItemLabel.setTextSize(SkbApp.style.fontsize(28, false));
            // m.通过数据处理
            JSONObject menuItemJsonObj = menuJsonArry.getJSONObject(i);
            // 赋值 icon
            String icon = menuItemJsonObj.getString("icon");
            // The icon name from the JSON is mapped through SkbApp.style.iconStr before Glide
            // loads it.
            String iconRemote = SkbApp.style.iconStr(icon);
            Glide.with(SkbApp.getmContext()).load(iconRemote).into(menuItemIcon);
            // 赋值 label
            String label = menuItemJsonObj.getString("label");
            menuItemLabel.setText(label);
            // 责任链
            JSONObject clickJsonObj = menuItemJsonObj.getJSONObject("cmd_click");
            // Without cmd_click these empty defaults are kept, and the row still calls Pdu.cmd.run
            // with two empty strings.
            String cmdType = "";
            String param = "";
            if (clickJsonObj != null) {
                cmdType = clickJsonObj.getString("cmdType");
                JSONObject paramJsonObj = clickJsonObj.getJSONObject("param");
                param = paramJsonObj.toJSONString();
            }
            // Each row gets its own listener holding the command pair read for that entry.
            menuItemLayout.setOnClickListener(new MenuItemOnClick(cmdType, param));
            llMenu.addView(userCenterMenuItem);

            // The divider is skipped after the last row, so none trails the menu.
            if (i < menuJsonArry.size() - 1) {
                // m.添加分隔线
                View divisionLine = new View(getContext());
                divisionLine.setLayoutParams(new LinearLayout.LayoutParams(
                        0, 1, 1f));
                llMenu.addView(divisionLine);
            }

        }


        // m.user_center_btn
        JSONArray btnJsonArry = JsonUtil.toJSONArray(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.btnlist"));
        // The raw list mixes UserCenterBtnBean items with "" separator strings; the adapter
        // receives both.
        ArrayList btnBeanList = new ArrayList<>();
        // btnlist is an array of groups, each an array of button objects, e.g. [[a,b],[c]]
        // flattens to a, b, "", c.
        for (int i = 0; i < btnJsonArry.size(); i++) {
            JSONArray subArry = btnJsonArry.getJSONArray(i);
            for (int j = 0; j < subArry.size(); j++) {
                JSONObject subArryJsonObj = subArry.getJSONObject(j);
                UserCenterBtnBean btnBeanTmp = JsonUtil.toJSONObject(subArryJsonObj, UserCenterBtnBean.class);
                // Only the final button of the final group is marked; in the example above only c
                // gets isEnd true.
                if (i == btnJsonArry.size() - 1 && j == subArry.size() - 1) {
                    btnBeanTmp.isEnd = true;
                }
                btnBeanList.add(btnBeanTmp);
            }

            // A separator goes between groups only, never after the last group.
            if (i < btnJsonArry.size() - 1) {
                // m.强制分组，插入空数据
                btnBeanList.add("");
            }

        }
        // m.数据加载
        this.btnAdapter.clear();
        // With the clear above, the adapter's contents are replaced, not appended, on every
        // rebuild.
        this.btnAdapter.addAll(btnBeanList);

    }

    @Override
    public void reload(String currUnitKey) {
        // currUnitKey is not used; reload always rebuilds with the LOCAL flag.
        this.constructUnitData(LOCAL);
    }

    /**
     * Holds the command type and JSON param captured when a menu row was built, and runs them on
     * tap.
     */
    private class MenuItemOnClick implements View.OnClickListener {
        private String cmdType;
        private String param;

        public MenuItemOnClick(String cmdType, String param) {
            this.cmdType = cmdType;
            this.param = param;
        }

        @Override
        public void onClick(View view) {
            // getActivity is read at tap time, not when the listener was created.
            Pdu.cmd.run(getActivity(), cmdType, param);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Positions holding "" separators fail the instanceof check and the tap is ignored.
        Object obj = this.btnAdapter.getItem(position);
        if (obj instanceof UserCenterBtnBean) {
            UserCenterBtnBean btnBeanTmp = (UserCenterBtnBean) obj;

            // normal and download_my share generic command dispatch and return before the switch;
            // param becomes its toString text, or "" when absent.
            if ("normal".equals(btnBeanTmp.type) || "download_my".equals(btnBeanTmp.type)) {
                if (btnBeanTmp.cmd_click != null) {
                    String cmdType = btnBeanTmp.cmd_click.cmdType;
                    String param = (btnBeanTmp.cmd_click.param != null ? btnBeanTmp.cmd_click.param.toString() : "");
                    Pdu.cmd.run(activity, cmdType, param);
                }
                return;
            }

            switch (btnBeanTmp.type) {
                case "user_setting":// m.设置
                    // The settings screen gets the unit plus pages_setting and is started for
                    // result with request code 1.
                    Intent intent = new Intent(activity, UserCenterSettingActivity.class);
                    intent.putExtra("unit", activity.baseUnit);
                    intent.putExtra("pages_setting", this.pages_setting);
                    activity.startActivityForResult(intent, 1);
                    break;
                case "logout":// m.退出登录
                    // The logout request uses this fragment's unitKey; on success it runs the
                    // cmd_next command from the response, while errors are shown with Alert.open.
                    Api api = new Api(this.baseUnit.unitKey, "logout", "", new ApiCallBack() {
                        @Override
                        public void onResponse(String rtJsonData, boolean isLocal) {
                            JSONObject rtJsonObject = JsonUtil.toJSONObject(rtJsonData);
                            // m.解析肚兜
                            JSONObject pbRtJsonObj = rtJsonObject.getJSONObject("rt");
                            // getBooleanValue yields false for a missing s, so a response without
                            // it runs no next command and shows nothing.
                            boolean isSuccess = pbRtJsonObj.getBooleanValue("s");
                            if (isSuccess) {
                                final JSONObject pbDataJsonObj = pbRtJsonObj.getJSONObject("d");
                                JSONObject cmdNextJsonObj = pbDataJsonObj.getJSONObject("cmd_next");
                                String nextCmdType = cmdNextJsonObj.getString("cmdType");
                                JSONObject nextParamJsonObj = cmdNextJsonObj.getJSONObject("param");
                                String nextParam = nextParamJsonObj.toJSONString();
                                Pdu.cmd.run(activity, nextCmdType, nextParam);
                            }
                        }

                        @Override
                        public void onError(String errMsg) {
                            Alert.open(errMsg);
                        }
                    });
                    api.request();
                    break;
                case "subject":// m.考试类型
                    // Same dispatch as the normal case, but only for this type and it falls
                    // through to break instead of returning.
                    if (btnBeanTmp.cmd_click != null) {
                        String cmdType = btnBeanTmp.cmd_click.cmdType;
                        String param = (btnBeanTmp.cmd_click.param != null ? btnBeanTmp.cmd_click.param.toString() : "");
                        Pdu.cmd.run(activity, cmdType, param);
                    }
                    break;
                case "myidentity":// m.身份信息
                    // Unlike settings, the identity screen is started without a result request.
                    Intent intent1 = new Intent(activity, UserCenterIdentityActivity.class);
                    intent1.putExtra("unit", activity.baseUnit);
                    activity.startActivity(intent1);
                    break;
                // Any other type is ignored.
                default:
                    break;
            }
        }
    }

    private void initData() {

    }

    /**
     * Wired by the binding class to taps on llUserIntro; the extras are null if tapped before the
     * first parse completes.
     */
    public void onClick() {
        Intent intent = new Intent(activity, UserCenterInfoActivity.class);
        intent.putExtra("unit", activity.baseUnit);
        intent.putExtra("pages_userinfo", this.pages_userinfo);
        intent.putExtra("pages_userinfo_mobile", this.pages_userinfo_mobile);
        intent.putExtra("pages_userinfo_nickname", this.pages_userinfo_nickname);
        intent.putExtra("pages_userinfo_password", this.pages_userinfo_password);
        activity.startActivityForResult(intent, 1);
    }
}
