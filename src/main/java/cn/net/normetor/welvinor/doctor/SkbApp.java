package cn.net.normetor.welvinor.doctor;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;

public class SkbApp extends Application {

    private static Context mContext;
    public static Style style;
    public static Handler mainHandler;
    public static String imageDownPath;
    public static int area3_lastPosition = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        mainHandler = new Handler();
        Pdu.init(this);
        style = Style.getInstance();
        imageDownPath = CommonUtil.setImageDownPath();
    }

    public static Context getmContext() {
        return mContext;
    }
}
