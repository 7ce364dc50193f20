/** Stand-in for Tencent XG Push (com.tencent.android.tpush), which the registry does not serve: only the members this app calls. */
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
