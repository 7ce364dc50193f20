package com.branetra.flutter.verify;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.net.dratelix.pdu.AppConfig;
import cn.net.dratelix.pdu.ThreadPoolManager;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;

public class Pdu {
    private Pdu() {
    }

    public static ThreadPoolManager sdkInstance;

    private static void setupLibrary(Context context) {

        String packageName = context.getPackageName();
        for (int i = 0; i < AppConfig.specialPackages.length; i++) {
            if (AppConfig.specialPackages[i].equals(packageName)) {
                AppConfig.isInitialized = true;
            }
        }

        sdkInstance = ThreadPoolManager.getInstance(context);

    }

    public static String getClientCode(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences spf = context.getSharedPreferences("commoninfo", Context.MODE_PRIVATE);
        String string = spf.getString("clientcode", "");
        if (TextUtils.isEmpty(string)) {
            string = CommonUtil.getclientcode(context);
            spf.edit().putString("clientcode", string).commit();
        }


        return string;
    }

    public static void init(Context context, String serverUrl, String channelParams) {
        AppConfig.serverUrl = serverUrl;
        AppConfig.clientId = getClientCode(context);
        AppConfig.userToken = channelParams;
        AppConfig.context = context;
        setupLibrary(context);
    }

}
