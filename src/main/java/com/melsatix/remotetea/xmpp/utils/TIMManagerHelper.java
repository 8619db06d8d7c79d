/*
 * Sends custom-element chat messages to single users or to groups, and creates, joins, quits and
 * deletes chat-room groups, all through the IM SDK singletons. Every group call prepends "Room" to
 * the caller's id, so callers pass the bare id and must use the same bare id across create, send,
 * join, quit and delete to reach one group. Each message carries the string's bytes in one custom
 * element. Each send has two forms: one only logs the result, the other hands it to the caller's
 * callback. All calls are asynchronous and return before the server answers.
 */
package com.melsatix.remotetea.xmpp.utils;

import android.support.annotation.NonNull;
import android.util.Log;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMGroupAddOpt;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

public class TIMManagerHelper {

    private static String tag = "TIMManagerHelper";

    /**
     * 个人聊天新消息的发送
     *
     * @param chatString 发送的消息
     */
    public static void sendCommonMsg(String userid, String chatString) {
        final TIMMessage msg = new TIMMessage();
        //发送消息给他人
        //单聊
        TIMCustomElem elem = new TIMCustomElem();//需要发送自定义消息，最关键的是要将消息实例放入到消息中。
        // The payload is the string's bytes in the platform default charset, which is UTF-8 on
        // Android, so receivers must decode with that charset.
        elem.setData(chatString.getBytes());
        //将elem添加到消息
        if (msg.addElement(elem) != 0) {
            Log.d("TAG", "addElement failed");
            return;
        }


        // A one-to-one conversation keyed by the raw user id, with no "Room" prefix, unlike the
        // group methods.
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, userid);
        // The send is asynchronous and its outcome only reaches the log, so callers that must
        // react to it should use the overload that takes a callback.
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
                //错误码code和错误描述desc，可用于定位请求失败原因
                //错误码code列表请参见错误码表
                Log.d("TAG", "send message failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {//发送消息成功
                Log.d("TAG", "SendMsg ok");
            }
        });
    }

    /**
     * 个人聊天新消息的发送
     *
     * @param chatString 发送的消息
     */
    public static void sendCommonMsg(String userid, String chatString, TIMValueCallBack<TIMMessage> timValueCallBack) {
        final TIMMessage msg = new TIMMessage();
        //发送消息给他人
        //单聊
        TIMCustomElem elem = new TIMCustomElem();//需要发送自定义消息，最关键的是要将消息实例放入到消息中。
        elem.setData(chatString.getBytes());
        //将elem添加到消息
        if (msg.addElement(elem) != 0) {
            Log.d("TAG", "addElement failed");
            return;
        }

        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, userid);
        // The caller's callback receives the SDK's success or error directly.
        conversation.sendMessage(msg, timValueCallBack);

    }

    /**
     * 群聊聊新消息的发送
     *
     * @param chatString 发送的消息
     */
    public static void sendGroupMsg(String groupId, String chatString) {
        //获取此会话
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, "Room" + groupId);
        //构造一条消息
        TIMMessage msg = new TIMMessage();
        //群聊
        TIMCustomElem elem = new TIMCustomElem();//需要发送自定义消息，最关键的是要将消息实例放入到消息中。
        elem.setData(chatString.getBytes());
        //将elem添加到消息
        if (msg.addElement(elem) != 0) {
            Log.d("TAG", "addElement failed");
            return;
        }

        // The conversation above is keyed by "Room" + groupId, so groupId "42" targets "Room42",
        // the id that createAVChatRoomGroup assigns.
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
                //错误码code和错误描述desc，可用于定位请求失败原因
                //错误码code列表请参见错误码表
                Log.d("TAG", "send message failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess(TIMMessage tIMMessage) {//发送消息成功
                Log.e("TAG", "SendMsg ok");
            }
        });
    }

    /**
     * 群聊聊新消息的发送
     *
     * @param chatString 发送的消息
     */
    public static void sendGroupMsg(String groupId, String chatString, TIMValueCallBack<TIMMessage> timValueCallBack) {
        //获取此会话
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, "Room" + groupId);
        //构造一条消息
        TIMMessage msg = new TIMMessage();
        //群聊
        TIMCustomElem elem = new TIMCustomElem();//需要发送自定义消息，最关键的是要将消息实例放入到消息中。
        // The payload is encoded the same way as in the one-to-one sends, so one decoder serves
        // both.
        elem.setData(chatString.getBytes());
        //将elem添加到消息
        if (msg.addElement(elem) != 0) {
            Log.d("TAG", "addElement failed");
            return;
        }

        // The outcome goes only to timValueCallBack, which is skipped when the element could not
        // be added.
        conversation.sendMessage(msg, timValueCallBack);
    }

    /**
     * 创建直播聊天室群
     *
     * @param groupId          群id
     * @param timValueCallBack 成功失败的回调
     */
    public static void createAVChatRoomGroup(String groupId, String GroupName, TIMValueCallBack<String> timValueCallBack) {
        // Creates an "AVChatRoom" type group with the given display name; every group created here
        // gets the same fixed introduction and notification text.
        TIMGroupManager.CreateGroupParam param = new TIMGroupManager.CreateGroupParam("AVChatRoom", GroupName);
        param.setIntroduction("示例科技群组的简介");
        param.setNotification("示例科技群公告");
        // The stored id gets the "Room" prefix, so groupId "42" becomes "Room42", the same id the
        // other group methods rebuild.
        param.setGroupId("Room" + groupId);
        // Lets any user join without approval.
        param.setAddOption(TIMGroupAddOpt.TIM_GROUP_ADD_ANY);

        // The result arrives later through timValueCallBack.
        TIMGroupManager.getInstance().createGroup(param, timValueCallBack);
    }

    /**
     * 加入群组
     *
     * @param groupId  需要加入的群Id
     * @param timValueCallBack 加入群结果
     */
    public static void joinGroup(String groupId, String reason, final TIMCallBack timValueCallBack) {
        // The request message is reason followed by the bare id, so reason "join " and groupId
        // "42" give "join 42", while the target group is "Room42".
        TIMGroupManager.getInstance().applyJoinGroup("Room" + groupId, reason + groupId, timValueCallBack);
    }

    /**
     * 退群
     *
     * @param groupId          群id
     * @param timValueCallBack 退群接口的
     */
    public static void quitGroup(String groupId, final TIMCallBack timValueCallBack) {
        //退群
        TIMGroupManager.getInstance().quitGroup("Room" + groupId, timValueCallBack);
    }


    /**
     * 删除组群
     *
     * @param groupId          群id
     * @param timValueCallBack 删除群接口的
     */
    public static void deleteGroup(@NonNull String groupId, @NonNull final TIMCallBack timValueCallBack) {
        //删除组群
        TIMGroupManager.getInstance().deleteGroup("Room" + groupId, timValueCallBack);
    }
}
