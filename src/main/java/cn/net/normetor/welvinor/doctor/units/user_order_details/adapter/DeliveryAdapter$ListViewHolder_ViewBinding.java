/*
 * Connects a DeliveryAdapter row holder to its layout: the constructor looks up three TextViews by
 * id and stores them in the holder, and unbind clears them again.
 */
package cn.net.normetor.welvinor.doctor.units.user_order_details.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.normetor.welvinor.doctor.R;

public class DeliveryAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private DeliveryAdapter.ListViewHolder target;

  public DeliveryAdapter$ListViewHolder_ViewBinding(DeliveryAdapter.ListViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // TextView, naming the quoted field in its message.
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvGet = Utils.findRequiredViewAsType(source, R.id.tv_get, "field 'tvGet'", TextView.class);
  }

  @Override
  public void unbind() {
    DeliveryAdapter.ListViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind fail here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLabel = null;
    target.tvNo = null;
    target.tvGet = null;
  }
}
