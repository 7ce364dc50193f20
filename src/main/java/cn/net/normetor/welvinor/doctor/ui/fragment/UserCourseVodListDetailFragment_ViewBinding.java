/*
 * Connects the fragment's elvVod and flContainer fields to views found by id in the given source
 * view, and clears them again on unbind.
 */
package cn.net.normetor.welvinor.doctor.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.normetor.welvinor.doctor.R;

public class UserCourseVodListDetailFragment_ViewBinding implements Unbinder {
  private UserCourseVodListDetailFragment target;

  @UiThread
  public UserCourseVodListDetailFragment_ViewBinding(UserCourseVodListDetailFragment target,
      View source) {
    this.target = target;

    // Utils fails if the id is missing or the view is not of the given type.
    target.elvVod = Utils.findRequiredViewAsType(source, R.id.elv_vod, "field 'elvVod'", ExpandableListView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    UserCourseVodListDetailFragment target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elvVod = null;
    target.flContainer = null;
  }
}
