package cn.net.normetor.welvinor.doctor.units.user_order.page;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.units.user_order.adapter.UserOrderPageAdapter;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;

/**
 * 我的订单：按状态分页签的订单列表
 */
public class UserOrderActivity extends BaseActivity {

    private ImageView ivTopbarLeft;
    private TextView tvTopbarTitle;
    private TabLayout tlOrder;
    private ViewPager vpOrder;
    private String topbarBtnLeftCmdType;
    private String topbarBtnLeftParam;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_order;
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ivTopbarLeft = (ImageView) contentView.findViewById(R.id.iv_topbar_left);
        tvTopbarTitle = (TextView) contentView.findViewById(R.id.tv_topbar_title);
        tlOrder = (TabLayout) contentView.findViewById(R.id.tl_order);
        vpOrder = (ViewPager) contentView.findViewById(R.id.vp_order);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);
        contentView.findViewById(R.id.bar_layout).setBackgroundColor(Style.white1);
        contentView.findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        tlOrder.setTabTextColors(Style.gray1, Style.themeA1);
        tlOrder.setSelectedTabIndicatorColor(Style.themeA1);
        tlOrder.setupWithViewPager(vpOrder);
        contentView.findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String result) {
        if (!isServer) {
            return; // 订单随服务器返回
        }
        JSONObject data = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(unitData), "data"));
        topbarBtnLeftCmdType = JsonUtil.getJsonData(data, "topbar.btn_left.cmd_click.cmdType");
        topbarBtnLeftParam = JsonUtil.getJsonData(data, "topbar.btn_left.cmd_click.param");
        tvTopbarTitle.setText(JsonUtil.getJsonData(data, "topbar.title"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);

        JSONObject lists = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(result), "rt.d.lists"));
        JSONArray catalog = data.getJSONArray("catalog");
        List<String> titles = new ArrayList<>();
        JSONArray arr = new JSONArray();
        for (int i = 0; i < catalog.size(); i++) {
            titles.add(catalog.getJSONObject(i).getString("label"));
            JSONArray list = lists == null ? null : lists.getJSONArray(catalog.getJSONObject(i).getString("key"));
            arr.add(list == null ? new JSONArray() : list);
        }
        vpOrder.setAdapter(new UserOrderPageAdapter(getSupportFragmentManager(), titles, data.getString("area_list"), arr));
    }

    @Override
    public void reload(String options) {
    }

    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, topbarBtnLeftCmdType, topbarBtnLeftParam);
    }
}
