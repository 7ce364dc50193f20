package cn.net.normetor.welvinor.doctor.widgets;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 显示图文内容（DraweeSpan 图片）的 TextView，点图片回调 ImageClickListener
 */
public class DraweeTextView extends TextView {

    public interface ImageClickListener {
        void onImageClick(android.view.View view, String url, String[] urls, int position);
    }

    private ImageClickListener imageClickListener;

    public DraweeTextView(Context context) {
        super(context);
    }

    public DraweeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(CharSequence text) {
        setText(text);
        for (DraweeSpan span : spans()) {
            span.attach(this);
        }
    }

    public void setOnImageClickListener(ImageClickListener listener) {
        imageClickListener = listener;
    }

    private DraweeSpan[] spans() {
        CharSequence text = getText();
        if (!(text instanceof Spanned)) return new DraweeSpan[0];
        return ((Spanned) text).getSpans(0, text.length(), DraweeSpan.class);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        DraweeSpan[] spans = spans();
        Layout layout = getLayout();
        if (imageClickListener != null && spans.length > 0 && layout != null
                && event.getActionMasked() == MotionEvent.ACTION_UP) {
            int line = layout.getLineForVertical((int) event.getY() - getTotalPaddingTop() + getScrollY());
            float x = event.getX() - getTotalPaddingLeft() + getScrollX();
            int offset = layout.getOffsetForHorizontal(line, x);
            if (offset > layout.getLineStart(line) && layout.getPrimaryHorizontal(offset) > x) offset--;
            Spanned text = (Spanned) getText();
            String[] urls = new String[spans.length];
            for (int i = 0; i < spans.length; i++) urls[i] = spans[i].getImageUrl();
            for (int i = 0; i < spans.length; i++) {
                if (offset >= text.getSpanStart(spans[i]) && offset < text.getSpanEnd(spans[i])) {
                    imageClickListener.onImageClick(this, urls[i], urls, i);
                    return true;
                }
            }
        }
        return super.onTouchEvent(event) || spans.length > 0;
    }
}
