// Stand-in for Tencent COS (cloud storage, not reachable): uploads the file to the COS host of stubs/hosts
// (cos.example, which the backend's replacement serves over HTTPS) and keeps a copy in the app's files dir.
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
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class CosXmlService {
    private static final String TAG = "CosXmlService";
    /** The bucket's host: the app reads an object at "https://" + accessUrl, accessUrl being HOST/key. */
    private static final String HOST = "cos.example";

    private final File storeDir;
    private final CosXmlServiceConfig config;

    /** The copies are kept under <files dir>/cos/<bucket>/<cosPath> of the given context. */
    public CosXmlService(Context context, CosXmlServiceConfig config, ShortTimeCredentialProvider credentialProvider) {
        this.storeDir = new File(context.getFilesDir(), "cos");
        this.config = config;
    }

    /**
     * Puts the request's source file to https://HOST/<cosPath> on a background thread, copying it
     * into the files dir as it goes and reporting progress. onSuccess gets accessUrl HOST/<cosPath>
     * (no scheme, as COS gives it); a missing or unreadable source or a refused upload gives onFail
     * with a CosXmlClientException. Callbacks run on that background thread. A "\" in cosPath is a path
     * separator, as "/" is (the SDK splits the key into path segments on both).
     */
    public void putObjectAsync(final PutObjectRequest request, final CosXmlResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String key = request.getCosPath().replace('\\', '/');
                File target = new File(new File(storeDir, request.getBucket()), key);
                try {
                    put(request, key, target);
                } catch (IOException e) {
                    if (config.isDebuggable()) {
                        Log.d(TAG, "put " + request.getSrcPath() + " failed", e);
                    }
                    listener.onFail(request, new CosXmlClientException(e.getMessage(), e), null);
                    return;
                }
                if (config.isDebuggable()) {
                    Log.d(TAG, "put " + request.getSrcPath() + " -> " + HOST + "/" + key);
                }
                CosXmlResult result = new CosXmlResult();
                result.accessUrl = HOST + "/" + key;
                listener.onSuccess(request, result);
            }
        }, "cos-put").start();
    }

    private static void put(PutObjectRequest request, String key, File target) throws IOException {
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
        HttpURLConnection put;
        try {
            // The URL host is always HOST here; bucket and region never enter it, unlike COS,
            // whose host is built from them.
            put = (HttpURLConnection) new URL(new URI("https", HOST, "/" + key, null).toASCIIString()).openConnection();
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.setFixedLengthStreamingMode(total);
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target);
             OutputStream up = put.getOutputStream()) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                up.write(buffer, 0, n);
                done += n;
                if (progress != null) {
                    progress.onProgress(done, total);
                }
            }
        }
        if (put.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("COS answered " + put.getResponseCode());
        }
    }
}
