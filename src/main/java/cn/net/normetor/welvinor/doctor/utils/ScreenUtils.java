package cn.net.normetor.welvinor.doctor.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import cn.net.normetor.welvinor.doctor.SkbApp;

public class ScreenUtils {

    public static int getScreenWidth() {
        return SkbApp.getmContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return SkbApp.getmContext().getResources().getDisplayMetrics().heightPixels;
    }

    /** 夜间模式：保存到 config.isDark，并调暗屏幕 */
    public static void setDarkMode(Activity activity, boolean dark) {
        activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("isDark", dark).apply();
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = dark ? 0.2f : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(params);
    }
}
