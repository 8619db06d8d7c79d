// Stand-in for okhttputils (not served by any registry): GET downloads to a file through okhttp3, results on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpUtils {
    private static final OkHttpUtils INSTANCE = new OkHttpUtils();

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkHttpUtils() {
    }

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    /** Cancels every queued or running request that was given this tag. */
    public void cancelTag(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public static class GetBuilder {
        private String url;
        private Object tag;

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public GetBuilder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(url, tag);
        }
    }

    public static class RequestCall {
        /**
         * This is always 0 because there is no id builder method, unlike okhttputils, which passes
         * the id set on the request.
         */
        private static final int ID = 0;
        private final String url;
        private final Object tag;

        RequestCall(String url, Object tag) {
            this.url = url;
            this.tag = tag;
        }

        /** Starts the download in the background; the callback is called on the main thread. */
        public void execute(final FileCallBack callback) {
            final OkHttpUtils utils = getInstance();
            Request request;
            try {
                request = new Request.Builder().url(url).tag(tag).get().build();
            } catch (IllegalArgumentException | NullPointerException e) {
                utils.postError(null, e, callback);
                return;
            }
            utils.client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    utils.postError(call, e, callback);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code() + " for " + url);
                        }
                        final File file = utils.saveBody(response.body(), callback);
                        utils.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(file, ID);
                            }
                        });
                    } catch (IOException e) {
                        utils.postError(call, e, callback);
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }

    private void postError(final Call call, final Exception e, final FileCallBack callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, RequestCall.ID);
            }
        });
    }

    /** Writes the body to the callback's file, posting progress each time the percentage grows. */
    private File saveBody(ResponseBody body, final FileCallBack callback) throws IOException {
        final long total = body.contentLength();
        File file = callback.getDestFile();
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        byte[] buffer = new byte[8192];
        long done = 0;
        int lastPercent = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                final float progress = total > 0 ? done * 1f / total : 0f;
                int percent = (int) (progress * 100);
                // Progress is posted only when the whole percentage grows, unlike okhttputils,
                // which posts after every chunk read.
                if (percent > lastPercent) {
                    lastPercent = percent;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.inProgress(progress, total, RequestCall.ID);
                        }
                    });
                }
            }
        }
        return file;
    }
}
