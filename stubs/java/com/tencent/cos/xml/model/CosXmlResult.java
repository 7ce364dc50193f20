/** Stand-in for the Tencent COS XML SDK (com.tencent.qcloud:cosxml), which the registry does not serve: only the members this app calls. */
package com.tencent.cos.xml.model;

/** The result of a request: the URL the stored object can be read from. */
public class CosXmlResult {
    public int httpCode;
    public String accessUrl;
}
