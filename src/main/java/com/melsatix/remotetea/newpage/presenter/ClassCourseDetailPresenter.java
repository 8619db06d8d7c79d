/*
 * Fetches one class's details by its ID through VolleyClient.sendHttpRequestWithToken, then gives
 * the attached view either a parsed ClassListInfoDto or an error message.
 */
package com.melsatix.remotetea.newpage.presenter;

import com.miratra.util.GsonHelper;
import com.melsatix.remotetea.newpage.base.BasePresenter;
import com.melsatix.remotetea.newpage.view.ClassCourseDetailView;
import com.melsatix.remotetea.ui.bean.ClassListInfoDto;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassCourseDetailPresenter extends BasePresenter<ClassCourseDetailView> {


    /**
     * The request body is a JSON object with a single ClassID field, and the result arrives later
     * through the callback below.
     */
    public void getClsDetail(String classID) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("ClassID", classID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.service.example:7001/MyClassService.svc/ClassDetails", jsonObject, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject response) {
                // The view may have detached while the request was in flight, so both callbacks
                // drop the result when getView() is null.
                if (getView() == null){
                    return;
                }
                try {
                    int code = response.getInt("Code");
                    String message = response.getString("Message");
                    if (code == 1) {
                        // Code 1 means success, and the whole response, not a nested field, is
                        // mapped onto ClassListInfoDto; any other code passes the server's Message
                        // to the view.
                        ClassListInfoDto Dto = GsonHelper.fromJson(response.toString(), ClassListInfoDto.class);
                        getView().getDetailSuccess(Dto);
                    } else {
                        getView().getDetailError(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getView().getDetailError("解析失败");
                }
            }

            @Override
            public void onFailure(String errMsg) {
                if (getView() == null){
                    return;
                }
                getView().getDetailError(errMsg);

            }
        });

    }
}
