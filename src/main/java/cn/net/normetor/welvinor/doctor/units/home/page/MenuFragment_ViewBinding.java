package cn.net.normetor.welvinor.doctor.units.home.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.normetor.welvinor.doctor.R;

public class MenuFragment_ViewBinding implements Unbinder {
  private MenuFragment target;

  public MenuFragment_ViewBinding(MenuFragment target, View source) {
    this.target = target;

    target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rvMenu'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMenu = null;
  }
}
