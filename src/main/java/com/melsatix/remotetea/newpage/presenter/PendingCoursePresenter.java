/*
 * Loads the lessons for a chosen calendar day: it formats the day as a date string, posts it with
 * a token request, and hands the list it parses with Gson to the view. If the day is null the
 * method returns without sending anything. On any other failure the view gets loadError. get2Item
 * cuts a list down to at most its first two items.
 */
package com.melsatix.remotetea.newpage.presenter;

import android.support.annotation.Nullable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.miratra.util.GsonHelper;
import com.melsatix.remotetea.newpage.base.BasePresenter;
import com.melsatix.remotetea.newpage.model.ToadyClassLessonInfoDto;
import com.melsatix.remotetea.newpage.view.PendingCourseView;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PendingCoursePresenter extends BasePresenter<PendingCourseView> {

    // 最多返回前两项
    @Nullable
    public List<ToadyClassLessonInfoDto> get2Item(List<ToadyClassLessonInfoDto> pendingList) {
        // A null or empty list comes back unchanged, which is why the result is @Nullable.
        // Otherwise subList returns a view backed by the input list: size 5 gives items 0 and 1,
        // size 1 gives item 0 only.
        if (pendingList==null || pendingList.size()<=0){
            return pendingList;
        }else{

            return pendingList.subList(0, pendingList.size()<=2? pendingList.size():2) ;

        }
    }

    public void getPendingList(CalendarDay day) {


        // With no day, no request is made and the view is not told anything.
        if (day==null){
            return;
        }

        // One is added to the month, so getMonth() 0 with getDay() 5 gives "year-1-5"; the parts
        // are not zero-padded.
        String nowdata = new StringBuffer().append(day.getYear()).append("-")
                .append(day.getMonth() + 1).append("-")
                .append(day.getDay()).toString();

        JSONObject params = new JSONObject();
        try {
            params.put("chooseDate",  nowdata);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.service.example:7001/PsychologicalService.svc/"
                + "GetTodayClassLessons", params, new VolleyClient.IProcessHttpResult() {
            public void onSuccess(JSONObject json) {
                // The view may be gone when the reply arrives; if so, the reply is ignored.
                if (getView() == null) return;
                int result;
                String message;
                try {
                     result = json.getInt("Code");
                     message = json.getString("Message");
                    // Code 1 means success; any other code, and any JSON error, ends in loadError.
                    if (result == 1) {


                        // The list is stored as a JSON string field and parsed by GsonHelper into
                        // ToadyClassLessonInfoDto items.
                        List<ToadyClassLessonInfoDto> toadyClassLessonInfoDto = GsonHelper.fromJsonList(
                                json.getString("ToadyClassLessonInfoDto")
                                , ToadyClassLessonInfoDto.class);
                        getView().onPendingList(toadyClassLessonInfoDto);
                    } else {

                        getView().loadError();
                    }
                } catch (JSONException  e) {
                    e.printStackTrace();
                    getView().loadError();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (getView() == null) return;
                getView().loadError();

            }
        });
    }
}
