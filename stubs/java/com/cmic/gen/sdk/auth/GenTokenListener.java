/** Stand-in for the China Mobile one-tap login SDK (com.cmic.gen.sdk, a vendor download): a sign-in service; only the members this app calls. */
package com.cmic.gen.sdk.auth;

import org.json.JSONObject;

public interface GenTokenListener {
    void onGetTokenComplete(int requestCode, JSONObject result);
}
