/*
 * Binds a UserCenterBtnBean to a simpler menu row holding only a title and an optional bottom
 * underline. Fixed colors and sizes are set once in the constructor, and setData updates just
 * those two views.
 */
package cn.net.normetor.welvinor.doctor.units.user_center.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.units.user_center.model.UserCenterBtnBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserCenterBtnViewHolder2 extends BaseViewHolder<UserCenterBtnBean> {
    private final LinearLayout ll_container;
    private final TextView tv_title;
    private final View underline;

    public UserCenterBtnViewHolder2(ViewGroup parent) {
        super(parent, R.layout.item_user_center_btn2);
        ll_container = $(R.id.ll_container);
        tv_title = $(R.id.tv_title);
        underline = $(R.id.underline);
        // The row background, underline color and title style are applied once, because setData
        // changes only the text and the underline visibility.
        ll_container.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);
        tv_title.setTextColor(Style.gray1);
        tv_title.setTextSize(SkbApp.style.fontsize(32, false));
    }

    @Override
    public void setData(UserCenterBtnBean data) {
         /*
            是否显示最后一行下划线
         */
        if (data.isEnd) {
            // Visibility is set in both branches so a reused holder never keeps a stale underline.
            underline.setVisibility(View.VISIBLE);
        } else {
            underline.setVisibility(View.GONE);
        }
        /*
            模块名称
         */
        tv_title.setText(data.label);
    }
}
