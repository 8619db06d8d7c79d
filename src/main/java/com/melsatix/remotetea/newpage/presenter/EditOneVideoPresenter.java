/*
 * Presenter behind the screen that edits one course video. It builds the edit request from a
 * VideoInfoCreateParams and posts it with a token, uploads a locally chosen cover image, turns a
 * duration or a picked time into hour, minute and second, loads the knowledge-point tree, and
 * shows two small choice dialogs. Every result goes back through the attached EditOneVideoView.
 * The edit and knowledge callbacks check that a view is still attached before reporting to it.
 */
package com.melsatix.remotetea.newpage.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.miratra.util.DateConverterUtils;
import com.miratra.util.ToastUtil;
import com.miratra.widget.timepicker.treeleaf.LeafDao;
import com.melsatix.remotetea.newpage.base.BasePresenter;
import com.melsatix.remotetea.newpage.view.EditOneVideoView;
import com.melsatix.remotetea.ui.bean.VideoInfoCreateParams;
import com.melsatix.remotetea.ui.utils.FileUtil;
import com.melsatix.remotetea.ui.utils.FiltNetUtils;
import com.melsatix.remotetea.ui.utils.ImageProcessUtil;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.UploadPicUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EditOneVideoPresenter extends BasePresenter<EditOneVideoView> {

    public void editOneVideo(VideoInfoCreateParams model) {
        // putOpt skips null values, so any null field of the model is left out of the request body
        // rather than sent as JSON null.
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.putOpt("CourseID", model.getCourseID());
            paramObject.putOpt("Name", model.getName());
            paramObject.putOpt("KnowledgeIDs", model.getKnowledgeIDs());
            paramObject.putOpt("Price", model.getPrice());
            paramObject.putOpt("CanAudition", model.getCanAudition());
            paramObject.putOpt("Describe", model.getDescribe());
            paramObject.putOpt("CoverPath", model.getCoverPath());

        } catch (JSONException e) {
            ToastUtil.showToast("编辑失败");
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://lesson-api.example:7001/CourseService.svc/CourseEdit", paramObject, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // getInt and getString throw when Code or Message is missing, which lands in
                    // the catch below and shows the generic failure toast.
                    int code = jsonObject.getInt("Code");
                    String message = jsonObject.getString("Message");
                    // Code 1 means success, and the view gets back the same model that was sent,
                    // not a copy from the server. Any other code shows the server's Message
                    // instead.
                    if (code == 1) {
                        if (getView() != null) {
                            getView().editOneVideoSuccess(model);
                        }
                        ToastUtil.showToast("编辑成功");
                    } else {
                        ToastUtil.showToast(message);
                    }
                } catch (JSONException e) {
                    ToastUtil.showToast("编辑失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showToast(message);
            }
        });

    }

    //上传本地图片
    public void uploadLocalPath(final Activity context, final String mpath) {
        // The progress dialog opened here is dismissed in both upload callbacks.
        getView().showDialog();
        UploadPicUtils.uploadPic(context, new File(mpath), "Course", new UploadPicUtils.OnUploadPicUrl() {
            @Override
            public void onResult(String netUrl) {
                getView().dismissDialog();
                // The local file is deleted whether the upload succeeds or fails, so a retry needs
                // a fresh pick or photo.
                FileUtil.deleteFile(new File(mpath));
                getView().onNetCoverUrl(netUrl);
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
     * 转换视频时长
     */
    public void convertVideoDuration(long duration) {
        // Sets the calendar to midnight today, then adds the duration as seconds and reads back
        // the clock fields. For example, 3725 becomes 1, 2 and 5. Because only the time of day is
        // read, 90000 seconds wraps past midnight and gives 1, 0 and 0.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // 从零点起偏移时长的秒数
        calendar.add(Calendar.SECOND, (int) duration);
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);
        final int second = calendar.get(Calendar.SECOND);
        CharSequence time = DateConverterUtils.changeTime2Str(hour, minute, second);

        getView().convertDurationSuccess(time, hour, minute, second);
    }

    /**
     * 转换视频时长
     */
    public void convertVideoDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        // Only the time-of-day fields of the Date are used, read in the device's default time
        // zone. The view gets the same callback as for a duration.
        calendar.setTime(date);
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);
        final int second = calendar.get(Calendar.SECOND);
        CharSequence time = DateConverterUtils.changeTime2Str(hour, minute, second);
        getView().convertDurationSuccess(time, hour, minute, second);
    }


    /**
     * 获取知识点的数据
     */
    public void getKnowledge() {
        // These IDs come from preferences, so they must have been stored earlier for the knowledge
        // tree to match the current stage, grade and course.
        String stageID = PreferencesUtils.getString(KeysPref.StageID);
        String gradeID = PreferencesUtils.getString(KeysPref.GradeID);
        String courseId = PreferencesUtils.getString(KeysPref.CourseInfoID);
        FiltNetUtils.getInstance().initKnowledgeAllNodes(stageID, gradeID, courseId, new FiltNetUtils.CommonLeafDaoResultLister() {
            @Override
            public void commonLeafDaoResult(List<LeafDao> mFilterData, List<LeafDao> mTempData) {
                // The result arrives asynchronously, so it is dropped if the view has been
                // detached in the meantime.
                if (getView() == null)
                    return;
                getView().commonLeafDaoResult(mFilterData,mTempData);
            }

            @Override
            public void commonLeafDaoResultFail(String mesg) {
                if (getView() == null)
                    return;
                getView().commonLeafDaoResultFail(mesg);
            }
        });
    }

    /**
     * 显示图片选择弹出框
     */
    public void showPicSelectDialog(final Activity activity) {
        new AlertDialog.Builder(activity).setItems(new String[]{"图库", "拍照"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Index 0 is the first list item and opens the gallery, and index 1 opens the
                // camera. Dismissing the dialog without choosing does nothing.
                if (i == 0) {
                    ImageProcessUtil.getInstance().getPhoto(activity);
                } else if (i == 1) {
                    ImageProcessUtil.getInstance().takePhoto(activity);
                }
            }
        }).show();
    }
    //视频试用弹出框
    public void showVideoCanTry(final Activity activity) {
        new AlertDialog.Builder(activity).setItems(new String[]{"是", "否"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i == 0) {
                    // The view receives the same label text that the list shows, not a boolean.
                    getView().isCanTry("是");
                } else if (i == 1) {
                    getView().isCanTry("否");

                }
            }
        }).show();
    }
}
