/*
 * Builds one UserWalletDetailRecordFragment per switch bean, keyed by the bean's k, and shows the
 * bean labels as page titles. updateData swaps in a new bean list with fresh fragments;
 * setFragments drops the old ones from the FragmentManager, and POSITION_NONE makes the pager
 * rebuild every page on each change. The fragment list and the bean list must keep the same length
 * and order, since getItem and getPageTitle index them by the same position.
 */
package cn.net.normetor.welvinor.doctor.units.user_wallet.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import cn.net.normetor.welvinor.doctor.units.user_wallet.model.UserWalletSwitchBean;
import cn.net.normetor.welvinor.doctor.units.user_wallet.page.UserWalletDetailRecordFragment;

import java.util.ArrayList;
import java.util.List;

public class UserWalletDetailRecordPagerAdapter extends FragmentPagerAdapter {
    private FragmentManager mFragmentManager;
    private ArrayList<Fragment> mFragmentList;
    private List<UserWalletSwitchBean> userWalletSwitchBeanList;

    public UserWalletDetailRecordPagerAdapter(FragmentManager fm, List<UserWalletSwitchBean> userWalletSwitchBeans) {
        super(fm);
        mFragmentManager = fm;
        mFragmentList = new ArrayList<>();
        // 初始化 fragment
        for (int i = 0; i < userWalletSwitchBeans.size(); i++) {
            UserWalletDetailRecordFragment mFragment = UserWalletDetailRecordFragment.newInstance(userWalletSwitchBeans.get(i).k);
            mFragmentList.add(mFragment);
        }

        setFragments(mFragmentList);

        this.userWalletSwitchBeanList = userWalletSwitchBeans;
    }

    public void updateData(List<UserWalletSwitchBean> userWalletSwitchBeans) {
        this.userWalletSwitchBeanList = userWalletSwitchBeans;

        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        for (int i = 0, size = userWalletSwitchBeans.size(); i < size; i++) {
            Log.e("FPagerAdapter1", userWalletSwitchBeans.get(i).toString());
            fragments.add(UserWalletDetailRecordFragment.newInstance(userWalletSwitchBeans.get(i).k));
        }

        setFragments(fragments);
    }

    /**
     * Removes every old fragment in one transaction and runs it at once with
     * executePendingTransactions, so the FragmentManager holds none of them when
     * notifyDataSetChanged makes the pager call getItem on the new list.
     */
    private void setFragments(ArrayList<Fragment> fragments) {
        if (mFragmentList != null) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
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
    public Fragment getItem(int i) {
        return mFragmentList.get(i);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read from the bean list by the same position as getItem, so a bean list
        // shorter than the fragment list throws here.
        return userWalletSwitchBeanList.get(position).label;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
