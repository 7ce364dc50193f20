/*
 * Shows the wallet page: a main balance, one or two secondary amounts, and recharge, code and
 * coupon entries. initView only styles the views; onConstructUnitData parses the unit JSON it is
 * given, fills every text and stores the command types and params that onClick and onBackPressed
 * later pass to Pdu.cmd.run. doBusiness starts construction and reload repeats it with LOCAL. The
 * detail and code pages receive their own JSON slices through Intent extras, and a matching result
 * from the code page starts construction again.
 */
package cn.net.normetor.welvinor.doctor.units.user_wallet.page;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.ui.adapter.RotateTransformation;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.widgets.StateButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class UserWalletActivity extends BaseActivity {


    /**
     * UI
     */
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_currency)
    TextView tvCurrency;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.tv_money2)
    TextView tvMoney2;
    @BindView(R.id.iv_arrow_r)
    ImageView ivArrowR;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.tv_label3)
    TextView tvLabel3;
    @BindView(R.id.tv_money3)
    TextView tvMoney3;
    @BindView(R.id.btn_balance)
    StateButton btnBalance;
    @BindView(R.id.btn_code)
    StateButton btnCode;
    @BindView(R.id.tv_coupon_label)
    TextView tvCouponLabel;
    @BindView(R.id.activity_user_wallet)
    LinearLayout activityMyWallet;

    /**
     * data
     */
    private String coupon_cmdType;  // area_coupon 我的代金券
    private String coupon_param;
    private String recharge_cmdType; // bt_recharge 充值按钮
    private String recharge_param;
    private String page_detail; // 明细信息
    private String codeJson; // 兑换码信息

    /**
     * Filled from topbar.btn_left.cmd_click; both the top-left button and the system back key run
     * this same command.
     */
    private String topbar_btn_left_cmdType; // 返回cmd
    private String topbar_btn_left_param;


    @Override
    public void initData(Bundle savedInstanceState) {

    }


    /**
     * Styles views only: sizes come from SkbApp.style.fontsize with the base sizes shown, colours
     * from Style, and all text arrives later in onConstructUnitData.
     */
    @Override
    public void initView(Bundle savedInstanceState, View contentView) {

        // Binding must come first, since every @BindView field is null until bind fills it from
        // contentView.
        ButterKnife.bind(this, contentView);

        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        barLayout.setBackgroundColor(Style.white1);

        topbarUnderline.setBackgroundColor(Style.gray4);

        activityMyWallet.setBackgroundColor(Style.white1);

        // The top-right slot shows text instead of an icon; a click on it opens the detail page in
        // onClick.
        ivTopbarRight.setVisibility(View.GONE);

        tvTopbarRight.setVisibility(View.VISIBLE);
        tvTopbarRight.setTextSize(SkbApp.style.fontsize(32, false));

        ColorStateList csl = DrawableUtil.createColorStateList(Style.themeA1, Style.gray3, Style.gray3);
        tvTopbarRight.setTextColor(csl);

        tvLabel.setTextColor(Style.gray2);
        tvLabel.setTextSize(SkbApp.style.fontsize(28, false));

        tvCurrency.setTextColor(Style.themeA1);
        tvCurrency.setTextSize(SkbApp.style.fontsize(28, false));

        tvMoney.setTextColor(Style.themeA1);
        tvMoney.setTextSize(SkbApp.style.fontsize(90, false));

        tvLabel2.setTextColor(Style.gray2);
        tvLabel2.setTextSize(SkbApp.style.fontsize(28, false));

        tvMoney2.setTextColor(Style.black1);
        tvMoney2.setTextSize(SkbApp.style.fontsize(28, false));

        tvLabel3.setTextColor(Style.gray2);
        tvLabel3.setTextSize(SkbApp.style.fontsize(28, false));

        tvMoney3.setTextColor(Style.black1);
        tvMoney3.setTextSize(SkbApp.style.fontsize(28, false));

        btnBalance.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnBalance.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);

        btnCode.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnCode.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);

        tvCouponLabel.setTextColor(Style.themeA1);
        tvCouponLabel.setTextSize(SkbApp.style.fontsize(28,false));
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    /**
     * Reads three page objects under data.pages: detail and code are kept as raw strings for the
     * sub-pages, while main drives this screen; isLocalData and msg are not read.
     */
    @Override
    public void onConstructUnitData(String json, boolean isLocalData, String msg) {

        JSONObject Json = JsonUtil.toJSONObject(json);
        page_detail = JsonUtil.getJsonData(Json, "data.pages.detail");

        String jsonMain = JsonUtil.getJsonData(Json, "data.pages.main");
        codeJson = JsonUtil.getJsonData(Json, "data.pages.code");

        JSONObject jsonMainObj = JsonUtil.toJSONObject(jsonMain);

        topbar_btn_left_cmdType = JsonUtil.getJsonData(jsonMainObj, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(jsonMainObj, "topbar.btn_left.cmd_click.param");


        String jsonTitle = JsonUtil.getJsonData(jsonMainObj, "topbar.title");
        tvTopbarTitle.setText(jsonTitle);

        String jsonBtnLeftIcon = JsonUtil.getJsonData(jsonMainObj, "topbar.btn_left.icon");
        // The resolved icon string is reused below as the source of the right arrow, so the back
        // icon and the arrow always come from the same image.
        jsonBtnLeftIcon = SkbApp.style.iconStr(jsonBtnLeftIcon);

        CommonUtil.bindImgWithColor(jsonBtnLeftIcon,Style.gray2,ivTopbarLeft);

        String jsonBtnRightText = JsonUtil.getJsonData(jsonMainObj, "topbar.btn_right.text");
        tvTopbarRight.setText(jsonBtnRightText);


        String jsonAreaCurrency = JsonUtil.getJsonData(jsonMainObj, "area1.currency");
        String jsonAreaLabel = JsonUtil.getJsonData(jsonMainObj, "area1.label");
        String jsonAreaMoney = JsonUtil.getJsonData(jsonMainObj, "area1.money");
        // Amounts go through Pdu.dp.str before being shown, here and for each area2 entry below,
        // while labels and currency are set unchanged.
        String s = Pdu.dp.str(jsonAreaMoney);
        tvLabel.setText(jsonAreaLabel);
        tvCurrency.setText(jsonAreaCurrency);
        tvMoney.setText(s);

        // area2 must be a JSON array with at least one entry: element 0 fills the second row
        // unconditionally, element 1 fills the third row only when present, and later entries are
        // ignored. For example, a one-entry array leaves the third row's texts unchanged, and a
        // two-entry array fills both rows.
        JSONArray array = JsonUtil.toJSONArray(JsonUtil.getJsonData(jsonMainObj, "area2"));

        JSONObject jsonObject = array.getJSONObject(0);
        String area2_currency = jsonObject.getString("currency");
        String area2_label = jsonObject.getString("label");
        String area2_money = jsonObject.getString("money");
        String area2_moneyStr = Pdu.dp.str(area2_money);
        tvLabel2.setText(area2_label);
        // Currency and amount are joined with no separator, so currency "X" and amount "12.50"
        // show as "X12.50".
        tvMoney2.setText(area2_currency + area2_moneyStr);

        if (array.size() > 1) {
            JSONObject jsonObject1 = array.getJSONObject(1);
            String area3_currency = jsonObject1.getString("currency");
            String area3_label = jsonObject1.getString("label");
            String area3_money = jsonObject1.getString("money");
            String area3_moneyStr = Pdu.dp.str(area3_money);
            tvLabel3.setText(area3_label);
            tvMoney3.setText(area3_currency+area3_moneyStr);
        }


        // btnlist holds three entries: coupon and recharge supply a command and a label, while
        // code supplies only a label because its click opens UserWalletCodeActivity directly.
        JSONObject jsonObjBtnlist = JsonUtil.toJSONObject(JsonUtil.getJsonData(jsonMainObj, "btnlist"));
        coupon_cmdType = JsonUtil.getJsonData(jsonObjBtnlist, "coupon.cmd_click.cmdType"); // 我的代金券
        coupon_param = JsonUtil.getJsonData(jsonObjBtnlist, "coupon.cmd_click.param"); // 我的代金券

        recharge_cmdType = JsonUtil.getJsonData(jsonObjBtnlist, "recharge.cmd_click.cmdType"); // 充值
        recharge_param = JsonUtil.getJsonData(jsonObjBtnlist, "recharge.cmd_click.param"); // 充值

        String jsonBtnlistRechargeLabel = JsonUtil.getJsonData(jsonObjBtnlist, "recharge.label");
        btnBalance.setText(jsonBtnlistRechargeLabel);
        String jsonBtnlistCoodeLabel = JsonUtil.getJsonData(jsonObjBtnlist, "code.label");
        btnCode.setText(jsonBtnlistCoodeLabel);
        String jsonBtnlistCouponLabel = JsonUtil.getJsonData(jsonObjBtnlist, "coupon.label");
        tvCouponLabel.setText(jsonBtnlistCouponLabel);

        // the back icon rotated by 180 degrees serves as the right arrow
        Glide.with(SkbApp.getmContext()).load(jsonBtnLeftIcon).asBitmap().transform(new RotateTransformation(this, 180f)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Glide delivers the bitmap in a callback after loading, so ivArrowR stays empty
                // until then; the rotated image is tinted themeA1 to match the coupon label.
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                Drawable drawable1 = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                ivArrowR.setImageDrawable(drawable1);
            }
        });


    }

    /**
     * Ignores the json argument and rebuilds from LOCAL data through constructUnitData.
     */
    @Override
    public void reload(String json) {
        constructUnitData(LOCAL);
    }


    /**
     * Topbar left, recharge and coupon run the commands stored by onConstructUnitData, while the
     * right topbar text and the code button open local activities, each handed the unit and the
     * JSON slice saved for it.
     */
    @OnClick({ R.id.ll_topbar_Left,  R.id.ll_topbar_right, R.id.ll_area_coupon,  R.id.btn_balance,R.id.btn_code })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.ll_topbar_right:
                Intent intent = new Intent(this, UserWalletDetailActivity.class);
                intent.putExtra("unit", unit);
                intent.putExtra("page_detail", page_detail);
                startActivity(intent);
                break;
            case R.id.btn_balance:
                Pdu.cmd.run(this, recharge_cmdType, recharge_param);
                break;
            case R.id.ll_area_coupon:
                Pdu.cmd.run(this, coupon_cmdType, coupon_param);
                break;
            case R.id.btn_code:
                Intent intent3 = new Intent(this, UserWalletCodeActivity.class);
                intent3.putExtra("unit", unit);
                intent3.putExtra("json", codeJson);
                // Request code 16 must match the check in onActivityResult for the page to rebuild
                // afterwards.
                startActivityForResult(intent3,16);
                break;
            default:
                break;
        }
    }

    /**
     * Back runs the same command as the top-left button and skips super, so the activity is not
     * finished here unless that command does so.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 16 with result 17 starts construction again; any other result, including a
        // cancel, leaves the shown data as it is.
        if(requestCode ==16 && resultCode == 17){
           constructUnitData();
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_wallet;
    }
}
