/*
 * Builds a purchase or recharge screen from a server unit description, then runs the payment flow
 * that description sets up. doBusiness requests the unit data. onConstructUnitData stores the
 * request template, the result-dialog texts and the topbar command, and setAreasUIData shows and
 * fills each section named in the "areas" array. Clicks run server-given commands through Pdu.cmd,
 * and the public buy and prepared_pay methods call the "buy" and "prepared_pay" APIs with the
 * stored template. After prepared_pay hands an order to the Alipay or WeChat SDK, a 5-second poll,
 * a broadcast receiver and the Alipay callback can each call checkPayResult, and payResultHandle
 * lets only the first final outcome open a dialog.
 */
package cn.net.normetor.welvinor.doctor.units.user_transaction.page;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.model.AddressBean;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.pdu.widget.Alert;
import cn.net.normetor.welvinor.doctor.pdu.widget.Confirm;
import cn.net.normetor.welvinor.doctor.ui.adapter.RotateTransformation;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.units.user_transaction.adapter.UserTransactionAdapter;
import cn.net.normetor.welvinor.doctor.units.user_transaction.model.AlipayResult;
import cn.net.normetor.welvinor.doctor.units.user_transaction.model.UserTransactionAreaBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;
import cn.net.normetor.welvinor.doctor.widgets.StateButton;
import cn.net.normetor.welvinor.doctor.widgets.edittext.MaterialEditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 购买下单页面
 * 用户主动操作的购买，可分两类：购买商品、充值。
 */
public class UserTransactionActivity extends BaseActivity {

