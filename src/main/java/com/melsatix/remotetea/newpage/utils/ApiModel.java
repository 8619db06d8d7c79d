/*
 * Fetches home-page adverts, system notices and a month's lesson days from remote services, and
 * all three requests follow the same flow. Each builds a JSON body, sends it with
 * VolleyClient.sendHttpRequestWithToken, then reads Code and Message from the reply. When Code is
 * 1, fastjson parses the named array into beans, the list is stored on the caller's Page through
 * setDataList, and that same Page goes to ApiCallBack.onSuccess. Any other code, a JSONException
 * while reading the reply, or a transport failure ends in onError.
 */
package com.melsatix.remotetea.newpage.utils;

import com.alibaba.fastjson.JSON;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.pulltorefresh.Page;
import com.miratra.util.DateUtil;
import com.melsatix.remotetea.newpage.model.HomeNoticeBean;
import com.melsatix.remotetea.newpage.model.HomeSystemNoticeBean;
import com.melsatix.remotetea.newpage.model.LessonDayInfoDto;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>获取网络接口。。。</p>
 */

public class ApiModel {

    /**
     * Result callback for all three requests: onSuccess gets back the Page that was passed in, now
     * holding the parsed list, and onError gets a message string.
     */
    public interface ApiCallBack<T> {
        void onSuccess(Page<T> bean);

        void onError(String error);
    }

    /**
     * Requests adverts for the organization ID kept in preferences; the AdvertisInfoDto array
     * replaces the page's data list.
     */
    public static void getAdvertisList(final Page<HomeNoticeBean> page, final ApiCallBack apiCallBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Type", "1");
            jsonObject.put("OrganizationID", PreferencesUtils.getString(KeysPref.OrganizationID));
        } catch (JSONException e) {
            // A JSONException while building the body is only printed, and the request is still
            // sent with whatever fields were added.
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.service.example:7001/CommonService.svc/GetAdvertisList", jsonObject, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject result) {

                try {
                    int Code = result.getInt("Code");
                    // getString throws when Message is absent, so such a reply reaches onError
                    // through the catch even when Code is 1.
                    String Msg = result.getString("Message");
                    // Only Code 1 is success; for example, Code 0 passes the server's Message to
                    // onError.
                    if (Code == 1) {
                        List<HomeNoticeBean> list = JSON.parseArray(result.getString("AdvertisInfoDto"), HomeNoticeBean.class);
                        // The page is filled in place, and the same instance goes back to the
                        // caller.
                        page.setDataList(list);
                        apiCallBack.onSuccess(page);
                    } else {
                        apiCallBack.onError(Msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    apiCallBack.onError(e.getMessage());
                }

            }

            @Override
            public void onFailure(String error) {
                // The transport error text is dropped, and the caller gets one fixed message.
                apiCallBack.onError("网络错误");
            }
        });
    }


    /**
     * Same flow as getAdvertisList, but the body holds only the organization ID and the list is
     * read from NoticeInfoDto.
     */
    public static void getSystemNotice(final Page<HomeSystemNoticeBean> page, final ApiCallBack apiCallBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("OrganizationID", PreferencesUtils.getString(KeysPref.OrganizationID));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.service.example:7001/CommonService.svc/GetSystemNotice", jsonObject, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    int Code = result.getInt("Code");
                    String Msg = result.getString("Message");
                    if (Code == 1) {
                        List<HomeSystemNoticeBean> list = JSON.parseArray(result.getString("NoticeInfoDto"), HomeSystemNoticeBean.class);
                        page.setDataList(list);
                        apiCallBack.onSuccess(page);
                    } else {
                        apiCallBack.onError(Msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    apiCallBack.onError(e.getMessage());
                }

            }

            @Override
            public void onFailure(String error) {
                apiCallBack.onError("网络错误");

            }
        });
    }


    /**
     * Asks which days of the given day's month have lessons, sending the month's first and last
     * day; no organization ID is sent.
     */
    public static void getHaveLessonDays(CalendarDay day, final Page<LessonDayInfoDto> page, final ApiCallBack apiCallBack) {
        // The code adds 1 to getMonth(), so it treats it as zero-based; for year Y and getMonth()
        // 1 this gives "Y-2-1", unpadded.
        String dt_begin = day.getYear() + "-" + (day.getMonth() + 1) + "-1";
        Date date = DateUtil.parseDate(dt_begin, "yyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MONTH, 0);
        // Moves forward from day 1 by the month's length minus one, landing on the last day: for a
        // 30-day month, 1 + 29 gives day 30.
        cal.add(Calendar.DATE, cal.getActualMaximum(Calendar.DATE) - 1);// 获取本月最后一天
        // Calendar.MONTH is zero-based, hence the +1; fields are unpadded, so a 28-day February
        // yields "Y-2-28".
        String dt_end = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dt_begin", dt_begin);
            jsonObject.put("dt_end", dt_end);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.service.example:7001/PsychologicalService.svc/GetHaveLessonDays", jsonObject, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject result) {

                try {
                    int Code = result.getInt("Code");
                    String Msg = result.getString("Message");
                    if (Code == 1) {
                        List<LessonDayInfoDto> list = JSON.parseArray(result.getString("LessonDayInfoDto"), LessonDayInfoDto.class);
                        page.setDataList(list);
                        apiCallBack.onSuccess(page);
                    } else {
                        apiCallBack.onError(Msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    apiCallBack.onError(e.getMessage());
                }

            }

            @Override
            public void onFailure(String error) {
                apiCallBack.onError("网络错误");

            }
        });
    }
}
