/*
 * Supplies the easyrecyclerview array adapter for a list of ChatRoomBean items, creating a
 * ChatRoomViewHolder for each row.
 */
package cn.net.normetor.welvinor.doctor.units.user_course_live.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.normetor.welvinor.doctor.units.user_course_live.model.ChatRoomBean;
import cn.net.normetor.welvinor.doctor.units.user_course_live.viewholder.ChatRoomViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ChatRoomAdapter extends RecyclerArrayAdapter<ChatRoomBean> {

    public ChatRoomAdapter(Context context) {
        super(context);
    }

    /**
     * Every viewType gets the same holder class, so the list has a single row layout.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatRoomViewHolder(parent);
    }
}
