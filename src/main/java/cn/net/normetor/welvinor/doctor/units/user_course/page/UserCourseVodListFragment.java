/*
 * Shows one user's vod course list in an expandable list with pull-to-refresh. Arguments carry the
 * server, user number and command JSON as in the live list; onCreateView inflates the layout once
 * and rebinds elvVod and srlVod on every call. initView hooks srlVod to onRefresh and starts the
 * first load. onRefresh posts the user number to get_vod_list, and a successful reply either
 * builds the expandable adapter with the command JSON or hands it the new rows.
 */
package cn.net.normetor.welvinor.doctor.units.user_course.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.units.user_course.adapter.UserCourseVodExpandListAdapter;
import cn.net.normetor.welvinor.doctor.units.user_course.model.UserCourseVodBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link UserCourseVodListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UserCourseVodListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1; // server
    private String mParam2; // uno
    private String mParam3; // cmds
    /**
     * Set in onAttach before the view exists; passed to the adapter when it is first built.
     */
    private Activity activity;

    public UserCourseVodListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param server Parameter 1.
     * @param uno    Parameter 2.
     * @param cmds   Parameter 3.
     * @return A new instance of fragment UserCourseVodListFragment.
     */
    public static UserCourseVodListFragment newInstance(String server, String uno, String cmds) {
        UserCourseVodListFragment fragment = new UserCourseVodListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, server);
        args.putString(ARG_PARAM2, uno);
        args.putString(ARG_PARAM3, cmds);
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
        }
    }

    /**
     * Cached so the layout and its adapter survive view destruction; a later onCreateView detaches
     * it from its old parent and returns it again.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user_course_vod, null);
            ButterKnife.bind(this, view);
            initData();
            initView();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (null != parent) {
                LogUtil.e("loadingPage已经不为空了: parent: " + parent.getClass().getSimpleName());
            }
            CommonUtil.removewSelfFromParent(view);
        }

        // Runs on every call, so elvVod and srlVod are reassigned from the cached view even when
        // it was not inflated again.
        ButterKnife.bind(this, view);
        return view;
    }

    ExpandableListView elvVod;
    SwipeRefreshLayout srlVod;

    private void initView() {
        // initView runs only on the first inflation, so the listener is set once and the first
        // load starts right away.
        srlVod.setOnRefreshListener(this);
        refreshList();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @SuppressWarnings("all")
    private void initData() {

    }

    /**
     * Built lazily by the first successful reply and null until then.
     */
    private UserCourseVodExpandListAdapter adapter;

    @Override
    public void onRefresh() {
        Map<String, Object> params = new HashMap<>();
        params.put("no", mParam2);
        @SuppressWarnings("all")
        String newUrl = new JSONObject(params).toJSONString();
        Api api = new Api(mParam1, "get_vod_list", newUrl, new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean isExpired) {
                // The spinner is stopped before any checks so it ends even when the reply is
                // rejected below.
                srlVod.setRefreshing(false);
                // 出现结果异常，即 rt 为空的情况
                if (TextUtils.isEmpty(response))
                    return;
                // A plain substring test: any reply text containing "rt" anywhere passes, and an
                // empty one has already returned above.
                if (!response.contains("rt"))
                    return;
                JSONObject result = JsonUtil.toJSONObject(response);
                JSONObject rt = result.getJSONObject("rt");
                if (rt.getBooleanValue("s")) {
                    List<UserCourseVodBean> vodDatas = rt.getJSONObject("d").getJSONArray("vod_data").toJavaList(UserCourseVodBean.class);
                    // The first reply creates the adapter with the command JSON and attaches it;
                    // later replies only swap in the new rows, e.g. a second refresh with 3 items
                    // calls setNewData with those 3.
                    if (adapter == null) {
                        adapter = new UserCourseVodExpandListAdapter(vodDatas, activity, mParam3);
                        elvVod.setAdapter(adapter);
                    } else {
                        adapter.setNewData(vodDatas);
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                // Only stops the spinner; the list keeps the rows it already shows.
                srlVod.setRefreshing(false);
            }
        });
        api.request();
    }

    public void refreshList() {
        // Before binding srlVod is null, so only the fetch starts.
        if (srlVod != null)
            srlVod.setRefreshing(true);
        onRefresh();
    }

}
