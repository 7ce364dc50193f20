/*
 * Renders one wallet record row. The constructor inflates the row layout and applies fixed colours
 * and text sizes once, and setData fills in the title, signed amount and time each time a record
 * is bound. Negative amounts are shown in red, and all others in green with a plus sign.
 */
package cn.net.normetor.welvinor.doctor.units.user_wallet.viewholder;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.units.user_wallet.model.UserWalletDetailRecordBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserWalletDetailRecordViewHolder extends BaseViewHolder<UserWalletDetailRecordBean> {

    private final TextView tv_title, tv_money, tv_time;

    public UserWalletDetailRecordViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_wallet_detail_record);

        // Only styled here, so it is not kept as a field.
        LinearLayout ll_container = $(R.id.ll_container);

        tv_title = $(R.id.tv_title);
        tv_money = $(R.id.tv_money);
        tv_time = $(R.id.tv_time);

        ll_container.setBackgroundColor(Style.white1);
        tv_title.setTextColor(Style.black1);
        tv_time.setTextColor(Style.gray2);

        tv_title.setTextSize(SkbApp.style.fontsize(30, false));
        tv_money.setTextSize(SkbApp.style.fontsize(30, false));
        // The time text uses size 24, against 30 for the title and amount.
        tv_time.setTextSize(SkbApp.style.fontsize(24, false));
    }

    @Override
    public void setData(UserWalletDetailRecordBean data) {

        tv_title.setText(data.description);

        // The amount arrives as a string, and a non-numeric value makes parseFloat throw
        // NumberFormatException.
        float money = Float.parseFloat(data.amount);

        // Rounded to two decimals: "-12.5" becomes "-12.50" in red, carrying its own minus sign,
        // and "8" becomes "+8.00" in green.
        String m = String.format("%.2f", money).toString();
        // Zero is not negative, so it shows as "+0.00" in green.
        if (money < 0) {
            tv_money.setText("" + m);
            tv_money.setTextColor(Style.red1);
        } else {
            tv_money.setText("+" + m);
            tv_money.setTextColor(Style.green1);
        }

        tv_time.setText(data.created);
    }
}
