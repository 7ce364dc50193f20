/*
 * Copies text to the system clipboard with the older android.text.ClipboardManager, then confirms
 * with a toast through Alert.
 */
package cn.net.normetor.welvinor.doctor.pdu.widget;

import android.app.Activity;
import android.text.ClipboardManager;

public class Paste {
    private Activity activity;

    public Paste(Activity activity) {
        this.activity = activity;
    }


    public void open(String text) {
        ClipboardManager myClipboard;
        myClipboard = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
        myClipboard.setText(text);
        Alert.open("复制成功!");
    }
}
