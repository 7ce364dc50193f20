/*
 * Looks up each view the home fragment needs inside an inflated root view, stores it in the
 * matching fragment field, and clears those fields again on release. Every lookup is required, so
 * construction fails at once if an id is missing or holds the wrong class, and unbind may be
 * called only once per binding object.
 */
package cn.net.normetor.welvinor.doctor.units.home.page;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.widgets.DashboardView;
import cn.net.normetor.welvinor.doctor.widgets.MyScrollView;
import cn.net.normetor.welvinor.doctor.widgets.NoScrollViewPager;
import cn.net.normetor.welvinor.doctor.widgets.StateButton;
import cn.net.normetor.welvinor.doctor.widgets.banner.RollPagerView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment, kept so unbind can clear the same fields; it is set to null there to mark
   * the binding as released.
   */
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the exception thrown when the id is absent or the view is
    // not of the requested class, so a layout that drops or retypes one of these ids fails here
    // rather than leaving a null field to crash later.
    target.homeContainer = Utils.findRequiredViewAsType(source, R.id.home_container, "field 'homeContainer'", LinearLayout.class);
    target.dashView = Utils.findRequiredViewAsType(source, R.id.dash_view, "field 'dashView'", DashboardView.class);
    target.menuTabLayout = Utils.findRequiredViewAsType(source, R.id.menu_tab_layout, "field 'menuTabLayout'", SmartTabLayout.class);
    target.menuViewpager = Utils.findRequiredViewAsType(source, R.id.menu_viewpager, "field 'menuViewpager'", NoScrollViewPager.class);
    target.tvSubscript = Utils.findRequiredViewAsType(source, R.id.tv_subscript, "field 'tvSubscript'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", StateButton.class);
    // Fetched as a plain View with no cast, so any view class may sit at this id; the same holds
    // for topbarUnderline below.
    target.tablayoutUnderline = Utils.findRequiredView(source, R.id.tablayout_underline, "field 'tablayoutUnderline'");
    target.tablayoutContainer = Utils.findRequiredViewAsType(source, R.id.tablayout_container, "field 'tablayoutContainer'", FrameLayout.class);
    target.flSuggest = Utils.findRequiredViewAsType(source, R.id.fl_suggest, "field 'flSuggest'", FrameLayout.class);
    target.bannerViewPager = Utils.findRequiredViewAsType(source, R.id.banner_view_pager, "field 'bannerViewPager'", RollPagerView.class);
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.llTopbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MyScrollView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local lets the field be cleared first, so a second call sees null and throws.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the view tree; fragment code that
    // touches these fields after unbind will find null.
    target.homeContainer = null;
    target.dashView = null;
    target.menuTabLayout = null;
    target.menuViewpager = null;
    target.tvSubscript = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.btnStart = null;
    target.tablayoutUnderline = null;
    target.tablayoutContainer = null;
    target.flSuggest = null;
    target.bannerViewPager = null;
    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ivTopbarRight = null;
    target.llTopbarRight = null;
    target.topbarUnderline = null;
    target.barLayout = null;
    target.scrollView = null;
  }
}
