/*
 * Holds an account ID, a class lesson ID and a status as Strings, with getters, setters and a
 * toString.
 */
package com.melsatix.remotetea.ui.bean;

public class ClassLessonStatusInfoDto {

	private String AccountID;
	private String ClassLessonID;
	private String Status;
	
	public String getAccountID() {
		return AccountID;
	}
	public void setAccountID(String accountID) {
		AccountID = accountID;
	}
	public String getClassLessonID() {
		return ClassLessonID;
	}
	public void setClassLessonID(String classLessonID) {
		ClassLessonID = classLessonID;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	@Override
	public String toString() {
		// Wraps each value in single quotes, so a null field prints as 'null' and an empty one as
		// '', which keeps the two cases distinguishable.
		return "ClassLessonStatusInfoDto{" +
				"AccountID='" + AccountID + '\'' +
				", ClassLessonID='" + ClassLessonID + '\'' +
				", Status='" + Status + '\'' +
				'}';
	}
}
