/*
 * Shows the signed-in user's identities as a list and runs a configured command when a row or the
 * top-left button is tapped. doBusiness and reload both request unit data, and onConstructUnitData
 * passes its "data.pages.myidentity" section to setPageData. setPageData fills the top bar and
 * builds one row per key in "p.identity_order", marking the identities found in the user's stored
 * qualification. The left-button command is kept in two fields that onClick reads later.
 */
package cn.net.normetor.welvinor.doctor.units.user_center.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.units.user_center.adapter.UserCenterIdentityAdapter;
import cn.net.normetor.welvinor.doctor.units.user_center.model.UserIdentityBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DensityUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import java.util.ArrayList;
import java.util.List;

public class UserCenterIdentityActivity extends BaseActivity
        implements View.OnClickListener {

    @Override
    public int bindLayout() {
        return R.layout.activity_usercenter_identity;
    }

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.identity_course)
    EasyRecyclerView ervCourse;
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this,contentView);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36,false));
        ervCourse.setBackgroundColor(Style.gray5);
        ervCourse.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        ervCourse.addItemDecoration(new SpaceDecoration(DensityUtil.dp2px(this,15)));
        adapter = new UserCenterIdentityAdapter(this);
        ervCourse.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A position of -1 has no adapter item behind it, so the click is ignored.
                if(position == -1) return;
                UserIdentityBean bean = adapter.getItem(position);
                String cmdType = bean.getCmdType();
                // The row's param string is parsed again on every click, so setting "no" below
                // never carries over into another row's command.
                JSONObject json = JsonUtil.toJSONObject(bean.getParam());
                if(json == null){return;}
                // The param must contain options.constructParam as an object.
                JSONObject construct = json.getJSONObject("options").getJSONObject("constructParam");
                // An empty identity number is written as null rather than as an empty string.
                construct.put("no",TextUtils.isEmpty(bean.getNo())?null:bean.getNo());
                String param = json.toJSONString();
                Pdu.cmd.run(UserCenterIdentityActivity.this,cmdType,param);
            }
        });
    }

    /**
     * Set by setPageData and read by onClick; they stay null until the first page data arrives.
     */
    private String btnLeftCmdType;
    private String btnLeftParam;
    private UserCenterIdentityAdapter adapter;
    @Override
    public void doBusiness() {
        constructUnitData();
    }
    /**
     * Both lists are replaced on every setPageData call, so a reload starts from empty lists.
     */
    private List<String> myident;
    private List<UserIdentityBean>  idsbean;
    @Override
    public void onConstructUnitData(String data, boolean succeed, String extra) {
        String pagePath = "data.pages.myidentity";
        String result = JsonUtil.getJsonData(JsonUtil.toJSONObject(data),pagePath);
        setPageData(result);
        // This replaces the debouncing listener that the view binding set on the same view, so
        // from now on clicks reach onClick directly.
        llTopbarLeft.setOnClickListener(this);
    }

    private void setPageData(String data){
        JSONObject json = JsonUtil.toJSONObject(data);//总数据
        btnLeftCmdType = JsonUtil.getJsonData(json,"topbar.btn_left.cmd_click.cmdType");
        btnLeftParam = JsonUtil.getJsonData(json,"topbar.btn_left.cmd_click.param");
        String title = JsonUtil.getJsonData(json,"topbar.title");
        tvTopbarTitle.setText(title);
        String leftIconName = JsonUtil.getJsonData(json,"topbar.btn_left.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(leftIconName), Style.gray2,ivTopbarLeft);

        String icon = JsonUtil.getJsonData(json,"area_list.icon");
        String status = JsonUtil.getJsonData(json,"area_list.status_text.text2");
        String status1 = JsonUtil.getJsonData(json,"area_list.status_text.text1");
        String cmd_unitKey = JsonUtil.getJsonData(json,"area_list.cmd_click.param.unitKey");
        String cmd_cmdType = JsonUtil.getJsonData(json,"area_list.cmd_click.cmdType");
        String cmd_param = JsonUtil.getJsonData(json,"area_list.cmd_click.param");
        myident = new ArrayList<>();
        idsbean = new ArrayList<>();
        // The stored qualification holds an "identity" array of numbers and an "identity_expiry"
        // object keyed by those numbers.
        String userQual = Pdu.dp.get("p.user.qualification");
        JSONObject jsonObject = JsonUtil.toJSONObject(userQual);
        String identity = JsonUtil.getJsonData(jsonObject,"identity");
        String identity_expiry = JsonUtil.getJsonData(jsonObject,"identity_expiry");
        JSONArray array = JsonUtil.toJSONArray(identity);
        if(array.size()>0){
            for (int i = 0; i < array.size(); i++) {
                // Elements are turned into strings so that equals() can compare them with the
                // bean's string number.
                myident.add(array.get(i).toString());
            }
        }
        String ids = Pdu.dp.get("p.identity");
        JSONArray rank = Pdu.dp.getJsonArray("p.identity_order");
        JSONObject jsonObject1 = JsonUtil.toJSONObject(ids);
        // Row order comes from "p.identity_order". For example, the order ["a","b"] gives two rows
        // built from p.identity["a"] and then p.identity["b"]. Every row also gets the same icon,
        // subtitle and click command from area_list.
        for (int i = 0; i < rank.size(); i++) {
            UserIdentityBean bean = JsonUtil.toJSONObject(jsonObject1.getString(rank.getString(i)),UserIdentityBean.class);
            bean.setImg(SkbApp.style.iconStr(icon));
            bean.setTime("");
            bean.setSubtitle(status);
            bean.setUnitKey(cmd_unitKey);
            bean.setCmdType(cmd_cmdType);
            bean.setParam(cmd_param);
            // If the user holds this identity, the row's time becomes status_text.text1 and its
            // sub-label becomes that identity's expiry. Otherwise the time stays "". Duplicate
            // numbers only set the same values again.
            for (int j = 0; j < myident.size(); j++) {
                if(myident.get(j).equals(bean.getNo())){
                   bean.setTime(status1);
                   bean.setSubtimelabel(JsonUtil.toJSONObject(identity_expiry).getString(bean.getNo()));
                }
            }
            idsbean.add(bean);
        }
        // Clearing first makes a reload replace the rows instead of adding to them.
        adapter.clear();
        adapter.addAll(idsbean);
    }

    @Override
    public void reload(String arg) {
        constructUnitData();
    }

    @Override
    public void onClick(View v) {
        // Only the top-left container is routed here. Any other id does nothing.
        int i = v.getId();
        if (i == R.id.ll_topbar_Left) {
            Pdu.cmd.run(UserCenterIdentityActivity.this,btnLeftCmdType,btnLeftParam);

        }
    }


}
