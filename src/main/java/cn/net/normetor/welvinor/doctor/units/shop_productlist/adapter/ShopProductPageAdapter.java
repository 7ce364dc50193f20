/*
 * Turns a JSON array of tags into pager pages, one fragment per element. Each page gets the shared
 * unit data, its element's p_arrange array turned back into text, and its id. The page title is
 * the element's name.
 */
package cn.net.normetor.welvinor.doctor.units.shop_productlist.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.net.normetor.welvinor.doctor.units.shop_productlist.page.ShopProductListFragment;

import com.alibaba.fastjson.JSONArray;

public class ShopProductPageAdapter extends FragmentPagerAdapter {
    JSONArray tagsArray;
    String pb_unitData;
    public ShopProductPageAdapter(FragmentManager fm, JSONArray tagsArray, String pb_unitData) {
        super(fm);
        this.tagsArray = tagsArray;
        this.pb_unitData = pb_unitData;
    }

    @Override
    public Fragment getItem(int arg0) {
        String p_arrange = tagsArray.getJSONObject(arg0).getJSONArray("p_arrange").toJSONString();
        String id = tagsArray.getJSONObject(arg0).getString("id");
        return ShopProductListFragment.newInstance(pb_unitData, p_arrange, id);
    }

    @Override
    public int getCount() {
        // A null tag array gives zero pages, so getItem and getPageTitle are never reached in that
        // case.
        if (tagsArray != null) {
            return tagsArray.size();
        }
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tagsArray.getJSONObject(position).getString("name");
    }

    /**
     * Left empty, so the superclass detach is skipped and fragments stay attached after they are
     * paged away.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
