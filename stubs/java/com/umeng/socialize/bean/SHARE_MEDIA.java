/** Stand-in for Umeng Share (com.umeng.umsdk:share-core), which the registry does not serve: only the members this app calls. */
package com.umeng.socialize.bean;

/** Share platforms the app names. */
public enum SHARE_MEDIA {
    SINA, WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, QQ, QZONE
}
