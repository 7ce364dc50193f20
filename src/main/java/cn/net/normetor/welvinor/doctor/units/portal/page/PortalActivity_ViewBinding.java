/*
 * Binds the portal activity's eight views to its fields and routes taps on four of them (login,
 * register, guest link and refresh) to its onClick. Each click goes through a debouncing listener,
 * which drops rapid repeat taps, and the four tapped views are kept so unbind can detach their
 * listeners as well as clearing the fields.
 */
package cn.net.normetor.welvinor.doctor.units.portal.page;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.widgets.StateButton;

public class PortalActivity_ViewBinding implements Unbinder {
  private PortalActivity target;

  private View btnLoginView;
  private View btnRegisterView;
  private View tvUserTryView;
  private View shuaxinButtonView;

  public PortalActivity_ViewBinding(PortalActivity target) {
    // With only the activity given, the lookup root is its window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PortalActivity_ViewBinding(final PortalActivity target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    View view;
    // findRequiredView fetches by id and castView then checks the class separately, so the same
    // view object can be both stored in the field and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", StateButton.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on, so onClick can tell the four sources apart by id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", StateButton.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_try, "field 'tvUserTry' and method 'onClick'");
    target.tvUserTry = Utils.castView(view, R.id.tv_user_try, "field 'tvUserTry'", TextView.class);
    tvUserTryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    target.shuaxinText = Utils.findRequiredViewAsType(source, R.id.shuaxin_text, "field 'shuaxinText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shuaxin_button, "field 'shuaxinButton' and method 'onClick'");
    target.shuaxinButton = Utils.castView(view, R.id.shuaxin_button, "field 'shuaxinButton'", Button.class);
    shuaxinButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.shuaxinLinear = Utils.findRequiredViewAsType(source, R.id.shuaxin_linear, "field 'shuaxinLinear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PortalActivity target = this.target;
    // Called twice, unbind throws instead of clearing again, because the target is nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.btnLogin = null;
    target.btnRegister = null;
    target.tvUserTry = null;
    target.linearlayout = null;
    target.shuaxinText = null;
    target.shuaxinButton = null;
    target.shuaxinLinear = null;

    // Removing each listener breaks the link from the views back to the activity held by the
    // anonymous listener classes.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    tvUserTryView.setOnClickListener(null);
    tvUserTryView = null;
    shuaxinButtonView.setOnClickListener(null);
    shuaxinButtonView = null;
  }
}
