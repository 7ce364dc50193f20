/*
 * Connects a UserCourseAdapter.ListViewHolder to the views of one inflated row, and later lets go
 * of them. The constructor finds each view by its resource id inside the row and stores it in the
 * holder's field of the same name. unbind clears those same fields, so the holder no longer points
 * at the views. The two methods have to list the same fields, and unbind may run only once for
 * each binding.
 */
package cn.net.normetor.welvinor.doctor.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.normetor.welvinor.doctor.R;

public class UserCourseAdapter$ListViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled. unbind sets it to null, and that null is how a second unbind
   * call is caught.
   */
  private UserCourseAdapter.ListViewHolder target;

  public UserCourseAdapter$ListViewHolder_ViewBinding(UserCourseAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws when source has no view with this id. The quoted text names the
    // field in that error.
    target.iconLine = Utils.findRequiredView(source, R.id.icon_line, "field 'iconLine'");
    // The AsType calls also cast to the given class. A layout element of a different widget type
    // therefore fails here, when the row is bound, rather than later.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvLiveStatus = Utils.findRequiredViewAsType(source, R.id.tv_live_status, "field 'tvLiveStatus'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.ivCoupon = Utils.findRequiredViewAsType(source, R.id.iv_coupon, "field 'ivCoupon'", ImageView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.ivExpress = Utils.findRequiredViewAsType(source, R.id.iv_express, "field 'ivExpress'", ImageView.class);
    target.tvExpress = Utils.findRequiredViewAsType(source, R.id.tv_express, "field 'tvExpress'", TextView.class);
    target.llTags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'llTags'", LinearLayout.class);
    target.tvBuys = Utils.findRequiredViewAsType(source, R.id.tv_buys, "field 'tvBuys'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.llItemUserCourseCenter = Utils.findRequiredViewAsType(source, R.id.ll_item_user_course_center, "field 'llItemUserCourseCenter'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserCourseAdapter.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference to the holder before the holder's fields are cleared.
    this.target = null;

    target.iconLine = null;
    target.title = null;
    target.tvLiveStatus = null;
    target.ivPic = null;
    target.tvIntro = null;
    target.ivCoupon = null;
    target.tvCoupon = null;
    target.ivExpress = null;
    target.tvExpress = null;
    target.llTags = null;
    target.tvBuys = null;
    target.tvPrice = null;
    target.llItemUserCourseCenter = null;
  }
}
