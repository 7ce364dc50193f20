package cn.net.normetor.welvinor.doctor.units.exer_doexercise.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 更多笔记页的分段标题：我的笔记、精华笔记、最新笔记
 */
public class ExerMoreNoteTitleViewHolder extends BaseViewHolder<Object> {

    private TextView tvNoteTitle;

    public ExerMoreNoteTitleViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_exer_more_note_title);
        tvNoteTitle = $(R.id.tv_note_title);
        tvNoteTitle.setTextColor(Style.gray2);
        tvNoteTitle.setTextSize(SkbApp.style.fontsize(28, false));
    }

    @Override
    public void setData(Object data) {
        super.setData(data);
        tvNoteTitle.setText((String) data);
    }
}
