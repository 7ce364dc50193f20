/*
 * Feeds a mixed list of String and UserCenterBtnBean items to a RecyclerView: getViewType maps
 * each item to a type constant and OnCreateViewHolder turns that constant into a holder. Strings
 * become blank separator lines, beans become buttons, and a bean whose type is "logout" gets its
 * own holder class. The stored Context is passed only to the regular button holder.
 */
package cn.net.normetor.welvinor.doctor.units.user_center.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.normetor.welvinor.doctor.units.user_center.model.UserCenterBtnBean;
import cn.net.normetor.welvinor.doctor.units.user_center.viewholder.BlankLineViewHolder;
import cn.net.normetor.welvinor.doctor.units.user_center.viewholder.UserCenterBtnViewHolder;
import cn.net.normetor.welvinor.doctor.units.user_center.viewholder.UserCenterBtnViewHolder2;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

/**
 * @ClassName: UserCenterBtnAdapter
 */
public class UserCenterBtnAdapter extends RecyclerArrayAdapter<Object> {

    /**
     * TYPE_INVALID has no case in OnCreateViewHolder, so an item of any other class makes holder
     * creation throw.
     */
    public static final int TYPE_INVALID = 0;
    public static final int TYPE_BLANK_LINE = 1;
    public static final int TYPE_BTN = 2;
    public static final int TYPE_BTN2 = 3;

    private Context context;

    public UserCenterBtnAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getViewType(int position) {
        if (getItem(position) instanceof String) {
            return TYPE_BLANK_LINE;
        } else if (getItem(position) instanceof UserCenterBtnBean) {
            // Example: a bean with type "logout" gives TYPE_BTN2 and a UserCenterBtnViewHolder2,
            // while any other type, null included since the constant comes first in equals, gives
            // TYPE_BTN.
            if("logout".equals((((UserCenterBtnBean) getItem(position)).type))){
                return TYPE_BTN2;
            }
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
                return new UserCenterBtnViewHolder(parent, context);
            case TYPE_BTN2:
                return new UserCenterBtnViewHolder2(parent);
            default:
                // Reached for TYPE_INVALID or an unknown type and fails with
                // InvalidParameterException.
                throw new InvalidParameterException();
        }
    }
}
