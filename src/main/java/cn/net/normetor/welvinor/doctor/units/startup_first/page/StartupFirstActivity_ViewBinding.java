/*
 * Binds the activity's annotated views. Each view is looked up by id under a source view and
 * assigned to the target's field. The btn_go_now click goes to target.onClick through a debouncing
 * listener. unbind later nulls those fields and removes the listener.
 */
package cn.net.normetor.welvinor.doctor.units.startup_first.page;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.widgets.StateButton;

public class StartupFirstActivity_ViewBinding implements Unbinder {
  private StartupFirstActivity target;

  private View btnGoNowView;

  public StartupFirstActivity_ViewBinding(StartupFirstActivity target) {
    // Uses the window's decor view as root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public StartupFirstActivity_ViewBinding(final StartupFirstActivity target, View source) {
    this.target = target;

    View view;
    target.logDians = Utils.findRequiredViewAsType(source, R.id.log_dians, "field 'logDians'", LinearLayout.class);
    target.vpStartupFirst = Utils.findRequiredViewAsType(source, R.id.vp_startup_first, "field 'vpStartupFirst'", ViewPager.class);
    // Required lookups throw if an id is absent, naming the field in the message; this view also
    // carries the onClick handler.
    view = Utils.findRequiredView(source, R.id.btn_go_now, "field 'btnGoNow' and method 'onClick'");
    target.btnGoNow = Utils.castView(view, R.id.btn_go_now, "field 'btnGoNow'", StateButton.class);
    // Kept so unbind can still clear the listener after the target's field is nulled.
    btnGoNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.edt_id = Utils.findRequiredViewAsType(source, R.id.edt_id, "field 'edt_id'", TextView.class);
  }

  @Override
  public void unbind() {
    StartupFirstActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logDians = null;
    target.vpStartupFirst = null;
    target.btnGoNow = null;
    target.flContainer = null;
    target.pbLoading = null;
    target.edt_id = null;

    btnGoNowView.setOnClickListener(null);
    btnGoNowView = null;
  }
}
