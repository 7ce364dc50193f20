package cn.net.normetor.welvinor.doctor.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A small table of equal-width cells, one row a line (the exam cover's facts: questions, score, time).
 */
public class TableView extends LinearLayout {

    private int textColor = 0xff333333;
    private int lineColor = 0xffe5e5e5;
    private float textSize = 14;

    public TableView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setStyle(int textColor, int lineColor, float textSize) {
        this.textColor = textColor;
        this.lineColor = lineColor;
        this.textSize = textSize;
    }

    /** shows the rows, each an array of cell texts */
    public void setData(List<String[]> rows) {
        removeAllViews();
        setBackgroundColor(lineColor);
        int pad = (int) (getResources().getDisplayMetrics().density * 8);
        for (String[] cells : rows) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            for (String cell : cells) {
                TextView tv = new TextView(getContext());
                tv.setText(cell);
                tv.setTextColor(textColor);
                tv.setTextSize(textSize);
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(pad, pad, pad, pad);
                tv.setBackgroundColor(0xffffffff);
                LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                lp.setMargins(1, 1, 1, 1);
                row.addView(tv, lp);
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
