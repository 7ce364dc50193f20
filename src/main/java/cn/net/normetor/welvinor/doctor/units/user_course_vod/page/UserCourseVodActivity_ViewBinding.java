/*
 * Connects UserCourseVodActivity's four view fields to views in its layout by id and clears them
 * again when unbind is called.
 */
package cn.net.normetor.welvinor.doctor.units.user_course_vod.page;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.normetor.welvinor.doctor.R;

import com.dl7.player.media.IjkPlayerView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class UserCourseVodActivity_ViewBinding implements Unbinder {
  private UserCourseVodActivity target;

  /**
   * Uses the window's decor view as the root when searching for the views.
   */
  public UserCourseVodActivity_ViewBinding(UserCourseVodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserCourseVodActivity_ViewBinding(UserCourseVodActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // that drops one of these ids fails at bind time.
    target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", SmartTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.activityUserCourseVod = Utils.findRequiredViewAsType(source, R.id.activity_user_course_vod, "field 'activityUserCourseVod'", LinearLayout.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mPlayerView'", IjkPlayerView.class);
  }

  @Override
  public void unbind() {
    UserCourseVodActivity target = this.target;
    // unbind works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stlLabel = null;
    target.vpContent = null;
    target.activityUserCourseVod = null;
    target.mPlayerView = null;
  }
}
