package cn.net.normetor.welvinor.doctor.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 仪表盘：270° 的底色圆弧，其上按进度(0-100)画出进度圆弧，中间为百分比文字
 */
public class DashboardView extends View {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int dashColor = 0xFFE0E0E0;
    private int dashProColor = 0xFF2196F3;
    private int progress;

    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(48);
        setDashProgress(0);
    }

    public void setDashTitleSize(int px) {
        textPaint.setTextSize(px);
        invalidate();
    }

    public void setDashTitleColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setDashProColor(int color) {
        dashProColor = color;
        invalidate();
    }

    public void setDashColor(int color) {
        dashColor = color;
        invalidate();
    }

    /** 进度百分比，0-100 */
    public void setDashProgress(int percent) {
        progress = Math.max(0, Math.min(100, percent));
        setContentDescription(progress + "%");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        float r = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(dashColor);
        canvas.drawArc(oval, 135, 270, false, arcPaint);
        arcPaint.setColor(dashProColor);
        canvas.drawArc(oval, 135, 270 * progress / 100f, false, arcPaint);
        canvas.drawText(progress + "%", cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
