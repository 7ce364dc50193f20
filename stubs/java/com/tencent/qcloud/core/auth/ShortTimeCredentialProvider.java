/** Stand-in for ShortTimeCredentialProvider of the Tencent qcloud core SDK (com.tencent.qcloud:qcloud-foundation), which the registry does not serve: only the members this app calls. */
package com.tencent.qcloud.core.auth;

/** Keeps the secret id and the key lifetime; signs nothing (no network here). */
public class ShortTimeCredentialProvider {

    private final String secretId;
    private final long duration;

    public ShortTimeCredentialProvider(String secretId, String secretKey, long duration) {
        this.secretId = secretId;
        this.duration = duration;
    }

    public String getSecretId() {
        return secretId;
    }

    public long getDuration() {
        return duration;
    }
}
