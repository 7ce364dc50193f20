/*
 * Shows a list of CourseBean entries as styled cards in a RecyclerView. onCreateViewHolder
 * inflates a single row layout, and ButterKnife fills its ListViewHolder. onBindViewHolder
 * restyles every view from Style and SkbApp.style font sizes, fills text and images from the bean
 * at that position, and turns the intro, live badge and tag row on or off. Taps on the card body
 * go to the listener set through setOnItemClickListener. The list passed in is kept by reference,
 * so the caller's changes appear once the adapter is notified.
 */
package cn.net.normetor.welvinor.doctor.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.model.CourseBean;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * @Description:学习课程信息
 */
public class UserCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only to build the inflater in the constructor. Images load through SkbApp.getmContext()
     * instead.
     */
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * The rows to show. It may be null, and then getItemCount reports 0.
     */
    private List<CourseBean> list;

    class ListViewHolder extends RecyclerView.ViewHolder {
        View iconLine;
        TextView title;
        TextView tvLiveStatus;
        ImageView ivPic;
        TextView tvIntro;
        ImageView ivCoupon;
        TextView tvCoupon;
        ImageView ivExpress;
        TextView tvExpress;
        LinearLayout llTags;
        TextView tvBuys;
        TextView tvPrice;
        LinearLayout llItemUserCourseCenter;

        /**
         * ButterKnife.bind finds the matching _ViewBinding class, which looks up every field
         * above. A layout missing any of those ids fails here.
         */
        public ListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public UserCourseAdapter(Context context, List<CourseBean> list) {
        this.mContext = context;
        this.list = list;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // lets the row's layout params be resolved against it.
        View view = mLayoutInflater.inflate(R.layout.item_user_course_center, parent, false);
        ListViewHolder holder = new ListViewHolder(view);
        return holder;
    }

    /**
     * Points at whichever holder was bound last. onBindViewHolder overwrites it on each call and
     * does all its work through it.
     */
    private ListViewHolder holder;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Only ListViewHolder is ever created, so this cast holds for every viewType.
        this.holder = (ListViewHolder) holder;

        // The rounded white card background, and all colors and sizes below, are applied again on
        // every bind, although none of them depend on position.
        Drawable tempDrawable = DrawableUtil.generateDrawable(Style.white1, 20.0F);
        this.holder.llItemUserCourseCenter.setBackground(tempDrawable);
        //图标
        this.holder.iconLine.setBackgroundColor(Style.themeA1);
        //标题
        this.holder.title.setTextColor(Style.black1);
        // The title and the price share size 30. The coupon, express and buyer-count labels share
        // 22.
        this.holder.title.setTextSize(SkbApp.style.fontsize(30, false));
        //直播
        this.holder.tvLiveStatus.setTextColor(Style.red1);
        this.holder.tvLiveStatus.setTextSize(SkbApp.style.fontsize(28, false));
        //简介
        this.holder.tvIntro.setTextColor(Style.gray1);
        this.holder.tvIntro.setTextSize(SkbApp.style.fontsize(24, false));
        //价格
        this.holder.tvPrice.setTextColor(Style.green1);
        this.holder.tvPrice.setTextSize(SkbApp.style.fontsize(30, false));
        //优惠券
        this.holder.tvCoupon.setTextColor(Style.gray2);
        this.holder.tvCoupon.setTextSize(SkbApp.style.fontsize(22, false));
        //邮寄
        this.holder.tvExpress.setTextColor(Style.gray2);
        this.holder.tvExpress.setTextSize(SkbApp.style.fontsize(22, false));
        //报名数
        this.holder.tvBuys.setTextColor(Style.gray2);
        this.holder.tvBuys.setTextSize(SkbApp.style.fontsize(22, false));

        // The text and images from here on come from the bean at this position.
        CourseBean data = list.get(position);
        //标题
        this.holder.title.setText(data.name);

        //图片
        Glide.with(SkbApp.getmContext())
                .load(data.img)
                .into(this.holder.ivPic);

        //简述
        this.holder.tvIntro.setText(data.summary);
        // The check reads the text back instead of data.summary, so a null summary also hides the
        // intro: TextView shows null as empty text.
        if (this.holder.tvIntro.getText().toString().equals("")) {
            this.holder.tvIntro.setVisibility(View.GONE);
        } else {
            // VISIBLE has to be set explicitly because a recycled holder may still be hidden from
            // an earlier row.
            this.holder.tvIntro.setVisibility(View.VISIBLE);
        }

        //价格
        this.holder.tvPrice.setText(data.statusText);
        //报名数
        if (data.particNum == null) {
            this.holder.tvBuys.setText(data.participantsLabel);
        } else {
            // Every "-" in the label is replaced by the count. For example, "- enrolled" with
            // particNum "12" becomes "12 enrolled". With no count, the label is shown unchanged.
            this.holder.tvBuys.setText(data.participantsLabel.replace("-", data.particNum));
        }

        if (data.isLive) {
            this.holder.tvLiveStatus.setVisibility(View.VISIBLE);
            //直播标题
            this.holder.tvLiveStatus.setText(data.liveLabel);
        } else {
            // INVISIBLE keeps the space the badge takes up. The intro uses GONE instead and gives
            // its space up.
            this.holder.tvLiveStatus.setVisibility(View.INVISIBLE);
        }

        // tags are only shown for status 1
        if (data.status == 1) {
            // Coupon and express are set independently inside the row. Each shows its icon and
            // text together or hides both.
            this.holder.llTags.setVisibility(View.VISIBLE);

            if (data.coupon) {
                this.holder.ivCoupon.setVisibility(View.VISIBLE);
                this.holder.tvCoupon.setVisibility(View.VISIBLE);
                //优惠券图标
                Glide.with(SkbApp.getmContext())
                        .load(data.couponIcon)
                        .into(this.holder.ivCoupon);

                this.holder.tvCoupon.setText(data.couponLabel);

            } else {
                this.holder.ivCoupon.setVisibility(View.GONE);
                this.holder.tvCoupon.setVisibility(View.GONE);
            }

            if (data.express) {
                this.holder.ivExpress.setVisibility(View.VISIBLE);
                this.holder.tvExpress.setVisibility(View.VISIBLE);
                //邮给图标
                Glide.with(SkbApp.getmContext())
                        .load(data.expressIcon)
                        .into(this.holder.ivExpress);
                //邮给标题
                this.holder.tvExpress.setText(data.expressLabel);
            } else {
                this.holder.ivExpress.setVisibility(View.GONE);
                this.holder.tvExpress.setVisibility(View.GONE);
            }

        } else {
            // The inner coupon and express views keep whatever state an earlier bind gave them;
            // they are hidden here only because the whole row is.
            this.holder.llTags.setVisibility(View.INVISIBLE);
        }


        //条目
        this.holder.llItemUserCourseCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time. mItemClickListener is read when the
                // tap happens, so it must be set before any tap but may be set after binding.
                mItemClickListener.onItemClick(v, position);
            }
        });
    }


    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        /**
         * item的点击事件
         *
         * @param view     点击的view
         * @param position 当前的位置
         */
        void onItemClick(View view, int position);

    }
}
