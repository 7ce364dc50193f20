/*
 * Shows the exam arrangement of one question set as an expandable list with pull-to-refresh. Each
 * refresh reads "p.question_set" from Pdu.dp on an IO thread, picks the set whose number matches
 * the second argument and converts its "qv_arrange" array. On the main thread it then stops the
 * spinner and either creates the adapter or gives it the new list. The view is inflated and bound
 * once and reused whenever the fragment's view is recreated.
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

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.model.QVArrangeExamBean;
import cn.net.normetor.welvinor.doctor.ui.adapter.ExamExpandListAdapter;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 章节考试
 *
 */
public class UserQuestionExamListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    /**
     * Bundle keys for the four arguments; the pager adapter passes unit key, number, area data and
     * type in that order.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private String mParam1;
    private String mParam2;
    private String mParam3;
    private String mParam4;
    private Activity activity;
    private ExamExpandListAdapter adapter;
    private View view;
    /**
     * Package-private so the generated view binding can assign them.
     */
    ExpandableListView elvExer;
    SwipeRefreshLayout srlExer;

    public static UserQuestionExamListFragment newInstance(String param1, String param2, String param3, String param4) {
        UserQuestionExamListFragment fragment = new UserQuestionExamListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        args.putString(ARG_PARAM4, param4);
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
            // Inflated without a parent; the fragment manager adds the returned view to the
            // container.
            view = inflater.inflate(R.layout.fragment_user_course_exer, null);
            // Bound before initView, because initView uses srlExer and elvExer.
            ButterKnife.bind(this, view);
            initView();
        } else {
            if (view.getParent() != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
            }
            // A reused view may still sit in its old parent, and a view can have only one parent,
            // so it is detached before being returned again.
            CommonUtil.removewSelfFromParent(view);
        }
        ButterKnife.bind(this, view);
        return view;
    }

    private void initView() {
        srlExer.setOnRefreshListener(this);
        // Shows the spinner for the first load, which onRefresh starts at once.
        srlExer.setRefreshing(true);
        onRefresh();
        elvExer.setOnGroupClickListener(this);
        elvExer.setOnChildClickListener(this);
    }

    public void refreshList() {
        // Callers outside the fragment may run this before the view exists, so the spinner is only
        // touched when bound.
        if (srlExer != null) {
            srlExer.setRefreshing(true);
        }
        onRefresh();
    }

    @Override
    public void onRefresh() {
        Observable.create(new Observable.OnSubscribe<List<QVArrangeExamBean>>() {
            @Override
            public void call(Subscriber<? super List<QVArrangeExamBean>> subscriber) {
                List<QVArrangeExamBean> qvArrangeBeans = new ArrayList<>();
                Map map = JsonUtil.toJSONObject(Pdu.dp.get("p.question_set"), Map.class);
                Iterator it = map.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    // The cast fails if a map value is not a JSONObject.
                    JSONObject jo = (JSONObject) entry.getValue();
                    String usability = jo.getString("usability");
                    // In "cs" mode only sets with usability "course" count, and they are matched
                    // on associated_no; otherwise any set is matched on its own no. With mParam4
                    // "cs" and mParam2 "12", an entry with usability "course" and associated_no
                    // "12" matches, while one with no "12" and another usability is skipped.
                    // mParam4 and mParam2 must be non-null because equals is called on them.
                    if (mParam4.equals("cs")) {
                        boolean isCourse = "course".equals(usability);
                        if (!isCourse) {
                            continue;
                        }
                        String associated_no = jo.getString("associated_no");
                        if (mParam2.equals(associated_no)) {
                            qvArrangeBeans = CommonUtil.getQVArrangeExamList(jo.getJSONArray("qv_arrange"));
                            break;
                        }
                    } else {
                        String no = jo.getString("no");
                        if (mParam2.equals(no)) {
                            qvArrangeBeans = CommonUtil.getQVArrangeExamList(jo.getJSONArray("qv_arrange"));
                            break;
                        }
                    }

                }
                // The first match ends the loop; when nothing matches, an empty list is emitted.
                subscriber.onNext(qvArrangeBeans);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<QVArrangeExamBean>>() {
            @Override
            public void call(List<QVArrangeExamBean> qvArrangeBeans) {
                // Runs on the main thread; activity was set in onAttach, which precedes
                // onCreateView, so the adapter gets a context.
                srlExer.setRefreshing(false);
                if (adapter == null) {
                    adapter = new ExamExpandListAdapter(activity, qvArrangeBeans, mParam3);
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

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning true consumes child clicks with no further action.
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false lets the list expand or collapse the group as usual.
        return false;
    }
}
