/*
 * Inflates the blank-line row layout for a recycler list and paints its single divider view in the
 * gray4 style colour; it overrides no setData, so the String item is never read.
 */
package cn.net.normetor.welvinor.doctor.units.user_transaction.viewholder;

import android.view.View;
import android.view.ViewGroup;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class BlankLine2ViewHolder extends BaseViewHolder<String> {

    private final View blank_line;


    public BlankLine2ViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_blank_line2);
        blank_line = $(R.id.blank_line);
        blank_line.setBackgroundColor(Style.gray4);
    }
}
