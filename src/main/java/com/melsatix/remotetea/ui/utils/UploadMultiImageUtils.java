/*
 * Uploads images and a video to cloud storage through CosHelper.CommonUpload and reports the
 * outcome to caller listeners on the UI thread. A single lazily created instance also holds the
 * video progress dialog and its views, which createDialog replaces on each video upload. The
 * multi-image methods keep entries that already contain "http" as they are and start one upload
 * per local path. They collect results in a shared list, and success is reported when that list's
 * size reaches the input size. The image methods report back only through upFinishSuccess or
 * upFinishFail, which cast the context to Activity, and updateVideo casts it too, so callers must
 * pass an Activity.
 */
package com.melsatix.remotetea.ui.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.miratra.util.ListUtils;
import com.miratra.util.ToastUtil;
import com.miratra.widget.view.SVCircleProgressBar;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.unit.CustomHwAttachmentPath;
import com.melsatix.remotetea.xmpp.cosutils.CosHelper;
import com.melsatix.remotetea.xmpp.cosutils.CosUploadType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功    能: 多图片上传工具类
 */

public class UploadMultiImageUtils {

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static UploadMultiImageUtils instance;
    /**
     * pro, pro_txt and dialog are set by createDialog and read by the video progress and failure
     * callbacks, so they always refer to the most recent updateVideo call.
     */
    private SVCircleProgressBar pro;
    private TextView pro_txt;
    private Dialog dialog;//上传视频进度加载框

    public static UploadMultiImageUtils getInstance() {
        if (instance == null)
            instance = new UploadMultiImageUtils();
        return instance;
    }

    private UploadMultiImageUtils() {
    }

