package cn.net.normetor.welvinor.doctor.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "doctor";
    public static boolean debug = true;

    public static void e(String msg) {
        if (debug) Log.e(TAG, msg);
    }

    public static void i(String msg) {
        if (debug) Log.i(TAG, msg);
    }

    public static void d(String msg) {
        if (debug) Log.d(TAG, msg);
    }
}
