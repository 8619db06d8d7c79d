/*
 * Holds one wrong-question record as a flat set of public String fields. The fields cover the
 * question, its dates and status, the student, the tagging cost and evaluation, and the knowledge,
 * reason, difficulty and outside-question tags. Each field has a plain getter and setter, and
 * toString prints every field, so the class only carries data and computes nothing. It implements
 * Serializable, so an instance can go through Java serialization as a whole.
 */
package com.melsatix.remotetea.ui.bean;

import java.io.Serializable;

/**
 * Fields are public and capitalised while the accessors use JavaBean names, so a tool that reads
 * fields sees names like OptionCount and one that reads getters sees optionCount; renaming either
 * side changes what such tools map.
 */
public class YetTaggingWrongQuestionInfoDto implements Serializable{
	/**
	 * Counts and flags such as OptionCount and IsText are kept as text, so callers must compare or
	 * parse them as strings, and nothing here checks their format.
	 */
	public String OptionCount;//选项个数
	public String IsText;//是否文本
	public String QuestionExtendTypeName;//题型名称
	public String QuestionBasicTypeID;//题型编号
	public String QuestionImage;//题目图片地址
	public String AnswerImage;//选项图片地址
	
	/**
	 * Dates are plain Strings stored as received with no parsing, so their format and time zone
	 * are whatever the producer wrote.
	 */
	public String StudentVoipAccount;//学生voip账号
	public String CreateDate;//创建日期
	public String AdoptDate;//精析完成日期
	public String ToggingDate;//评价完成日期
	public String Status;//归档单据状态
	public String IsAskMe;
	
	public String StuHeadImage;//学生头像地址
	/**
	 * StatusName is set independently of Status, and nothing in this class keeps the two in
	 * agreement, so set both when either changes.
	 */
	public String StatusName;
	public String StuName;//学生姓名
	public String StuSex;//学生性别
	public String StuProvince;
	public String StuCity;
	public String StuDistrict;
	public String SchoolName;
	/**
	 * TaggingCost and EvaluateCent are numbers held as text; no arithmetic happens here, so a
	 * caller must parse them and handle null or malformed values itself.
	 */
	public String TaggingCost;	// 点评费用
	public String IsEvaluate;	//是否已评判
	public String EvaluateCent;	//积分
	
	/**
	 * Each ID and Name pair is two independent fields; setting an ID does not update its name, so
	 * both must be filled from the same source to stay consistent.
	 */
	public String KnowledgeID;	//知识点编号
	public String KnowledgeName;	//知识点名称
	public String WrongReasonID;//错误原因编号
	public String WrongReasonName;//错误原因名称
	public String DifficultyLevelID;//难度等级编号
	public String DifficultyLevelName;//难度等级名称
	public String WrongOutsideQuestionMarkID;//校外题标记
	
