/*
 * Static helpers that upload a video, an MP3, an image file or a bitmap through
 * CosHelper.CommonUpload, using the application instance as its context. They hand the https
 * access URL back to the caller on the activity's UI thread. The MP3 and image-file uploads show
 * the shared loading indicator from initLoading and dismiss it in their callbacks, while the video
 * upload forwards progress instead. A null input fails at once through the listener's onFail. The
 * bitmap variant writes a temporary file and passes it to FileUtil.deleteFile once the upload
 * ends, on success or failure.
 */
package com.melsatix.remotetea.ui.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.google.android.apps.brushes.JarApplication;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.xmpp.cosutils.CosHelper;
import com.melsatix.remotetea.xmpp.cosutils.CosUploadType;

import java.io.File;

/**
 * 功    能: 上传图片工具类
 */

public class UploadPicUtils {

    /**
     * One shared loading indicator for all uploads. A new upload dismisses it and replaces it, so it
     * shows the latest call only.
     */
    private static LoadingUtils loading;

    /**
     * Result of a single upload: onResult receives the full https URL.
     */
    public interface OnUploadPicUrl {
        void onResult(String result);

        void onFail();
    }

    /**
     * Adds onProgress, which is forwarded on the UI thread with the raw complete and target
     * counts.
     */
    public interface OnUploadVideoUrl {
        void onResult(String result);

        void onFail();

        void onProgress(long complete, long target);
    }


    //上传视频
    public static void uploadVideo(final Activity activity, String remoteSubUrl, File file, OnUploadVideoUrl listener) {
        // The null check shows a toast and calls onFail on the caller's own thread, unlike upload
        // outcomes, which are posted with runOnUiThread.
        if (file == null) {
            ToastUtil.showToast("上传失败,请重新上传!");
            listener.onFail();
            return;
        }
        final File finalVideoFile = file;
        final String fileName = finalVideoFile.getPath();
        // Keeps the local extension including its dot, so /sdcard/v/clip.mp4 gives .mp4. A path
        // with no dot gives lastIndexOf -1, and substring(-1) throws
        // StringIndexOutOfBoundsException.
        String picUrl = CosUploadType.GetUploadUrl(remoteSubUrl, fileName.substring(fileName.lastIndexOf(".")));
        // CosHelper is given the application instance, while the outcome callbacks still go
        // through activity.runOnUiThread.
        CosHelper.getInstance(JarApplication.getInstance()).CommonUpload(picUrl,
                finalVideoFile.getPath(), new CosHelper.UploadListener() {
                    @Override
                    public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException e, CosXmlServiceException e1) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast("上传失败,请重新上传!");
                                listener.onFail();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                        String accessUrl = "https://" + cosXmlResult.accessUrl;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onResult(accessUrl);
                            }
                        });
                    }

                    @Override
                    public void onProgress(long complete, long target) {
                        // Each progress event is posted as its own UI-thread task, in the order
                        // the events arrive.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(complete, target);
                            }
                        });
                    }
                });
    }

    //上传MP3
    public static void uploadMP3(final Activity activity, File file, OnUploadPicUrl listener) {
        if (file == null) {
            ToastUtil.showToast("上传失败,请重新上传!");
            listener.onFail();
            return;
        }
        // The indicator is shown before the upload starts. Each outcome below dismisses whatever
        // the static field holds at that moment, which may be a newer call's indicator.
        initLoading(activity);
        // Audio always goes under the TeacherDetail key with mp3, whatever the file's own name.
        String picUrl = CosUploadType.GetUploadUrl("TeacherDetail", "mp3");
        CosHelper.getInstance(JarApplication.getInstance()).CommonUpload(picUrl,
                file.getPath(), new CosHelper.UploadListener() {
                    @Override
                    public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException e, CosXmlServiceException e1) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast("上传失败,请重新上传!");
                                loading.dismiss();
                                listener.onFail();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                        String accessUrl = "https://" + cosXmlResult.accessUrl;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loading.dismiss();
                                listener.onResult(accessUrl);
                            }
                        });
                    }

                    @Override
                    public void onProgress(long complete, long target) {
                    }
                });
    }

    //上传图片
    public static void uploadPic(final Activity activity, File file, String remoteSubUrl, OnUploadPicUrl listener) {
        if (file == null) {
            ToastUtil.showToast("上传失败,请重新上传!");
            listener.onFail();
            return;
        }
        initLoading(activity);
        // Stored under remoteSubUrl with jpg, whatever the source file's name.
        String picUrl = CosUploadType.GetUploadUrl(remoteSubUrl, "jpg");
        CosHelper.getInstance(JarApplication.getInstance()).CommonUpload(picUrl,
                file.getPath(), new CosHelper.UploadListener() {
                    @Override
                    public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException e, CosXmlServiceException e1) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast("上传失败,请重新上传!");
                                loading.dismiss();
                                listener.onFail();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                        String accessUrl = "https://" + cosXmlResult.accessUrl;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loading.dismiss();
                                listener.onResult(accessUrl);
                            }
                        });
                    }

                    @Override
                    public void onProgress(long complete, long target) {
                    }
                });
    }

    //上传图片
    public static void uploadBitmapPic(final Activity activity, Bitmap bitmap, String remoteSubUrl, OnUploadPicUrl listener) {
        // Unlike the file-based helpers, this shows no toast and no loading indicator. A null
        // bitmap only calls onFail.
        if (bitmap == null) {
            listener.onFail();
            return;
        }

        // The result of MyBitmapUtil.scaleHandWriteBitmapWH is what gets saved to the file and
        // uploaded.
        String filePath = MyBitmapUtil.savaBitmapToFile(MyBitmapUtil.scaleHandWriteBitmapWH(bitmap));
        final File file = new File(filePath);
        String picUrl = CosUploadType.GetUploadUrl(remoteSubUrl, "jpg");
        CosHelper.getInstance(JarApplication.getInstance()).CommonUpload(picUrl, filePath, new CosHelper.UploadListener() {
            @Override
            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException e, CosXmlServiceException e1) {
                // Deletion happens on the callback's thread before the UI hand-off, in the same
                // way on failure and on success.
                FileUtil.deleteFile(file);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail();
                    }
                });
            }

            @Override
            public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                String accessUrl = "https://" + cosXmlResult.accessUrl;
                FileUtil.deleteFile(file);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(accessUrl);
                    }
                });
            }

            @Override
            public void onProgress(long complete, long target) {
            }
        });
    }

    /**
     * Creates a new indicator for the given activity each time. A visible previous one is
     * dismissed first.
     */
    private static void initLoading(Activity activity) {
        if (loading != null && loading.isShowing())
            loading.dismiss();
        loading = new LoadingUtils(activity);
        loading.show(false);
    }
}
