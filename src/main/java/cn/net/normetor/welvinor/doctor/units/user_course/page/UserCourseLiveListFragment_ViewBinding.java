/*
 * Connects UserCourseLiveListFragment to its layout: the constructor looks up erv_live in the
 * given view and stores it in ervLive, failing if it is missing or not an EasyRecyclerView, and
 * unbind clears the field, throwing if it runs a second time.
 */
package cn.net.normetor.welvinor.doctor.units.user_course.page;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.normetor.welvinor.doctor.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class UserCourseLiveListFragment_ViewBinding implements Unbinder {
  private UserCourseLiveListFragment target;

  public UserCourseLiveListFragment_ViewBinding(UserCourseLiveListFragment target, View source) {
    this.target = target;

    target.ervLive = Utils.findRequiredViewAsType(source, R.id.erv_live, "field 'ervLive'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    UserCourseLiveListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ervLive = null;
  }
}
