package cn.net.normetor.welvinor.doctor.widgets;

import android.view.View;

/**
 * 记录 ScrollableLayout 当前页签中可滚动的视图
 */
public class ScrollableHelper {

    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer currentScrollableContainer;

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        currentScrollableContainer = scrollableContainer;
    }

    /** 当前可滚动视图已在顶部（或没有可滚动视图） */
    public boolean isTop() {
        View view = currentScrollableContainer == null ? null : currentScrollableContainer.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
