/*
 * Defines the integer codes that identify message kinds: a few top-level online-experience codes,
 * then static nested classes for general, meeting-room and handwriting-board messages. All are
 * static final int compile-time constants, so the compiler copies each value into the code that
 * uses it. Changing a value therefore takes effect only where that code is recompiled. No value
 * repeats across the top-level fields and the three nested classes, so one switch over an incoming
 * code can cover them all, and any new code must keep that uniqueness.
 */
package com.welvelix.push;

public class XmppType {

	

	/**
	 * 在线状态
	 */
	public static final int MESSAGE_IsOnline = 190;
	/**
	 * Follows MESSAGE_IsOnline at 190; the online-experience codes below continue from 195 to 198.
	 */
	public static final int MESSAGE_OnlineState = 191;

	/**
	 * 老师申请在线体验
	 */
	public static final int MESSAGE_ONLINE_Qequest = 195;

	/**
	 * 老师同意在线体验注册成功，
	 */
	public static final int MESSAGE_ONLINE_QequestReturn = 196;
	/**
	 * 老师课堂所在id号 VoIP_teaAccount
	 */
	public static final int MESSAGE_ONLINE_QequestRoomInfo = 197;
	/**
	 * 老师取消在线体验
	 */
	public static final int MESSAGE_ONLINE_CancelQequest = 198;

	/**
	 * MessageType:xmpp消息类型
	 */
	public static class MessageType {

		// 系统消息 100
		public static final int MESSAGE_SYSTEM = 100;
		// 验证身份信息
		public static final int MESSAGE_Examine_IDCertify = 101;
		//课前上提醒
		public static final int MESSAGE_Class_Remind = 102;
		// 推送升级
		public static final int MESSAGE_PUSHUPGRADEMSG = 103;
		// 老师在线体验申请重新排课
		public static final int MESSAGE_ARRANGE_CLASS = 204;
		/**
		 * MESSAGE_ARRANGE_CLASS just above is 204, outside this run, so the 100 to 107 codes here
		 * have no 104.
		 */
		public static final int MESSAGE_EXIT = 105;
		// 老师准备上课 106
		public static final int MESSAGE_READYFORCLASS = 106;
		// 给老师的申请消息  107
		public static final int MESSAGE_CLASSAPPLY = 107;
		// 系统消息***************************************
		//班级解散推送
		public static final int MESSAGE_JoinOrganization_Student = 911;
		//课时推荐
		public static final int MESSAGE_LESSSON_Practice = 510;
		/**
		 * Pairs with MESSAGE_LESSSON_Practice at 510, and 512 follows just below. The homework
		 * code 501 stays apart from this run.
		 */
		public static final int MESSAGE_LESSSON_Preview = 511;
		//作业布置
		public static final int MESSAGE_HomeWork_ASSIGN = 512;
		//撤回作业
		public static final int MESSAGE_LESSSON_CallHomeWork = 501;
		//活动宣传
		public static final int MESSAGE_Activity_Publicity = 925;
		//活动课程催评
		public static final int MESSAGE_Activity_UrgeRater = 928;

        /**
         * Codes 108 to 110 continue the 10x run after 107 above, and 113 further down extends it.
         */
        public static final int MESSAGE_SYSTEM_JOINORLEAVEVOICEMEET = 108;
        public static final int MESSAGE_QUESTION_OUT_OF_DATE = 109;
        /**
         * The 4xx codes 461 to 463 declared later in this class sit right after
         * MeetingMessageType's 460, so the 4xx range is shared between the two classes.
         */
        public static final int MESSAGE_SYSTEM_TEA_STATUS = 110;

        //退费
        public static final int MESSAGE_Techer_Refund = 113;

        /**
         * Opens this class's 2xx codes, which are 201, 204, 207 to 211, 221 and 222. None of them
         * collides with a meeting or handwriting code.
         */
        public static final int MESSAGE_QUESTION_PUBLISH = 201;
        // 强制学生退班********************************************
        public static final int MESSAGE_FORCEQUIT_CLASS = 208;

        // 班级删除消息 ************************************************************
        public static final int MESSAGE_REMOVE_CLASS = 209;

        // 教师请假
        public static final int MESSAGE_ASK_FOR_LEAVE = 210;

        // 改课时间 ****************************************************************
        public static final int MESSAGE_LESSSON_CHANGE_TIME = 211;

        //在线体验挂断
        public static final int MESSAGE_ONLINE_Reject_Call = 221;
        //老师主动发送通知
        public static final int MESSAGE_SEND_CLASS_NOTICE = 222;
        //学生主动退班退款提醒
        public static final int MESSAGE_QUIT_CLASS = 207;


