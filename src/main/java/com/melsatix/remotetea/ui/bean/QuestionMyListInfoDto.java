/*
 * Holds one teacher-side question record as a mutable set of strings, with paired getters and
 * setters and no other behaviour. It implements neither Parcelable nor Serializable, so it cannot
 * go through a Parcel or Java serialization as it is. Values such as the time limit, cost and
 * remaining time are kept as text that callers must parse themselves. A new instance starts with
 * every field null.
 */
package com.melsatix.remotetea.ui.bean;

/**
 * 老师答疑信息
 * 
 */
public class QuestionMyListInfoDto {

	private String StudentVoipAccount;
	//提问的ID
	private String QuestionTutorID;
	//提问的ID
	private String QuestionID;
	// 课程名称
	private String CourseInfoName;
	//课程图标
	private String ContentImage;
	//问题标题
	private String TutorTitle;
	//描述
	private String TutorDescription;
	//最长等待时间
	private String LimitTime;
	//应得的金额
	private String TutorCost;
	//知识点名称
	private String KnowledgeName;
	//学生ID
	private String StuID;
	/**
	 * Stored separately from StuID; the two are independent strings, and nothing here keeps them
	 * consistent.
	 */
	private String StuAccountID;
	//学生等级
	private String StuStage;
	//学生头像
	private String StuHeadImg;
	//学生名称
	private String StuName;
	//学校地址
	private String StuProvince;
	/**
	 * City and district complete the address begun by StuProvince; the three stay separate strings
	 * and are never combined in this class.
	 */
	private String StuCity;
	private String StuDistrict;
	//剩余时间
	private String RestTime;
	//创建时间
	private String CreateDate;
	
	/**
	 * ClassLessonID and LessonTitle form a pair of lesson fields that, like StuID, StuAccountID
	 * and IsMark, have no counterpart in QuestionMyListInfo.
	 */
	private String ClassLessonID;
	private String LessonTitle;
	
	/**
	 * Kept as a String rather than a boolean, so any yes/no meaning has to be read from its text.
	 */
	private String IsMark;
	
	
	public String getStudentVoipAccount() {
		return StudentVoipAccount;
	}

	public void setStudentVoipAccount(String studentVoipAccount) {
		StudentVoipAccount = studentVoipAccount;
	}

	public String getQuestionTutorID() {
		return QuestionTutorID;
	}

	public void setQuestionTutorID(String questionTutorID) {
		QuestionTutorID = questionTutorID;
	}

	public String getQuestionID() {
		return QuestionID;
	}

	public void setQuestionID(String questionID) {
		QuestionID = questionID;
	}

	public String getCourseInfoName() {
		return CourseInfoName;
	}

	public void setCourseInfoName(String courseInfoName) {
		CourseInfoName = courseInfoName;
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

	public String getKnowledgeName() {
		return KnowledgeName;
	}

	public void setKnowledgeName(String knowledgeName) {
		KnowledgeName = knowledgeName;
	}

	public String getStuID() {
		return StuID;
	}

	public void setStuID(String stuID) {
		StuID = stuID;
	}

	public String getStuAccountID() {
		return StuAccountID;
	}

	public void setStuAccountID(String stuAccountID) {
		StuAccountID = stuAccountID;
	}

	public String getStuStage() {
		return StuStage;
	}

	public void setStuStage(String stuStage) {
		StuStage = stuStage;
	}

	public String getStuHeadImg() {
		return StuHeadImg;
	}

	public void setStuHeadImg(String stuHeadImg) {
		StuHeadImg = stuHeadImg;
	}

	public String getStuName() {
		return StuName;
	}

	public void setStuName(String stuName) {
		StuName = stuName;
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

	public String getRestTime() {
		return RestTime;
	}

	public void setRestTime(String restTime) {
		RestTime = restTime;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public String getClassLessonID() {
		return ClassLessonID;
	}

	public void setClassLessonID(String classLessonID) {
		ClassLessonID = classLessonID;
	}

	public String getLessonTitle() {
		return LessonTitle;
	}

	public void setLessonTitle(String lessonTitle) {
		LessonTitle = lessonTitle;
	}

	public String getIsMark() {
		return IsMark;
	}

	public void setIsMark(String isMark) {
		IsMark = isMark;
	}
	
	

}