	/**
	 * Accessors only read or write the field, with no validation, trimming or null check, so null
	 * passes straight through and a getter returns null for any field never set.
	 */
	public String getOptionCount() {
		return OptionCount;
	}
	public void setOptionCount(String optionCount) {
		OptionCount = optionCount;
	}
	public String getIsText() {
		return IsText;
	}
	public void setIsText(String isText) {
		IsText = isText;
	}
	public String getQuestionExtendTypeName() {
		return QuestionExtendTypeName;
	}
	public void setQuestionExtendTypeName(String questionExtendTypeName) {
		QuestionExtendTypeName = questionExtendTypeName;
	}
	public String getQuestionBasicTypeID() {
		return QuestionBasicTypeID;
	}
	public void setQuestionBasicTypeID(String questionBasicTypeID) {
		QuestionBasicTypeID = questionBasicTypeID;
	}
	public String getQuestionImage() {
		return QuestionImage;
	}
	public void setQuestionImage(String questionImage) {
		QuestionImage = questionImage;
	}
	public String getAnswerImage() {
		return AnswerImage;
	}
	public void setAnswerImage(String answerImage) {
		AnswerImage = answerImage;
	}
	public String getStudentVoipAccount() {
		return StudentVoipAccount;
	}
	public void setStudentVoipAccount(String studentVoipAccount) {
		StudentVoipAccount = studentVoipAccount;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	public String getAdoptDate() {
		return AdoptDate;
	}
	public void setAdoptDate(String adoptDate) {
		AdoptDate = adoptDate;
	}
	public String getToggingDate() {
		return ToggingDate;
	}
	public void setToggingDate(String toggingDate) {
		ToggingDate = toggingDate;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getIsAskMe() {
		return IsAskMe;
	}
	public void setIsAskMe(String isAskMe) {
		IsAskMe = isAskMe;
	}
	public String getStuHeadImage() {
		return StuHeadImage;
	}
	public void setStuHeadImage(String stuHeadImage) {
		StuHeadImage = stuHeadImage;
	}
	public String getStatusName() {
		return StatusName;
	}
	public void setStatusName(String statusName) {
		StatusName = statusName;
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
	public String getTaggingCost() {
		return TaggingCost;
	}
	public void setTaggingCost(String taggingCost) {
		TaggingCost = taggingCost;
	}
	public String getIsEvaluate() {
		return IsEvaluate;
	}
	public void setIsEvaluate(String isEvaluate) {
		IsEvaluate = isEvaluate;
	}
	public String getEvaluateCent() {
		return EvaluateCent;
	}
	public void setEvaluateCent(String evaluateCent) {
		EvaluateCent = evaluateCent;
	}
	public String getKnowledgeID() {
		return KnowledgeID;
	}
	public void setKnowledgeID(String knowledgeID) {
		KnowledgeID = knowledgeID;
	}
	public String getKnowledgeName() {
		return KnowledgeName;
	}
	public void setKnowledgeName(String knowledgeName) {
		KnowledgeName = knowledgeName;
	}
	public String getWrongReasonID() {
		return WrongReasonID;
	}
	public void setWrongReasonID(String wrongReasonID) {
		WrongReasonID = wrongReasonID;
	}
	public String getWrongReasonName() {
		return WrongReasonName;
	}
	public void setWrongReasonName(String wrongReasonName) {
		WrongReasonName = wrongReasonName;
	}
	public String getDifficultyLevelID() {
		return DifficultyLevelID;
	}
	public void setDifficultyLevelID(String difficultyLevelID) {
		DifficultyLevelID = difficultyLevelID;
	}
	public String getDifficultyLevelName() {
		return DifficultyLevelName;
	}
	public void setDifficultyLevelName(String difficultyLevelName) {
		DifficultyLevelName = difficultyLevelName;
	}
	public String getWrongOutsideQuestionMarkID() {
		return WrongOutsideQuestionMarkID;
	}
	public void setWrongOutsideQuestionMarkID(String wrongOutsideQuestionMarkID) {
		WrongOutsideQuestionMarkID = wrongOutsideQuestionMarkID;
	}
	/**
	 * Appends all fields in declaration order, and a null field prints as the text null. The
	 * result includes the student's name, account and location fields as stored.
	 */
	@Override
	public String toString() {
		return "YetTaggingWrongQuestionInfoDto [OptionCount=" + OptionCount + ", IsText=" + IsText
				+ ", QuestionExtendTypeName=" + QuestionExtendTypeName + ", QuestionBasicTypeID=" + QuestionBasicTypeID
				+ ", QuestionImage=" + QuestionImage + ", AnswerImage=" + AnswerImage + ", StudentVoipAccount="
				+ StudentVoipAccount + ", CreateDate=" + CreateDate + ", AdoptDate=" + AdoptDate + ", ToggingDate="
				+ ToggingDate + ", Status=" + Status + ", IsAskMe=" + IsAskMe + ", StuHeadImage=" + StuHeadImage
				+ ", StatusName=" + StatusName + ", StuName=" + StuName + ", StuSex=" + StuSex + ", StuProvince="
				+ StuProvince + ", StuCity=" + StuCity + ", StuDistrict=" + StuDistrict + ", SchoolName=" + SchoolName
				+ ", TaggingCost=" + TaggingCost + ", IsEvaluate=" + IsEvaluate + ", EvaluateCent=" + EvaluateCent
				+ ", KnowledgeID=" + KnowledgeID + ", KnowledgeName=" + KnowledgeName + ", WrongReasonID="
				+ WrongReasonID + ", WrongReasonName=" + WrongReasonName + ", DifficultyLevelID=" + DifficultyLevelID
				+ ", DifficultyLevelName=" + DifficultyLevelName + ", WrongOutsideQuestionMarkID="
				+ WrongOutsideQuestionMarkID + "]";
	}
	
}
