/*
 * Drives a screen that lists a course title's video lessons and lets the teacher take a lesson off
 * the shelf or open one for editing. Lesson lists come from getVCLessonData, which shows a loading
 * dialog and then hands either the parsed list or a failure to the attached view. Taking a lesson
 * off the shelf first asks for confirmation, then posts the course ID, and on success reloads the
 * same list. Editing only packs the chosen lesson's fields into a bundle and opens the editing
 * screen; no request is sent.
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
import com.melsatix.remotetea.newpage.view.AddedVCLesView;
import com.melsatix.remotetea.ui.bean.CourseMyListInfo;
import com.melsatix.remotetea.ui.bean.VideoInfoCreateParams;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddedVCLesPresenter extends BasePresenter<AddedVCLesView> {

    /**
     * Only dialog result 0 triggers the off-shelf request and result 2 only closes the dialog; any
     * other result leaves the dialog open and does nothing.
     */
    public void vcCourseOffShelf(Activity activity, String courseTitleID, String courseID) {
        NatureDialogUtils.showConfirmCancleDialog(activity, "提示", "你确认要下架该视频吗？", "确认", "取消", new NatureDialogUtils.OnDialogClickListener() {
            @Override
            public void onDialogResult(int i, DialogInterface dialogInterface, int i1) {
                switch (i) {
                    case 0:
                        courseOffShelf(courseTitleID, courseID);
                        dialogInterface.dismiss();
                        break;
                    case 2:
                        dialogInterface.dismiss();
                        break;
                }
            }
        });

    }

    /**
     * The request body carries only the course ID; the title ID is kept so the list for that title
     * can be reloaded after success.
     */
    private void courseOffShelf(String courseTitleID, String courseID) {
        JSONObject object = new JSONObject();
        try {
            object.put("CourseID", courseID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.service.example:7001/CourseService.svc/CourseOffShelf", object, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                int code = 0;
                String message = "";
                try {
                    code = jsonObject.getInt("Code");
                    // Message is read before Code is checked, so a reply without Message throws
                    // here even when Code is 1, and then nothing is shown or reloaded.
                    message = jsonObject.getString("Message");

                    // Code 1 means success; any other code shows the server's own message as the
                    // toast.
                    if (code == 1) {
                        ToastUtil.showToast("已下架");
                        // The reload runs only while a view is still attached, because
                        // getVCLessonData calls getView() with no null check.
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
            public void onFailure(String errMsg) {
                ToastUtil.showToast("网络错误");
            }
        });
    }

    public void editOneVideo(Activity activity, String status, int position, CourseMyListInfo first) {
        // A status of "1" blocks editing with a toast and opens nothing.
        if (status.equals("1")) {
            ToastUtil.showToast("该班级正在审核,请不要编辑课时");
        } else {
            VideoInfoCreateParams params = new VideoInfoCreateParams();
            params.setCourseID(first.getCourseID());
            params.setVideoPath(first.getVideoPath());
            params.setPrice(first.getPrice());//课时费
            params.setKnowledgeIDs(first.getKnowledgeIDs());
            params.setKnowledgeName(first.getKnowledgeNames());
            params.setDuration(first.getDuration());
            params.setDescribe(first.getDescribe());
            params.setCoverPath(first.getCoverPath());
            // Audition is enabled only for a non-empty audition time other than "0": "30" gives
            // "1", while "" or "0" gives "0".
            if (!TextUtils.isEmpty(first.getAuditionTime()) && !first.getAuditionTime().equals("0")) {
                params.setCanAudition("1");
            } else {
                params.setCanAudition("0");
            }
            params.setName(first.getName());
            Bundle bundle = new Bundle();
            // The params travel as a Serializable extra under the key "VideoInfoCreateParams".
            bundle.putSerializable("VideoInfoCreateParams", params);
            ActivityUtils.goActivity(activity, EditOneVideoActivity.class, bundle);
        }
    }

    public void getVCLessonData(String courseTitleID) {
        // The loading dialog is shown before the request, and each later path that still has a
        // view dismisses it.
        getView().showDialog();
        JSONObject object = new JSONObject();
        try {
            object.put("CourseTitleID", courseTitleID);
            // Asks for the first page, index 0, with a page size of 1000, so one call is meant to
            // return the whole list.
            object.put("Status", "2,5");
            object.put("PageIndex", 0);
            object.put("PageSize", 1000);
        } catch (JSONException e) {
            e.printStackTrace();
            getView().dismissDialog();
            getView().getLessonDataFail();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.service.example:7001/CourseService.svc/GetCourselistByCourseTitleID", object, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // If the view was detached while the request ran, the reply is dropped without a
                // toast.
                if (getView() == null) {
                    return;
                }
                int code = 0;
                try {
                    code = jsonObject.getInt("Code");

                    if (code == 1) {
                        jsonObject.getInt("PageCount");
                        // The DTO array is re-serialised to a string so fastjson can bind each
                        // element to CourseMyListInfo.
                        List<CourseMyListInfo> courseMyListInfo = JSON.parseArray(jsonObject.getJSONArray("CourseMyListInfoDto").toString(), CourseMyListInfo.class);
                        getView().getLessonDataSuccess(courseMyListInfo);
                        getView().dismissDialog();
                    } else {
                        ToastUtil.showToast("没有数据");
                        getView().dismissDialog();
                        getView().getLessonDataFail();
                    }

                } catch (JSONException e) {
                    // A missing or mistyped Code or array in the reply ends here, so the view
                    // still gets its failure callback and the dialog closes.
                    ToastUtil.showToast("系统异常");
                    e.printStackTrace();
                    getView().dismissDialog();
                    getView().getLessonDataFail();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                // The network-error toast is shown before the view check, so it appears even after
                // the view has been detached.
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
