/*
 * Builds the tab pages of a course view from a list of area beans. Each bean's type picks a live,
 * vod, exercise or exam list fragment, and each fragment gets its own slice of the area_list JSON,
 * looked up by that type. The same unitKey and no go to every page, and type also goes to the
 * exercise and exam pages. The fragments are kept in mFragmentList, which getItem and getCount
 * read, while page titles come from the bean list by the same position. setNewData rebuilds the
 * fragments for a new bean list and refreshes the pager.
 */
package cn.net.normetor.welvinor.doctor.units.user_course.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.net.normetor.welvinor.doctor.units.user_course.model.CourseAreaBean;
import cn.net.normetor.welvinor.doctor.units.user_course.page.UserCourseExamListFragment;
import cn.net.normetor.welvinor.doctor.units.user_course.page.UserCourseExerListFragment;
import cn.net.normetor.welvinor.doctor.units.user_course.page.UserCourseLiveListFragment;
import cn.net.normetor.welvinor.doctor.units.user_course.page.UserCourseVodListFragment;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class UserCourseSGPagerAdapter extends FragmentPagerAdapter {

    private List<CourseAreaBean> courseAreaBeanList;
    private String unitKey;
    private String area_list;
    private String no;
    private String type;
    private List<Fragment> mFragmentList;
    private UserCourseExamListFragment courseExamListFragment;
    private UserCourseExerListFragment courseExerListFragment;
    private UserCourseVodListFragment courseVodListFragment;
    private UserCourseLiveListFragment courseLiveListFragment;

    /**
     * These getters return the fragments made in the constructor, and setNewData does not reassign
     * them. A field stays null if no bean of its type was present, and it holds the last fragment
     * made if that type appears more than once.
     */
    public UserCourseExerListFragment getCourseExerListFragment() {
        return courseExerListFragment;
    }

    public UserCourseLiveListFragment getCourseLiveListFragment() {
        return courseLiveListFragment;
    }

    public UserCourseVodListFragment getCourseVodListFragment() {
        return courseVodListFragment;
    }

    public UserCourseExamListFragment getCourseExamListFragment() {
        return courseExamListFragment;
    }

    public UserCourseSGPagerAdapter(FragmentManager fm, List<CourseAreaBean> courseAreaBeanList, String unitKey, String no, String area_list, String type) {
        super(fm);
        this.courseAreaBeanList = courseAreaBeanList;
        this.unitKey = unitKey;
        this.no = no;
        this.area_list = area_list;
        this.type = type;
        mFragmentList = new ArrayList<>();
        for (int i = 0; i < courseAreaBeanList.size(); i++) {
            CourseAreaBean courseAreaBean = courseAreaBeanList.get(i);
            // area_list is parsed again for each bean, and the bean's type is the key into it. For
            // example, a bean of type "vod" passes the JSON stored under "vod" to the vod
            // fragment.
            String json = JsonUtil.getJsonData(JsonUtil.toJSONObject(area_list), courseAreaBean.type);
            // Types other than these four add no page, so mFragmentList can hold fewer entries
            // than the bean list.
            switch (courseAreaBean.type) {
                case "live":
                    courseLiveListFragment = UserCourseLiveListFragment.newInstance(unitKey, no, json);
                    mFragmentList.add(courseLiveListFragment);
                    break;
                case "vod":
                    courseVodListFragment = UserCourseVodListFragment.newInstance(unitKey, no, json);
                    mFragmentList.add(courseVodListFragment);
                    break;
                case "question_set":
                    courseExerListFragment = UserCourseExerListFragment.newInstance(unitKey, no, json, type);
                    mFragmentList.add(courseExerListFragment);
                    break;
                case "exam_doexam":
                    courseExamListFragment = UserCourseExamListFragment.newInstance(unitKey, no, json, type);
                    mFragmentList.add(courseExamListFragment);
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
        return mFragmentList == null ? 0 : mFragmentList.size();
    }

    public void setNewData(List<CourseAreaBean> courseAreaBeanList) {
        this.courseAreaBeanList = courseAreaBeanList;
        mFragmentList.clear();
        // Starts from a cleared list and reuses the unitKey, no, area_list and type saved by the
        // constructor, so only the bean list changes.
        for (int i = 0; i < this.courseAreaBeanList.size(); i++) {
            CourseAreaBean courseAreaBean = this.courseAreaBeanList.get(i);
            String json = JsonUtil.getJsonData(JsonUtil.toJSONObject(area_list), courseAreaBean.type);
            switch (courseAreaBean.type) {
                case "live":
                    mFragmentList.add(UserCourseLiveListFragment.newInstance(unitKey, no, json));
                    break;
                case "vod":
                    mFragmentList.add(UserCourseVodListFragment.newInstance(unitKey, no, json));
                    break;
                case "question_set":
                    mFragmentList.add(UserCourseExerListFragment.newInstance(unitKey, no, json, type));
                    break;
                case "exam_doexam":
                    mFragmentList.add(UserCourseExamListFragment.newInstance(unitKey, no, json, type));
                    break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Reads the title by position from the bean list, so titles line up with pages only while
     * every bean has one of the four known types.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return courseAreaBeanList.get(position).title;
    }
}
