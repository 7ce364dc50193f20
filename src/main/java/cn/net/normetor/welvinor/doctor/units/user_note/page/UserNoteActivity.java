/*
 * Shows a topbar over a tab strip bound to a ViewPager whose pages come from a JSON result.
 * initView only styles the widgets and installs a tab provider. doBusiness starts loading through
 * constructUnitData, and reload does the same with LOCAL. onConstructUnitData parses the result
 * string into the left-button command, the icon, some raw strings and a list of switch beans. It
 * then creates the pager adapter on the first result and updates it on later ones. The left topbar
 * button and the back key both run the left-button command taken from that result.
 */
package cn.net.normetor.welvinor.doctor.units.user_note.page;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.units.user_note.adapter.UserNotePagerAdapter;
import cn.net.normetor.welvinor.doctor.units.user_note.model.UserNoteSwitchBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class UserNoteActivity extends BaseActivity {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.activity_user_note)
    LinearLayout activityUserNote;

    /**
     * These are set in onConstructUnitData and only stored by this class; they are public fields,
     * so code outside the activity can read them.
     */
    public String subjectswitchbar_label;
    public String subjectswitchbar_cmdType;
    public String subjectswitchbar_param;
    public String listarea;
    public String notelist;
    /**
     * Created by the first result that has a switch array and reused after that, so later results
     * update the same adapter instead of replacing it.
     */
    private UserNotePagerAdapter userNotePagerAdapter;
    /**
     * Both stay null until a result has been parsed, so a click or back press before then passes
     * nulls to Pdu.cmd.run.
     */
    private String btn_left_cmdType;
    private String btn_left_param;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_note;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        // Hides the first middle layout variant and shows the second one in its place.
        llMiddleType1.setVisibility(View.GONE);
        llMiddleType2.setVisibility(View.VISIBLE);

        stlMiddle.setBackgroundColor(Style.white1);
        stlMiddle.setSelectedIndicatorColors(Style.themeA1);

        // Created once, outside the provider, and shared by every tab view the provider inflates.
        final ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlMiddle.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup viewGroup, int i, PagerAdapter pagerAdapter) {
                TextView textView = null;
                View self = LayoutInflater.from(UserNoteActivity.this).inflate(R.layout.view_tab_text, viewGroup, false);

                // If the inflated root is not a TextView, the view is returned unstyled and
                // without a title.
                if (TextView.class.isInstance(self)) {
                    textView = (TextView) self;
                    textView.setTextSize(SkbApp.style.fontsize(36, false));
                    textView.setTextColor(colorStateListSelected);
                }
                // The tab text is the adapter's page title at position i, so tab labels follow the
                // adapter's data.
                if (null != textView) textView.setText(pagerAdapter.getPageTitle(i));
                return self;
            }
        });

        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String result, boolean data_from_internet, String error_info) {
        // All three values are read by dotted path from the parsed result; catalog holds the
        // topbar and the list area, while notelist sits beside catalog under pages.
        JSONObject jsonObject = JsonUtil.toJSONObject(result);
        String catalog_topbar = JsonUtil.getJsonData(jsonObject, "data.pages.catalog.topbar");
        listarea = JsonUtil.getJsonData(jsonObject, "data.pages.catalog.listarea");
        notelist = JsonUtil.getJsonData(jsonObject, "data.pages.notelist");

        // The topbar is parsed on its own because the left-button command, the icon and the switch
        // array are all read from it.
        JSONObject topbarJson = JsonUtil.toJSONObject(catalog_topbar);

        btn_left_cmdType = JsonUtil.getJsonData(topbarJson, "btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(topbarJson, "btn_left.cmd_click.param");

        JSONObject subjectswitchbarJson = JsonUtil.toJSONObject(JsonUtil.getJsonData(jsonObject, "data.pages.catalog.subjectswitchbar"));

        subjectswitchbar_label = JsonUtil.getJsonData(subjectswitchbarJson, "label");
        subjectswitchbar_cmdType = JsonUtil.getJsonData(subjectswitchbarJson, "cmd_click.cmdType");
        subjectswitchbar_param = JsonUtil.getJsonData(subjectswitchbarJson, "cmd_click.param");

        // The icon code is mapped through the app style into an icon string, which is then drawn
        // into the left ImageView with gray2 as its color.
        String iconCode = JsonUtil.getJsonData(topbarJson, "btn_left.icon");
        String iconStr = SkbApp.style.iconStr(iconCode);
        
        CommonUtil.bindImgWithColor(iconStr, Style.gray2, ivTopbarLeft);

        // If there is no switch array, the pager setup below is skipped and any adapter from an
        // earlier result keeps its old pages.
        JSONArray switchArray = JsonUtil.toJSONArray(JsonUtil.getJsonData(topbarJson, "switch"));
        if (switchArray != null) {
            List<UserNoteSwitchBean> list = new ArrayList<>();

            for (int i = 0; i < switchArray.size(); i++) {
                JSONObject switchJsonObject = switchArray.getJSONObject(i);
                // Each element is serialized back to a JSON string and parsed into a
                // UserNoteSwitchBean, one bean per array entry, in array order.
                UserNoteSwitchBean switchBean = JsonUtil.toJSONObject(switchJsonObject.toJSONString(), UserNoteSwitchBean.class);
                list.add(switchBean);
            }

            // If this is the first result, a new adapter is attached to the ViewPager; for a later
            // result, such as after reload, the existing adapter only gets the new list.
            if (null == userNotePagerAdapter) {
                userNotePagerAdapter = new UserNotePagerAdapter(getSupportFragmentManager(), list);
                vpContent.setAdapter(userNotePagerAdapter);
            } else {
                userNotePagerAdapter.updateData(list);
            }
            // Called on every result that has a switch array, so the tab strip is rebuilt from the
            // current page titles.
            stlMiddle.setViewPager(vpContent);
        }
    }

    @Override
    public void reload(String btnText) {
        // The button text is ignored, and data is requested again from the LOCAL source.
        constructUnitData(LOCAL);
    }
    
    @OnClick({R.id.ll_topbar_Left})
    public void onClick() {
        // Runs the command read from the topbar's btn_left entry instead of a fixed action.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling does not run and the configured
        // command decides what back does.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }
}
