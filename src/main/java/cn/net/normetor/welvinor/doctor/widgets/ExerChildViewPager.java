package cn.net.normetor.welvinor.doctor.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 材料题的子题翻页，嵌在题目翻页中（外层 ViewPager 先让可滑动的子 ViewPager 处理横向滑动）
 */
public class ExerChildViewPager extends ViewPager {

    public ExerChildViewPager(Context context) {
        super(context);
    }

    public ExerChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
