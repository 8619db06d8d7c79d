/*
 * Holds one wrong-question entry for tagging: images for the question, content and answer, course
 * name, creation date, question type IDs, option count, school name, status code and name, the
 * tagging cost, a question mark ID and a wrong-question ID, plus student details (name, sex, head
 * image, province, city, district and a VoIP account). Every value is a string stored and returned
 * unchanged, and the class implements Serializable so the whole record can go through Java
 * serialization.
 */
package com.melsatix.remotetea.ui.bean;

import java.io.Serializable;

/**
 * Every field is a String, which is itself serializable, so an instance needs no extra
 * serialization handling; with no serialVersionUID declared, changing the field set changes the
 * derived ID and stops older serialized copies from being read.
 */
public class PublicTaggingWrongQuestionInfoDto implements Serializable {
	private String AnswerImage;
	private String ContentImage;
    private String CourseInfoName;
    private String CreateDate;
    /**
     * IsText is a string flag rather than a boolean, so callers compare its text; null means it
     * was never set.
     */
    private String IsText;
    /**
     * OptionCount is text, so using it as a number needs a parse, which throws
     * NumberFormatException on null or non-digit content.
     */
    private String OptionCount;
    private String QuestionExtendTypeID;
    private String QuestionImage;
    private String SchoolName;
	/**
	 * Status holds the code and StatusName its display text; nothing here keeps the two in step.
	 */
	private String Status;
	private String StatusName;
	private String StuCity;
	private String StuDistrict;
	private String StuHeadImg;
	private String StuName;
	private String StuProvince;
	private String StuSex;
	private String StudentVoipAccount;
	/**
	 * TaggingCost is an unparsed string, so no currency or precision rule is applied at this
	 * level.
	 */
	private String TaggingCost;
	private String WrongOutsideQuestionMarkID;
	private String WrongQuestionID;
	/**
	 * This field is declared last but its accessors sit first in the class; behaviour does not
	 * depend on member order.
	 */
	private String QuestionBasicTypeID;

	public String getQuestionBasicTypeID() {
		return QuestionBasicTypeID;
	}

	public void setQuestionBasicTypeID(String questionBasicTypeID) {
		QuestionBasicTypeID = questionBasicTypeID;
	}

	public String getAnswerImage() {
		return AnswerImage;
	}

	public void setAnswerImage(String answerImage) {
		AnswerImage = answerImage;
	}

	public String getContentImage() {
		return ContentImage;
	}

	public void setContentImage(String contentImage) {
		ContentImage = contentImage;
	}

	public String getCourseInfoName() {
		return CourseInfoName;
	}

	public void setCourseInfoName(String courseInfoName) {
		CourseInfoName = courseInfoName;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public String getIsText() {
		return IsText;
	}

	public void setIsText(String isText) {
		IsText = isText;
	}

	public String getOptionCount() {
		return OptionCount;
	}

	public void setOptionCount(String optionCount) {
		OptionCount = optionCount;
	}

	public String getQuestionExtendTypeID() {
		return QuestionExtendTypeID;
	}

	public void setQuestionExtendTypeID(String questionExtendTypeID) {
		QuestionExtendTypeID = questionExtendTypeID;
	}

	public String getQuestionImage() {
		return QuestionImage;
	}

	public void setQuestionImage(String questionImage) {
		QuestionImage = questionImage;
	}

	public String getSchoolName() {
		return SchoolName;
	}

	public void setSchoolName(String schoolName) {
		SchoolName = schoolName;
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

	public String getStuSex() {
		return StuSex;
	}

	public void setStuSex(String stuSex) {
		StuSex = stuSex;
	}

	public String getStudentVoipAccount() {
		return StudentVoipAccount;
	}

	public void setStudentVoipAccount(String studentVoipAccount) {
		StudentVoipAccount = studentVoipAccount;
	}

	public String getTaggingCost() {
		return TaggingCost;
	}

	public void setTaggingCost(String taggingCost) {
		TaggingCost = taggingCost;
	}

	public String getWrongOutsideQuestionMarkID() {
		return WrongOutsideQuestionMarkID;
	}

	public void setWrongOutsideQuestionMarkID(String wrongOutsideQuestionMarkID) {
		WrongOutsideQuestionMarkID = wrongOutsideQuestionMarkID;
	}

	public String getWrongQuestionID() {
		return WrongQuestionID;
	}

	public void setWrongQuestionID(String wrongQuestionID) {
		WrongQuestionID = wrongQuestionID;
	}


}
