/*
 * Serializable reference to an in-class photo: lesson id, account id and the URL of the image. It
 * is built empty or with all three values, and toString shows each field.
 */
package com.welvelix.push;

import java.io.Serializable;

/**
 * 课上大屏切拍照的图片信息
 * 
 * 
 */
public class ClassLessonCameraUrl implements Serializable {
	/**
	 * Fixed version id, so a serialized instance still reads back while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private String ClassLessonID;
	private String AccountID;
	private String Url;

	public ClassLessonCameraUrl() {
		super();
	}

	public ClassLessonCameraUrl(String classLessonID, String accountID, String url) {
		super();
		ClassLessonID = classLessonID;
		AccountID = accountID;
		Url = url;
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

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	@Override
	public String toString() {
		return "ClassLessonCameraUrl [ClassLessonID=" + ClassLessonID + ", AccountID=" + AccountID + ", Url=" + Url + "]";
	}

}
