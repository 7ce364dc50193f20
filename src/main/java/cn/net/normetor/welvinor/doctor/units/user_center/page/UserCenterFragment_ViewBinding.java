/*
 * Connects UserCenterFragment's view fields to views found by id in the inflated layout and wires
 * the header click to its onClick method. The constructor looks up every view and assigns it, and
 * unbind sets each field back to null and removes the click listener, after which the object
 * cannot be reused.
 */
package cn.net.normetor.welvinor.doctor.units.user_center.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.normetor.welvinor.doctor.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class UserCenterFragment_ViewBinding implements Unbinder {
  private UserCenterFragment target;

  /**
   * Kept so unbind can remove the click listener after the target's own field has been set to
   * null.
   */
  private View llUserIntroView;

  @UiThread
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    // The required lookups fail if a view id is absent or of the wrong type, and the quoted
    // description names the field in that error.
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.tvUserNickName = Utils.findRequiredViewAsType(source, R.id.tv_user_nick_name, "field 'tvUserNickName'", TextView.class);
    target.tvUserMobile = Utils.findRequiredViewAsType(source, R.id.tv_user_mobile, "field 'tvUserMobile'", TextView.class);
    target.ivArrowR = Utils.findRequiredViewAsType(source, R.id.iv_arrow_r, "field 'ivArrowR'", ImageView.class);
    View view;
    // llUserIntro is found once and serves both as a field and as the click source, so the
    // description names both.
    view = Utils.findRequiredView(source, R.id.ll_user_intro, "field 'llUserIntro' and method 'onClick'");
    target.llUserIntro = Utils.castView(view, R.id.ll_user_intro, "field 'llUserIntro'", LinearLayout.class);
    llUserIntroView = view;
    // The debouncing listener suppresses rapid repeated taps, so one burst of taps opens the info
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
    target.ervBtn = Utils.findRequiredViewAsType(source, R.id.erv_btn, "field 'ervBtn'", EasyRecyclerView.class);
    target.llUserCenter = Utils.findRequiredViewAsType(source, R.id.ll_user_center, "field 'llUserCenter'", LinearLayout.class);
    target.blankLineTopline = Utils.findRequiredView(source, R.id.blank_line_topline, "field 'blankLineTopline'");
    target.blankLine = Utils.findRequiredView(source, R.id.blank_line, "field 'blankLine'");
    target.blankLineUnderline = Utils.findRequiredView(source, R.id.blank_line_underline, "field 'blankLineUnderline'");
    target.llTopbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterFragment target = this.target;
    // A second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated call hit the check above.
    this.target = null;

    target.ivUserHead = null;
    target.tvUserNickName = null;
    target.tvUserMobile = null;
    target.ivArrowR = null;
    target.llUserIntro = null;
    target.llMenu = null;
    target.ervBtn = null;
    target.llUserCenter = null;
    target.blankLineTopline = null;
    target.blankLine = null;
    target.blankLineUnderline = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.llTopbarRight = null;
    target.topbarUnderline = null;
    target.barLayout = null;

    // The saved view is used here because target.llUserIntro was already set to null above.
    llUserIntroView.setOnClickListener(null);
    llUserIntroView = null;
  }
}
