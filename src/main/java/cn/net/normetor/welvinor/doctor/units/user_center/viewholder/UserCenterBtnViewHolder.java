/*
 * Binds a UserCenterBtnBean to a user-center menu row with a title, an optional tinted icon, an
 * optional trailing extra-info area and an optional bottom underline. The constructor finds the
 * views and applies fixed colors and font sizes. setData then switches visibility per item, since
 * holders are reused for different items. The extra-info area shows either an image loaded from
 * subtext ("portrait"), the current subject's name ("subject"), or subtext as plain text (any
 * other type). Icon and portrait images are fetched asynchronously through Glide using the
 * application context.
 */
package cn.net.normetor.welvinor.doctor.units.user_center.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.model.SubjectBean;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.units.user_center.model.UserCenterBtnBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserCenterBtnViewHolder extends BaseViewHolder<UserCenterBtnBean> {

    private final LinearLayout ll_container;
    private final ImageView iv_order_icon, iv_arrow_r, iv_sub_icon;
    private final TextView tv_title, tv_subtitle;
    private final FrameLayout fl_sub_container;
    private final View underline;

    public UserCenterBtnViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_user_center_btn);

        ll_container = $(R.id.ll_container);
        iv_order_icon = $(R.id.iv_order_icon);
        tv_title = $(R.id.tv_title);
        tv_subtitle = $(R.id.tv_subtitle);
        iv_arrow_r = $(R.id.iv_arrow_r);
        fl_sub_container = $(R.id.fl_sub_container);
        iv_sub_icon = $(R.id.iv_sub_icon);
        underline = $(R.id.underline);

        ll_container.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);
        tv_title.setTextColor(Style.gray1);
        tv_title.setTextSize(SkbApp.style.fontsize(32, false));
        tv_subtitle.setTextColor(Style.gray2);
        tv_subtitle.setTextSize(SkbApp.style.fontsize(28, false));
    }

    /**
     * Each branch sets visibility both ways, so a recycled holder does not keep the previous row's
     * state.
     */
    @Override
    public void setData(UserCenterBtnBean data) {
         /*
            是否显示最后一行下划线
         */
        if (data.isEnd) {
            underline.setVisibility(View.VISIBLE);
        } else {
            underline.setVisibility(View.GONE);
        }
        /*
            图标
         */

        if (data.icon == null) {
            iv_order_icon.setVisibility(View.GONE);
        } else {
            iv_order_icon.setVisibility(View.VISIBLE);
            String icon = data.icon;
            String url = SkbApp.style.iconStr(icon);
            // The icon is loaded as a Bitmap into a SimpleTarget rather than straight into the
            // view, so it can be converted to a Drawable and tinted gray1 before display. The
            // callback runs later, after setData has already returned.
            Glide.with(SkbApp.getmContext())
                    .load(url)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Drawable drawable1 = DrawableUtil.bitmap2drawable(resource);
                            drawable1 = DrawableUtil.tintDrawable(drawable1, Style.gray1);
                            iv_order_icon.setImageDrawable(drawable1);
                        }
                    });

        }
      /*
            模块名称
         */
        tv_title.setText(data.label);

        /*
            额外信息
         */
        if (data.subtext == null) {
            // INVISIBLE rather than GONE keeps the container's layout space. Returning here skips
            // all type handling, so a null subtext shows no extra info even for "subject" rows.
            fl_sub_container.setVisibility(View.INVISIBLE);
            return;
        }
        fl_sub_container.setVisibility(View.VISIBLE);

        // The result of Pdu.dp.str is used as an image URL for "portrait" rows and as subtitle
        // text for plain rows.
        String subtext = Pdu.dp.str(data.subtext);
        // The type picks which child of the container is shown. For example, "portrait" shows
        // iv_sub_icon and hides tv_subtitle, while "subject" or any other type does the reverse.
        if ("portrait".equals(data.type)) {
            iv_sub_icon.setVisibility(View.VISIBLE);
            tv_subtitle.setVisibility(View.GONE);
            Glide.with(SkbApp.getmContext())
                    .load(subtext)
                    .into(iv_sub_icon);
        } else {
            iv_sub_icon.setVisibility(View.GONE);
            tv_subtitle.setVisibility(View.VISIBLE);
            if ("subject".equals(data.type)) {
                // Subject rows ignore the subtext value and show the name from
                // CommonUtil.getSubject(). If that returns null, tv_subtitle keeps whatever text
                // it already had.
                SubjectBean subject = CommonUtil.getSubject();
                if (subject != null) {
                    tv_subtitle.setText(subject.name);
                }
            } else {
                tv_subtitle.setText(subtext);
            }
        }
    }
}
