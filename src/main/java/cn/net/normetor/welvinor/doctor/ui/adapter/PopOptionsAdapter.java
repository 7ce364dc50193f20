/*
 * Binds pop-up option button beans to a recycler view: the inherited array adapter holds the
 * items, and every row, whatever its view type, gets a PopOptionsViewHolder built on the parent.
 */
package cn.net.normetor.welvinor.doctor.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.normetor.welvinor.doctor.model.PopOptionsBtnBean;
import cn.net.normetor.welvinor.doctor.ui.viewholder.PopOptionsViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class PopOptionsAdapter extends RecyclerArrayAdapter<PopOptionsBtnBean> {


    public PopOptionsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PopOptionsViewHolder(parent);
    }
}
