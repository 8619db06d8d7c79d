/*
 * Stores a question ID, a mark title and a mark description as three String properties with plain
 * getters and setters.
 */
package com.melsatix.remotetea.ui.bean;

/**
 * 学生提问信息
 *
 */

public class ClassLessonQuestionInfoDto {

	/**
	 * No constructor sets these, so each stays null until its setter is called.
	 */
	private String QuestionID;
	private String MarkTitle;
	private String MarkDescript;
	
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
