/*
 * Builds the tabs of a course's on-demand pager from a list of label beans. The constructor walks
 * the labels once and makes a fragment for each known type: a detail list, a handouts web view fed
 * from the bean's wv JSON, or a chat room. getItem and getCount then serve from that fragment
 * list. The list and handouts fragments are also kept in fields so callers can reach them through
 * the two getters.
 */
package cn.net.normetor.welvinor.doctor.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.net.normetor.welvinor.doctor.model.UserCourseVideoLabelBean;
import cn.net.normetor.welvinor.doctor.ui.fragment.ChatRoomFragment;
import cn.net.normetor.welvinor.doctor.ui.fragment.ShoppingGuideWebviewFragment;
import cn.net.normetor.welvinor.doctor.ui.fragment.UserCourseVodListDetailFragment;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:点播导航adapter
 */
public class UserCourseVodPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<UserCourseVideoLabelBean> labelBeanList;
    /**
     * Holds the fragment of the last "list" label, or null if no label had that type.
     * handoutsWebviewFragment follows the same rule for "handouts".
     */
    private UserCourseVodListDetailFragment listDetailFragment;

    public UserCourseVodListDetailFragment getListDetailFragment() {
        return listDetailFragment;
    }

    public ShoppingGuideWebviewFragment getHandoutsWebviewFragment() {
        return handoutsWebviewFragment;
    }

    private ShoppingGuideWebviewFragment handoutsWebviewFragment;

    public UserCourseVodPagerAdapter(FragmentManager fm, List<UserCourseVideoLabelBean> labelBeanList, String courseId, String courseName) {
        super(fm);

        this.labelBeanList = labelBeanList;
        this.fragments = new ArrayList<Fragment>();

        // A label whose type matches no case adds no fragment. A repeated type replaces the kept
        // reference, but both fragments stay in the pager.
        for (int i = 0; i < labelBeanList.size(); i++) {
            UserCourseVideoLabelBean bean = labelBeanList.get(i);
            switch (bean.type) {
                case "list":
                    listDetailFragment = UserCourseVodListDetailFragment.newInstance(bean.data, courseId, courseName);
                    fragments.add(listDetailFragment);
                    break;
                case "handouts":
                    // The wv payload is parsed three times, once for each key, and the values are
                    // passed in the order html, url, model.
                    handoutsWebviewFragment = ShoppingGuideWebviewFragment.newInstance(JsonUtil.getJsonData(JsonUtil.toJSONObject(bean.wv), "html"), JsonUtil.getJsonData(JsonUtil.toJSONObject(bean.wv), "url"), JsonUtil.getJsonData(JsonUtil.toJSONObject(bean.wv), "model"));
                    fragments.add(handoutsWebviewFragment);

                    break;
                case "chatroom":
                    fragments.add(ChatRoomFragment.newInstance(bean.data));
                    break;
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are looked up in labelBeanList at the fragment's index. They line up with the
        // pages only when every label produced a fragment.
        return labelBeanList.get(position).name;
    }
}
