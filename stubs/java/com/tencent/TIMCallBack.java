/** Stand-in for the legacy Tencent IM SDK 2.x/3.x (com.tencent.TIM*), which the registry does not serve: only the members this app calls. */
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
