/** Stand-in for the RichAuth one-click-login SDK 4.1.2 (com.rich.oauth, a vendor AAR not in the source): a sign-in service; only the members this app calls. */
package com.rich.oauth.callback;

public interface PreLoginCallback {
    void onPreLoginSuccess();

    void onPreLoginFailure(String errorMsg);
}
