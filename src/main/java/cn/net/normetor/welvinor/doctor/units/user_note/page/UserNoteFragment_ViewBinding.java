/*
 * Connects UserNoteFragment's annotated fields to views looked up by id in a source view, and
 * sends clicks on the header container to the fragment's onClick through a debouncing listener.
 * Every lookup is required, so a missing or wrongly typed view throws during binding. unbind
 * reverses this work: it nulls the fields, detaches the click listener and throws on a second
 * call.
 */
package cn.net.normetor.welvinor.doctor.units.user_note.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.normetor.welvinor.doctor.R;

public class UserNoteFragment_ViewBinding implements Unbinder {
  private UserNoteFragment target;

  private View headerContainerView;

  @UiThread
  public UserNoteFragment_ViewBinding(final UserNoteFragment target, View source) {
    this.target = target;

    target.chapterLabel = Utils.findRequiredViewAsType(source, R.id.chapter_label, "field 'chapterLabel'", TextView.class);
    target.chapterSublabel = Utils.findRequiredViewAsType(source, R.id.chapter_sublabel, "field 'chapterSublabel'", TextView.class);
    View view;
    // The header container is found once as a plain View. It is then cast for the field and kept,
    // so unbind can remove its click listener.
    view = Utils.findRequiredView(source, R.id.ll_header_container, "field 'llHeaderContainer' and method 'onClick'");
    target.llHeaderContainer = Utils.castView(view, R.id.ll_header_container, "field 'llHeaderContainer'", LinearLayout.class);
    headerContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.expandListView = Utils.findRequiredViewAsType(source, R.id.expand_list_view, "field 'expandListView'", ExpandableListView.class);
    target.spaceBlockTopline = Utils.findRequiredView(source, R.id.blank_line_topline, "field 'spaceBlockTopline'");
    target.spaceBlock = Utils.findRequiredView(source, R.id.blank_line, "field 'spaceBlock'");
    target.spaceBlockUnderline = Utils.findRequiredView(source, R.id.blank_line_underline, "field 'spaceBlockUnderline'");
    target.flUserNoteContainer = Utils.findRequiredViewAsType(source, R.id.fl_user_note_container, "field 'flUserNoteContainer'", FrameLayout.class);
    target.elvContainer = Utils.findRequiredViewAsType(source, R.id.elv_container, "field 'elvContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserNoteFragment target = this.target;
    // The first unbind clears target, so any later call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chapterLabel = null;
    target.chapterSublabel = null;
    target.llHeaderContainer = null;
    target.expandListView = null;
    target.spaceBlockTopline = null;
    target.spaceBlock = null;
    target.spaceBlockUnderline = null;
    target.flUserNoteContainer = null;
    target.elvContainer = null;

    // Detaching the listener stops the fragment from being reached through the view after unbind.
    headerContainerView.setOnClickListener(null);
    headerContainerView = null;
  }
}
