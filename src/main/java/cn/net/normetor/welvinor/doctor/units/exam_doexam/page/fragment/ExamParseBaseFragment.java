/*
 * Base for fragments hosted by ExamParseActivity, with the same lazy-load scheme as the exam
 * fragments' base. isViewInitiated, set in onActivityCreated, and isVisibleToUser, set in
 * setUserVisibleHint, must both be true before prepareFetchData calls fetchData, and
 * isLazyDataInitiated limits that to one call unless forceUpdate is passed. onActivityCreated then
 * calls startBindData, and onCreateView inflates the content once and reuses it.
 */
package cn.net.normetor.welvinor.doctor.units.exam_doexam.page.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.ui.base.BaseFragment;
import cn.net.normetor.welvinor.doctor.units.exam_doexam.page.activity.ExamParseActivity;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;

public abstract class ExamParseBaseFragment extends BaseFragment {
    protected View view;
    protected boolean isDataInitiated; //数据是否初始化过了
    protected boolean isViewInitiated; //view是否初始化过了
    protected boolean isVisibleToUser; //fragment是否可见
    protected boolean isLazyDataInitiated; //是否懒加载过
    public String colorWay;
    protected ExamParseActivity activity;
    /**
     * Not set in this class; the subclass shown binds data only once it is true.
     */
    public boolean isStartBindData;
    public boolean isLeft;
    public boolean isRight;

    public ExamParseBaseFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Taken from the shared app style whenever the activity is created.
        colorWay = SkbApp.style.getColorWay();
        isViewInitiated = true;
        // fetchData can run here only if a visible hint has already arrived; startBindData follows
        // it either way.
        prepareFetchData();
        startBindData();
    }

    /**
     * fragment可见性改变的监听
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.i("fragment可见状态" + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        prepareFetchData();
    }

    /**
     * 懒加载预处理：
     * 只有当 （1）view实例化和（2） fragment可见时，系统会回调 fetchData() ，懒加载完成，同时对isLazyDataInitiated的监测，会避免多次加载
     */
    public boolean prepareFetchData() {
        return prepareFetchData(false);
    }

    public boolean prepareFetchData(boolean forceUpdate) {
        // Example: the view is ready and the fragment is visible with nothing loaded yet, so
        // fetchData runs and the method returns true; the same call later returns false, while
        // prepareFetchData(true) fetches again.
        if (isVisibleToUser && isViewInitiated && (!isLazyDataInitiated || forceUpdate)) {
            fetchData();
            isLazyDataInitiated = true;
            return true;
        }
        return false;
    }

    /**
     * 根据实际情况，对数据进行请求，或绑定在控件上
     */
    public abstract void fetchData();

    public abstract void startBindData();


    protected abstract View getSuccessView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation happens only on the first call; later calls reuse view and, because a view may
        // have only one parent, log any remaining parent and pass the view to
        // removewSelfFromParent first.
        if (view == null) {
            view = getSuccessView();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must be an ExamParseActivity, otherwise the cast throws
        // ClassCastException.
        activity = (ExamParseActivity) context;
    }

}
