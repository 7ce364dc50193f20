/*
 * Shows the exam entries of one question set from the p.question_set data in an expandable list
 * with pull-to-refresh. newInstance packs four strings into the arguments and onCreate reads them
 * back. onCreateView inflates the layout once and reuses it afterwards, and initView starts the
 * first load. onRefresh searches the question sets on an io thread, converts the matching set's
 * qv_arrange array and delivers the list on the main thread, where the adapter is built once and
 * updated after that. Group clicks keep the default expand behaviour and child clicks are
 * consumed.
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
import cn.net.normetor.welvinor.doctor.model.QVArrangeExamBean;
import cn.net.normetor.welvinor.doctor.ui.adapter.ExamExpandListAdapter;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserCourseExamListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    /**
     * newInstance writes these four keys and onCreate reads them, so the two must stay in step.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    /**
     * mParam2 is matched against a question set, mParam3 is passed to the adapter and mParam4
     * selects the matching rule; all stay null when no arguments were set.
     */
    private String mParam1;
    private String mParam2;
    private String mParam3;
    private String mParam4;

    /**
     * Inflated root, kept across onCreateView calls so that a recreated view reuses the same list
     * and adapter.
     */
    private View view;
    /**
     * Host set in onAttach, which runs before onCreateView, so it is available when the adapter is
     * created.
     */
    private Activity activity;
    ExpandableListView elvExer;
    SwipeRefreshLayout srlExer;

    /**
     * Created by the first completed load and reused after that; null until then.
     */
    private ExamExpandListAdapter adapter;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment UserCourseExamListFragment.
     */
    public static UserCourseExamListFragment newInstance(String param1, String param2, String param3, String param4) {
        // The values go into the arguments bundle rather than into fields, so they come back if
        // the system recreates the fragment.
        UserCourseExamListFragment fragment = new UserCourseExamListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        args.putString(ARG_PARAM4, param4);
        fragment.setArguments(args);
        return fragment;
    }

    public UserCourseExamListFragment() {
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
        // The first call inflates the layout without a parent, binds it and starts loading. Later
        // calls reuse the cached view, which first has to leave its previous parent because a view
        // can have only one parent.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user_course_exer, null);
            ButterKnife.bind(this, view);
            initView();
        } else {
            // A parent that is still attached is only logged; the detach below runs either way.
            if ((ViewGroup) view.getParent() != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + (view.getParent().getClass().getSimpleName()));
            }
            CommonUtil.removewSelfFromParent(view);
        }
        // Binding on both paths makes the fields refer to the view that is returned.
        ButterKnife.bind(this, view);
        return view;
    }

    private void initView() {
        // The spinner is shown before the first, programmatic load so it looks the same as a load
        // the user starts by pulling.
        srlExer.setOnRefreshListener(this);
        srlExer.setRefreshing(true);     //首次进入刷新
        onRefresh();

        elvExer.setOnGroupClickListener(this);
        elvExer.setOnChildClickListener(this);
    }

    /**
     * Lets a caller reload from outside; the null check skips the spinner when the view has not
     * been bound yet.
     */
    public void refreshList() {
        if (srlExer != null) {
            srlExer.setRefreshing(true);
        }
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The search runs on an io thread and the result is applied on the main thread; each
        // refresh emits exactly one list.
        Observable.create(new Observable.OnSubscribe<List<QVArrangeExamBean>>() {
            @Override
            public void call(Subscriber<? super List<QVArrangeExamBean>> subscriber) {
                List<QVArrangeExamBean> list = new ArrayList<>();
                // The p.question_set value is parsed into a map whose values are single
                // question-set JSON objects.
                Map<String, JSONObject> p_question_set = JsonUtil.toJSONObject(Pdu.dp.get("p.question_set"), Map.class);
                for (Map.Entry<String, JSONObject> entry : p_question_set.entrySet()) {
                    JSONObject practiceObj = entry.getValue();
                    String usability = practiceObj.getString("usability");
                    // If mParam4 is cs, only course sets whose associated_no equals mParam2 match;
                    // any other value matches on the set's own no. Example: with mParam4 cs and
                    // mParam2 A1, a course set with associated_no A1 is taken, while a set whose
                    // no is A1 matches only when mParam4 is something else. mParam4 and mParam2
                    // must be non-null for these equals calls.
                    if (mParam4.equals("cs")) {
                        if ("course".equals(usability)) {
                            String associated_no = practiceObj.getString("associated_no");
                            if (mParam2.equals(associated_no)) {
                                JSONArray qv_arrange = practiceObj.getJSONArray("qv_arrange");
                                list = CommonUtil.getQVArrangeExamList(qv_arrange);
                                // The first matching set wins, and no later sets are examined.
                                break;
                            }
                        }
                    } else {
                        String no = practiceObj.getString("no");
                        if (mParam2.equals(no)) {
                            JSONArray qv_arrange = practiceObj.getJSONArray("qv_arrange");
                            list = CommonUtil.getQVArrangeExamList(qv_arrange);
                            break;
                        }
                    }
                }
                // If nothing matched, the empty list created at the start is what gets emitted.
                subscriber.onNext(list);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<QVArrangeExamBean>>() {
                    @Override
                    public void call(List<QVArrangeExamBean> beans) {
                        // Runs on the main thread: the spinner stops, the first result creates the
                        // adapter with the host and mParam3, and later results replace its data.
                        srlExer.setRefreshing(false);
                        if (adapter == null) {
                            adapter = new ExamExpandListAdapter(activity, beans, mParam3);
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
        // Stored as an Activity for the adapter; the cast throws ClassCastException if the host
        // context is not an Activity.
        activity = (Activity) context;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        // Returning false leaves the list's default expand and collapse handling in place.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
        // Returning true marks child clicks as handled without doing anything else.
        return true;
    }

}
