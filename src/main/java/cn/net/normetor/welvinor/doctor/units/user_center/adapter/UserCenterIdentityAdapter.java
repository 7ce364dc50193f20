/*
 * Lists UserIdentityBean items with a single view type, creating a UserCenterIdentityViewHolder
 * for every row whatever viewType is passed; the Context goes only to the base adapter.
 */
package cn.net.normetor.welvinor.doctor.units.user_center.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.normetor.welvinor.doctor.units.user_center.model.UserIdentityBean;
import cn.net.normetor.welvinor.doctor.units.user_center.viewholder.UserCenterIdentityViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * @ClassName: UserCenterIdentityAdapter
 * @Description: 用户身份选择适配器
 */
public class UserCenterIdentityAdapter extends RecyclerArrayAdapter<UserIdentityBean> {

    public UserCenterIdentityAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserCenterIdentityViewHolder(parent);
    }
}
