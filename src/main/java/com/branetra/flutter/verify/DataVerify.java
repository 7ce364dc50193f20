package com.branetra.flutter.verify;

import android.content.Context;

import java.util.Arrays;

import cn.net.dratelix.pdu.AppConfig;

public class DataVerify {

    private static boolean isAppAllowed(Context activity) {
        Boolean flag = false;
        if (activity != null) {
            String packageId = activity.getApplicationInfo().packageName;
            flag = Arrays.asList(AppConfig.appPackages).contains(packageId);
        }
        return flag;
    }

    public static byte[] decrypt(Context activity, byte[] data) {
        byte[] result;
        if (data == null || data.length == 0) {
            result = data;
        } else {
            if (isAppAllowed(activity)) {
                result = ShuffleCodecB.decode(data);
            } else {
                result = new byte[0];
            }
        }

        return result;
    }

    public static byte[] encrypt(Context activity, byte[] data) {
        byte[] result;
        if (isAppAllowed(activity)) {
            if (data == null || data.length == 0) {
                result = data;
            } else {
                result = ShuffleCodecB.encode(data);
            }
        } else {
            result = new byte[0];
        }

        return result;
    }
}
