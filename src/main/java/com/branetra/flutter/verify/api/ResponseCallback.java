package com.branetra.flutter.verify.api;

import android.os.Message;

import java.io.IOException;

import cn.net.dratelix.pdu.AppConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ResponseCallback implements Callback {

    final Api api;

    ResponseCallback(Api api) {
        this.api = api;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Message msg = Message.obtain();
        msg.what = api.resultError;
        msg.obj = AppConfig.errorMessage1;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        Message msg;
        int code = response.code();
        if (code == 200) {
            String bodyString = response.body().string();
            String streamCache = api.decryptToString(bodyString.getBytes());
            boolean empty = api.isEmptyString(streamCache);
            msg = Message.obtain();
            msg.what = empty ? api.resultSuccess : api.resultFailure;
            msg.obj = streamCache;
        } else {
            msg = Message.obtain();
            msg.what = api.resultError;
            msg.obj = AppConfig.errorMessage2;
        }
    }
}
