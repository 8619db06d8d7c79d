/*
 * Turns the list request's JSON reply into a page result for the pull-to-refresh control. Code 1
 * passes the page count and the parsed items to pulltoRefreshInterf.onSuccess; any other code
 * shows the server Message and reports zero pages with an empty list. A missing or mistyped field,
 * or a transport failure, calls onError and shows a toast.
 */
package com.melsatix.remotetea.newpage.ui.fragment.help.errormark;

import com.pulltorefresh.PullToRefreshInterf;
import com.miratra.util.GsonHelper;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.ui.bean.PublicTaggingWrongQuestionInfoDto;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class QuestionListResponseListener implements VolleyClient.IProcessHttpResult {
    final QuestionListListener listener;
    final PullToRefreshInterf pulltoRefreshInterf;

    QuestionListResponseListener(QuestionListListener listener, PullToRefreshInterf pulltoRefreshInterf) {
        this.listener = listener;
        this.pulltoRefreshInterf = pulltoRefreshInterf;
    }

    @Override
    public void onSuccess(JSONObject result) {
        int Code;
        String Message;
        String strArrayOne;
        int PageCount;
        try {
            Code = result.getInt("Code");
            Message = result.getString("Message");
            // PageCount and the item array are read only when Code is 1.
            if (Code == 1) {
                PageCount = result.getInt("PageCount");
                // The items arrive as a string field named after the DTO and are parsed into a
                // list by GsonHelper.
                strArrayOne = result.getString("PublicTaggingWrongQuestionInfoDto");
                pulltoRefreshInterf.onSuccess(PageCount, GsonHelper.fromJsonList(strArrayOne, PublicTaggingWrongQuestionInfoDto.class));
            } else {
                ToastUtil.showToast(Message);
                // Reporting an empty page still completes the control's load, so it does not wait
                // for data that will not come.
                pulltoRefreshInterf.onSuccess(0, new ArrayList<PublicTaggingWrongQuestionInfoDto>());
            }
        } catch (JSONException e) {
            // Reached when Code, Message, PageCount or the item field is missing or of the wrong
            // type.
            pulltoRefreshInterf.onError("数据异常");
            ToastUtil.showToast("数据异常");
            LogHelper.WriteErrLog("FragmentErrorMarkQuestions_re", "FragmentErrorMarkQuestions_re", e);
        }
    }

    @Override
    public void onFailure(String result) {
        pulltoRefreshInterf.onError(result);
        ToastUtil.showToast(result);
    }
}
