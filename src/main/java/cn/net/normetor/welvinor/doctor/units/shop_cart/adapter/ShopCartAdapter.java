/*
 * Binds cart products into RecyclerView rows and reports row taps back to the owner through four
 * callback interfaces. Each row shows the name, the amount prefixed by its currency and the count.
 * It loads a placeholder image first, then the product image with that placeholder as its error
 * drawable, and greys the reduce icon when the count is 1. Clicks pass the row's data position,
 * and add and reduce also pass the count captured at bind time. The adapter never changes the
 * beans itself, so the owner must update them and refresh the adapter.
 */
package cn.net.normetor.welvinor.doctor.units.shop_cart.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.units.shop_productlist.model.ProductListBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ShopCartAdapter extends RecyclerArrayAdapter<ProductListBean> {
    /**
     * Last placeholder decoded from noImgUrl; each bind overwrites this single field, which all
     * rows share.
     */
    private Drawable NoImgDrawable;
    private OnItemAddListener mItemAddListener;
    private OnItemRedeceListener mItemRedeceListener;
    private OnItemDeleteListener mItemDeleteListener;
    private OnClickListener mClickListener;
    /**
     * Placeholder icon URL resolved once through SkbApp.style.iconStr from the key given to the
     * constructor.
     */
    String noImgUrl;

    public ShopCartAdapter(Context context, String noImg) {
        super(context);
        noImgUrl = SkbApp.style.iconStr(noImg);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductAddHolder(parent);
    }

    class ProductAddHolder extends BaseViewHolder<ProductListBean> {
        TextView tv_num = $(R.id.tv_num);
        TextView tv_name = $(R.id.tv_name);
        TextView tv_price = $(R.id.tv_price);
        ImageView iv_add = $(R.id.iv_add);
        ImageView iv_redece = $(R.id.iv_redece);
        ImageView iv = $(R.id.iv);
        LinearLayout ll_delete = $(R.id.ll_delete);
        RelativeLayout rl_view = $(R.id.rl_view);
        FrameLayout fl_add = $(R.id.fl_add);
        FrameLayout fl_redece = $(R.id.fl_redece);

        /**
         * Styling that does not depend on the row is applied once per holder; the add icon URL is
         * taken from the first item in the adapter's data, so data must already be present when a
         * holder is created.
         */
        public ProductAddHolder(ViewGroup parent) {
            super(parent, R.layout.item_product_cart);
            CommonUtil.bindImgWithColor(getAllData().get(0).addNum, Style.black1, iv_add);
            tv_price.setTextColor(Style.themeA1);
            tv_price.setTextSize(SkbApp.style.fontsize(32, false));
            tv_num.setTextSize(SkbApp.style.fontsize(30, false));
            tv_num.setTextColor(Style.black1);
        }

        @Override
        public void setData(final ProductListBean data) {
            super.setData(data);
            tv_name.setText(data.getName());
            tv_price.setText(data.currency + data.getAmount());
            tv_num.setText(String.valueOf(data.count));
            // The placeholder is fetched as a bitmap and cached on disk in source form; only once
            // it is ready does the product image load into iv, so the fallback drawable exists
            // before that load can fail.
            Glide.with(getContext())
                    .load(noImgUrl)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            NoImgDrawable = DrawableUtil.bitmap2drawable(resource);
                            Glide.with(SkbApp.getmContext())
                                    .load(data.getImg())
                                    .error(NoImgDrawable)
                                    .into(ProductAddHolder.this.iv);
                        }
                    });

            // The owner never lets reduce go below 1, so a count of 1 shows the reduce icon in
            // gray2 to mark it inactive; for example count 1 gives gray2 and count 3 gives black1.
            if (data.count == 1) {
                CommonUtil.bindImgWithColor(getAllData().get(0).redeceNum, Style.gray2, iv_redece);
            } else {
                CommonUtil.bindImgWithColor(getAllData().get(0).redeceNum, Style.black1, iv_redece);
            }

            fl_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getDataPosition is read when the tap happens, so the position stays correct
                    // after earlier rows are removed; data.count is the value bound to this row.
                    mItemAddListener.onItemAdd(v, getDataPosition(), data.count);
                }
            });
            fl_redece.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the shown count unchanged; deciding whether it may drop is left to
                    // the listener.
                    mItemRedeceListener.onItemRedece(v, getDataPosition(), data.count);

                }
            });
            ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemDeleteListener.onItemDelete(v, getDataPosition());
                }
            });
            rl_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onClick(v, getDataPosition());
                }
            });
        }
    }

    /**
     * Callbacks report the tapped view and data position; add and reduce also supply the current
     * count for the owner to change.
     */
    public interface OnItemAddListener {
        void onItemAdd(View view, int position, int count);
    }

    public interface OnItemRedeceListener {
        void onItemRedece(View view, int position, int count);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(View view, int position);
    }

    public interface OnClickListener {
        void onClick(View view, int position);
    }

    /**
     * Listeners must be set before any row is tapped, because the click handlers call them
     * directly.
     */
    public void setOnItemAddListener(OnItemAddListener mItemAddListener) {
        this.mItemAddListener = mItemAddListener;
    }

    public void setOnItemRedeceListener(OnItemRedeceListener mItemRedeceListener) {
        this.mItemRedeceListener = mItemRedeceListener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener mItemDeleteListener) {
        this.mItemDeleteListener = mItemDeleteListener;
    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.mClickListener = clickListener;
    }
}
