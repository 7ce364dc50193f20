/*
 * Gives a fragment pager one ShoppingGuideWebviewFragment per intro bean of type webview, built
 * from the bean's html, url and model; beans of any other type get no page. The constructor and
 * setNewData run the same build loop. getItemPosition returns POSITION_NONE, so after
 * notifyDataSetChanged the pager treats every old page as gone and shows the rebuilt fragments.
 */
package cn.net.normetor.welvinor.doctor.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import cn.net.normetor.welvinor.doctor.model.IntroBean;
import cn.net.normetor.welvinor.doctor.ui.fragment.ShoppingGuideWebviewFragment;

import java.util.ArrayList;
import java.util.List;

public class ShoppingGuidePagerAdapter extends FragmentStatePagerAdapter {

    private List<ShoppingGuideWebviewFragment> mFragmentList;
    private List<IntroBean> introBeanList;

    /**
     * Returns the live list, not a copy, so callers see setNewData's clear and rebuild.
     */
    public List<ShoppingGuideWebviewFragment> getmFragmentList() {
        return mFragmentList;
    }

    public ShoppingGuidePagerAdapter(FragmentManager fm, List<IntroBean> introBeans) {
        super(fm);

        introBeanList = introBeans;
        mFragmentList = new ArrayList<>();

        for (IntroBean introBean : introBeans) {
            switch (introBean.getType()) {
                case "webview":
                    mFragmentList.add(ShoppingGuideWebviewFragment.newInstance(introBean.getWv().getHtml(), introBean.getWv().getUrl(), introBean.getWv().getModel()));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Positions at or past getCount yield null instead of throwing.
     */
    @Override
    public Fragment getItem(int position) {
        return getCount() > position?
                mFragmentList.get(position):
                null;
    }

    @Override
    public int getCount() {
        return mFragmentList == null? 0: mFragmentList.size();
    }

    /**
     * Clears the fragment list in place instead of replacing it, so a list obtained from
     * getmFragmentList stays in step.
     */
    public void setNewData(List<IntroBean> introBeans) {

        introBeanList = introBeans;
        mFragmentList.clear();

        for (IntroBean introBean : introBeans) {
            switch (introBean.getType()) {
                case "webview":
                    mFragmentList.add(ShoppingGuideWebviewFragment.newInstance(introBean.getWv().getHtml(), introBean.getWv().getUrl(), introBean.getWv().getModel()));
                    break;
                default:
                    break;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Reads the title from introBeanList at the pager position.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return introBeanList.get(position).getTitle();
    }

    /**
     * A NullPointerException from the base class's finishUpdate is caught and printed to standard
     * output instead of reaching the pager.
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
