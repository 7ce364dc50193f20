/** Stand-in for the Tencent COS XML SDK (com.tencent.qcloud:cosxml), which the registry does not serve: only the members this app calls. */
package com.tencent.cos.xml.exception;

/** A failure on the client side (here: the local copy failed). */
public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
