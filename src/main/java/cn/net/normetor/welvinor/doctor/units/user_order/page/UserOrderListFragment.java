package cn.net.normetor.welvinor.doctor.units.user_order.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.List;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.units.user_order.adapter.UserOrderListAdapter;
import cn.net.normetor.welvinor.doctor.units.user_order.model.UserOrderListBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;

/**
 * 一个页签的订单列表，点击订单打开订单详情
 */
public class UserOrderListFragment extends Fragment {

    private static final String ARG_AREA_LIST = "areaList";
    private static final String ARG_LIST_INFO = "listInfo";

    public static Fragment newInstance(String areaList, int position, String listInfo) {
        UserOrderListFragment fragment = new UserOrderListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_AREA_LIST, areaList);
        args.putString(ARG_LIST_INFO, listInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_order_list, container, false);
        view.setBackgroundColor(Style.gray5);
        final String areaList = getArguments().getString(ARG_AREA_LIST);
        final JSONObject area = JsonUtil.toJSONObject(areaList);
        final List<UserOrderListBean> list = JsonUtil.toJSONArray(getArguments().getString(ARG_LIST_INFO), UserOrderListBean.class);
        EasyRecyclerView recyclerView = (EasyRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        UserOrderListAdapter adapter = new UserOrderListAdapter(getContext(), areaList);
        recyclerView.setAdapter(adapter);
        adapter.addAll(list);
        if (list.isEmpty()) {
            recyclerView.setEmptyView(CommonUtil.getEmptyView(area.getString("noitem")));
            recyclerView.showEmpty();
        }
        adapter.setOnItemClickListener(new UserOrderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                JSONObject constructParam = new JSONObject();
                constructParam.put("no", list.get(position).no);
                JSONObject options = new JSONObject();
                options.put("constructParam", constructParam);
                String param = CommonUtil.genClickEventJson(JsonUtil.getJsonData(area, "cmd_click.param.unitKey"), options, "");
                Pdu.cmd.run(getActivity(), JsonUtil.getJsonData(area, "cmd_click.cmdType"), param);
            }
        });
        return view;
    }
}
