/*
 * Holds 37 String fields describing one question record, its annotation and the student behind it,
 * and lets Android pass the record between components through Parcel. The bean is either built
 * empty and filled through setters, or rebuilt by CREATOR, which calls the protected Parcel
 * constructor. writeToParcel and that constructor share no state beyond the fields, but they share
 * an order: both must list the fields in the same sequence, because the strings in a Parcel carry
 * no names and are matched purely by position.
 */
package com.melsatix.remotetea.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionYetListInfoDto implements Parcelable {

	// 发起问题的表主键
	private String QuestionClassLessonID;
	// 是否收藏问题
	private String IsMark;
	// 学生voip
	private String StudentVoipAccount;
	// 问题批注ID
	private String QuestionTutorID;
	// 问题ID
	private String QuestionID;
	// 学科名称
	private String CourseInfoName;
	// 批注类型
	private String TutorCategory;
	// 批注类型名称
	private String TutorCategoryName;
	// 问题图片
	private String ContentImage;
	// 讲解描述
	private String TutorDescription;
	// 讲解标题
	private String TutorTitle;
	// 年级
	private String KnowledgeName;
	// 提问时间
	private String CreateDate;
	// 采纳时间
	private String AdoptDate;
	// 状态
	private String Status;
	// 是否问答老师
	private String IsAskMe;
	// 学生账号ID
	private String StuAccountID;
	// 学生头像
	private String StuHeadImg;
	// 学生头像
	private String StuHeadImage;
	// 学生学段
	private String StuStage;
	// 状态名称
	private String StatusName;
	// 学生姓名
	private String StuName;
	// 学生性别
	private String StuSex;
	// 省(id)
	private String StuProvince;
	// 市(id)
	private String StuCity;
	// 区(id)
	private String StuDistrict;
	// 年级名称
	private String SchoolName;
	// 允许批注的总时长
	private String Duration;
	// 批注花费费用
	private String TutorCost;
	// 批注开始时间
	private String TutorBeginDate;
	// 批注结束时间
	private String TutorEndDate;
	// 是否被评价
	private String IsEvaluate;
	// 满意度评价
	private String EvaluateCent;
	// 是否有批注记录
	private String IsHaveRecord;
	// 封面路径
	private String TutorCoverPath;
	// 时长
	private String TutorDuration;
	// 批注音频路径
	private String TutorVoicePath;
	/**
	 * Every accessor below reads or writes its field directly with no checks. Flags such as
	 * IsMark, IsEvaluate and IsHaveRecord, the dates, the cost and the durations therefore stay
	 * exactly the strings that were set, null included. Callers that need numbers, booleans or
	 * dates must parse them and handle null themselves.
	 */
	public String getQuestionClassLessonID() {
		return QuestionClassLessonID;
	}
	public void setQuestionClassLessonID(String questionClassLessonId) {
		QuestionClassLessonID = questionClassLessonId;
	}
	public String getIsMark() {
		return IsMark;
	}
	public void setIsMark(String isMark) {
		IsMark = isMark;
	}
	public String getStudentVoipAccount() {
		return StudentVoipAccount;
	}
	public void setStudentVoipAccount(String studentVoipAccount) {
		StudentVoipAccount = studentVoipAccount;
	}
	public String getQuestionTutorID() {
		return QuestionTutorID;
	}
	public void setQuestionTutorID(String questionTutorId) {
		QuestionTutorID = questionTutorId;
	}
	public String getQuestionID() {
		return QuestionID;
	}
	public void setQuestionID(String questionId) {
		QuestionID = questionId;
	}
	public String getCourseInfoName() {
		return CourseInfoName;
	}
	public void setCourseInfoName(String courseInfoName) {
		CourseInfoName = courseInfoName;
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
	public String getStuAccountID() {
		return StuAccountID;
	}
	public void setStuAccountID(String stuAccountId) {
		StuAccountID = stuAccountId;
	}
	/**
	 * StuHeadImg and StuHeadImage are separate fields with separate accessors and separate slots
	 * in the Parcel. Setting one leaves the other untouched, so code that shows the image must
	 * know which of the two was filled.
	 */
	public String getStuHeadImg() {
		return StuHeadImg;
	}
	public void setStuHeadImg(String stuHeadImg) {
		StuHeadImg = stuHeadImg;
	}
	public String getStuHeadImage() {
		return StuHeadImage;
	}
	public void setStuHeadImage(String stuHeadImage) {
		StuHeadImage = stuHeadImage;
	}
	public String getStuStage() {
		return StuStage;
	}
	public void setStuStage(String stuStage) {
		StuStage = stuStage;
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
	public String getTutorVoicePath() {
		return TutorVoicePath;
	}
	public void setTutorVoicePath(String tutorVoicePath) {
		TutorVoicePath = tutorVoicePath;
	}

	/**
	 * Returning 0 declares that the parcelled form holds no file descriptors, which stays true
	 * while every field is a String.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes all 37 fields as strings in declaration order, and the order is the whole contract.
	 * Suppose a field were added here at position 5 but not in the Parcel constructor: QuestionID
	 * would receive that value, and every later field would take its neighbour's value. A null
	 * field is written as a null string and reads back as null. The flags argument is not used.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.QuestionClassLessonID);
		dest.writeString(this.IsMark);
		dest.writeString(this.StudentVoipAccount);
		dest.writeString(this.QuestionTutorID);
		dest.writeString(this.QuestionID);
		dest.writeString(this.CourseInfoName);
		dest.writeString(this.TutorCategory);
		dest.writeString(this.TutorCategoryName);
		dest.writeString(this.ContentImage);
		dest.writeString(this.TutorDescription);
		dest.writeString(this.TutorTitle);
		dest.writeString(this.KnowledgeName);
		dest.writeString(this.CreateDate);
		dest.writeString(this.AdoptDate);
		dest.writeString(this.Status);
		dest.writeString(this.IsAskMe);
		dest.writeString(this.StuAccountID);
		dest.writeString(this.StuHeadImg);
		dest.writeString(this.StuHeadImage);
		dest.writeString(this.StuStage);
		dest.writeString(this.StatusName);
		dest.writeString(this.StuName);
		dest.writeString(this.StuSex);
		dest.writeString(this.StuProvince);
		dest.writeString(this.StuCity);
		dest.writeString(this.StuDistrict);
		dest.writeString(this.SchoolName);
		dest.writeString(this.Duration);
		dest.writeString(this.TutorCost);
		dest.writeString(this.TutorBeginDate);
		dest.writeString(this.TutorEndDate);
		dest.writeString(this.IsEvaluate);
		dest.writeString(this.EvaluateCent);
		dest.writeString(this.IsHaveRecord);
		dest.writeString(this.TutorCoverPath);
		dest.writeString(this.TutorDuration);
		dest.writeString(this.TutorVoicePath);
	}

	/**
	 * Lets the bean be created empty and filled by setters; every field starts as null.
	 */
	public QuestionYetListInfoDto() {
	}

	/**
	 * Reads the 37 strings back with one readString per field, in exactly the order writeToParcel
	 * wrote them, so the two methods must change together. CREATOR below is the caller that uses
	 * it when unparcelling.
	 */
	protected QuestionYetListInfoDto(Parcel in) {
		this.QuestionClassLessonID = in.readString();
		this.IsMark = in.readString();
		this.StudentVoipAccount = in.readString();
		this.QuestionTutorID = in.readString();
		this.QuestionID = in.readString();
		this.CourseInfoName = in.readString();
		this.TutorCategory = in.readString();
		this.TutorCategoryName = in.readString();
		this.ContentImage = in.readString();
		this.TutorDescription = in.readString();
		this.TutorTitle = in.readString();
		this.KnowledgeName = in.readString();
		this.CreateDate = in.readString();
		this.AdoptDate = in.readString();
		this.Status = in.readString();
		this.IsAskMe = in.readString();
		this.StuAccountID = in.readString();
		this.StuHeadImg = in.readString();
		this.StuHeadImage = in.readString();
		this.StuStage = in.readString();
		this.StatusName = in.readString();
		this.StuName = in.readString();
		this.StuSex = in.readString();
		this.StuProvince = in.readString();
		this.StuCity = in.readString();
		this.StuDistrict = in.readString();
		this.SchoolName = in.readString();
		this.Duration = in.readString();
		this.TutorCost = in.readString();
		this.TutorBeginDate = in.readString();
		this.TutorEndDate = in.readString();
		this.IsEvaluate = in.readString();
		this.EvaluateCent = in.readString();
		this.IsHaveRecord = in.readString();
		this.TutorCoverPath = in.readString();
		this.TutorDuration = in.readString();
		this.TutorVoicePath = in.readString();
	}

	/**
	 * Android finds this public static field by the name CREATOR when rebuilding a Parcelable, so
	 * its name and modifiers must stay as they are.
	 */
	public static final Parcelable.Creator<QuestionYetListInfoDto> CREATOR = new Parcelable.Creator<QuestionYetListInfoDto>() {
		@Override
		public QuestionYetListInfoDto createFromParcel(Parcel source) {
			// Delegates all reading to the Parcel constructor, so field order is defined in one
			// place on the read side.
			return new QuestionYetListInfoDto(source);
		}

		@Override
		public QuestionYetListInfoDto[] newArray(int size) {
			// Returns an array of the requested size with every slot null; Parcel uses it when it
			// holds a typed array of these beans.
			return new QuestionYetListInfoDto[size];
		}
	};
}
