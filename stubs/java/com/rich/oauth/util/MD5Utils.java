/** Stand-in for the RichAuth one-click-login SDK 4.1.2 (com.rich.oauth, a vendor AAR not in the source): a sign-in service; only the members this app calls. */
package com.rich.oauth.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class MD5Utils {

    /** the request's sign: MD5 (hex) of "k1=v1&k2=v2&...&key=<key>", the keys in order */
    public static String getDigest(TreeMap<String, String> params, String key, String charset) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        text.append("key=").append(key);
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.toString().getBytes(charset)));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) s.append(String.format("%02x", b));
        return s.toString();
    }
}
