/*
 * Binds seven views from ExerCoverFragmentExer's layout to its fields by id, and clears them again
 * on unbind. No click handlers are installed, so the binder holds no view references of its own.
 */
package cn.net.normetor.welvinor.doctor.units.exer_doexercise.page;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.normetor.welvinor.doctor.R;

public class ExerCoverFragmentExer_ViewBinding implements Unbinder {
  private ExerCoverFragmentExer target;

  /**
   * source must be the fragment's inflated root. Each lookup throws IllegalStateException if its
   * id is missing or the view has the wrong type.
   */
  public ExerCoverFragmentExer_ViewBinding(ExerCoverFragmentExer target, View source) {
    this.target = target;

    target.tvText1 = Utils.findRequiredViewAsType(source, R.id.tv_text1, "field 'tvText1'", TextView.class);
    target.underline1 = Utils.findRequiredView(source, R.id.underline1, "field 'underline1'");
    target.underline2 = Utils.findRequiredView(source, R.id.underline2, "field 'underline2'");
    target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tv_text2, "field 'tvText2'", TextView.class);
    target.tvText3 = Utils.findRequiredViewAsType(source, R.id.tv_text3, "field 'tvText3'", TextView.class);
    // llContainer receives the view with id fl_container, cast to FrameLayout, so the field's
    // declared type must accept a FrameLayout.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'llContainer'", FrameLayout.class);
    target.flLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'flLoading'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ExerCoverFragmentExer target = this.target;
    // A second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText1 = null;
    target.underline1 = null;
    target.underline2 = null;
    target.tvText2 = null;
    target.tvText3 = null;
    target.llContainer = null;
    target.flLoading = null;
  }
}
