/*
 * Drives the create-or-edit video course screen: it turns a CourseTitleCreateParam into a JSON
 * body and sends it through VolleyClient's token request to a create or edit operation, and it
 * wraps each call in the view's progress dialog. A successful create builds a
 * CourseTitleInfoParams from the server's reply, opens EditVideoCourseActivity_re with it and
 * finishes the current activity. A successful edit posts an EventBus event and finishes. Other
 * methods upload a chosen cover image and pass its remote URL to the view, load the knowledge tree
 * from stored IDs, and offer a gallery-or-camera picker.
 */
package com.melsatix.remotetea.newpage.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.miratra.util.ActivityUtils;
import com.miratra.util.ToastUtil;
import com.miratra.widget.timepicker.treeleaf.LeafDao;
import com.melsatix.remotetea.newpage.base.BasePresenter;
import com.melsatix.remotetea.newpage.ui.activity.vc.EditVideoCourseActivity_re;
import com.melsatix.remotetea.newpage.utils.eventbus.EventBusModel;
import com.melsatix.remotetea.newpage.view.OfferVCView;
import com.melsatix.remotetea.ui.bean.CoursTitleCreateInfo;
import com.melsatix.remotetea.ui.bean.CourseTitleCreateParam;
import com.melsatix.remotetea.ui.bean.CourseTitleInfoParams;
import com.melsatix.remotetea.ui.utils.FileUtil;
import com.melsatix.remotetea.ui.utils.FiltNetUtils;
import com.melsatix.remotetea.ui.utils.ImageProcessUtil;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.UploadPicUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferVCPresenter extends BasePresenter<OfferVCView> {
    /**
     * 创建视频课
     */
    public void createVideoCourse(Activity activity, CourseTitleCreateParam vcParam) {
        // The dialog shown here is dismissed on every branch of both callbacks, so any new exit
        // path in the callbacks must dismiss it too.
        getView().showDialog();
        JSONObject params = new JSONObject();
        // A JSONException here is only printed; the request is still sent with whatever keys were
        // put before it.
        try {
            params.put("StageID", vcParam.getStageID());
            // GradeID comes from stored preferences, not from vcParam like the other fields.
            params.put("GradeID", PreferencesUtils.getString(KeysPref.GradeID));
            params.put("CourseInfoID", vcParam.getCourseInfoID());
            params.put("KnowledgeID", vcParam.getKnowledgeID());
            params.put("Name", vcParam.getName());
            params.put("Describe", vcParam.getDescribe());
            params.put("CoverPath", vcParam.getCoverPath());
            params.put("ClassID", vcParam.getClassID());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The call is asynchronous, so the method returns at once and all follow-up work runs in
        // the callbacks below.
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.service.example:7001/CourseService.svc/"
                + "com_CourseTitleCreate", params, new VolleyClient.IProcessHttpResult() {
            public void onSuccess(JSONObject json) {
                try {
                    int result = json.getInt("Code");
                    // Message is read before Code is checked, so a reply with no Message field
                    // throws and goes to the parse-error branch even when Code is 1.
                    String Message = json.getString("Message");
                    // Only Code 1 counts as success; any other code shows the server's Message as
                    // a toast.
                    if (result == 1) {
                        getView().dismissDialog();
                        // The nested DTO is taken back to a string and parsed again with fastjson
                        // into CoursTitleCreateInfo, whose fields are then copied one by one.
                        CoursTitleCreateInfo CoursTitleCreateInfoDto = JSON.parseObject(json.getJSONObject("CoursTitleCreateInfoDto").toString(), CoursTitleCreateInfo.class);
                        CourseTitleInfoParams entity = new CourseTitleInfoParams();
                        entity.setCoverPath(CoursTitleCreateInfoDto.getCoverPath());
                        entity.setCourseCount(CoursTitleCreateInfoDto.getCourseCount());
                        entity.setCourseTitleID(CoursTitleCreateInfoDto.getCourseTitleID());
                        entity.setCreateDate(CoursTitleCreateInfoDto.getCreateDate());
                        entity.setDescribe(CoursTitleCreateInfoDto.getDescribe());
                        entity.setKnowledgeName(CoursTitleCreateInfoDto.getKnowledgeNames());
                        entity.setName(CoursTitleCreateInfoDto.getName());
                        entity.setStage(CoursTitleCreateInfoDto.getStage());
                        // Status is set to an empty string rather than taken from the reply.
                        entity.setStatus("");
                        entity.setCourseInfoName(CoursTitleCreateInfoDto.getCourseInfoName());

                        // 跳转到编辑视频课页面
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CourseTitleInfoParams", entity);
                        // The fixed value "0,1,3" is passed unchanged under "keystatus" to the
                        // edit screen.
                        bundle.putString("keystatus", "0,1,3");
                        ActivityUtils.goActivity(activity, EditVideoCourseActivity_re.class, bundle);

                        // Finishing removes the create form from the back stack, so going back
                        // from the edit screen does not return to it.
                        activity.finish();
                    } else {
                        ToastUtil.showToast(Message);
                        getView().dismissDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply still clears the dialog, so the screen is not left
                    // blocked.
                    ToastUtil.showToast("解析出错");
                    getView().dismissDialog();
                }
            }

            public void onFailure(String errorMsg) {
                    ToastUtil.showToast("网络错误");
                    getView().dismissDialog();
            }
        });
    }
    /**
     * 编辑视频课
     */
    public void editVideoCourse(Activity activity, CourseTitleCreateParam vcParam) {
        // Uses the same dialog handling as createVideoCourse: shown here and dismissed in every
        // callback branch.
        getView().showDialog();
        JSONObject params = new JSONObject();
        try {
            // CourseTitleID selects the existing title to change; unlike create, no GradeID or
            // ClassID is sent.
            params.put("CourseTitleID", vcParam.getCourseTitleID());
            params.put("StageID", vcParam.getStageID());
            params.put("CourseInfoID", vcParam.getCourseInfoID());
            params.put("KnowledgeID", vcParam.getKnowledgeID());
            params.put("Name", vcParam.getName());
            params.put("Describe", vcParam.getDescribe());
            params.put("CoverPath", vcParam.getCoverPath());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.service.example:7001/CourseService.svc/"
                + "com_CourseTitleEdit", params, new VolleyClient.IProcessHttpResult() {
            public void onSuccess(JSONObject json) {
                try {
                    int result = json.getInt("Code");
                    String Message = json.getString("Message");
                    if (result == 1) {
                        getView().dismissDialog();
                        ToastUtil.showToast("修改成功");
                        // 发送视频课修改消息
                        EventBus.getDefault().post(new EventBusModel("Edit_Video_Course", vcParam));

                        // The event posted just above carries vcParam, the values that were
                        // submitted, not data from the server reply; it is posted before this
                        // activity finishes.
                        activity.finish();
                    } else {
                        getView().dismissDialog();
                        ToastUtil.showToast(Message);
                    }

                } catch (JSONException e) {
                    // Unlike create, a parse error here only dismisses the dialog and shows no
                    // toast.
                    e.printStackTrace();
                    getView().dismissDialog();
                }
            }

            public void onFailure(String errorMsg) {
                getView().dismissDialog();
                ToastUtil.showToast("网络错误");
            }
        });
    }
    /**
     * Uploads the image at mpath under the "Course" category; the local file is deleted after both
     * success and failure, so the caller must not need it afterwards.
     */
    public void uploadLocalPath(Activity activity, String mpath) {
        getView().showDialog();
        File file = new File(mpath);
        UploadPicUtils.uploadPic(activity, file, "Course",
                new UploadPicUtils.OnUploadPicUrl() {
                    @Override
                    public void onResult(String mpathUrl) {
                        getView().dismissDialog();
                        // The local file is deleted before the view gets the remote URL, so the
                        // view should use only mpathUrl from then on.
                        FileUtil.deleteFile(new File(mpath));
                        getView().onNetCoverUrl(mpathUrl);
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
     * Stage, grade and course IDs are all read from preferences, so they must be stored before
     * this is called.
     */
    public void getKnowledge() {
        String stageid = PreferencesUtils.getString(KeysPref.StageID);
        String gradeid = PreferencesUtils.getString(KeysPref.GradeID);
        String courseinfoid = PreferencesUtils.getString(KeysPref.CourseInfoID);
        FiltNetUtils.getInstance().initKnowledgeAllNodes(stageid, gradeid,
                courseinfoid, new FiltNetUtils.CommonLeafDaoResultLister() {
                    @Override
                    public void commonLeafDaoResult(List<LeafDao> list, List<LeafDao> all) {
                        // The result arrives asynchronously; if the view is gone by then, the
                        // result is dropped.
                        if (getView() == null) return;
                        getView().commonLeafDaoResult(list, all);
                    }

                    @Override
                    public void commonLeafDaoResultFail(String error) {
                        if (getView() == null) return;
                        getView().commonLeafDaoResultFail(error);
                    }
                });
    }
    /**
     * Each pick starts ImageProcessUtil from the given activity; nothing else is done with the
     * picked image here.
     */
    public void showPicSelectDialog(Activity activity) {
        new android.app.AlertDialog.Builder(activity).setItems(new CharSequence[]{"图库", "拍照"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int j) {
                        // Item index 0 is the first entry (gallery) and 1 the second (camera); the
                        // two branches must follow the order of the items array.
                        if (j == 0) {
                            ImageProcessUtil.getInstance().getPhoto(activity);
                        } else if (j == 1) {
                            ImageProcessUtil.getInstance().takePhoto(activity);
                        }
                    }
                }).show();
    }
}
