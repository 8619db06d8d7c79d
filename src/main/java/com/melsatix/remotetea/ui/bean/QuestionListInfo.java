/*
 * Holds one row of a question list as public String fields with a getter and setter for each. No
 * method checks, converts or derives anything, so each getter returns whatever was last stored, by
 * its setter or by a direct write to the public field, and null before that. Since the fields are
 * public, callers may skip the accessors; both paths touch the same field. toString joins most of
 * the fields into one line for logging.
 */
package com.melsatix.remotetea.ui.bean;

/**
 * 问题列表信息
 * 
 */
public class QuestionListInfo {
	/**
	 * Every value, including dates, status, cost and time limit, is kept as a String, so any
	 * numeric or date meaning must be parsed by the caller; nothing here checks the format, and
	 * null or "" pass through as given.
	 */
	public String QuestionID;
	public String Subject;
	public String ContentImage;
	public String TutorTitle;
	public String TutorDescription;
	public String CreateDate;
	public String Status;
	public String StatusName;
	public String LimitTime;
	public String TutorCost;
	public String StuID;
	public String StuName;
	public String StuHeadImg;
	public String StuSex;
	public String StuProvince;
	public String StuCity;
	public String StuDistrict;
	public String SchoolName;
	public String KnowledgeName;
	public String StudentVoipAccount;
	public String CourseInfoName;

	/**
	 * These two accessors sit above the other accessors while their fields are declared last;
	 * declaration order has no effect on behaviour.
	 */
	public String getCourseInfoName() {
		return CourseInfoName;
	}

	public void setCourseInfoName(String courseInfoName) {
		CourseInfoName = courseInfoName;
	}

	public String getStudentVoipAccount() {
		return StudentVoipAccount;
	}

	public void setStudentVoipAccount(String studentVoipAccount) {
		StudentVoipAccount = studentVoipAccount;
	}

	public String getQuestionID() {
		return QuestionID;
	}

	public void setQuestionID(String questionID) {
		QuestionID = questionID;
	}

	public String getSubject() {
		return Subject;
	}

	public void setSubject(String subject) {
		Subject = subject;
	}

	public String getContentImage() {
		return ContentImage;
	}

	public void setContentImage(String contentImage) {
		ContentImage = contentImage;
	}

	public String getTutorTitle() {
		return TutorTitle;
	}

	public void setTutorTitle(String tutorTitle) {
		TutorTitle = tutorTitle;
	}

	public String getTutorDescription() {
		return TutorDescription;
	}

	public void setTutorDescription(String tutorDescription) {
		TutorDescription = tutorDescription;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getStatusName() {
		return StatusName;
	}

	public void setStatusName(String statusName) {
		StatusName = statusName;
	}

	public String getLimitTime() {
		return LimitTime;
	}

	public void setLimitTime(String limitTime) {
		LimitTime = limitTime;
	}

	public String getTutorCost() {
		return TutorCost;
	}

	public void setTutorCost(String tutorCost) {
		TutorCost = tutorCost;
	}

	public String getStuID() {
		return StuID;
	}

	public void setStuID(String stuID) {
		StuID = stuID;
	}

	public String getStuName() {
		return StuName;
	}

	public void setStuName(String stuName) {
		StuName = stuName;
	}

	public String getStuHeadImg() {
		return StuHeadImg;
	}

	public void setStuHeadImg(String stuHeadImg) {
		StuHeadImg = stuHeadImg;
	}

	public String getStuSex() {
		return StuSex;
	}

	public void setStuSex(String stuSex) {
		StuSex = stuSex;
	}

	public String getStuProvince() {
		return StuProvince;
	}

	public void setStuProvince(String stuProvince) {
		StuProvince = stuProvince;
	}

	public String getStuCity() {
		return StuCity;
	}

	public void setStuCity(String stuCity) {
		StuCity = stuCity;
	}

	public String getStuDistrict() {
		return StuDistrict;
	}

	public void setStuDistrict(String stuDistrict) {
		StuDistrict = stuDistrict;
	}

	public String getSchoolName() {
		return SchoolName;
	}

	public void setSchoolName(String schoolName) {
		SchoolName = schoolName;
	}

	/**
	 * Leaves every field null; the super() call reaches only Object.
	 */
	public QuestionListInfo() {
		super();
	}

	/**
	 * @return the KnowledgeName
	 */
	public String getKnowledgeName() {
		return KnowledgeName;
	}

	/**
	 * @param knowledgeName
	 *            the knowledgeName to set
	 */
	public void setKnowledgeName(String knowledgeName) {
		KnowledgeName = knowledgeName;
	}

	/**
	 * Declared after the methods, yet it is an ordinary per-object field like the rest: null until
	 * set, and included in toString.
	 */
	public String RestTime;

	public String getRestTime() {
		return RestTime;
	}

	public void setRestTime(String restTime) {
		RestTime = restTime;
	}

	@Override
	public String toString() {
		// Prints QuestionID through KnowledgeName plus RestTime, but not StudentVoipAccount or
		// CourseInfoName, so those two never appear here; unset fields print as "null".
		return "QuestionListInfo [QuestionID=" + QuestionID + ", Subject="
				+ Subject + ", ContentImage=" + ContentImage + ", TutorTitle="
				+ TutorTitle + ", TutorDescription=" + TutorDescription
				+ ", CreateDate=" + CreateDate + ", Status=" + Status
				+ ", StatusName=" + StatusName + ", LimitTime=" + LimitTime
				+ ", TutorCost=" + TutorCost + ", StuID=" + StuID
				+ ", StuName=" + StuName + ", StuHeadImg=" + StuHeadImg
				+ ", StuSex=" + StuSex + ", StuProvince=" + StuProvince
				+ ", StuCity=" + StuCity + ", StuDistrict=" + StuDistrict
				+ ", SchoolName=" + SchoolName + ", KnowledgeName="
				+ KnowledgeName + ", RestTime=" + RestTime + "]";
	}
}
