/*
 * Chooses one of three row layouts for each news item from its illustration string and builds the
 * matching view holder. The type codes returned by getViewType are the same values that
 * OnCreateViewHolder switches on.
 */
package cn.net.normetor.welvinor.doctor.units.user_news.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.normetor.welvinor.doctor.units.user_news.model.UserNewsBean;
import cn.net.normetor.welvinor.doctor.units.user_news.viewholder.UserNewsBigPicViewHolder;
import cn.net.normetor.welvinor.doctor.units.user_news.viewholder.UserNewsNoPicViewHolder;
import cn.net.normetor.welvinor.doctor.units.user_news.viewholder.UserNewsSmallPicViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class UserNewsAdapter extends RecyclerArrayAdapter<UserNewsBean> {

    /**
     * No holder exists for this type, so a row that maps to it makes OnCreateViewHolder throw.
     */
    public static final int TYPE_INVALID = 0;
    public static final int TYPE_NO_PIC = 1;
    public static final int TYPE_BIG_PIC = 2;
    public static final int TYPE_SMALL_PIC = 3;

    public UserNewsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        String illustrationStyle = getItem(position).illustration;
        // Switching on a null String throws NullPointerException, so every item needs a non-null
        // illustration. For example, "big" maps to 2, which creates a UserNewsBigPicViewHolder.
        switch (illustrationStyle){
            case "no":
                return TYPE_NO_PIC;
            case "big":
                return TYPE_BIG_PIC;
            case "small":
                return TYPE_SMALL_PIC;

            default:
                return TYPE_INVALID;
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_NO_PIC:
                return new UserNewsNoPicViewHolder(parent);
            case TYPE_BIG_PIC:
                return new UserNewsBigPicViewHolder(parent);
            case TYPE_SMALL_PIC:
                return new UserNewsSmallPicViewHolder(parent);
            default:
                // Reached by any illustration value other than "no", "big" or "small" (for example
                // "medium"), which maps to TYPE_INVALID.
                throw new InvalidParameterException();
        }
    }
}
