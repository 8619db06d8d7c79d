/*
 * Drives a screen that adds a video to a course by uploading local video and image files, deriving
 * a cover image and duration, loading knowledge nodes, offering choice dialogs, and finally
 * submitting the course record. Uploads and requests run through helper callbacks, so their
 * results reach the attached view after the calling method has returned. The view receives the
 * video URL through onNetVideoUrl, the cover through onNetCoverUrl and the duration through
 * convertDurationSuccess. Errors are shown as toasts rather than thrown.
 */
package com.melsatix.remotetea.newpage.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.miratra.util.DateConverterUtils;
import com.miratra.util.DeviceUtil;
import com.miratra.util.ToastUtil;
import com.miratra.widget.timepicker.treeleaf.LeafDao;
import com.melsatix.remotetea.newpage.base.BasePresenter;
import com.melsatix.remotetea.newpage.view.AddOneVideoView;
import com.melsatix.remotetea.ui.bean.VideoInfoCreateParams;
import com.melsatix.remotetea.ui.utils.FileUtil;
import com.melsatix.remotetea.ui.utils.FiltNetUtils;
import com.melsatix.remotetea.ui.utils.ImageProcessUtil;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.UploadPicUtils;
import com.melsatix.remotetea.ui.utils.VideoUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several callbacks check getView for null first, so a late response does nothing when no view is
 * attached.
 */
public class AddOneVideoPresenter extends BasePresenter<AddOneVideoView> {
    /**
     * Builds the CourseCreate JSON body from the course title ID and the params, then posts it
     * with the stored token. Only response Code 1 counts as success, and the view then receives
     * the same model it was given, not data from the response.
     */
    public void addOneVideo(final String courseTitleId, final VideoInfoCreateParams model) {
        JSONObject params = new JSONObject();
        try {
            // putOpt skips any pair whose value is null, so unset params are left out of the body
            // rather than sent as JSON null. The empty ClassLessonID is still included because it
            // is not null.
            params.putOpt("CourseTitleID", courseTitleId);
            params.putOpt("ClassLessonID", "");
            params.putOpt("Name", model.getName());
            params.putOpt("KnowledgeIDs", model.getKnowledgeIDs());
            params.putOpt("Duration", model.getDuration());
            params.putOpt("Price", model.getPrice());
            params.putOpt("CoverPath", model.getCoverPath());
            params.putOpt("VideoPath", model.getVideoPath());
            params.putOpt("CanAudition", model.getCanAudition());
            params.putOpt("Describe", model.getDescribe());
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showToast("参数错误");
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/CourseService.svc/CourseCreate", params, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // getInt throws JSONException when Code is missing or not numeric; the catch
                    // below handles that by showing the parse-error toast.
                    int code = result.getInt("Code");
                    if (code == 1) {
                        ToastUtil.showToast("添加视频成功!");
                        if (getView() != null) {
                            getView().addOneVideoSuccess(model);
                        }
                    } else {
                        ToastUtil.showToast("添加视频失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast("解析错误");
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showToast("网络错误");
            }
        });
    }

    /**
     * Uploads the local file under the Largefile category and forwards the resulting URL and the
     * upload progress as a percentage to the view; a failure only shows a toast.
     */
    public void uploadLocalVideo(final Activity activity, String localVideoPath) {
        final File videoFile = new File(localVideoPath);
        UploadPicUtils.uploadVideo(activity, "Largefile", videoFile
                , new UploadPicUtils.OnUploadVideoUrl() {

                    @Override
                    public void onResult(String realPath) {
                        getView().onNetVideoUrl(realPath);
                    }

                    @Override
                    public void onProgress(long cur, long count) {
                        // Multiplies before dividing so the percentage is not truncated to 0. For
                        // example, 3,000,000 of 12,000,000 bytes gives 300,000,000 / 12,000,000 =
                        // 25. A count of zero makes this long division throw ArithmeticException.
                        int res = (int) (cur * 100 / count);
                        getView().onNetVideoProgress(res);
                    }

                    @Override
                    public void onFail() {
                        ToastUtil.showToast("上传失败,请重试");
                    }
                });
    }

    /**
     * Shows a progress dialog and uploads the image at mpath under the Course category. On either
     * outcome it dismisses the dialog and deletes the local file, so a failed upload cannot be
     * retried from the same path.
     */
    public void uploadLocalPath(final Activity activity, final String mpath) {
        getView().showDialog();
        // 上传本地封面图片，完成后删除本地文件
        File file = new File(mpath);
        UploadPicUtils.uploadPic(activity, file, "Course", new UploadPicUtils.OnUploadPicUrl() {

            @Override
            public void onResult(String realPath) {
                getView().dismissDialog();
                FileUtil.deleteFile(new File(mpath));
                getView().onNetCoverUrl(realPath);
            }

            @Override
            public void onFail() {
                ToastUtil.showToast("上传失败,请重试");
                getView().dismissDialog();
                FileUtil.deleteFile(new File(mpath));

            }
        });
    }

