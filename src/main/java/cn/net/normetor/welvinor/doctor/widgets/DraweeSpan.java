package cn.net.normetor.welvinor.doctor.widgets;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 文字中的网络图片：占 setLayout 给定的大小，图片下载前显示占位色，下载后重绘所在的 TextView
 */
public class DraweeSpan extends ReplacementSpan {

    private final String imageUrl;
    private final boolean alwaysRequestLoad;
    private final int width;
    private final int height;
    private final int marginLeft, marginTop, marginRight;
    private Drawable drawable = new ColorDrawable(Color.parseColor("#EEEEEE"));
    private boolean requested;

    private DraweeSpan(Builder builder) {
        imageUrl = builder.imageUrl;
        alwaysRequestLoad = builder.alwaysRequestLoad;
        width = builder.width;
        height = builder.height;
        marginLeft = builder.marginLeft;
        marginTop = builder.marginTop;
        marginRight = builder.marginRight;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** 开始下载图片，下载后重绘 textView */
    void attach(final TextView textView) {
        if (requested && !alwaysRequestLoad) return;
        requested = true;
        Glide.with(textView.getContext()).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                drawable = new BitmapDrawable(textView.getResources(), resource);
                textView.setText(textView.getText());
            }
        });
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            fm.ascent = -height - marginTop;
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }
        return marginLeft + width + marginRight;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        canvas.save();
        canvas.translate(x + marginLeft, bottom - height);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        canvas.restore();
    }

    public static class Builder {
        private final String imageUrl;
        private final boolean alwaysRequestLoad;
        private int width = 100, height = 100;
        private int marginLeft, marginTop, marginRight;

        public Builder(String imageUrl, boolean alwaysRequestLoad) {
            this.imageUrl = imageUrl;
            this.alwaysRequestLoad = alwaysRequestLoad;
        }

        public Builder setLayout(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setMargin(int left, int top, int right) {
            marginLeft = left;
            marginTop = top;
            marginRight = right;
            return this;
        }

        public DraweeSpan build() {
            return new DraweeSpan(this);
        }
    }
}
