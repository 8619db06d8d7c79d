/*
 * Stores three String properties with the same names the question info bean uses. There is no link
 * or conversion between the two classes, and each field stays null until set.
 */
package com.melsatix.remotetea.ui.bean;

public class ClassOfflineAskMarkDto {

	private String QuestionID;//讨论串ID
	private String MarkTitle;//标题
	private String MarkDescript;//标记位置
	
	public String getQuestionID() {
		return QuestionID;
	}
	public void setQuestionID(String questionID) {
		QuestionID = questionID;
	}
	public String getMarkTitle() {
		return MarkTitle;
	}
	public void setMarkTitle(String markTitle) {
		MarkTitle = markTitle;
	}
	public String getMarkDescript() {
		return MarkDescript;
	}
	public void setMarkDescript(String markDescript) {
		MarkDescript = markDescript;
	}
	
	

}
