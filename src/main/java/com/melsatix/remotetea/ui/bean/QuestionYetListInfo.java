/*
 * Describes one answered question, or a question's detail, as a Serializable bean that can be
 * written out and restored through Java serialization. Besides the string fields it holds four
 * booleans that start false and two lists, follow-up entries of QuestionDetailMore and extra image
 * strings, that stay null until a setter supplies them. The boolean accessors follow the JavaBean
 * isX/setX pattern, so the field isExtend is exposed as isExtend() and setExtend(). Serializing an
 * instance also serializes both lists, so each list implementation and every element must itself
 * be serializable.
 */
package com.melsatix.remotetea.ui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 已答列表或问题详情实体类
 * 
 */
public class QuestionYetListInfo implements Serializable {

	/**
	 * Fixed at 1. Changing it makes streams written with the old value fail to deserialize with
	 * InvalidClassException, while default serialization tolerates fields added or removed without
	 * a change here.
	 */
	private static final long serialVersionUID = 1L;

	private String QuestionTutorID;
	
	/**
	 * Boolean flags like this one start false and change only through their setters; none is
	 * derived from the string fields.
	 */
	private boolean isExtend;
	
	private boolean isHasChild;
	
	private boolean isAnswerContinue;
	
	private String QuestionID;
	
	private String StudentVoipAccount;
	
	private String Subject;
	
	private String TutorCategory;
	
	private String TutorCategoryName;
	
	private String ContentImage;
	
	private String TutorDescription;
	
	private String IsEvaluate;
	
	private String IsEvaluateName;
	
	private String CreateDate;
	
	private String Status;
	
	private String StatusName;
	
	private String LimitTime;
	
	private String TutorBeginDate;
	
	private String TutorEndDate;
	
	private String Duration;
	
	private String TutorCost;
	
	private String RefuseReason;
	
	private String TutorVoicePath;
	
	private String StopCategory;
	
	private String IsSupport;
	
	private String IsSupportName;
	
	private String StuName;
	
	private String StuSex;
	
	private String StuProvince;
	
	private String StuCity;
	
	private String StuDistrict;
	
	private String SchoolName;
	
	private String TutorTitle;
	
	private String KnowledgeName;
	
	private String AdoptDate;
	
	private String IsAskMe;


	/**
	 * TutorCoverPath and TutorDuration are public, so they can be assigned directly as well as
	 * through their accessors; both routes touch the same field.
	 */
	public String TutorCoverPath;
	public String TutorDuration;
	
	/**
	 * A text flag returned exactly as stored, with no conversion to a boolean.
	 */
	private String IsHaveRecord;

	public String getIsHaveRecord() {
		return IsHaveRecord;
	}

	public void setIsHaveRecord(String isHaveRecord) {
		IsHaveRecord = isHaveRecord;
	}

	public String getTutorCoverPath() {
		return TutorCoverPath;
	}

	public void setTutorCoverPath(String tutorCoverPath) {
		TutorCoverPath = tutorCoverPath;
	}

	public String getTutorDuration() {
		return TutorDuration;
	}

	public void setTutorDuration(String tutorDuration) {
		TutorDuration = tutorDuration;
	}

	/**
	 * Null until setList_question_more is called. The getter hands back the same list reference,
	 * so a caller that modifies it changes this object's state.
	 */
	private List<QuestionDetailMore> list_question_more;
	
	
	public List<QuestionDetailMore> getList_question_more() {
		return list_question_more;
	}

	public void setList_question_more(List<QuestionDetailMore> list_question_more) {
		this.list_question_more = list_question_more;
	}

	public List<String> getList_add_images() {
		return list_add_images;
	}

	public void setList_add_images(List<String> list_add_images) {
		this.list_add_images = list_add_images;
	}

	/**
	 * Declared after its accessors; field order has no effect on default serialization, which
	 * matches fields by name.
	 */
	private List<String> list_add_images;

	/**
	 * Named with an is prefix, so its accessor pair is isHasMore() and setHasMore(), in line with
	 * the other boolean flags.
	 */
	private boolean isHasMore;
	
	public boolean isHasMore() {
		return isHasMore;
	}

	public void setHasMore(boolean isHasMore) {
		this.isHasMore = isHasMore;
	}

	public boolean isExtend() {
		return isExtend;
	}

	public void setExtend(boolean isExtend) {
		this.isExtend = isExtend;
	}
	
	public boolean isHasChild() {
		return isHasChild;
	}

	public void setHasChild(boolean isHasChild) {
		this.isHasChild = isHasChild;
	}

