/*
 * Carries a meeting number, a room number, question text and an int isText flag through plain
 * getters and setters. No field is validated or derived.
 */
package com.melsatix.remotetea.ui.homework.unit;

public class Invitation {
	
	private String meetingNO;
	private String roomNO;
	/**
	 * isText is an int, so an unset value reads as 0, unlike the String IsText in
	 * HomeworkQuestionDto, which reads as null.
	 */
	private int isText;
	private String question;
	
	public String getMeetingNO() {
		return meetingNO;
	}
	public void setMeetingNO(String meetingNO) {
		this.meetingNO = meetingNO;
	}
	public String getRoomNO() {
		return roomNO;
	}
	public void setRoomNO(String roomNO) {
		this.roomNO = roomNO;
	}
	public int getIsText() {
		return isText;
	}
	public void setIsText(int isText) {
		this.isText = isText;
	}
	public String getQuestion() {
		return question;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
}
