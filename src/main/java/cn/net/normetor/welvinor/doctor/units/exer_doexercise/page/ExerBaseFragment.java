/*
 * Base class for the exercise fragments, which load their data lazily. fetchData runs once the
 * fragment is both visible and has its activity created. Visibility arrives through
 * setUserVisibleHint and readiness through onActivityCreated; both call prepareFetchData, so
 * whichever comes second triggers the fetch. onActivityCreated also attempts startBindData. The
 * content view is built once by getSuccessView and reused, and the host must be an
 * ExerDoexerciseActivity.
 */
package cn.net.normetor.welvinor.doctor.units.exer_doexercise.page;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.ui.base.BaseFragment;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;

/**
 * 功能：Fragment基类<br/>
 */

abstract public class ExerBaseFragment extends BaseFragment{

    protected View view;
    protected ExerDoexerciseActivity activity;
    protected boolean isVisibleToUser;
    protected boolean isViewInitiated;
    protected boolean isDataInitiated;

    public String colorWay;
    protected boolean isLazyDataInitiated;
    public boolean isStartBindData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        colorWay = SkbApp.style.getColorWay();
        isViewInitiated = true;
        prepareFetchData();
        startBindData();//开始绑定真实数据
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.i("fragment可见状态" + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        prepareFetchData();
    }

    public boolean prepareFetchData() {
        return prepareFetchData(false);
    }

    /**
     * Example: if a true visibility hint arrives first, this returns false because the view is not
     * yet initiated. onActivityCreated then fetches and sets isLazyDataInitiated, after which a
     * later true hint returns false unless forceUpdate is true.
     */
    public boolean prepareFetchData(boolean forceUpdate) {
        if (isVisibleToUser && isViewInitiated && (!isLazyDataInitiated || forceUpdate)) {
            fetchData();
            isLazyDataInitiated = true;
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is cached in a field so the inflated layout is reused when the view is
        // recreated. A reused view is first detached from its old parent, because Android throws
        // if a view that already has a parent is added to another container.
        if (view == null) {
            view = getSuccessView();
        }else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                LogUtil.e("loadingPage已经不为空了: parent: "+parent.getClass().getSimpleName());
            }
            CommonUtil.removewSelfFromParent(view);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to any other activity.
        this.activity = (ExerDoexerciseActivity) context;
    }

    /**
     * 加载真实数据成功界面
     */
    abstract protected View getSuccessView();

    /**
     * 绑定真实数据
     */
    public abstract void startBindData();

    public abstract void fetchData();



}
