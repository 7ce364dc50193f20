/** Stand-in for the legacy Tencent IM SDK 2.x/3.x (com.tencent.TIM*), which the registry does not serve: only the members this app calls. */
package com.tencent;

import android.os.Handler;
import android.os.Looper;

/**
 * No IM service here: login() reports an error (code ERR_SERVICE_NOT_AVAILABLE) and logout()
 * reports success, both later on the main thread.
 */
public class TIMManager {

    public static final int ERR_SERVICE_NOT_AVAILABLE = -1;

    private static final TIMManager INSTANCE = new TIMManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void login(int sdkAppId, TIMUser user, String userSig, final TIMCallBack callBack) {
        if (callBack == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(ERR_SERVICE_NOT_AVAILABLE, "sign-in service not available");
            }
        });
    }

    public void logout(final TIMCallBack callBack) {
        if (callBack == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess();
            }
        });
    }
}
