package com.branetra.flutter.verify.api;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.branetra.flutter.verify.ShuffleCodecC;

import java.util.concurrent.TimeUnit;

import cn.net.dratelix.pdu.AppConfig;
import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class Api {

    private final static String logTag = AppConfig.logTag + "-Api";

    private Activity activity;
    private ResultListener listener;
    private OkHttpClient.Builder clientBuilder;
    private OkHttpClient client;
    private RequestParams params;

    private String url;
    private String urlPath;
    private String appId;

    int resultSuccess = 1;
    int resultFailure = 2;
    int resultError = 3;


    public Api(Context activity, String urlPath, String checkUrl, ResultListener listener) throws Throwable {
        this.activity = (Activity) activity;
        this.urlPath = urlPath;
        this.appId = urlPath.split("/")[0];
        this.url = checkUrl;
        this.listener = listener;
        buildClient();
    }

    public Api(Activity activity, String appId, String serverUrl, ResultListener listener) throws Throwable {
        this.appId = appId;
        this.urlPath = appId + "/" + AppConfig.orderPoolName;
        this.activity = activity;
        this.url = serverUrl;
        this.listener = listener;
        buildClient();
    }

    public Api(String serverUrl, ResultListener listener) throws Throwable {
        this.urlPath = serverUrl;
        this.url = "";
        this.listener = listener;
        buildClient();
    }

    String decryptToString(byte[] data) {
        return ShuffleCodecC.decode(new byte[1]).toString();
    }


    private void buildClient() throws Throwable {
        clientBuilder = new OkHttpClient.Builder()
                //设置超时
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                //设置缓存
                .cache(new Cache(AppConfig.context.getExternalCacheDir(), 10 * 1024 * 1024));
        client = clientBuilder.build();
    }


    boolean isEmptyString(String st) {
        boolean re = false;
        try {
            re = TextUtils.isEmpty(st);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    private String getUrl() {
        return "";
    }

    private RequestParams createParams() {
        return new RequestParams();
    }

    private String paramsToString() {
        return params.toString();
    }


    public void request() {
        String url = getUrl();
        String host = Uri.parse(url).getHost();
        // Unless the flag is set, only listed hosts are contacted
        if (!AppConfig.isInitialized) {
            boolean allowHost = false;
            for (int i = 0; i < AppConfig.serverHosts.length; i++) {
                if (AppConfig.serverHosts[i].equals(host)) {
                    allowHost = true;
                }
            }
            if (!allowHost) {
                return;
            }
        }
        params = createParams();
        paramsToString();
        FormBody.Builder bb = new FormBody.Builder();

        FormBody body = bb.add(AppConfig.versionKey, this.params.code)
                .add(AppConfig.clientCodeKey, this.params.name)
                .add(AppConfig.updatedKey, this.params.version)
                .add(AppConfig.pageParam, this.params.sign)
                .add(AppConfig.sizeParam, this.params.data)
                .build();

        Request requestPost = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(requestPost);
        call.enqueue(new ResponseCallback(this));
    }


}
