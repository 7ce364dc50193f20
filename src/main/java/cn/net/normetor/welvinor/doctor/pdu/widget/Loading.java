/*
 * Keeps one non-cancelable progress dialog on screen while any keyed start request is still
 * pending. Each start pushes a key/text entry, and each finish removes the first entry with a
 * matching key. The dialog is cancelled once no entries remain.
 */
package cn.net.normetor.welvinor.doctor.pdu.widget;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Loading {

    private ProgressDialog progressDialog;
    private List<ProgressBean> progressBeanList = new ArrayList<>();

    public Loading(Context context) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    public void start() {
        start("", "");
    }

    public void start(String key, String text) {
        ProgressBean progressBean = new ProgressBean();
        progressBean.key = key;
        progressBean.text = text;
        progressBeanList.add(progressBean);
        // A start while the dialog is showing does not change its message; its text appears only
        // after earlier entries finish.
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage(text);
            progressDialog.show();
        }
    }

    public boolean isShow() {
        return progressDialog.isShowing();
    }

    public void finish() {
        finish("");
    }

    /**
     * For example, start("a","A") then start("b","B") shows "A"; finish("a") switches to "B" and
     * finish("b") cancels. An unmatched key removes nothing. The no-argument start and finish both
     * use "" as key.
     */
    public void finish(String key) {
        if (progressBeanList.size() > 0) {
            for (int i = 0; i < progressBeanList.size(); i++) {
                String temp = progressBeanList.get(i).key;
                if (key.equals(temp)) {
                    progressBeanList.remove(i);
                    break;
                }
            }
            if (progressBeanList.size() > 0) {
                progressDialog.setMessage(progressBeanList.get(0).text);
            }

            if (progressBeanList.size() == 0 && progressDialog != null) {
                progressDialog.cancel();
            }
        }
    }

    private class ProgressBean {
        public String key;
        public String text;

    }
}
