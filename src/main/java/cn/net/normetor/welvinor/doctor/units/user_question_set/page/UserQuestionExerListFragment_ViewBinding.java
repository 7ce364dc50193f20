/*
 * Looks up the exercise fragment's list and refresh views in an inflated layout and assigns them
 * to its fields, then clears them on unbind.
 */
package cn.net.normetor.welvinor.doctor.units.user_question_set.page;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.normetor.welvinor.doctor.R;

public class UserQuestionExerListFragment_ViewBinding implements Unbinder {
  private UserQuestionExerListFragment target;

  public UserQuestionExerListFragment_ViewBinding(UserQuestionExerListFragment target, View source) {
    this.target = target;

    // These required lookups throw if an id is missing from the layout or names a view of another
    // type.
    target.elvExer = Utils.findRequiredViewAsType(source, R.id.elv_exer, "field 'elvExer'", ExpandableListView.class);
    target.srlExer = Utils.findRequiredViewAsType(source, R.id.srl_exer, "field 'srlExer'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    UserQuestionExerListFragment target = this.target;
    // A second unbind throws, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elvExer = null;
    target.srlExer = null;
  }
}
