package com.melsatix.remotetea.tencent.views.play.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.melsatix.remotetea.tencent.views.play.TXPlayerAuthParam;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the VOD play-info service for the play urls of a file:
 * GET BASE_URL/{appId}/{fileId}?t=&us=&exper=&sign= (empty parameters left out). The answer goes
 * to the listener on the main thread: onNetSuccess with the parsed TXPlayInfoResponse, or
 * onNetFailed with a reason and a code (the HTTP status, the service's non-zero "code", or -1 when
 * the request or the parsing failed).
 */
public class TXCVodPlayerNetApi {

    /**
     * Address of the play-info service, by host name; tests can point it at a local server.
     */
    public static String BASE_URL = "http://playvideo.qcloud.com/getplayinfo/v2";

    /**
     * One client is shared by all instances so they use the same connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * OkHttp calls back on its own threads. Every result is posted through this handler so
     * listeners run on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private TXCVodPlayerNetListener mListener;

    public void setListener(TXCVodPlayerNetListener listener) {
        mListener = listener;
    }

    public void getPlayInfo(TXPlayerAuthParam param, String sign) {
        HttpUrl base = HttpUrl.parse(BASE_URL);
        // Bad input is reported through the listener, posted like every other result, so callers
        // handle a single path.
        if (base == null || TextUtils.isEmpty(param.appId) || TextUtils.isEmpty(param.fileId)) {
            notifyFailed("参数错误", -1);
            return;
        }
        // addPathSegment percent-encodes each id, so a '/' inside one stays within its own
        // segment.
        HttpUrl.Builder url = base.newBuilder()
                .addPathSegment(param.appId)
                .addPathSegment(param.fileId);
        if (!TextUtils.isEmpty(param.timeout)) {
            url.addQueryParameter("t", param.timeout);
        }
        if (!TextUtils.isEmpty(param.us)) {
            url.addQueryParameter("us", param.us);
        }
        // exper is sent only when it is positive. Zero or below leaves it out.
        if (param.exper > 0) {
            url.addQueryParameter("exper", String.valueOf(param.exper));
        }
        if (!TextUtils.isEmpty(sign)) {
            url.addQueryParameter("sign", sign);
        }
        Request request = new Request.Builder().url(url.build()).get().build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyFailed("网络请求失败: " + e.getMessage(), -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        notifyFailed("HTTP " + response.code(), response.code());
                        return;
                    }
                    // A body that is not JSON ends in JSONException and is reported with code -1.
                    JSONObject json = new JSONObject(response.body().string());
                    // A missing "code" counts as success.
                    int code = json.optInt("code", 0);
                    if (code != 0) {
                        notifyFailed(json.optString("message", ""), code);
                        return;
                    }
                    notifySuccess(new TXPlayInfoResponse(json));
                } catch (JSONException e) {
                    notifyFailed("数据解析失败", -1);
                } finally {
                    // The response is closed on every path, including early returns and parse
                    // errors, so its connection is freed.
                    response.close();
                }
            }
        });
    }

    private void notifySuccess(final TXPlayInfoResponse data) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the post runs, so clearing it before then drops the
                // result.
                if (mListener != null) mListener.onNetSuccess(TXCVodPlayerNetApi.this, data);
            }
        });
    }

    private void notifyFailed(final String reason, final int errorCode) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.onNetFailed(TXCVodPlayerNetApi.this, reason, errorCode);
            }
        });
    }
}
