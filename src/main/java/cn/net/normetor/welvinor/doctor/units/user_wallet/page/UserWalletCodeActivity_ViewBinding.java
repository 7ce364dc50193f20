/*
 * Binds UserWalletCodeActivity to its layout. Required views are found by id and assigned to the
 * activity's fields. The code button and the top-bar left area get debouncing click listeners, and
 * both call onViewClicked with the clicked view. unbind clears those fields and listeners, and it
 * may run only once.
 */
package cn.net.normetor.welvinor.doctor.units.user_wallet.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.widgets.StateButton;

public class UserWalletCodeActivity_ViewBinding implements Unbinder {
  private UserWalletCodeActivity target;

  private View btnCodeView;

  private View llTopbarLeftView;

  public UserWalletCodeActivity_ViewBinding(UserWalletCodeActivity target) {
    // Searches the whole window from the decor view, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public UserWalletCodeActivity_ViewBinding(final UserWalletCodeActivity target, View source) {
    this.target = target;

    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", StateButton.class);
    btnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvPrompt = Utils.findRequiredViewAsType(source, R.id.rv_prompt, "field 'rvPrompt'", RecyclerView.class);
    // The top-bar left area has no activity field, so llTopbarLeftView is the only reference that
    // lets unbind remove its listener.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    llTopbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserWalletCodeActivity target = this.target;
    // A cleared target marks an earlier unbind, so a second call throws instead of touching the
    // already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.topbarUnderline = null;
    target.tvLabel = null;
    target.etCode = null;
    target.btnCode = null;
    target.rvPrompt = null;

    // Removing the listeners drops the references to the activity that the anonymous listeners
    // captured.
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
  }
}
