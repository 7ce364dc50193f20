/*
 * Connects the view fields of UserWrongsExpandListAdapter.ChildViewHolder to the views of one
 * child row, and releases them again. The constructor fills each field from the source view by
 * resource id, and unbind clears them all. The binding holds the holder only between those two
 * calls.
 */
package cn.net.normetor.welvinor.doctor.units.user_wrongs.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.widgets.NumberProgressBar;

public class UserWrongsExpandListAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private UserWrongsExpandListAdapter.ChildViewHolder target;

  /**
   * Each lookup searches source for the id and, for typed fields, checks the view's class. The
   * quoted text names the field in the error raised when a required view is missing or has another
   * type. bottomLine and topLine stay plain View because only their colour and visibility are
   * used.
   */
  @UiThread
  public UserWrongsExpandListAdapter$ChildViewHolder_ViewBinding(UserWrongsExpandListAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    target.ivDot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'ivDot'", ImageView.class);
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvLeftConsolidate = Utils.findRequiredViewAsType(source, R.id.tv_left_consolidate, "field 'tvLeftConsolidate'", TextView.class);
    target.tvLeftConsolidateCount = Utils.findRequiredViewAsType(source, R.id.tv_left_consolidate_count, "field 'tvLeftConsolidateCount'", TextView.class);
    target.tvLeftConsolidateUnit = Utils.findRequiredViewAsType(source, R.id.tv_left_consolidate_unit, "field 'tvLeftConsolidateUnit'", TextView.class);
    target.llWrongLeftConsolidate = Utils.findRequiredViewAsType(source, R.id.ll_wrong_left_consolidate, "field 'llWrongLeftConsolidate'", LinearLayout.class);
    target.tvRightConsolidate = Utils.findRequiredViewAsType(source, R.id.tv_right_consolidate, "field 'tvRightConsolidate'", TextView.class);
    target.tvRightConsolidateCount = Utils.findRequiredViewAsType(source, R.id.tv_right_consolidate_count, "field 'tvRightConsolidateCount'", TextView.class);
    target.tvRightConsolidateUnit = Utils.findRequiredViewAsType(source, R.id.tv_right_consolidate_unit, "field 'tvRightConsolidateUnit'", TextView.class);
    target.llWrongRightConsolidate = Utils.findRequiredViewAsType(source, R.id.ll_wrong_right_consolidate, "field 'llWrongRightConsolidate'", LinearLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.npbConsolidate = Utils.findRequiredViewAsType(source, R.id.npb_consolidate, "field 'npbConsolidate'", NumberProgressBar.class);
  }

  /**
   * Can run once per binding. The first call drops the holder reference, so a second call finds it
   * null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserWrongsExpandListAdapter.ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the holder from keeping the row's views alive after unbind.
    target.ivDot = null;
    target.bottomLine = null;
    target.topLine = null;
    target.title = null;
    target.tvLeftConsolidate = null;
    target.tvLeftConsolidateCount = null;
    target.tvLeftConsolidateUnit = null;
    target.llWrongLeftConsolidate = null;
    target.tvRightConsolidate = null;
    target.tvRightConsolidateCount = null;
    target.tvRightConsolidateUnit = null;
    target.llWrongRightConsolidate = null;
    target.llContainer = null;
    target.npbConsolidate = null;
  }
}
