/*
 * Lets the user confirm putting a course back on shelf, sends that request, and then reloads the
 * course list for the course title. The list request uses status "4", and its results go to the
 * attached OffVCLesView through success and failure callbacks, which also close the loading
 * dialog. A separate helper posts the list size on EventBus, and another copies one list item into
 * VideoInfoCreateParams to open the editor. All network calls are asynchronous, so callbacks check
 * getView() before touching a view that may have been detached.
 */
package com.melsatix.remotetea.newpage.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.miratra.util.ActivityUtils;
import com.miratra.util.NatureDialogUtils;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.newpage.base.BasePresenter;
import com.melsatix.remotetea.newpage.ui.activity.vc.EditOneVideoActivity;
import com.melsatix.remotetea.newpage.utils.eventbus.EventBusModel;
import com.melsatix.remotetea.newpage.view.OffVCLesView;
import com.melsatix.remotetea.ui.bean.CourseMyListInfo;
import com.melsatix.remotetea.ui.bean.VideoInfoCreateParams;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频下架Presenter
 */

public class OffVCLesPresenter extends BasePresenter<OffVCLesView> {

    /**
     * Shows a confirm/cancel dialog. Only the confirm button starts the on-shelf request, and both
     * buttons close the dialog.
     */
    public void vcCourseOnShelf(Activity activity, final String courseTitleID, final String courseID) {
        NatureDialogUtils.showConfirmCancleDialog(activity,
                "提示", "你确认要上架该视频吗？", "确认", "取消",
                new NatureDialogUtils.OnDialogClickListener() {
                    @Override
                    public void onDialogResult(int which, DialogInterface dialog, int dialogId) {
                        // 0: confirm, 2: cancel
                        switch (which) {
                            case 0:
                                // The request is asynchronous, so the dialog closes at once
                                // instead of waiting for the server's answer.
                                courseOnShelf(courseTitleID,courseID);
                                dialog.dismiss();
                                break;
                            case 2:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }

                    }
                });
    }

    /**
     * Sends only CourseID to the on-shelf endpoint. courseTitleID is used afterwards, on success,
     * to refresh the list that belongs to that title.
     */
    private void courseOnShelf(final String courseTitleID, String courseID) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CourseID", courseID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://course-api.example:7001/CourseService.svc/CourseOnShelf", jsonObject,
                new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        try {
                            int code = jsonObject.getInt("Code");
                            String message = jsonObject.getString("Message");
                            // The server reports success as Code 1. Any other code shows the
                            // server's Message text as the toast.
                            if (code == 1) {
                                ToastUtil.showToast("已上架");
                                // getVCLessonData calls getView() without a null check, so the
                                // reload only runs while a view is still attached.
                                if (getView() != null) {
                                    getVCLessonData(courseTitleID);
                                }
                            } else {
                                ToastUtil.showToast(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        ToastUtil.showToast("网络错误");
                    }
                });
    }

    /**
     * Treats a null list as zero items. The count goes out under the "Les_Video_Num" key for any
     * subscriber, whether or not a view is attached.
     */
    public void changeVideoLes(List<CourseMyListInfo> courseMyListInfos) {
        int videoLesNum = 0;
        if (courseMyListInfos != null) {
            videoLesNum = courseMyListInfos.size();
        }
        EventBus.getDefault().post(new EventBusModel("Les_Video_Num", videoLesNum));
    }

    /**
     * A status of "1" blocks editing and shows a toast. Any other status copies the item's fields
     * into a new VideoInfoCreateParams and opens EditOneVideoActivity.
     */
    public void editOneVideo(final Activity activity, String status, int pos, CourseMyListInfo courseMyListInfo) {
        if (status.equals("1")) {
            ToastUtil.showToast("该班级正在审核,请不要编辑课时");
        } else {
            final VideoInfoCreateParams vcParams = new VideoInfoCreateParams();
            vcParams.setCourseID(courseMyListInfo.getCourseID());
            vcParams.setVideoPath(courseMyListInfo.getVideoPath());
            vcParams.setPrice(courseMyListInfo.getPrice());
            vcParams.setKnowledgeIDs(courseMyListInfo.getKnowledgeIDs());
            vcParams.setKnowledgeName(courseMyListInfo.getKnowledgeNames());
            vcParams.setDuration(courseMyListInfo.getDuration());
            vcParams.setDescribe(courseMyListInfo.getDescribe());
            vcParams.setCoverPath(courseMyListInfo.getCoverPath());
            // CanAudition is derived from AuditionTime. A value of "30" gives "1", while null, ""
            // or "0" give "0".
            if (!TextUtils.isEmpty(courseMyListInfo.getAuditionTime()) && !courseMyListInfo.getAuditionTime().equals("0")) {
                vcParams.setCanAudition("1");
            } else {
                vcParams.setCanAudition("0");
            }
            vcParams.setName(courseMyListInfo.getName());
            Bundle editOneVideoBundle = new Bundle();
            // The key "VideoInfoCreateParams" is the one the edit screen must use to read the
            // params back from the Bundle.
            editOneVideoBundle.putSerializable("VideoInfoCreateParams", vcParams);
            ActivityUtils.goActivity(activity, EditOneVideoActivity.class, editOneVideoBundle);
        }
    }

    /**
     * Opens the loading dialog before building the request. Every result path then closes it and
     * calls either getLessonDataSuccess or getLessonDataFail on the view.
     */
    public void getVCLessonData(String courseTitleID) {
        getView().showDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CourseTitleID", courseTitleID);
            jsonObject.put("Status", "4");
            // Page 0 with a size of 1000 asks for up to 1000 entries in one call, so this method
            // never asks for a later page.
            jsonObject.put("PageIndex", 0);
            jsonObject.put("PageSize", 1000);
        } catch (JSONException e) {
            e.printStackTrace();
            getView().dismissDialog();
            getView().getLessonDataFail();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://course-api.example:7001/CourseService.svc/GetCourselistByCourseTitleID", jsonObject,
                new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // The view may have been detached while the request was running. In that
                        // case the response is dropped without changing any UI.
                        if (getView() == null) {
                            return;
                        }
                        try {
                            int code = jsonObject.getInt("Code");
                            if (code == 1) {
                                // This read throws JSONException when PageCount is missing, which
                                // sends the response to the catch branch and the failure path.
                                jsonObject.getInt("PageCount");
                                JSONArray jsonCourseTitles = jsonObject.getJSONArray("CourseMyListInfoDto");
                                // fastjson maps each object in the CourseMyListInfoDto array onto
                                // CourseMyListInfo by field name.
                                List<CourseMyListInfo> courseTitleListInfos = JSON.parseArray(jsonCourseTitles.toString(), CourseMyListInfo.class);
                                getView().getLessonDataSuccess(courseTitleListInfos);
                                getView().dismissDialog();
                            } else {
                                ToastUtil.showToast("没有数据");
                                getView().dismissDialog();
                                getView().getLessonDataFail();
                            }
                        } catch (JSONException e) {
                            ToastUtil.showToast("系统异常");
                            e.printStackTrace();
                            getView().dismissDialog();
                            getView().getLessonDataFail();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // The toast does not depend on a view, so it appears even when the view is
                        // gone, before the null check.
                        ToastUtil.showToast("网络错误");
                        if (getView() == null) {
                            return;
                        }
                        getView().dismissDialog();
                        getView().getLessonDataFail();
                    }
                });
    }
}
