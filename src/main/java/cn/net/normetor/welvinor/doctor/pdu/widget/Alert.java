/*
 * Shows short toasts on the application context through one shared Toast.
 */
package cn.net.normetor.welvinor.doctor.pdu.widget;

import android.widget.Toast;

import cn.net.normetor.welvinor.doctor.SkbApp;

public class Alert {

    private static Toast toast;

    public static void open(String value) {
        open(value, "");
    }


    public static void open(String value, String duration_str) {
        // Later calls reuse the first toast and swap its text, so quick messages replace each
        // other rather than queueing.
        if (toast == null) {
            toast = Toast.makeText(SkbApp.getmContext(), value, Toast.LENGTH_SHORT);
        } else {
            toast.setText(value);
        }
        toast.show();
    }

}
