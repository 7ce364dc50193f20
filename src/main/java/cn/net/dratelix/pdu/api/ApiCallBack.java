package cn.net.dratelix.pdu.api;

/**
 * 接口回调，在主线程执行：onResponse 的 result 为服务器返回的完整 JSON，isSucceed 为 rt.s
 */
public interface ApiCallBack {

    void onResponse(String result, boolean isSucceed);

    void onError(String msg);
}
