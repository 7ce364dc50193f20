package cn.net.dratelix.pdu.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import cn.net.dratelix.pdu.AppConfig;
import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 单元接口请求：POST 到 c.api.urlformat 中 [unitkey]/[action] 替换后的地址。
 * 返回 {"rt":{...},"dp":{"路径":值}}，dp 先写入数据池，再在主线程回调；
 * 该单元与 all 的提交队列随请求提交，成功后移除
 */
public class Api {

    private static OkHttpClient client;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String unitKey;
    private final String action;
    private final String param;
    private final ApiCallBack callBack;

    public Api(String unitKey, String action, String param, ApiCallBack callBack) {
        this(unitKey, action, param, callBack, null);
    }

    public Api(String unitKey, String action, String param, ApiCallBack callBack, Activity activity) {
        this.unitKey = unitKey;
        this.action = action == null ? "" : action;
        this.param = param == null ? "" : param;
        this.callBack = callBack;
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /** 接口地址格式：同步后的 c.api.urlformat，之前为 AppConfig.apiBaseUrl + [unitkey]/[action] */
    public static String urlFormat() {
        String format = Pdu.dp.get(AppConfig.apiUrlFormatKey);
        if (format.isEmpty()) {
            format = AppConfig.apiBaseUrl + AppConfig.unitKeyPlaceholder + "/" + AppConfig.actionPlaceholder;
        }
        return format;
    }

    private String url() {
        return urlFormat().replace(AppConfig.unitKeyPlaceholder, unitKey)
                .replace(AppConfig.actionPlaceholder, action.isEmpty() ? AppConfig.initAction : action);
    }

    private static String version(Context context) {
        try {
            return "a_" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public void request() {
        Context context = AppConfig.context;
        final JSONObject queue = Pdu.dp.submitQueue(unitKey);
        FormBody body = new FormBody.Builder()
                .add(AppConfig.versionKey, version(context))
                .add(AppConfig.clientCodeKey, CommonUtil.getclientcode(context))
                .add(AppConfig.updatedKey, Pdu.dp.get(AppConfig.dpStatusUpdatedKey))
                .add(AppConfig.pageParam, param)
                .add(AppConfig.sizeParam, queue.toJSONString())
                .build();
        Request request = new Request.Builder().url(url()).post(body).build();
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(AppConfig.errorMessage1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                JSONObject json = null;
                try {
                    json = JSON.parseObject(result, Feature.OrderedField);
                } catch (Exception e) {
                    // 非 JSON 按服务器忙处理
                }
                if (response.code() != 200 || json == null) {
                    error(AppConfig.errorMessage2);
                    return;
                }
                JSONObject dp = json.getJSONObject("dp");
                if (dp != null) {
                    Pdu.dp.setAll(dp);
                }
                Pdu.dp.removeSubmitted(queue);
                JSONObject rt = json.getJSONObject("rt");
                final boolean isSucceed = rt != null && rt.getBooleanValue("s");
                final String text = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onResponse(text, isSucceed);
                    }
                });
            }
        });
    }

    private void error(final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(msg);
            }
        });
    }
}
