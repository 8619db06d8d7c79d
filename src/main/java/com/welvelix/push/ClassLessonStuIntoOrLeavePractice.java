/*
 * Serializable reply for a student entering or leaving practice mode: lesson id, account id and an
 * int state. These sit in public fields that also have getters and setters.
 */
package com.welvelix.push;

import java.io.Serializable;

/**
 * 学员进入或离开练习模式回复中心的消息体
 * 
 * 
 */
public class ClassLessonStuIntoOrLeavePractice implements Serializable {
	/**
	 * Fixed version id so serialized instances read back while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;
	public String ClassLessonID;
	public String AccountID;
	/**
	 * Primitive int, so an instance built with the empty constructor reports 0.
	 */
	public int state;

	public ClassLessonStuIntoOrLeavePractice() {
		super();
	}

	public ClassLessonStuIntoOrLeavePractice(String classLessonID, String accountID, int state) {
		super();
		ClassLessonID = classLessonID;
		AccountID = accountID;
		this.state = state;
	}

	public String getClassLessonID() {
		return ClassLessonID;
	}

	public void setClassLessonID(String classLessonID) {
		ClassLessonID = classLessonID;
	}

	public String getAccountID() {
		return AccountID;
	}

	public void setAccountID(String accountID) {
		AccountID = accountID;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	@Override
	public String toString() {
		return "ClassLessonStuScreenResult [ClassLessonID=" + ClassLessonID + ", AccountID=" + AccountID + ", state=" + state + "]";
	}

}
