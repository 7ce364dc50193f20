/** Stand-in for EasyRecyclerView (com.jude:easyrecyclerview), which the registry does not serve: only the members this app calls. */
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * A FrameLayout holding a SwipeRefreshLayout (with the RecyclerView) and containers for an
 * empty view and a progress view. Exactly one of them is visible. The empty view is shown
 * when the adapter has no data (the adapter is observed).
 */
public class EasyRecyclerView extends FrameLayout {

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    protected RecyclerView mRecycler;
    protected SwipeRefreshLayout mPtrLayout;
    protected FrameLayout mEmptyView;
    protected FrameLayout mProgressView;
    private RecyclerView.Adapter<?> observed;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override public void onChanged() { dataChanged(); }
        @Override public void onItemRangeChanged(int s, int c) { dataChanged(); }
        @Override public void onItemRangeInserted(int s, int c) { dataChanged(); }
        @Override public void onItemRangeRemoved(int s, int c) { dataChanged(); }
        @Override public void onItemRangeMoved(int f, int t, int c) { dataChanged(); }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPtrLayout = new SwipeRefreshLayout(context);
        mPtrLayout.setEnabled(false);
        mRecycler = new RecyclerView(context);
        mRecycler.setLayoutManager(new LinearLayoutManager(context));
        mPtrLayout.addView(mRecycler, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEmptyView = new FrameLayout(context);
        mProgressView = new FrameLayout(context);
        addView(mPtrLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mProgressView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (attrs != null) {
            int empty = attrs.getAttributeResourceValue(APP_NS, "layout_empty", 0);
            int progress = attrs.getAttributeResourceValue(APP_NS, "layout_progress", 0);
            if (empty != 0) setEmptyView(empty);
            if (progress != 0) setProgressView(progress);
        }
        showRecycler();
    }

    /** wrap_content (e.g. inside a ScrollView): as tall as the list's items, as the library's own refresh layout measures */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mPtrLayout.getVisibility() == VISIBLE) {
            mRecycler.measure(widthMeasureSpec, heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mRecycler.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return mPtrLayout;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecycler.setLayoutManager(manager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecycler.addItemDecoration(decoration);
    }

    public void addOnItemTouchListener(RecyclerView.OnItemTouchListener listener) {
        mRecycler.addOnItemTouchListener(listener);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        mRecycler.setItemAnimator(animator);
    }

    public RecyclerView.ItemAnimator getItemAnimator() {
        return mRecycler.getItemAnimator();
    }

    public RecyclerView.Adapter getAdapter() {
        return mRecycler.getAdapter();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        attach(adapter);
        update();
    }

    /** Shows the progress view until the adapter's data first changes. */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        attach(adapter);
        if (mProgressView.getChildCount() > 0) showProgress();
        else update();
    }

    @SuppressWarnings("unchecked")
    private void attach(RecyclerView.Adapter adapter) {
        if (observed != null) observed.unregisterAdapterDataObserver(observer);
        observed = adapter;
        mRecycler.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
    }

    private void dataChanged() {
        mPtrLayout.setRefreshing(false);
        update();
    }

    private void update() {
        RecyclerView.Adapter<?> adapter = mRecycler.getAdapter();
        if (adapter == null) return;
        int count = adapter instanceof RecyclerArrayAdapter
                ? ((RecyclerArrayAdapter<?>) adapter).getCount() : adapter.getItemCount();
        if (count == 0 && mEmptyView.getChildCount() > 0) showEmpty();
        else showRecycler();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView.removeAllViews();
        if (emptyView != null) {
            if (emptyView.getParent() instanceof ViewGroup) ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            mEmptyView.addView(emptyView);
        }
        update();
    }

    public void setEmptyView(int layoutRes) {
        setEmptyView(LayoutInflater.from(getContext()).inflate(layoutRes, mEmptyView, false));
    }

    public View getEmptyView() {
        return mEmptyView.getChildCount() > 0 ? mEmptyView.getChildAt(0) : null;
    }

    public void setProgressView(int layoutRes) {
        mProgressView.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, mProgressView);
    }

    public View getProgressView() {
        return mProgressView.getChildCount() > 0 ? mProgressView.getChildAt(0) : null;
    }

    public void showEmpty() {
        show(mEmptyView.getChildCount() > 0 ? mEmptyView : mPtrLayout);
    }

    public void showProgress() {
        show(mProgressView.getChildCount() > 0 ? mProgressView : mPtrLayout);
    }

    public void showRecycler() {
        show(mPtrLayout);
    }

    private void show(View which) {
        mPtrLayout.setVisibility(which == mPtrLayout ? VISIBLE : GONE);
        mEmptyView.setVisibility(which == mEmptyView ? VISIBLE : GONE);
        mProgressView.setVisibility(which == mProgressView ? VISIBLE : GONE);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mPtrLayout.setEnabled(true);
        mPtrLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        mPtrLayout.setRefreshing(refreshing);
    }

    public void setRefreshingColor(int... colors) {
        mPtrLayout.setColorSchemeColors(colors);
    }
}
