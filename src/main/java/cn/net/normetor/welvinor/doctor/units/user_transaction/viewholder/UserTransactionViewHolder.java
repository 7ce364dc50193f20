/*
 * Binds one transaction row made of a label, an optional subtitle and an amount, all sized with
 * the scaled base size 28 once in the constructor. setData fills the texts and picks colours from
 * the bean's optional colour string, so a row whose amount is red also gets a red label.
 */
package cn.net.normetor.welvinor.doctor.units.user_transaction.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.units.user_transaction.model.UserTransactionAreaBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserTransactionViewHolder extends BaseViewHolder<UserTransactionAreaBean> {

    private final TextView tv_label;
    private final TextView tv_subtitle;
    private final TextView tv_amount;

    public UserTransactionViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_transaction);
        tv_label = $(R.id.tv_label);
        tv_subtitle = $(R.id.tv_subtitle);
        tv_amount = $(R.id.tv_amount);
        float fontsize = SkbApp.style.fontsize(28, false);
        tv_label.setTextSize(fontsize);
        tv_subtitle.setTextSize(fontsize);
        tv_amount.setTextSize(fontsize);
    }


    @Override
    public void setData(UserTransactionAreaBean data) {
        tv_label.setText(data.label);
        tv_amount.setText(data.amount);
        // A null subtitle hides the view with INVISIBLE, not GONE, so the row keeps the same
        // height and layout whether or not a subtitle is present.
        if (data.subtitle != null) {
            tv_subtitle.setVisibility(View.VISIBLE);
            tv_subtitle.setText(data.subtitle);
        } else {
            tv_subtitle.setVisibility(View.INVISIBLE);
        }
        if (data.color != null) {
            int i = Color.parseColor(Pdu.dp.str(data.color));
            tv_amount.setTextColor(i);
            // The parsed colour is compared as an int with Style.red1; only an exact match turns
            // the label red, and any other colour leaves it gray1.
            if (Style.red1 == i) {
                tv_label.setTextColor(Style.red1);
            } else {
                tv_label.setTextColor(Style.gray1);
            }
        } else {
            tv_amount.setTextColor(Style.black1);
            tv_label.setTextColor(Style.gray1);
        }
    }

}
