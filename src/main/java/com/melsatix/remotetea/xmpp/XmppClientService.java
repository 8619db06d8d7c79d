/*
 * Runs as a started Android service that holds the app's IM session: it logs in with the stored
 * account and signature, receives custom messages, and turns them into notifications, in-app
 * broadcasts, reply messages or activity launches. onStartCommand registers a logout receiver,
 * registers this service as message listener and starts the login, whose outcome goes out through
 * sendBorad. onNewMessages parses each custom element's JSON into a MessageDto and routes group
 * messages to goToCustom and one-to-one messages to goToC2CMsg, which switch on the message type.
 * Forced-offline and expired-signature callbacks go through signInAnotherDevice to the login
 * screen, and connection changes are broadcast as an online status.
 */
package com.melsatix.remotetea.xmpp;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.android.apps.brushes.JarApplication;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.tic.core.TICManager;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.DateUtil;
import com.miratra.util.GsonHelper;
import com.miratra.util.LogUtil;
import com.miratra.util.ToastUtil;
import com.welvelix.push.AuthExaID;
import com.welvelix.push.ClassApply;
import com.welvelix.push.ClassJoin;
import com.welvelix.push.ClassLeave;
import com.welvelix.push.ClassLessonCameraBase64Dto;
import com.welvelix.push.ClassLessonCameraUrl;
import com.welvelix.push.ClassLessonRemind;
import com.welvelix.push.ClassLessonStuIntoOrLeavePractice;
import com.welvelix.push.ClassLessonStuScreenResult;
import com.welvelix.push.ClassQuit;
import com.welvelix.push.MessageDto;
import com.welvelix.push.OnlineQHInfo;
import com.welvelix.push.Params;
import com.welvelix.push.PushMsg;
import com.welvelix.push.PushUpgradeMsg;
import com.welvelix.push.QuestionCallBean;
import com.welvelix.push.QuestionPublish;
import com.welvelix.push.XmppType;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.account.LoginActivity;
import com.melsatix.remotetea.ui.account.LoginActivity_re;
import com.melsatix.remotetea.ui.utils.CloseMe;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.xmpp.utils.TIMManagerHelper;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class XmppClientService extends Service implements TICManager.TICIMStatusListener, TIMMessageListener, TIMConnListener {

    /**
     * Action of the result broadcast built by sendBorad, which carries an int code under
     * RESULT_KEY and a text under RESULT_MSG.
     */
    public static final String ACTION_SDK_CONNECT = "com.yuntongxun.Intent_Action_SDK_CONNECT";
    public static final String RESULT_KEY = "RESULT_KEY";
    public static String GoToLoginXmpp = "GoToLoginXmpp";
    /**
     * Picked once, when the service instance is created, from JarApplication.IsNew; reLogin opens
     * whichever login activity this holds.
     */
    Class loginClz = JarApplication.IsNew ? LoginActivity_re.class : LoginActivity.class;
    private String TAG = getClass().getSimpleName();
    public static final String RESULT_MSG = "RESULT_MSG";

    /**
     * Listens for the GoToLoginXmpp action that registBro filters for; it tears the session down
     * only when LoginStatus is 2.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A missing extra reads as 0, so an intent without LoginStatus never triggers logout.
            int loginStatus = intent.getIntExtra("LoginStatus", 0);
            LogUtil.e(TAG + "action loginStatus", action + ":" + loginStatus);
            if (action.equals(GoToLoginXmpp)) {
                if (loginStatus == 2)
                    logout();
            }
        }
    };

    /**
     * Removes the message listener before logging out, so no further incoming messages are
     * dispatched while the logout runs.
     */
    private void logout() {
        TIMManager.getInstance().removeMessageListener(this);
        TICManager.getInstance().logout(new TICManager.TICCallback() {
            @Override
            public void onSuccess(Object data) {
                // On success the IM status listener is also removed; on error the SDK is
                // uninitialised and the service stopped anyway, so a failed logout still ends the
                // service.
                TICManager.getInstance().removeIMStatusListener(XmppClientService.this);
                TICManager.getInstance().unInit();
                stopSelf();
            }

            @Override
            public void onError(String module, final int errCode, final String errMsg) {
                TICManager.getInstance().unInit();
                stopSelf();
            }
        });

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command runs all three steps again. A second start re-registers the receiver,
        // but the message listener stays registered only once.
        registBro();
        initChatListener();
        logInPush();
        return Service.START_NOT_STICKY;
    }


    /**
     * 长连接账号登录
     */
    private void logInPush() {
        // Account and signature come from preferences written elsewhere; an empty value just leads
        // to the onError branch.
        TICManager.getInstance().login(PreferencesUtils.getString(KeysPref.AccountID), PreferencesUtils.getString("UserSig"), new TICManager.TICCallback() {
            @Override
            public void onSuccess(Object data) {
                // The status listener is added only after a successful login, so onTICForceOffline
                // and onTICUserSigExpired can only fire for a logged-in session.
                TICManager.getInstance().addIMStatusListener(XmppClientService.this);
                sendBorad(7, "登录成功: " + data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // Error code 6208 skips the failure broadcast and toast and goes straight to
                // signInAnotherDevice with a fixed message.
                if (errCode == 6208) {
                    signInAnotherDevice("你的账号在另一台设备上登录了。如果这不是你的操作，你的密码可能已泄漏，请重新登录后尽快修改密码。");
                } else {
                    String error = "登录失败" + ",请重试" + errCode;
                    // Listeners of ACTION_SDK_CONNECT see code 7 after a successful login and -5
                    // after any other failure.
                    sendBorad(-5, error + ":" + errMsg);
                    ToastUtil.showToast(error);
                }
            }
        });
    }

    private void initChatListener() {
        // Removing before adding keeps this service registered once even when onStartCommand runs
        // several times.
        TIMManager.getInstance().removeMessageListener(this);
        TIMManager.getInstance().addMessageListener(this);
    }

    // 发送结果
    public static void sendBorad(int code, String msg) {
        Intent intent = new Intent(ACTION_SDK_CONNECT);
        intent.setPackage(MyApplication.getInstance().getPackageName());
        intent.putExtra(RESULT_KEY, code);
        intent.putExtra(RESULT_MSG, msg);
        MyApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * 消息处理
     */
    private void goToCustom(MessageDto msg, String cld) {
        try {
            System.out.println(">>>goToCustom: dto-" + msg.toString());

            // Messages whose sender equals the logged-in account are dropped, so the user's own
            // group messages are not echoed back.
            if (!TextUtils.isEmpty(msg.getFrom()) && msg.getFrom().equals(PreferencesUtils.getString(KeysPref.AccountID))) {
                System.out.println(">>>goToCustom:当前为自己发送的消息");
                return;
            }
            // Every type other than 102 is forwarded unchanged in the MessageGroup broadcast, with
            // the group id under ClassId.
            if (msg.getType() != 102) {
                Bundle bundle = new Bundle();
                bundle.putString("ClassId", cld);
                bundle.putSerializable("MessageDto", msg);
                goToMessageGroupCast(bundle);
            } else {
                ClassLessonRemind obj = JSON.parseObject(msg.getBody(), ClassLessonRemind.class);
                // Type 102 produces a notification only when SendToMemberType is "2"; any other
                // value, including a parse failure caught below, yields nothing.
                if (obj.getSendToMemberType().equals("2")) {
                    new NotificationUtils(this).notificateIDMsg(obj, true);
                }
            }
        } catch (Exception e) {
            // Any parse or null error is logged here and does not stop the remaining elements in
            // onNewMessages.
            LogHelper.WriteErrLog("XmppClientService", "goToMsg", e);
        }
    }

    /**
     * C2C消息
     */
    private void goToC2CMsg(MessageDto msg, String cld) {
        try {
            System.out.println(">>>goToC2CMsg: dto-" + msg.toString());

            if (!TextUtils.isEmpty(msg.getFrom()) && msg.getFrom().equals(PreferencesUtils.getString(KeysPref.AccountID))) {
                System.out.println(">>>goToC2CMsg:当前为自己发送的消息");
                return;
            }

            Bundle bundle = new Bundle();
            // Put before the switch, so every broadcast sent from this method carries the original
            // message type under Type.
            bundle.putInt("Type", msg.getType());
            switch (msg.getType()) {
                case 100:// 用户登录
                    goToNotif(msg, PushMsg.class, true);
                    break;
                case 101:// 签到
                    goToNotif(msg, AuthExaID.class, true);
                    break;
                case XmppType.MessageType.MESSAGE_CLASSAPPLY:// 加入班级申请
                    goToNotif(msg, ClassApply.class, true);
                    break;
                case XmppType.MessageType.MESSAGE_PUSHUPGRADEMSG:// 版本升级
                    // Example: a message sent ten days ago gives daysBetween 10, which is at least
                    // 7, so it breaks out with no notification and no broadcast.
                    Date date = DateUtil.parseDate(msg.getSendTime(), "yyyy-MM-dd HH:mm");
                    if ((DateConverterUtils.daysBetween(date, new Date()) >= 7)) {// 过期消息不处理
                        break;
                    }
                    PushUpgradeMsg version = (PushUpgradeMsg) goToNotif(msg, PushUpgradeMsg.class, true);
                    // Only upgrade messages whose own type is "1" are also forwarded to the main
                    // broadcast; other upgrade messages are just shown as notifications.
                    if ("1".equals(version.getType())) { // 升级版本类型
                        bundle.putParcelable("PushUpgradeMsg", version);
                        goToMainBroadCast(bundle);
                    }
                    break;
                case XmppType.MESSAGE_ONLINE_Qequest:// 请家教老师 学生端
                    // While a class is running, the request is answered straight back to the
                    // sender with a type 196 message whose body is "2", and no activity opens.
                    if (MyApplication.ISClassing) {// 判断是否正在上课 1正在上 2非上
                        MessageDto dto = new MessageDto();
                        dto.setMembertype(0);
                        dto.setTxAccount(cld);
                        dto.setFrom(PreferencesUtils.getString(KeysPref.AccountID));
                        dto.setType(196);
                        dto.setSendTime(DateConverterUtils.getCurrentDate());
                        dto.setBody("2");
                        TIMManagerHelper.sendCommonMsg(cld, GsonHelper.toStrJson(dto));
                    } else {
                        String string = msg.getBody().toString();
                        Intent intent = new Intent(this, SingleOnlineTutorActivity.class);
                        // The new-task flag is required because the activity is started from a
                        // Service context and not from an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        QuestionCallBean questionCallBean = JSON.parseObject(string, QuestionCallBean.class);
                        Bundle arg = new Bundle();
                        arg.putSerializable("QuestionCallBean", questionCallBean);
                        arg.putString("StuAccountId", cld);
                        intent.putExtras(arg);
                        startActivity(intent);
                    }
                    break;
                case 190:// 教师端 请家教老师
                    // Always replies to the sender with type 191; only the body changes, "2" while
                    // ISClassing is true and "1" otherwise.
                    MessageDto dto = new MessageDto();
                    dto.setMembertype(2);
                    dto.setTxAccount(cld);
                    dto.setFrom(PreferencesUtils.getString(KeysPref.AccountID));
                    dto.setType(191);
                    dto.setSendTime(DateConverterUtils.getCurrentDate());
                    if (MyApplication.ISClassing) {// 判断是否正在上课 1正在上 2非上
                        dto.setBody("2");
                        TIMManagerHelper.sendCommonMsg(cld, GsonHelper.toStrJson(dto));
                    } else {
                        dto.setBody("1");
                        TIMManagerHelper.sendCommonMsg(cld, GsonHelper.toStrJson(dto));
                    }


                    break;
                case XmppType.MessageType.MESSAGE_QUESTION_PUBLISH:// 答疑发布
                    goToNotif(msg, QuestionPublish.class, true);
                    break;
                case 204:// 加入班级同意
                    goToNotif(msg, ClassJoin.class, true);
                    break;
                case XmppType.MessageType.MESSAGE_QUIT_CLASS:// 退出班级
                    goToNotif(msg, ClassQuit.class, true);
                    break;
                case 210:// 离开班级
                    goToNotif(msg, ClassLeave.class, true);
                    break;
                // Types 420 and 198 share this branch and pass the raw body string on under
                // MessageContent without parsing it.
                case 420:// 新建问题提问 发起答疑
                case 198://客户端抢答问题
                    bundle.putString("MessageContent", msg.getBody());
                    goToOnlineQH(bundle);
                    break;
                case 300:// 我要答疑 同意
                    // The parsed object is used twice: it is shown as a notification and its type
                    // and content are copied into the main broadcast.
                    OnlineQHInfo info = (OnlineQHInfo) goToNotif(msg, OnlineQHInfo.class, true);
                    bundle.putInt("status", info.getType());
                    bundle.putString("data", info.getMsgContent().toString());
                    goToMainBroadCast(bundle);
                    break;
                case 470:// 学生查看答案结果数据
                    // The four cases from here on parse the body into a Serializable DTO and put
                    // it in the bundle under the DTO's class name.
                    bundle.putSerializable("ClassLessonStuScreenResult", (ClassLessonStuScreenResult) JSON.parseObject(msg.getBody().toString(), ClassLessonStuScreenResult.class));
                    goToMainBroadCast(bundle);
                    break;
                case 471: // 老师推送实时录像
                    bundle.putSerializable("ClassLessonCameraUrl", (ClassLessonCameraUrl) JSON.parseObject(msg.getBody().toString(), ClassLessonCameraUrl.class));
                    goToMainBroadCast(bundle);
                    break;
                case 493:// 切换需求返回截图
                    bundle.putSerializable("ClassLessonCameraBase64Dto", (ClassLessonCameraBase64Dto) JSON.parseObject(msg.getBody().toString(), ClassLessonCameraBase64Dto.class));
                    goToMainBroadCast(bundle);
                    break;
                case 473: // 老师端推送的学生进出实验消息
                    bundle.putSerializable("ClassLessonStuIntoOrLeavePractice", (ClassLessonStuIntoOrLeavePractice) JSON.parseObject(msg.getBody().toString(), ClassLessonStuIntoOrLeavePractice.class));
                    goToMainBroadCast(bundle);
                    break;
                // Unknown types are dropped without logging.
                default:
                    break;
            }
        } catch (Exception e) {
            LogHelper.WriteErrLog("XmppClientService", "goToMsg", e);
        }

    }

    /**
     * 我要答疑 通知
     */
    private void goToOnlineQH(Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction(Params.Message.MESSAGE_ONLINE_CALL_QUESTION);
        intent.setPackage(getPackageName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        sendBroadcast(intent);
    }

    /**
     * Parses the body into the requested class, shows it as a notification and returns the parsed
     * object so callers can read its fields; every call in this class passes true for gotoSlog.
     */
    private Object goToNotif(MessageDto msg, Class<?> cla, boolean gotoSlog) {
        Object obj = JSON.parseObject(msg.getBody().toString(), cla);
        new NotificationUtils(this).notificateIDMsg(obj, gotoSlog);
        return obj;
    }

    /**
     * Single in-app channel for most one-to-one results; receivers tell them apart by the Type
     * extra and by which DTO key is present.
     */
    private void goToMainBroadCast(Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction(Params.Message.MESSAGEBROADCAST);
        intent.setPackage(getPackageName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        sendBroadcast(intent);
    }

    private void goToMessageGroupCast(Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction(Params.Message.MessageGroup);
        intent.setPackage(getPackageName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        sendBroadcast(intent);
    }

    /**
     * SelfStatus is 1 from onConnected and -1 from onDisconnected, where Msg holds the disconnect
     * code and description.
     */
    private void goToMessageOnlineStatus(int code, String msg) {
        Bundle bundle = new Bundle();
        bundle.putInt("SelfStatus", code);
        bundle.putString("Msg", msg);
        Intent intent = new Intent();
        intent.setAction(Params.Message.MESSAGEONLINESTATUS);
        intent.setPackage(getPackageName());
        intent.putExtras(bundle);
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws if the receiver was never registered, for example when the
            // service is destroyed before onStartCommand ran, so the error is logged and not
            // rethrown.
            unregisterReceiver(receiver);
        } catch (Exception e) {
            LogHelper.WriteErrLog("XmppClientService", "onDestroy", e);
        }
    }

    private void registBro() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(GoToLoginXmpp);
        // On API 33 and later the receiver must be registered with an export flag; the value 4
        // marks it not exported, so only broadcasts sent within the app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, 4 /* Context.RECEIVER_NOT_EXPORTED */);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through start commands.
        return null;
    }

    @Override
    public void onTICForceOffline() {
        signInAnotherDevice("你的账号于" + DateConverterUtils.getCurrentDate() + "在另一台设备上登录。如果这不是你的操作，你的密码可能已泄漏，请重新登录后尽快修改密码。");
    }

    @Override
    public void onTICUserSigExpired() {
        signInAnotherDevice("你的账号于" + DateConverterUtils.getCurrentDate() + "在另一台设备上登录。如果这不是你的操作，你的密码可能已泄漏，请重新登录后尽快修改密码。");
    }

    /**
     * 被顶 退出在线答疑 退出应用
     */
    private void signInAnotherDevice(final String msg) {
        if (MyApplication.ISClassing) {
            TICManager.getInstance().quitClassroom(false, new TICManager.TICCallback() {
                @Override
                public void onSuccess(Object o) {
                    reLogin(msg);
                }

                @Override
                public void onError(String s, int i, String s1) {
                    reLogin(msg);
                }
            });
        } else {
            reLogin(msg);
        }
    }

    private void reLogin(final String msg) {
        // The callbacks can arrive off the main thread, so the close and the activity launch are
        // posted to the main looper.
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CloseMe.close();
                Intent intent = new Intent(XmppClientService.this, loginClz);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The login screen receives the reason text under errorMsg.
                intent.putExtra("errorMsg", msg);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            for (int i = 0; i < msg.getElementCount(); i++) {
                TIMElem elem = msg.getElement(i);
                // Only custom elements are handled; text, image and other element types are
                // ignored, and each custom element of one message is dispatched on its own.
                if (elem.getType() == TIMElemType.Custom) {
                    TIMCustomElem customElem = (TIMCustomElem) elem;
                    if (msg.getConversation().getType() == TIMConversationType.Group) {
                        try {
                            // The payload bytes are turned into a String with the platform default
                            // charset and then parsed as a MessageDto JSON object.
                            MessageDto message = JSON.parseObject(new String(customElem.getData()), MessageDto.class);
                            goToCustom(message, msg.getConversation().getPeer());// 群消息
                        } catch (Exception e) {
                            LogHelper.WriteErrLog("XmppClientSerVice", "Group", e);
                        }
                    } else if (msg.getConversation().getType() == TIMConversationType.C2C) {
                        try {
                            MessageDto message = JSON.parseObject(new String(customElem.getData()), MessageDto.class);
                            goToC2CMsg(message, msg.getConversation().getPeer());// C2C消息
                        } catch (Exception e) {
                            LogHelper.WriteErrLog("XmppClientSerVice", "C2C", e);
                        }
                    }

                }
            }
        }
        // Returning false does not consume the batch, so the SDK still passes these messages to
        // any other registered message listener.
        return false;
    }

    @Override
    public void onConnected() {
        System.out.println("onConnected");
        goToMessageOnlineStatus(1, "");
    }

    @Override
    public void onDisconnected(int i, String s) {
        System.out.println("onDisconnected code desc:" + i + " " + s);
        goToMessageOnlineStatus(-1, i + " " + s);
    }

    @Override
    public void onWifiNeedAuth(String s) {
        // Only shows a fixed toast; no broadcast or state change follows.
        ToastUtil.showToast("onWifiNeedAuth");
    }
}
