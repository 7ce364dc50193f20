/** Stand-in for the RichAuth one-click-login SDK 4.1.2 (com.rich.oauth, a vendor AAR not in the source): a sign-in service; only the members this app calls. */
package com.rich.oauth.bean;

import java.util.ArrayList;

/** The SDK's initialisation reply: status "0" is success; one Info per operator service. */
public class InitBean {
    private String status;
    private String msg;
    private ArrayList<Info> info;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public void setMsg(String msg) { this.msg = msg; }
    public ArrayList<Info> getInfo() { return info; }
    public void setInfo(ArrayList<Info> info) { this.info = info; }

    public static class Info {
        private String appId;
        private String appSecret;
        private int serviceType;
        private String rsaKey;

        public String getAppId() { return appId; }
        public void setAppId(String appId) { this.appId = appId; }
        public String getAppSecret() { return appSecret; }
        public void setAppSecret(String appSecret) { this.appSecret = appSecret; }
        public void setServiceType(int serviceType) { this.serviceType = serviceType; }
        public void setRsaKey(String rsaKey) { this.rsaKey = rsaKey; }
    }
}
