/*
 * Adapter for the note list that creates a UserNoteListViewHolder for every row. The list data
 * itself is managed by RecyclerArrayAdapter.
 */
package cn.net.normetor.welvinor.doctor.units.user_note.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.normetor.welvinor.doctor.units.user_note.model.UserNoteListBean;
import cn.net.normetor.welvinor.doctor.units.user_note.viewholder.UserNoteListViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/*
  * 笔记列表Adapter
  */

public class UserNoteListAdapter extends RecyclerArrayAdapter<UserNoteListBean>{

    public UserNoteListAdapter(Context context) {
        super(context);
    }

    /**
     * viewType is ignored, so all rows share one holder type and one layout.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserNoteListViewHolder(parent);
    }
}