	public boolean isAnswerContinue() {
		return isAnswerContinue;
	}

	public void setAnswerContinue(boolean isAnswerContinue) {
		this.isAnswerContinue = isAnswerContinue;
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
	
	/**
	 * Spelled StuHeadImage here, while QuestionMyListInfo uses StuHeadImg for its student image
	 * field; code copying between the two must call the matching accessor of each class.
	 */
	private String  StuHeadImage;
	
	public String getStuHeadImage() {
		return StuHeadImage;
	}

	public void setStuHeadImage(String stuHeadImage) {
		StuHeadImage = stuHeadImage;
	}

	public String getStudentVoipAccount() {
		return StudentVoipAccount;
	}

	public void setStudentVoipAccount(String studentVoipAccount) {
		StudentVoipAccount = studentVoipAccount;
	}

	public String getSubject() {
		return Subject;
	}

	public void setSubject(String subject) {
		Subject = subject;
	}

	public String getTutorCategory() {
		return TutorCategory;
	}

	public void setTutorCategory(String tutorCategory) {
		TutorCategory = tutorCategory;
	}

	public String getTutorCategoryName() {
		return TutorCategoryName;
	}

	public void setTutorCategoryName(String tutorCategoryName) {
		TutorCategoryName = tutorCategoryName;
	}

	public String getContentImage() {
		return ContentImage;
	}

	public void setContentImage(String contentImage) {
		ContentImage = contentImage;
	}

	public String getTutorDescription() {
		return TutorDescription;
	}

	public void setTutorDescription(String tutorDescription) {
		TutorDescription = tutorDescription;
	}

	public String getIsEvaluate() {
		return IsEvaluate;
	}

	public void setIsEvaluate(String isEvaluate) {
		IsEvaluate = isEvaluate;
	}

	public String getIsEvaluateName() {
		return IsEvaluateName;
	}

	public void setIsEvaluateName(String isEvaluateName) {
		IsEvaluateName = isEvaluateName;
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

	public String getTutorBeginDate() {
		return TutorBeginDate;
	}

	public void setTutorBeginDate(String tutorBeginDate) {
		TutorBeginDate = tutorBeginDate;
	}

	public String getTutorEndDate() {
		return TutorEndDate;
	}

	public void setTutorEndDate(String tutorEndDate) {
		TutorEndDate = tutorEndDate;
	}

	public String getDuration() {
		return Duration;
	}

	public void setDuration(String duration) {
		Duration = duration;
	}

	public String getTutorCost() {
		return TutorCost;
	}

	public void setTutorCost(String tutorCost) {
		TutorCost = tutorCost;
	}

	public String getRefuseReason() {
		return RefuseReason;
	}

	public void setRefuseReason(String refuseReason) {
		RefuseReason = refuseReason;
	}

	public String getTutorVoicePath() {
		return TutorVoicePath;
	}

	public void setTutorVoicePath(String tutorVoicePath) {
		TutorVoicePath = tutorVoicePath;
	}

	public String getStopCategory() {
		return StopCategory;
	}

	public void setStopCategory(String stopCategory) {
		StopCategory = stopCategory;
	}

	public String getIsSupport() {
		return IsSupport;
	}

	public void setIsSupport(String isSupport) {
		IsSupport = isSupport;
	}

	public String getIsSupportName() {
		return IsSupportName;
	}

	public void setIsSupportName(String isSupportName) {
		IsSupportName = isSupportName;
	}

	public String getStuName() {
		return StuName;
	}

	public void setStuName(String stuName) {
		StuName = stuName;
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

	public String getTutorTitle() {
		return TutorTitle;
	}

	public void setTutorTitle(String tutorTitle) {
		TutorTitle = tutorTitle;
	}

	public String getKnowledgeName() {
		return KnowledgeName;
	}

	public void setKnowledgeName(String knowledgeName) {
		KnowledgeName = knowledgeName;
	}

	public String getAdoptDate() {
		return AdoptDate;
	}

	public void setAdoptDate(String adoptDate) {
		AdoptDate = adoptDate;
	}

	public String getIsAskMe() {
		return IsAskMe;
	}

	public void setIsAskMe(String isAskMe) {
		IsAskMe = isAskMe;
	}
	
	 /**
	  * Declared last with its own accessors. Like the other strings it is handled by default
	  * serialization, and it comes back null when read from a stream that lacks it.
	  */
	 private String CourseInfoName;

	  
	 public String getCourseInfoName() {
	  return CourseInfoName;
	 }

	 
	 public void setCourseInfoName(String courseInfoName) {
	  CourseInfoName = courseInfoName;
	 }

}
