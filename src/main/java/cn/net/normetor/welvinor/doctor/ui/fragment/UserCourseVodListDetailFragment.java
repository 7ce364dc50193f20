/*
 * Lists a course's videos in an expandable list and tracks which single item is marked as playing.
 * The arguments carry a JSON array of groups, a string passed on to the adapter, and the id of the
 * item to mark first. Groups of type 1 are playable themselves; other groups hold child items. The
 * adapter reports play-button taps by position through groupClick and childClick. These move the
 * mark, redraw the list, and pass the tapped bean on to the listener set with setPlayBtnListener.
 */
package cn.net.normetor.welvinor.doctor.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.model.UserCourseVodDetailBean;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.units.user_course_live.adapter.UserCourseVodDetailExpandListAdapter;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link UserCourseVodListDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UserCourseVodListDetailFragment extends Fragment implements UserCourseVodDetailExpandListAdapter.PlayBtnListener{
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private UserCourseVodDetailExpandListAdapter adapter;

    private String mParam1;
    private String mParam2;
    private String mParam3;

    private View view;
    private Activity activity;

    @BindView(R.id.elv_vod)
    ExpandableListView elvVod;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;


    /**
     * Parsed groups; the click handlers rewrite the playing flags on these beans in place before
     * telling the adapter to redraw.
     */
    private List<UserCourseVodDetailBean> list;
    private PlayBtnListener playBtnListener;

    public UserCourseVodListDetailFragment() {
        // Required empty public constructor
    }

    public static UserCourseVodListDetailFragment newInstance(String param1, String param2,String param3) {
        UserCourseVodListDetailFragment fragment = new UserCourseVodListDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and filled once; later calls return the cached view after detaching
        // it from its previous parent, which keeps the list state.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user_course_vod_list_detail, null);
            // Binding must come before initData, which sets the adapter on elvVod.
            ButterKnife.bind(this, view);
            initData();
            initView();
        } else {
            ViewGroup parent = ((ViewGroup) view.getParent());
            if (parent != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
            }
            CommonUtil.removewSelfFromParent(view);
        }
        // Binds on every call, so the fields point at the returned view's children also when the
        // cached view is reused.
        ButterKnife.bind( this,view);

        return view;

    }

    private void initView() {
        flContainer.setBackgroundColor(Style.white1);

    }

    /**
     * Example: given groups [A of type 1 with id "a", B of type 2 with children c and d] and
     * mParam3 "d", A does not match, then d in B does. So d is flagged, groupPosition becomes 1,
     * and group 1 is expanded.
     */
    private void initData() {
        list = JsonUtil.toJSONArray(mParam1).toJavaList(UserCourseVodDetailBean.class);

        // Stays -1 when nothing matches or the match is a type 1 group, so no group is expanded.
        int groupPosition=-1;

        for (int i = 0; i < list.size(); i++) {
            UserCourseVodDetailBean fatherBean = list.get(i);
            if (fatherBean.type == 1) {
                if (mParam3.equals(fatherBean.id)) {
                    fatherBean.btnPlayIsUsed = true;
                    // This break ends the whole scan; the break in the child loop below ends only
                    // that group's scan, and the outer loop goes on.
                    break;
                }
            }else{
                List<UserCourseVodDetailBean.ChildBean> child = fatherBean.child;
                if (child != null){
                    for (int j = 0; j < fatherBean.child.size(); j++) {
                        UserCourseVodDetailBean.ChildBean childBean = fatherBean.child.get(j);
                        if (mParam3.equals(childBean.id)) {
                            childBean.btnPlayIsUsed = true;
                            groupPosition = i;
                            break;
                        }
                    }

                }
            }
        }




        // activity is already set here because onAttach runs before onCreateView.
        adapter = new UserCourseVodDetailExpandListAdapter(list,activity,mParam2);
        elvVod.setAdapter(adapter);
        adapter.setPlayBtnListener(this);
        if (groupPosition != -1){
            elvVod.expandGroup(groupPosition);
        }
    }

    @Override
    public void groupClick(int groupPosition) {
        for (int i = 0; i < list.size(); i++) {
            UserCourseVodDetailBean bean = list.get(i);
            if (i == groupPosition){
                bean.btnPlayIsUsed = true;
            }else{
                bean.btnPlayIsUsed = false;
            }

            if (bean.type == 2) {
                List<UserCourseVodDetailBean.ChildBean> child = bean.child;
                if (child != null){
                    int size = bean.child.size();
                    for (int i1 = 0; i1 < size; i1++) {
                        UserCourseVodDetailBean.ChildBean childBean = bean.child.get(i1);
                        childBean.btnPlayIsUsed = false;
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();

        UserCourseVodDetailBean bean = (UserCourseVodDetailBean) adapter.getGroup(groupPosition);
        // playBtnListener must be set before the first tap.
        playBtnListener.groupClick(bean);

    }

    @Override
    public void childClick(int groupPosition, int childPosition) {

        for (int i = 0; i < list.size(); i++) {
            UserCourseVodDetailBean bean = list.get(i);
            bean.btnPlayIsUsed = false;

            if (bean.type == 2){
                List<UserCourseVodDetailBean.ChildBean> child = bean.child;
                if (child != null) {
                    for (int j = 0; j < bean.child.size(); j++) {
                        UserCourseVodDetailBean.ChildBean childBean = bean.child.get(j);
                        if (groupPosition == i && childPosition == j){
                            childBean.btnPlayIsUsed = true;
                        }else{
                            childBean.btnPlayIsUsed = false;
                        }
                    }
                }
            }
        }


        adapter.notifyDataSetChanged();
        UserCourseVodDetailBean.ChildBean childBean = (UserCourseVodDetailBean.ChildBean) adapter.getChild(groupPosition,childPosition);
        playBtnListener.childClick(childBean);
    }

    /**
     * The host's callback, which passes beans instead of the positions the adapter reports to this
     * fragment.
     */
    public interface PlayBtnListener{
        void groupClick(UserCourseVodDetailBean group);
        void childClick(UserCourseVodDetailBean.ChildBean child);
    }


    public void setPlayBtnListener(PlayBtnListener playBtnListener) {
        this.playBtnListener = playBtnListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast requires the host context to be an Activity.
        activity = (Activity) context;


    }
}
