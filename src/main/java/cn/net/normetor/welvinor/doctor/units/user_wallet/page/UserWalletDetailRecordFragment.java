/*
 * Shows one type of wallet record as a paged list, taking the type from the fragment arguments and
 * sending it with each get_recordlist request. After the activity is created, initView sets up the
 * list, adapter and load-more footer, and then initData sends the first request. Each later page
 * is requested when the adapter's load-more fires. onResponse appends the returned items and
 * stores the server's lastid as the cursor for the next request. It shows the empty view only if
 * the first page is empty. The host must be a UserWalletDetailActivity, because the request and
 * the empty view read its fields.
 */
package cn.net.normetor.welvinor.doctor.units.user_wallet.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.units.user_wallet.adapter.UserWalletDetailRecordAdapter;
import cn.net.normetor.welvinor.doctor.units.user_wallet.model.UserWalletDetailRecordBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DensityUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户钱包明细记录列表
 */
public class UserWalletDetailRecordFragment extends Fragment implements ApiCallBack {

    private static final String ARG_PARAM1 = "param1"; //记录类型，作为请求参数 type
    private String mParam1;

    //上拉加载更多使用的一个中间数据
    private String lastid = "";

    /**
     * Set through the generated binding when ButterKnife.bind runs in onCreateView; null before
     * that.
     */
    EasyRecyclerView ervRecord;

    /**
     * Passing the type through arguments lets the framework restore it when it recreates the
     * fragment with the empty constructor.
     */
    public static UserWalletDetailRecordFragment newInstance(String param1) {
        UserWalletDetailRecordFragment fragment = new UserWalletDetailRecordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public UserWalletDetailRecordFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mParam1 stays null, and the request then carries a null type.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_wallet_detail_record, null);
        ButterKnife.bind(this, view);
        return view;
    }

    private UserWalletDetailActivity activity;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws ClassCastException under any other host; later code reads unit and noitem from
        // this activity.
        activity = (UserWalletDetailActivity) getActivity();
        // initView must run first, because onResponse adds to the adapter that initView creates.
        initView();
        initData();
    }

    private void initData() {
        loadListData();
    }

    private void loadListData() {

        //需要传递的参数的map
        Map<String, Object> map = new HashMap<>();
        map.put("type", mParam1);
        // An empty cursor is sent as null to ask for the first page; after a response with lastid
        // "57", the next call sends "57".
        map.put("lastid", TextUtils.isEmpty(lastid) ? null : lastid);

        //需要传递的参数的json
        String params = new JSONObject(map).toJSONString();

        //发起请求
        Api api = new Api(activity.unit.unitKey, "get_recordlist", params, this, activity);
        api.request();
    }

    //列表相关
    private UserWalletDetailRecordAdapter adapter;

    private void initView() {

        //列表相关
        int padding = DensityUtil.dp2px(getContext(), 12);
        // Divider half a dp thick, inset 12 dp on each side.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(getContext(), 0.5f), padding, padding);

        ervRecord.addItemDecoration(itemDecoration);
        ervRecord.setLayoutManager(new LinearLayoutManager(getContext()));

        // Built from the activity's noitem value and shown by showEmpty in onResponse.
        View v = CommonUtil.getEmptyView(activity.noitem);
        ervRecord.setEmptyView(v);

        adapter = new UserWalletDetailRecordAdapter(getContext());
        ervRecord.setAdapter(adapter);
        // The adapter calls onLoadMore when the view_more footer comes into view, and each call
        // requests the page after lastid.
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadListData();
            }
        });
        adapter.setNoMore(R.layout.view_nomore);
    }

    @Override
    public void onResponse(String json, boolean fromCache) {
        JSONObject object = JsonUtil.toJSONObject(json);
        // Expects {"rt":{"s":bool,"d":{"lastid":...,"list_data":[...]}}}; when "s" is false, the
        // list and the cursor stay unchanged.
        object = object.getJSONObject("rt");
        if (object.getBooleanValue("s")) {
            object = object.getJSONObject("d");

            // If the server returns null or empty here, the next request starts again from the
            // first page, because isEmpty treats both as empty.
            lastid = object.getString("lastid");

            JSONArray jsonArray = object.getJSONArray("list_data");
            List<UserWalletDetailRecordBean> list = new ArrayList<>();
            for(int i = 0; i < jsonArray.size(); i++) {
                UserWalletDetailRecordBean mo = JsonUtil.toJSONObject(jsonArray.getJSONObject(i).toJSONString(), UserWalletDetailRecordBean.class);
                list.add(mo);
            }

            // Appends rather than replaces, so earlier pages stay on screen.
            adapter.addAll(list);

            // Only the first successful response decides the empty state; an empty later page
            // leaves the shown items as they are.
            if(isFirst) {
                isFirst = false;
                if (list.size() == 0) {
                    ervRecord.showEmpty();
                }
            }
        }
    }
    private boolean isFirst = true;

    @Override
    public void onError(String e) {
    }
}
