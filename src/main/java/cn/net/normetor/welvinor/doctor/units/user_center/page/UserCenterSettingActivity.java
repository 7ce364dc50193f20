/*
 * Shows a settings screen built from a JSON page description. initData takes the JSON string from
 * the launching bundle, doBusiness renders it through setPageData, and onConstructUnitData renders
 * again from a response's data.pages.setting subtree. setPageData fills the top bar, keeps the
 * left button's command in fields, and flattens the grouped button list into one adapter list with
 * empty-string separators. A row tap dispatches by button type: "normal" and "subject" run their
 * configured command, "pattern" flips dark mode, and "logout" calls the logout API and runs the
 * command it returns. The top-left button and the back key both run the stored top-bar command.
 */
package cn.net.normetor.welvinor.doctor.units.user_center.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.pdu.widget.Alert;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.units.user_center.adapter.UserCenterSettingAdapter;
import cn.net.normetor.welvinor.doctor.units.user_center.model.UserCenterBtnBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DensityUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.ScreenUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class UserCenterSettingActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {

    /**
     * The view fields below are filled by ButterKnife.bind in initView and are null before that
     * call.
     */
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
    @BindView(R.id.erv_btn)
    EasyRecyclerView ervBtn;
    @BindView(R.id.activity_user_center_setting)
    LinearLayout activityUserCenterSetting;

    // 源数据
    private String pages_setting;

    // topbar返回按钮
    private String topbar_btn_left_cmdType;
    /**
     * Filled by setPageData together with the cmdType above, and read by onClick and
     * onBackPressed.
     */
    private String topbar_btn_left_param;

    // 适配器
    private UserCenterSettingAdapter btnAdapter;

    /**
     * Title text size, taken in initData from SkbApp.style.fontsize(36, false) and applied to the
     * title in initView.
     */
    private int sp36;


    @Override
    public int bindLayout() {
        return R.layout.activity_user_center_setting;
    }

    @Override
    public void initData(Bundle bundle) {
        sp36 = SkbApp.style.fontsize(36, false);

        // If the bundle has no pages_setting key, getString returns null and that null is later
        // handed to setPageData as is.
        pages_setting = bundle.getString("pages_setting");
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding must come first, because every view field used below is null until this call.
        ButterKnife.bind(this, contentView);


        tvTopbarTitle.setTextSize(sp36);

        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);

        activityUserCenterSetting.setBackgroundColor(Style.gray6);


        // EasyRecyclerView needs a layout manager before it can lay out rows; a vertical
        // LinearLayoutManager gives one row per list entry.
        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        // 分组线已构建，但未添加到列表
        DividerDecoration itemDecoration = new DividerDecoration(
                Style.gray4,
                DensityUtil.dp2px(this, 0.5f),
                DensityUtil.dp2px(this, 12),
                DensityUtil.dp2px(this, 12));// color, 高度, 左边距, 右边距
        itemDecoration.setDrawLastItem(false);// 是否绘制最后一个分组线

        btnAdapter = new UserCenterSettingAdapter(this);
        ervBtn.setAdapter(btnAdapter);
        // The activity handles row taps itself in onItemClick, which receives the position in the
        // flattened list.
        btnAdapter.setOnItemClickListener(this);
    }

    @Override
    public void doBusiness() {
        // Renders the JSON received in initData; later refreshes come through onConstructUnitData.
        setPageData(pages_setting);
    }

    @Override
    public void onConstructUnitData(String rs, boolean isLocal, String unitKey) {
        // Unwraps the response envelope so that only the data.pages.setting subtree, which has the
        // same shape as the bundle string, is rendered.
        String pages_setting = JsonUtil.getJsonData(JsonUtil.toJSONObject(rs), "data.pages.setting");
        setPageData(pages_setting);
    }

    /**
     * Both the first render and every refresh come through here, so all top-bar state and list
     * rows are replaced on each call.
     */
    private void setPageData(String pages_setting) {
        JSONObject data = JsonUtil.toJSONObject(pages_setting);

        // 顶部栏
        topbar_btn_left_cmdType = JsonUtil.getJsonData(data, "topbar.btn_left.cmd_click.cmdType");
        // Kept in fields because the click and back handlers need them after rendering has
        // finished.
        topbar_btn_left_param = JsonUtil.getJsonData(data, "topbar.btn_left.cmd_click.param");

        String title = JsonUtil.getJsonData(data, "topbar.title");
        tvTopbarTitle.setText(title);

        String iconStr = JsonUtil.getJsonData(data, "topbar.btn_left.icon");
        // The raw icon value is translated by SkbApp.style.iconStr before it is bound to the image
        // and tinted with gray2.
        iconStr = SkbApp.style.iconStr(iconStr);
        CommonUtil.bindImgWithColor(iconStr, Style.gray2, ivTopbarLeft);


        // 按钮列表，组与组之间插入空字符串作为分隔
        JSONArray btnlist = JsonUtil.toJSONArray(JsonUtil.getJsonData(data, "btnlist"));
        // Example: btnlist [[a,b],[c]] becomes [a, b(isEnd), "", c(isEnd)], so a blank separator
        // row sits only between groups.
        List<Object> btnList = new ArrayList<>();
        for (int i = 0; i < btnlist.size(); i++) {
            JSONArray subBtnList = btnlist.getJSONArray(i);
            for (int j = 0; j < subBtnList.size(); j++) {
                JSONObject itemObj = subBtnList.getJSONObject(j);
                UserCenterBtnBean item = itemObj.toJavaObject(UserCenterBtnBean.class);
                // Marks the last item of its group; in a one-item group, that single item is
                // marked.
                if (j == subBtnList.size() - 1)
                    item.isEnd = true;// 分组的最后一个
                btnList.add(item);
            }
            // 不是最后一组
            if (i < btnlist.size() - 1) {
                // No separator is added after the final group, so the list never ends with a blank
                // row.
                btnList.add("");
            }
        }
        // Clearing first makes a re-render replace the rows instead of appending to them, so
        // buttons are not shown twice.
        btnAdapter.clear();
        btnAdapter.addAll(btnList);
    }

    @Override
    public void reload(String rt) {
        // Ignores rt and requests the unit data again with LOCAL.
        constructUnitData(LOCAL);
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onClick() {
        // 左上角按钮点击事件
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    @Override
    public void onItemClick(int i) {
        // Position i counts separator rows too, so it can point at an empty string; the instanceof
        // check skips those rows.
        Object obj = btnAdapter.getItem(i);
        if (obj instanceof UserCenterBtnBean) {
            UserCenterBtnBean item = (UserCenterBtnBean) obj;

            // 按钮点击事件
            if ("normal".equals(item.type)) {//普通按钮
                if (item.cmd_click == null)
                    return;
                String cmdType = item.cmd_click.cmdType;
                // A missing param becomes an empty string; any other value is passed in its
                // toString form.
                String param = item.cmd_click.param == null ? "" : item.cmd_click.param.toString();
                Pdu.cmd.run(this, cmdType, param);

            } else {//定制按钮
                // Maps the custom type to a code; user_fontsize gets 1, but no case below handles
                // 1, and unknown types keep -1, so both do nothing.
                int index = -1;
                switch (item.type) {
                    case "pattern":
                        index = 0;
                        break;
                    case "user_fontsize":
                        index = 1;
                        break;
                    case "logout":
                        index = 2;
                        break;
                    case "subject":
                        index = 3;
                        break;
                    default:
                        break;
                }

                switch (index) {
                    case 0:
                        // 切换黑夜、日间模式
                        boolean isDark = !getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isDark", false);
                        ScreenUtils.setDarkMode(this, isDark);
                        btnAdapter.notifyItemChanged(i);
                        break;
                    case 2:
                        // 退出登录
                        Api api = new Api(this.unit.unitKey, "logout", "", new ApiCallBack() {
                            @Override
                            public void onResponse(String rs, boolean isLocal) {
                                // Reads the response as rt with fields s and d: when s is true,
                                // d.cmd_next names the next command; otherwise d.msg is shown in
                                // an alert.
                                JSONObject data = JsonUtil.toJSONObject(rs).getJSONObject("rt");
                                if (data.getBooleanValue("s")) {
                                    // 执行退出登录后，响应的下一步操作
                                    JSONObject cmdNext = data.getJSONObject("d").getJSONObject("cmd_next");
                                    String cmdType = cmdNext.getString("cmdType");
                                    // The param object is serialized back to a JSON string,
                                    // because Pdu.cmd.run takes its parameter as text.
                                    String param = cmdNext.getJSONObject("param").toJSONString();
                                    Pdu.cmd.run(UserCenterSettingActivity.this, cmdType, param);

                                } else {
                                    // 提示出错信息
                                    String msg = data.getJSONObject("d").getString("msg");
                                    Alert.open(msg);
                                }
                            }

                            @Override
                            public void onError(String throwable) {
                            }
                        }, this);
                        // Sends the request; the result is handled in the callback above.
                        api.request();
                        break;
                    case 3:
                        // 我的科目
                        if (item.cmd_click == null)
                            return;
                        // Runs the configured command the same way as a normal button.
                        String cmdType = item.cmd_click.cmdType;
                        String param = item.cmd_click.param == null ? "" : item.cmd_click.param.toString();
                        Pdu.cmd.run(this, cmdType, param);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * super is not called, so the back key only runs the top-bar command, and the activity closes
     * only if that command closes it.
     */
    @Override
    public void onBackPressed() {
        // 执行cmd_click
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

}
