/*
 * Switches a full-size frame among three stacked pages (loading, error and a subclass-supplied
 * success view) so that only the page for the current state is visible. Every constructor builds
 * the pages, shows the loading page and starts a load at once. Each load runs on a new background
 * thread that waits 1.5 seconds and calls loadData. It picks error for a null result and success
 * otherwise, then posts showPager to the UI thread. The error page's reload button resets to
 * loading and repeats the same load.
 */
package cn.net.normetor.welvinor.doctor.ui.fragment;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;

public abstract class LoadingPager extends FrameLayout {
    private View errorView;
    private View successView;
    private View loaddingView;

    enum PageState{
        STATE_LOADDING,
        STATE_ERROR,
        STATE_SUCCECC;
    }
    /**
     * Starts as loading, so the first showPager call during construction shows the loading page.
     */
    private PageState mState = PageState.STATE_LOADDING;

    public LoadingPager(@NonNull Context context) {
        super(context);
        initLoaddingPager();
    }

    public LoadingPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLoaddingPager();
    }

    public LoadingPager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLoaddingPager();
    }

    private void initLoaddingPager() {
        // Match-parent on both axes makes the three pages overlap exactly; visibility alone
        // decides which one is seen.
        LayoutParams fllp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);

        if (loaddingView == null) {
            loaddingView = View.inflate(getContext(), R.layout.page_loading, null);
        }
        addView(loaddingView,fllp);

        if (errorView == null){
            errorView = View.inflate(getContext(),R.layout.page_error,null);
            Button reloadBtn = errorView.findViewById(R.id.btn_reload);
            //给reload按钮设置一个点击事件，用来网络数据加载
            reloadBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching back to loading before the new attempt keeps the error page from
                    // showing while that attempt runs.
                    mState = PageState.STATE_LOADDING;
                    showPager();
                    loadDataAndRefreshPage();

                }
            });
        }
        addView(errorView,fllp);

        if (successView == null){
            // This is called from the constructor, so a subclass's own fields and constructor body
            // are not yet set when it runs.
            successView = createSuccessView();
        }

        if (successView != null) {
            addView(successView,fllp);
        }else{
            throw new IllegalArgumentException("This method createSuccessView can not return null!");
        }
        showPager();
        //加载网络状态，同时根据网络状态刷新页面
        loadDataAndRefreshPage();
    }

    /**
     * 加载网络状态，同时根据网络状态刷新页面
     */
    public void loadDataAndRefreshPage() {

        // Each call starts its own thread; pressing reload twice runs two loads, and whichever
        // ends last sets the page shown.
        new Thread(){
            @Override
            public void run() {
                SystemClock.sleep(1500);
                Object data = loadData();
                mState = (data == null)?PageState.STATE_ERROR: PageState.STATE_SUCCECC;
                CommonUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        showPager();
                    }
                });
            }
        }.start();

    }

    private void showPager() {
        loaddingView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.INVISIBLE);
        successView.setVisibility(View.INVISIBLE);

        switch (mState){
            case STATE_LOADDING:
                loaddingView.setVisibility(View.VISIBLE);
                break;
            case STATE_ERROR:
                errorView.setVisibility(View.VISIBLE);
                break;
            case STATE_SUCCECC:
                successView.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * 抽象的方法，子类需要实现重写。
     */
    public abstract View createSuccessView();
    protected abstract Object loadData();

}
