/** Stand-in for the legacy Tencent IM SDK 2.x/3.x (com.tencent.TIM*), which the registry does not serve: only the members this app calls. */
package com.tencent;

/** The account to sign in with. */
public class TIMUser {

    private String accountType;
    private String appIdAt3rd;
    private String identifier;

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAppIdAt3rd(String appIdAt3rd) {
        this.appIdAt3rd = appIdAt3rd;
    }

    public String getAppIdAt3rd() {
        return appIdAt3rd;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
