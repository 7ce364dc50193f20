/*
 * Binds the news fragment's list, root layout and top-bar views from a given root view onto
 * UserNewsFragment fields, and sends clicks on the left top-bar area to onViewClicked. Only that
 * one view gets a listener, and it is kept so unbind can remove it. unbind clears every field set
 * here and throws if called a second time.
 */
package cn.net.normetor.welvinor.doctor.units.user_news.page;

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

public class UserNewsFragment_ViewBinding implements Unbinder {
  private UserNewsFragment target;

  /**
   * Kept only so unbind can detach the listener that the constructor attached.
   */
  private View llTopbarLeftClickView;

  /**
   * @param target The object needing view binding
   * @param source Event and Data source
   */
  public UserNewsFragment_ViewBinding(final UserNewsFragment target, View source) {
    this.target = target;

    target.ervNews = Utils.findRequiredViewAsType(source, R.id.erv_news, "field 'ervNews'", EasyRecyclerView.class);
    target.fragmentUserNews = Utils.findRequiredViewAsType(source, R.id.fragment_user_news, "field 'fragmentUserNews'", LinearLayout.class);
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    View view;
    // Looked up as a plain View, then cast to LinearLayout. A missing id or wrong type throws,
    // with the quoted field name in the message.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onViewClicked'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    llTopbarLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no arguments, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UserNewsFragment target = this.target;
    // Guards against a second unbind before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ervNews = null;
    target.fragmentUserNews = null;
    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.topbarUnderline = null;
    target.barLayout = null;

    // Removing the listener breaks the link from the view back to the fragment through the
    // anonymous listener.
    llTopbarLeftClickView.setOnClickListener(null);
    llTopbarLeftClickView = null;
  }
}
