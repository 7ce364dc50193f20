/*
 * Supplies one UserOrderListFragment per order tab for a ViewPager. The tab count and titles come
 * from list, while arr holds one JSON array per tab. getItem serialises the entry at the same
 * index and passes it, together with areaList and the position, to the fragment factory, so arr
 * needs at least as many entries as list.
 */
package cn.net.normetor.welvinor.doctor.units.user_order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.net.normetor.welvinor.doctor.units.user_order.page.UserOrderListFragment;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

public class UserOrderPageAdapter extends FragmentPagerAdapter {

    List<String> list;
    String areaList;
    JSONArray arr;
    public UserOrderPageAdapter(FragmentManager fm, List<String> list,String areaList,JSONArray  arr) {
        super(fm);
        this.list = list;
        this.areaList = areaList;
        this.arr =  arr;
    }

    @Override
    public Fragment getItem(int position) {

        // FragmentPagerAdapter calls getItem only when no fragment exists yet for this position;
        // arr entry 0 feeds tab 0, entry 1 feeds tab 1, and so on.
        String listInfo = arr.getJSONArray(position).toJSONString();
        return UserOrderListFragment.newInstance(areaList,position,listInfo);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position);
    }

    /**
     * Left empty, so pages leaving the offscreen range are not detached as the base implementation
     * would do, and their fragments stay attached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
