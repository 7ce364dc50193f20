/*
 * Turns a list of course areas into the pages of a tabbed pager. Each area of type "question_set"
 * becomes an exercise-list fragment, and each area of type "exam_doexam" becomes an exam-list
 * fragment. Every fragment gets the same unit key, number and type, plus the value that
 * JsonUtil.getJsonData returns for the area's type from area_list. getItem and getCount read the
 * fragment list, while page titles come from the area list at the same position. setNewData
 * rebuilds the fragments from a new area list and notifies the pager.
 */
package cn.net.normetor.welvinor.doctor.units.user_question_set.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.net.normetor.welvinor.doctor.units.user_course.model.CourseAreaBean;
import cn.net.normetor.welvinor.doctor.units.user_question_set.page.UserQuestionExamListFragment;
import cn.net.normetor.welvinor.doctor.units.user_question_set.page.UserQuestionExerListFragment;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页适配器
 *
 */
public class QuestionSGPagerAdapter extends FragmentPagerAdapter {


    /**
     * Fragments created by the constructor, exposed so callers can reach them, for example to
     * register a click listener or call refreshList; setNewData builds new fragments without
     * reassigning these fields, and if an area type repeats, the last fragment created is kept.
     */
    private UserQuestionExamListFragment questionExamListFragment;
    private UserQuestionExerListFragment questionExerListFragment;

    public UserQuestionExerListFragment getQuestionExerListFragment() {
        return questionExerListFragment;
    }

    public UserQuestionExamListFragment getQuestionExamListFragment() {
        return questionExamListFragment;
    }

    private List<CourseAreaBean> courseAreaBeanList;
    private List<Fragment> mFragmentList;
    private String unitKey;
    private String no;
    /**
     * JSON text keyed by area type; it is parsed again for every area in both loops.
     */
    private String area_list;
    private String type;

    public QuestionSGPagerAdapter(FragmentManager fm, List<CourseAreaBean> courseAreaBeanList, String key, String no, String area_list, String type) {
        super(fm);
        this.courseAreaBeanList = courseAreaBeanList;
        this.unitKey = key;
        this.no = no;
        this.area_list = area_list;
        this.type = type;
        mFragmentList = new ArrayList<>();
        // Areas of any other type add no fragment, so the fragment list can be shorter than the
        // area list.
        for (int i = 0; i < courseAreaBeanList.size(); i++) {
            CourseAreaBean courseAreaBean = this.courseAreaBeanList.get(i);
            String data = JsonUtil.getJsonData(JsonUtil.toJSONObject(area_list), courseAreaBean.type);
            switch (courseAreaBean.type) {
                case "question_set":
                    questionExerListFragment = UserQuestionExerListFragment.newInstance(unitKey, no, data, type);
                    mFragmentList.add(questionExerListFragment);
                    break;
                case "exam_doexam":
                    questionExamListFragment = UserQuestionExamListFragment.newInstance(unitKey, no, data, type);
                    mFragmentList.add(questionExamListFragment);
                    break;
            }
        }

    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return (mFragmentList == null) ? 0 : mFragmentList.size();
    }

    public void setNewData(List<CourseAreaBean> courseAreaBeanList) {
        this.courseAreaBeanList = courseAreaBeanList;
        mFragmentList.clear();
        for (int i = 0; i < this.courseAreaBeanList.size(); i++) {
            CourseAreaBean courseAreaBean = this.courseAreaBeanList.get(i);
            String data = JsonUtil.getJsonData(JsonUtil.toJSONObject(area_list), courseAreaBean.type);
            switch (courseAreaBean.type) {
                case "question_set":
                    mFragmentList.add(UserQuestionExerListFragment.newInstance(unitKey, no, data, type));
                    break;
                case "exam_doexam":
                    mFragmentList.add(UserQuestionExamListFragment.newInstance(unitKey, no, data, type));
                    break;
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return this.courseAreaBeanList.get(position).title;
    }

}
