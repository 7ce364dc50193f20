/*
 * Connects a ProductsAdapter row holder to its layout: the constructor fills the holder's image
 * and six text fields from views found by id in source, and unbind nulls them all once.
 */
package cn.net.normetor.welvinor.doctor.units.user_order_details.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.normetor.welvinor.doctor.R;

public class ProductsAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private ProductsAdapter.ListViewHolder target;

  public ProductsAdapter$ListViewHolder_ViewBinding(ProductsAdapter.ListViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the row layout must
    // contain all seven views.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvExpress = Utils.findRequiredViewAsType(source, R.id.tv_express, "field 'tvExpress'", TextView.class);
    target.tvPriceLabel = Utils.findRequiredViewAsType(source, R.id.tv_price_label, "field 'tvPriceLabel'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvCountLabel = Utils.findRequiredViewAsType(source, R.id.tv_count_label, "field 'tvCountLabel'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductsAdapter.ListViewHolder target = this.target;
    // Nulling target first means a repeated unbind throws here rather than clearing the holder
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tvName = null;
    target.tvExpress = null;
    target.tvPriceLabel = null;
    target.tvPrice = null;
    target.tvCountLabel = null;
    target.tvCount = null;
  }
}
