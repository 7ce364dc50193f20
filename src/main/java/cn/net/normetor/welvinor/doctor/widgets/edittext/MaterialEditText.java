package cn.net.normetor.welvinor.doctor.widgets.edittext;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 下划线输入框：未聚焦时为下划线颜色，聚焦时为主色
 */
public class MaterialEditText extends AppCompatEditText {

    private int primaryColor;
    private int underlineColor;

    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPrimaryColor(int color) {
        primaryColor = color;
        tint();
    }

    public void setUnderlineColor(int color) {
        underlineColor = color;
        tint();
    }

    private void tint() {
        ViewCompat.setBackgroundTintList(this, new ColorStateList(
                new int[][]{{android.R.attr.state_focused}, {}}, new int[]{primaryColor, underlineColor}));
    }
}
