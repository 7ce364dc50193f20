/*
 * Builds the answer-explanation pages for a ViewPager from JSON strings. The type of the first
 * uiList entry in each string chooses between a group-cover explanation fragment (2) and a
 * question explanation fragment (3), and the fragments are kept in order in fragmentList. getCount
 * and getItem read from that list. Returning POSITION_NONE makes the pager drop and re-request all
 * pages after setuiDataList's notifyDataSetChanged.
 */
package cn.net.normetor.welvinor.doctor.units.exam_doexam.adapter.page;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.net.normetor.welvinor.doctor.units.exam_doexam.page.fragment.ExamParseGroupcoverFragmentExer;
import cn.net.normetor.welvinor.doctor.units.exam_doexam.page.fragment.ExamParseParentFragmentExer;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析页适配器
 */

public class ExamParsePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragmentList = new ArrayList<>();
    public ExamParsePagerAdapter (FragmentManager fm, List<String> dataList) {
        super(fm);
        setuiDataList(dataList, true);
    }
    /**
     * Passing isHaveTitle false keeps the existing fragments and adds the new ones after them.
     * Passing true clears the list first, as the constructor does.
     */
    public void setuiDataList (List<String> dataList, boolean isHaveTitle) {
        if(isHaveTitle){
            fragmentList.clear();
        }
        for(int i = 0; i < dataList.size(); i ++) {
            String jsonOne = dataList.get(i);
            JSONObject jsonObject = JsonUtil.toJSONObject(jsonOne);
            JSONArray jsonArray = jsonObject.getJSONArray("uiList");
            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
            int type = jsonObject1.getInteger("type");
            // 2: 分组封面页，3: 题目页
            switch (type) {
                // Any other type value is skipped without a page, so a skipped entry shifts every
                // later page one position down.
                case 2:
                    fragmentList.add(ExamParseGroupcoverFragmentExer.newInstance(jsonOne));
                    break;
                case 3:
                    fragmentList.add(ExamParseParentFragmentExer.newInstance(jsonOne));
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
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
