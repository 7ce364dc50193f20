/*
 * Binds product beans to list rows with a cart toggle on each row. The adapter holds a fallback
 * drawable and one cart listener. Each row holder fills text and images from its bean and picks
 * the cart icon by whether ShoppingcartUtil counts the product number as zero. On a tap it flips
 * the icon and reports the row position and the new state to the listener. setOnItemCartListener
 * must be called before any cart tap, because the click handler calls the listener directly.
 */
package cn.net.normetor.welvinor.doctor.units.shop_productlist.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.units.shop_productlist.model.ProductListBean;
import cn.net.normetor.welvinor.doctor.utils.ShoppingcartUtil;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ProductListAdapter extends RecyclerArrayAdapter<ProductListBean> {

    /**
     * Glide shows this image when a product picture fails to load; setData swaps it for rows bound
     * afterwards.
     */
    Drawable drawable;
    private OnItemCartListener mItemCartListener;

    public ProductListAdapter(Context context, Drawable setresource) {
        super(context);
        drawable = setresource;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductListHolder(parent);
    }

    public void setOnItemCartListener(OnItemCartListener itemCartListener) {
        this.mItemCartListener = itemCartListener;
    }

    public void setData(Drawable setresource) {
        drawable = setresource;
    }

    class ProductListHolder extends BaseViewHolder<ProductListBean> {
        View  view;
        TextView tv_desc, tv_price, tv_title, tv_old_price, tv_buy_num;
        ImageView  iv, iv_car;
        FrameLayout fl_car;
        /**
         * Whether this row shows the product as in the cart; set again from the cart count on
         * every bind, then flipped on each tap.
         */
        boolean isClick = false;
        int sp24 = SkbApp.style.fontsize(24, false);

        public ProductListHolder(ViewGroup parent) {
            super(parent, R.layout.item_product_list);
            view = $(R.id.view);
            tv_desc = (TextView) $(R.id.tv_desc);
            tv_price = (TextView) $(R.id.tv_price);
            tv_price.setTextColor(Style.themeA1);
            tv_title = (TextView) $(R.id.tv_title);
            iv = (ImageView) $(R.id.iv);
            iv_car = (ImageView) $(R.id.iv_car);
            fl_car = (FrameLayout) $(R.id.fl_car);
            tv_old_price = (TextView) $(R.id.tv_old_price);
            tv_buy_num = (TextView) $(R.id.tv_buy_num);
        }

        @Override
        public void setData(final ProductListBean data) {
            super.setData(data);
            view.setBackgroundColor(Style.gray5);

            tv_price.setText(data.currency+data.getAmount());//price
            tv_title.setText(data.getName());
            Glide.with(SkbApp.getmContext()).load(data.getImg()).error(drawable).into(iv);

            tv_desc.setText(data.getSummary());
            // A count of zero shows the add icon; any other count shows the added icon. Doing this
            // on every bind matters because holders are reused for other rows.
            if (ShoppingcartUtil.getInstance().getitemcount(data.getNo()) == 0) {
                Glide.with(SkbApp.getmContext()).load(data.add_shoppingcart).into(iv_car);
                isClick = false;
            } else {
                Glide.with(SkbApp.getmContext()).load(data.added_shoppingcart).into(iv_car);
                isClick = true;
            }

            // A new listener is set on each bind, so the closure refers to the current bean;
            // getDataPosition is read at tap time, not at bind time.
            fl_car.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isClick) {
                        Glide.with(SkbApp.getmContext()).load(data.added_shoppingcart).into(iv_car);
                        mItemCartListener.onItemCart(v, getDataPosition(), true);
                    } else {
                        Glide.with(SkbApp.getmContext()).load(data.add_shoppingcart).into(iv_car);
                        mItemCartListener.onItemCart(v, getDataPosition(), false);
                    }
                    // The flip comes after the report, so flag is true when the tap adds the
                    // product and false when it removes it.
                    isClick = !isClick;
                }
            });

            // An empty count hides the label. Otherwise each "-" in buyLabel becomes the count, so
            // a label "- sold" with buyNums "12" shows "12 sold".
            if (!data.buyNums.equals("")) {
                tv_buy_num.setVisibility(View.VISIBLE);
                tv_buy_num.setText(data.buyLabel.replace("-", data.buyNums));
            } else {
                tv_buy_num.setVisibility(View.GONE);
            }

            tv_old_price.setText(data.currency+data.getAmount_original());
            tv_old_price.getPaint().setAntiAlias(true);
            // setFlags replaces all paint flags, so anti-aliasing is passed again together with
            // the strike-through.
            tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }

    /**
     * pos is the data position of the tapped row; flag is true when the tap moves the row to the
     * added state.
     */
    public interface OnItemCartListener {
        void onItemCart(View v, int pos, boolean flag);
    }
}
