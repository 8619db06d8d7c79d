/*
 * Requests answer statistics for one class lesson. The lesson ID is wrapped in a JSON body and
 * sent through VolleyClient's token request. A reply whose Code is 1 is parsed into a
 * ClassTestModel and passed to the attached ClassTestView, while any other Code, or a transport
 * failure, only shows a toast.
 */
package com.melsatix.remotetea.ui.handwritestatistics;

import com.miratra.util.GsonHelper;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.newpage.base.BasePresenter;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassTestPresenter extends BasePresenter<ClassTestView> {

    //题目答题排行
    public void getTestingQuestionStatistics(String ClassLessonID) {
        JSONObject object = new JSONObject();
        try {
            object.put("ClassLessonID", ClassLessonID);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/MyClassService.svc/GetTestingQuestionStatistics", object, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String str = jsonObject.toString();
                System.out.println("---- str = " + str);
                try {
                    // A missing or non-numeric Code throws JSONException, which is only printed,
                    // so neither the view nor a toast hears of that reply.
                    if (jsonObject.getInt("Code") == 1) {
                        ClassTestModel model = GsonHelper.fromJson(jsonObject.toString(), ClassTestModel.class);
                        getView().getTestingQuestionStatisticsSuccess(model);
                    } else {
                        ToastUtil.showToast(jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String str) {
                ToastUtil.showToast(str);
            }
        });
    }

}
