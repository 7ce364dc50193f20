/*
 * Shows the course-center list in a `RecyclerView`, one row per `CourseBean`. `onCreateViewHolder`
 * inflates the row layout into a `ListViewHolder`, whose views `ButterKnife` fills in.
 * `onBindViewHolder` then re-applies the theme styling and fills the row from the course at that
 * position. Row taps go to the listener given through `setOnItemClickListener`, and `setData`
 * swaps the whole list and redraws every row.
 */
package cn.net.normetor.welvinor.doctor.units.user_course_center.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.model.CourseBean;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;

import com.bumptech.glide.Glide;

import java.util.List;

public class UserCourseCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list itself is kept, not a copy, so `getItemCount` and binding read whatever
     * that list holds at the time.
     */
    private List<CourseBean> list;

    private LayoutInflater mLayoutInflater;
    /**
     * Overwritten with whichever holder is being bound; read only inside `onBindViewHolder`.
     */
    private ListViewHolder holder;
    private OnItemClickListener mItemClickListener;

    public UserCourseCenterAdapter(Context context, List<CourseBean> list1) {
        this.list = list1;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing `parent` with false uses the parent's layout params without attaching the view,
        // since `RecyclerView` attaches rows itself.
        View view = mLayoutInflater.inflate(R.layout.item_user_course_center, parent, false);
        ListViewHolder holder = new ListViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because `onCreateViewHolder` only ever returns `ListViewHolder`.
        this.holder = (ListViewHolder) holder;
        // Styling runs before the content is filled, on every bind, so recycled rows always carry
        // the current `Style` colors and sizes.
        bindView(this.holder);

        CourseBean course = list.get(position);

        this.holder.title.setText(course.name);
        Glide.with(SkbApp.getmContext()).load(course.img).into(this.holder.ivPic);
        this.holder.tvIntro.setText(course.summary);
        // An empty or absent summary hides the intro with GONE, so it takes no space at all.
        if (this.holder.tvIntro.getText().toString().equals("")) {
            this.holder.tvIntro.setVisibility(View.GONE);
        } else {
            this.holder.tvIntro.setVisibility(View.VISIBLE);
        }
        this.holder.tvPrice.setText(course.statusText);

        // Without a count, the label shows as is. With one, every "-" in the label becomes the
        // count; for example, "- joined" with `particNum` "12" gives "12 joined".
        if (course.particNum == null) {
            this.holder.tvBuys.setText(course.participantsLabel);
        } else {
            this.holder.tvBuys.setText(course.participantsLabel.replace("-", course.particNum));
        }

        if (course.isLive) {
            this.holder.tvLiveStatus.setVisibility(View.VISIBLE);
            this.holder.tvLiveStatus.setText(course.liveLabel);
        } else {
            // INVISIBLE, unlike GONE, keeps the badge's space so the title row does not shift
            // between live and non-live courses.
            this.holder.tvLiveStatus.setVisibility(View.INVISIBLE);
        }

        // Coupon and express tags appear only for status 1. Inside the tags row, each tag hides
        // with GONE when off, so the remaining one moves over.
        if (course.status == 1) {
            this.holder.llTags.setVisibility(View.VISIBLE);


            if (course.coupon) {
                this.holder.ivCoupon.setVisibility(View.VISIBLE);
                this.holder.tvCoupon.setVisibility(View.VISIBLE);

                Glide.with(SkbApp.getmContext()).load(course.couponIcon).into(this.holder.ivCoupon); //图标

                this.holder.tvCoupon.setText(course.couponLabel);//优惠券
            } else {
                this.holder.ivCoupon.setVisibility(View.GONE);
                this.holder.tvCoupon.setVisibility(View.GONE);
            }

            if (course.express) {
                this.holder.ivExpress.setVisibility(View.VISIBLE);
                this.holder.tvExpress.setVisibility(View.VISIBLE);

                Glide.with(SkbApp.getmContext()).load(course.expressIcon).into(this.holder.ivExpress); //图标
                this.holder.tvExpress.setText(course.expressLabel);//快递
            } else {
                this.holder.ivExpress.setVisibility(View.GONE);
                this.holder.tvExpress.setVisibility(View.GONE);
            }
        } else {
            this.holder.llTags.setVisibility(View.INVISIBLE);
        }

        // The listener is rebuilt on every bind and reports the position captured when this bind
        // ran. `mItemClickListener` must be set before any row is tapped.
        this.holder.llItemUserCourseCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v, position);
            }
        });
    }

    /**
     * Theme colors and font sizes come from `Style` and `SkbApp.style`. The row background is a
     * drawable built from `Style.white1` and 20.0F.
     */
    private void bindView(ListViewHolder holder) {
        Drawable pd = DrawableUtil.generateDrawable(Style.white1, 20.0F);
        holder.llItemUserCourseCenter.setBackground(pd);

        holder.iconLine.setBackgroundColor(Style.themeA1);
        holder.title.setTextColor(Style.black1);
        holder.title.setTextSize(SkbApp.style.fontsize(30, false));
        holder.tvLiveStatus.setTextColor(Style.red1);
        holder.tvLiveStatus.setTextSize(SkbApp.style.fontsize(28, false));
        holder.tvIntro.setTextColor(Style.gray1);
        holder.tvIntro.setTextSize(SkbApp.style.fontsize(24, false));
        holder.tvPrice.setTextColor(Style.themeA1);
        holder.tvPrice.setTextSize(SkbApp.style.fontsize(30, false));
        holder.tvCoupon.setTextColor(Style.gray2);
        holder.tvCoupon.setTextSize(SkbApp.style.fontsize(22, false));
        holder.tvExpress.setTextColor(Style.gray2);
        holder.tvExpress.setTextSize(SkbApp.style.fontsize(22, false));
        holder.tvBuys.setTextColor(Style.gray2);
        holder.tvBuys.setTextSize(SkbApp.style.fontsize(22, false));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /*刷新数据*/
    public void setData(List<CourseBean> data) {
        this.list = data;
        notifyDataSetChanged();
    }

    /**
     * The fields are package-private so that `UserCourseCenterAdapter$ListViewHolder_ViewBinding`
     * can assign them directly when `ButterKnife.bind` runs in the constructor.
     */
    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon_line)
        View iconLine;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.tv_live_status)
        TextView tvLiveStatus;
        @BindView(R.id.iv_pic)
        ImageView ivPic;
        @BindView(R.id.tv_intro)
        TextView tvIntro;
        @BindView(R.id.iv_coupon)
        ImageView ivCoupon;
        @BindView(R.id.tv_coupon)
        TextView tvCoupon;
        @BindView(R.id.iv_express)
        ImageView ivExpress;
        @BindView(R.id.tv_express)
        TextView tvExpress;
        @BindView(R.id.ll_tags)
        LinearLayout llTags;
        @BindView(R.id.tv_buys)
        TextView tvBuys;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.ll_item_user_course_center)
        LinearLayout llItemUserCourseCenter;

        public ListViewHolder(View cell) {
            super(cell);
            ButterKnife.bind(this, cell);
        }

    }

    /**
     * Receives the tapped row's view and its adapter position at bind time.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}
