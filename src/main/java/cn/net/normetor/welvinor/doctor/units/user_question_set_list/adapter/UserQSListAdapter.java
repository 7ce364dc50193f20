/*
 * Holds QuestionSetBean items for an EasyRecyclerView list and gives each row a
 * UserQSListViewHolder built on the parent.
 */
package cn.net.normetor.welvinor.doctor.units.user_question_set_list.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.normetor.welvinor.doctor.model.QuestionSetBean;
import cn.net.normetor.welvinor.doctor.units.user_question_set_list.viewholder.UserQSListViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserQSListAdapter extends RecyclerArrayAdapter<QuestionSetBean> {

    public UserQSListAdapter(Context context) {
        super(context);
    }

    /**
     * viewType is ignored, so every row gets the same holder whatever its type.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserQSListViewHolder(parent);
    }
}
