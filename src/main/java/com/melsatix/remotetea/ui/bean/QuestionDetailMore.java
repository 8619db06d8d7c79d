package com.melsatix.remotetea.ui.bean;

/**
 * Plain holder for one follow-up entry on a question, with public fields that can be set directly
 * or through the setters. Every field is a String and nothing is checked, so any of them may be
 * null.
 */
public class QuestionDetailMore {
	public String  QuestionMoreID;
	public String  QuestionID;
	public String  AccountID;
	/**
	 * Kept as a String, so callers must compare it as text rather than as a boolean.
	 */
	public String  IsTeacher;
	public String  HeadImage;
	public String  ContentImage;
	public String  ContentDescription;
	public String  CreateDate;
	public String getQuestionMoreID() {
		return QuestionMoreID;
	}
	/**
	 * [设置 QuestionMoreID]
	 * @param questionMoreID
	 */
	public void setQuestionMoreID(String questionMoreID) {
		QuestionMoreID = questionMoreID;
	}
	/**
	 * @return the questionID
	 */
	public String getQuestionID() {
		return QuestionID;
	}
	/**
	 * [设置 QuestionID]
	 * @param questionID
	 */
	public void setQuestionID(String questionID) {
		QuestionID = questionID;
	}
	/**
	 * @return the accountID
	 */
	public String getAccountID() {
		return AccountID;
	}
	/**
	 * [设置 AccountID]
	 * @param accountID
	 */
	public void setAccountID(String accountID) {
		AccountID = accountID;
	}
	/**
	 * @return the isTeacher
	 */
	public String getIsTeacher() {
		return IsTeacher;
	}
	/**
	 * [设置 IsTeacher]
	 * @param isTeacher
	 */
	public void setIsTeacher(String isTeacher) {
		IsTeacher = isTeacher;
	}
	/**
	 * @return the headImage
	 */
	public String getHeadImage() {
		return HeadImage;
	}
	/**
	 * [设置 HeadImage]
	 * @param headImage
	 */
	public void setHeadImage(String headImage) {
		HeadImage = headImage;
	}
	/**
	 * @return the contentImage
	 */
	public String getContentImage() {
		return ContentImage;
	}
	/**
	 * [设置 ContentImage]
	 * @param contentImage
	 */
	public void setContentImage(String contentImage) {
		ContentImage = contentImage;
	}
	/**
	 * @return the contentDescription
	 */
	public String getContentDescription() {
		return ContentDescription;
	}
	/**
	 * [设置 ContentDescription]
	 * @param contentDescription
	 */
	public void setContentDescription(String contentDescription) {
		ContentDescription = contentDescription;
	}
	/**
	 * @return the createDate
	 */
	public String getCreateDate() {
		return CreateDate;
	}
	/**
	 * [设置 CreateDate]
	 * @param createDate
	 */
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	public QuestionDetailMore() {
		super();
	}
	/**
	 * Lists every field in declaration order; a null field prints as "null", which helps tell a
	 * missing value from an empty one in logs.
	 */
	@Override
	public String toString() {
		return "QuestionDetailMore [QuestionMoreID=" + QuestionMoreID
				+ ", QuestionID=" + QuestionID + ", AccountID=" + AccountID
				+ ", IsTeacher=" + IsTeacher + ", HeadImage=" + HeadImage
				+ ", ContentImage=" + ContentImage + ", ContentDescription="
				+ ContentDescription + ", CreateDate=" + CreateDate + "]";
	}


}
