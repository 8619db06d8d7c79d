/*
 * Loads a class's lessons for a status filter, showing a progress dialog around the request, and
 * opens the add-lesson screen seeded with the current lessons and the class's date range.
 */
package com.melsatix.remotetea.newpage.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.miratra.util.GsonHelper;
import com.melsatix.remotetea.newpage.base.BasePresenter;
import com.melsatix.remotetea.newpage.view.ClsLesView;
import com.melsatix.remotetea.ui.bean.ClassLessonInfoDto;
import com.melsatix.remotetea.ui.bean.ClassListInfoDto;
import com.melsatix.remotetea.ui.course.cla.offer.ClassEditLesDetailActivity;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClsLesPresenter extends BasePresenter<ClsLesView> {

    public void getClsLes(String ClassID, String keystatus) {
        // The dialog is shown before the body is built; the JSON error path, both callbacks and
        // the parse error path each dismiss it.
        getView().showDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("Status", keystatus);
            jsonObject.putOpt("ClassID", ClassID);
        } catch (JSONException e) {
            getView().dismissDialog();
            LogHelper.WriteErrLog("ClassCourseAbsentFragment", "initData", e);
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.service.example:7001/MyClassService.svc/ClassLesson", jsonObject, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    getView().dismissDialog();
                    int code = response.getInt("Code");
                    response.getString("Message");
                    if (code == 1) {
                        // Lessons come from the ClassLessonInfoDto array, and for the filter "4,5"
                        // their order is reversed before they reach the view.
                        List<ClassLessonInfoDto> lessonList = GsonHelper.fromJsonList(response.getJSONArray("ClassLessonInfoDto").toString(), ClassLessonInfoDto.class);


                        if (keystatus.equals("4,5")) {
                            Collections.reverse(lessonList);
                        }
                        getView().getLesSuccess(lessonList);
                    } else {
                        // A code other than 1 shows up as an empty lesson list, not as a failure;
                        // only transport and parse errors reach getLesFail.
                        getView().getLesSuccess(new ArrayList<>());
                    }
                } catch (JSONException e) {
                    getView().dismissDialog();
                    getView().getLesFail("解析失败");
                }
            }

            @Override
            public void onFailure(String errMsg) {
                getView().dismissDialog();
                getView().getLesFail(errMsg);
            }
        });
    }

    public void addSingleLesson(Activity activity, String keystatus, ClassListInfoDto classListInfoDto, List<ClassLessonInfoDto> lessonList) {



        try {

            // Sets the allowed date bounds for new lessons from the class's begin and end dates
            // before the screen opens.
            AppUtils.initAddLesMinMaxDate_New(classListInfoDto.getBeginDate(), classListInfoDto.getEndDate());

            // Collects every existing lesson title and passes it as nameList alongside the full
            // list.
            ArrayList<String> nameList = new ArrayList<>();
            for (int i = 0; i < lessonList.size(); i++) {
                nameList.add(lessonList.get(i).getLessonTitle());
            }

            Intent intent = new Intent(activity, ClassEditLesDetailActivity.class);
            Bundle bundle = new Bundle();


            // The cast needs lessonList to be Serializable; if it is not, the ClassCastException
            // lands in the catch below.
            bundle.putSerializable("ClassLessonInfoDtoList", (Serializable) lessonList);


            intent.putExtras(bundle);
            intent.putExtra("tjks", "tjks");//---------tjks--添加新课时-----------------
            intent.putExtra("keystatus", keystatus);
            intent.putExtra("ClassID", classListInfoDto.getClassID());
            intent.putExtra("classBeginDateTime", classListInfoDto.getBeginDate());
            intent.putExtra("classEndDateTime", classListInfoDto.getEndDate());
            intent.putStringArrayListExtra("nameList", nameList);
            // The screen starts for result with request code 113, and the class ID and its begin
            // and end dates go along as extras.
            activity.startActivityForResult(intent, 113);

        } catch (Exception ex) {
            // Any failure while preparing the screen is logged and the calling activity is
            // finished.
            LogHelper.WriteErrLog("ClassCourseAbsentFragment", "getClassDetail", ex);
            activity.finish();
        }

    }
}
