/** Stand-in for the RichAuth one-click-login SDK 4.1.2 (com.rich.oauth, a vendor AAR not in the source): a sign-in service; only the members this app calls. */
package com.rich.oauth.base;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/** A JSON POST to the SDK's service. */
public class BaseJsonRequest extends JsonObjectRequest {

    public BaseJsonRequest(String url, JSONObject body, Response.Listener<JSONObject> listener,
                           Response.ErrorListener errorListener) {
        super(Method.POST, url, body, listener, errorListener);
    }
}
