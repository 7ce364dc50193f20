/*
 * Binds one chat message to a list row. The constructor inflates the row layout, looks up its four
 * views once and applies fixed colours and font sizes, so setData only has to fill in the avatar,
 * sender and message of each item.
 */
package cn.net.normetor.welvinor.doctor.units.user_course_live.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.ui.adapter.GlideCircleTransform;
import cn.net.normetor.welvinor.doctor.units.user_course_live.model.ChatRoomBean;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ChatRoomViewHolder extends BaseViewHolder<ChatRoomBean> {

    private final LinearLayout llContainer;
    private final ImageView ivAvatar;
    private final TextView tvSender;
    private final TextView tvMsg;

    public ChatRoomViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.item_chat_content);
        llContainer=$(R.id.ll_container);
        ivAvatar = $(R.id.iv_avatar);
        tvSender = $(R.id.tv_sender);
        tvMsg = $(R.id.tv_msg);
        llContainer.setBackgroundColor(Style.gray5);

        // The sender text (24) is set smaller than the message text (28) below, both sized through
        // the shared style.
        tvSender.setTextSize(SkbApp.style.fontsize(24,false));
        tvSender.setTextColor(Style.gray2);
        tvMsg.setTextColor(Style.gray1);
        tvMsg.setTextSize(SkbApp.style.fontsize(28,false));
    }

    @Override
    public void setData(ChatRoomBean data) {
        super.setData(data);
        // Loads the avatar URL through Glide with a circle transform; because rows are recycled,
        // each call replaces whatever image the previous item left in ivAvatar.
        Glide.with(getContext())
                .load(data.icHeader)
                .transform(new GlideCircleTransform(getContext()))
                .into(ivAvatar);

        tvSender.setText(data.userNickName);
        tvMsg.setText(data.userMessage);

    }
}
