/*
 * Binds the fragment's views from its inflated layout root to the fragment's fields by resource
 * id, and later clears those fields again. The constructor must run on the root view before the
 * fragment touches any of these fields, and unbind() ends that period. Each lookup goes through
 * ButterKnife's Utils, which throws if a required id is absent from the layout or the view is not
 * of the expected type. After unbind() the fragment holds no references to these views, and a
 * second unbind() is rejected.
 */
package cn.net.normetor.welvinor.doctor.units.user_course_center.page;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.net.normetor.welvinor.doctor.R;

public class UserCourseCenterFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; it stays non-null until unbind() runs, and null then marks the bindings as
   * already cleared.
   */
  private UserCourseCenterFragment target;

  public UserCourseCenterFragment_ViewBinding(UserCourseCenterFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when the view is missing or has
    // the wrong class, so a layout id that is renamed fails here with a readable error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.ivArrowR = Utils.findRequiredViewAsType(source, R.id.iv_arrow_r, "field 'ivArrowR'", ImageView.class);
    target.llCourseArea = Utils.findRequiredViewAsType(source, R.id.ll_course_area, "field 'llCourseArea'", LinearLayout.class);
    target.ervCourse = Utils.findRequiredViewAsType(source, R.id.erv_course, "field 'ervCourse'", RecyclerView.class);
    target.fragmentUserCourseCenter = Utils.findRequiredViewAsType(source, R.id.fragment_user_course_center, "field 'fragmentUserCourseCenter'", LinearLayout.class);
    target.homebanner = Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'homebanner'", BGABanner.class);
    // underline and topbarUnderline are bound as plain View with no cast, so any view class in the
    // layout is accepted for these ids.
    target.underline = Utils.findRequiredView(source, R.id.underline, "field 'underline'");
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.llTopbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The fragment is copied to a local and the field is cleared before the fragment's fields are
    // nulled, so a repeated call hits the null check and throws instead of silently running twice.
    UserCourseCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the old view tree; code that
    // reads these fields after this point gets null.
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.ivArrowR = null;
    target.llCourseArea = null;
    target.ervCourse = null;
    target.fragmentUserCourseCenter = null;
    target.homebanner = null;
    target.underline = null;
    target.srl = null;
    target.scrollView = null;
    target.fl = null;
    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.llTopbarRight = null;
    target.topbarUnderline = null;
    target.barLayout = null;
  }
}
