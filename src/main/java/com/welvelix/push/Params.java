/*
 * Groups String constants into inner classes by area: messages, XMPP connection state and
 * classroom events. Each value spells its own constant name, so any comparison must use that exact
 * text, including mixed case such as MessageGroup.
 */
package com.welvelix.push;

public class Params {
	/**
	 * An inner (non-static) class: before Java 16 it may declare static fields only when they are
	 * compile-time constants like these. The constants are read as Params.Message.NAME with no
	 * instance needed.
	 */
	public class Message {
		public static final String MESSAGEBROADCAST = "MESSAGEBROADCAST";
		public static final String MESSAGEONLINESTATUS = "MESSAGEONLINESTATUS";
		public static final String MessageGroup = "MessageGroup";
		//在线体验  提问
		public static final String MESSAGE_ONLINE_CALL_QUESTION = "MESSAGE_ONLINE_CALL_QUESTION";

	}

	/**
	 * XmppMessage:xmpp广播
	 */
	public class XmppMessage {
		public static final String XMPPSTATUS = "XMPPSTATUS";
		public static final String RELOGINSUCCESS = "RELOGINSUCCESS";
		public static final String RELOGINERROR = "RELOGINERROR";
		public static final String LOSTCONNECTION = "LOSTCONNECTION";
		public static final String RECONNECTIONSUCCESS = "RECONNECTIONSUCCESS";

    }
	
	public class ClassRoomMessage{
		//开始被试广播
		public static final String ClassRoomMonitorStart = "ClassRoomMonitorStart";
		//摄像头开启广播
		public static final String ClassRoomCameraStart = "ClassRoomCameraStart";
		//指定面向摄像头广播
		public static final String ClassRoomDirect = "ClassRoomDirect";
		//教室结束广播
		public static final String ClassRoomEnd = "ClassRoomEnd";
	}
}