        // 课堂测试
        public static final int MESSAGE_SEND_TEST = 462;

        //点名
        public static final int MESSAGE_ROLL_CALL = 463;

        //向市场 的学生推送标签提示
        public static final int MESSAGE_ASK_STUDENT_CONFIRM_UNDER = 461;
        // ONLINE 在线体验相关******************************************************
        /**
         * 老师手写消息
         */
        public static final int MESSAGE_ONLINE_HandWriteBean = 300;

    }

	/**
	 * MeetingMessageType:远程会议消息类型
	 */
	public static class MeetingMessageType {

		//玩了摄像头进入教室往服务器发送进入教室消息（包括DT和各端）
		public static final int MESSAGE_ROOM_JOIN = 410;
		//进入教室开启语音连接消息
		public static final int MESSAGE_ROOM_JOIN_Voice = 411;
		//进入教室推送在线消息
		public static final int MESSAGE_ROOM_Online = 415;
		//解散教室
		public static final int MESSAGE_ROOM_Dismiss = 430;
		//DT向服务器发送 关闭指示板消息
		public static final int MESSAGE_TICREC_BOARD = 425;
		//DT向服务器发送 关闭屏幕共享消息
		public static final int MESSAGE_TICREC_SCREEN = 426;
		//DT向服务器发送 关闭录像消息
		public static final int MESSAGE_TICREC_VIDEO = 429;
		//离开教室消息
		public static final int MESSAGE_ROOM_QUIT = 420;
		//学生申请发言 向服务器发消息
		public static final int MESSAGE_ROOM_ApplySpeaking = 440;
		//抢答开始
		public static final int MESSAGE_ROOM_RobAnswerStart = 441;
		//抢答结束
		public static final int MESSAGE_ROOM_RobAnswerEnd = 442;
		//教师控制 向抢答学生发送是否继续抢答
		public static final int MESSAGE_ROOM_Control_RobAnswer = 443;
		//学生发送请求抢答 给老师
		public static final int MESSAGE_ROOM_StuReq_RobAnswer = 445;
		//学生收到组长发送的成员上麦抢答消息
		public static final int MESSAGE_ROOM_StuNot_RobAnswer = 446;
		//老师开启或关闭禁言
		public static final int MESSAGE_ROOM_Gag = 450;
		//老师批量设置发言权限
		public static final int MESSAGE_ROOM_BatchSpeakState = 460;
		//老师远程监控被试端
		public static final int MESSAGE_ROOM_MonitorStart = 470;
		//被试端向服务器发截图消息
		public static final int MESSAGE_ROOM_StuScreenImagePath = 471;
		//被试端返回缩略图
		public static final int MESSAGE_ROOM_Thumbnail = 472;
		//所有端接收到的调整窗体尺寸大小消息
		public static final int MESSAGE_ROOM_MonitorSizeChange = 474;
		//老师进入或离开实训室 发送广播给群里所有人 全屏显示还是窗体化
		public static final int MESSAGE_ROOM_StuIntoOrLeavePractice = 473;
		//老师进入或离开实训室引导
		public static final int MESSAGE_ROOM_GuideStart = 476;
		/**
		 * Pairs with MESSAGE_ROOM_GuideStart at 476. Every meeting code in this class falls
		 * between 410 and 493.
		 */
		public static final int MESSAGE_ROOM_GuideEnd = 477;
		//停止 远程监控被试端
		public static final int MESSAGE_ROOM_MonitorEnd = 480;
		//被试端直播收到服务器广播
		public static final int MESSAGE_ROOM_VideoStart = 490;
		//被试端直播停止
		public static final int MESSAGE_ROOM_VideoEnd = 491;
		//被试端向服务器发直播截图消息
		public static final int MESSAGE_ROOM_VideoImagePath = 492;
		//被试端直播过程发base64字符串
		public static final int MESSAGE_ROOM_VideoBase64 = 493;

	}

	/**
	 * MessageTypeHandWrite:手写板消息类型
	 */
	public static class MessageTypeHandWrite {
		//激光笔消息
		public static final int MESSAGE_HandWrite_LaserPenPosition = 326;
		/**
		 * Pairs with the laser-pen code 326 above. The handwriting codes here lie between 326 and
		 * 392, apart from MessageType's handwriting code 300.
		 */
		public static final int MESSAGE_HandWrite_LaserPenStop = 327;
		//获得页码数，顺序列表
		public static final int MESSAGE_HandWrite_SwitchProblemList1 = 390;
		//跳到指定页
		public static final int MESSAGE_HandWrite_SwitchProblemList2 = 391;
		//页码变化
		public static final int MESSAGE_HandWrite_SwitchProblemList3 = 392;



	}
}
