// Stand-in for Tencent COS (cloud storage, not reachable): "uploads" by copying the file into the app's files dir.
package com.tencent.cos.xml;

import android.content.Context;
import android.util.Log;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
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

public class CosXmlService {
    private static final String TAG = "CosXmlService";

    private final File storeDir;
    private final CosXmlServiceConfig config;

    /** Objects are stored under <files dir>/cos/<bucket>/<cosPath> of the given context. */
    public CosXmlService(Context context, CosXmlServiceConfig config, ShortTimeCredentialProvider credentialProvider) {
        this.storeDir = new File(context.getFilesDir(), "cos");
        this.config = config;
    }

    /**
     * Copies the request's source file on a background thread, reporting progress as it goes.
     * onSuccess gets the stored copy's absolute path as accessUrl; a missing or unreadable source
     * gives onFail with a CosXmlClientException. Callbacks run on that background thread.
     */
    public void putObjectAsync(final PutObjectRequest request, final CosXmlResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File target = new File(new File(storeDir, request.getBucket()), request.getCosPath());
                try {
                    copy(request, target);
                } catch (IOException e) {
                    if (config.isDebuggable()) {
                        Log.d(TAG, "put " + request.getSrcPath() + " failed", e);
                    }
                    listener.onFail(request, new CosXmlClientException(e.getMessage(), e), null);
                    return;
                }
                if (config.isDebuggable()) {
                    Log.d(TAG, "put " + request.getSrcPath() + " -> " + target);
                }
                CosXmlResult result = new CosXmlResult();
                result.accessUrl = target.getAbsolutePath();
                listener.onSuccess(request, result);
            }
        }, "cos-put").start();
    }

    private static void copy(PutObjectRequest request, File target) throws IOException {
        if (request.getSrcPath() == null) {
            throw new IOException("No source file given");
        }
        File source = new File(request.getSrcPath());
        if (!source.isFile()) {
            throw new IOException("Source file not found: " + source);
        }
        File dir = target.getParentFile();
        if (dir != null && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("Cannot create " + dir);
        }
        CosXmlProgressListener progress = request.getProgressListener();
        long total = source.length();
        long done = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (progress != null) {
                    progress.onProgress(done, total);
                }
            }
        }
    }
}
