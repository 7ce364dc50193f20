/*
 * Binds each WriteNoteActivity field to its view under a source view, throwing if a required view
 * is missing or mistyped. It wires debounced listeners on the left and right top-bar containers to
 * target.onClick, where the left one closes the screen and the right one submits the note.
 * unbind() must run once afterwards: it nulls the fields and detaches both listeners through the
 * two views saved here.
 */
package cn.net.normetor.welvinor.doctor.units.exer_doexercise.page;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.normetor.welvinor.doctor.R;

public class WriteNoteActivity_ViewBinding implements Unbinder {
  private WriteNoteActivity target;

  /**
   * Raw left top-bar container, kept so unbind() can clear its listener.
   */
  private View view7f090099;

  /**
   * Raw right top-bar container (the save action), kept for the same reason.
   */
  private View view7f0900af;

  public WriteNoteActivity_ViewBinding(WriteNoteActivity target) {
    // Uses the decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WriteNoteActivity_ViewBinding(final WriteNoteActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    view7f090099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    // The right container is bound both as a field and for clicks, so the lookup and the cast are
    // split to keep the untyped view for the listener.
    view = Utils.findRequiredView(source, R.id.ll_topbar_right, "field 'llTopbarRight' and method 'onClick'");
    target.llTopbarRight = Utils.castView(view, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    view7f0900af = view;
    // Forwards the clicked view so onClick's switch on R.id.ll_topbar_right starts the submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    // The note input bound here is the one whose trimmed text onClick sends.
    target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
    target.activityWriteNote = Utils.findRequiredViewAsType(source, R.id.activity_write_note, "field 'activityWriteNote'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WriteNoteActivity target = this.target;
    // A second unbind() throws here, since target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ivTopbarMiddle = null;
    target.flTopbarMiddle = null;
    target.ivTopbarRight = null;
    target.tvTopbarRight = null;
    target.llTopbarRight = null;
    target.topbarUnderline = null;
    target.barLayout = null;
    target.etNote = null;
    target.activityWriteNote = null;

    // Listeners hold the activity through the captured target, so they are cleared before the
    // saved views are released.
    view7f090099.setOnClickListener(null);
    view7f090099 = null;
    view7f0900af.setOnClickListener(null);
    view7f0900af = null;
  }
}
