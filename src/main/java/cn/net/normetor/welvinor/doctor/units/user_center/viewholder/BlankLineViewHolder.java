/*
 * Draws a fixed spacer row: three stacked views colored once in the constructor, a gray6 band
 * between two gray4 edge lines, with no per-item binding, so the String item is never read.
 */
package cn.net.normetor.welvinor.doctor.units.user_center.viewholder;

import android.view.View;
import android.view.ViewGroup;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class BlankLineViewHolder extends BaseViewHolder<String> {
    private final View blank_line_topline, blank_line, blank_line_underline;

    public BlankLineViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_blank_line);
        blank_line_topline = $(R.id.blank_line_topline);
        blank_line = $(R.id.blank_line);
        blank_line_underline = $(R.id.blank_line_underline);
        // Styling is done only here, since this class overrides no bind method, so every reuse of
        // the holder keeps these colors.
        blank_line_topline.setBackgroundColor(Style.gray4);
        blank_line.setBackgroundColor(Style.gray6);
        blank_line_underline.setBackgroundColor(Style.gray4);

    }
}
