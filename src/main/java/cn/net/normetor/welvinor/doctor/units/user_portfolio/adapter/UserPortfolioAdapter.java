/*
 * Lists CourseBean items in an EasyRecyclerView, with each row bound by a UserPortfolioViewHolder
 * built on the parent.
 */
package cn.net.normetor.welvinor.doctor.units.user_portfolio.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.normetor.welvinor.doctor.model.CourseBean;
import cn.net.normetor.welvinor.doctor.units.user_portfolio.viewholder.UserPortfolioViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserPortfolioAdapter extends RecyclerArrayAdapter<CourseBean> {


    public UserPortfolioAdapter(Context context) {
        super(context);

    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder type whatever the item.
        return new UserPortfolioViewHolder(parent);
    }
}
