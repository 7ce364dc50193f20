package cn.net.normetor.welvinor.doctor.units.user_transaction.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.normetor.welvinor.doctor.units.user_transaction.model.UserTransactionAreaBean;
import cn.net.normetor.welvinor.doctor.units.user_transaction.viewholder.BlankLine2ViewHolder;
import cn.net.normetor.welvinor.doctor.units.user_transaction.viewholder.UserTransactionViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 交易信息：明细行（UserTransactionAreaBean）与分隔线（空字符串）
 */
public class UserTransactionAdapter extends RecyclerArrayAdapter<Object> {

    private static final int TYPE_LINE = 1;
    private static final int TYPE_BLANK = 2;

    public UserTransactionAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        return getItem(position) instanceof UserTransactionAreaBean ? TYPE_LINE : TYPE_BLANK;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LINE) {
            return new UserTransactionViewHolder(parent);
        }
        return new BlankLine2ViewHolder(parent);
    }
}
