/*
 * Turns a list of JSON page descriptions into fragments for an exercise pager. Each string is
 * parsed, and the type of its first uiList entry selects a cover, group cover, question or group
 * summary fragment. FragmentStatePagerAdapter holds the pages and may save and destroy fragments
 * that are off screen.
 */
package cn.net.normetor.welvinor.doctor.units.exer_doexercise.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.net.normetor.welvinor.doctor.units.exer_doexercise.page.ExerCoverFragmentExer;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.page.ExerDoexerciseParentFragmentExer;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.page.ExerGroupcoverFragmentExer;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.page.ExerGroupsummaryFragmentExer;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ExercisePagerAdapter extends FragmentStatePagerAdapter {

	private List<Fragment> fragmentList = new ArrayList<>();

	public ExercisePagerAdapter(FragmentManager fm, List<String> uiDataList) {
		super(fm);
		setuiDataList(uiDataList, true);
	}

	/**
	 * With isAnswer true the current pages are replaced; with false the new pages are appended
	 * after them.
	 */
	public void setuiDataList(List<String> uiDataList, boolean isAnswer) {
		if (isAnswer) fragmentList.clear();
		for (int i = 0; i < uiDataList.size(); i++) {
			String uiData = uiDataList.get(i);
			JSONObject question = JsonUtil.toJSONObject(uiData);
			// A missing uiList or type field raises NullPointerException here; a type other than 1
			// to 4 adds no fragment, so that entry gets no page and the pages after it shift down
			// by one.
			int questionType = question.getJSONArray("uiList").getJSONObject(0).getInteger("type");
			switch (questionType) {
				case 1:     // cover
					fragmentList.add(ExerCoverFragmentExer.newInstance(uiData));
					break;
				case 2:     // group cover
					fragmentList.add(ExerGroupcoverFragmentExer.newInstance(uiData));
					break;
				case 3:     // question
					fragmentList.add(ExerDoexerciseParentFragmentExer.newInstance(uiData));
					break;
				case 4:    // summary
					// Only a summary at the final index of this call's list is marked as last;
					// with 5 strings, a summary at i == 4 gets true. When appending, this means
					// the last of the new batch, not necessarily the last page in the pager.
					fragmentList.add(ExerGroupsummaryFragmentExer.newInstance(uiData, i == uiDataList.size() - 1));
					break;
      }
    }
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return fragmentList == null ? 0 : fragmentList.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentList.get(position);
	}

	@Override
	public int getItemPosition(Object object)   {
		// POSITION_NONE makes the pager recreate all fragments on notifyDataSetChanged, so a
		// replaced list never shows stale fragments.
		return POSITION_NONE;
	}
}
