/*
 * Shows the user's stored addresses in a list and lets the user pick one or open the editor to
 * create one. doBusiness calls constructUnitData, and the response arrives in onConstructUnitData.
 * That method reads the page configuration, fills the top bar, creates the adapter on first use
 * and calls bindListData, which loads the addresses from Pdu.dp and marks the one matching the
 * unit's construct parameters. reload repeats only that last step, so it depends on the adapter
 * already existing. onConstructUnitData writes to views bound in initView, so it relies on
 * initView having run first.
 */
package cn.net.normetor.welvinor.doctor.units.user_address.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import cn.net.normetor.welvinor.doctor.model.AddressBean;
import cn.net.normetor.welvinor.doctor.pdu.utils.AtyManager;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.units.user_address.adapter.AddressAdapter;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.widgets.StateButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

public class AddressListActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {
    ImageView       ivTopbarLeft;
    LinearLayout    llTopbarLeft;
    TextView        tvTopbarTitle;
    ImageView       ivTopbarMiddle;
    LinearLayout    llMiddleType1;
    SmartTabLayout  stlMiddle;
    LinearLayout    llMiddleType2;
    FrameLayout     flTopbarMiddle;
    ImageView       ivTopbarRight;
    TextView        tvTopbarRight;
    LinearLayout    llTopbarRight;
    View            topbarUnderline;
    RelativeLayout  barLayout;
    EasyRecyclerView ervAddress;
    StateButton     btnAdd;
    LinearLayout    activityAddressList;

    /**
     * Command type and parameter for the top-bar back button, read from the page config.
     * onBackPressed reuses them.
     */
    private String   topbarBtnLeftCmdType;
    private String   topbarBtnLeftParam;

    private AddressAdapter addressAdapter;
    /**
     * JSON text of the address_edit page config, handed both to the adapter and to the edit
     * screen.
     */
    private String         editData;

    /**
     * Taken from the construct parameters. Only the value "select" makes an item tap return a
     * choice.
     */
    private String action;

    @Override
    public void onConstructUnitData(String resultData, boolean isCache, String unitKey) {
        JSONObject jsonObject = JsonUtil.toJSONObject(resultData);
        // The list page and edit page configs both come from the same response, under data.pages.
        JSONObject pages      = jsonObject.getJSONObject("data").getJSONObject("pages");

        JSONObject listPages = pages.getJSONObject("address_list");
        editData   = pages.getJSONObject("address_edit").toJSONString();

        // Dotted paths walk nested objects in the list page config, such as topbar, then btn_left,
        // then cmd_click.
        topbarBtnLeftCmdType = JsonUtil.getJsonData(listPages, "topbar.btn_left.cmd_click.cmdType");
        topbarBtnLeftParam = JsonUtil.getJsonData(listPages, "topbar.btn_left.cmd_click.param");

        String topbarTitle = JsonUtil.getJsonData(listPages, "topbar.title");
        tvTopbarTitle.setText(topbarTitle);
        String iconStr = JsonUtil.getJsonData(listPages, "topbar.btn_left.icon");
        // The left icon is tinted with Style.gray2 while being bound.
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(iconStr), Style.gray2, ivTopbarLeft);

        JSONObject config = listPages.getJSONObject("list");
        String     icon   = config.getJSONObject("icon").toJSONString();

        // The adapter is built once, with the icon and edit config from the first response. Later
        // responses only refresh it, so a changed icon config is not picked up.
        if (addressAdapter == null) {
            addressAdapter = new AddressAdapter(this, icon, editData);
            ervAddress.setAdapter(addressAdapter);
            addressAdapter.setOnItemClickListener(this);
        } else {
            addressAdapter.notifyDataSetChanged();
        }

        bindListData();

        // The empty view is built from the list's noitem config and appears when bindListData
        // yields no addresses.
        View emptyView = CommonUtil.getEmptyView(config.getJSONObject("noitem").toJSONString());
        ervAddress.setEmptyView(emptyView);

        String text = listPages.getJSONObject("btn_create").getString("label");
        // The label is prefixed with a plus and two spaces, e.g. label "New address" gives "+  New
        // address".
        btnAdd.setText("+  " + text);
    }

    @Override
    public void reload(String unitKey) {
        bindListData();
    }

    @Override
    public void initData(Bundle bundle) {
        // Same construct parameters that bindListData later reads for the current address.
        JSONObject jsonObject = JsonUtil.toJSONObject(unit.constructParam);
        action = jsonObject.getString("action");
    }

    @Override
    public void initView(Bundle bundle, View root) {
        ButterKnife.bind(this, root);

        //样式处理
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);

        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityAddressList.setBackgroundColor(Style.gray5);

        btnAdd.setTextSize(SkbApp.style.fontsize(36, false));
        btnAdd.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnAdd.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);

        ervAddress.setLayoutManager(new LinearLayoutManager(this));
        // Divider drawn in Style.gray4 with size 1 between address rows.
        ervAddress.addItemDecoration(new DividerDecoration(Style.gray4, 1));
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    /**
     * Replaces the adapter contents with the saved addresses and flags as selected the first one
     * whose consignee, phone, region text and address all equal the values in unit.constructParam.
     * The break keeps at most one flagged. If the parameters lack any of these four keys,
     * getString returns null and equals(null) is false, so no address is flagged.
     */
    private void bindListData() {
        List<AddressBean> list = JsonUtil.toJSONArray(Pdu.dp.get("p.user.address"), AddressBean.class);

        JSONObject jsonObject = JsonUtil.toJSONObject(unit.constructParam);
        String consignee = jsonObject.getString("consignee");
        String phone = jsonObject.getString("phone");
        String region = jsonObject.getString("text");
        String address = jsonObject.getString("address");
        for (int i = 0; i < list.size(); i++) {
            AddressBean addressBean = list.get(i);
            if (addressBean.consignee.equals(consignee)
                    && addressBean.phone.equals(phone)
                    && addressBean.text.equals(region)
                    && addressBean.address.equals(address)) {
                addressBean.select = true;
                break;
            }
        }

        // Clearing first keeps a reload from appending the same addresses again.
        addressAdapter.clear();
        addressAdapter.addAll(list);
    }

    /**
     * The view binding class routes the top-bar back row and the add button here.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, topbarBtnLeftCmdType, topbarBtnLeftParam);
                break;
            case R.id.btn_add:
                Intent intent = new Intent(this, AddressEditActivity.class);
                intent.putExtra("unit", unit);
                intent.putExtra("type", 1);
                intent.putExtra("editData", editData);
                // Opens the editor with type 1 and request code 0x0F (15), passing this unit and
                // the edit page config.
                startActivityForResult(intent, 0x0F);
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        AddressBean addressBean = addressAdapter.getItem(position);
        // In any other mode, tapping an item does nothing here.
        if("select".equals(action)){
            // The activity's own launching intent is reused to carry the reply: action "reload"
            // and the chosen address as JSON under "options". It is handed to
            // AtyManager.removeUnitActivity with this unit's key.
            Intent intent = getIntent();
            intent.putExtra("action","reload");
            intent.putExtra("options", JSON.toJSONString(addressBean));
            //把返回数据存入Intent
            //设置返回数据
            AtyManager.getInstance().removeUnitActivity(unit.unitKey,intent);
        }
    }

    /**
     * Runs the same command as the top-bar back button. Because super is not called, the inherited
     * back handling is skipped.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, topbarBtnLeftCmdType, topbarBtnLeftParam);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_address_list;
    }
}
