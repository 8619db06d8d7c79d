/*
 * Fetches one page of notices for a class. It builds a JSON body from the class id, page index and
 * page size, and posts it with a token through VolleyClient. The caller's listener then gets
 * either the parsed NoticeListDto list or an error message. Before Gson reads the Data string as a
 * list, the code strips its escaping.
 */
package com.melsatix.remotetea.ui.utils;

import com.miratra.util.GsonHelper;
import com.melsatix.remotetea.ui.bean.NoticeListDto;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeUtils {

    public interface OnGetNoticeListListener {
        void onSuccess(List<NoticeListDto> data);
        void onFail(String message);
    }

    public static void getNoticeList(String ClassID, String PageIndex, String PageSize, final OnGetNoticeListListener listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ClassID", ClassID);
            jsonObject.put("PageIndex", PageIndex);
            jsonObject.put("PageSize", PageSize);
        } catch (JSONException e) {
            // The request below is still sent after this failure.
            listener.onFail("数据错误");
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://service.example:7001/CommonService.svc/GetSendMessageList", jsonObject, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // getInt throws JSONException if Code is missing or not numeric, which routes
                    // to onFail.
                    jsonObject.getInt("Code");
                    String Datas = jsonObject.getString("Data");
                    // These three steps unescape nested JSON that arrives as strings: every
                    // backslash is removed, and quotes around braces are dropped. A value like
                    // "{"x":1}" becomes {"x":1}.
                    Datas = Datas.replace("\\","");
                    Datas = Datas.replace("\"{","{");
                    Datas = Datas.replace("}\"","}");
                    List<NoticeListDto> data = GsonHelper.fromJsonList(Datas, NoticeListDto.class);
                    listener.onSuccess(data);
                } catch (JSONException e) {
                    listener.onFail("获取失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                listener.onFail(message);
            }
        });
    }
}
