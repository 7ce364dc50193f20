/*
 * Shows the product images of one order as a row of tiles in a RecyclerView. Each tile is inflated
 * from item_user_order_gallery, bound to its views through ButterKnife, and filled by loading the
 * product's image with Glide. Tapping a tile reports its position to the listener set through
 * setOnItemClickListener. The list is held by reference, so the item count follows its current
 * size, and a null list shows no tiles.
 */
package cn.net.normetor.welvinor.doctor.units.user_order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.units.user_order.model.UserOrderListBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class OrderGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<UserOrderListBean.ProductsBean> list;
    private LayoutInflater mLayoutInflater;
    /**
     * Holds only the most recently bound holder, because it is reassigned on every
     * onBindViewHolder call.
     */
    private ListViewHolder holder;
    private OnItemClickListener mItemClickListener;
    public OrderGalleryAdapter(Context mContext,List<UserOrderListBean.ProductsBean> list) {
        this.mContext = mContext;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView, not the inflater, adds the view to parent.
        View view = mLayoutInflater.inflate(R.layout.item_user_order_gallery, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
        holder = (ListViewHolder) h;

        Glide.with(mContext).load(list.get(position).getImg()).into(holder.ivGoods);
        // The listener field is read when the tile is clicked, not when it is bound, so it must be
        // set before the first tap. The position reported is the one captured at bind time.
        holder.llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v, position);
            }
        });

    }


    class ListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_goods)
        ImageView ivGoods;
        @BindView(R.id.ll_view)
        LinearLayout llView;
        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        if (null != list) {
            return list.size();
        } else {
            return 0;
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Receives the clicked view and the product's index in the list.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int postion);
    }
}
