/*
 * Sends one SDK initialization request and reports the outcome through an InitResultCallback.
 * initFormNet builds a signed JSON body from the app id, a timestamp, the package name and the
 * app's signing-certificate MD5, queues it on the Volley queue held by RichAuth, and returns
 * before any answer arrives. The response listener parses the reply into an InitBean and calls
 * initResultSuccess only when status is "0". Every other outcome, including transport errors, ends
 * in initFailure with a JSON string built by JsonBuildUtil. The only state kept between calls is
 * the Context given to the constructor.
 */
package com.rich.oauth.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rich.oauth.base.BaseJsonRequest;
import com.rich.oauth.bean.InitBean;
import com.rich.oauth.callback.InitResultCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.util.JsonBuildUtil;
import com.rich.oauth.util.MD5Utils;
import com.rich.oauth.util.PackageUtil;
import com.rich.oauth.util.TimeUtil;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   :    初始化请求
 */
public class InitNet {

    /**
     * Context used to read the package name and signature; every request from this instance reads
     * it.
     */
    private Context appContext;

    public InitNet(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * 初始化
     */
    public void initFormNet(String appId, final InitResultCallback callback) {
        // Without a callback there is nowhere to report results, so no request is built or sent.
        if (callback == null) {
            return;
        }
        // 10位随机数（两个5位数拼接）
        Random rnd = new SecureRandom();
        // nextInt(89999) yields 0..89998, so each half is 10000..99998 and always five digits;
        // draws 0 and 89998 give "1000099998". The value goes only into the URL query, not into
        // the signed fields.
        String random = String.valueOf(rnd.nextInt(89999) + 10000) + String.valueOf(rnd.nextInt(89999) + 10000);

        // 时间戳
        String timeStamp = TimeUtil.getTime();
        String sign;
        // 签名
        String packageNameSign = "";
        // If either exception is caught the signature stays empty, and the request is still sent
        // with nothing after the "|".
        try {
            packageNameSign = PackageUtil.getSignMd5(appContext);
            // A null result is treated as a missing context and reported with code 50021 before
            // anything is sent.
            if (packageNameSign == null) {
                callback.initFailure(JsonBuildUtil.getJsonString(50021,
                        "context\u4e3a\u7a7a\uff0c\u521d\u59cb\u5316\u5931\u8d25"));
                return;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // 包名
        String packageName = PackageUtil.getPackageName(appContext);

        String upper = packageNameSign.toUpperCase();
        char[] chars = upper.toCharArray();
        StringBuilder stringBuilder = new StringBuilder();
        // Inserts a colon after every second character except the last, turning the hex digest
        // into colon-separated pairs: "AB12" becomes "AB:12", since i=1 adds "B:" and i=3 is the
        // last index, so it gets no colon.
        for (int i = 0; i < chars.length; i++) {
            if ((i == chars.length - 1)) {
                stringBuilder.append(chars[i]);
                continue;
            }
            if ((i & 1) != 0) {
                stringBuilder.append(chars[i]);
                stringBuilder.append(":");
            } else {
                stringBuilder.append(chars[i]);
            }
        }

        // expandparam has the form packageName|AB:12:..., and the same string is both signed and
        // sent.
        StringBuilder expand = new StringBuilder();

        expand.append(packageName);
        expand.append("|");
        expand.append(stringBuilder);

        // TreeMap keeps keys sorted (appId, expandparam, systemType, timeStamp), giving the digest
        // a fixed field order. The values mirror the JSON body below, except that systemType is
        // the string "2" here and the number 2 there.
        TreeMap<String, String> param = new TreeMap<>();
        param.put("appId", appId);
        param.put("expandparam", expand.toString());
        param.put("systemType", "2");
        param.put("timeStamp", timeStamp);

        // The digest is computed from the sorted fields, with appId as the second argument and
        // UTF-8 as the charset.
        sign = MD5Utils.getDigest(param, appId, "utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", appId);
            jsonObject.put("systemType", 2);
            jsonObject.put("timeStamp", timeStamp);
            jsonObject.put("expandparam", expand.toString());
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // appId and random travel in the query string, while the body carries the signed fields.
        BaseJsonRequest baseJsonRequest = new BaseJsonRequest(
                "https://nvs.im.tencent.cn/v5/rapidauth/initialize?sdkappid=" + appId + "&random=" + random
                , jsonObject
                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response == null) {
                    callback.initFailure(JsonBuildUtil.getJsonString(55557,
                            "\u521d\u59cb\u5316\u63a5\u53e3obj\u4e3anull"));
                    return;
                }
                InitBean initBean = new InitBean();

                initBean.setStatus(response.optString("status"));
                initBean.setMsg(response.optString("msg"));

                JSONArray array = response.optJSONArray("info");
                ArrayList<InitBean.Info> infos = new ArrayList<>();

                // info is attached before it is filled, so a reply without an info array yields an
                // empty list rather than null.
                initBean.setInfo(infos);

                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        InitBean.Info info = new InitBean.Info();

                        JSONObject jsonObjects = array.optJSONObject(i);

                        info.setAppId(jsonObjects.optString("appId"));
                        info.setAppSecret(jsonObjects.optString("appSecret"));
                        info.setServiceType(jsonObjects.optInt("serviceType"));
                        info.setRsaKey(jsonObjects.optString("rsaKey"));
                        infos.add(info);
                    }
                }

                // Only status "0" counts as success, and initSDK runs before the success callback.
                if ("0".equals(initBean.getStatus())) {
                    initSDK(initBean);
                    callback.initResultSuccess(initBean);
                    Log.e("RichAuth", "callback.initResultSuccess(initBean)");
                } else {
                    String resCode = response.optString("status");
                    // A non-empty status is passed on as the numeric failure code together with
                    // the server msg. An empty or missing status falls back to 50016.
                    if (!TextUtils.isEmpty(resCode)) {
                        callback.initFailure(JsonBuildUtil.getJsonString(Integer.parseInt(resCode),
                                response.optString("msg")));
                        Log.e("RichAuth", "!TextUtils.isEmpty(status)");
                    } else {
                        callback.initFailure(JsonBuildUtil.getJsonString(
                                50016,
                                response.optString("msg")));
                        Log.e("RichAuth", "JsonBuildUtil.getJsonString(50016");
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse errorResponse = error.networkResponse;
                // Volley leaves networkResponse null when no HTTP reply arrived, such as on a
                // timeout or with no connection, and that case maps to 81010.
                if ((errorResponse == null)) {
                    callback.initFailure(JsonBuildUtil.getJsonString(81010,
                            "\u521d\u59cb\u5316\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc"));
                    return;
                }

                // When an HTTP reply exists the code is 50004, and the error and response text are
                // appended after the JSON string, so the callback receives JSON followed by extra
                // text.
                callback.initFailure(JsonBuildUtil.getJsonString(
                        50004,
                        "\u521d\u59cb\u5316\u63a5\u53e3\u5931\u8d25\uff1a" + error.getMessage())
                        + error.toString()
                        + errorResponse.toString()
                );
            }
        });
        // A 15-second timeout, zero retries and a backoff of 1.0 mean each call sends at most one
        // attempt.
        baseJsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                0,//不重试
                1.0f
        ));
        // Queueing hands the request to Volley; the listeners run later, after this method has
        // returned.
        RichAuth.getInstance().getQueue().add(baseJsonRequest);
    }

    private void initSDK(InitBean initBean) {
        initBean.getInfo();
    }
}
