/*
 * Binds a UserCenterBtnBean to a settings or profile row with an optional tinted icon, a title,
 * and a trailing control chosen by data.type: an arrow with a subtitle, a circular avatar, or a
 * dark-mode switch. setData first sets the underline and icon state, then resets every trailing
 * control to hidden or empty, then a switch on type re-enables only what that row needs. The
 * "pattern" row reads the "isDark" flag from the "config" SharedPreferences and calls
 * ScreenUtils.setDarkMode when the switch is toggled. This requires the holder's context to be an
 * Activity.
 */
package cn.net.normetor.welvinor.doctor.units.user_center.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.model.SubjectBean;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.ui.adapter.GlideCircleTransform;
import cn.net.normetor.welvinor.doctor.units.user_center.model.UserCenterBtnBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;
import cn.net.normetor.welvinor.doctor.utils.ScreenUtils;
import cn.net.normetor.welvinor.doctor.widgets.switchbutton.SwitchButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserCenterSettingAndInfoViewHolder extends BaseViewHolder<UserCenterBtnBean> {

    private final LinearLayout ll_container;
    private final ImageView iv_order_icon, iv_arrow_r, iv_sub_icon;
    private final TextView tv_title, tv_subtitle;
    private final View underline, underline2;
    private final SwitchButton switch_btn;

    public UserCenterSettingAndInfoViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_user_center_info_btn);

        ll_container = $(R.id.ll_container);
        iv_order_icon = $(R.id.iv_order_icon);
        tv_title = $(R.id.tv_title);
        tv_subtitle = $(R.id.tv_subtitle);
        iv_arrow_r = $(R.id.iv_arrow_r);
        iv_sub_icon = $(R.id.iv_sub_icon);
        underline = $(R.id.underline);
        underline2 = $(R.id.underline2);
        switch_btn = $(R.id.switch_btn);
        ll_container.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);
        underline2.setBackgroundColor(Style.gray4);
        tv_title.setTextColor(Style.gray1);
        tv_title.setTextSize(SkbApp.style.fontsize(32, false));
        tv_subtitle.setTextColor(Style.gray2);
        tv_subtitle.setTextSize(SkbApp.style.fontsize(28, false));
    }

    @Override
    public void setData(UserCenterBtnBean data) {
        // Exactly one of the two underlines is shown: underline for the last row and underline2
        // for every other row.
        if (data.isEnd) {
            underline.setVisibility(View.VISIBLE);
            underline2.setVisibility(View.GONE);
        } else {
            underline.setVisibility(View.GONE);
            underline2.setVisibility(View.VISIBLE);
        }
        if (data.icon == null) {
            iv_order_icon.setVisibility(View.GONE);
        } else {
            iv_order_icon.setVisibility(View.VISIBLE);
            String icon = data.icon;
            String url = SkbApp.style.iconStr(icon);
            // Loaded as a Bitmap so it can be tinted gray1 before it is set. The callback arrives
            // asynchronously.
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
        tv_title.setText(data.label);
        // This reset runs before the type switch because holders are recycled. The listener is
        // cleared first, so a later setChecked on a reused holder cannot fire the old listener and
        // change dark mode. Rows whose type matches no case are left with every trailing control
        // hidden and an empty subtitle.
        switch_btn.setOnCheckedChangeListener(null);
        switch_btn.setVisibility(View.GONE);
        iv_sub_icon.setVisibility(View.GONE);
        iv_arrow_r.setVisibility(View.GONE);
        tv_subtitle.setText("");
        // A switch on a String throws NullPointerException when data.type is null, so each item
        // needs a type.
        switch (data.type) {
            case "normal":
                iv_arrow_r.setVisibility(View.VISIBLE);
                String value = Pdu.dp.str(data.subtext);
                tv_subtitle.setText(value);
                break;
            case "portrait":
                iv_arrow_r.setVisibility(View.VISIBLE);
                iv_sub_icon.setVisibility(View.VISIBLE);
                String IconUrl = Pdu.dp.str(data.subtext);
                // Memory and disk caching are both bypassed, so every bind fetches the avatar
                // again and a changed image at the same URL is shown. GlideCircleTransform crops
                // it to a circle.
                Glide.with(SkbApp.getmContext())
                        .load(IconUrl)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(new GlideCircleTransform(iv_sub_icon.getContext()))
                        .into(iv_sub_icon);
                break;
            case "subject":
                iv_arrow_r.setVisibility(View.VISIBLE);
                tv_subtitle.setVisibility(View.VISIBLE);
                // Like the other view holder, this case ignores subtext and shows the current
                // subject's name, leaving the cleared empty subtitle if there is no subject.
                SubjectBean subject = CommonUtil.getSubject();
                if (subject != null) {
                    tv_subtitle.setText(subject.name);
                }
                break;
            case "nickname":
                iv_arrow_r.setVisibility(View.VISIBLE);
                tv_subtitle.setVisibility(View.VISIBLE);
                String nickname = Pdu.dp.str(data.subtext);
                tv_subtitle.setText(nickname);
                break;
            case "mobile":
                iv_arrow_r.setVisibility(View.VISIBLE);
                tv_subtitle.setVisibility(View.VISIBLE);
                String mobile = Pdu.dp.str(data.subtext);
                tv_subtitle.setText(mobile);
                break;
            // Only the arrow is shown, with no subtitle value.
            case "password":
                iv_arrow_r.setVisibility(View.VISIBLE);
                break;
            case "pattern":
                switch_btn.setTintColor(Style.themeA1);
                // The checked state comes from the "isDark" key in the private "config"
                // preferences and defaults to false when the key is missing.
                SharedPreferences preferences = getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
                boolean isDark = preferences.getBoolean("isDark", false);
                switch_btn.setChecked(isDark);
                switch_btn.setVisibility(View.VISIBLE);
                // The listener is attached only after setChecked, so setting the stored state does
                // not trigger setDarkMode. The cast in the listener fails if the holder's context
                // is not an Activity.
                switch_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                        ScreenUtils.setDarkMode((Activity) UserCenterSettingAndInfoViewHolder.this.getContext(), isCheck);
                    }
                });
                break;
            // A logout row shows only its icon and title, because the reset above has already
            // hidden every trailing control.
            case "logout":

                break;
        }
    }
}
