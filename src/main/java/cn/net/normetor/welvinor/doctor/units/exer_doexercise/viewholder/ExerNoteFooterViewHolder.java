package cn.net.normetor.welvinor.doctor.units.exer_doexercise.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnitActivity;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.page.ExerMoreNoteActivity;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 笔记列表末尾的“更多笔记”，打开更多笔记页（结果 9 → 10）
 */
public class ExerNoteFooterViewHolder extends BaseViewHolder<Object> {

    public ExerNoteFooterViewHolder(ViewGroup parent, final String qId, final String noSelfNoteText) {
        super(parent, R.layout.item_exer_note_footer);
        TextView tvMoreNote = $(R.id.tv_more_note);
        tvMoreNote.setTextColor(Style.themeA1);
        tvMoreNote.setTextSize(SkbApp.style.fontsize(28, false));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = (Activity) getContext();
                Intent intent = new Intent(activity, ExerMoreNoteActivity.class);
                intent.putExtra("unit", ((BaseUnitActivity) activity).unit);
                intent.putExtra("qId", qId);
                intent.putExtra("notearea_text_noselfnote", noSelfNoteText);
                activity.startActivityForResult(intent, 9);
            }
        });
    }
}
