/*
 * Feeds a RecyclerView with one row per DeliveryBean, each showing the logistics name with a
 * label, the tracking number and a button. Label and button strings are read once from the JSON
 * passed to the constructor, and button taps are forwarded with the row position to the listener
 * given to setOnItemClickListener.
 */
package cn.net.normetor.welvinor.doctor.units.user_order_details.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.units.user_order_details.model.DeliveryBean;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class DeliveryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<DeliveryBean> list;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mItemClickListener;
    private ListViewHolder holder;
    private String text;
    private String text_btn;
    /**
     * Built once and set as the background of every row's button, so all rows share this single
     * drawable instance.
     */
    GradientDrawable gd;
    public DeliveryAdapter(Context mContext, List<DeliveryBean> list,String data) {
        this.mContext = mContext;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(mContext);
        // Reads the keys text_no and text_btn from data; the first goes into every row label, the
        // second onto every button.
        JSONObject js = JsonUtil.toJSONObject(data);
        this.text = JsonUtil.getJsonData(js,"text_no");
        this.text_btn = JsonUtil.getJsonData(js,"text_btn");

        int color = Style.themeA1;
        int bg = Style.white1;

        gd = new GradientDrawable();
        gd.setColor(bg);
        // Sizes are pixels: a 60 px corner radius rounds the button ends, and the border is 2 px
        // in themeA1 over a white1 fill.
        gd.setCornerRadius(60);
        gd.setStroke(2, color);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = mLayoutInflater.inflate(R.layout.item_order_delivery, viewGroup, false);
        return new ListViewHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        holder = (ListViewHolder) viewHolder;
        holder.tvGet.setBackground(gd);
        holder.tvGet.setTextColor(Style.themeA1);

        holder.tvLabel.setTextColor(Style.gray2);
        holder.tvNo.setTextColor(Style.gray2);

        // For example logistics A with text_no No gives A-No：, ending in a full-width colon.
        holder.tvLabel.setText(list.get(position).logistics+"-"+text+"：");
        holder.tvNo.setText(list.get(position).logistics_order);
        holder.tvGet.setText(text_btn);

        // A new listener is set on each bind because rows are recycled; it reports the position
        // this row was bound at. setOnItemClickListener must be called before the first tap, as
        // the listener is invoked directly.
        holder.tvGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than an exception.
        int resu = 0;
        if (list != null) {
            resu = list.size();
        }
        return resu;
    }

    class ListViewHolder extends RecyclerView.ViewHolder {

        TextView tvLabel;
        TextView tvNo;
        TextView tvGet;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * 设置item的监听事件的接口
     */
    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
