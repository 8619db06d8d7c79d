/*
 * Drives a screen that lists, adds, edits, deletes and submits the lessons of one video course
 * series, identified by a CourseTitleID. Server work goes through VolleyClient token requests
 * whose JSON replies are read for a "Code" field, where 1 means success. Results go back to the
 * attached EditVCLesView through showDialog/dismissDialog pairs and success or fail callbacks, or
 * out to other screens through EventBus posts. Deleting runs in two steps: deleteOneVideo asks for
 * confirmation, then deleteVCLesson calls the server. Adding and editing only open another
 * activity with a Bundle, and a status of "1" blocks both edit and delete.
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
import com.melsatix.remotetea.newpage.ui.activity.vc.AddOneVideoActivity;
import com.melsatix.remotetea.newpage.ui.activity.vc.EditOneVideoActivity;
import com.melsatix.remotetea.newpage.utils.eventbus.EventBusModel;
import com.melsatix.remotetea.newpage.view.EditVCLesView;
import com.melsatix.remotetea.ui.bean.CourseMyListInfo;
import com.melsatix.remotetea.ui.bean.VideoInfoCreateParams;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频课时编辑Presenter
 */

public class EditVCLesPresenter extends BasePresenter<EditVCLesView> {

    /**
     * Asks the server whether the series can be submitted; on Code 1 it shows a toast, posts the
     * "Edit_Video_Course_REFRESH" event so listening screens reload, and finishes the given
     * activity. Any other Code shows the server's Message, and the activity stays open.
     */
    public void vcSeriesSubmitCheck(final Activity activity, final String courseTitleID) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CourseTitleID", courseTitleID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://course-api.example:7001/CourseService.svc/CourseTitleSubmitCheck", jsonObject,
                new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        try {
                            // getInt and getString throw JSONException if a field is missing, so a
                            // reply without Code or Message is only logged, and the user sees
                            // nothing.
                            int code = jsonObject.getInt("Code");
                            String message = jsonObject.getString("Message");
                            if (code == 1) {
                                ToastUtil.showToast("已提交");
                                EventBus.getDefault().post(new EventBusModel("Edit_Video_Course_REFRESH"));
                                activity.finish();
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
     * Broadcasts the lesson count under "Les_Video_Num". A null list counts as 0, so listeners
     * always get a number; for example, three lessons post 3.
     */
    public void changeVideoLes(List<CourseMyListInfo> courseMyListInfos) {
        int videoLesNum = 0;
        if (courseMyListInfos != null) {
            videoLesNum = courseMyListInfos.size();
        }
        EventBus.getDefault().post(new EventBusModel("Les_Video_Num", videoLesNum));
    }

    /**
     * Only forwards the series ID to AddOneVideoActivity under the key "CourseTitleID"; that
     * activity does any creation work.
     */
    public void addOneVideo(Activity activity, String courseTitleID) {
        Bundle vcSerBundle = new Bundle();
        vcSerBundle.putString("CourseTitleID", courseTitleID);
        ActivityUtils.goActivity(activity, AddOneVideoActivity.class, vcSerBundle);
    }

    /**
     * status must not be null, because equals is called on it. pos is passed through unchanged so
     * that deleteLessonSuccess can remove the matching row once the server confirms.
     */
    public void deleteOneVideo(final Activity activity, String status, final int pos, final String courseID) {
        if (status.equals("1")) {
            ToastUtil.showToast("该视频课程正在审核,请不要删除课时");
        } else {
            NatureDialogUtils.showConfirmCancleDialog(activity,
                    "提示", "确定要删除此课时吗？",
                    "确认", "取消",
                    new NatureDialogUtils.OnDialogClickListener() {
                        @Override
                        public void onDialogResult(int which, DialogInterface dialog, int dialogId) {
                            // 0: confirm, 2: cancel
                            switch (which) {
                                // Per the listener's codes, 0 is the confirm button; the dialog is
                                // dismissed after the request starts, and the request itself runs
                                // asynchronously.
                                case 0:
                                    deleteVCLesson(pos, courseID);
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

    }

    /**
     * Copies the fields of the chosen lesson into a VideoInfoCreateParams, which is Serializable
     * as putSerializable requires, and opens EditOneVideoActivity with it. pos is not used here.
     */
    public void editOneVideo(final Activity activity, String status, int pos, CourseMyListInfo courseMyListInfo) {
        if (status.equals("1")) {
            ToastUtil.showToast("该视频课程正在审核,请不要编辑课时");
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
            // Maps the audition time to a yes/no flag: "30" gives "1", while null, an empty string
            // or "0" gives "0" (TextUtils.isEmpty treats null as empty).
            if (!TextUtils.isEmpty(courseMyListInfo.getAuditionTime()) && !courseMyListInfo.getAuditionTime().equals("0")) {
                vcParams.setCanAudition("1");
            } else {
                vcParams.setCanAudition("0");
            }
            vcParams.setName(courseMyListInfo.getName());
            Bundle editOneVideoBundle = new Bundle();
            editOneVideoBundle.putSerializable("VideoInfoCreateParams", vcParams);
            ActivityUtils.goActivity(activity, EditOneVideoActivity.class, editOneVideoBundle);
        }

    }

    /**
     * Loads every lesson of the series in one request and hands the parsed list to
     * getLessonDataSuccess. Each outcome dismisses the loading dialog that this method opens at
     * its start.
     */
    public void getVCLessonData(String courseTitleID) {
        getView().showDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CourseTitleID", courseTitleID);
            // Asks only for lessons whose status is 0, 1 or 3, given as one comma-separated
            // string, and fetches page 0 with up to 1000 items, so no further paging is done.
            jsonObject.put("Status", "0,1,3");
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
                        try {
                            // The view may have been detached while the request was in flight;
                            // returning early avoids calling back into a gone screen.
                            if (getView() == null) {
                                return;
                            }
                            int code = jsonObject.getInt("Code");
                            if (code == 1) {
                                // The value is discarded, but getInt still throws if PageCount is
                                // absent, which sends the reply to the catch branch as a failure.
                                jsonObject.getInt("PageCount");
                                JSONArray jsonCourseTitles = jsonObject.getJSONArray("CourseMyListInfoDto");
                                // fastjson maps each array element onto CourseMyListInfo by field
                                // name, going through the array's JSON text rather than the
                                // org.json objects.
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
                        if (getView() == null) {
                            return;
                        }
                        ToastUtil.showToast("网络错误");
                        getView().dismissDialog();
                        getView().getLessonDataFail();
                    }
                });
    }

    /**
     * Deletes one lesson on the server by CourseID. Only a Code of 1 calls deleteLessonSuccess
     * with pos, so the view removes that row only after the server agrees.
     */
    public void deleteVCLesson(final int pos, String courseID) {
        getView().showDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CourseID", courseID);
        } catch (JSONException e) {
            getView().dismissDialog();
            ToastUtil.showToast("删除失败");
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://course-api.example:7001/CourseService.svc/CourseDelete", jsonObject, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    int result = jsonObject.getInt("Code");
                    if (result == 1) {
                        // The dialog is dismissed on every branch, success, failure or parse
                        // error, to balance the showDialog at the start of the method.
                        getView().dismissDialog();
                        ToastUtil.showToast("删除成功");
                        getView().deleteLessonSuccess(pos);
                    } else {
                        getView().dismissDialog();
                        ToastUtil.showToast("删除失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getView().dismissDialog();
                    ToastUtil.showToast("删除失败");
                }
            }

            @Override
            public void onFailure(String message) {
                getView().dismissDialog();
                // On transport failure the toast shows the message that VolleyClient supplies,
                // rather than a fixed text.
                ToastUtil.showToast(message);
            }
        });
    }
}
