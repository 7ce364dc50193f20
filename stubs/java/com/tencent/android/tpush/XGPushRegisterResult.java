/** Stand-in for Tencent XG Push (com.tencent.android.tpush), which the registry does not serve: only the members this app calls. */
package com.tencent.android.tpush;

public class XGPushRegisterResult {

    private final String token;

    public XGPushRegisterResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult [token=" + token + "]";
    }
}
