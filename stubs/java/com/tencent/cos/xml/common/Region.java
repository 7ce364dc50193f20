/** Stand-in for the Tencent COS XML SDK (com.tencent.qcloud:cosxml), which the registry does not serve: only the members this app calls. */
package com.tencent.cos.xml.common;

/** COS regions; only the one the app names. */
public enum Region {
    AP_Guangzhou("ap-guangzhou");

    private final String region;

    Region(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region;
    }
}
