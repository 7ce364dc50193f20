/** Stand-in for Umeng Share (com.umeng.umsdk:share-core), which the registry does not serve: only the members this app calls. */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * No share service here: share() calls onStart(platform) at once and onResult(platform)
 * later on the main thread, as if the share was sent. Nothing is kept or sent.
 */
public class ShareAction {

    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public void share() {
        final UMShareListener l = listener;
        final SHARE_MEDIA p = platform;
        if (l == null) return;
        l.onStart(p);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onResult(p);
            }
        });
    }
}
