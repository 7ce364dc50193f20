/*
 * Binds the group-intro fragment's divider, title, subtitle, content container and loading overlay
 * to fields of ExerGroupcoverFragmentExer. getSuccessView triggers this through ButterKnife.bind
 * right after inflating fragment_exer_groupcover. unbind nulls the same five fields and may be
 * called only once.
 */
package cn.net.normetor.welvinor.doctor.units.exer_doexercise.page;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.normetor.welvinor.doctor.R;

public class ExerGroupcoverFragmentExer_ViewBinding implements Unbinder {
  private ExerGroupcoverFragmentExer target;

  public ExerGroupcoverFragmentExer_ViewBinding(ExerGroupcoverFragmentExer target, View source) {
    this.target = target;

    // line stays a plain View, which is enough for the setBackgroundColor call in initView. Each
    // lookup throws if its id is missing from the inflated layout.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.flLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'flLoading'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ExerGroupcoverFragmentExer target = this.target;
    // A second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.flContainer = null;
    target.flLoading = null;
  }
}
