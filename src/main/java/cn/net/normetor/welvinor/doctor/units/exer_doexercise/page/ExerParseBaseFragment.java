/*
 * Base for the fragments that ExerParseActivity hosts; fetchData is deferred until the fragment is
 * visible and its activity has been created. Both onActivityCreated and setUserVisibleHint call
 * prepareFetchData, so whichever comes last starts the load. The flag isLazyDataInitiated keeps it
 * to one load unless forced. The root view is built once by getSuccessView and reused each time
 * the view is recreated.
 */
package cn.net.normetor.welvinor.doctor.units.exer_doexercise.page;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.ui.base.BaseFragment;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;

public abstract class ExerParseBaseFragment extends BaseFragment {

    public String colorWay;
    protected View view;// getSuccessView 返回的布局
    protected boolean isViewInitiated;//true:创建view成功
    protected boolean isDataInitiated;

    protected boolean isVisibleToUser;//对用户可见，
    protected boolean isLazyDataInitiated;//延迟加载，已经成功
    /**
     * Set in onAttach by a cast, so a host that is not an ExerParseActivity throws
     * ClassCastException.
     */
    protected ExerParseActivity activity;
    public boolean isStartBindData=false;
    public boolean isLeft;
    public boolean isRight;




    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (ExerParseActivity)context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        colorWay = SkbApp.style.getColorWay();
        // Marks the view as ready before the fetch check, so a fragment that is already visible
        // loads here. startBindData then runs on every activity creation.
        isViewInitiated = true;
        prepareFetchData();
        startBindData();
    }

    protected abstract View getSuccessView();

    public abstract void startBindData();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.i("fragment可见状态" + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        prepareFetchData();
    }

    public abstract void fetchData();


    public boolean prepareFetchData() {
        return prepareFetchData(false);
    }


    public boolean prepareFetchData(boolean forceUpdate) {
        // Example: if setUserVisibleHint(true) arrives first it returns false, because the view is
        // not yet initiated. onActivityCreated then fetches. Later calls return false unless
        // forceUpdate is true.
        if (isVisibleToUser && isViewInitiated && (!isLazyDataInitiated || forceUpdate)) {
            fetchData();
            // Set after fetchData returns, so an exception in fetchData leaves it false and allows
            // a retry.
            isLazyDataInitiated = true;
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built only once. On later calls it is detached from any old parent before
        // return, because a view cannot be added to two parents.
        if (view == null) {
            view = getSuccessView();
        } else {
            if (view.getParent() != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
            }
            CommonUtil.removewSelfFromParent(view);
        }

        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
