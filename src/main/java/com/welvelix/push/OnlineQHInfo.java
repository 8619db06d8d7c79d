package com.welvelix.push;

/**
 * 一对一辅导中学生发来的资料（消息类型 300）。
 * Type 为资料类别（390 收藏本、391 错题本、392 课后作业），MsgContent 为对应的试题列表（JSON）。
 */
public class OnlineQHInfo {
	private int Type;
	/**
	 * Left untyped, so each reader decides how to take the question-list JSON it holds.
	 */
	private Object MsgContent;

	public int getType() {
		return Type;
	}

	public void setType(int Type) {
		this.Type = Type;
	}

	public Object getMsgContent() {
		return MsgContent;
	}

	public void setMsgContent(Object MsgContent) {
		this.MsgContent = MsgContent;
	}
}