    //状态栏
    @BindView(R.id.iv_topbar_Left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    //div框
    @BindView(R.id.rl_bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.division)
    View topbarUnderline;
    @BindView(R.id.ll_activity_user_transcation)
    LinearLayout activityUserTranscation;

    //交易信息区域
    @BindView(R.id.ll_area_transaction)
    LinearLayout llAreaTransaction;
    @BindView(R.id.tv_transaction_title)
    TextView tvTransactionTitle;
    @BindView(R.id.erv_transaction)
    EasyRecyclerView ervTransaction;

    /**
     * Adapter for the transaction list; setAreasUIData clears it before adding the list from
     * genTransactionAreaList, so a reload replaces rather than appends items.
     */
    private UserTransactionAdapter adapter;

    //收货地址
    @BindView(R.id.ll_area_address)
    LinearLayout llAreaAddress;
    @BindView(R.id.tv_areatitle)
    TextView tvAreatitle;
    @BindView(R.id.iv_address_back)
    ImageView ivAddressBack;
    @BindView(R.id.iv_address)
    ImageView ivAddress;
    @BindView(R.id.tv_user_name_phone)
    TextView tvUserNamePhone;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;

    //支付方式
    @BindView(R.id.ll_area_payment_oap)
    LinearLayout llAreaPaymentOap;
    @BindView(R.id.tv_payment_title)
    TextView tvPaymentTitle;
    @BindView(R.id.tv_payment_title2)
    TextView tvPaymentTitle2;
    @BindView(R.id.tv_amount_unit)
    TextView tvAmountUnit;
    @BindView(R.id.et_amount_default)
    MaterialEditText etAmountDefault;
    @BindView(R.id.tv_amount_default)
    TextView tvAmountDefault;
    @BindView(R.id.iv_alipay_left)
    ImageView ivAlipayLeft;
    @BindView(R.id.iv_alipay_right)
    ImageView ivAlipayRight;
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.iv_wx_left)
    ImageView ivWxLeft;
    @BindView(R.id.iv_wx_right)
    ImageView ivWxRight;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.ll_wx)
    LinearLayout llWx;

    //充值说明
    @BindView(R.id.ll_area_explain)
    LinearLayout llAreaExplain;
    @BindView(R.id.tv_explain_title)
    TextView tvExplainTitle;

    @BindView(R.id.tv_explain_content)
    TextView tvExplainContent;

    //其他按钮
    @BindView(R.id.btn_buy)
    StateButton btnBuy;
    @BindView(R.id.btn_pay)
    StateButton btnPay;
    @BindView(R.id.ll_area_btn)
    LinearLayout llAreaBtn;
    @BindView(R.id.div_underline2)
    View underline2;
    @BindView(R.id.div_underline3)
    View underline3;
    @BindView(R.id.div_underline4)
    View underline4;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.division2)
    View underline;
    @Override
    public int bindLayout() {
        return R.layout.activity_user_transaction;
    }

    //地址管理接口address
    private String addressCmdType, addressParam;
    //接口
    private String parameter;
    /**
     * The four result texts are filled from "pay_result" in onConstructUnitData and only read by
     * payResultHandle: the success pair on success, the failed pair otherwise.
     */
    private String  success_title;
    private String  success_btns;
    private String  failed_title;
    private String  failed_btns;
    //     状态栏
    private String topbar_btn_left_cmdType = "back", topbar_btn_left_param;//跳转页面相关
    //收货地址
    List<AddressBean> addressBeen;
    /**
     * JSON of the AddressBean last passed to bindAddressData; buy always sends it as
     * "address_data", and prepared_pay sends it for the "transaction" reason. It stays null until
     * an address is bound.
     */
    private String addressData;
    //按钮
    private String btn_pay_cmdType, btn_pay_param; //支付方式
    /**
     * Current payment key ("alipay" or "weixin"), written by selectPayWay; onClick checks it for
     * the WeChat install test, and prepared_pay both sends it and uses it to pick the SDK branch
     * for the created order.
     */
    private String paymentMethodDefault = "";
    /**
     * Parsed from the amount field on each pay click, before the minimum check; prepared_pay adds
     * it as "amount" for the "recharge" reason.
     */
    private float inputAmount = 0f;
    /**
     * Lower bound read from "amount_mini"; it stays 0 when the server omits that key, so any
     * amount of 0 or more passes the pay check.
     */
    private float amount_min = 0f;
    /**
     * Command type and JSON param run by the buy button, both copied from the "area_buy" block.
     */
    private String btn_buy_cmdType, btn_buy_param; //购买
    //充值图标单选框图标
    private String xuanzhong, no_xuanzhong, icBackUrl;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Icon strings are resolved from the app style before any view exists; selectPayWay uses
        // the two check icons and the address row uses the back icon.
        xuanzhong = SkbApp.style.icon("xuanzhong");
        no_xuanzhong = SkbApp.style.icon("no_xuanzhong");
        icBackUrl = SkbApp.style.icon("back");
    }

    @Override
    public void initView(Bundle savedInstanceState, View fragmentRootView) {
        // Binding must happen before any view field is touched; the styling below takes colors
        // from Style and sizes from the style's font scale, not from the layout.
        ButterKnife.bind(this, fragmentRootView);
        //状态栏
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        //分割线
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        //背景
        activityUserTranscation.setBackgroundColor(Style.white1);
        //交易信息
        tvTransactionTitle.setTextColor(Style.black1);
        tvTransactionTitle.setTextSize(SkbApp.style.fontsize(36, false));
        //收货地址
        tvAreatitle.setTextColor(Style.black1);
        tvAreatitle.setTextSize(SkbApp.style.fontsize(36, false));
        //支付方式
        tvPaymentTitle.setTextColor(Style.black1);
        tvPaymentTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvPaymentTitle2.setTextColor(Style.black1);
        tvPaymentTitle2.setTextSize(SkbApp.style.fontsize(36, false));
        tvAmountUnit.setTextSize(SkbApp.style.fontsize(30, false));
        tvAmountUnit.setTextColor(Style.gray1);
        etAmountDefault.setTextSize(SkbApp.style.fontsize(60, false));
        etAmountDefault.setTextColor(Style.black1);
        tvAmountDefault.setTextSize(SkbApp.style.fontsize(60, false));
        tvAmountDefault.setTextColor(Style.black1);
        //充值说明
        tvExplainTitle.setTextSize(SkbApp.style.fontsize(28, false));
        tvExplainTitle.setTextColor(Style.black1);
        tvExplainContent.setTextSize(SkbApp.style.fontsize(24, false));
        tvExplainContent.setTextColor(Style.gray2);
        //用户名 手机号 用户地址
        tvUserNamePhone.setTextSize(SkbApp.style.fontsize(28, false));
        tvUserNamePhone.setTextColor(Style.gray1);
        tvUserAddress.setTextSize(SkbApp.style.fontsize(24, false));
        tvUserAddress.setTextColor(Style.gray2);
        //顶层分割线
        underline.setBackgroundColor(Style.gray4);
        underline2.setBackgroundColor(Style.gray4);
        underline3.setBackgroundColor(Style.gray4);
        underline4.setBackgroundColor(Style.gray4);
        //recycler
        ervTransaction.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The adapter starts empty and is filled asynchronously once the "area_transaction" block
        // arrives.
        adapter = new UserTransactionAdapter(this);
        ervTransaction.setAdapter(adapter);
        //按钮风格
        btnPay.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnPay.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        btnBuy.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnBuy.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);

        //微信注册
        msgApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");

        // Registered once here and removed in onDestroy; the receiver listens for "WXPayCallBack"
        // broadcasts and reads their "code" extra.
        registorPayBroadCast();
    }

    @Override
    public void doBusiness() {
        // Starts the inherited unit data request; its answer arrives in onConstructUnitData.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String key, boolean isSuccess, String curUnitData) {
        LogUtil.e(" curUnitData  :" + curUnitData);
        // When isSuccess is false the method does nothing, so the loading indicator is not
        // finished and no alert is shown.
        if (isSuccess) {//请求成功
            loading.finish();
            JSONObject data;
            data = JsonUtil.toJSONObject(curUnitData);
            // A body that does not parse gives an alert and closes the screen, because no part of
            // the page can be built without it.
            if (data == null) {
                Alert.open("服务器忙");
                this.finish();
                return;
            }
            JSONObject rt = data.getJSONObject("rt");
            // "rt.s" is the server's success flag; on success the payload is under "rt.d",
            // otherwise the error text under "d.msg" is shown.
            if (rt.getBooleanValue("s")) {
                JSONObject d = rt.getJSONObject("d");
                JSONObject page = JsonUtil.toJSONObject(JsonUtil.getJsonData(d, "page"));
                String r_parameter = JsonUtil.getJsonData(d, "parameter");
                // Kept as a string; buy and prepared_pay parse it again on each call and add their
                // own fields, so this stored template itself is never changed.
                this.parameter = r_parameter;
                //充值结果提示ui
                String pay_result = JsonUtil.getJsonData(d, "pay_result");
                JSONObject payJson = JsonUtil.toJSONObject(pay_result);
                this.failed_title = JsonUtil.getJsonData(payJson, "failed.title");
                this.failed_btns = JsonUtil.getJsonData(payJson, "failed.btns");
                this.success_title = JsonUtil.getJsonData(payJson, "success.title");
                this.success_btns = JsonUtil.getJsonData(payJson, "success.btns");
                //状态栏
                String topbar_btn_left_cmdType = JsonUtil.getJsonData(page, "topbar.btn_left.cmd_click.cmdType");
                this.topbar_btn_left_cmdType = topbar_btn_left_cmdType;
                String topbar_btn_left_param = JsonUtil.getJsonData(page, "topbar.btn_left.cmd_click.param");
                this.topbar_btn_left_param = topbar_btn_left_param;

                String topbar_title = JsonUtil.getJsonData(page, "topbar.title");
                tvTopbarTitle.setText(topbar_title);

                String url = JsonUtil.getJsonData(page, "topbar.btn_left.icon");
                // The icon name is resolved through the style and drawn tinted gray.
                CommonUtil.bindImgWithColor(SkbApp.style.iconStr(url), Style.gray2, ivTopbarLeft);

                //areas数据绑定
                String areas = JsonUtil.getJsonData(page, "areas");
                // All sections below the topbar are built from the "areas" array.
                setAreasUIData(areas);
            } else {
                Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
            }
        }

    }


    /**
     * 绑定ui,由于接口数据不固定使用循环进行数据绑定
     */
    private void setAreasUIData(String areas) {
        // Areas are handled in array order. A section becomes visible only when its key appears;
        // sections not listed keep the visibility set in the layout, and unknown keys match no
        // case and are skipped.
        JSONArray parse = JsonUtil.toJSONArray(areas);
        for (int i = 0; i < parse.size(); i++) {
            JSONObject jsonObject = parse.getJSONObject(i);
            String key = jsonObject.getString("key");
            switch (key) {
                case "area_transaction":
                    llAreaTransaction.setVisibility(View.VISIBLE);
                    String areatitle = jsonObject.getString("areatitle");
                    this.tvTransactionTitle.setText(areatitle);
                    // Entries of "area1" go first in the list and entries of "area2" after a
                    // separator item; see genTransactionAreaList.
                    final JSONArray area1 = jsonObject.getJSONArray("area1");//充值
                    final JSONArray area2 = jsonObject.getJSONArray("area2");//会员
                    // The list is built on the io scheduler and delivered on the main thread,
                    // where the adapter is cleared and refilled, so only the main thread changes
                    // the adapter.
                    Observable.create(new Observable.OnSubscribe<List<Object>>() {
                        @Override
                        public void call(Subscriber<? super List<Object>> subscriber) {
                            subscriber.onNext(genTransactionAreaList(area1, area2));
                        }
                    })
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<List<Object>>() {
                                @Override
                                public void call(List<Object> list) {
                                    adapter.clear();
                                    adapter.addAll(list);
                                }
                            });
                    break;
                case "area_address":
                    llAreaAddress.setVisibility(View.VISIBLE);
                    JSONObject area_address = jsonObject.getJSONObject("area_address");
                    String title = area_address.getString("areatitle");
                    this.tvAreatitle.setText(title);
                    String cmd_click_cmdType = JsonUtil.getJsonData(area_address, "cmd_click.cmdType");
                    this.addressCmdType = cmd_click_cmdType;
                    String cmd_click_param = JsonUtil.getJsonData(area_address, "cmd_click.param");
                    this.addressParam = cmd_click_param;
                    // The back icon is loaded as a bitmap, rotated 180 degrees and tinted gray,
                    // giving the address row its arrow image.
                    Glide.with(this).load(icBackUrl).asBitmap().transform(new BitmapTransformation[]{new RotateTransformation(this, 180)}).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            Drawable r = DrawableUtil.bitmap2drawable(bitmap);
                            Drawable tintDrawable = DrawableUtil.tintDrawable(r, Style.gray2);
                            ivAddressBack.setImageDrawable(tintDrawable);
                        }
                    });
                    //绑定地址信息
                    String pAddressList = Pdu.dp.get("p.user.address");
                    addressBeen = JsonUtil.toJSONArray(pAddressList, AddressBean.class);
                    /**
                     * 通过p.user.address动态添加
                     */
                    addressParam = Pdu.dp.updateNode(addressParam, "options.constructParam.action", "select");//跳转管理
                    // With no saved address the row shows the server's texts; an empty "text1"
                    // hides the name and phone line, leaving only "text2".
                    if (addressBeen.size() <= 0) {//未设置过地址
                        addressParam = Pdu.dp.updateNode(addressParam, "options.constructParam.type", 1);//跳转添加(无)
                        //绑定地址信息(无)
                        String text1 = area_address.getString("text1");
                        if (TextUtils.isEmpty(text1)) {
                            tvUserNamePhone.setVisibility(View.GONE);
                        } else {
                            tvUserNamePhone.setVisibility(View.VISIBLE);
                        }
                        this.tvUserNamePhone.setText(text1);
                        String text2 = area_address.getString("text2");
                        this.tvUserAddress.setText(text2);
                    } else {//设置过地址
                        addressParam = Pdu.dp.updateNode(addressParam, "options.constructParam.type", 2);//跳转添加(有)
                        //绑定地址信息(有)
                        boolean isConstruct_have_default = false;
                        // The first address whose defaultX is 1 is bound and the loop stops. With
                        // defaultX values 0, 1, 1 the second address is shown; with none equal to
                        // 1, the server's texts are used as in the empty case.
                        for (int applyIndex = 0; applyIndex < addressBeen.size(); applyIndex++) {
                            AddressBean addressBean = addressBeen.get(applyIndex);
                            if (addressBean.defaultX == 1) {
                                bindAddressData(addressBean);
                                isConstruct_have_default = true;
                                break;
                            }
                        }
                        if (!isConstruct_have_default) {
                            String text1 = area_address.getString("text1");
                            if (TextUtils.isEmpty(text1)) {
                                tvUserNamePhone.setVisibility(View.GONE);
                            } else {
                                tvUserNamePhone.setVisibility(View.VISIBLE);
                            }
                            this.tvUserNamePhone.setText(text1);
                            String text2 = area_address.getString("text2");
                            this.tvUserAddress.setText(text2);
                        }

                    }
                    //设置图标
                    String icon = area_address.getString("icon");
                    CommonUtil.bindImgWithColor(SkbApp.style.iconStr(icon), Style.gray2, ivAddress);
                    break;
                case "area_payment_oap":
                    llAreaPaymentOap.setVisibility(View.VISIBLE);
                    // The default amount is always written into the editable field, but into the
                    // fixed text only when "changeable" is false; that flag picks which of the two
                    // is visible, and INVISIBLE keeps the hidden one's space.
                    JSONObject object1 = jsonObject.getJSONObject("area_amount");
                    //标题
                    String areatitle1 = object1.getString("areatitle");
                    //金额部分
                    String amount_default = object1.getString("amount_default");
                    String amount_mini = object1.getString("amount_mini");
                    // An empty value leaves the previous minimum (initially 0); text that is not a
                    // number makes parseFloat throw NumberFormatException.
                    if (!TextUtils.isEmpty(amount_mini)) {
                        amount_min = Float.parseFloat(amount_mini);
                    }
                    String currency = object1.getString("currency");
                    boolean changeable = object1.getBooleanValue("changeable");
                    tvPaymentTitle.setText(areatitle1);
                    tvAmountUnit.setText(currency);
                    etAmountDefault.setText(amount_default);
                    if (changeable) { //true，为EditText可编辑金额，
                        etAmountDefault.setVisibility(View.VISIBLE);
                        tvAmountDefault.setVisibility(View.INVISIBLE);
                    } else {
                        tvAmountDefault.setText(amount_default);
                        etAmountDefault.setVisibility(View.INVISIBLE);
                        tvAmountDefault.setVisibility(View.VISIBLE);
                    }
                    //充值方式
                    JSONObject object2 = jsonObject.getJSONObject("area_paymentmethod");
                    String areatitle2 = object2.getString("areatitle");
                    String default1 = object2.getString("default");
                    paymentMethodDefault = default1;
                    // Each payment row is shown only when its key exists under "list"; a missing
                    // key hides that row.
                    JSONObject list = object2.getJSONObject("list");//alipay为支付宝，weixin为微信支付
                    JSONObject alipay = list.getJSONObject("alipay");
                    if (alipay != null) {
                        llAlipay.setVisibility(View.VISIBLE);
                        String icon1 = alipay.getString("icon");
                        String iconStr = SkbApp.style.iconStr(icon1);
                        String label = alipay.getString("label");
                        Glide.with(SkbApp.getmContext()).load(iconStr).into(ivAlipayLeft);
                        tvAlipay.setText(label);
                    } else {
                        llAlipay.setVisibility(View.GONE);
                    }

                    JSONObject weixin = list.getJSONObject("weixin");
                    if (weixin != null) {
                        llWx.setVisibility(View.VISIBLE);
                        String icon1 = weixin.getString("icon");
                        String iconStr = SkbApp.style.iconStr(icon1);
                        String label = weixin.getString("label");
                        Glide.with(SkbApp.getmContext()).load(iconStr).into(ivWxLeft);
                        tvWx.setText(label);
                    } else {
                        llWx.setVisibility(View.GONE);
                    }
                    tvPaymentTitle2.setText(areatitle2);

                    //默认选择支付方式,设置图标颜色
                    selectPayWay(paymentMethodDefault);

                    // The pay button's param object is stored as a JSON string and later passed
                    // unchanged to Pdu.cmd.run.
                    JSONObject button1 = jsonObject.getJSONObject("btn");
                    String label1 = button1.getString("label");
                    JSONObject cmd_click1 = button1.getJSONObject("cmd_click");
                    String cmdType1 = cmd_click1.getString("cmdType");
                    this.btn_pay_cmdType = cmdType1;
                    JSONObject param1 = cmd_click1.getJSONObject("param");
                    String param_string1 = param1.toJSONString();
                    this.btn_pay_param = param_string1;
                    this.btnPay.setText(label1);
                    break;
                // The buy area only sets up the buy button, in the same way as the pay button
                // above.
                case "area_buy":
                    llAreaBtn.setVisibility(View.VISIBLE);
                    JSONObject button = jsonObject.getJSONObject("btn");
                    String label = button.getString("label");
                    JSONObject cmd_click = button.getJSONObject("cmd_click");
                    String cmdType = cmd_click.getString("cmdType");
                    this.btn_buy_cmdType = cmdType;
                    JSONObject param = cmd_click.getJSONObject("param");
                    String param_string = param.toJSONString();
                    this.btn_buy_param = param_string;
                    this.btnBuy.setText(label);


                    break;
                case "area_explain":
                    llAreaExplain.setVisibility(View.VISIBLE);
                    String explainTitle = jsonObject.getString("title");
                    this.tvExplainTitle.setText(explainTitle);

                    // Lines are joined with newlines and no trailing newline: ["a","b","c"]
                    // becomes "a\nb\nc", and an empty array gives empty text.
                    JSONArray content = jsonObject.getJSONArray("content");//充值说明内容
                    StringBuilder builder = new StringBuilder();
                    for (int j = 0; j < content.size(); j++) {
                        String s = content.getString(j);
                        builder.append(s);
                        if (j < content.size() - 1) {
                            builder.append('\n');
                        }
                    }
                    this.tvExplainContent.setText(builder.toString());
                    break;
            }
        }
    }

    /**
     * Displays the address and copies it into addressData and into options.constructParam of
     * addressParam, so the next address command starts from this address and later orders send it.
     */
    private void bindAddressData(AddressBean addressBean) {
        addressParam = Pdu.dp.updateNode(addressParam, "options.constructParam.type", 2);//跳转添加(有)
        addressData = JSON.toJSONString(addressBean);
        tvUserNamePhone.setVisibility(View.VISIBLE);
        tvUserNamePhone.setText(addressBean.consignee + "  " + addressBean.phone);
        // Commas are dropped from the region text before the detail is appended: text "A,B," with
        // address "C" shows "ABC".
        tvUserAddress.setText((addressBean.text).replace(",", "") + addressBean.address);

        //parameter
        JSONObject parameter = JsonUtil.toJSONObject(addressParam);
        // The path options.constructParam must exist in addressParam; setAreasUIData creates it
        // through updateNode before this can run from there.
        JSONObject options = parameter.getJSONObject("options");
        JSONObject constructParam = options.getJSONObject("constructParam");
        constructParam.put("consignee", addressBean.consignee);
        constructParam.put("phone", addressBean.phone);
        constructParam.put("text", addressBean.text);
        constructParam.put("address", addressBean.address);

        addressParam = parameter.toJSONString();
    }

    /**
     * Stores the choice and recolors the two check icons, theme color for the chosen one and gray
     * for the other; used for the server default and for row clicks.
     */
    private void selectPayWay(String paymentMethodDefault) {
        this.paymentMethodDefault = paymentMethodDefault;
        switch (paymentMethodDefault) {
            case "alipay"://默认支持支付宝支付
                CommonUtil.bindImgWithColor(xuanzhong, Style.themeA1, ivAlipayRight);
                CommonUtil.bindImgWithColor(no_xuanzhong, Style.gray2, ivWxRight);
                break;
            case "weixin"://默认微信支持
                CommonUtil.bindImgWithColor(xuanzhong, Style.themeA1, ivWxRight);
                CommonUtil.bindImgWithColor(no_xuanzhong, Style.gray2, ivAlipayRight);
                break;
        }
    }


    /**
     * Builds the adapter's flat list: recharge beans, then one empty string as a separator item,
     * then member beans. With 2 recharge and 3 member entries it holds 6 items, with the separator
     * at index 2.
     */
    private List<Object> genTransactionAreaList(JSONArray recharge, JSONArray member) {
        List<Object> list = new ArrayList<>();
        //先添加充值
        UserTransactionAreaBean bean;
        for (int i = 0; i < recharge.size(); i++) {
            JSONObject object = recharge.getJSONObject(i);
            // Each entry is turned back into JSON text and parsed again into a
            // UserTransactionAreaBean.
            bean = (UserTransactionAreaBean) JsonUtil.toJSONObject(object.toJSONString(), UserTransactionAreaBean.class);
            list.add(bean);
        }
        //添加一个模拟空数据
        list.add("");
        //再添加购买的会员
        for (int i = 0; i < member.size(); i++) {
            JSONObject object = member.getJSONObject(i);
            bean = (UserTransactionAreaBean) JsonUtil.toJSONObject(object.toJSONString(), UserTransactionAreaBean.class);
            list.add(bean);
        }
        return list;
    }


    /**
     * Receives an address as JSON; if it parses to null, the address already shown is kept and
     * nothing else changes.
     */
    @Override
    public void reload(String param) {
        //修改后的通过param设置地址信息
        AddressBean addressBean = JsonUtil.toJSONObject(param, AddressBean.class);
        if (addressBean != null) {
            bindAddressData(addressBean);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_area_address://地址管理接口address(无或者有)
                // Runs the address command with the param built by setAreasUIData and
                // bindAddressData, so it carries the selection mode and any bound address.
                Pdu.cmd.run(this, this.addressCmdType, this.addressParam);
                break;
            case R.id.btn_buy://购买
                // While the address section is visible, both address lines must be non-empty; the
                // server's texts count as filled, so only empty texts block the purchase.
                if (llAreaAddress.getVisibility() == View.VISIBLE) {//有物理地址
                    String address = tvUserAddress.getText().toString();
                    String namePhone = tvUserNamePhone.getText().toString();
                    if (address.equals("") || namePhone.equals("")) {
                        Alert.open("请填写收货地址");
                        return;
                    }
                }
                // Cleared so that this new attempt may show its result dialog; payResultHandle
                // sets it again on the first outcome.
                isAlreadyShowPayResult = false;
                Pdu.cmd.run(this, this.btn_buy_cmdType, this.btn_buy_param);
                break;
            case R.id.btn_pay://支付方式
                if (llAreaAddress.getVisibility() == View.VISIBLE) {//有物理地址
                    String address = tvUserAddress.getText().toString();
                    String namePhone = tvUserNamePhone.getText().toString();
                    if (address.equals("") || namePhone.equals("")) {
                        Alert.open("请填写收货地址");
                        return;
                    }
                }
                // The edit field is read even when it is hidden, so a fixed amount is checked
                // through the default written into it during setup.
                String inputAmountStr = etAmountDefault.getText().toString().trim();
                if (TextUtils.isEmpty(inputAmountStr)) {
                    Alert.open("金额不能为空");
                    return;
                }
                try {
                    inputAmount = Float.parseFloat(inputAmountStr);
                } catch (NumberFormatException e) {
                    Alert.open("请输入正确的金额");
                    return;
                }
                // Only the "weixin" method needs the installed app check; the Alipay path goes
                // ahead without one.
                if (paymentMethodDefault.equals("weixin") && !CommonUtil.isWeChatAppInstalled(this)) {
                    Alert.open("请先安装微信");
                    return;
                }
                // The minimum is inclusive: with amount_mini "10", input "10" proceeds while "9.5"
                // shows the minimum alert.
                if (amount_min <= inputAmount) {
                    isAlreadyShowPayResult = false;
                    Pdu.cmd.run(this, this.btn_pay_cmdType, this.btn_pay_param);
                } else {
                    Alert.open("充值金额不能低于" + amount_min + "元");
                }
                break;
            case R.id.ll_alipay://切换到支付宝
                selectPayWay("alipay");
                break;
            case R.id.ll_wx://切换到微信
                selectPayWay("weixin");
                break;
            case R.id.ll_topbar_Left:
                //跳转页面
                Pdu.cmd.run(this, this.topbar_btn_left_cmdType, this.topbar_btn_left_param);
                break;
        }
    }

    //调用创建订单接口prepared_pay成功,拉起支付宝或者微信
    public void prepared_pay(Activity activity) {
        final UserTransactionActivity mActivity = (UserTransactionActivity) activity;

        JSONObject parameter = JsonUtil.toJSONObject(mActivity.parameter);
        String reason = parameter.getString("reason");
        switch (reason) {
            case "recharge"://充值
                parameter.put("amount", mActivity.inputAmount);
                parameter.put("paymentmethod", mActivity.paymentMethodDefault);
                break;
            case "transaction"://购买
                parameter.put("paymentmethod", mActivity.paymentMethodDefault);
                parameter.put("address_data", mActivity.addressData);
                break;
        }
        String paramJson = parameter.toJSONString();
        // Loading stays on until a result handler, a cancellation or an error finishes it.
        mActivity.loading.start();
        Api api = new Api(mActivity.unit.unitKey, "prepared_pay", paramJson, new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean isSuccess) {
                LogUtil.e("success_result=" + response);
                JSONObject payResult = JsonUtil.toJSONObject(response);
                if (payResult == null) {
                    mActivity.loading.finish();
                    return;
                }
                JSONObject rt = payResult.getJSONObject("rt");
                // Any returned "rt" shows its "d.msg" text first; the success flag then decides
                // which branch runs.
                if (rt != null) {
                    Alert.open(rt.getJSONObject("d").getString("msg"));
                    mActivity.loading.finish();
                }
                if (rt.getBooleanValue("s")) {
                    switch (mActivity.paymentMethodDefault) {
                        case "weixin"://微信
                            JSONObject d = rt.getJSONObject("d");
                            JSONObject create_data = d.getJSONObject("create_data");
                            // The order number is kept on the activity because checkPayResult
                            // sends it as "no".
                            mActivity.no = d.getString("no");//存储后台订单编号，用于微信回调的时候获取订单情况
                            //开始询问支付结果，创建定时器
                            mActivity.createIntervalTask();
                            // Every PayReq field, including the signature, is copied unchanged
                            // from the server's "create_data" object.
                            PayReq request = new PayReq();
                            request.appId = create_data.getString("appid");
                            request.partnerId = create_data.getString("partnerid");
                            request.prepayId = create_data.getString("prepayid");
                            request.nonceStr = create_data.getString("noncestr");
                            request.timeStamp = create_data.getString("timestamp");
                            request.packageValue = create_data.getString("package");
                            request.sign = create_data.getString("paysign");
                            Alert.open("正在调起支付，请稍后...");
                            mActivity.msgApi.sendReq(request);
                            break;
                        case "alipay"://支付宝
                            JSONObject d1 = rt.getJSONObject("d");
                            //后台返回的客户端签名封装好的支付宝参数串
                            final String orderInfo = d1.getString("create_data");
                            mActivity.no = d1.getString("no");
                            //开始询问支付结果，创建定时器
                            mActivity.createIntervalTask();
                            // payV2 blocks until the payment UI returns, so it runs on the io
                            // scheduler and its result is handled on the main thread.
                            Observable.create(new Observable.OnSubscribe<AlipayResult>() {
                                @Override
                                public void call(Subscriber<? super AlipayResult> subscriber) {
                                    PayTask alipay = new PayTask(mActivity);
                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                    subscriber.onNext(new AlipayResult(result));
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<AlipayResult>() {
                                        @Override
                                        public void call(AlipayResult result) {
                                            result.getResult();
                                            String resultStatus = result.getResultStatus();
                                            // Status "6001" shows the cancel alert, stops polling
                                            // and clears loading; any other status asks the
                                            // server, which decides success or failure.
                                            if (TextUtils.equals(resultStatus, "6001")) {
                                                Alert.open("用户取消");
                                                mActivity.subscriber.unsubscribe();
                                                mActivity.loading.finish();
                                            } else {
                                                //通过接口询问结果
                                                mActivity.checkPayResult();
                                            }
                                        }
                                    });
                            break;
                    }

                } else {
                    Alert.open("创建订单失败");
                    mActivity.loading.finish();
                }
            }

            @Override
            public void onError(String pdu_mes) {
                Alert.open(pdu_mes);
                mActivity.loading.finish();
            }
        }, activity);
        api.request();
    }

    //调用buy接口
    public void buy(Activity activity) {
        // Same cast rule as prepared_pay. Sends the template plus "address_data" to "buy", and the
        // flag "rt.s" goes straight to payResultHandle without polling.
        final UserTransactionActivity mActivity = (UserTransactionActivity) activity;
        JSONObject parameter = JsonUtil.toJSONObject(mActivity.parameter);
        parameter.put("address_data", mActivity.addressData);
        String paramJson = parameter.toJSONString();

        Api api = new Api(mActivity.unit.unitKey, "buy", paramJson, new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean isSuccess) {
                Log.e("TAG", "onResponse: " + result);
                JSONObject resultJson = JsonUtil.toJSONObject(result);
                if (resultJson == null) {
                    mActivity.loading.finish();
                    Alert.open("服务器忙");
                    return;
                }
                JSONObject rt = resultJson.getJSONObject("rt");
                if (rt.getBooleanValue("s")) {
                    //支付成功处理
                    mActivity.payResultHandle(true);
                } else {
                    //支付失败处理
                    mActivity.payResultHandle(false);
                }
            }


            @Override
            public void onError(String pdu_mes) {
                mActivity.loading.finish();
                Alert.open(pdu_mes);
            }
        }, activity);
        // Loading starts just before the request and is finished by payResultHandle or onError.
        mActivity.loading.start();
        api.request();
    }


    /**
     * 轮询定时器，查询支付结果
     */
    private Subscriber<Long> subscriber;
    /**
     * Server order number from prepared_pay; null until an order is created, and sent by
     * checkPayResult.
     */
    private String no;

    /**
     * Subscribes a new subscriber to the 5-second interval and stores it in the field; each tick
     * calls checkPayResult on the main thread.
     */
    private void createIntervalTask() {
        Observable<Long> interval = interval();
        subscriber = new Subscriber<Long>() {
            @Override
            public void onCompleted() {
                LogUtil.d("onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d("onError:" + e.getMessage());
            }

            @Override
            public void onNext(Long aLong) {
                LogUtil.d("interval:" + aLong);
                //开始轮询，
                checkPayResult();
            }
        };
        interval.subscribe(subscriber);


    }

    /**
     * Created and registered in initView; prepared_pay sends the WeChat PayReq through it.
     */
    private IWXAPI msgApi;
    PayBroadCastRecevier mPayBroadCastRecevier;

    /**
     * Code -2 stops polling, clears loading and shows a cancel alert; 0 and -1, which is also what
     * a missing extra reads as, start an immediate check; other codes are ignored.
     */
    class PayBroadCastRecevier extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int code = intent.getIntExtra("code", -1);
            switch (code) {
                case -2://微信取消支付
                    loading.finish();
                    if (subscriber != null && !subscriber.isUnsubscribed())
                        subscriber.unsubscribe();
                    Alert.open("取消支付");
                    break;
                case -1:
                case 0: //查询支付结果
                    checkPayResult();
                    break;
            }
        }
    }

    private void registorPayBroadCast() {
        // Keeps the receiver from being registered twice.
        if (mPayBroadCastRecevier != null) return;
        mPayBroadCastRecevier = new PayBroadCastRecevier();
        IntentFilter broadCastFilter = new IntentFilter("WXPayCallBack");
        registerReceiver(mPayBroadCastRecevier, broadCastFilter);
    }

    /**
     * 轮询接口
     */
    private void checkPayResult() {
        // Sends {"no": no} to "check_pay_result". Status 1 or 3 ends polling with success or
        // failure, 2 keeps polling, and rt.s false ends it as a failure.
        Map<String, Object> map = new HashMap<>();
        map.put("no", no);
        JSONObject jsonObject = new JSONObject(map);
        String json = jsonObject.toJSONString();
        Api api = new Api(unit.unitKey, "check_pay_result", json, new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean isSuccess) {
                LogUtil.d("success_result:" + result);
                JSONObject resultJson = JsonUtil.toJSONObject(result);
                // A response that does not parse stops polling, clears loading and shows a busy
                // alert without opening a result dialog.
                if (resultJson == null) {
                    if (subscriber != null && !subscriber.isUnsubscribed())
                        subscriber.unsubscribe();
                    loading.finish();
                    Alert.open("服务器忙");
                    return;
                }
                JSONObject rt = resultJson.getJSONObject("rt");
                if (rt.getBooleanValue("s")) {
                    JSONObject d = rt.getJSONObject("d");
                    int status = d.getIntValue("status");
                    //1支付成功，2正在支付，3支付失败
                    switch (status) {
                        case 1:
                            if (subscriber != null && !subscriber.isUnsubscribed())
                                subscriber.unsubscribe();
                            //支付成功处理
                            payResultHandle(true);
                            break;
                        case 3:
                            if (subscriber != null && !subscriber.isUnsubscribed())
                                subscriber.unsubscribe();
                            //支付失败处理
                            payResultHandle(false);
                            break;
                        case 2:
                            break;

                    }
                } else {
                    if (subscriber != null && !subscriber.isUnsubscribed())
                        subscriber.unsubscribe();
                    //支付失败处理
                    payResultHandle(false);
                }
            }


            @Override
            public void onError(String pdu_mes) {
                // An error only shows its message; polling keeps running, so the next tick tries
                // again.
                Alert.open(pdu_mes);
            }
        }, this);
        api.request();
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered and polling stopped here, so no broadcast or tick reaches a
        // destroyed activity.
        if (mPayBroadCastRecevier != null) {
            unregisterReceiver(mPayBroadCastRecevier);
        }
        if (subscriber != null && !subscriber.isUnsubscribed())
            subscriber.unsubscribe();
        super.onDestroy();
    }

    /**
     * 5s轮询查询支付结果
     */
    private Observable<Long> interval() {
        // The first tick comes after 5 seconds and then one every 5 seconds, counting 0, 1, 2…;
        // ticks are delivered on the main thread.
        return Observable.interval(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * True once a result dialog has been shown for the current attempt; cleared by the buy and pay
     * clicks.
     */
    private boolean isAlreadyShowPayResult = false;

    /**
     * Several paths can report an outcome: polling, the broadcast, the Alipay callback and buy.
     * Only the first call after a click opens a Confirm dialog; later calls return early.
     */
    private void payResultHandle(boolean isSuccess) {
        synchronized (this) {
            if (isAlreadyShowPayResult)
                return;
            isAlreadyShowPayResult = true;
            this.loading.finish();
            if (isSuccess) {
                //支付成功处理
                Confirm.open(this, success_title, "", success_btns);
            } else {
                //支付失败处理
                Confirm.open(this, failed_title, "", failed_btns);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Runs the topbar left command instead of calling super, so leaving the screen depends on
        // what that command does.
        Pdu.cmd.run(this, this.topbar_btn_left_cmdType, this.topbar_btn_left_param);
    }

}
