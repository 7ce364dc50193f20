/*
 * Binds the fragment's EasyRecyclerView from the inflated layout and fails if erv_record is absent
 * or of another type; unbind nulls the field and may run only once.
 */
package cn.net.normetor.welvinor.doctor.units.user_wallet.page;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.normetor.welvinor.doctor.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class UserWalletDetailRecordFragment_ViewBinding implements Unbinder {
  private UserWalletDetailRecordFragment target;

  public UserWalletDetailRecordFragment_ViewBinding(UserWalletDetailRecordFragment target,
      View source) {
    this.target = target;

    target.ervRecord = Utils.findRequiredViewAsType(source, R.id.erv_record, "field 'ervRecord'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    UserWalletDetailRecordFragment target = this.target;
    // A repeated unbind throws here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ervRecord = null;
  }
}
