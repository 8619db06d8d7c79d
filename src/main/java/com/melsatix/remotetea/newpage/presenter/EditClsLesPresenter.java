/*
 * Sends create, edit, delete and load requests for a class's lessons and reports each result to
 * the attached EditClsLesView. Each public method builds a JSON body and posts it with the shared
 * VolleyClient token request. Success is read from the integer "Code" field of the reply, and the
 * outcome goes back through toasts and view callbacks. Most callbacks check getView() for null
 * first, so a reply that arrives after the view has gone touches nothing. Adding a lesson then
 * calls getLessonData, so the list is reloaded from the server.
 */
package com.melsatix.remotetea.newpage.presenter;

import com.miratra.util.GsonHelper;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.newpage.base.BasePresenter;
import com.melsatix.remotetea.newpage.view.EditClsLesView;
import com.melsatix.remotetea.ui.bean.ClassLessonInfoDto;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields of its own. deleteLesson, deleteLessons and getLessonData call getView() at once
 * with no null check, so a view must be attached when any of them is called.
 */
public class EditClsLesPresenter extends BasePresenter<EditClsLesView> {
    //单个删除课时
    public void deleteLesson(final int pos, final String lessonId) {
        // The progress dialog opened here is dismissed again on every callback branch that reaches
        // the view.
        getView().showDialog();
        JSONObject paramObject = new JSONObject();
        try {
            // The server finds the lesson by this key alone; pos is kept only so the view can be
            // told which row to drop.
            paramObject.put("ClassLessonID", lessonId);
        } catch (JSONException e) {
            getView().dismissDialog();
            ToastUtil.showToast("删除失败");
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://lesson-api.example:7001/MyClassService.svc/ClassLessonDelete", paramObject, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // If the view is gone when the reply arrives, nothing runs, and the detached view
                // keeps its dialog.
                if (getView() == null) {
                    return;
                }
                try {
                    int Code = jsonObject.getInt("Code");
                    // Only Code 1 counts as success; any other value, such as 0 or 2, gives the
                    // generic failure toast and leaves the list as it was.
                    if (Code == 1) {
                        getView().dismissDialog();
                        ToastUtil.showToast("删除成功");
                        // The view gets back the same pos that the caller passed in, unchanged.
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
                if (getView() == null) {
                    return;
                }
                getView().dismissDialog();
                // The transport layer's message is shown to the user as it is.
                ToastUtil.showToast(message);
            }
        });
    }
    //批量删除课时
    public void deleteLessons(String ids) {
        getView().showDialog();
        JSONObject paramObject = new JSONObject();
        try {
            // All ids go as one string under ClassLessonIDs; its format is whatever the caller
            // built, and this method does not check it.
            paramObject.put("ClassLessonIDs", ids);
        } catch (JSONException e) {
            getView().dismissDialog();
            ToastUtil.showToast("删除失败");
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://lesson-api.example:7001/MyClassService.svc/ClassLessonDelete_Total", paramObject, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (getView() == null) {
                    return;
                }
                try {
                    int Code = jsonObject.getInt("Code");
                    if (Code == 1) {
                        getView().dismissDialog();
                        ToastUtil.showToast("删除成功");
                        // No positions are passed back, so the view has to work out for itself
                        // which rows to remove or reload.
                        getView().deleteLessonsSuccess();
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
                if (getView() == null) {
                    return;
                }
                getView().dismissDialog();
                ToastUtil.showToast(message);
            }
        });
    }
    // 编辑课时
    public void editLesson(final int pos, final ClassLessonInfoDto model) {
        // No progress dialog is shown for edits, so the toasts are the only feedback.
        JSONObject jsonObject = new JSONObject();
        try {
            // putOpt skips a key whose value is null, so any unset fields of model are left out of
            // the body rather than sent as null.
            jsonObject.putOpt("ClassLessonID", model.getClassLessonID());
            jsonObject.putOpt("LessonTitle", model.getLessonTitle());
            jsonObject.putOpt("LessonDescription", model.getLessonDescription());
            jsonObject.putOpt("BeginDate", model.getBeginDate());
            jsonObject.putOpt("EndDate", model.getEndDate());
        } catch (JSONException e) {
            ToastUtil.showToast("编辑课时失败");
            LogHelper.WriteErrLog("ClassAutoLesListActivity", "onActivityResult", e);
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://lesson-api.example:7001/MyClassService.svc/ClassLessonEdit", jsonObject, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (getView() == null) {
                    return;
                }
                try {
                    int Code = jsonObject.getInt("Code");
                    // getString throws when Message is missing, so a Code 1 reply with no Message
                    // is handled by the catch block as a failed edit.
                    String Message = jsonObject.getString("Message");
                    if (Code == 1) {
                        // The view gets the same model object that was sent, so it can update row
                        // pos without fetching again.
                        getView().editLessonSuccess(pos, model);
                        ToastUtil.showToast("编辑课时成功");
                    } else {
                        ToastUtil.showToast(Message);
                    }
                } catch (JSONException e) {
                    ToastUtil.showToast("编辑课时失败");
                    LogHelper.WriteErrLog("ClassAutoLesListActivity", "onActivityResult", e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                // Only the static toast helper runs here, so the view is not touched.
                ToastUtil.showToast(message);
            }
        });
    }

    // 获取课时数据
    public void getLessonData(String classId) {
        getView().showDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            // Asks for lessons in status values 1 to 5, all sent as one comma-separated string.
            jsonObject.putOpt("Status", "1,2,3,4,5");
            jsonObject.putOpt("ClassID", classId);
        } catch (JSONException e) {
            getView().dismissDialog();
            ToastUtil.showToast("获取数据异常");
            LogHelper.WriteErrLog("ClassAutoLesListActivity", "onActivityResult", e);
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://lesson-api.example:7001/MyClassService.svc/ClassLesson", jsonObject, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (getView() == null) {
                    return;
                }
                try {
                    int Code = jsonObject.getInt("Code");
                    if (Code == 1) {
                        // The ClassLessonInfoDto array is turned back into text and parsed by
                        // GsonHelper into DTO objects.
                        ArrayList<ClassLessonInfoDto> mListChapter = (ArrayList<ClassLessonInfoDto>) GsonHelper.fromJsonList(jsonObject.getJSONArray("ClassLessonInfoDto").toString(), ClassLessonInfoDto.class);
                        // The list reaches the view before the dialog is dismissed.
                        getView().getLessonDataSuccess(mListChapter);
                        getView().dismissDialog();
                    } else if (Code == 2) {
                        ArrayList<ClassLessonInfoDto> mListChapter = new ArrayList<>();
                        getView().getLessonDataSuccess(mListChapter);
                        getView().dismissDialog();
                    } else {
                        getView().dismissDialog();
                        // Any other code dismisses the dialog and signals failure to the view
                        // before the toast.
                        getView().getLessonDataFail();
                        ToastUtil.showToast("没有获取到数据");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getView().dismissDialog();
                    getView().getLessonDataFail();
                    ToastUtil.showToast("获取数据异常");
                }
            }

            @Override
            public void onFailure(String message) {
                if (getView() == null) {
                    return;
                }
                getView().dismissDialog();
                // Transport errors use the same getLessonDataFail callback as bad codes, so the
                // view has a single failure path.
                getView().getLessonDataFail();
                ToastUtil.showToast(message);
            }
        });
    }
    //添加课时
    public void addLessonOnebyOne(final String classID, ClassLessonInfoDto classLessonInfoDto) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Creation sends ClassID and Serial, while editLesson sends ClassLessonID and no
            // Serial.
            jsonObject.putOpt("ClassID", classID);
            jsonObject.putOpt("LessonTitle", classLessonInfoDto.getLessonTitle());
            jsonObject.putOpt("LessonDescription", classLessonInfoDto.getLessonDescription());
            jsonObject.putOpt("BeginDate", classLessonInfoDto.getBeginDate());
            jsonObject.putOpt("EndDate", classLessonInfoDto.getEndDate());
            jsonObject.putOpt("Serial", classLessonInfoDto.getSerial());
        } catch (JSONException e) {
            ToastUtil.showToast("添加课时失败");
            LogHelper.WriteErrLog("ClassAutoLesListActivity", "onActivityResult", e);
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://lesson-api.example:7001/MyClassService.svc/ClassLessonCreate", jsonObject, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The reply is read before any view check, because the toasts do not need the
                // view.
                try {
                    int Code = jsonObject.getInt("Code");
                    String Message = jsonObject.getString("Message");
                    if (Code == 1) {
                        ToastUtil.showToast("添加课时成功");
                        if (getView() != null) {
                            // The whole list is reloaded through getLessonData, which opens its
                            // own dialog and calls the view directly. It is started only while a
                            // view is attached, and classID is final so this callback can capture
                            // it.
                            getLessonData(classID);//更新UI
                        }
                    } else {
                        ToastUtil.showToast(Message);
                    }
                } catch (JSONException e) {
                    ToastUtil.showToast("添加课时失败");
                    LogHelper.WriteErrLog("ClassAutoLesListActivity", "onActivityResult", e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                // Only a toast is shown on failure; the list is not reloaded.
                ToastUtil.showToast(message);
            }
        });
    }


}
