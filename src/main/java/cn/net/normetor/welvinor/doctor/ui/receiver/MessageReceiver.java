/*
 * Handles Tencent push callbacks: registration, unregistration and tag results are only logged,
 * while a shown notification triggers a list-refresh broadcast. A clicked notification opens the
 * main page with the push's custom content, but only when a user seems to be logged in. The login
 * check and the container config both read from the shared Pdu.dp store, so a click can open the
 * main page only after those keys have been filled.
 */
package cn.net.normetor.welvinor.doctor.ui.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.container.MainPage;
import cn.net.normetor.welvinor.doctor.units.home.Home;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Tpush消息广播接收器
 */
public class MessageReceiver extends XGPushBaseReceiver {
    public static final String LogTag = "TPushReceiver";

    /**
     * One shared intent with only an action and no extras; every shown notification re-sends this
     * same instance.
     */
    private Intent intent = new Intent("cn.net.normetor.welvinor.doctor.activity.UPDATE_LISTVIEW");

    /**
     * All results in this receiver go to the info log under LogTag; nothing is shown to the user.
     */
    private void show(String s) {
        Log.i(LogTag, s);
    }

    // 通知展示
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
        if (context == null || notifiShowedRlt == null) {
            return;
        }
        // The record is filled field by field from the shown result and stamped with the current
        // local time in yyyy-MM-dd HH:mm:ss form.
        XGNotification notific = new XGNotification();
        notific.setMsg_id(notifiShowedRlt.getMsgId());
        notific.setTitle(notifiShowedRlt.getTitle());
        notific.setContent(notifiShowedRlt.getContent());
        notific.setNotificationActionType(notifiShowedRlt.getNotificationActionType());
        notific.setActivity(notifiShowedRlt.getActivity());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        notific.setUpdate_time(formatter.format(cal.getTime()));

        // Receivers of this action only learn that something arrived; none of the notification's
        // fields travel with the broadcast.
        context.sendBroadcast(intent);

        String msg = "您有1条新消息, " + "通知被展示 ， " + notifiShowedRlt.toString();
        show(msg);

    }

    // 反注册
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        // Any code other than SUCCESS counts as failure, and its value is appended to the log
        // text.
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        show(text);
    }

    // 设置tag
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        show(text);
    }

    // 删除tag
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        show(text);
    }

    // 通知点击回调
    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Types other than clicked or deleted leave text empty, so the second log line below is
        // then blank.
        long i_action_type = message.getActionType();
        if (i_action_type == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
            text = "通知被打开 :" + message;
        } else if (i_action_type == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
            text = "通知被清除 :" + message;
        }
        show("广播接收到通知被点击:" + message.toString());
        show(text);

        // Both values are read before the check; if both are empty strings, the click is only
        // logged and no page opens.
        String nickname = Pdu.dp.get("p.user.profile.nickname");
        String mobile = Pdu.dp.get("p.user.profile.mobile");
        //通过是否有昵称或手机号来判断当前是否登陆
        if (!nickname.equals("") || !mobile.equals("")) {
            Intent intentx = new Intent(context, MainPage.class);
            Bundle bundlex = new Bundle();
            // MainPage receives three extras: a new Home unit, the push's custom content and the
            // container config under key c.container.main.
            bundlex.putParcelable("unit", new Home());
            bundlex.putString("customContent", message.getCustomContent());
            bundlex.putString("container_config", getContainerConfig("main"));
            intentx.putExtras(bundlex);
            // The context given to a receiver is not an activity, so NEW_TASK is set to let
            // startActivity launch from it.
            intentx.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentx);
        }
    }


    //获取容器配置
    private static String getContainerConfig(String activity) {
        // The key is formed by prefixing the name, e.g. "main" gives "c.container.main"; any
        // exception during the lookup is printed and an empty string is returned.
        String result = "";
        try {
            String key = "c.container." + activity;
            result = Pdu.dp.get(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    // 注册
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            // The log text joins the result object's string form with the outcome, and on failure
            // also the error code.
            text = message + "注册成功";
            // 在这里拿token
            message.getToken();
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
        show(text);
    }

    // 消息透传
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // Pass-through messages are only logged here; nothing is broadcast or started.
        String text = "收到消息:" + message.toString();
        show(text);
    }
}