    /**
     * 单张图片上传（Bitmap 先保存为文件）
     *
     * @param context
     * @param video_pic
     * @param listener
     */
    public void uploadSinglePic(final Context context, String urlKey, final Bitmap video_pic, final OnUploadMultiImageListener listener) {
        // A null bitmap reports failure at once, without touching storage.
        if (video_pic == null) {
            upFinishFail(context, listener);
            return;
        }
        // MyBitmapUtil writes the bitmap to a local file first, because CommonUpload takes a file
        // path. urlKey is passed through as the remote key.
        String video_pic_file = MyBitmapUtil.savaBitmapToFile(video_pic);
        final File file = new File(video_pic_file);

        CosHelper.getInstance(context).CommonUpload(urlKey,
                file.getPath(), new CosHelper.UploadListener() {
                    @Override
                    public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException e, CosXmlServiceException e1) {
                        upFinishFail(context, listener);
                    }

                    @Override
                    public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                        String accessUrl = "https://" + cosXmlResult.accessUrl;
                        upFinishSuccess(context, accessUrl, listener);
                    }

                    @Override
                    public void onProgress(long complete, long target) {
                    }
                });
    }


    /**
     * 单张图片文件上传
     *
     * @param context
     * @param
     * @param listener
     */
    public void uploadSinglePic(final Context context, String urlKey, File video_pic, final OnUploadMultiImageListener listener) {
        // A null file fails at once. Success reports "" rather than the URL.
        if (video_pic == null) {
            upFinishFail(context, listener);
            return;
        }

        CosHelper.getInstance(context).CommonUpload(urlKey,
                video_pic.getPath(), new CosHelper.UploadListener() {
                    @Override
                    public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException e, CosXmlServiceException e1) {
                        upFinishFail(context, listener);
                    }

                    @Override
                    public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                        String accessUrl = "https://" + cosXmlResult.accessUrl;
                        upFinishSuccess(context, "", listener);
                    }

                    @Override
                    public void onProgress(long complete, long target) {
                    }
                });
    }


    /**
     * 上传成功 回调
     *
     * @param context
     * @param listener
     */
    private void upFinishSuccess(final Context context, final String str, final OnUploadMultiImageListener listener) {
        ((Activity) context).runOnUiThread(new Runnable() {
            // runOnUiThread runs the task at once when already on the UI thread and otherwise
            // posts it, so listener callbacks always run on the UI thread, whichever thread the
            // upload callback used.
            @Override
            public void run() {
                listener.onFinish(str);
            }
        });
    }

    /**
     * 上传失败 回调
     *
     * @param context
     * @param listener
     */
    private void upFinishFail(final Context context, final OnUploadMultiImageListener listener) {
        ((Activity) context).runOnUiThread(new Runnable() {
            // Same UI-thread hand-off as upFinishSuccess, for the failure callback.
            @Override
            public void run() {
                listener.onFinishFail();
            }
        });
    }

    /**
     * Uploads comment and answer images as one combined list. It reports a JSON array of
     * CustomHwAttachmentPath entries, each holding a path and a category: "1" for comment or "2"
     * for answer, decided by index position.
     */
    public void uploadPic(final Context context, List<String> commentList, List<String> answerList, String urlKey, final OnUploadMultiImageListener listener) {
        final List<String> upResultList = new ArrayList<>();
        // When both lists are null or empty, this succeeds at once with an empty string rather
        // than an empty JSON array.
        if ((commentList == null || commentList.size() == 0) && (answerList == null || answerList.size() == 0)) {
            upFinishSuccess(context, "", listener);
            return;
        }

        final List<String> list = new ArrayList<>();
        // commentSize marks the boundary in the combined list, and indexes below it came from
        // commentList. For example, 2 comments and 3 answers give indexes 0-1 category "1" and
        // indexes 2-4 category "2".
        int commentSize = 0;
        if (commentList != null && commentList.size() != 0) {
            commentSize = commentList.size();
            list.addAll(commentList);
        }
        if (answerList != null && answerList.size() != 0) {
            list.addAll(answerList);
        }

        //待上传数据
        final List<CustomHwAttachmentPath> hwAttachmentPaths = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String pic_file = list.get(i);
            // An entry containing http anywhere in the string counts as already uploaded and is
            // kept as given. It is not only checked as a prefix.
            if (!pic_file.contains("http")) {//只上传未上传图片
                // The key from CosUploadType.GetUploadUrl is stored in the entry before the upload
                // runs. The JSON therefore holds these keys, not the https access URLs returned on
                // success.
                String picUrl = CosUploadType.GetUploadUrl(urlKey, "jpg");
                CustomHwAttachmentPath hwAttachmentPath = new CustomHwAttachmentPath();
                hwAttachmentPath.setAttachmentPath(picUrl);
                if (i >= 0 && i < commentSize) {
                    hwAttachmentPath.setAttachmentCategory("1");
                } else if (i >= commentSize) {
                    hwAttachmentPath.setAttachmentCategory("2");
                }
                // Entries are added in loop order, so the JSON lists commentList then answerList,
                // whatever order the uploads finish in.
                hwAttachmentPaths.add(hwAttachmentPath);
                CosHelper.getInstance(context).CommonUpload(picUrl, pic_file, new CosHelper.UploadListener() {
                    @Override
                    public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException e, CosXmlServiceException e1) {
                        // Each failed upload calls upFinishFail, so two failures give two failure
                        // callbacks. Because upResultList then stays short of list.size(), no
                        // success follows.
                        upFinishFail(context, listener);
                    }

                    @Override
                    public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                        String accessUrl = "https://" + cosXmlResult.accessUrl;
                        // upResultList only counts completions here, and success fires when its
                        // size equals list.size(). For example, with 3 items of which one is
                        // already remote, the loop adds 1 and the second upload success brings the
                        // count to 3.
                        upResultList.add(accessUrl);
                        if (upResultList.size() == list.size()) {
                            // Every backslash in the JSON text is replaced with a forward slash
                            // before it reaches the listener.
                            upFinishSuccess(context, JSON.toJSONString(hwAttachmentPaths).replace("\\", "/"), listener);
                        }

                    }

                    @Override
                    public void onProgress(long complete, long target) {
                    }
                });
            } else {
                CustomHwAttachmentPath hwAttachmentPath = new CustomHwAttachmentPath();
                hwAttachmentPath.setAttachmentPath(list.get(i));
                if (i >= 0 && i < commentSize) {
                    hwAttachmentPath.setAttachmentCategory("1");
                } else if (i >= commentSize) {
                    hwAttachmentPath.setAttachmentCategory("2");
                }
                hwAttachmentPaths.add(hwAttachmentPath);
                // Remote items count toward completion at once. If every item is remote, success
                // is reported inside this loop on its last pass, with no upload at all.
                upResultList.add(list.get(i));
                if (upResultList.size() == list.size()) {
                    upFinishSuccess(context, JSON.toJSONString(hwAttachmentPaths).replace("\\", "/"), listener);
                }
            }
        }
    }

    /**
     * Same skip-and-count scheme as the two-list overload. Here the result is ListUtils.listToStr
     * of upResultList: remote inputs as given, and new uploads as https access URLs.
     */
    public void uploadPic(final Context context, final List<String> all_list, String urlKey, final OnUploadMultiImageListener listener) {

        final List<String> upResultList = new ArrayList<>();
        // Null or empty input succeeds at once with an empty string.
        if (all_list == null || all_list.size() == 0) {
            upFinishSuccess(context, "", listener);
            return;
        }
        for (int i = 0; i < all_list.size(); i++) {
            String pic_file = all_list.get(i);
            if (!pic_file.contains("http")) {//只上传未上传图片
                String picUrl = CosUploadType.GetUploadUrl(urlKey, "jpg");
                CosHelper.getInstance(context).CommonUpload(picUrl, all_list.get(i), new CosHelper.UploadListener() {
                    @Override
                    public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException e, CosXmlServiceException e1) {
                        upFinishFail(context, listener);
                    }

                    @Override
                    public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                        String accessUrl = "https://" + cosXmlResult.accessUrl;
                        // Uploaded URLs are added when their success arrives and remote ones when
                        // the loop reaches them, so the joined order can differ from all_list.
                        upResultList.add(accessUrl);
                        if (upResultList.size() == all_list.size()) {
                            upFinishSuccess(context, ListUtils.listToStr(upResultList), listener);
                        }

                    }

                    @Override
                    public void onProgress(long complete, long target) {
                    }
                });

            } else {
                upResultList.add(all_list.get(i));
                if (upResultList.size() == all_list.size()) {
                    upFinishSuccess(context, ListUtils.listToStr(upResultList), listener);
                }
            }
        }
    }


    /**
     * 上传视频
     */
    public void updateVideo(final Context context, String videoSDPath, Bitmap bitmap, final OnImagePublishVideoListener listener) {

        ((Activity) context).runOnUiThread(new Runnable() {
            // The whole body, including starting the upload, runs on the UI thread because the
            // dialog is created and shown here. Each call builds a new dialog into the shared
            // fields.
            @Override
            public void run() {
                createDialog(context);
                dialog.show();

                // The video is stored under the TeacherDetail key with mp4. The bitmap is its
                // cover and is uploaded only after the video succeeds.
                CosHelper.getInstance(context).CommonUpload(CosUploadType.GetUploadUrl("TeacherDetail", "mp4"),
                        videoSDPath,
                        new CosHelper.UploadListener() {
                            @Override
                            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException e, CosXmlServiceException e1) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    public void run() {
                                        // On video failure the dialog is closed and a toast is
                                        // shown. The listener is not called on this path.
                                        dialog.dismiss();
                                        ToastUtil.showToast("上传失败！");
                                    }
                                });
                            }

                            @Override
                            public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                                // Declared final so the anonymous cover listener below can capture
                                // it. The success path itself does not dismiss the dialog.
                                final String accessUrl = "https://" + cosXmlResult.accessUrl;
                                //上传视频封面，无封面或封面上传失败时视频仍保留
                                uploadSinglePic(context, CosUploadType.GetUploadUrl("TeacherDetail", "jpg"), bitmap, new OnUploadMultiImageListener() {
                                    @Override
                                    public void onFinish(String coverUrl) {
                                        listener.onVideoUploadFinish(coverUrl, accessUrl);
                                    }

                                    @Override
                                    public void onFinishFail() {
                                        listener.onVideoUploadFinish("", accessUrl);
                                    }
                                });
                            }

                            @Override
                            public void onProgress(final long complete, final long target) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    public void run() {
                                        // Percent from byte counts: complete 512 of target 2048
                                        // gives 512*100/2048 = 25. The math is done in long before
                                        // the cast, and a target of 0 throws ArithmeticException.
                                        int progress = (int) (complete * 100 / target);
                                        pro.setProgress(progress);
                                        pro_txt.setText(progress + "%");
                                        // At 100 the bar and text are reset to 0 and the dialog is
                                        // closed. This is the only place the dialog is dismissed
                                        // when the video upload succeeds.
                                        if (pro.getProgress() == 100) {
                                            pro.setProgress(0);
                                            pro_txt.setText("0%");
                                            dialog.dismiss();
                                        }
                                    }
                                });
                            }
                        });
            }
        });
    }

    /**
     * 上传视频 进度条
     */
    private void createDialog(Context context) {
        // Builds a fresh view from common_dialog_progress each call and stores its widgets in the
        // shared fields. Max is 100, so setProgress takes a percentage directly.
        View view = View.inflate(context, R.layout.common_dialog_progress, null);
        pro = (SVCircleProgressBar) view.findViewById(R.id.progress_bar);
        pro_txt = (TextView) view.findViewById(R.id.progress_txt);

        pro.setProgress(0);
        pro.setMax(100);

        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        // The dialog cannot be closed by the back key or an outside touch, so it stays until
        // progress reaches 100 or the upload fails.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Receives the cover URL and the video's https URL.
     */
    public interface OnImagePublishVideoListener {
        void onVideoUploadFinish(String videoPic_url, String video_url);
    }

    /**
     * Depending on the method, onFinish receives a URL, a JSON array, a joined URL list or an
     * empty string. onFinishFail carries no details.
     */
    public interface OnUploadMultiImageListener {
        void onFinish(String str);

        void onFinishFail();
    }

}
