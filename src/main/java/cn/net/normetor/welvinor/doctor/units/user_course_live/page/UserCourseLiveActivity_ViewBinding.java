/*
 * Binds four activity views by id and clears them again. The one-argument constructor looks them
 * up in the activity's window decor view. findRequiredViewAsType fails if an id is missing or has
 * the wrong type. unbind nulls the fields and throws if it is called a second time.
 */
package cn.net.normetor.welvinor.doctor.units.user_course_live.page;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.normetor.welvinor.doctor.R;

import com.dl7.player.media.IjkPlayerView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class UserCourseLiveActivity_ViewBinding implements Unbinder {

    private UserCourseLiveActivity target;

    public UserCourseLiveActivity_ViewBinding(UserCourseLiveActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserCourseLiveActivity_ViewBinding(UserCourseLiveActivity target, View source) {
        this.target = target;

        target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mPlayerView'", IjkPlayerView.class);
        target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", SmartTabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
        target.activityUserCourseLive = Utils.findRequiredViewAsType(source, R.id.activity_user_course_live, "field 'activityUserCourseLive'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        UserCourseLiveActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind reach the exception above.
        this.target = null;
        target.mPlayerView = null;
        target.stlLabel = null;
        target.vpContent = null;
        target.activityUserCourseLive = null;
    }

}
