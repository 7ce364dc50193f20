/** Stand-in for the Tencent COS XML SDK (com.tencent.qcloud:cosxml), which the registry does not serve: only the members this app calls. */
package com.tencent.cos.xml.model;

import java.util.Set;

/** A request on a bucket; keeps the signing settings it is given. */
public abstract class CosXmlRequest {

    protected String bucket;
    private long signDuration;

    public String getBucket() {
        return bucket;
    }

    public void setSign(long signDuration, Set<String> headerKeys, Set<String> queryParameterKeys) {
        this.signDuration = signDuration;
    }

    public long getSignDuration() {
        return signDuration;
    }
}
