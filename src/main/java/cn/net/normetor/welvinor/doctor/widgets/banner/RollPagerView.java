package cn.net.normetor.welvinor.doctor.widgets.banner;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.net.normetor.welvinor.doctor.widgets.banner.adapter.LoopPagerAdapter;

/**
 * 自动轮播的广告条：内含 ViewPager 与底部指示器，每隔 delay 毫秒翻到下一页，按下时暂停；点按页面回调 OnItemClickListener(实际位置)
 */
public class RollPagerView extends RelativeLayout {

    private final ViewPager mViewPager;
    private PagerAdapter mAdapter;
    private HintView mHintView;
    private int delay = 4000;
    private final GestureDetector mGestureDetector;

    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            if (getRealCount() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                postDelayed(this, delay);
            }
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mHintView != null && getRealCount() > 0) mHintView.setCurrent(position % getRealCount());
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return performClick();
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        mAdapter = adapter;
        mViewPager.setAdapter(adapter);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                initHint();
                resume();
            }
        });
        if (adapter instanceof LoopPagerAdapter && getRealCount() > 1) {
            int middle = adapter.getCount() / 2;
            mViewPager.setCurrentItem(middle - middle % getRealCount(), false);
        }
        initHint();
        resume();
    }

    public void setHintView(HintView hintView) {
        if (mHintView instanceof View) removeView((View) mHintView);
        mHintView = hintView;
        if (hintView instanceof View) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            ((View) hintView).setLayoutParams(lp);
            addView((View) hintView);
        }
        initHint();
    }

    private void initHint() {
        if (mHintView != null && mAdapter != null) {
            mHintView.initView(getRealCount(), getRealCount() == 0 ? 0 : mViewPager.getCurrentItem() % getRealCount());
        }
    }

    private int getRealCount() {
        if (mAdapter instanceof LoopPagerAdapter) return ((LoopPagerAdapter) mAdapter).getRealCount();
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    /** 停止轮播 */
    public void pause() {
        removeCallbacks(roll);
    }

    private void resume() {
        pause();
        if (getRealCount() > 1) postDelayed(roll, delay);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRealCount() > 0) listener.onItemClick(mViewPager.getCurrentItem() % getRealCount());
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mGestureDetector.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) pause();
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) resume();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        pause();
        super.onDetachedFromWindow();
    }
}
