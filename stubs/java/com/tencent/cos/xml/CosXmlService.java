/** Stand-in for the Tencent COS XML SDK (com.tencent.qcloud:cosxml), which the registry does not serve: only the members this app calls. */
package com.tencent.cos.xml;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Object storage without a network: an "upload" copies the file to
 * getFilesDir()/cos/<cosPath> and reports success with a file:// access URL of the copy
 * (or onFail if the copy fails). Results arrive later on the main thread.
 */
public class CosXmlService {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CosXmlService(Context context, CosXmlServiceConfig config, ShortTimeCredentialProvider credentialProvider) {
        this.context = context;
    }

    public void putObjectAsync(final PutObjectRequest request, final CosXmlResultListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                File target = new File(new File(context.getFilesDir(), "cos"), request.getCosPath());
                try {
                    long size = copy(new File(request.getSrcPath()), target);
                    if (request.getProgressListener() != null) request.getProgressListener().onProgress(size, size);
                } catch (IOException e) {
                    if (listener != null) listener.onFail(request, new CosXmlClientException("copy failed: " + e.getMessage(), e), null);
                    return;
                }
                CosXmlResult result = new CosXmlResult();
                result.httpCode = 200;
                result.accessUrl = Uri.fromFile(target).toString();
                if (listener != null) listener.onSuccess(request, result);
            }
        });
    }

    private static long copy(File from, File to) throws IOException {
        File dir = to.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        long total = 0;
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                total += n;
            }
        }
        return total;
    }
}
