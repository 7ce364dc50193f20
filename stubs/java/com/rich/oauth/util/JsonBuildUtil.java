/** Stand-in for the RichAuth one-click-login SDK 4.1.2 (com.rich.oauth, a vendor AAR not in the source): a sign-in service; only the members this app calls. */
package com.rich.oauth.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuildUtil {

    /** an error as the SDK reports it: {"code": code, "msg": msg} */
    public static String getJsonString(int code, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
