/*
 * Serves a replaceable list of views as ViewPager pages, with each view acting as its own page
 * key. setData swaps the list without notifying the pager, so notifyDataSetChanged must follow;
 * because getItemPosition returns POSITION_NONE, every page is then rebuilt from the new list.
 */
package cn.net.normetor.welvinor.doctor.units.exer_doexercise.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ExerciseChildPagerAdapter extends PagerAdapter {
	private List<View> list;

	public ExerciseChildPagerAdapter(List<View> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	public void setData(List<View> list) {
		this.list = list;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(list.get(position));
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView(list.get(position));
		return list.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
