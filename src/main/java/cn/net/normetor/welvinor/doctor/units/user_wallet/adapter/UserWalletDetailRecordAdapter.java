/*
 * Adapter for the wallet detail record list: it holds UserWalletDetailRecordBean items through
 * RecyclerArrayAdapter and, ignoring viewType, creates a UserWalletDetailRecordViewHolder for
 * every row, so the list has one row type.
 */
package cn.net.normetor.welvinor.doctor.units.user_wallet.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.normetor.welvinor.doctor.units.user_wallet.model.UserWalletDetailRecordBean;
import cn.net.normetor.welvinor.doctor.units.user_wallet.viewholder.UserWalletDetailRecordViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserWalletDetailRecordAdapter extends RecyclerArrayAdapter<UserWalletDetailRecordBean> {


    public UserWalletDetailRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserWalletDetailRecordViewHolder(parent);
    }
}
