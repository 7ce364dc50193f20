/** Stand-in for Umeng Share (com.umeng.umsdk:share-core), which the registry does not serve: only the members this app calls. */
package com.umeng.socialize.media;

import android.content.Context;

/** An image given by URL. */
public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }
}
