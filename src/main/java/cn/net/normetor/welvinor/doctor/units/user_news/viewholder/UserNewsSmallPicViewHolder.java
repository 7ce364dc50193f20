/*
 * Shows one UserNewsBean as a list row with a small image. It uses its own layout but is otherwise
 * bound the same way as the large-image row. Views are found and styled once in the constructor.
 * setData fills title, summary, time and view count and loads the image address through Glide for
 * each item the row displays.
 */
package cn.net.normetor.welvinor.doctor.units.user_news.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.units.user_news.model.UserNewsBean;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserNewsSmallPicViewHolder extends BaseViewHolder<UserNewsBean> {

    TextView tvTitle;
    TextView tvSummary;
    TextView tvTimeKey;
    TextView tvTime;
    TextView tvViewCountKey;
    TextView tvViewCount;

    LinearLayout llContainer;

    /**
     * This is the target for the item's image. It is reused across items, so each bind must load
     * into it again.
     */
    ImageView ivImg;

    public UserNewsSmallPicViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_news_small);

        tvTitle = (TextView) $(R.id.tv_title);
        tvSummary = (TextView) $(R.id.tv_summary);
        tvTimeKey = (TextView) $(R.id.tv_time_key);
        tvTime = (TextView) $(R.id.tv_time);
        tvViewCountKey = (TextView) $(R.id.tv_view_count_key);
        tvViewCount = (TextView) $(R.id.tv_view_count);
        llContainer = (LinearLayout) $(R.id.ll_container);

        ivImg = (ImageView) $(R.id.iv_img);


        // The title gets size argument 28 and the rest get 24, with the key labels in a different
        // grey from their values.
        llContainer.setBackgroundColor(Style.white1);
        tvTitle.setTextColor(Style.black1);
        tvTitle.setTextSize(SkbApp.style.fontsize(28, false));

        tvSummary.setTextColor(Style.gray2);
        tvSummary.setTextSize(SkbApp.style.fontsize(24, false));
        tvTimeKey.setTextColor(Style.gray3);
        tvTimeKey.setTextSize(SkbApp.style.fontsize(24, false));
        tvTime.setTextColor(Style.gray2);
        tvTime.setTextSize(SkbApp.style.fontsize(24, false));
        tvViewCountKey.setTextColor(Style.gray3);
        tvViewCountKey.setTextSize(SkbApp.style.fontsize(24, false));
        tvViewCount.setTextColor(Style.gray2);
        tvViewCount.setTextSize(SkbApp.style.fontsize(24, false));
    }

    @Override
    public void setData(UserNewsBean data) {
        super.setData(data);

        tvTitle.setText(data.title);
        tvSummary.setText(data.summary);
        tvTime.setText(data.issue_time);
        tvViewCount.setText(data.view_counts);

        // Glide loads the image asynchronously, tied to the ImageView's context, and a later
        // request into the same view supersedes an earlier pending one.
        Glide.with(ivImg.getContext()).load(data.img).into(ivImg);
    }

}
