/*
 * Reports whether the device has an active network, using the system ConnectivityManager.
 */
package cn.net.normetor.welvinor.doctor.utils.http;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetWorkUtils {

    /**
     * 检查APP当前运行网络是否可用
     */
    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any non-null active network info counts as available.
        if(cm.getActiveNetworkInfo() != null){
            return true;
        }
        return false;
    }
}
