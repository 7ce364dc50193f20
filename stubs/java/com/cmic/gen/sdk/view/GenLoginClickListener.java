/** Stand-in for the China Mobile one-tap login SDK (com.cmic.gen.sdk, a vendor download): a sign-in service; only the members this app calls. */
package com.cmic.gen.sdk.view;

import android.content.Context;

import org.json.JSONObject;

public interface GenLoginClickListener {
    void onLoginClickStart(Context context, JSONObject json);

    void onLoginClickComplete(Context context, JSONObject json);
}
