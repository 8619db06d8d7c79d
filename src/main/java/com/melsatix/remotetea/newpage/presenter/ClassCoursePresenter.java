/*
 * Drives the class list screen: it loads pages of classes filtered by a status string, and routes
 * a tapped class to editing, details, starting a lesson, lesson preparation or open-class editing.
 * Paging state lives in the inherited pageIndex, which requestFirstData resets and setSize
 * advances after each successful page. Submitting a class for review and deleting one both call
 * the server, then reload the first page with the same status filter on success. Results reach the
 * UI through BaseListView methods and toasts.
 */
package com.melsatix.remotetea.newpage.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.miratra.util.DialogUtil;
import com.miratra.util.GsonHelper;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.newpage.model.MyClassInfoDto;
import com.melsatix.remotetea.newpage.ui.activity.cls.ClassCourseDetailActivity_re;
import com.melsatix.remotetea.newpage.ui.activity.cls.EditClassCourseActivity_re;
import com.melsatix.remotetea.newpage.utils.Common;
import com.melsatix.remotetea.newpage.view.BaseListView;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.bean.GoToClassModel;
import com.melsatix.remotetea.ui.homework.view.ClassRoomDetailActivity;
import com.melsatix.remotetea.ui.openclass.OpenClassInfoDto;
import com.melsatix.remotetea.ui.openclass.StartOpenClassActivity;
import com.melsatix.remotetea.ui.utils.GoClassUtils;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.StaticUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassCoursePresenter extends BaseListPresenter<BaseListView<MyClassInfoDto>> {


    /**
     * Picks the screen for a tapped class. TypeID and keystatus must be non-null because equals is
     * called on them, and classes of type "3" open nothing.
     */
    public void editOrClsDetail(Activity activity, MyClassInfoDto myclass, String keystatus) {
        if (myclass.getTypeID().equals("3")) {
            return;
        }

         // Only the exact filter string "0,1,3" leads to the edit screen, which also receives that
         // filter; any other filter opens the detail screen. Both screens start for result with
         // request code 17.
         if (keystatus.equals("0,1,3")) {
            try {

                Intent intentTemp = new Intent(activity, EditClassCourseActivity_re.class);
                Bundle bundleTemp = new Bundle();
                bundleTemp.putSerializable("ClassID", myclass.getClassID());
                bundleTemp.putString("keystatus", keystatus);
                intentTemp.putExtras(bundleTemp);
                activity.startActivityForResult(intentTemp, 17);
            } catch (Exception e) {
                LogHelper.WriteErrLog("FragmentClassCourse", "convertView",
                        e);
            }
        } else {
            try {
                Intent intentTemp = new Intent(activity,
                        ClassCourseDetailActivity_re.class);
                Bundle bundleTemp = new Bundle();
                bundleTemp.putSerializable("ClassID", myclass.getClassID());
                intentTemp.putExtras(bundleTemp);
                activity.startActivityForResult(intentTemp, 17);
            } catch (Exception e) {
                LogHelper.WriteErrLog("FragmentClassCourse", "convertView", e);
            }
        }
    }

    /**
     * Guards entry into a live lesson. For type "1" classes a null RestStatus aborts silently and
     * status "5" blocks entry with a toast; every other status, and every other type, goes on to
     * startClass.
     */
    public void intoCls(Activity activity, MyClassInfoDto myclass) {
        // 班级课时状态为 5 时课时已超时，不能进入
        if (myclass.getTypeID().equals("1")) {
            String lessonStatus = myclass.getRestStatus();
            if (null == lessonStatus) {
                return;
            }
            if (lessonStatus.equals("5")) {
                ToastUtil.showToast("课时已超时，请先调整课时时间");
            } else {
                startClass(activity, myclass);
            }
        } else {
            startClass(activity, myclass);
        }
    }

    private void startClass(Activity activity, MyClassInfoDto myclass) {
        // MyApplication.ISClassing is a global flag, and while it is set no second lesson can be
        // started from here.
        if (MyApplication.ISClassing) {
            ToastUtil.showToast("已经开始上课,不能重复进入");
        } else {

            try {
                GoToClassModel model = new GoToClassModel();
                model.setDuration(myclass.getRecentlyLessonDuration());
                // TypeID is parsed as an int; a non-numeric value throws, is caught below and only
                // logged, so no lesson starts.
                model.setClassType(Integer.parseInt(myclass.getTypeID()));
                model.setClassID(myclass.getClassID());
                model.setClassLessonID(myclass.getRecentlyClassLessonID());

                model.setClassName(myclass.getName());
                model.setLessonTitle(myclass.getRecentlyClassLessonTitle());

                model.setStudentNumber(myclass.getStudentNumber());
                model.setSignInNumber(myclass.getSignInNumber());

                // The lesson handed to GoClassUtils is always marked as not completed and uses the
                // most recent lesson's ID, title and duration.
                model.setClassHasCompleted(false);
                GoClassUtils.startClass(activity, model);
            } catch (Exception e) {
                LogHelper.WriteErrLog("FragmentClassCourse", "startClass", e);
            }
        }
    }


    /**
     * 备课
     *
     * @param myclass
     */
    public void preparingLes(Activity activity, MyClassInfoDto myclass) {
        // Opens lesson preparation for the class's most recent lesson without waiting for a
        // result; IsMeet is fixed to false and the rest status is passed as LessonStatus.
        try {


            Intent intent = new Intent(activity, ClassRoomDetailActivity.class);
            intent.putExtra("ClassID", myclass.getClassID());
            intent.putExtra("ClassName", myclass.getName());
            intent.putExtra("LessonTitle", myclass.getRecentlyClassLessonTitle());
            intent.putExtra("ClassLessonID", myclass.getRecentlyClassLessonID());
            // As in startClass, a non-numeric TypeID throws here, so the screen is not opened and
            // the failure is only logged.
            intent.putExtra("ClassType", Integer.parseInt(myclass.getTypeID()));
            intent.putExtra("IsMeet", false);
            intent.putExtra("LessonStatus", myclass.getRestStatus());

            activity.startActivity(intent);
        } catch (Exception e) {
            LogHelper.WriteErrLog("ClassLessonAdapter", "init", e);
        }
    }


    /**
     * 开课编辑
     *
     * @param myclass
     */
    public void editOpenCls(Activity activity, MyClassInfoDto myclass) {

        // Seeds the open-class form from the list row, taking the lesson ID from
        // getFirstClassLessonID and the title from getRecentlyClassLessonTitle, plus the
        // description, dates and cover.
        OpenClassInfoDto Param = new OpenClassInfoDto();
        Param.setClassID(myclass.getClassID());
        Param.setClassLessonID(myclass.getFirstClassLessonID());
        Param.setLessonTitle(myclass.getRecentlyClassLessonTitle());
        Param.setLessonDescription(myclass.getDescribe());
        Param.setBeginDate(myclass.getBeginDate());
        Param.setEndDate(myclass.getEndDate());
        Param.setCoverPath(myclass.getCoverPath());
        // Clears the shared StaticUtils.ClassRefresh flag before the form opens; delete also
        // clears it before its request.
        StaticUtils.ClassRefresh = false;

        Intent intent = new Intent(activity, StartOpenClassActivity.class);
        intent.putExtra("isEdit", true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", Param);
        intent.putExtras(bundle);
        // The form opens in edit mode with the DTO under the key "model" and request code 21.
        activity.startActivityForResult(intent, 21);
    }


    /**
     * 第一次请求数据
     *
     * @param keystatus
     */
    public void requestFirstData(String keystatus) {
        // Restarts paging at page 0 and tells request to replace the view's data instead of adding
        // to it.
        pageIndex = 0;
        request(true, keystatus);
    }

    /**
     * 请求更多数据
     *
     * @param keystatus
     */
    public void requestMoreData(String keystatus) {
        // Asks for the page at the current pageIndex, which setSize advanced after the last
        // successful page. A failed page leaves the index unchanged, so calling this again retries
        // the same page.
        request(false, keystatus);
    }

    /**
     * Builds the page query and posts it. Example: requestFirstData sends PageIndex 0; if a full
     * page returns, setSize moves pageIndex to 1, and the next requestMoreData sends PageIndex 1.
     */
    private void request(boolean isFirstRequest, String keystatus) {

        JSONObject jsonParams = new JSONObject();

        try {
            jsonParams.put("Status", keystatus);
            // OrganizationID is read from stored preferences on every call, so the query uses
            // whichever organization is saved at that moment.
            jsonParams.put("OrganizationID", PreferencesUtils.getString(KeysPref.OrganizationID));
            jsonParams.put("PageIndex", pageIndex);
            jsonParams.put("PageSize", Common.PAGE_SIZE);

        } catch (JSONException e) {
            ToastUtil.showToast("加载数据异常");
            e.printStackTrace();
        }

        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.service.example:7001/MyClassService.svc/GetMyClassList",
                jsonParams, new VolleyClient.IProcessHttpResult() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        if (getView() == null){
                            return;
                        }
                        try {
                            // Code and Message must both be present; if either is missing, the
                            // read throws and the view is told of a load error.
                            int code = response.getInt("Code");
                            response.getString("Message");

                            if (code == 1) {
                                List<MyClassInfoDto> myClassInfoDtoList = GsonHelper.fromJsonList(response.getString("MyClassInfoDto"), MyClassInfoDto.class);
                             // isFirstRequest decides between replacing and adding rows; setSize
                             // then advances the page and picks loadEnd or loadComplete from the
                             // row count.
                             if (isFirstRequest) {
                                    getView().setNewData(myClassInfoDtoList);
                                } else {
                                    getView().addData(myClassInfoDtoList);
                                }
                                setSize(myClassInfoDtoList.size());
                            } else {
                                // When the code is not 1, only a first request clears the list to
                                // empty; a failed later page keeps the rows already shown.
                                if (isFirstRequest) {
                                    getView().setNewData(new ArrayList<>());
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
                        if (getView() == null){
                            return;
                        }
                        getView().loadError();
                        ToastUtil.showToast("网络错误");
                    }
                });
    }


    /**
     * 提交班级审核
     */
    public void submitReview(MyClassInfoDto myclass, String keystatus) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("ClassID", myclass.getClassID());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On code 1 the server message is shown and the first page is reloaded with the same
        // status filter; other codes only show the message.
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.service.example:7001/MyClassService.svc/ClassSubmitCheck", jsonObject, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int code = response.getInt("Code");
                    String message = response.getString("Message");
                    if (code == 1) {
                        ToastUtil.showToast(message);
                        requestFirstData(keystatus);
                    } else {
                        ToastUtil.showToast(message);
                    }
                } catch (JSONException e) {
                    LogHelper.WriteErrLog("FragmentClassCourse", "submit_shenhe", e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtil.showToast(errMsg);
            }
        });
    }


    /**
     * 删除班级
     */
    public void deleteCls(Context context, String ClassID, String keystatus) {

        // Asks for confirmation before deleting. Result 0 dismisses the dialog and calls delete,
        // result 2 only dismisses it, and any other result falls through the switch with no
        // action.
        DialogUtil.showConfirmCancleDialog(context, "删除班级", "您确定要删除该班级吗？", "确定", "取消", new DialogUtil.OnDialogClickListener() {
            @Override
            public void onDialogResult(int result, Dialog dialog, int which) {
                switch (result) {
                    case 0:
                        dialog.dismiss();
                        delete(ClassID, keystatus);
                        break;
                    case 2:
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    private void delete(String ClassID, String keystatus) {
        // Clears the shared ClassRefresh flag as soon as deletion is requested, before the server
        // answers.
        StaticUtils.ClassRefresh = false;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("ClassID", ClassID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.service.example:7001/MyClassService.svc/ClassDelete", jsonObject, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int code = response.getInt("Code");
                    String message = response.getString("Message");
                    if (code == 1) {
                        ToastUtil.showToast("班级已删除!");
                        // A successful delete shows a fixed message and reloads page 0 so the
                        // removed class drops out of the list; failures show the server's message
                        // or the transport error.
                        requestFirstData(keystatus);
                    } else {
                        ToastUtil.showToast(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtil.showToast(errMsg);
            }
        });
    }
}
