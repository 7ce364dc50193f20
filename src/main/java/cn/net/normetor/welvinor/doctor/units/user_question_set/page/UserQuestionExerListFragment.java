/*
 * Shows the exercise arrangement of one chapter as an expandable list with pull-to-refresh and
 * reports picks to a listener. Each refresh builds the list from the chapter number on an IO
 * thread. On the main thread it then stops the spinner and either creates the adapter with the
 * area data or gives it the new list. Clicking a group that has children only expands it, while
 * clicking a childless group or a child sends that item's no and name to the registered listener,
 * if any. The layout is inflated and bound once and reused when the view is recreated.
 */
package cn.net.normetor.welvinor.doctor.units.user_question_set.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.model.QVArrangeBean;
import cn.net.normetor.welvinor.doctor.ui.adapter.QuestionSetDetailExpandListAdapter;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserQuestionExerListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private String mParam1;
    private String mParam2;
    private String mParam3;
    private String mParam4;
    private Activity activity;
    private QuestionSetDetailExpandListAdapter adapter;
    private View view;
    /**
     * Package-private so the generated view binding can assign them.
     */
    ExpandableListView elvExer;
    SwipeRefreshLayout srlExer;


    public static UserQuestionExerListFragment newInstance(String param1, String param2, String param3, String type) {
        UserQuestionExerListFragment fragment = new UserQuestionExerListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2); // 章节no
        args.putString(ARG_PARAM3, param3); // 数据area
        args.putString(ARG_PARAM4, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user_course_exer, null);
            // Bound before initView, which touches both views.
            ButterKnife.bind(this, view);
            initData();
            initView();
        } else {
            if (view.getParent() != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
            }
            // Detached from any old parent so the cached view can be added to a new container.
            CommonUtil.removewSelfFromParent(view);
        }
        ButterKnife.bind(this, view);
        return view;
    }

    private void initData() {
    }

    private void initView() {

        srlExer.setOnRefreshListener(this);
        // Spinner shown for the first load, which starts just below.
        srlExer.setRefreshing(true);
        onRefresh();
        elvExer.setOnGroupClickListener(this);
        elvExer.setOnChildClickListener(this);

    }

    public void refreshList() {
        // Callers may run this before the view exists, so the spinner is only touched when bound.
        if (srlExer != null) {
            srlExer.setRefreshing(true);
        }
        onRefresh();
    }

    @Override
    public void onRefresh() {
        Observable.create(new Observable.OnSubscribe<List<QVArrangeBean>>() {
            @Override
            public void call(Subscriber<? super List<QVArrangeBean>> subscriber) {
                // The list depends only on the chapter number in mParam2.
                subscriber.onNext(CommonUtil.getQVArrangeList(mParam2));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<QVArrangeBean>>() {
                    @Override
                    public void call(List<QVArrangeBean> qvArrangeBeans) {
                        srlExer.setRefreshing(false);
                        if (adapter == null) {
                            adapter = new QuestionSetDetailExpandListAdapter(activity, qvArrangeBeans, mParam3);
                            elvExer.setAdapter(adapter);
                        } else {
                            adapter.setNewData(qvArrangeBeans);
                        }
                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    /**
     * Set through setExerListOnClickListener, for example by code holding this fragment from the
     * pager adapter's getter; clicks are dropped while it is null.
     */
    private ExerListOnClickListener exerListOnClickListener;

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false for a group with children lets the list toggle it instead of reporting
        // it.
        if (adapter.getChildrenCount(groupPosition) > 0) {
            return false;
        }
        QVArrangeBean qvArrangeBean = adapter.getGroup(groupPosition);
        if (qvArrangeBean != null && exerListOnClickListener != null) {
            exerListOnClickListener.onExerListClick(qvArrangeBean.no, qvArrangeBean.name);
        }
        // True marks the click handled, so the list does no default work for it.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        QVArrangeBean.ChildBean childData = adapter.getChild(groupPosition, childPosition);
        if (childData != null && exerListOnClickListener != null) {
            exerListOnClickListener.onExerListClick(childData.no, childData.name);
        }
        return true;
    }

    public void setExerListOnClickListener(ExerListOnClickListener exerListOnClickListener) {
        this.exerListOnClickListener = exerListOnClickListener;
    }

    /**
     * Receives the no and name of the picked group or child.
     */
    public interface ExerListOnClickListener {
        void onExerListClick(String id, String name);
    }

}
