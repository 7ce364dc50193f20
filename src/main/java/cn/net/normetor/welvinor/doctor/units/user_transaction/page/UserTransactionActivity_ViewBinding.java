package cn.net.normetor.welvinor.doctor.units.user_transaction.page;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.widgets.StateButton;
import cn.net.normetor.welvinor.doctor.widgets.edittext.MaterialEditText;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class UserTransactionActivity_ViewBinding implements Unbinder {
  private UserTransactionActivity target;

  public UserTransactionActivity_ViewBinding(final UserTransactionActivity target, View source) {
    this.target = target;

    View view;
    View.OnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_Left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    view.setOnClickListener(click);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.rl_bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.division, "field 'topbarUnderline'");
    target.activityUserTranscation = Utils.findRequiredViewAsType(source, R.id.ll_activity_user_transcation, "field 'activityUserTranscation'", LinearLayout.class);
    target.llAreaTransaction = Utils.findRequiredViewAsType(source, R.id.ll_area_transaction, "field 'llAreaTransaction'", LinearLayout.class);
    target.tvTransactionTitle = Utils.findRequiredViewAsType(source, R.id.tv_transaction_title, "field 'tvTransactionTitle'", TextView.class);
    target.ervTransaction = Utils.findRequiredViewAsType(source, R.id.erv_transaction, "field 'ervTransaction'", EasyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_area_address, "field 'llAreaAddress' and method 'onClick'");
    target.llAreaAddress = Utils.castView(view, R.id.ll_area_address, "field 'llAreaAddress'", LinearLayout.class);
    view.setOnClickListener(click);
    target.tvAreatitle = Utils.findRequiredViewAsType(source, R.id.tv_areatitle, "field 'tvAreatitle'", TextView.class);
    target.ivAddressBack = Utils.findRequiredViewAsType(source, R.id.iv_address_back, "field 'ivAddressBack'", ImageView.class);
    target.ivAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'ivAddress'", ImageView.class);
    target.tvUserNamePhone = Utils.findRequiredViewAsType(source, R.id.tv_user_name_phone, "field 'tvUserNamePhone'", TextView.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
    target.llAreaPaymentOap = Utils.findRequiredViewAsType(source, R.id.ll_area_payment_oap, "field 'llAreaPaymentOap'", LinearLayout.class);
    target.tvPaymentTitle = Utils.findRequiredViewAsType(source, R.id.tv_payment_title, "field 'tvPaymentTitle'", TextView.class);
    target.tvPaymentTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_payment_title2, "field 'tvPaymentTitle2'", TextView.class);
    target.tvAmountUnit = Utils.findRequiredViewAsType(source, R.id.tv_amount_unit, "field 'tvAmountUnit'", TextView.class);
    target.etAmountDefault = Utils.findRequiredViewAsType(source, R.id.et_amount_default, "field 'etAmountDefault'", MaterialEditText.class);
    target.tvAmountDefault = Utils.findRequiredViewAsType(source, R.id.tv_amount_default, "field 'tvAmountDefault'", TextView.class);
    target.ivAlipayLeft = Utils.findRequiredViewAsType(source, R.id.iv_alipay_left, "field 'ivAlipayLeft'", ImageView.class);
    target.ivAlipayRight = Utils.findRequiredViewAsType(source, R.id.iv_alipay_right, "field 'ivAlipayRight'", ImageView.class);
    target.tvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
    target.ivWxLeft = Utils.findRequiredViewAsType(source, R.id.iv_wx_left, "field 'ivWxLeft'", ImageView.class);
    target.ivWxRight = Utils.findRequiredViewAsType(source, R.id.iv_wx_right, "field 'ivWxRight'", ImageView.class);
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_alipay, "field 'llAlipay' and method 'onClick'");
    target.llAlipay = Utils.castView(view, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.ll_wx, "field 'llWx' and method 'onClick'");
    target.llWx = Utils.castView(view, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
    view.setOnClickListener(click);
    target.llAreaExplain = Utils.findRequiredViewAsType(source, R.id.ll_area_explain, "field 'llAreaExplain'", LinearLayout.class);
    target.tvExplainTitle = Utils.findRequiredViewAsType(source, R.id.tv_explain_title, "field 'tvExplainTitle'", TextView.class);
    target.tvExplainContent = Utils.findRequiredViewAsType(source, R.id.tv_explain_content, "field 'tvExplainContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onClick'");
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", StateButton.class);
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", StateButton.class);
    view.setOnClickListener(click);
    target.llAreaBtn = Utils.findRequiredViewAsType(source, R.id.ll_area_btn, "field 'llAreaBtn'", LinearLayout.class);
    target.underline2 = Utils.findRequiredView(source, R.id.div_underline2, "field 'underline2'");
    target.underline3 = Utils.findRequiredView(source, R.id.div_underline3, "field 'underline3'");
    target.underline4 = Utils.findRequiredView(source, R.id.div_underline4, "field 'underline4'");
    target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
    target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.underline = Utils.findRequiredView(source, R.id.division2, "field 'underline'");
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
