/*
 * Feeds a RecyclerView with one text row per entry of a JSON array, shown in gray2; the array is
 * kept as passed and read on each bind.
 */
package cn.net.normetor.welvinor.doctor.units.user_order_details.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;

import com.alibaba.fastjson.JSONArray;

public class PromptAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private JSONArray js;
    private LayoutInflater mLayoutInflater;
    /**
     * Only the last bound holder; each bind replaces it.
     */
    private ListViewHolder holder;
    public PromptAdapter(Context mContext, JSONArray js) {
        this.mContext = mContext;
        this.js = js;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = mLayoutInflater.inflate(R.layout.item_prompt, viewGroup, false);
        return new ListViewHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        holder = (ListViewHolder) viewHolder;
        holder.customText.setTextColor(Style.gray2);
        // Each array entry is read as a string; positions run from 0 to js.size() - 1 as reported
        // by getItemCount.
        holder.customText.setText(js.getString(position));
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty list instead of an exception.
        int resu = 0;
        if (js != null) {
            resu = js.size();
        }
        return resu;
    }

    class ListViewHolder extends RecyclerView.ViewHolder {
        TextView customText;
        public ListViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind finds PromptAdapter$ListViewHolder_ViewBinding by the holder's
            // class name and fills customText from the row view.
            ButterKnife.bind(this, itemView);
        }
    }

}
