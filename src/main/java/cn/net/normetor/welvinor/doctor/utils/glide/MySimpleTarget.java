/*
 * A Glide bitmap target that tints each loaded bitmap with one color and shows it in every
 * ImageView given to the constructor.
 */
package cn.net.normetor.welvinor.doctor.utils.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class MySimpleTarget extends SimpleTarget<Bitmap> {

    private int        color;
    /**
     * This is a varargs array, so one load can feed several views.
     */
    private ImageView[] imageView;

    public MySimpleTarget(int color, ImageView... image) {

        this.imageView = image;
        this.color = color;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
        Drawable nd = DrawableUtil.tintDrawable(drawable, color);
        for(int i=0; i < imageView.length; i++){
            imageView[i].setImageDrawable(nd);
        }
    }
}
