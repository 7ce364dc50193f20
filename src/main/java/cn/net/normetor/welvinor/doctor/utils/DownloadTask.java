package cn.net.normetor.welvinor.doctor.utils;

import android.os.AsyncTask;

import cn.net.normetor.welvinor.doctor.pdu.widget.Alert;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件：execute(url, 保存路径)，完成后提示保存位置
 */
public class DownloadTask extends AsyncTask<String, Integer, String> {

    @Override
    protected String doInBackground(String... params) {
        File dest = new File(params[1]);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            dest.getParentFile().mkdirs();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(dest)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            return dest.getAbsolutePath();
        } catch (Exception e) {
            LogUtil.e("下载失败 " + e);
            dest.delete();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        Alert.open(path != null ? "已下载到 " + path : "下载失败");
    }
}
