package cn.net.normetor.welvinor.doctor.utils;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件：execute(url, 目标文件路径)，结果为保存的路径，失败为 null
 */
public class DownloadTask extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(params[0]).openConnection();
            File dest = new File(params[1]);
            dest.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(dest)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return dest.getAbsolutePath();
        } catch (Exception e) {
            LogUtil.e("下载失败 " + params[0] + ": " + e);
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
