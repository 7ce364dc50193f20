/*
 * Provides course-center rows through EasyRecyclerView's RecyclerArrayAdapter, whose own storage
 * holds the CourseBean items. Each row holder is a UserCourseCenterViewHolder. An extra list given
 * to the constructor is passed to every holder created.
 */
package cn.net.normetor.welvinor.doctor.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.normetor.welvinor.doctor.model.CourseBean;
import cn.net.normetor.welvinor.doctor.ui.viewholder.UserCourseCenterViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

/**
 * @Description:课程中心
 */
public class UserCourseCenterAdapter extends RecyclerArrayAdapter<CourseBean> {
    List<CourseBean> list;

    public UserCourseCenterAdapter(Context context) {
        super(context);
    }

    public UserCourseCenterAdapter(Context context, List<CourseBean> lists) {
        super(context);
        this.list = lists;
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(final ViewGroup parent, int viewType) {
        // With the first constructor, list stays null and the holder's one-argument constructor is
        // used.
        if (list != null) {
            return new UserCourseCenterViewHolder(parent, list);
        }
        return new UserCourseCenterViewHolder(parent);
    }
}