    /**
     * Reads the hour, minute and second of date in the default time zone and passes them, with a
     * formatted string, to the view; the date part is ignored.
     */
    public void convertVideoDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        CharSequence time = DateConverterUtils.changeTime2Str(hour, minute, second);
        getView().convertDurationSuccess(time, hour, minute, second);
    }

    /**
     * Turns a count of seconds into hours, minutes and seconds by adding it to today's midnight
     * and reading the clock fields back, so 3725 seconds gives 1 h 2 min 5 s. Because only the
     * hour of day is read, 86400 seconds or more wraps around: 90000 gives 1:00:00.
     */
    public void convertVideoDuration(long videoSecond) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.add(Calendar.SECOND, (int) videoSecond);

        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);

        CharSequence time = DateConverterUtils.changeTime2Str(hour, minute, second);

        getView().convertDurationSuccess(time, hour, minute, second);
    }

    /**
     * Grabs a cover frame scaled to 300 by 200 dp and uploads it as a bitmap under Course. The
     * cover URL and the duration are reported only after that upload succeeds, so a failed upload
     * means the duration is never reported.
     */
    public void getVideoBackgroundAndDuration(final Activity activity, String localVideoPath) {
        //获取视频封面
        final VideoUtils videoUtils = new VideoUtils();
        videoUtils.getVideoBackImg(localVideoPath,
                DeviceUtil.dip2px(300), DeviceUtil.dip2px(200), new VideoUtils.VideoBackClickListener() {
                    @Override
                    public void getInfo(Bitmap bitmap, final long duration) {
                        UploadPicUtils.uploadBitmapPic(activity, bitmap,
                                "Course", new UploadPicUtils.OnUploadPicUrl() {
                                    @Override
                                    public void onResult(String realPath) {
                                        getView().onNetCoverUrl(realPath);
                                        // duration is divided by 1000, which treats it as
                                        // milliseconds: 125400 becomes 125 seconds, shown as 0 h 2
                                        // min 5 s. Any remainder under a second is dropped.
                                        convertVideoDuration(duration / 1000);
                                    }

                                    @Override
                                    public void onFail() {
                                        ToastUtil.showToast("视频封面获取失败");
                                    }
                                });
                    }

                    @Override
                    public void getError(final String error) {
                        ToastUtil.showToast(error);
                    }
                });
    }

    /**
     * Reads the stage, grade and course info IDs from preferences and requests the knowledge nodes
     * for them; both outcomes reach the view only while one is attached.
     */
    public void getKnowledge() {
        String stageId = PreferencesUtils.getString(KeysPref.StageID);
        String gradeId = PreferencesUtils.getString(KeysPref.GradeID);
        String courseInfoID = PreferencesUtils.getString(KeysPref.CourseInfoID);
        FiltNetUtils.getInstance().initKnowledgeAllNodes(stageId, gradeId, courseInfoID, new FiltNetUtils.CommonLeafDaoResultLister() {
            @Override
            public void commonLeafDaoResult(List<LeafDao> daoCheckList, List<LeafDao> daoList) {
                if (getView() == null) {
                    return;
                }
                getView().commonLeafDaoResult(daoCheckList, daoList);
            }

            @Override
            public void commonLeafDaoResultFail(String prompt) {
                if (getView() == null) {
                    return;
                }
                getView().commonLeafDaoResultFail(prompt);
            }
        });
    }

    /**
     * Item 0 opens the photo picker and item 1 the camera through ImageProcessUtil; any other
     * index does nothing.
     */
    public void showPicSelectDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setItems(new CharSequence[]{"图库", "拍照"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case 0:
                                ImageProcessUtil.getInstance().getPhoto(activity);
                                break;
                            case 1:
                                ImageProcessUtil.getInstance().takePhoto(activity);
                                break;
                        }
                    }
                }).show();
    }

    /**
     * Item 0 passes the string 是 and item 1 passes 否 to the view's isCanTry, so the view receives
     * the chosen label text itself.
     */
    public void showVideoCanTry(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setItems(new CharSequence[]{"是", "否"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case 0:
                                getView().isCanTry("是");
                                break;
                            case 1:
                                getView().isCanTry("否");
                                break;
                        }
                    }
                }).show();
    }

}
