/*
 * Puts a ViewPager inside the pull-to-refresh library as a horizontally pulled view. A pull from
 * the start is allowed only on the first page, and a pull from the end only on the last. When the
 * adapter is an ExercisePagerAdapter whose current page is an ExerDoexerciseParentFragmentExer,
 * that fragment's nested child pager must also be on its first or last page. Without an adapter,
 * neither pull is allowed.
 */
package cn.net.normetor.welvinor.doctor.widgets;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.adapter.ExercisePagerAdapter;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.page.ExerDoexerciseParentFragmentExer;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullToRefreshViewPager extends PullToRefreshBase<ViewPager> {

    public PullToRefreshViewPager(Context context) {
        super(context);
    }

    public PullToRefreshViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        // Horizontal, so pulls come from the left and right edges instead of the top and bottom.
        return Orientation.HORIZONTAL;
    }

    @Override
    protected ViewPager createRefreshableView(Context context, AttributeSet attrs) {
        ViewPager viewPager = new ViewPager(context, attrs);
        // Gives the created pager the R.id.viewpager id so it can be found by that id in the view
        // hierarchy.
        viewPager.setId(R.id.viewpager);
        return viewPager;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ViewPager viewPager = getRefreshableView();
        PagerAdapter adapter = viewPager.getAdapter();
        boolean curChild1Top = false;
        if (adapter != null) {
            //容错处理
            int curChildPagerPos = 0;
            if (adapter instanceof ExercisePagerAdapter) {
                Fragment fragment = ((ExercisePagerAdapter) adapter).getItem(viewPager.getCurrentItem());
                if (fragment != null && fragment instanceof ExerDoexerciseParentFragmentExer) {
                    curChildPagerPos = ((ExerDoexerciseParentFragmentExer) fragment).curChildPagerPos;
                }
            }
            curChild1Top = (viewPager.getCurrentItem() == 0 && curChildPagerPos == 0);
        }
        return curChild1Top;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ViewPager viewPager = getRefreshableView();
        PagerAdapter adapter = viewPager.getAdapter();
        boolean lastChildPager2End = false;
        if (adapter != null) {
            //容错处理
            boolean isLastChild = true;
            if (adapter instanceof ExercisePagerAdapter) {
                Fragment fragment = ((ExercisePagerAdapter) adapter).getItem(viewPager.getCurrentItem());
                if (fragment != null && fragment instanceof ExerDoexerciseParentFragmentExer) {
                    ExerDoexerciseParentFragmentExer parentFragment = (ExerDoexerciseParentFragmentExer) fragment;
                    final int childPagerPos = parentFragment.curChildPagerPos;
                    ExerChildViewPager vpChildContent = parentFragment.vpChildContent;

                    if (vpChildContent != null) {
                        PagerAdapter childAdapter =  vpChildContent.getAdapter();
                        if (childAdapter == null ||
                                (childPagerPos == (childAdapter.getCount() - 1))) {//判断是最后一个子题目才做刷新
                            isLastChild = true;
                        } else {
                            isLastChild = false;
                        }
                    }
                }
            }
            // Example: with 5 outer pages, on page 4, and a child adapter of 3 at position 2, the
            // pull is allowed. At child position 1 it is not.
            lastChildPager2End = (viewPager.getCurrentItem() == (adapter.getCount() - 1)
                    && isLastChild);
        }
        return lastChildPager2End;
    }
}
