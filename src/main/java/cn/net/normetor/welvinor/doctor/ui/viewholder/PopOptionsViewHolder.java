/*
 * Binds one row of a pop-up options list, with a label and a tinted icon. The colors and text size
 * are fixed and applied once when the holder is built. setData sets the label text, resolves the
 * bean's icon to a URL and loads it through Glide as a bitmap, which is tinted with the theme
 * color before it is shown.
 */
package cn.net.normetor.welvinor.doctor.ui.viewholder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.model.PopOptionsBtnBean;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class PopOptionsViewHolder extends BaseViewHolder<PopOptionsBtnBean> {

    private TextView tvLabel;
    private ImageView ivIcon;

    public PopOptionsViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_pop_options);
        LinearLayout linearLayout = $(R.id.ll_container);
        ivIcon = $(R.id.iv_icon);
        tvLabel = $(R.id.tv_label);

        // These styles are the same for every row, so they are set here and not again on each
        // bind.
        linearLayout.setBackgroundColor(Style.white1);
        tvLabel.setTextColor(Style.gray1);
        tvLabel.setTextSize(SkbApp.style.fontsize(30, false));
    }

    @Override
    public void setData(PopOptionsBtnBean data) {
        super.setData(data);
        // iconStr turns the bean's icon name into the string that Glide loads below.
        String iconUrl = SkbApp.style.iconStr(data.icon);
        tvLabel.setText(data.text);
        Glide
                .with(SkbApp.getmContext())
                .load(iconUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable drawable1 = DrawableUtil.bitmap2drawable(resource);
                        drawable1 = DrawableUtil.tintDrawable(drawable1, Style.themeA1);
                        ivIcon.setImageDrawable(drawable1);
                    }
                });
    }

}
