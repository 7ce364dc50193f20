/*
 * Feeds UserCourseLiveBean items to a RecyclerArrayAdapter list and creates each row holder as a
 * UserCourseLiveViewHolder.
 */
package cn.net.normetor.welvinor.doctor.units.user_course.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.normetor.welvinor.doctor.units.user_course.model.UserCourseLiveBean;
import cn.net.normetor.welvinor.doctor.units.user_course.viewholder.UserCourseLiveViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserCourseLiveAdapter extends RecyclerArrayAdapter<UserCourseLiveBean> {

    private String styleArr;

    public UserCourseLiveAdapter(Context context, String styleArr) {
        super(context);
        this.styleArr = styleArr;
    }

    /**
     * The style string given at construction is passed unchanged to every new holder, whatever the
     * view type.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserCourseLiveViewHolder(parent, styleArr);
    }

}
