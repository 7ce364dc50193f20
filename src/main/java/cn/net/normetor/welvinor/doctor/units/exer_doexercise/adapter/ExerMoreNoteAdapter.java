/*
 * Shows a mixed list in which String items become title rows and NoteBean items become note rows.
 * getViewType picks the row type from each item's runtime class and OnCreateViewHolder builds the
 * matching holder; each note holder is given the question id, this adapter and the text for the
 * no-own-note case.
 */
package cn.net.normetor.welvinor.doctor.units.exer_doexercise.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.NoteBean;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.viewholder.ExerMoreNoteTitleViewHolder;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.viewholder.ExerNoteViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class ExerMoreNoteAdapter extends RecyclerArrayAdapter<Object> {
  private String qId;

  /**
   * Valid row types start at 1; 0 marks an item of an unsupported class.
   */
  public final static int TYPE_NOTE = 2;
  public final static int TYPE_TITLE = 1;
  public final static int TYPE_INVALID = 0;
  private String notearea_text_noselfnote;

  public ExerMoreNoteAdapter(Context context, String qId, String notearea_text_noselfnote) {
    super(context);
    this.qId = qId;
    this.notearea_text_noselfnote = notearea_text_noselfnote;
  }

  @Override
  public int getViewType(int position) {
    int type = TYPE_INVALID;
    // Any other item class yields TYPE_INVALID, which OnCreateViewHolder rejects with
    // InvalidParameterException, so only Strings and NoteBeans may be added.
    if (getItem(position) instanceof String) type = TYPE_TITLE;
    else if (getItem(position) instanceof NoteBean) type = TYPE_NOTE;
    return type;
  }

  @Override
  public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
    BaseViewHolder viewHolder;
    switch (viewType) {
      case TYPE_TITLE:
        viewHolder = new ExerMoreNoteTitleViewHolder(parent);
        break;
      case TYPE_NOTE:
        viewHolder = new ExerNoteViewHolder(parent, qId, this, notearea_text_noselfnote);
        break;
      default:
        throw new InvalidParameterException();
    }
    return viewHolder;
  }
}
