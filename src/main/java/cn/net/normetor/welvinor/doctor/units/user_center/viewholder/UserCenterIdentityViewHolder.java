/*
 * Binds a UserIdentityBean to a card showing a name, a subtitle line and an icon. The item's time
 * field chooses between two looks. With a non-empty time, the text turns green1 and the icon is
 * tinted green1. With no time, the text is gray1, the subtitle comes from getSubtitle, and the
 * icon is loaded untinted with Glide.
 */
package cn.net.normetor.welvinor.doctor.units.user_center.viewholder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.units.user_center.model.UserIdentityBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserCenterIdentityViewHolder extends BaseViewHolder<UserIdentityBean> {
    TextView title,time;
    ImageView ivPic;
    LinearLayout llItemUserCourseCenter;
    public UserCenterIdentityViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_usercenter_identtity);
        title = $(R.id.item_identity_title);
        ivPic = $(R.id.item_identity_icon);
        time = $(R.id.item_identity_subtitle);
        llItemUserCourseCenter = $(R.id.item_identity_linear);

        // The rounded white card background is built once per holder from
        // DrawableUtil.generateDrawable with white1 and 15.0F.
        Drawable drawable2 = DrawableUtil.generateDrawable(Style.white1, 15.0F);
        llItemUserCourseCenter.setBackground(drawable2);
        title.setTextSize(SkbApp.style.fontsize(30, false));
        time.setTextSize(SkbApp.style.fontsize(24, false));
    }

    @Override
    public void setData(UserIdentityBean data) {
        super.setData(data);
        title.setText(data.getName());
        if (!TextUtils.isEmpty(data.getTime())){
            //给有效期的时候变字体
            title.setTextColor(Style.green1);
            time.setTextColor(Style.green1);
            // The icon goes through CommonUtil.bindImgWithColor with green1, unlike the plain
            // Glide load in the else branch.
            CommonUtil.bindImgWithColor(data.getImg(),Style.green1,ivPic);

            if (!TextUtils.isEmpty(data.getSubtimelabel())){
                // Every "-" in the time is replaced by the label. For example, time "A-B" with
                // label " to " becomes "A to B". If the label is empty, the subtitle text is not
                // set in this branch.
                time.setText(data.getTime().replace("-",data.getSubtimelabel()));
            }

        }else {
            title.setTextColor(Style.gray1);
            time.setTextColor(Style.gray1);
            // Text colors are reset here because a reused holder may still carry green from an
            // item that had a time.
            time.setText(data.getSubtitle());
            Glide.with(SkbApp.getmContext())
                    .load(data.getImg())
                    .into(ivPic);
        }

    }
}
