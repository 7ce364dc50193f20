/** Stand-in for the RichAuth one-click-login SDK 4.1.2 (com.rich.oauth, a vendor AAR not in the source): a sign-in service; only the members this app calls. */
package com.rich.oauth.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PackageUtil {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** MD5 (hex) of the app's signing certificate; null without a context or a signature */
    @SuppressWarnings("deprecation")
    public static String getSignMd5(Context context) throws NoSuchAlgorithmException, PackageManager.NameNotFoundException {
        if (context == null) return null;
        Signature[] signatures = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        if (signatures == null || signatures.length == 0) return null;
        return MD5Utils.hex(MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray()));
    }
}
