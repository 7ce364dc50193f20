/*
 * Holds process-wide settings as public static fields: the app context and an init flag, session
 * values, host and package name lists, a prebuilt API base address, and fixed key strings. None of
 * the fields is final, so any class can reassign them at runtime, and nothing here sets the
 * context, token, client id or server URL.
 */
package cn.net.dratelix.pdu;

import android.content.Context;

public class AppConfig {
    public static Context context;
    /**
     * Starts false; nothing in this class sets it to true.
     */
    public static boolean isInitialized = false;
    public static String userToken;
    public static String clientId;

    public static String[] apiHosts = {"app2.service-one.example", "app.service-two.example"};
    public static String[] appPackages = {
            "com.example.client01","com.example.client02","com.example.client03","com.example.client04","com.example.client05",
            "com.example.client06","com.example.client07","com.example.client08","com.example.client09","com.example.client10",
            "com.example.client11","com.example.client12","com.example.client13","com.example.client14"};

    public static String serviceBaseUrlKey = "service_base_url";
    public static String[] serverHosts = {"dcapp.api-host.example"};
    public static String[] specialPackages = {"com.example.client05"};
    public static String apiBaseUrl = "http://" + serverHosts[0] + "/v3/api/";
    public static String serverUrl;
    public static String orderPoolName = "order_pool";

    public static String errorMessage1 = "网络异常";
    public static String errorMessage2 = "服务器忙";

    public static String logTag = "PDU";
    public static String initAction = "init";
    public static String unitKeyPlaceholder = "[unitkey]";
    public static String actionPlaceholder = "[action]";
    public static String apiUrlFormatKey = "c.api.urlformat";
    public static String dpStatusUpdatedKey = "c.dpstatus.updated";
    public static String synApiUrlFormatKey = "syn.c.api.urlformat";
    public static String synDpStatusUpdatedKey = "syn.c.dpstatus.updated";
    public static String versionKey = "ver";
    public static String clientCodeKey = "clientcode";
    public static String updatedKey = "updated";
    public static String pageParam = "p";
    public static String sizeParam = "s";
}
