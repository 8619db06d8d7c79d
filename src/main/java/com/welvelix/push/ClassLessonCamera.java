/*
 * Carries a class lesson id, account id and image URL. The only constructor takes all three, so an
 * instance cannot be created empty; setters allow later changes.
 */
package com.welvelix.push;

/**
 * 收到课上发布图片的推送消息体
 * 
 * 
 */
public class ClassLessonCamera {
	private String ClassLessonID;
	private String AccountID;
	private String Url;

	public ClassLessonCamera(String classLessonID, String accountID, String url) {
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

}
