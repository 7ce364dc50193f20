package cn.net.normetor.welvinor.doctor.widgets.banner.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.net.normetor.welvinor.doctor.widgets.banner.HintView;

/**
 * 一排圆点指示器，当前位置用 makeFocusDrawable，其余用 makeNormalDrawable
 */
public abstract class ShapeHintView extends LinearLayout implements HintView {

    private ImageView[] dots = new ImageView[0];
    private int current;
    private Drawable focus, normal;

    public ShapeHintView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }

    public abstract Drawable makeFocusDrawable();

    public abstract Drawable makeNormalDrawable();

    @Override
    public void initView(int size, int currentPosition) {
        removeAllViews();
        focus = makeFocusDrawable();
        normal = makeNormalDrawable();
        dots = new ImageView[size];
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < size; i++) {
            dots[i] = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            dots[i].setImageDrawable(normal);
            addView(dots[i], lp);
        }
        current = 0;
        setCurrent(currentPosition);
    }

    @Override
    public void setCurrent(int position) {
        if (position < 0 || position >= dots.length) return;
        dots[current].setImageDrawable(normal);
        dots[position].setImageDrawable(focus);
        current = position;
    }
}
