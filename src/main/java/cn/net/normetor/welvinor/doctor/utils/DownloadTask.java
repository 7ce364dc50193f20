package cn.net.normetor.welvinor.doctor.utils;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载文件：execute(url, 目标文件路径)
 */
public class DownloadTask extends AsyncTask<String, Void, Boolean> {

    @Override
    protected Boolean doInBackground(String... params) {
        File dest = new File(params[1]);
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        try (InputStream in = new URL(params[0]).openStream(); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            LogUtil.e("下载失败 " + params[0] + ": " + e);
            return false;
        }
    }
}
