/*
 * Carries one entry of a question list as plain strings and lets it cross Android component
 * boundaries by flattening itself into a Parcel. writeToParcel writes all thirty-five string
 * fields in a fixed sequence, and the Parcel constructor reads them back in that same sequence.
 * CREATOR is the hook the platform calls to rebuild single instances and typed arrays from a
 * Parcel. No field is parsed or checked, so dates, amounts and flags reach callers as raw text,
 * and the no-argument constructor leaves every field null until setters fill it in.
 */
package com.melsatix.remotetea.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的答疑列表实体类
 *
 */
public class QuestionMyListInfo implements Parcelable {
	
	/**
	 * Android looks up this static field by name when it unparcels the class; without it, reading
	 * a QuestionMyListInfo back out of a Parcel or Intent extra fails with an exception at
	 * runtime.
	 */
	public static final Creator<QuestionMyListInfo> CREATOR = new Creator<QuestionMyListInfo>() {
		
		@Override
		public QuestionMyListInfo[] newArray(int size) {
			
			// Returns an array of nulls of the requested size; the platform fills the slots itself
			// as it unparcels each element.
			return new QuestionMyListInfo[size];
		}
		
		@Override
		public QuestionMyListInfo createFromParcel(Parcel source) {
			
			// Delegates to the protected Parcel constructor, which consumes exactly thirty-five
			// strings from the current read position.
			return new QuestionMyListInfo(source);
		}
	};

	/**
	 * Declared apart from the other fields, but on the wire it travels thirteenth, between Status
	 * and StatusName, in both the constructor and writeToParcel.
	 */
	private String CourseInfoName;

	public String getCourseInfoName() {
		return CourseInfoName;
	}

	public void setCourseInfoName(String courseInfoName) {
		CourseInfoName = courseInfoName;
	}
	// 针对我的答疑列表
	private String QuestionTutorID;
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
	private String StuStage;
	private String StuDistrict;
	private String SchoolName;
	private String StuHeadImg;

	private String TutorTitle;
	private String KnowledgeName;
	private String RestTime;

	/**
	 * Leaves every field null; used when an instance is built up through setters rather than from
	 * a Parcel.
	 */
	public QuestionMyListInfo() {

	}

	/**
	 * Reads fields strictly in the order writeToParcel wrote them, because a Parcel carries no
	 * field names. Swapping two lines on one side only silently puts values into the wrong fields,
	 * and adding or dropping one shifts every later field. A null written by writeString comes
	 * back as null.
	 */
	protected QuestionMyListInfo(Parcel source) {

		QuestionTutorID = source.readString();
		QuestionID = source.readString();
		StudentVoipAccount = source.readString();
		Subject = source.readString();
		TutorCategory = source.readString();
		TutorCategoryName = source.readString();
		ContentImage = source.readString();
		TutorDescription = source.readString();
		IsEvaluate = source.readString();
		IsEvaluateName = source.readString();
		CreateDate = source.readString();
		Status = source.readString();
		// If this read moved anywhere other than right after Status, it would take StatusName's
		// value, and each later field would get its neighbour's value.
		CourseInfoName= source.readString();
		StatusName = source.readString();
		LimitTime = source.readString();
		TutorBeginDate = source.readString();
		TutorEndDate = source.readString();
		Duration = source.readString();
		TutorCost = source.readString();
		RefuseReason = source.readString();
		TutorVoicePath = source.readString();
		StopCategory = source.readString();
		IsSupport = source.readString();
		IsSupportName = source.readString();
		StuName = source.readString();
		StuSex = source.readString();
		StuProvince = source.readString();
		StuCity = source.readString();
		StuStage = source.readString();
		StuDistrict = source.readString();
		SchoolName = source.readString();
		StuHeadImg = source.readString();
		TutorTitle = source.readString();
		KnowledgeName = source.readString();
		RestTime = source.readString();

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

	public String getRestTime() {
		return RestTime;
	}

	public void setRestTime(String restTime) {
		RestTime = restTime;
	}

	@Override
	public String toString() {
		// Lists most fields in declaration order, but StudentVoipAccount, CourseInfoName, StuStage
		// and StuHeadImg are not included, so they never appear in this string.
		return "QuestionMyListInfo [QuestionTutorID=" + QuestionTutorID
				+ ", QuestionID=" + QuestionID + ", Subject=" + Subject
				+ ", TutorCategory=" + TutorCategory + ", TutorCategoryName="
				+ TutorCategoryName + ", ContentImage=" + ContentImage
				+ ", TutorDescription=" + TutorDescription + ", IsEvaluate="
				+ IsEvaluate + ", IsEvaluateName=" + IsEvaluateName
				+ ", CreateDate=" + CreateDate + ", Status=" + Status
				+ ", StatusName=" + StatusName + ", LimitTime=" + LimitTime
				+ ", TutorBeginDate=" + TutorBeginDate + ", TutorEndDate="
				+ TutorEndDate + ", Duration=" + Duration + ", TutorCost="
				+ TutorCost + ", RefuseReason=" + RefuseReason
				+ ", TutorVoicePath=" + TutorVoicePath + ", StopCategory="
				+ StopCategory + ", IsSupport=" + IsSupport
				+ ", IsSupportName=" + IsSupportName + ", StuName=" + StuName
				+ ", StuSex=" + StuSex + ", StuProvince=" + StuProvince
				+ ", StuCity=" + StuCity + ", StuDistrict=" + StuDistrict
				+ ", SchoolName=" + SchoolName + ", TutorTitle=" + TutorTitle
				+ ", KnowledgeName=" + KnowledgeName + ", RestTime="
				+ RestTime + "]";
	}

	@Override
	public int describeContents() {

		// Zero tells the platform the parcel holds no file descriptors, which fits because only
		// strings are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// Write order is the contract with the Parcel constructor: thirty-five writeString calls
		// whose sequence must match its readString calls one for one. The flags argument goes
		// unused because no field is itself Parcelable.
		dest.writeString(QuestionTutorID);
		dest.writeString(QuestionID);
		dest.writeString(StudentVoipAccount);
		dest.writeString(Subject);
		dest.writeString(TutorCategory);
		dest.writeString(TutorCategoryName);
		dest.writeString(ContentImage);
		dest.writeString(TutorDescription);
		dest.writeString(IsEvaluate);
		dest.writeString(IsEvaluateName);
		dest.writeString(CreateDate);
		dest.writeString(Status);
		dest.writeString(CourseInfoName);
		dest.writeString(StatusName);
		dest.writeString(LimitTime);
		dest.writeString(TutorBeginDate);
		dest.writeString(TutorEndDate);
		dest.writeString(Duration);
		dest.writeString(TutorCost);
		dest.writeString(RefuseReason);
		dest.writeString(TutorVoicePath);
		dest.writeString(StopCategory);
		dest.writeString(IsSupport);
		dest.writeString(IsSupportName);
		dest.writeString(StuName);
		dest.writeString(StuSex);
		dest.writeString(StuProvince);
		dest.writeString(StuCity);
		dest.writeString(StuStage);
		dest.writeString(StuDistrict);
		dest.writeString(SchoolName);
		dest.writeString(StuHeadImg);
		dest.writeString(TutorTitle);
		dest.writeString(KnowledgeName);
		dest.writeString(RestTime);

	}

}
