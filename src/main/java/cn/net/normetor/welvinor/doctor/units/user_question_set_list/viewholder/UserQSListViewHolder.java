/*
 * Binds one QuestionSetBean to a row of an easyrecyclerview list. The constructor looks up each
 * child view once and applies fixed colours, font sizes and a rounded white background, so setData
 * only writes text and changes visibility on each bind. The tag row is shown only when the item's
 * status is 1. Inside it, the coupon badge and the express badge each appear only when their own
 * flag is set, and their icons are loaded through Glide.
 */
package cn.net.normetor.welvinor.doctor.units.user_question_set_list.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.model.QuestionSetBean;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserQSListViewHolder extends BaseViewHolder<QuestionSetBean> {
    View iconLine;
    TextView title;
    TextView tvIntro;
    TextView tvPrice;
    ImageView ivCoupon;
    TextView tvCoupon;
    ImageView ivExpress;
    TextView tvExpress;
    LinearLayout llItemUserCourseCenter;
    LinearLayout llTags;

    public UserQSListViewHolder(ViewGroup owner) {
        super(owner, R.layout.item_user_qs_list);
        iconLine = $(R.id.icon_line);
        title = (TextView) $(R.id.title);
        tvIntro =  (TextView) $(R.id.tv_intro);
        tvPrice =  (TextView) $(R.id.tv_price);
        ivCoupon =  (ImageView) $(R.id.iv_coupon);
        tvCoupon =  (TextView) $(R.id.tv_coupon);
        ivExpress =  (ImageView) $(R.id.iv_express);
        tvExpress =  (TextView) $(R.id.tv_express);
        llItemUserCourseCenter =  (LinearLayout) $(R.id.ll_item_user_course_center);
        llTags =  (LinearLayout) $(R.id.ll_tags);

        //背景设置圆角
        Drawable backgroud = DrawableUtil.generateDrawable(Style.white1,20.0F);
        llItemUserCourseCenter.setBackground(backgroud);

        iconLine.setBackgroundColor(Style.themeA1);

        title.setTextColor(Style.black1);
        title.setTextSize(SkbApp.style.fontsize(30,false));
        tvIntro.setTextColor(Style.gray1);
        tvIntro.setTextSize(SkbApp.style.fontsize(24,false));
        tvPrice.setTextColor(Style.themeA1);
        tvPrice.setTextSize(SkbApp.style.fontsize(30,false));
        tvCoupon.setTextColor(Style.gray2);
        tvCoupon.setTextSize(SkbApp.style.fontsize(22,false));
        tvExpress.setTextColor(Style.gray2);
        tvExpress.setTextSize(SkbApp.style.fontsize(22,false));
    }

    @Override
    public void setData(QuestionSetBean data) {
        // The base class receives the item first. Every field below is then rewritten on each
        // bind, because a holder is reused for different items.
        super.setData(data);

        title.setText(data.name);
        tvIntro.setText(data.summary);
        // The price slot shows the server-provided status text as it is, not a price worked out
        // here.
        tvPrice.setText(data.statusText);

        //标签
        if(data.status==1) {
            llTags.setVisibility(View.VISIBLE);
            if(data.coupon){
                ivCoupon.setVisibility(View.VISIBLE);
                tvCoupon.setVisibility(View.VISIBLE);
                Glide.with(SkbApp.getmContext())
                        .load(data.couponIcon)
                        .into(ivCoupon);
                tvCoupon.setText(data.couponLabel);
            }else{
                ivCoupon.setVisibility(View.GONE);
                tvCoupon.setVisibility(View.GONE);
            }
            if(data.express){
                ivExpress.setVisibility(View.VISIBLE);
                tvExpress.setVisibility(View.VISIBLE);
                Glide.with(SkbApp.getmContext())
                        .load(data.expressIcon)
                        .into(ivExpress);
                tvExpress.setText(data.expressLabel);
            }else{
                ivExpress.setVisibility(View.GONE);
                tvExpress.setVisibility(View.GONE);
            }
        }else{
            // The badge views keep whatever state they had, but they cannot be seen while their
            // parent is invisible.
            llTags.setVisibility(View.INVISIBLE);
        }
    }
}
