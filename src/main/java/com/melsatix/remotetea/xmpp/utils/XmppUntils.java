/*
 * Sends instant messages through an HTTP service rather than the IM SDK. A message DTO is
 * serialized to JSON and nested as a string inside a request object that also holds the type, send
 * mode, recipient and title. That request is posted with the stored token through VolleyClient. In
 * the reply, Code 1 means success; any other code shows Message as a toast and is reported through
 * onSendMsgByServerListener. One overload builds the DTO from loose fields and the saved account,
 * the other takes a ready DTO, and both return at once while the listener fires later.
 */
package com.melsatix.remotetea.xmpp.utils;

import android.text.TextUtils;

import com.miratra.util.DateConverterUtils;
import com.miratra.util.GsonHelper;
import com.miratra.util.ToastUtil;
import com.welvelix.push.MessageDto;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import org.json.JSONException;
import org.json.JSONObject;

public class XmppUntils {
    /**
     * 发送即时通信的信息
     */
    public static void sendMsgByServer(final int type,
                                       final int MsgSendMode,
                                       String MsgTo, String txAccount,
                                       String MsgTitle, String MsgBody,
                                       final onSendMsgByServerListener onSendMsgByServerListener) {

        MessageDto messageDto = new MessageDto();
        messageDto.setType(type);
        messageDto.setBody(MsgBody);
        // A null or empty account is stored as an empty string, so the DTO never holds null here.
        if (TextUtils.isEmpty(txAccount)) {
            messageDto.setTxAccount("");
        } else {
            messageDto.setTxAccount(txAccount);
        }
        messageDto.setMembertype(MsgSendMode);
        // The sender comes from the saved AccountID preference, so an account must be stored
        // before sending.
        messageDto.setFrom(PreferencesUtils.getString(KeysPref.AccountID));
        messageDto.setSendTime(DateConverterUtils.getCurrentDate());
        // The DTO becomes a JSON string that is later put in as a plain string value, so the
        // request carries JSON nested inside the MsgBody field.
        String MsgBodyJson = GsonHelper.toStrJson(messageDto);

        JSONObject jsonParams = new JSONObject();
        try {
            // Numbers are sent as strings, so type 3 becomes "3".
            jsonParams.putOpt("MsgType", String.valueOf(type));
            jsonParams.putOpt("MsgSendMode", String.valueOf(MsgSendMode));
            jsonParams.putOpt("MsgTo", MsgTo);
            jsonParams.putOpt("MsgTitle", MsgTitle);
            jsonParams.putOpt("MsgBody", MsgBodyJson);
        } catch (JSONException e) {
            // If putOpt throws, the request still goes out with whatever fields were already set.
            e.printStackTrace();
        }

        // The request carries the stored token, and its reply or failure is delivered to the
        // callback below.
        VolleyClient.getInstance().sendHttpRequestWithToken(
                "http://api.example:7001/CommonService.svc/SendMessage",
                jsonParams,
                new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        try {
                            // A missing Code or Message throws JSONException and ends up in the
                            // catch below.
                            int code = result.getInt("Code");
                            String message = result.getString("Message");
                            // Only Code 1 counts as success, so Code 0 with Message "x" shows "x"
                            // and calls onFail("x").
                            if (code == 1) {
                                onSendMsgByServerListener.onSuccess();
                            } else {
                                ToastUtil.showToast(message);
                                onSendMsgByServerListener.onFail(message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that cannot be read shows a parse-error toast and then calls
                            // onSuccess.
                            ToastUtil.showToast("解析错误");
                            onSendMsgByServerListener.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // Transport failures show the message as a toast and report it through
                        // onFail.
                        ToastUtil.showToast(message);
                        onSendMsgByServerListener.onFail(message);
                    }
                });

    }

    /**
     * 发送即时通信的信息
     */
    public static void sendMsgByServer(final int type,
                                       final int MsgSendMode,
                                       String MsgTo,
                                       String MsgTitle,
                                       MessageDto messageDto, final onSendMsgByServerListener onSendMsgByServerListener) {

        // The given DTO is serialized as it is; unlike the other overload, sender, send time and
        // account are not filled in here.
        String MsgBodyJson = GsonHelper.toStrJson(messageDto);

        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.putOpt("MsgType", String.valueOf(type));
            jsonParams.putOpt("MsgSendMode", String.valueOf(MsgSendMode));
            jsonParams.putOpt("MsgTo", MsgTo);
            jsonParams.putOpt("MsgTitle", MsgTitle);
            jsonParams.putOpt("MsgBody", MsgBodyJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Same endpoint and reply handling as the first overload.
        VolleyClient.getInstance().sendHttpRequestWithToken(
                "http://api.example:7001/CommonService.svc/SendMessage",
                jsonParams,
                new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        try {
                            int code = result.getInt("Code");
                            String message = result.getString("Message");
                            if (code == 1) {
                                onSendMsgByServerListener.onSuccess();
                            } else {
                                ToastUtil.showToast(message);
                                onSendMsgByServerListener.onFail(message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showToast("解析错误");
                            onSendMsgByServerListener.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        ToastUtil.showToast(message);
                        onSendMsgByServerListener.onFail(message);
                    }
                });

    }

    /**
     * Exactly one of the two methods is called per request, after the HTTP reply or failure
     * arrives.
     */
    public interface onSendMsgByServerListener {
        void onSuccess();

        void onFail(String mesage);
    }
}
