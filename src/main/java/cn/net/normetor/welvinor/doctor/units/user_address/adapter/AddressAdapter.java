/*
 * Supplies the address list with rows built by AddressViewHolder, and each row gets the two
 * strings passed to the constructor.
 */
package cn.net.normetor.welvinor.doctor.units.user_address.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.normetor.welvinor.doctor.model.AddressBean;
import cn.net.normetor.welvinor.doctor.units.user_address.viewholder.AddressViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 地址列表中的适配器
 */
public class AddressAdapter extends RecyclerArrayAdapter<AddressBean> {
    private String ervIconData;
    private String editData;
    public AddressAdapter(Context context, String ervIconData, String editData) {
        super(context);
        this.ervIconData = ervIconData;
        this.editData = editData;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, and ervIconData and editData are handed to each
        // new holder as given.
        return new AddressViewHolder(parent, ervIconData,editData);
    }
}
