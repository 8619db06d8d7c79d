/*
 * Creates and edits a class on the server and supplies a class form's helper actions, reporting
 * each outcome to an OfferClassView. For create and edit, stage, grade and course IDs are read
 * from PreferencesUtils, merged with fields from a ClassListInfoDto, and sent as JSON through
 * VolleyClient with a token; the reply's Code decides between a success action and a toast of its
 * Message. A cover image is uploaded through CosHelper, and its public https URL is handed back to
 * the view. Knowledge trees, two choice dialogs and a date offset are also forwarded to the view.
 * The network and upload callbacks check getView() for null first, because the view may be
 * detached before a reply arrives.
 */
package com.melsatix.remotetea.newpage.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.DateUtil;
import com.miratra.util.ToastUtil;
import com.miratra.widget.timepicker.treeleaf.LeafDao;
import com.melsatix.remotetea.newpage.base.BasePresenter;
import com.melsatix.remotetea.newpage.ui.activity.cls.EditClassCourseActivity_re;
import com.melsatix.remotetea.newpage.view.OfferClassView;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.bean.ClassListInfoDto;
import com.melsatix.remotetea.ui.utils.FileUtil;
import com.melsatix.remotetea.ui.utils.FiltNetUtils;
import com.melsatix.remotetea.ui.utils.ImageProcessUtil;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.xmpp.cosutils.CosHelper;
import com.melsatix.remotetea.xmpp.cosutils.CosUploadType;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferClassPresenter extends BasePresenter<OfferClassView> {

    /**
     * Request code used when the class-course editor is opened after a successful create, so the
     * calling activity can tell that result apart in onActivityResult.
     */
    public static int LessonRequestCode = 16;

    /**
     * Posts a new class to com_ClassCreate. IsSustained is always sent as "0". On Code 1 it opens
     * the course editor for the returned ClassID instead of closing the screen.
     */
    public void save(Activity activity, ClassListInfoDto classListInfo) {
        getView().showDialog();
        JSONObject json = new JSONObject();
        try {
            json.putOpt("IsSustained", "0");
            json.putOpt("StageID", PreferencesUtils.getString(KeysPref.StageID));
            json.putOpt("CourseInfoID", PreferencesUtils.getString(KeysPref.CourseInfoID));
            // Null optional fields are sent as "" so the key is still present; JSONObject.putOpt
            // ignores a null value and would leave the key out of the request.
            if (classListInfo.getKnowledgeID() == null){
                json.putOpt("KnowledgeIDs", "");
            }else {
                json.putOpt("KnowledgeIDs", classListInfo.getKnowledgeID());
            }
            json.putOpt("Name", classListInfo.getName());
            json.putOpt("StudentNumber", classListInfo.getStudentNumber());
            json.putOpt("LessonPrice", classListInfo.getLessonPrice());
            json.putOpt("LessonNumber", classListInfo.getLessonNumber());
            json.putOpt("BeginDate", classListInfo.getBeginDate());
            json.putOpt("EndDate", classListInfo.getEndDate());

            if (classListInfo.getDescribe() == null){
                json.putOpt("Describe", "");
            }else{
                json.putOpt("Describe", classListInfo.getDescribe());
            }
            if (classListInfo.getCoverPath() == null){
                json.putOpt("CoverPath", "");
            }else {
                json.putOpt("CoverPath", classListInfo.getCoverPath());
            }
            json.putOpt("GradeID", PreferencesUtils.getString(KeysPref.GradeID));
            json.putOpt("OrganizationID", classListInfo.getOrganizationID());
        } catch (JSONException e) {
            getView().dismissDialog();
            ToastUtil.showToast("开设班级失败！");
            e.printStackTrace();
        }
        // The request is still sent after a JSONException above, carrying whatever fields were
        // added before the exception.
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.service.example:7001/MyClassService.svc/com_ClassCreate", json, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject json) {
                // A detached view means the screen is gone, so the reply is dropped without a
                // toast or navigation.
                if (getView() == null) return;
                int result;
                String message;
                try {

                    getView().dismissDialog();
                     // getInt and getString throw JSONException if Code or Message is missing,
                     // which lands in the generic failure toast below rather than the success
                     // branch.
                     result = json.getInt("Code");
                     message = json.getString("Message");
                    if (result == 1) {
                        try {
                            String classId = json.getString("ClassID");
                            Intent intent = new Intent(activity, EditClassCourseActivity_re.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ClassID", classId);
                            // The editor receives this status list as one comma-separated string.
                            bundle.putString("keystatus", "0,1,3");
                            intent.putExtras(bundle);
                            // Started for result with LessonRequestCode so the caller is notified
                            // when the editor closes.
                            activity.startActivityForResult(intent, LessonRequestCode);
                        } catch (Exception e) {
                            // A missing ClassID or a failed launch is only logged; the dialog was
                            // already dismissed above, so the user sees no message.
                            LogHelper.WriteErrLog("FragmentClassCourse", "convertView", e);
                        }
                    } else {
                        getView().dismissDialog();
                        ToastUtil.showToast(message);
                    }
                } catch (JSONException e) {
                    getView().dismissDialog();
                    ToastUtil.showToast("开设班级失败！");
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(String errorMsg) {
                if (getView() == null) return;
                getView().dismissDialog();
                ToastUtil.showToast(errorMsg);
            }
        });
    }


    /**
     * Sends the edited class to com_ClassEdit with its ClassID. On Code 1 it posts the same DTO on
     * the EventBus and finishes the activity.
     */
    public void editCls(Activity activity, final ClassListInfoDto classDto) {
        getView().showDialog();
        JSONObject params = new JSONObject();
        try {
            params.putOpt("ClassID", classDto.getClassID());
            params.putOpt("StageID", PreferencesUtils.getString(KeysPref.StageID));
            params.putOpt("GradeID", PreferencesUtils.getString(KeysPref.GradeID));
            params.putOpt("CourseInfoID", PreferencesUtils.getString(KeysPref.CourseInfoID));
            // Unlike save, values go in unchanged, so a null KnowledgeID, Describe or CoverPath
            // makes putOpt drop that key from the edit request.
            params.putOpt("KnowledgeIDs", classDto.getKnowledgeID());
            params.putOpt("Name", classDto.getName());
            params.putOpt("StudentNumber", classDto.getStudentNumber());
            params.putOpt("LessonPrice", classDto.getLessonPrice());
            params.putOpt("LessonNumber", classDto.getLessonNumber());
            params.putOpt("BeginDate", classDto.getBeginDate());
            params.putOpt("EndDate", classDto.getEndDate());
            params.putOpt("Describe", classDto.getDescribe());
            params.putOpt("CoverPath", classDto.getCoverPath());
        } catch (JSONException e) {
            getView().dismissDialog();
            ToastUtil.showToast("系统异常");
            e.printStackTrace();
        }
        // Same service as the create call; only the operation name at the end of the URL differs.
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.service.example:7001/MyClassService.svc/"
                        + "com_ClassEdit", params,
                new VolleyClient.IProcessHttpResult() {

                    public void onSuccess(JSONObject json) {
                        int result;
                        String message;
                        try {
                            result = json.getInt("Code");
                            message = json.getString("Message");
                            if (result == 1) {
                                // Each branch here guards getView() itself because this callback
                                // has no early return like the one in save.
                                if (getView() != null) getView().dismissDialog();
                                ToastUtil.showToast("修改班级成功");
                                // Posted before finish so subscribers to ClassListInfoDto (for
                                // example a class list) get the edited values while this screen
                                // closes.
                                EventBus.getDefault().post(classDto);
                                activity.finish();
                            } else {
                                if (getView() != null) getView().dismissDialog();
                                ToastUtil.showToast(message);
                            }
                        } catch (JSONException e) {
                            if (getView() != null) getView().dismissDialog();
                            ToastUtil.showToast("系统异常");
                            e.printStackTrace();
                        }
                    }

                    public void onFailure(String errorMsg) {
                        if (getView() != null) getView().dismissDialog();
                        ToastUtil.showToast(errorMsg);
                    }
                });
    }

    /**
     * Uploads the image at mpath to a key from GetUploadUrl("Question", "jpg"). The local file is
     * deleted on success and on failure, so mpath must point to a copy that is no longer needed.
     */
    public void uploadLocalPath(final Activity activity, final String mpath) {
        getView().showDialog();
        CosHelper cosHelper = CosHelper.getInstance(activity);
        cosHelper.CommonUpload(CosUploadType.GetUploadUrl("Question", "jpg"),  mpath, new CosHelper.UploadListener() {
            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                ToastUtil.showToast("上传失败,请重试");
                FileUtil.deleteFile(new File(mpath));
                // The upload callbacks are switched onto the UI thread before the dialog is
                // touched and the global upload flag is cleared.
                activity.runOnUiThread(()->{
                    if (getView() != null) getView().dismissDialog();
                    MyApplication.ISUploading = false;
                });
            }

            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                FileUtil.deleteFile(new File(mpath));
                String mpathUrl = "https://" + result.accessUrl;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The local file was already deleted above, so a detached view simply
                        // loses the URL.
                        if (getView() == null) return;
                        getView().dismissDialog();
                        getView().onNetCoverUrl(mpathUrl);
                    }
                });
            }

            // Progress is not reported; only the dialog shows that an upload is running.
            @Override
            public void onProgress(long progress, long max) {

            }
        });
    }

    /**
     * Loads knowledge nodes for the stage, grade and course currently stored in preferences. Both
     * lists are passed to the view unchanged, and errors are forwarded as the failure message.
     */
    public void getKnowledge() {
        String stageid = PreferencesUtils.getString(KeysPref.StageID);
        String gradeid = PreferencesUtils.getString(KeysPref.GradeID);
        String courseinfoid = PreferencesUtils.getString(KeysPref.CourseInfoID);
        FiltNetUtils.getInstance().initKnowledgeAllNodes(stageid, gradeid,
                courseinfoid, new FiltNetUtils.CommonLeafDaoResultLister() {
                    @Override
                    public void commonLeafDaoResult(List<LeafDao> list, List<LeafDao> all) {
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
     * Item 0 opens the gallery and item 1 the camera, both through ImageProcessUtil with this
     * activity. The picked image comes back outside this presenter.
     */
    public void showPicSelectDialog(Activity activity) {
        new android.app.AlertDialog.Builder(activity).setItems(new CharSequence[]{"图库", "拍照"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int j) {
                        if (j == 0) {
                            ImageProcessUtil.getInstance().getPhoto(activity);
                        } else if (j == 1) {
                            ImageProcessUtil.getInstance().takePhoto(activity);
                        }
                    }
                }).show();
    }

    /**
     * Asks a yes or no question and passes the chosen label itself ("是" for item 0, "否" for item
     * 1) to isToVideo. getView() is not null-checked here, so the view must still be attached when
     * an item is tapped.
     */
    public void showPostToVideo(Activity context) {
        new AlertDialog.Builder(context).setItems(new CharSequence[]{"是", "否"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int j) {
                        if (j == 0) {

                            getView().isToVideo("是");

                        } else if (j == 1) {

                            getView().isToVideo("否");

                        }
                    }
                }
        ).show();
    }
    /**
     * Despite its name, this moves the date forward five years, not one month. Year Y, month M,
     * day D becomes Y+5, M, D; a 29 February start lands on 28 February when Y+5 is not a leap
     * year, because Calendar.add clamps the day.
     */
    public void getNextMonth(String nowdata){
        Calendar calendar = Calendar.getInstance();
        // The "yyy" pattern still reads the full year in the usual year-month-day text, so the
        // five-year step starts from that year.
        Date date = DateUtil.parseDate(nowdata, "yyy-MM-dd");
        calendar.setTime(date);
        calendar.add(Calendar.YEAR,5);
        String date2 = DateConverterUtils.printCalendar(calendar);
        // The view receives the formatted string, not a Date, so it can fill an end-date field
        // directly.
        getView().getNextMonthStr(date2);
    }

}
