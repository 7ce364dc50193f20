/*
 * Binds one shopping-guide option row. The title is the currency prefix followed by the amount,
 * and the subtitle is the option's name. The marker icon is resolved once in the constructor and
 * shown tinted only on the default option.
 */
package cn.net.normetor.welvinor.doctor.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.model.ShoppingGuideCaseBean;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserQuestionSetSGHolder extends BaseViewHolder<ShoppingGuideCaseBean> {
    private final TextView tv_title, tv_subtitle;
    private final ImageView iv_icon;
    private final String area_case_icon, area_case_currency;

    public UserQuestionSetSGHolder(ViewGroup parent, String area_case_icon, String area_case_currency) {
        super(parent, R.layout.item_user_quesiont_set_sg);
        // The icon string is resolved once here, so every bind reuses it instead of looking it up
        // again.
        this.area_case_icon = SkbApp.style.iconStr(area_case_icon);
        this.area_case_currency = area_case_currency;

        tv_title = $(R.id.tv_title);
        tv_subtitle = $(R.id.tv_subtitle);
        iv_icon = $(R.id.iv_icon);

        tv_title.setTextColor(Style.gray1);
        tv_subtitle.setTextColor(Style.gray1);
    }

    @Override
    public void setData(ShoppingGuideCaseBean data) {
        super.setData(data);
        // The prefix comes from the caller, e.g. a prefix of "¥" and an amount of 30 give "¥30".
        tv_title.setText(area_case_currency + data.amount);
        tv_subtitle.setText(data.name);
        // The default option gets the icon tinted with themeA1; other options hide it as
        // INVISIBLE, so the text keeps the same position in every row.
        if (data.defaultX) {
            iv_icon.setVisibility(View.VISIBLE);
            CommonUtil.bindImgWithColor(area_case_icon, Style.themeA1, iv_icon);
        } else {
            iv_icon.setVisibility(View.INVISIBLE);
        }

    }
}
