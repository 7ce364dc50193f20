/** Stand-in for Umeng Share (com.umeng.umsdk:share-core), which the registry does not serve: only the members this app calls. */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/** Nothing to release or to receive results for (no share service here). */
public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void release() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
