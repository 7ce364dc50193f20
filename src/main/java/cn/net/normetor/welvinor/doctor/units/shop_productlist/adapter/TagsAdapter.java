/*
 * Supplies flow-layout views for a list of strings, inflating one text view per string with a
 * shared color and text size.
 */
package cn.net.normetor.welvinor.doctor.units.shop_productlist.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class TagsAdapter extends TagAdapter<String> {
    Context context;
    GradientDrawable gd;
    int sp28;

    public TagsAdapter(List<String> datas, Context mcontext) {
        super(datas);
        context = mcontext;
        gd = new GradientDrawable();
        //设置背景颜色
        gd.setColor(Style.gray4);
        //设置圆角角度
        gd.setCornerRadius(60);
        // The text size comes from the app style for 28; it is computed once and used by every
        // tag.
        sp28 = SkbApp.style.fontsize(28, false);
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // Inflated with no parent, so the flow layout attaches the view itself; a new view is made
        // on each call.
        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_product_flow_tv, null);
        tv.setTextColor(Style.gray2);
        tv.setTextSize(sp28);
        tv.setText(s);
        return tv;
    }
}
