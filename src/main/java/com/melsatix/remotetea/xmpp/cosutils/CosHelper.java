/*
 * Keeps one COS SDK client and uses it to upload local files to a fixed bucket. getInstance
 * creates the client once with an app id, region, debug logging and a short-lived credential
 * provider. CommonUpload then starts an asynchronous put and passes progress, success and failure
 * to the caller's UploadListener unchanged.
 */
package com.melsatix.remotetea.xmpp.cosutils;

import android.content.Context;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

public class CosHelper {
    public static CosHelper instance;

    public void setCosConfig() {
        setCosConfig("/TIC/Android");
    }

    public void setCosConfig(String region) {
    }

    private CosXmlService cosXmlService;

    /**
     * The context matters only on the first call, which creates the instance; later calls return
     * that instance and ignore their argument.
     */
    public static CosHelper getInstance(Context context) {
        if (null == instance) {
            instance = new CosHelper(context);
        }
        return instance;
    }

    private CosHelper(Context context) {
        //腾讯云云SDK
        /**
         * 初始化 CosXmlServiceConfig 对象，用于识别请求的访问域名、请求签名方式等信息
         */
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setAppidAndRegion("YOUR_APP_ID", "ap-shanghai")
                .setDebuggable(true)
                .builder();

        /**
         * 初始化密钥计算器
         */
        String cosKey = "YOUR_SECRET_ID";
        String cosSecret = "YOUR_SECRET_KEY";
        // 6 * 60 = 360, the duration passed to the credential provider; uploads sign with the same
        // 360.
        long secondTime = 6 * 60L;

        ShortTimeCredentialProvider credentialProvider = new ShortTimeCredentialProvider(
                cosKey,
                cosSecret,
                secondTime);

        /**
         * 初始化 CosXmlService
         */
        cosXmlService = new CosXmlService(context, serviceConfig, credentialProvider);
    }

    /**
     * 云存储上传
     *
     * @param cosPath
     * @param SrcPath
     * @param listener
     */
    public void CommonUpload(String cosPath, String SrcPath, final UploadListener listener) {
        // cosPath becomes the object key and SrcPath names the local file to read.
        PutObjectRequest putObjectRequest = new PutObjectRequest("YOUR_BUCKET_NAME", cosPath, SrcPath);
        putObjectRequest.setSign(6 * 60L, null, null);
        //设置进度监听
        putObjectRequest.setProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                listener.onProgress(complete, target);
            }
        });
        //进行上传
        cosXmlService.putObjectAsync(putObjectRequest, new CosXmlResultListener() {
            @Override
            //成功回调
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                listener.onSuccess(request, result);
            }

            @Override
            //失败回调
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                listener.onFail(request, clientException, serviceException);
            }
        });

    }

    /**
     * Mirrors the SDK progress callback and both result callbacks with the same parameters, so one
     * object receives all three.
     */
    public interface UploadListener {
        void onProgress(long complete, long target);

        void onSuccess(CosXmlRequest request, CosXmlResult result);

        void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException);
    } 
}
