/*
 * Supplies one UserNoteFragment per UserNoteSwitchBean to a ViewPager, built from the bean's k,
 * and uses the bean's label as the page title. updateData rebuilds every fragment from a new list.
 * setFragments removes the old fragments from the FragmentManager before switching lists.
 * getItemPosition returns POSITION_NONE, which makes the pager drop and recreate every page on
 * notifyDataSetChanged.
 */
package cn.net.normetor.welvinor.doctor.units.user_note.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import cn.net.normetor.welvinor.doctor.units.user_note.model.UserNoteSwitchBean;
import cn.net.normetor.welvinor.doctor.units.user_note.page.UserNoteFragment;

import java.util.ArrayList;
import java.util.List;

/*
  * ViewPager Adapter ==>>  笔记页面
  */
public class UserNotePagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> mFragmentList;
    private FragmentManager mFragmentManager;

    /**
     * This list is kept alongside the fragment list to supply page titles. Both are built from the
     * same beans, so positions match: three beans give three pages, each titled by its bean's
     * label.
     */
    private List<UserNoteSwitchBean> userNoteSwitchBeanList;

    public UserNotePagerAdapter(FragmentManager fm, List<UserNoteSwitchBean> userNoteSwitchBeans) {
        super(fm);
        mFragmentManager = fm;
        mFragmentList = new ArrayList<>();
        for (int index = 0; index < userNoteSwitchBeans.size(); index++) {
            UserNoteFragment userNoteFragment = UserNoteFragment.newInstance(userNoteSwitchBeans.get(index).k);
            mFragmentList.add(userNoteFragment);
        }
        setFragments(mFragmentList);
        this.userNoteSwitchBeanList = userNoteSwitchBeans;

    }

    /**
     * 刷新Adapter
     */
    public void updateData(List<UserNoteSwitchBean> userNoteSwitchBeans) {
        this.userNoteSwitchBeanList = userNoteSwitchBeans;

        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int index = 0, len = userNoteSwitchBeans.size(); index < len; index++) {
            Log.e("FPagerAdapter1", userNoteSwitchBeans.get(index).toString());
            UserNoteFragment userNoteFragment = UserNoteFragment.newInstance(userNoteSwitchBeans.get(index).k);
            fragments.add(userNoteFragment);
        }
        setFragments(fragments);
    }

    /**
     * FragmentPagerAdapter reuses a fragment it finds already added for a position instead of
     * calling getItem. So the old fragments are removed, and the removal is executed at once,
     * before the new list takes effect.
     */
    private void setFragments(ArrayList<Fragment> fragments) {
        if (mFragmentList != null) {
            final FragmentTransaction ft = mFragmentManager.beginTransaction();
            for (Fragment f : mFragmentList) {
                ft.remove(f);
            }
            ft.commit();
            mFragmentManager.executePendingTransactions();
        }
        mFragmentList = fragments;
        notifyDataSetChanged();
    }


    @Override
    public Fragment getItem(int position) {

        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return userNoteSwitchBeanList.get(position).label;
    }

    /**
     * Without this, the pager would keep its existing pages after notifyDataSetChanged and would
     * never show the rebuilt fragments.
     */
    @Override
    public int getItemPosition(Object object) {
        //返回POSITION_NONE,system will remove the item.
        return POSITION_NONE;
    }
}
