/*
 * Serializable carrier for an in-class photo: lesson id, account id and the image as a Base64
 * string, built empty or with all three values.
 */
package com.welvelix.push;

import java.io.Serializable;

/**
 * 课上大屏切拍照的图片信息
 * 
 * 
 */
public class ClassLessonCameraBase64Dto implements Serializable {
	private String ClassLessonID;
	private String AccountID;
	private String DataBase64;

	public ClassLessonCameraBase64Dto() {
		super();
	}

	public ClassLessonCameraBase64Dto(String classLessonID, String accountID, String dataBase64) {
		super();
		ClassLessonID = classLessonID;
		AccountID = accountID;
		DataBase64 = dataBase64;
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

	public String getDataBase64() {
		return DataBase64;
	}

	public void setDataBase64(String dataBase64) {
		DataBase64 = dataBase64;
	}

	@Override
	public String toString() {
		// The output includes the whole Base64 text, so for a large image this string can be very
		// long.
		return "ClassLessonCameraBase64Dto [ClassLessonID=" + ClassLessonID + ", AccountID=" + AccountID + ", DataBase64=" + DataBase64 + "]";
	}

}
