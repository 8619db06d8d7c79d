/*
 * Plain value holder for a user id, work type, resource type, resource id and resource URL, with
 * getters, setters and a readable toString.
 */
package com.welvelix.bean;

public class QuestionBackBean {
	private String UserID;
	private String WorkType;
	private String ResType;
	private String ResID;
	private String ResUrl;

	
	/**
	 * Leaves every field null.
	 */
	public QuestionBackBean() {
		super();
	}
	/**
	 * Leaves UserID null; the five-argument form below also sets it.
	 */
	public QuestionBackBean(String workType, String resType, String resID, String resUrl) {
		super();
		WorkType = workType;
		ResType = resType;
		ResID = resID;
		ResUrl = resUrl;
	}

	public QuestionBackBean(String workType, String resType, String resID, String resUrl, String userID) {
		super();
		WorkType = workType;
		ResType = resType;
		ResID = resID;
		ResUrl = resUrl;
		UserID = userID;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getWorkType() {
		return WorkType;
	}
	public void setWorkType(String workType) {
		WorkType = workType;
	}
	public String getResType() {
		return ResType;
	}
	public void setResType(String resType) {
		ResType = resType;
	}
	public String getResID() {
		return ResID;
	}
	public void setResID(String resID) {
		ResID = resID;
	}
	public String getResUrl() {
		return ResUrl;
	}
	public void setResUrl(String resUrl) {
		ResUrl = resUrl;
	}
	
	@Override
	public String toString() {
		// Lists WorkType first and UserID last, which is not the order the fields are declared in.
		return "QuestionBackBean [WorkType=" + WorkType + ", ResType=" + ResType + ", ResID=" + ResID + ", ResUrl="
				+ ResUrl + ", UserID=" + UserID + "]";
	}

}
