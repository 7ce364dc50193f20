/*
 * Shows the items of a package as numbered rows, each with its name and its amount prefixed by the
 * currency text given to the adapter. One holder type serves every row, and setData fills it from
 * a PackageContentBean.
 */
package cn.net.normetor.welvinor.doctor.units.shop_product.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.units.shop_productlist.model.ProductListBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ComboListAdapter extends RecyclerArrayAdapter<ProductListBean.PackageContentBean> {

    private String currency;

    public ComboListAdapter(Context context, String currency) {
        super(context);
        this.currency = currency;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ComboListHolder(parent);
    }


    class ComboListHolder extends BaseViewHolder<ProductListBean.PackageContentBean> {

        TextView tv_position, tv_name, tv_price;

        public ComboListHolder(ViewGroup parent) {
            super(parent, R.layout.item_combo_list);
            tv_position = $(R.id.tv_position);
            tv_name = $(R.id.tv_name);
            tv_price = $(R.id.tv_price);

            // Colors are applied once, when a holder is created, not on every bind.
            tv_price.setTextColor(Style.gray1);
            tv_position.setTextColor(Style.gray1);
            tv_name.setTextColor(Style.gray1);
        }

        @Override
        public void setData(ProductListBean.PackageContentBean data) {
            super.setData(data);
            // The numbers add before the text is joined: data position 0 gives 0 + 1 = 1, shown as
            // "1、".
            tv_position.setText(getDataPosition() + 1 + "、");
            tv_name.setText(data.getName());
            // Plain concatenation: currency "$" and amount 12 show as "$12".
            tv_price.setText(currency+data.getAmount());
        }

    }
}
