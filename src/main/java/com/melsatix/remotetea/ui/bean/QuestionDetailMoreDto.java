package com.melsatix.remotetea.ui.bean;

/**
 * 追加提问Dto
 * 
 */
public class QuestionDetailMoreDto {
	/**
	 * Fields are private and only reached through accessors, unlike QuestionDetailMore, which
	 * exposes the same data publicly.
	 */
	private String QuestionMoreID;
	private String QuestionID;
	private String AccountID;
	private String IsTeacher;
	private String HeadImage;
	/**
	 * Name, VoipAccount and TutorTitle exist here but not in QuestionDetailMore, so converting
	 * between the two classes loses them.
	 */
	private String Name;
	private String ContentImage;
	private String ContentDescription;
	/**
	 * Held as a String; no date parsing or format check happens in this class.
	 */
	private String CreateDate;
	private String VoipAccount;
	private String TutorTitle;

	/**
	 * @return the tutorTitle
	 */
	public String getTutorTitle() {
		return TutorTitle;
	}

	/**
	 * @param tutorTitle
	 *            the tutorTitle to set
	 */
	public void setTutorTitle(String tutorTitle) {
		TutorTitle = tutorTitle;
	}

	/**
	 * @return the voipAccount
	 */
	public String getVoipAccount() {
		return VoipAccount;
	}

	/**
	 * @param voipAccount
	 *            the voipAccount to set
	 */
	public void setVoipAccount(String voipAccount) {
		VoipAccount = voipAccount;
	}

	public String getQuestionMoreID() {
		return QuestionMoreID;
	}

	/**
	 * [设置 QuestionMoreID]
	 * 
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
	 * 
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
	 * 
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
	 * 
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
	 * 
	 * @param headImage
	 */
	public void setHeadImage(String headImage) {
		HeadImage = headImage;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return Name;
	}

	/**
	 * [设置 Name]
	 * 
	 * @param name
	 */
	public void setName(String name) {
		Name = name;
	}

	/**
	 * @return the contentImage
	 */
	public String getContentImage() {
		return ContentImage;
	}

	/**
	 * [设置 ContentImage]
	 * 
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
	 * 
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
	 * 
	 * @param createDate
	 */
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	/**
	 * No-argument constructor leaves every field null until a setter runs.
	 */
	public QuestionDetailMoreDto() {
		super();
	}
}
