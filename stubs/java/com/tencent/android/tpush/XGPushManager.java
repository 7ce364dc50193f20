/** Stand-in for Tencent XG Push (com.tencent.android.tpush), which the registry does not serve: only the members this app calls. */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;

/** No push service here: registering keeps the callback and reports nothing. */
public class XGPushManager {

    private XGPushManager() {
    }

    public static void registerPush(Context context, XGIOperateCallback callback) {
    }

    public static void onActivityStoped(Activity activity) {
    }
}
