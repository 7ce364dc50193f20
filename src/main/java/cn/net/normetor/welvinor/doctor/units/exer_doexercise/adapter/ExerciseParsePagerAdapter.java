package cn.net.normetor.welvinor.doctor.units.exer_doexercise.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.net.normetor.welvinor.doctor.units.exer_doexercise.page.ExerParseDoexerciseParentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 练习解析页适配器：每页一道题（同一材料的小题合为一页），idPosition 为材料页中要显示的小题
 */
public class ExerciseParsePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragmentList = new ArrayList<>();

    public ExerciseParsePagerAdapter(FragmentManager fm, List<String> uiData, int idPosition) {
        super(fm);
        setuiDataList(uiData, true, idPosition);
    }

    public void setuiDataList(List<String> uiData, boolean clear, int idPosition) {
        if (clear) {
            fragmentList.clear();
        }
        for (int i = 0; i < uiData.size(); i++) {
            fragmentList.add(ExerParseDoexerciseParentFragment.newInstance(uiData.get(i), idPosition));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
