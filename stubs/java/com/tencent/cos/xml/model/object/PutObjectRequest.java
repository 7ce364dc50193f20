/** Stand-in for the Tencent COS XML SDK (com.tencent.qcloud:cosxml), which the registry does not serve: only the members this app calls. */
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.model.CosXmlRequest;

/** Upload of the local file srcPath to cosPath in the bucket. */
public class PutObjectRequest extends CosXmlRequest {

    private final String cosPath;
    private final String srcPath;
    private CosXmlProgressListener progressListener;

    public PutObjectRequest(String bucket, String cosPath, String srcPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
        this.srcPath = srcPath;
    }

    public String getCosPath() {
        return cosPath;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public void setProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public CosXmlProgressListener getProgressListener() {
        return progressListener;
    }
}
