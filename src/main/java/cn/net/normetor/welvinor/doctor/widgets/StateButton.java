package cn.net.normetor.welvinor.doctor.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;

/**
 * 按状态（普通、按下、不可用）着色的按钮
 */
public class StateButton extends AppCompatButton {

    private final GradientDrawable normal = new GradientDrawable();
    private final GradientDrawable pressed = new GradientDrawable();
    private final GradientDrawable unable = new GradientDrawable();

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, pressed);
        background.addState(new int[]{-android.R.attr.state_enabled}, unable);
        background.addState(new int[]{}, normal);
        setBackground(background);
    }

    public void setStateTextColor(int normalColor, int pressedColor, int unableColor) {
        setTextColor(DrawableUtil.createColorStateList(normalColor, pressedColor, unableColor));
    }

    public void setStateBackgroundColor(int normalColor, int pressedColor, int unableColor) {
        normal.setColor(normalColor);
        pressed.setColor(pressedColor);
        unable.setColor(unableColor);
    }

    public void setStateStrokeColor(int normalColor, int pressedColor, int unableColor) {
        int width = Math.max(1, (int) getResources().getDisplayMetrics().density);
        normal.setStroke(width, normalColor);
        pressed.setStroke(width, pressedColor);
        unable.setStroke(width, unableColor);
    }
}
