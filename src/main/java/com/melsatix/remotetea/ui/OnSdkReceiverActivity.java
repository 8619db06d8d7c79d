/*
 * Base activity that turns the XMPP service's broadcasts into overridable hook methods. One
 * receiver is registered for five actions and dispatches on the action string, sometimes reading a
 * result or type code from the extras to choose a hook. Subclasses must call super.onCreate and
 * super.onDestroy, because registration and unregistration live there.
 */
package com.melsatix.remotetea.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.welvelix.push.MessageDto;
import com.welvelix.push.Params;
import com.welvelix.push.XmppType;
import com.melsatix.remotetea.xmpp.XmppClientService;

/**
 * 接收 XmppClientService 发出的广播（IM 登录结果、在线状态、单聊/群聊消息、学生呼叫），
 * 转给子类重写的回调。广播在 onCreate 中注册，onDestroy 中注销。
 */
public abstract class OnSdkReceiverActivity extends BaseActivity {

	/** IM 登录成功 */
	private static final int RESULT_LOGIN_SUCCESS = 7;
	/** IM 登录失败 */
	private static final int RESULT_LOGIN_ERROR = -5;

	/**
	 * The single receiver for every action in the filter; each branch reads only the extras its
	 * hook needs.
	 */
	private BroadcastReceiver sdkReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (XmppClientService.ACTION_SDK_CONNECT.equals(action)) {
				// A missing result defaults to 0, which matches neither login code, so any other
				// result is silently ignored.
				int result = intent.getIntExtra(XmppClientService.RESULT_KEY, 0);
				if (result == RESULT_LOGIN_SUCCESS) {
					onReceiveSuccess();
				} else if (result == RESULT_LOGIN_ERROR) {
					onReceiveError();
				}
			} else if (Params.Message.MESSAGEONLINESTATUS.equals(action)) {
				// SelfStatus defaults to -1 when absent, which the hook treats as disconnected.
				onOnlineStatus(intent.getIntExtra("SelfStatus", -1), intent.getStringExtra("Msg"));
			} else if (Params.Message.MESSAGEBROADCAST.equals(action)) {
				Bundle bundle = intent.getExtras();
				// Single-chat broadcasts without extras are dropped instead of reaching
				// onImReceive with null.
				if (bundle != null) {
					onImReceive(bundle);
				}
			} else if (Params.Message.MessageGroup.equals(action)) {
				// If "MessageDto" is absent, getSerializableExtra returns null and the hook
				// receives a null dto.
				onMucReceive(intent.getStringExtra("ClassId"), (MessageDto) intent.getSerializableExtra("MessageDto"));
			} else if (Params.Message.MESSAGE_ONLINE_CALL_QUESTION.equals(action)) {
				// Only two call-type codes reach a hook; a missing "Type" (0) and any other value
				// are ignored.
				int type = intent.getIntExtra("Type", 0);
				if (type == XmppType.MESSAGE_ONLINE_CancelQequest) {
					// 198 学生取消呼叫
					onCallStuCancel(intent);
				} else if (type == XmppType.MeetingMessageType.MESSAGE_ROOM_QUIT) {
					// 420 学生离开教室
					onCallStuHangup(intent);
				}
			}
		}
	};

	/**
	 * Registration happens here, so the hooks fire for the whole life of the activity, including
	 * while it is paused in the background.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction(XmppClientService.ACTION_SDK_CONNECT);
		filter.addAction(Params.Message.MESSAGEONLINESTATUS);
		filter.addAction(Params.Message.MESSAGEBROADCAST);
		filter.addAction(Params.Message.MessageGroup);
		filter.addAction(Params.Message.MESSAGE_ONLINE_CALL_QUESTION);
		// 这些广播都只在本应用内发送
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// From Android 13 the flag form is used so that other apps cannot deliver these
			// actions to the receiver.
			registerReceiver(sdkReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(sdkReceiver, filter);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy pairs with the registration in onCreate; without it
		// the receiver would outlive the activity.
		unregisterReceiver(sdkReceiver);
		super.onDestroy();
	}

	/**
	 * IM 登录成功
	 */
	protected void onReceiveSuccess() {
	}

	/**
	 * IM 登录失败
	 */
	protected void onReceiveError() {
	}

	/**
	 * IM 连接状态：1 在线，-1 断开（msg 为错误码和描述）
	 */
	protected void onOnlineStatus(int status, String msg) {
	}

	/**
	 * 单聊消息，bundle 中 "Type" 为消息类型，其余内容随类型而定
	 */
	protected void onImReceive(Bundle bundle) {
	}

	/**
	 * 群消息，room 为群（教室）ID
	 */
	protected void onMucReceive(String room, MessageDto dto) {
	}

	/**
	 * 学生取消了一对一辅导呼叫，data 的 "MessageContent" 为消息内容
	 */
	protected void onCallStuCancel(Intent data) {
	}

	/**
	 * 学生离开了一对一辅导教室，data 的 "MessageContent" 为消息内容
	 */
	protected void onCallStuHangup(Intent data) {
	}
}
