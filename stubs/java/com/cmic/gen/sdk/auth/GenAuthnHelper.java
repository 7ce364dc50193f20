/** Stand-in for the China Mobile one-tap login SDK (com.cmic.gen.sdk, a vendor download): a sign-in service; only the members this app calls. */
package com.cmic.gen.sdk.auth;

import android.content.Context;

import com.cmic.gen.sdk.view.GenAuthThemeConfig;
import com.cmic.gen.sdk.view.GenLoginPageInListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * No operator here: the number request (getPhoneInfo), the login (loginAuth) and the number check
 * (mobileAuth) each answer resultCode 200010 ("no SIM card the service can use"), and no login page opens.
 */
public class GenAuthnHelper {
    public static final int NO_USABLE_SIM = 200010;
    private static GenAuthnHelper instance;

    private GenAuthnHelper() {
    }

    public static synchronized GenAuthnHelper getInstance(Context context) {
        if (instance == null) instance = new GenAuthnHelper();
        return instance;
    }

    private static void refuse(GenTokenListener listener) {
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", NO_USABLE_SIM);
            result.put("desc", "sign-in service not available");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onGetTokenComplete(0, result);
    }

    public void getPhoneInfo(String appId, String appKey, GenTokenListener listener, int timeoutMs) {
        refuse(listener);
    }

    public void loginAuth(String appId, String appKey, GenTokenListener listener) {
        refuse(listener);
    }

    public void mobileAuth(String appId, String appKey, GenTokenListener listener) {
        refuse(listener);
    }

    public void setPageInListener(GenLoginPageInListener listener) {
    }

    public void setAuthThemeConfig(GenAuthThemeConfig config) {
    }

    /** closes the login page: none is open */
    public void quitAuthActivity() {
    }
}
