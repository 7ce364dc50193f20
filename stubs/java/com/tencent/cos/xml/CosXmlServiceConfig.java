/** Stand-in for the Tencent COS XML SDK (com.tencent.qcloud:cosxml), which the registry does not serve: only the members this app calls. */
package com.tencent.cos.xml;

/** App id and region of the COS service (kept, not used: nothing goes over the network). */
public class CosXmlServiceConfig {

    private final String appid;
    private final String region;
    private final boolean debuggable;

    private CosXmlServiceConfig(Builder builder) {
        appid = builder.appid;
        region = builder.region;
        debuggable = builder.debuggable;
    }

    public String getAppid() {
        return appid;
    }

    public String getRegion() {
        return region;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public static class Builder {
        private String appid;
        private String region;
        private boolean debuggable;

        public Builder setAppidAndRegion(String appid, String region) {
            this.appid = appid;
            this.region = region;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
