package cn.net.normetor.welvinor.doctor.widgets.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 分段滑动条：拖动或点按落到最近的分段上，松手后回报进度
 */
public class BubbleSeekBar extends View {

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);
    }

    private float min;
    private float max = 100;
    private int sectionCount = 10;
    private int trackColor = Color.LTGRAY;
    private int secondTrackColor = Color.BLUE;
    private float progress;
    private OnProgressChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 8 * context.getResources().getDisplayMetrics().density;
    }

    public BubbleConfigBuilder getConfigBuilder() {
        return new BubbleConfigBuilder(this);
    }

    void config(BubbleConfigBuilder builder) {
        min = builder.min;
        max = builder.max;
        sectionCount = Math.max(1, builder.sectionCount);
        trackColor = builder.trackColor;
        secondTrackColor = builder.secondTrackColor;
        progress = Math.max(min, Math.min(max, progress));
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(min, Math.min(max, progress));
        invalidate();
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackWidth() {
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (thumbRadius * 3) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float ratio = Math.max(0, Math.min(1, (event.getX() - trackLeft()) / trackWidth()));
        float step = (max - min) / sectionCount;
        progress = min + Math.round(ratio * sectionCount) * step;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onProgressChanged(this, getProgress(), progress);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.getProgressOnActionUp(this, getProgress(), progress);
                    listener.getProgressOnFinally(this, getProgress(), progress);
                }
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float x = trackLeft() + trackWidth() * (max == min ? 0 : (progress - min) / (max - min));
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(trackColor);
        canvas.drawLine(trackLeft(), y, trackLeft() + trackWidth(), y, paint);
        for (int i = 0; i <= sectionCount; i++) {
            canvas.drawCircle(trackLeft() + trackWidth() * i / sectionCount, y, thumbRadius / 3, paint);
        }
        paint.setColor(secondTrackColor);
        canvas.drawLine(trackLeft(), y, x, y, paint);
        canvas.drawCircle(x, y, thumbRadius, paint);
    }
}
