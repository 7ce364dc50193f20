/*
 * Lists note-chapter PointBean entries with EasyRecyclerView's array adapter and forwards taps on
 * each row's right icon. Every holder gets the context and key passed to the constructor. Each
 * holder reports right-icon taps to this adapter, which passes them on to the
 * ErvRightOnItemClickListener set from outside.
 */
package cn.net.normetor.welvinor.doctor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.net.normetor.welvinor.doctor.model.PointBean;
import cn.net.normetor.welvinor.doctor.ui.viewholder.UserNoteChapterViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * @Description:笔记章节
 */
public class UserNoteChapterAdapter extends RecyclerArrayAdapter<PointBean> implements
        UserNoteChapterViewHolder.ERVRightOnItemClickListener {
    private Context context;
    private String key;

    public interface ErvRightOnItemClickListener {
        void rightIconItemERVOnClick(View v, int position);
    }

    private ErvRightOnItemClickListener ervRightOnItemClickListener;

    public UserNoteChapterAdapter(Context context, String key) {
        super(context);
        this.context = context;
        this.key = key;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        UserNoteChapterViewHolder holder = new UserNoteChapterViewHolder(parent, context, key);
        // The holder reports to the adapter rather than to the outside listener. That lets the
        // outside listener be set or changed after holders already exist.
        holder.setErvRightOnItemClickListener(this);
        return holder;
    }

    @Override
    public void rightIconItemERVOnClick(View view, int position) {
        // Taps that arrive before a listener is set are dropped.
        if (this.ervRightOnItemClickListener != null) {
            this.ervRightOnItemClickListener.rightIconItemERVOnClick(view, position);
        }
    }

    public void setErvRightOnItemClickListener(ErvRightOnItemClickListener ervRightOnItemClickListener) {
        this.ervRightOnItemClickListener = ervRightOnItemClickListener;
    }
}
