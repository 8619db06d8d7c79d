/*
 * Drives a paged list of the user's own course titles and the actions on each one. A course title
 * can be submitted for review, deleted after confirmation, or opened in an edit or detail screen
 * depending on the status filter. Every network call goes through VolleyClient's token-bearing
 * request and treats Code 1 as success. Loading shares pageIndex with BaseListPresenter:
 * requestFirstData resets it, both entry points funnel into request, and each successful page
 * passes its item count to setSize. Submit and delete announce success over EventBus instead of
 * the view, so any subscriber to "Edit_Video_Course_REFRESH" can reload.
 */
package com.melsatix.remotetea.newpage.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.miratra.util.ActivityUtils;
import com.miratra.util.DialogUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.newpage.ui.activity.vc.EditVideoCourseActivity_re;
import com.melsatix.remotetea.newpage.ui.activity.vc.VideoCourseDetailActivity_re;
import com.melsatix.remotetea.newpage.utils.Common;
import com.melsatix.remotetea.newpage.utils.eventbus.EventBusModel;
import com.melsatix.remotetea.newpage.view.BaseListView;
import com.melsatix.remotetea.ui.bean.CourseTitleInfoParams;
import com.melsatix.remotetea.ui.bean.CourseTitleMyListInfo;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.StaticUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoCoursePresenter extends BaseListPresenter<BaseListView<CourseTitleMyListInfo>> {
    /**
     * 提交审核
     */
    public void vcSeriesSubmitCheck(String ID) {
        // Posts the course title ID to the submit-check endpoint without asking for confirmation;
        // the view is never called, only a toast and, on success, the refresh event.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("CourseTitleID", ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        VolleyClient.getInstance().sendHttpRequestWithToken("http://course.service.example:7001/CourseService.svc/CourseTitleSubmitCheck",
                jsonObject, new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            int Code = response.getInt("Code");
                            // Message is read before Code is checked, so a reply lacking Message
                            // skips both the toast and the event even when Code is 1.
                            String Message = response.getString("Message");
                            if (Code == 1) {
                                ToastUtil.showToast("已提交");
                                // Posted on the default EventBus, so any subscriber, not only this
                                // presenter's view, can refresh its list.
                                EventBus.getDefault().post(new EventBusModel("Edit_Video_Course_REFRESH"));
                            } else {
                                ToastUtil.showToast(Message);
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

    /**
     * 删除系列视频课程
     */
    public void deleteVCSeries(Context context, final String ID) {
        // Only button index 0 leads to the delete request; index 2 just dismisses, and other
        // indexes do nothing.
        DialogUtil.showConfirmCancleDialog(context, "删除班级", "您确定要删除该班级吗？",
                "确定", "取消", new DialogUtil.OnDialogClickListener() {

                    @Override
                    public void onDialogResult(int which, Dialog dialog, int o) {
                        switch (which) {
                            case 0:
                                // 确定
                                dialog.dismiss();
                                // The dialog is already dismissed when the request is sent, so it
                                // closes before the result arrives by toast.
                                vcSeriesDetele(ID);
                                break;
                            case 2:
                                dialog.dismiss();
                                break;
                        }
                    }
                });
    }

    /**
     * Same request shape as vcSeriesSubmitCheck, sent to the delete endpoint.
     */
    private void vcSeriesDetele(String ID) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("CourseTitleID", ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        VolleyClient.getInstance().sendHttpRequestWithToken("http://course.service.example:7001/CourseService.svc/CourseTitleDelete",
                jsonObject, new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            int Code = response.getInt("Code");
                            String Message = response.getString("Message");
                            if (Code == 1) {
                                // The shared static flag StaticUtils.CourseRefresh is set only
                                // here and not on submit-check; nothing in this class resets it.
                                StaticUtils.CourseRefresh = true;
                                ToastUtil.showToast("删除成功");
                                EventBus.getDefault().post(new EventBusModel("Edit_Video_Course_REFRESH"));
                            } else {
                                ToastUtil.showToast(Message);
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

    /**
    * 编辑/加入班级
    * */
    public void editOrJoinVC(Activity activity, CourseTitleMyListInfo item, String status) {
        // status must be non-null and match one exact comma-joined string: "0,1,3" opens the edit
        // screen, and "2,5" or "4" opens the detail screen. Anything else does nothing, including
        // the same numbers in another order.
        if (status.equals("0,1,3")) {
            try {
                // Copies the list item field by field into a CourseTitleInfoParams that can travel
                // in a Bundle as a Serializable. Both branches build the same object and differ
                // only in the target activity.
                CourseTitleInfoParams courseTitleInfoParams = new CourseTitleInfoParams();
                courseTitleInfoParams.setCoverPath(item.getCoverPath());
                courseTitleInfoParams.setCourseCount(item.getCourseCount());
                courseTitleInfoParams.setCourseTitleID(item.getCourseTitleID());
                courseTitleInfoParams.setCreateDate(item.getCreateDate());
                courseTitleInfoParams.setDescribe(item.getDescribe());
                courseTitleInfoParams.setKnowledgeName(item.getKnowledgeName());
                courseTitleInfoParams.setKnowledgeID(item.getKnowledgeID());
                courseTitleInfoParams.setName(item.getName());
                courseTitleInfoParams.setStage(item.getStage());
                courseTitleInfoParams.setStatus(item.getStatus());
                courseTitleInfoParams.setCourseInfoName(item.getCourseInfoName());
                Bundle bundle = new Bundle();
                bundle.putSerializable(
                        "CourseTitleInfoParams", courseTitleInfoParams);
                // The status filter itself travels under "keystatus", so the opened screen
                // receives the list context it came from; both bundle keys are plain strings that
                // a reader must use unchanged.
                bundle.putString("keystatus", status);
                ActivityUtils.goActivity(activity, EditVideoCourseActivity_re.class, bundle);
            } catch (Exception e) {
                // Any exception while building or launching is only logged, so the tap then has no
                // visible effect.
                LogHelper.WriteErrLog("FragmentClassCourse", "convertView", e);
            }
        } else if (status.equals("2,5") || status.equals("4")) {
            try {
                CourseTitleInfoParams courseTitleInfoParams = new CourseTitleInfoParams();
                courseTitleInfoParams.setCoverPath(item.getCoverPath());
                courseTitleInfoParams.setCourseCount(item.getCourseCount());
                courseTitleInfoParams.setCourseTitleID(item.getCourseTitleID());
                courseTitleInfoParams.setCreateDate(item.getCreateDate());
                courseTitleInfoParams.setDescribe(item.getDescribe());
                courseTitleInfoParams.setKnowledgeName(item.getKnowledgeName());
                courseTitleInfoParams.setKnowledgeID(item.getKnowledgeID());
                courseTitleInfoParams.setName(item.getName());
                courseTitleInfoParams.setStage(item.getStage());
                courseTitleInfoParams.setStatus(item.getStatus());
                courseTitleInfoParams.setCourseInfoName(item.getCourseInfoName());
                Bundle bundle = new Bundle();
                bundle.putSerializable(
                        "CourseTitleInfoParams", courseTitleInfoParams);
                bundle.putString("keystatus", status);
                ActivityUtils.goActivity(activity, VideoCourseDetailActivity_re.class, bundle);
            } catch (Exception e) {
                LogHelper.WriteErrLog("FragmentClassCourse", "convertView", e);
            }
        }
    }

    /**
     * Starts again from page 0 and marks the request as first, so the reply replaces the list
     * instead of appending.
     */
    public void requestFirstData(String status) {
        pageIndex = 0;
        request(true, status);
    }

    /**
     * Sends the current pageIndex unchanged; this class never advances it and only reports each
     * page's item count through setSize.
     */
    public void requestMoreData(String status) {
        request(false, status);
    }

    private void request(final boolean isFirstRequest, String status) {
        JSONObject obj = new JSONObject();
        try {
            // Filters other than StatusS are sent as fixed values; the status argument is
            // forwarded as the same comma-joined string, for example "2,5".
            obj.put("KnowledgeIDs", "");
            obj.put("EvalCountType", "0");
            obj.put("StudyCountType", "0");
            obj.put("StatusS", status);
            obj.put("PageIndex", pageIndex);
            obj.put("PageSize", Common.PAGE_SIZE);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        VolleyClient.getInstance().sendHttpRequestWithToken("http://course.service.example:7001/CourseService.svc/CourseMyList", obj, new VolleyClient.IProcessHttpResult() {

            @Override
            public void onSuccess(JSONObject respose) {
                // If getView returns null the reply is dropped entirely, so there is no toast and
                // no setSize call.
                if (getView() == null) {
                    return;
                }
                try {
                    int code = respose.getInt("Code");
                    if (code == 1) {
                        JSONArray array = respose.getJSONArray("CourseTitleMyListInfoDto");
                        // The array is turned back into text and parsed with fastjson into
                        // CourseTitleMyListInfo beans. A missing CourseTitleMyListInfoDto key
                        // throws JSONException and takes the error path.
                        List<CourseTitleMyListInfo> infoList = JSON.parseArray(array.toString(), CourseTitleMyListInfo.class);
                        if (isFirstRequest) {
                            getView().setNewData(infoList);
                        } else {
                            getView().addData(infoList);
                        }
                        // Reports this page's item count after the rows are shown; no error path
                        // calls setSize.
                        setSize(infoList.size());
                    } else {
                        // A Code other than 1 clears the list only on a first request. On a later
                        // page the rows already shown stay, and only loadError and the no-data
                        // toast follow.
                        if (isFirstRequest) {
                            getView().setNewData(new ArrayList<CourseTitleMyListInfo>());
                        }
                        getView().loadError();
                        ToastUtil.showToast("没有数据");
                    }
                } catch (JSONException e) {
                    getView().loadError();
                    ToastUtil.showToast("系统异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                // A network failure never touches the rows already shown; it only signals
                // loadError and shows a fixed toast.
                if (getView() == null) {
                    return;
                }
                getView().loadError();
                ToastUtil.showToast("网络错误");
            }
        });
    }
}
