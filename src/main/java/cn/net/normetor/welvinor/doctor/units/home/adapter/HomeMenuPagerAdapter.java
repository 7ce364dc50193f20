/*
 * Feeds a ViewPager with one MenuFragment per non-null home menu entry. Fragments and tab titles
 * are kept in two parallel lists, so index i of each belongs to the same entry. setNewData
 * rebuilds both lists from new data. Because getItemPosition answers POSITION_NONE for every page,
 * the pager then drops all old pages and requests fresh ones.
 */
package cn.net.normetor.welvinor.doctor.units.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import cn.net.normetor.welvinor.doctor.units.home.model.HomeMenuBean;
import cn.net.normetor.welvinor.doctor.units.home.page.MenuFragment;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeMenuPagerAdapter extends FragmentStatePagerAdapter {

    private FragmentManager fm;

    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    public HomeMenuPagerAdapter(FragmentManager fm, List<HomeMenuBean> data) {
        super(fm);
        this.fm=fm;
        for (int i = 0; i < data.size(); i++) {
            HomeMenuBean homeMenuBean=data.get(i);
            // Null entries are skipped in both lists together, so the page count can be below
            // data.size(); three entries with one null give two pages.
            if (homeMenuBean != null) {
                fragments.add(MenuFragment.newInstance(homeMenuBean));
                tabTitles.add(homeMenuBean.name);
            }
        }

    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Marking every page as gone is what makes notifyDataSetChanged in setNewData replace the
        // existing pages.
        return POSITION_NONE;
    }

    /**
     * 更新新数据
     */
    public void setNewData(List<HomeMenuBean> data) {
        fragments.clear();
        tabTitles.clear();
        for (int i = 0; i < data.size(); i++) {
            HomeMenuBean homeMenuBean=data.get(i);
            if (homeMenuBean != null) {
                fragments.add(MenuFragment.newInstance(homeMenuBean));
                tabTitles.add(homeMenuBean.name);
            }
        }
        notifyDataSetChanged();
    }
    /**
     * 捕获父类finishUpdate中可能抛出的NullPointerException
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            // A NullPointerException from the superclass is logged and swallowed, so it does not
            // escape to the caller.
            super.finishUpdate(container);
        } catch (NullPointerException e) {
            LogUtil.d("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        }
    }
}
