/*
 * Shows an address form and saves it through the unit's "save" API. initData reads the action and
 * submit type, plus two optional bundle strings: editData, the page layout JSON, and curData, an
 * existing address. doBusiness binds editData directly, or when it is empty requests construct
 * data; the data.pages.address_edit object from that reply reaches the same bindData, which sets
 * labels, placeholders and the top bar command and prefills fields from curData. The BottomDialog
 * picker fills the region text through onAddressSelected. Saving checks four fields and posts
 * them, and when the action is "select" it sends the saved address back with action "reload".
 */
package cn.net.normetor.welvinor.doctor.units.user_address.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import cn.net.normetor.welvinor.doctor.model.AddressBean;
import cn.net.normetor.welvinor.doctor.pdu.utils.AtyManager;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.pdu.widget.Alert;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.units.user_address.widget.AddressSelector;
import cn.net.normetor.welvinor.doctor.units.user_address.widget.BottomDialog;
import cn.net.normetor.welvinor.doctor.units.user_address.widget.OnAddressSelectedListener;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.widgets.StateButton;
import cn.net.normetor.welvinor.doctor.widgets.switchbutton.SwitchButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * 地址编辑页面
 */
public class AddressEditActivity extends BaseActivity implements AddressSelector.OnDialogCloseListener, OnAddressSelectedListener {
    /**
     * These views are bound by ButterKnife.bind in initView, so every use below needs that call to
     * have run first.
     */
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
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
    @BindView(R.id.et_consignee)
    EditText etConsignee;
    @BindView(R.id.tv_consignee_des)
    TextView tvConsigneeDes;
    @BindView(R.id.underline)
    View underline;
    @BindView(R.id.ll_consignee)
    LinearLayout llConsignee;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_phone_des)
    TextView tvPhoneDes;
    @BindView(R.id.underline2)
    View underline2;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.et_region)
    TextView etRegion;
    @BindView(R.id.tv_region_des)
    TextView tvRegionDes;
    @BindView(R.id.underline3)
    View underline3;
    @BindView(R.id.ll_region)
    LinearLayout llRegion;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_address_des)
    TextView tvAddressDes;
    @BindView(R.id.underline4)
    View underline4;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_default_des)
    TextView tvDefaultDes;
    @BindView(R.id.switch_default_address)
    SwitchButton switchDefaultAddress;
    @BindView(R.id.underline5)
    View underline5;
    @BindView(R.id.ll_default)
    LinearLayout llDefault;
    @BindView(R.id.btn_save)
    StateButton btnSave;
    @BindView(R.id.activity_address_edit)
    LinearLayout activityAddressEdit;


    /**
     * Read from constructParam; only the value "select" changes what happens after a successful
     * save.
     */
    private String action;
    /**
     * Page layout JSON passed in the bundle; when it is empty the layout is requested from the
     * server instead.
     */
    private String editData;
    /**
     * JSON of the address being edited; when it is empty the form opens blank and id stays null.
     */
    private String curData;
    /**
     * Created on the first tap on the region field and reused after that.
     */
    private BottomDialog addressDialog;
    // 提交类型
    private int submitType;
    /**
     * Command type and parameter for the top bar left button; bindData sets them, and both that
     * button and the system back key run them.
     */
    private String topbarBtnLeftCmdType;
    private String topbarBtnLeftParam;
    // 保存数据使用的字段
    private String region;
    /**
     * These hold the trimmed input of the last save tap, and the save callback reads them later to
     * build the returned AddressBean.
     */
    private String address;
    private String phone;
    private String consignee;
    /**
     * Server id of the address being edited; it stays null for a new address, so the save request
     * then carries a null id.
     */
    private String id;

    @Override
    public int bindLayout() {
        return R.layout.activity_address_edit;
    }

    @Override
    public void initData(Bundle bundle) {
        JSONObject params = JsonUtil.toJSONObject(unit.constructParam);
        action = params.getString("action");
        // 界面传入的type优先于构造参数中的type
        submitType = params.getIntValue("type");
        // -1 marks an absent bundle value, and fastjson getIntValue reads a missing "type" as 0.
        // Example: constructParam type 2 with no bundle type keeps 2, while a bundle type of 1
        // replaces it.
        int type = bundle.getInt("type", -1);
        if (type != -1) {
            submitType = type;
        }
        // Both strings may be absent; the later branches use TextUtils.isEmpty, which treats null
        // and empty alike.
        editData = bundle.getString("editData");
        curData = bundle.getString("curData");
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Must run before anything touches the bound views, bindData included.
        ButterKnife.bind(this, contentView);

        // Sets only font sizes from SkbApp.style.fontsize and colours from Style; no data is read
        // here.
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36,false));
        tvTopbarTitle.setTextColor(Style.gray1);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);

        activityAddressEdit.setBackgroundColor(Style.gray5);
        etConsignee.setTextSize(SkbApp.style.fontsize(32,false));
        etConsignee.setHintTextColor(Style.gray3);
        etConsignee.setTextColor(Style.black1);

        etPhone.setTextSize(SkbApp.style.fontsize(32,false));
        etPhone.setHintTextColor(Style.gray3);
        etPhone.setTextColor(Style.black1);

        etRegion.setTextSize(SkbApp.style.fontsize(32,false));
        etRegion.setTextColor(Style.black1);

        etAddress.setTextSize(SkbApp.style.fontsize(32,false));
        etAddress.setHintTextColor(Style.gray3);
        etAddress.setTextColor(Style.black1);

        llConsignee.setBackgroundColor(Style.white1);
        llPhone.setBackgroundColor(Style.white1);
        llRegion.setBackgroundColor(Style.white1);
        llAddress.setBackgroundColor(Style.white1);
        llDefault.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);
        underline2.setBackgroundColor(Style.gray4);
        underline3.setBackgroundColor(Style.gray4);
        underline4.setBackgroundColor(Style.gray4);
        underline5.setBackgroundColor(Style.gray4);

        tvDefaultDes.setTextSize(SkbApp.style.fontsize(32,false));
        tvAddressDes.setTextSize(SkbApp.style.fontsize(32,false));
        tvConsigneeDes.setTextSize(SkbApp.style.fontsize(32,false));
        tvRegionDes.setTextSize(SkbApp.style.fontsize(32,false));
        tvPhoneDes.setTextSize(SkbApp.style.fontsize(32,false));
        switchDefaultAddress.setTintColor(Style.themeA1);

        btnSave.setTextSize(SkbApp.style.fontsize(36, false));
        btnSave.setStateBackgroundColor(Style.themeA1,Style.themeA2,Style.themeA2);
        btnSave.setStateTextColor(Style.white1,Style.themeA3,Style.themeA3);
    }

    @Override
    public void doBusiness() {
        // 上一个界面传入了页面数据时直接绑定，否则请求构造数据
        if (TextUtils.isEmpty(editData)) {
            // 构造数据请求
            constructUnitData();
        } else {
            // editData is parsed as the address_edit page object itself, the same shape that
            // onConstructUnitData pulls out of the server reply.
            JSONObject object = JsonUtil.toJSONObject(editData);
            bindData(object);
        }
    }

    @Override
    public void reload(String reloadParam) {
        // 重新构造unitdata
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String s, boolean b, String error) {
        // The reply is walked as data.pages.address_edit, and that object goes to bindData just as
        // a passed-in editData does.
        JSONObject object = JsonUtil.toJSONObject(s);
        JSONObject data = object.getJSONObject("data");
        JSONObject pages = data.getJSONObject("pages");
        JSONObject address_edit = pages.getJSONObject("address_edit");
        bindData(address_edit);
    }

    private void bindData(JSONObject object) {
        // JsonUtil.getJsonData resolves these dotted paths, and the left button command is kept
        // for onClick and onBackPressed. Each form field below yields a label, shown with a
        // trailing colon, and a placeholder used as the hint.
        topbarBtnLeftCmdType = JsonUtil.getJsonData(object, "topbar.btn_left.cmd_click.cmdType");
        topbarBtnLeftParam = JsonUtil.getJsonData(object, "topbar.btn_left.cmd_click.param");
        String title = JsonUtil.getJsonData(object, "topbar.title");
        tvTopbarTitle.setText(title);
        String topbar_left_icon_key = JsonUtil.getJsonData(object, "topbar.btn_left.icon");
        final String topbar_left_icon = SkbApp.style.iconStr(topbar_left_icon_key);
        CommonUtil.bindImgWithColor(topbar_left_icon,Style.gray2,ivTopbarLeft);
        // From here on, consignee, phone, region and address are local JSONObjects that hide the
        // string fields of the same name; only onClick sets those fields.
        JSONObject form_fields = object.getJSONObject("form_fields");
        JSONObject consignee = form_fields.getJSONObject("consignee");
        String consignee_label = consignee.getString("label");
        String consignee_placeholder = consignee.getString("placeholder");
        tvConsigneeDes.setText(consignee_label + ":");
        etConsignee.setHint(consignee_placeholder);
        JSONObject phone = form_fields.getJSONObject("phone");
        String phone_label = phone.getString("label");
        String phone_placeholder = phone.getString("placeholder");
        tvPhoneDes.setText(phone_label + ":");
        etPhone.setHint(phone_placeholder);
        JSONObject region = form_fields.getJSONObject("region");
        String region_label = region.getString("label");
        String region_placeholder = region.getString("placeholder");
        tvRegionDes.setText(region_label + ":");
        etRegion.setHint(region_placeholder);
        JSONObject address = form_fields.getJSONObject("address");
        String address_label = address.getString("label");
        String address_placeholder = address.getString("placeholder");
        tvAddressDes.setText(address_label + ":");
        etAddress.setHint(address_placeholder);
        // The default entry has only a label, and its switch state comes from curData below.
        JSONObject defaultX = form_fields.getJSONObject("default");
        String label = defaultX.getString("label");
        tvDefaultDes.setText(label + ":");
        JSONObject btn_submit = object.getJSONObject("btn_submit");
        String label1 = btn_submit.getString("label");
        btnSave.setText(label1);
        if (!TextUtils.isEmpty(curData)) {
            // Prefill keeps the address id so a save targets this record. Commas in the region
            // text are removed for display, so "A,B,C" shows as "ABC", and a later save sends that
            // joined text.
            AddressBean addressBean = JsonUtil.toJSONObject(curData, AddressBean.class);
            id = addressBean.id;
            etConsignee.setText(addressBean.consignee);
            etPhone.setText(addressBean.phone);
            etRegion.setText(addressBean.text.replace(",", ""));
            etAddress.setText(addressBean.address);
            switchDefaultAddress.setChecked(addressBean.defaultX == 1 ? true : false);
            // An address that is already the default hides the whole default row, so its switch
            // stays on and cannot be flipped through ll_default.
            if (addressBean.defaultX == 1) {
                llDefault.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.ll_topbar_Left, R.id.et_region, R.id.btn_save, R.id.ll_default})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                // Uses the command loaded by bindData; until bindData runs, both values are null.
                Pdu.cmd.run(this, topbarBtnLeftCmdType, topbarBtnLeftParam);
                break;
            case R.id.et_region:
                // The region field is a TextView, so only the picker fills it.
                openAddressDialog();
                break;
            case R.id.ll_default:
                // Tapping anywhere on the row flips the switch, so the whole row works as the
                // toggle.
                boolean checked = switchDefaultAddress.isChecked();
                switchDefaultAddress.setChecked(!checked);
                break;
            case R.id.btn_save:
                // Each field is trimmed and checked in form order, and the first empty one shows
                // its alert and stops the save, so one tap gives at most one message.
                consignee = etConsignee.getText().toString().trim();
                if (TextUtils.isEmpty(consignee)) {
                    Alert.open("收货人不能填写为空");
                    return;
                }
                phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Alert.open("联系电话不能填写为空");
                    return;
                }

                region = etRegion.getText().toString().trim();
                if (TextUtils.isEmpty(region)) {
                    Alert.open("所在地区不能填写为空");
                    return;
                }
                address = etAddress.getText().toString().trim();
                if (TextUtils.isEmpty(address)) {
                    Alert.open("详细地址不能填写为空");
                    return;
                }

                // The body sends the trimmed fields, the submit type, a null code, and default as
                // 1 when the switch is on and 0 otherwise.
                JSONObject param = new JSONObject();
                param.put("id", id);
                param.put("type", submitType);
                param.put("consignee", consignee);
                param.put("phone", phone);
                param.put("code", null);
                param.put("text", region);
                param.put("address", address);
                param.put("default", switchDefaultAddress.isChecked() ? 1 : 0);
                Api api = new Api(unit.unitKey, "save", param.toJSONString(), new ApiCallBack() {
                    @Override
                    public void onResponse(String data, boolean isCache) {
                        // Both callbacks close the spinner that was started just before the
                        // request.
                        loading.finish();
                        JSONObject object = JsonUtil.toJSONObject(data);
                        // A reply that does not parse as JSON gives the busy alert and nothing
                        // else.
                        if (object == null) {
                            Alert.open("服务器忙");
                            return;
                        }
                        JSONObject rt = object.getJSONObject("rt");
                        // rt.s decides success; on failure the text at rt.d.msg is shown.
                        boolean success = rt.getBooleanValue("s");
                        if (success) {
                            if ("select".equals(action)) {
                                // 返回数据刷新
                                AddressBean addressBean = new AddressBean();
                                addressBean.address = address;
                                addressBean.consignee = consignee;
                                addressBean.phone = phone;
                                addressBean.text = region;
                                addressBean.id = id;
                                addressBean.defaultX = switchDefaultAddress.isChecked() ? 1 : 0;
                                Intent intent = getIntent();
                                intent.putExtra("action", "reload");
                                intent.putExtra("options", JSON.toJSONString(addressBean));
                                AtyManager.getInstance().removeUnitActivity(unit.unitKey, intent);
                            }
                        } else {
                            JSONObject d = rt.getJSONObject("d");
                            Alert.open(d.getString("msg"));
                        }
                    }

                    @Override
                    public void onError(String s) {
                        loading.finish();
                        Alert.open(s);
                    }
                }, this);
                loading.start();
                api.request();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back runs the same command as the top bar left button instead of the default back
        // handling.
        Pdu.cmd.run(this, topbarBtnLeftCmdType, topbarBtnLeftParam);
    }

    private void openAddressDialog() {
        // Listeners, text size and colours are set only when the dialog is first built; later taps
        // just show it again.
        if (addressDialog != null) {
            addressDialog.show();
        } else {
            addressDialog = new BottomDialog(this);
            addressDialog.setOnAddressSelectedListener(this);
            addressDialog.setDialogDismisListener(this);
            addressDialog.setTextSize(14);
            addressDialog.setIndicatorBackgroundColor(Style.themeA1);
            addressDialog.setTextSelectedColor(Style.gray1);
            addressDialog.setTextUnSelectedColor(Style.themeA1);
            addressDialog.show();
        }
    }

    @Override
    public void dialogclose() {
        if (addressDialog != null) {
            addressDialog.dismiss();
        }
    }

    @Override
    public void onAddressSelected(String province, String city, String area, String town) {
        // The parts are joined with no separators, so province A, city B, area C and town D show
        // as ABCD, the same comma-free form used for prefilled regions.
        etRegion.setText(province + city + area + town);
        dialogclose();
    }
}
