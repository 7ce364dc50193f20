/*
 * Connects StartupActivity to its layout: finds the text, retry button and retry panel views,
 * stores them in the activity's fields, and routes button clicks to the activity's onClick. unbind
 * clears those fields and the click listener, and may run only once.
 */
package cn.net.normetor.welvinor.doctor.units.startup.page;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.normetor.welvinor.doctor.R;

public class StartupActivity_ViewBinding implements Unbinder {
  private StartupActivity target;

  private View shuaxinButtonView;

  /**
   * Uses the activity window's decor view as the root to search for the views.
   */
  public StartupActivity_ViewBinding(StartupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StartupActivity_ViewBinding(final StartupActivity target, View source) {
    this.target = target;

    View view;
    target.shuaxinText = Utils.findRequiredViewAsType(source, R.id.shuaxin_text, "field 'shuaxinText'", TextView.class);
    // The required-view lookups throw if an id is missing from the layout or the view has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.shuaxin_button, "field 'shuaxinButton' and method 'onClick'");
    target.shuaxinButton = Utils.castView(view, R.id.shuaxin_button, "field 'shuaxinButton'", Button.class);
    shuaxinButtonView = view;
    // The debouncing listener filters rapid repeat clicks, so one tap triggers at most one retry
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shuaxinLinear = Utils.findRequiredViewAsType(source, R.id.shuaxin_linear, "field 'shuaxinLinear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StartupActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shuaxinText = null;
    target.shuaxinButton = null;
    target.shuaxinLinear = null;

    // Removing the listener stops the button from keeping a reference to the activity.
    shuaxinButtonView.setOnClickListener(null);
    shuaxinButtonView = null;
  }
}
