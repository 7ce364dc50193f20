/*
 * Renders a mixed list where String items become blank separator lines and UserCenterBtnBean items
 * become UserCenterSettingAndInfoViewHolder rows built with the stored Context. Unlike
 * UserCenterBtnAdapter, no bean type gets a separate holder, so every bean row looks alike.
 */
package cn.net.normetor.welvinor.doctor.units.user_center.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.normetor.welvinor.doctor.units.user_center.model.UserCenterBtnBean;
import cn.net.normetor.welvinor.doctor.units.user_center.viewholder.BlankLineViewHolder;
import cn.net.normetor.welvinor.doctor.units.user_center.viewholder.UserCenterSettingAndInfoViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

/**
 * @ClassName: UserCenterInfoBtnAdapter
 */

public class UserCenterInfoBtnAdapter extends RecyclerArrayAdapter<Object> {
    public static final int TYPE_INVALID = 0;
    public static final int TYPE_BLANK_LINE = 1;
    public static final int TYPE_BTN = 2;

    private Context context;

    public UserCenterInfoBtnAdapter(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public int getViewType(int position) {
        // The type depends only on the item's class; anything neither String nor UserCenterBtnBean
        // gets TYPE_INVALID.
        if (getItem(position) instanceof String) {
            return TYPE_BLANK_LINE;
        } else if (getItem(position) instanceof UserCenterBtnBean) {
            return TYPE_BTN;
        } else {
            return TYPE_INVALID;
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_BLANK_LINE:
                return new BlankLineViewHolder(parent);
            case TYPE_BTN:
                return new UserCenterSettingAndInfoViewHolder(parent, context);
            // TYPE_INVALID has no holder, so such an item makes creation throw
            // InvalidParameterException.
            default:
                throw new InvalidParameterException();
        }
    }
}
