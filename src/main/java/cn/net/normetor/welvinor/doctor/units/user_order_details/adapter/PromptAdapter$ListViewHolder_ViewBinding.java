/*
 * Connects a PromptAdapter row holder to its layout by finding the TextView with id tv and storing
 * it as customText; unbind clears it, and a second unbind throws because target is already null.
 */
package cn.net.normetor.welvinor.doctor.units.user_order_details.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.normetor.welvinor.doctor.R;

public class PromptAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private PromptAdapter.ListViewHolder target;

  public PromptAdapter$ListViewHolder_ViewBinding(PromptAdapter.ListViewHolder target, View source) {
    this.target = target;

    target.customText = Utils.findRequiredViewAsType(source, R.id.tv, "field 'customText'", TextView.class);
  }

  @Override
  public void unbind() {
    PromptAdapter.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customText = null;
  }
}
