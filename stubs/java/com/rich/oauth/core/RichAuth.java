/** Stand-in for the RichAuth one-click-login SDK 4.1.2 (com.rich.oauth, a vendor AAR not in the source): a sign-in service; only the members this app calls. */
package com.rich.oauth.core;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;
import com.rich.oauth.util.JsonBuildUtil;

/**
 * No operator's sign-in service here: init, the number request (preLogin) and login each refuse
 * through their callback, and no login page is ever opened. The SIM's operator is read from the device.
 */
public class RichAuth {
    public static final int ERR_SERVICE_NOT_AVAILABLE = 50099;
    private static final String REFUSED = "sign-in service not available";
    private static final RichAuth INSTANCE = new RichAuth();
    private RequestQueue queue;

    private RichAuth() {
    }

    public static RichAuth getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitCallback callback) {
        callback.onInitFailure(JsonBuildUtil.getJsonString(ERR_SERVICE_NOT_AVAILABLE, REFUSED));
    }

    public void preLogin(Activity activity, PreLoginCallback callback) {
        callback.onPreLoginFailure(JsonBuildUtil.getJsonString(ERR_SERVICE_NOT_AVAILABLE, REFUSED));
    }

    public void login(Activity activity, UIConfigBuild config, TokenCallback callback) {
        callback.onTokenFailureResult(JsonBuildUtil.getJsonString(ERR_SERVICE_NOT_AVAILABLE, REFUSED));
    }

    /** closes the login page: none is open */
    public void closeOauthPage() {
    }

    /** "1" China Mobile, "2" China Unicom, "3" China Telecom (by the SIM's MCC+MNC), else "0" */
    public String getOperatorType(Context context) {
        String op = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        if (op == null) return "0";
        switch (op) {
            case "46000": case "46002": case "46004": case "46007": case "46008": return "1";
            case "46001": case "46006": case "46009": return "2";
            case "46003": case "46005": case "46011": return "3";
            default: return "0";
        }
    }

    public synchronized RequestQueue getQueue() {
        if (queue == null) {
            // no operator's service to reach: every request the SDK's own code sends fails as with no connection
            queue = new RequestQueue(new NoCache(), request -> {
                throw new NoConnectionError();
            });
            queue.start();
        }
        return queue;
    }
}
