/*
 * Feeds a RecyclerView with one row per ProductsBean, showing an image, name, price, count and an
 * optional note. The constructor reads the currency sign and three label strings once from JSON;
 * onBindViewHolder then styles each recycled row and fills it from the bean at that position,
 * loading the image with Glide.
 */
package cn.net.normetor.welvinor.doctor.units.user_order_details.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.units.user_order_details.model.ProductsBean;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.List;

public class ProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<ProductsBean> list;
    private LayoutInflater mLayoutInflater;
    /**
     * Only the last bound holder; overwritten on every bind.
     */
    private ListViewHolder holder;
    private String currency;
    private String text_count;
    private String text_no_express;
    private String text_price;
    GradientDrawable gd;
    public ProductsAdapter(Context mContext, List<ProductsBean> list,String data) {
        this.mContext = mContext;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(mContext);

        // Keys read: currency, text_count, text_no_express and text_price; each becomes a field
        // used in every row.
        JSONObject js = JsonUtil.toJSONObject(data);
        this.currency = JsonUtil.getJsonData(js,"currency");
        this.text_count = JsonUtil.getJsonData(js,"text_count");
        this.text_no_express = JsonUtil.getJsonData(js,"text_no_express");
        this.text_price = JsonUtil.getJsonData(js,"text_price");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = mLayoutInflater.inflate(R.layout.item_order_products, viewGroup, false);
        return new ListViewHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        holder = (ListViewHolder) viewHolder;
        //商品名称
        holder.tvName.setTextColor(Style.black1);
        // Colours and sizes are re-applied on each bind, since a recycled row keeps whatever was
        // set on it before.
        holder.tvName.setTextSize(SkbApp.style.fontsize(30,false));
        holder.tvExpress.setTextSize(SkbApp.style.fontsize(30,false));
        //数量
        holder.tvCount.setTextColor(Style.gray1);
        holder.tvCountLabel.setTextColor(Style.gray2);
        //价格
        holder.tvPrice.setTextColor(Style.gray1);
        holder.tvPriceLabel.setTextColor(Style.gray2);

        holder.tvCountLabel.setText(text_count+"：");
        holder.tvPriceLabel.setText(text_price+"：");
        // The currency string is prefixed with no space: currency $ and amount 12.50 give $12.50.
        holder.tvPrice.setText(currency+list.get(position).amount);
        holder.tvCount.setText(list.get(position).count);
        holder.tvName.setText(list.get(position).name);
        // Glide loads the image in the background into iv, tied to the adapter's context.
        Glide.with(mContext).load(list.get(position).img).into(holder.iv);
        // Only an express value of exactly "0" shows the text_no_express note, and express must
        // not be null here. The else branch blanks the field so a recycled row does not keep an
        // old note.
        if(list.get(position).express.equals("0"))
            holder.tvExpress.setText(text_no_express);
        else
            holder.tvExpress.setText("");
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        int resu = 0;
        if (list != null) {
            resu = list.size();
        }
        return resu;
    }

    class ListViewHolder extends RecyclerView.ViewHolder {

        ImageView iv;
        TextView tvName;
        TextView tvExpress;
        TextView tvPriceLabel;
        TextView tvPrice;
        TextView tvCountLabel;
        TextView tvCount;
        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
