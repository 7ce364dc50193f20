package cn.net.dratelix.pdu.cmd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Method;

import cn.net.dratelix.pdu.AppConfig;

/**
 * 命令：由服务器数据驱动的操作，cmdType + param
 * openUnit {unitKey, options}、back / closeUnit {action, options}、openWidget {widget, options}、
 * doFunction {options: {constructParam: {function}}}、openSystemBrowser {options: {url}}
 */
public class Cmd {

    public void run(Context context, String cmdType, String param) {
        Activity activity = (Activity) context;
        JSONObject p = (param == null || param.trim().isEmpty()) ? new JSONObject() : JSON.parseObject(param);
        String options = text(p.get("options"));
        try {
            switch (String.valueOf(cmdType)) { // no command (null): nothing to run
                case "openUnit":
                    openUnit(activity, p.getString("unitKey"), options);
                    break;
                case "back":
                case "closeUnit":
                    invoke(activity, cmdType, new Class[]{Activity.class, String.class, String.class},
                            activity, p.getString("action"), options);
                    break;
                case "openWidget":
                    invoke(activity, "openWidget", new Class[]{Activity.class, String.class, String.class},
                            activity, p.getString("widget"), options);
                    break;
                case "doFunction":
                    invoke(activity, "backAction", new Class[]{String.class, String.class}, "doFunction", options);
                    break;
                case "openSystemBrowser":
                    String url = JSON.parseObject(options).getString("url");
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    break;
                default:
                    Log.e(AppConfig.logTag, "unknown cmdType " + cmdType);
            }
        } catch (Exception e) {
            throw new RuntimeException("cmd " + cmdType + " " + param, e);
        }
    }

    /** unitKey user_login 对应单元类 [包名].units.user_login.User_login */
    private void openUnit(Activity activity, String unitKey, String options) throws Exception {
        String name = activity.getPackageName() + ".units." + unitKey + "."
                + unitKey.substring(0, 1).toUpperCase() + unitKey.substring(1);
        Object unit;
        try {
            unit = Class.forName(name).newInstance();
        } catch (ClassNotFoundException e) {
            Log.e(AppConfig.logTag, "no unit " + unitKey);
            return;
        }
        invoke(unit, "open", new Class[]{String.class, Activity.class}, options, activity);
    }

    private static String text(Object value) {
        if (value == null || value instanceof String) return (String) value;
        return JSON.toJSONString(value);
    }

    private static void invoke(Object target, String name, Class<?>[] types, Object... args) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, types);
                method.setAccessible(true);
                method.invoke(target, args);
                return;
            } catch (NoSuchMethodException e) {
                // 在父类中查找
            }
        }
        throw new NoSuchMethodException(target.getClass().getName() + "." + name);
    }
}
