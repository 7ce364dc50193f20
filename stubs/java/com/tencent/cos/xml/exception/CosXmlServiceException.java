/** Stand-in for the Tencent COS XML SDK (com.tencent.qcloud:cosxml), which the registry does not serve: only the members this app calls. */
package com.tencent.cos.xml.exception;

/** A failure reported by the COS service (never happens here). */
public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
