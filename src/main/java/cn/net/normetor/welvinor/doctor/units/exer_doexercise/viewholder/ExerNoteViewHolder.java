package cn.net.normetor.welvinor.doctor.units.exer_doexercise.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnitActivity;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.NoteBean;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.page.WriteNoteActivity;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 一条笔记：内容、日期、赞数；自己的笔记为空时显示提示，点自己的笔记去编写（结果 7 → 8）
 */
public class ExerNoteViewHolder extends BaseViewHolder<Object> {

    private TextView tvNoteContent;
    private TextView tvNoteDate;
    private TextView tvNoteUp;
    private View underline;
    private final String qId;
    private final String noSelfNoteText;

    public ExerNoteViewHolder(ViewGroup parent, String qId, RecyclerArrayAdapter<Object> adapter, String noSelfNoteText) {
        super(parent, R.layout.item_exer_note);
        this.qId = qId;
        this.noSelfNoteText = noSelfNoteText;
        tvNoteContent = $(R.id.tv_note_content);
        tvNoteDate = $(R.id.tv_note_date);
        tvNoteUp = $(R.id.tv_note_up);
        underline = $(R.id.underline);
        tvNoteContent.setTextSize(SkbApp.style.fontsize(28, true));
        tvNoteDate.setTextSize(SkbApp.style.fontsize(24, false));
        tvNoteUp.setTextSize(SkbApp.style.fontsize(24, false));
        tvNoteDate.setTextColor(Style.gray3);
        tvNoteUp.setTextColor(Style.gray3);
        underline.setBackgroundColor(Style.gray4);
    }

    @Override
    public void setData(Object data) {
        super.setData(data);
        final NoteBean note = (NoteBean) data;
        boolean empty = TextUtils.isEmpty(note.c);
        tvNoteContent.setText(empty ? noSelfNoteText : note.c);
        tvNoteContent.setTextColor(empty ? Style.gray2 : Style.gray1);
        tvNoteDate.setText(note.d);
        tvNoteDate.setVisibility(empty ? View.GONE : View.VISIBLE);
        tvNoteUp.setText(empty ? "" : String.valueOf(note.up));
        tvNoteUp.setVisibility(empty || note.isSelf ? View.GONE : View.VISIBLE);
        underline.setVisibility(note.isEnd ? View.INVISIBLE : View.VISIBLE);
        itemView.setOnClickListener(!note.isSelf ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = (Activity) getContext();
                Intent intent = new Intent(activity, WriteNoteActivity.class);
                intent.putExtra("unit", ((BaseUnitActivity) activity).unit);
                intent.putExtra("qId", qId);
                intent.putExtra("noteContent", note.c);
                activity.startActivityForResult(intent, 7);
            }
        });
    }
}
