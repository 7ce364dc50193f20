/*
 * Pages through a fixed list of prebuilt views, each with its own title, for a ViewPager. Each
 * page's key object is the view itself, which is added to the pager when instantiated and removed
 * when destroyed. tabTitles needs at least as many entries as list, because getPageTitle indexes
 * it by page position.
 */
package cn.net.normetor.welvinor.doctor.units.exer_doexercise.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ExerMaterialPagerAdapter extends PagerAdapter {

  private List<View> list;              //页卡集合
  private String[] tabTitles;             //页卡标题集合

  public ExerMaterialPagerAdapter(List<View> list, String tabTitles[]) {
    this.list = list;                   //构造方法参数初始化
    this.tabTitles = tabTitles;         //构造方法参数初始化
  }

  @Override
  public int getCount() {
    return list.size();                  //页卡数
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    ((ViewPager) container).removeView(list.get(position));//删除页卡
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    ((ViewPager) container).addView(list.get(position));   //添加页卡
    return list.get(position);         //返回该view对象
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return tabTitles[position];        //页卡标题
  }

  @Override
  public int getItemPosition(Object object) {
    // POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged, so
    // changes to the list show in full.
    return POSITION_NONE;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // Works because instantiateItem returns the same view it added.
    return view == object;
  }
}
