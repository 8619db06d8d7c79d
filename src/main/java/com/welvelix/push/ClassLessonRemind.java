/*
 * Reminder notice bean: title, the member type it is sent to, class id and class type id, all
 * strings, set through setters. toString prints each field with its value in single quotes.
 */
package com.welvelix.push;

public class ClassLessonRemind {
	private String Title;
	/**
	 * Held as a string rather than a number, so callers compare it with equals.
	 */
	private String SendToMemberType;
	private String ClassID;
	private String ClassTypeID;

	public String getSendToMemberType() {
		return SendToMemberType;
	}

	public void setSendToMemberType(String sendToMemberType) {
		SendToMemberType = sendToMemberType;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getClassID() {
		return ClassID;
	}

	public void setClassID(String classID) {
		ClassID = classID;
	}

	public String getClassTypeID() {
		return ClassTypeID;
	}

	public void setClassTypeID(String classTypeID) {
		ClassTypeID = classTypeID;
	}

	@Override
	public String toString() {
		return "ClassLessonRemind{" +
				"Title='" + Title + '\'' +
				", SendToMemberType='" + SendToMemberType + '\'' +
				", ClassID='" + ClassID + '\'' +
				", ClassTypeID='" + ClassTypeID + '\'' +
				'}';
	}
}
