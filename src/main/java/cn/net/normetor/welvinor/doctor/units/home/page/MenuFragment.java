/*
 * Shows one page of home menu entries as a horizontal strip and turns a tap on an entry into a
 * command run through Pdu. The menu bean travels in the fragment arguments: newInstance stores it,
 * onCreate reads it back, and onViewCreated copies its menus into the list that both the adapter
 * and the click handler index, so a tapped position maps to the same entry.
 */
package cn.net.normetor.welvinor.doctor.units.home.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.units.home.adapter.HorizontalTagAdapter;
import cn.net.normetor.welvinor.doctor.units.home.model.HomeMenuBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;

import java.util.ArrayList;

public class MenuFragment extends Fragment implements HorizontalTagAdapter.OnItemClickLitener{
    public final static String ARG_PAGE = "MENU_PAGE";

    RecyclerView rvMenu;

    private HomeMenuBean homeMenuBean2;
    private ArrayList<HomeMenuBean.MenusBean> mGridData_all = null;
    private Activity activity;
    private HorizontalTagAdapter horizontalTagAdapter;

    /**
     * Use this factory rather than the bare constructor; onCreate reads the bean from the
     * arguments and would fail if none were set.
     */
    public static MenuFragment newInstance(HomeMenuBean homeMenuBean) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_PAGE, homeMenuBean);
        MenuFragment fragment = new MenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public MenuFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeMenuBean2 = (HomeMenuBean) getArguments().getSerializable(ARG_PAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater
                .inflate(R.layout.fragment_menu_page, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGridData_all = new ArrayList<>();
        // onViewCreated dereferences rvMenu, so it must already be assigned by the time this runs.
        for (int j = 0; j < homeMenuBean2.menus.size(); j++) {
            mGridData_all.add(homeMenuBean2.menus.get(j));
        }
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());//线性布局的管理器
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMenu.setLayoutManager(manager);
        // A zero change duration makes an updated item redraw at once instead of cross-fading.
        rvMenu.getItemAnimator().setChangeDuration(0);
        rvMenu.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        //更新标签页
        boolean hasRounded = (mGridData_all.size() >= 5);
        // hasRounded is true from five entries up: four menus give false, five give true.
        horizontalTagAdapter = new HorizontalTagAdapter(getActivity(), mGridData_all, hasRounded);
        horizontalTagAdapter.setOnItemClickLitener(this);
        rvMenu.setAdapter(horizontalTagAdapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        HomeMenuBean.MenusBean menu = mGridData_all.get(position);
        String cmdType = menu.click.cmdType;
        String unitKey = menu.click.param.unitKey;
        String action = menu.click.param.action;
        Object options = menu.click.param.options;

        // The entry's click setup supplies the command type plus unitKey, options and action,
        // which are packed into one JSON string parameter; each entry must carry click and
        // click.param or this throws.
        String param = CommonUtil.genClickEventJson(unitKey, options, action);
        Pdu.cmd.run(getActivity(), cmdType, param);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }
}
