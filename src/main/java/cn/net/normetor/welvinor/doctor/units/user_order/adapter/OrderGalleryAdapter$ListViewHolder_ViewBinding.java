/*
 * Connects an OrderGalleryAdapter.ListViewHolder to its views. The constructor finds the goods
 * image and the click container in source by id and stores them on the holder, failing if either
 * view is missing or of the wrong type. unbind clears those fields and may run only once; a second
 * call throws IllegalStateException.
 */
package cn.net.normetor.welvinor.doctor.units.user_order.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.normetor.welvinor.doctor.R;

public class OrderGalleryAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private OrderGalleryAdapter.ListViewHolder target;

  @UiThread
  public OrderGalleryAdapter$ListViewHolder_ViewBinding(OrderGalleryAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderGalleryAdapter.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoods = null;
    target.llView = null;
  }
}
