/*
 * Shows a list of area groups in an EasyRecyclerView. onCreateView binds the views, initView
 * builds the adapter, and initData then adds the list that setArealistBean stored, so that setter
 * has to be called before the view is created. Each row holder created by the adapter receives the
 * hosting activity's top-bar right TextView and the adapter itself.
 */
package cn.net.normetor.welvinor.doctor.units.user_area.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.units.user_area.model.GroupsBean;
import cn.net.normetor.welvinor.doctor.units.user_area.viewholder.AreaViewHolder2;
import cn.net.normetor.welvinor.doctor.utils.DensityUtil;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.List;

public class AreaListFragment extends Fragment {

    /**
     * Set by the generated binding from rv_area_2 during ButterKnife.bind. It is null before
     * onCreateView and after unbind.
     */
    EasyRecyclerView rvArea2;
    FrameLayout flContainer;
    private RecyclerArrayAdapter<GroupsBean> adapter;
    private List<GroupsBean> arealistBean;
    private TextView titleRight;

    /**
     * Must be called before onCreateView, because the list is handed to the adapter only there.
     * Later calls do not refresh the rows.
     */
    public void setArealistBean(List<GroupsBean> bean) {
        this.arealistBean = bean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_area_list, container, false);
        // Fills rvArea2 and flContainer, which initView uses right away.
        ButterKnife.bind(this, view);
        initView();
        // Must follow initView, since the adapter is created there; the other order would call
        // addAll on a null adapter.
        initData();
        return view;
    }

    private void initData() {
        adapter.addAll(arealistBean);
    }

    private void initView() {
        // Looks up the top bar in the hosting activity, not in this fragment's layout.
        titleRight = (TextView) getActivity().findViewById(R.id.tv_topbar_right);
        flContainer.setBackgroundColor(Style.gray5);
        LinearLayoutManager RvAreaLayoutManager = new LinearLayoutManager(getActivity());
        rvArea2.setLayoutManager(RvAreaLayoutManager);
        // Dividers use color gray4, are 0.5dp converted to pixels, and have zero padding on both
        // sides.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(getActivity(), 0.5f), 0, 0);
        // No divider is drawn below the last row.
        itemDecoration.setDrawLastItem(false);
        rvArea2.addItemDecoration(itemDecoration);


        // The adapter field referenced inside OnCreateViewHolder is already assigned by the time
        // rows are created, so each holder gets the live adapter.
        adapter = new RecyclerArrayAdapter<GroupsBean>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                AreaViewHolder2 areaViewHolder2 = new AreaViewHolder2(parent);
                areaViewHolder2.setTitleRight(titleRight);
                areaViewHolder2.setAdapter(adapter);
                return areaViewHolder2;
            }
        };
        rvArea2.setAdapterWithProgress(adapter);
    }

}
