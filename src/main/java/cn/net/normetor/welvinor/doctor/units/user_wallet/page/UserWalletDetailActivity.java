/*
 * Shows a tabbed wallet record page. Page JSON read from the saved-state bundle under page_detail
 * supplies the title, the back icon, the back command and a catalog.switch array; each array entry
 * becomes one UserWalletSwitchBean and one pager page. initView links tlRecord to vpRecord.
 * setPageData then builds or refreshes the pager adapter and replaces each tab's view with a bold
 * TextView whose color follows the selection. Both the top-bar back click and the system back key
 * run the command read from topbar.btn_left.cmd_click instead of simply finishing.
 */
package cn.net.normetor.welvinor.doctor.units.user_wallet.page;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.units.user_wallet.adapter.UserWalletDetailRecordPagerAdapter;
import cn.net.normetor.welvinor.doctor.units.user_wallet.model.UserWalletSwitchBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户钱包明细
 */

public class UserWalletDetailActivity extends BaseActivity {

    ImageView ivTopbarLeft;
    ImageView ivTopbarMiddle;
    ImageView ivTopbarRight;
    TextView tvTopbarTitle;
    TextView tvTopbarRight;
    LinearLayout llTopbarLeft;
    LinearLayout llMiddleType1;
    LinearLayout llMiddleType2;
    FrameLayout flTopbarMiddle;
    LinearLayout llTopbarRight;
    View topbarUnderline;
    RelativeLayout barLayout;
    ViewPager vpRecord;
    TabLayout tlRecord;
    LinearLayout activityUserWalletDetail;
    FrameLayout tablayoutContainer;
    View tablayoutUnderline;

    public String noitem;

    /**
     * Filled by setPageData; until it runs both are null, and onClick and onBackPressed pass them
     * to Pdu.cmd.run as they are.
     */
    private String topbar_btn_left_cmdType, topbar_btn_left_param;
    private String page_detail;
    private UserWalletDetailRecordPagerAdapter adapter;
    /**
     * Rebuilt on every setPageData call. The tab listener reads this field rather than a local, so
     * it always recolors the newest set of tab views.
     */
    private List<TextView> textViewList;

    @Override
    public void initData(Bundle savedInstanceState) {
        page_detail = savedInstanceState.getString("page_detail");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_wallet_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);

        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);

        activityUserWalletDetail.setBackgroundColor(Style.white1);

        // Linking here lets the tab layout take its tabs and titles from vpRecord's adapter once
        // setPageData installs one.
        tlRecord.setupWithViewPager(vpRecord);
        tlRecord.setTabMode(TabLayout.MODE_FIXED);
        tlRecord.setTabTextColors(Style.gray1, Style.themeA1);
        tlRecord.setSelectedTabIndicatorColor(Style.themeA1);

        tablayoutContainer.setBackgroundColor(Style.white1);
        tablayoutUnderline.setBackgroundColor(Style.gray4);
    }

    @Override
    public void doBusiness() {
        setPageData(page_detail);
    }

    @Override
    public void onConstructUnitData(String jsonParam, boolean isReload, String topbar) {

    }

    @Override
    public void reload(String topbar) {

    }

    public void onClick() {
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    public void setPageData(String text_detail) {

        JSONObject valueObject = JsonUtil.toJSONObject(text_detail);
        noitem = JsonUtil.getJsonData(valueObject, "noitem");
        topbar_btn_left_cmdType = JsonUtil.getJsonData(valueObject, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(valueObject, "topbar.btn_left.cmd_click.param");

        String topbarTitle = JsonUtil.getJsonData(valueObject, "topbar.title");
        tvTopbarTitle.setText(topbarTitle);
        //返回按钮
        String icon = JsonUtil.getJsonData(valueObject, "topbar.btn_left.icon");
        String iconStr = SkbApp.style.iconStr(icon);
        CommonUtil.bindImgWithColor(iconStr, Style.gray2, ivTopbarLeft);

        String catalog = JsonUtil.getJsonData(valueObject, "catalog.switch");
        JSONArray catalogArray = JsonUtil.toJSONArray(catalog);

        List<UserWalletSwitchBean> list = new ArrayList<>();

        for (int i = 0; i < catalogArray.size(); i++) {
            JSONObject tempObject = catalogArray.getJSONObject(i);
            UserWalletSwitchBean userWalletSwitchBean = JsonUtil.toJSONObject(tempObject.toJSONString(), UserWalletSwitchBean.class);
            list.add(userWalletSwitchBean);
        }

        // The first call creates the adapter and attaches it to the pager; later calls hand the
        // new list to the same adapter instead.
        if (adapter == null) {
            adapter = new UserWalletDetailRecordPagerAdapter(getSupportFragmentManager(), list);
            vpRecord.setAdapter(adapter);
        } else {
            adapter.updateData(list);
        }

        textViewList = new ArrayList<>();

        // getTabAt(i) assumes the tab layout already holds one tab per adapter page, which the
        // link made in initView provides.
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView textView = new TextView(this);
            textView.setText(adapter.getPageTitle(i));

            textView.setTextSize(SkbApp.style.fontsize(30, false));
            textView.setGravity(Gravity.CENTER);
            textView.getPaint().setFakeBoldText(true);

            // Only the first tab starts in the theme color: with three entries, tab 0 is themeA1
            // and tabs 1 and 2 are gray1.
            if (i == 0) {
                textView.setTextColor(Style.themeA1);
            } else {
                textView.setTextColor(Style.gray1);
            }
            textViewList.add(textView);
            tlRecord.getTabAt(i).setCustomView(textView);
        }

        // On each selection, exactly the chosen position gets themeA1 and every other tab gets
        // gray1; for example, selecting position 1 of two turns tab 1 themeA1 and tab 0 gray1.
        tlRecord.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                for (int i = 0; i < textViewList.size(); i++) {
                    if (i == position) {
                        textViewList.get(i).setTextColor(Style.themeA1);
                    } else {
                        textViewList.get(i).setTextColor(Style.gray1);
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

    @Override
    public void onBackPressed() {
        // super is not called, so the back key leaves the page only if the configured command
        // closes it.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }
}
