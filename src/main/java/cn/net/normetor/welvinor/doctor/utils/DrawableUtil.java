package cn.net.normetor.welvinor.doctor.utils;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.graphics.drawable.DrawableCompat;

import cn.net.normetor.welvinor.doctor.SkbApp;

public class DrawableUtil {

    public static Drawable tintDrawable(Drawable drawable, int color) {
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    public static Drawable bitmap2drawable(Bitmap bitmap) {
        return new BitmapDrawable(SkbApp.getmContext().getResources(), bitmap);
    }

    /** 按下与普通状态的背景 */
    public static Drawable newSelector(Drawable normal, Drawable pressed) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        selector.addState(new int[]{}, normal);
        return selector;
    }

    /** 圆点 */
    public static Drawable genRoundDrawable(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        drawable.setSize(radius * 2, radius * 2);
        return drawable;
    }

    /** 带边框的圆 */
    public static Drawable genRoundDrawable(int size, int fillColor, int strokeColor, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setSize(size, size);
        return drawable;
    }

    /** 圆角矩形 */
    public static Drawable generateDrawable(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static ColorStateList createColorStateListSelected(int normal, int selected) {
        return new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selected, normal});
    }

    public static ColorStateList createColorStateListChecked(int normal, int checked) {
        return new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}}, new int[]{checked, normal});
    }

    public static ColorStateList createColorStateList(int normal, int pressed, int unable) {
        return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {-android.R.attr.state_enabled}, {}},
                new int[]{pressed, unable, normal});
    }
}
