/*
 * Lists SubjectGroupModel.SubjectgroupBean items through the array-backed adapter of the
 * easyrecyclerview library, leaving row binding to SubjectGroupViewHolder.
 */
package cn.net.normetor.welvinor.doctor.units.user_subject.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.normetor.welvinor.doctor.units.user_subject.model.SubjectGroupModel;
import cn.net.normetor.welvinor.doctor.units.user_subject.viewholder.SubjectGroupViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class SubjectGroupAdapter extends RecyclerArrayAdapter<SubjectGroupModel.SubjectgroupBean> {

    public SubjectGroupAdapter(Context context) {
        super(context);
    }

    /**
     * viewType is ignored, so every row of every type gets a SubjectGroupViewHolder.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubjectGroupViewHolder(parent);
    }
}
