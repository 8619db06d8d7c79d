/*
 * Wraps one User record together with class-list and coursebook-list text, each private and passed
 * through its getter and setter unchanged. The list strings are stored raw and never parsed here.
 */
package com.melsatix.remotetea.ui.homework.unit;

public class UserInfo {

	/**
	 * 用户信息
	 */
	private User UserInfo;

	/**
	 * 老师标识班级信息
	 */
	private String ClassInfoList;

	/**
	 * 老师标识科目课本信息
	 */
	private String WordCoursebookList;

	public User getUserInfo() {
		return UserInfo;
	}

	public void setUserInfo(User userInfo) {
		UserInfo = userInfo;
	}

	public String getClassInfoList() {
		return ClassInfoList;
	}

	public void setClassInfoList(String classInfoList) {
		ClassInfoList = classInfoList;
	}

	public String getWordCoursebookList() {
		return WordCoursebookList;
	}

	public void setWordCoursebookList(String wordCoursebookList) {
		WordCoursebookList = wordCoursebookList;
	}

}
