/*
 * Shows the practice entries of one course in an expandable list with pull-to-refresh, and reports
 * the no and name of a clicked entry to an optional listener. newInstance stores the arguments and
 * onCreate reads them; onCreateView inflates once and reuses the view, and initView starts the
 * first load. onRefresh finds, on an io thread, the course question set whose associated_no equals
 * mParam2 and builds its arrangement through CommonUtil.getQVArrangeList. The list is then applied
 * on the main thread. Groups with children expand as usual, while childless groups and children
 * are treated as selections.
 */
package cn.net.normetor.welvinor.doctor.units.user_course.page;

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

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.model.QVArrangeBean;
import cn.net.normetor.welvinor.doctor.ui.adapter.QuestionSetDetailExpandListAdapter;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 练习列表 Fragment  二级列表
 */
public class UserCourseExerListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    /**
     * Argument keys shared by newInstance and onCreate, which must use the same four.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    private String mParam1;  //没用
    private String mParam2;  //课程Id
    private String mParam3;  //课次clazzId
    private String mParam4;  //没用

    /**
     * Root view cached across onCreateView calls, so a recreated view reuses the same list and
     * adapter.
     */
    private View view;
    /**
     * Host set in onAttach, before onCreateView, and passed to the adapter.
     */
    private Activity activity;
    ExpandableListView elvExer;
    SwipeRefreshLayout srlExer;

    /**
     * Null until the first load finishes. The click handlers can fire only after it exists,
     * because the list has no adapter before then.
     */
    private QuestionSetDetailExpandListAdapter adapter;
    /**
     * Optional; when it is null, clicks are still consumed but reported nowhere.
     */
    private ExerListOnClickListener exerListOnClickListener;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment UserCourseExerListFragment.
     */
    public static UserCourseExerListFragment newInstance(String param1, String param2, String param3, String param4) {
        // The four values travel in the arguments bundle, so a recreated fragment gets them back
        // in onCreate.
        UserCourseExerListFragment fragment = new UserCourseExerListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        args.putString(ARG_PARAM4, param4);
        fragment.setArguments(args);
        return fragment;
    }


    public UserCourseExerListFragment() {
        // Required empty public constructor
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The first call inflates, binds and starts loading; later calls reuse the view after
        // taking it off its old parent, since a view may have only one parent.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user_course_exer, null);
            ButterKnife.bind(this, view);
            initData();
            initView();
        } else {
            // A leftover parent is only logged; the detach below runs regardless.
            if ((ViewGroup) view.getParent() != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + (view.getParent().getClass().getSimpleName()));
            }
            CommonUtil.removewSelfFromParent(view);
        }
        // Bound on both paths, so the fields refer to the view being returned.
        ButterKnife.bind(this, view);
        return view;
    }

    private void initData() {

    }


    private void initView() {
        srlExer.setOnRefreshListener(this);
        // The spinner is shown before the first load so it matches a refresh the user starts; the
        // load's result turns it off.
        srlExer.setRefreshing(true);     //首次进入刷新
        onRefresh();

        elvExer.setOnGroupClickListener(this);
        elvExer.setOnChildClickListener(this);
    }

    /**
     * Reload entry point for callers; the spinner is set only when the view is already bound.
     */
    public void refreshList() {
        if (srlExer != null) {
            srlExer.setRefreshing(true);
        }
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The lookup happens on an io thread, and exactly one list is delivered on the main thread
        // per refresh.
        Observable.create(new Observable.OnSubscribe<List<QVArrangeBean>>() {
            @Override
            public void call(Subscriber<? super List<QVArrangeBean>> subscriber) {
                List<QVArrangeBean> list = new ArrayList<>();
                // The values of this map are single question-set objects from the p.question_set
                // data.
                Map<String, JSONObject> p_question_set = JsonUtil.toJSONObject(Pdu.dp.get("p.question_set"), Map.class);
                for (Map.Entry<String, JSONObject> entry : p_question_set.entrySet()) {
                    JSONObject practiceObj = entry.getValue();
                    String usability = practiceObj.getString("usability");
                    // Only sets with usability course are considered, and mParam2 must be
                    // non-null. Example: with mParam2 C7, a course set whose associated_no is C7
                    // matches, and its own no, such as Q3, is used to build the list.
                    if ("course".equals(usability)) {
                        String associated_no = practiceObj.getString("associated_no");
                        if (mParam2.equals(associated_no)) {
                            String no = practiceObj.getString("no");
                            // Unlike the exam list, the arrangement is built from the set's no,
                            // not from a qv_arrange array on the matched object.
                            list = CommonUtil.getQVArrangeList(no);
                            // The first match ends the search; if there is none, the empty list
                            // created above is emitted.
                            break;
                        }
                    }
                }
                subscriber.onNext(list);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<QVArrangeBean>>() {
                    @Override
                    public void call(List<QVArrangeBean> beans) {
                        // On the main thread the spinner stops, then the first result creates the
                        // adapter with the host and mParam3, and later results replace its data.
                        srlExer.setRefreshing(false);
                        if (adapter == null) {
                            adapter = new QuestionSetDetailExpandListAdapter(activity, beans, mParam3);
                            elvExer.setAdapter(adapter);
                        } else {
                            adapter.setNewData(beans);
                        }
                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not an Activity.
        activity = (Activity) context;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        // A group with children returns false so the list expands or collapses it; a childless
        // group counts as an entry itself and is reported instead. Example: a group with 3
        // children toggles, while a group with 0 sends its no and name to the listener.
        int childrenCount = adapter.getChildrenCount(i);
        if (childrenCount > 0) {
            return false;
        } else {
            QVArrangeBean group = adapter.getGroup(i);
            if (group != null && this.exerListOnClickListener != null) {
                this.exerListOnClickListener.onExerListClick(group.no, group.name);
            }
        }
        // true consumes the click, so a childless group never tries to expand.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
        // Each child click reports the child's no and name, and the click is consumed either way.
        QVArrangeBean.ChildBean child = adapter.getChild(i, i1);
        if (child != null && this.exerListOnClickListener != null) {
            this.exerListOnClickListener.onExerListClick(child.no, child.name);
        }
        return true;
    }

    /**
     * Read on every click, so calling this later replaces the receiver from that click on.
     */
    public void setExerListOnClickListener(ExerListOnClickListener exerListOnClickListener) {
        this.exerListOnClickListener = exerListOnClickListener;
    }

    /**
     * Receives the no and name of the selected childless group or child.
     */
    public interface ExerListOnClickListener {
        void onExerListClick(String no, String name);
    }

}
