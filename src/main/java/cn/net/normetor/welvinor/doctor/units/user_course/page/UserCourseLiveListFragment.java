/*
 * Shows a pull-to-refresh list of one user's live courses and sends a tapped entry to a command
 * chosen by its status. newInstance packs the server, user number and command JSON into the
 * arguments bundle, and onCreate reads them back. onCreateView inflates and binds the view once,
 * then initView reads the live and vod commands and a style from the command JSON, builds the
 * adapter and starts the first load. onRefresh posts the user number to get_live_list and replaces
 * the rows on success, while onItemClick acts on the tapped item's live_status.
 */
package cn.net.normetor.welvinor.doctor.units.user_course.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.pdu.widget.Alert;
import cn.net.normetor.welvinor.doctor.units.user_course.adapter.UserCourseLiveAdapter;
import cn.net.normetor.welvinor.doctor.units.user_course.model.UserCourseLiveBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link UserCourseLiveListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UserCourseLiveListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1; // server
    private String mParam2; // uno
    private String mParam3; // cmds
    /**
     * Set in onAttach, which runs before onCreate and onCreateView, so initView and onItemClick
     * can use it as the host for the adapter and for running commands.
     */
    private Activity activity;

    public UserCourseLiveListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param server Parameter 1.
     * @param uno    Parameter 2.
     * @param cmds   Parameter 3.
     * @return A new instance of fragment UserCourseLiveListFragment.
     */
    public static UserCourseLiveListFragment newInstance(String server, String uno, String cmds) {
        // Storing the values as arguments lets them survive when the system rebuilds the fragment
        // through its empty constructor; onCreate reads them back under the same three keys.
        UserCourseLiveListFragment fragment = new UserCourseLiveListFragment();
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
        // A fragment made with the bare constructor has no arguments, so all three parameters stay
        // null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    /**
     * Kept across view destruction so the inflated layout, its adapter and loaded rows are reused
     * when the view is created again, instead of being inflated and fetched anew.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the first call inflates, binds and loads; binding must come before initView because
        // initView uses ervLive.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user_course_live, null);
            ButterKnife.bind(this, view);
            initData();
            initView();
        } else {
            // A cached view may still sit in the container it was shown in before; it is detached
            // first because a view that has a parent cannot be added to another one.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (null != parent) {
                LogUtil.e("loadingPage已经不为空了: parent: " + parent.getClass().getSimpleName());
            }
            CommonUtil.removewSelfFromParent(view);
        }

        return view;
    }

    EasyRecyclerView ervLive;

    private void initView() {
        ervLive.setLayoutManager(new LinearLayoutManager(activity));

        // cmds
        JSONObject cmdsJson = JsonUtil.toJSONObject(mParam3);
        // liveCmdType
        liveCmdType = JsonUtil.getJsonData(cmdsJson, "live_cmd_click.cmdType");
        // Keys are dotted paths into the command JSON, so live_cmd_click.param reads the param
        // entry inside the live_cmd_click object; the vod command is read the same way.
        liveParam = JsonUtil.getJsonData(cmdsJson, "live_cmd_click.param");
        // vodCmdType
        vodCmdType = JsonUtil.getJsonData(cmdsJson, "vod_cmd_click.cmdType");
        vodParam = JsonUtil.getJsonData(cmdsJson, "vod_cmd_click.param");

        // style
        String style = JsonUtil.getJsonData(cmdsJson, "style");
        // The adapter is created once per inflated view and reused by every later refresh.
        adapter = new UserCourseLiveAdapter(activity, style);
        ervLive.setAdapter(adapter);
        ervLive.setRefreshListener(this);
        adapter.setOnItemClickListener(this);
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

    private UserCourseLiveAdapter adapter;

    @Override
    public void onRefresh() {
        // The request body holds only the user number under "no", e.g. {"no":"1001"} for uno 1001.
        Map<String, Object> params = new HashMap<>();
        params.put("no", mParam2);
        @SuppressWarnings("all")
        String newUrl = new JSONObject(params).toJSONString();
        Api api = new Api(mParam1, "get_live_list", newUrl, new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean isExpired) {
                JSONObject result = JsonUtil.toJSONObject(response);
                // Rows are replaced only when the reply parses and rt.s is true; otherwise the
                // list keeps its current contents.
                if (result != null) {
                    JSONObject rt = result.getJSONObject("rt");
                    if (rt.getBooleanValue("s")) {
                        List<UserCourseLiveBean> liveDatas = rt.getJSONObject("d").getJSONArray("live_data").toJavaList(UserCourseLiveBean.class);
                        // Clearing before adding makes each refresh a full replacement rather than
                        // an append.
                        adapter.clear();
                        adapter.addAll(liveDatas);
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                // The view may already be unbound when the error arrives, hence the null check.
                if (ervLive != null) {
                    ervLive.setRefreshing(false);
                }
            }
        });
        api.request();
    }

    public void refreshList() {
        // Guarded because refreshList is public and may run before the view is bound; the fetch
        // starts either way.
        if (ervLive != null)
            ervLive.setRefreshing(true);
        onRefresh();
    }

    /**
     * Read from the command JSON in initView; liveParam and vodParam are rewritten on each click
     * of the matching kind.
     */
    private String liveCmdType;
    private String liveParam;
    private String vodCmdType;
    private String vodParam;


    @Override
    public void onItemClick(int position) {
        // Negative positions are clamped to the first item, e.g. -1 opens item 0.
        position = position < 0 ? 0 : position;
        UserCourseLiveBean bean = adapter.getItem(position);

        // Statuses 0 and 2 only show a not-started or ended alert, 1 runs the live command, 3 runs
        // the vod command, and any other value does nothing.
        switch (bean.live_status) {
            case 0:
                Alert.open("直播未开始");
                break;
            case 1:
                // The tapped item's id is written into options.constructParam.id of the stored
                // parameter string, and the result replaces liveParam so later clicks start from
                // it.
                liveParam = Pdu.dp.updateNode(liveParam, "options.constructParam.id", bean.id);
                Pdu.cmd.run(activity, liveCmdType, liveParam);
                break;
            case 2:
                Alert.open("直播已结束");
                break;
            case 3:
                vodParam = Pdu.dp.updateNode(vodParam, "options.constructParam.id", bean.id);
                Pdu.cmd.run(activity, vodCmdType, vodParam);
                break;
        }
    }
}
