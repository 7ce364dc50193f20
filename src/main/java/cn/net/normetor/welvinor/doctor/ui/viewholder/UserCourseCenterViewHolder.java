/*
 * Binds one course card. The views are found and styled once in bindView. setData fills the name,
 * picture, summary, status text, participant count, live badge and coupon or express tags. If a
 * non-empty list was given to the constructor, the row's data comes from that list at the adapter
 * position, not from the bean the adapter passes in.
 */
package cn.net.normetor.welvinor.doctor.ui.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.model.CourseBean;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

public class UserCourseCenterViewHolder extends BaseViewHolder<CourseBean> {

    View v1;
    TextView title;
    TextView tvLiveStatus;
    View iconLine;
    ImageView ivPic;
    TextView tvIntro;
    TextView tvPrice;
    TextView tvBuys;
    TextView tvCoupon;
    TextView tvExpress;
    LinearLayout llItemUserCourseCenter;
    ImageView ivCoupon;
    ImageView ivExpress;
    LinearLayout llTags;

    /**
     * This list is optional; when it holds items, it overrides the data that setData receives.
     */
    List<CourseBean> list;

    public UserCourseCenterViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_course_center);
        bindView();
    }

    public UserCourseCenterViewHolder(ViewGroup parent , List<CourseBean> list) {
        super(parent, R.layout.item_user_course_center);
        this.list = list;
        bindView();
    }

    /**
     * Both constructors call this, so every holder finds its views and gets its fixed colors and
     * font sizes exactly once.
     */
    private void bindView() {
        iconLine = $(R.id.icon_line);
        title = $(R.id.title);
        tvLiveStatus = $(R.id.tv_live_status);
        ivPic = $(R.id.iv_pic);
        tvIntro = $(R.id.tv_intro);
        tvPrice = $(R.id.tv_price);
        tvBuys = $(R.id.tv_buys);
        ivCoupon = $(R.id.iv_coupon);
        tvCoupon = $(R.id.tv_coupon);
        ivExpress = $(R.id.iv_express);
        tvExpress = $(R.id.tv_express);
        llItemUserCourseCenter = $(R.id.ll_item_user_course_center);
        llTags = $(R.id.ll_tags);


        // The card background is a drawable built from white1 and the value 20, set in place of a
        // plain color.
        Drawable drawable = DrawableUtil.generateDrawable(Style.white1, 20);
        llItemUserCourseCenter.setBackground(drawable);
        iconLine.setBackgroundColor(Style.themeA1);
        title.setTextColor(Style.black1);
        title.setTextSize(SkbApp.style.fontsize(30, false));
        tvLiveStatus.setTextColor(Style.red1);
        tvLiveStatus.setTextSize(SkbApp.style.fontsize(28, false));
        tvIntro.setTextColor(Style.gray1);
        tvIntro.setTextSize(SkbApp.style.fontsize(24, false));
        tvPrice.setTextColor(Style.themeA1);
        tvPrice.setTextSize(SkbApp.style.fontsize(30, false));
        tvCoupon.setTextColor(Style.gray2);
        tvCoupon.setTextSize(SkbApp.style.fontsize(22, false));
        tvExpress.setTextColor(Style.gray2);
        tvExpress.setTextSize(SkbApp.style.fontsize(22, false));
        tvBuys.setTextColor(Style.gray2);
        tvBuys.setTextSize(SkbApp.style.fontsize(22, false));
    }

    @Override
    public void setData(CourseBean data) {
        super.setData(data);
        // The adapter position must be a valid index into the list, since the list item replaces
        // the passed data.
        if (list != null && list.size() > 0) {
            data = list.get(getAdapterPosition());
        }


        title.setText(data.name);
        Glide.with(SkbApp.getmContext()).load(data.img).into(ivPic);
        tvIntro.setText(data.summary);
        // The test uses the text the view now shows, so an empty summary makes the intro GONE and
        // frees its space.
        if (tvIntro.getText().toString().equals("")) {
            tvIntro.setVisibility(View.GONE);
        } else {
            tvIntro.setVisibility(View.VISIBLE);
        }
        tvPrice.setText(data.statusText);
        // When particNum is null and a list was given, tvBuys keeps whatever text it had before
        // this bind.
        if (data.particNum == null) {
            if (list == null) {
                tvBuys.setText(data.participantsLabel);
            }
        } else {
            // Each "-" in the label becomes the count, e.g. the label "- joined" with particNum
            // "35" gives "35 joined".
            tvBuys.setText(data.participantsLabel.replace("-", data.particNum));
        }


        if (data.isLive) {
            tvLiveStatus.setVisibility(View.VISIBLE);
            tvLiveStatus.setText(data.liveLabel);
        } else {
            // INVISIBLE keeps the badge's space, so the title row does not shift between live and
            // non-live courses.
            tvLiveStatus.setVisibility(View.INVISIBLE);
        }

        // Only status 1 shows the tag row, and then the coupon and express tags are each shown or
        // hidden on their own flags; any other status hides the row but keeps its space.
        if (data.status == 1) {
            llTags.setVisibility(View.VISIBLE);
            if (data.coupon) {
                ivCoupon.setVisibility(View.VISIBLE);
                tvCoupon.setVisibility(View.VISIBLE);
                Glide.with(SkbApp.getmContext()).load(data.couponIcon).into(ivCoupon);
                tvCoupon.setText(data.couponLabel);
            } else {
                ivCoupon.setVisibility(View.GONE);
                tvCoupon.setVisibility(View.GONE);
            }

            if (data.express) {
                ivExpress.setVisibility(View.VISIBLE);
                tvExpress.setVisibility(View.VISIBLE);
                Glide.with(SkbApp.getmContext()).load(data.expressIcon).into(ivExpress);
                tvExpress.setText(data.expressLabel);
            } else {
                ivExpress.setVisibility(View.GONE);
                tvExpress.setVisibility(View.GONE);
            }
        } else {
            llTags.setVisibility(View.INVISIBLE);
        }

    }
}
