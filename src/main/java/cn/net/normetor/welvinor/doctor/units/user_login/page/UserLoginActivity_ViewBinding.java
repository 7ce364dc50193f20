/*
 * Binds the login screen's views from a root view onto fields of UserLoginActivity and sends
 * clicks on five of them to the activity's single onClick handler. The one-argument constructor
 * uses the activity window's decor view as the root and hands off to the two-argument constructor,
 * which does the work. Each view that gets a listener is also kept in a private field, so unbind
 * can detach it later. unbind clears every field that was bound and can succeed only once.
 */
package cn.net.normetor.welvinor.doctor.units.user_login.page;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.widgets.StateButton;
import cn.net.normetor.welvinor.doctor.widgets.edittext.MaterialEditText;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class UserLoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, and that null marks the bindings
   * as already cleared.
   */
  private UserLoginActivity target;

  /**
   * Kept only so unbind can remove the click listener that the constructor attached to this view.
   */
  private View llTopbarLeftClickView;

  private View phoneClearClickView;

  private View passwordClearClickView;

  private View logingClickView;

  private View forgetPasswordClickView;

  /**
   * @param target The object needing view binding
   */
  public UserLoginActivity_ViewBinding(UserLoginActivity target) {
    // The decor view holds the whole window, so every id below is searched there. Any missing id
    // makes the required lookups throw, so the content layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * @param target The object needing view binding
   * @param source Event and Data source
   */
  public UserLoginActivity_ViewBinding(final UserLoginActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not an ImageView; the quoted text names the field
    // in that error.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    View view;
    // Views that get a listener are looked up as plain Views first, then type-checked with
    // castView. The same instance is stored in the activity field, kept for unbind and given the
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    llTopbarLeftClickView = view;
    // The debouncing listener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five click targets share onClick and pass in the clicked view, so onClick must tell
        // them apart from that view.
        target.onClick(p0);
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
    target.stlMiddle = Utils.findRequiredViewAsType(source, R.id.stl_middle, "field 'stlMiddle'", SmartTabLayout.class);
    target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    // Bound as a plain View with no type check, because the field is used only as a View.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.phone_clear, "field 'phoneClear' and method 'onClick'");
    target.phoneClear = Utils.castView(view, R.id.phone_clear, "field 'phoneClear'", Button.class);
    phoneClearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.password_clear, "field 'passwordClear' and method 'onClick'");
    target.passwordClear = Utils.castView(view, R.id.password_clear, "field 'passwordClear'", Button.class);
    passwordClearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llPager1 = Utils.findRequiredViewAsType(source, R.id.ll_pager1, "field 'llPager1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.loging, "field 'loging' and method 'onClick'");
    target.loging = Utils.castView(view, R.id.loging, "field 'loging'", StateButton.class);
    logingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "field 'forgetPassword' and method 'onClick'");
    target.forgetPassword = Utils.castView(view, R.id.forget_password, "field 'forgetPassword'", TextView.class);
    forgetPasswordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserLoginActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later call sees the cleared state.
    this.target = null;

    // Dropping these references lets the view tree be released while the activity object is still
    // held.
    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ivTopbarMiddle = null;
    target.llMiddleType1 = null;
    target.stlMiddle = null;
    target.llMiddleType2 = null;
    target.flTopbarMiddle = null;
    target.ivTopbarRight = null;
    target.tvTopbarRight = null;
    target.llTopbarRight = null;
    target.topbarUnderline = null;
    target.barLayout = null;
    target.tvTitle = null;
    target.etPhone = null;
    target.phoneClear = null;
    target.etPassword = null;
    target.passwordClear = null;
    target.llPager1 = null;
    target.loging = null;
    target.forgetPassword = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener, then the stored view is dropped.
    llTopbarLeftClickView.setOnClickListener(null);
    llTopbarLeftClickView = null;
    phoneClearClickView.setOnClickListener(null);
    phoneClearClickView = null;
    passwordClearClickView.setOnClickListener(null);
    passwordClearClickView = null;
    logingClickView.setOnClickListener(null);
    logingClickView = null;
    forgetPasswordClickView.setOnClickListener(null);
    forgetPasswordClickView = null;
  }
}
