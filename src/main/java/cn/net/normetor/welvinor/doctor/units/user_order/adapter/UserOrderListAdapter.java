/*
 * Lists a user's orders as one card per UserOrderListBean in an EasyRecyclerView array adapter.
 * list_info is a JSON string that supplies the time and total labels, the currency text and the
 * time icon; each new holder parses it in its constructor and stores currency and the icon address
 * on the adapter. setData chooses between a single-product layout and a horizontal
 * OrderGalleryAdapter gallery. A click on the card or on its gallery reports the order's adapter
 * position to the listener set with setOnItemClickListener.
 */
package cn.net.normetor.welvinor.doctor.units.user_order.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.units.user_order.model.UserOrderListBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserOrderListAdapter extends RecyclerArrayAdapter<UserOrderListBean> {

    private OnItemClickListener mItemClickListener;
    /**
     * JSON text read by every holder, with the keys text_time, text_total, currency and icon_time.
     */
    private String list_info;
    /**
     * Shared by all holders and overwritten by each new one, always from the same list_info.
     */
    private String timeUrl;
    private String currency;


    public UserOrderListAdapter(Context context, String list_info) {
        super(context);
        this.list_info = list_info;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserOrderListHolder(parent);
    }

    class UserOrderListHolder extends BaseViewHolder<UserOrderListBean> {

        /**
         * Field initializers run after the BaseViewHolder constructor has inflated
         * item_user_order, so $ can already find these views.
         */
        ImageView iv = $(R.id.iv);
        ImageView ivGoods = $(R.id.iv_goods);
        TextView tvTimeLabel = $(R.id.tv_time_label);
        TextView tvTime = $(R.id.tv_time);
        TextView tvStatus = $(R.id.tv_status);
        TextView tvGoodsName = $(R.id.tv_goods_name);
        TextView tvPriceLabel = $(R.id.tv_price_label);
        TextView tvPrice = $(R.id.tv_price);
        LinearLayout llGoods = $(R.id.ll_goods);
        LinearLayout llView = $(R.id.ll_view);
        FrameLayout flView = $(R.id.fl_view);
        RecyclerView rvGoods = $(R.id.rv_goods);

        public UserOrderListHolder(ViewGroup parent) {
            super(parent, R.layout.item_user_order);
            tvTimeLabel.setTextColor(Style.gray1);
            tvTime.setTextColor(Style.gray1);
            tvPriceLabel.setTextColor(Style.gray1);
            tvStatus.setTextColor(Style.themeA1);
            tvPrice.setTextColor(Style.themeA1);
            tvTimeLabel.setTextSize(SkbApp.style.fontsize(28, false));
            tvTime.setTextSize(SkbApp.style.fontsize(32, false));
            tvStatus.setTextSize(SkbApp.style.fontsize(32, false));
            tvPrice.setTextSize(SkbApp.style.fontsize(36, false));
            // Parsed once per holder, so a malformed list_info fails as soon as the first row is
            // created. Both labels get a full-width colon appended.
            JSONObject jsonobj = JsonUtil.toJSONObject(list_info);
            tvTimeLabel.setText(jsonobj.getString("text_time") + "：");
            tvPriceLabel.setText(jsonobj.getString("text_total") + "：");
            currency = jsonobj.getString("currency");
            timeUrl = SkbApp.style.iconStr(jsonobj.getString("icon_time"));
            CommonUtil.bindImgWithColor(timeUrl, Style.gray3, iv);
            // The nested product list scrolls sideways, is made not focusable in touch mode, and
            // then has requestFocus called on it.
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvGoods.setLayoutManager(manager);
            rvGoods.setFocusableInTouchMode(false);
            rvGoods.requestFocus();
        }

        /**
         * 设置数据
         */
        @Override
        public void setData(UserOrderListBean bean) {
            super.setData(bean);
            tvTime.setText(bean.getTime());
            tvStatus.setText(bean.getStatus());
            // The price text is the currency string followed directly by the amount; for example,
            // currency "$" and amount 12.5 give "$12.5".
            tvPrice.setText(currency + bean.getAmount());
            // With two or more products the gallery replaces the single-product row; with exactly
            // one, that product's image and name fill llGoods. An empty product list reaches
            // get(0) and throws IndexOutOfBoundsException.
            if (bean.getProducts().size() > 1) {
                llGoods.setVisibility(View.GONE);
                rvGoods.setVisibility(View.VISIBLE);
                // A new gallery adapter is created on every bind, so the gallery always shows this
                // bean's products.
                OrderGalleryAdapter adapter = new OrderGalleryAdapter(getContext(), bean.getProducts());
                rvGoods.setAdapter(adapter);

                adapter.setOnItemClickListener(new OrderGalleryAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int postion) {
                        // Gallery taps report the order's position rather than the tapped
                        // product's index, so the listener sees the same event as a tap on the
                        // card.
                        mItemClickListener.onItemClick(view, getAdapterPosition());
                    }
                });

            } else {
                llGoods.setVisibility(View.VISIBLE);
                rvGoods.setVisibility(View.GONE);

                Glide.with(getContext())
                        .load(bean.getProducts().get(0).getImg())
                        .into(ivGoods);
                tvGoodsName.setText(bean.getProducts().get(0).getName());
            }
            // The listener is looked up at click time, and getAdapterPosition gives the row's
            // current position even after items have moved.
            llView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int postion);
    }


}
