/*
 * Carries one question-list entry as private String fields, with a getter and setter for each and
 * no checks or conversions. It implements Android's Parcelable so an instance can be written into
 * a Parcel and rebuilt from it, for example when passed between screens. writeToParcel and the
 * Parcel constructor must handle the fields in the same sequence, which is not the order they are
 * declared in. The public no-arg constructor leaves all fields null for filling through setters.
 * CREATOR is the hook the platform uses to rebuild instances.
 */
package com.melsatix.remotetea.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionListInfoDto implements Parcelable {

	/**
	 * All 35 fields below are Strings, and every one of them is written by writeToParcel and read
	 * back by the Parcel constructor.
	 */
	private String QuestionTutorID;
	private String QuestionID;
	private String Subject;
	private String TutorCategory;
	private String TutorCategoryName;
	private String ContentImage;
	private String TutorDescription;
	private String IsEvaluate;
	private String IsEvaluateName;
	private String CreateDate;
	private String Status;
	private String CourseInfoName;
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
	 * Declared last but written third in the parcel, right after QuestionID.
	 */
	private String StudentVoipAccount;
	
	
	public String getCourseInfoName() {
		return CourseInfoName;
	}

	public void setCourseInfoName(String courseInfoName) {
		CourseInfoName = courseInfoName;
	}

	public String getQuestionTutorID() {
		return QuestionTutorID;
	}

	/**
	 * [设置 QuestionTutorID]
	 * 
	 * @param questionTutorID
	 */
	public void setQuestionTutorID(String questionTutorID) {
		QuestionTutorID = questionTutorID;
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
	 * @return the subject
	 */
	public String getSubject() {
		return Subject;
	}

	/**
	 * [设置 Subject]
	 * 
	 * @param subject
	 */
	public void setSubject(String subject) {
		Subject = subject;
	}
	
	/**
	 * 学生VoipAccount
	 *
	 */
	public String getStudentVoipAccount() {
		return StudentVoipAccount;
	}

	/**
	 * [设置 StudentVoipAccount]
	 * 
	 * @param studentVoipAccount
	 */
	public void setStudentVoipAccount(String studentVoipAccount) {
		StudentVoipAccount = studentVoipAccount;
	}

	/**
	 * @return the tutorCategory
	 */
	public String getTutorCategory() {
		return TutorCategory;
	}

	/**
	 * [设置 TutorCategory]
	 * 
	 * @param tutorCategory
	 */
	public void setTutorCategory(String tutorCategory) {
		TutorCategory = tutorCategory;
	}

	/**
	 * @return the tutorCategoryName
	 */
	public String getTutorCategoryName() {
		return TutorCategoryName;
	}

	/**
	 * [设置 TutorCategoryName]
	 * 
	 * @param tutorCategoryName
	 */
	public void setTutorCategoryName(String tutorCategoryName) {
		TutorCategoryName = tutorCategoryName;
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
	 * @return the tutorDescription
	 */
	public String getTutorDescription() {
		return TutorDescription;
	}

	/**
	 * [设置 TutorDescription]
	 * 
	 * @param tutorDescription
	 */
	public void setTutorDescription(String tutorDescription) {
		TutorDescription = tutorDescription;
	}
	/**
	 * Returns the raw value as stored; unlike IsEvaluateName it carries no separate display text
	 * of its own.
	 */
	public String getIsEvaluate() {
		return IsEvaluate;
	}

	/**
	 * [设置 IsEvaluate]
	 * 
	 * @param isEvaluate
	 */
	public void setIsEvaluate(String isEvaluate) {
		IsEvaluate = isEvaluate;
	}
	public String getIsEvaluateName() {
		return IsEvaluateName;
	}

	/**
	 * [设置 IsEvaluateName]
	 * 
	 * @param isEvaluateName
	 */
	public void setIsEvaluateName(String isEvaluateName) {
		IsEvaluateName = isEvaluateName;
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
	 * @return the status
	 */
	public String getStatus() {
		return Status;
	}

	/**
	 * [设置 Status]
	 * 
	 * @param status
	 */
	public void setStatus(String status) {
		Status = status;
	}

	/**
	 * @return the statusName
	 */
	public String getStatusName() {
		return StatusName;
	}

	/**
	 * [设置 StatusName]
	 * 
	 * @param statusName
	 */
	public void setStatusName(String statusName) {
		StatusName = statusName;
	}

	/**
	 * @return the limitTime
	 */
	public String getLimitTime() {
		return LimitTime;
	}

	public void setLimitTime(String limitTime) {
		LimitTime = limitTime;
	}

	/**
	 * @return the tutorBeginDate
	 */
	public String getTutorBeginDate() {
		return TutorBeginDate;
	}

	/**
	 * [设置 TutorBeginDate]
	 * 
	 * @param tutorBeginDate
	 */
	public void setTutorBeginDate(String tutorBeginDate) {
		TutorBeginDate = tutorBeginDate;
	}

	/**
	 * @return the tutorEndDate
	 */
	public String getTutorEndDate() {
		return TutorEndDate;
	}

	/**
	 * [设置 TutorEndDate]
	 * 
	 * @param tutorEndDate
	 */
	public void setTutorEndDate(String tutorEndDate) {
		TutorEndDate = tutorEndDate;
	}

	/**
	 * @return the duration
	 */
	public String getDuration() {
		return Duration;
	}

	/**
	 * [设置 Duration]
	 * 
	 * @param duration
	 */
	public void setDuration(String duration) {
		Duration = duration;
	}

	/**
	 * @return the tutorCost
	 */
	public String getTutorCost() {
		return TutorCost;
	}

	/**
	 * [设置 TutorCost]
	 * 
	 * @param tutorCost
	 */
	public void setTutorCost(String tutorCost) {
		TutorCost = tutorCost;
	}

	/**
	 * @return the refuseReason
	 */
	public String getRefuseReason() {
		return RefuseReason;
	}

	/**
	 * [设置 RefuseReason]
	 * 
	 * @param refuseReason
	 */
	public void setRefuseReason(String refuseReason) {
		RefuseReason = refuseReason;
	}

	/**
	 * @return the tutorVoicePath
	 */
	public String getTutorVoicePath() {
		return TutorVoicePath;
	}

	/**
	 * [设置 TutorVoicePath]
	 * 
	 * @param tutorVoicePath
	 */
	public void setTutorVoicePath(String tutorVoicePath) {
		TutorVoicePath = tutorVoicePath;
	}

	/**
	 * @return the stopCategory
	 */
	public String getStopCategory() {
		return StopCategory;
	}

	/**
	 * [设置 StopCategory]
	 * 
	 * @param stopCategory
	 */
	public void setStopCategory(String stopCategory) {
		StopCategory = stopCategory;
	}

	/**
	 * @return the isSupport
	 */
	public String getIsSupport() {
		return IsSupport;
	}

	/**
	 * [设置 IsSupport]
	 * 
	 * @param isSupport
	 */
	public void setIsSupport(String isSupport) {
		IsSupport = isSupport;
	}

	/**
	 * @return the isSupportName
	 */
	public String getIsSupportName() {
		return IsSupportName;
	}

	/**
	 * [设置 IsSupportName]
	 * 
	 * @param isSupportName
	 */
	public void setIsSupportName(String isSupportName) {
		IsSupportName = isSupportName;
	}

	
	
	/**
	 * @return the stuName
	 */
	public String getStuName() {
		return StuName;
	}

	/**
	 * [设置 StuName]
	 * 
	 * @param stuName
	 */
	public void setStuName(String stuName) {
		StuName = stuName;
	}
	
	/**
	 * @return the StuStage
	 */
	public String getStuStage() {
		return StuStage;
	}

	/**
	 * [设置 StuStage]
	 * 
	 * @param stuStage
	 */
	public void setStuStage(String stuStage) {
		StuStage = stuStage;
	}

	/**
	 * @return the stuHeadImg
	 */
	public String getStuHeadImg() {
		return StuHeadImg;
	}

	/**
	 * [设置 StuHeadImg]
	 * 
	 * @param stuHeadImg
	 */
	public void setStuHeadImg(String stuHeadImg) {
		StuHeadImg = stuHeadImg;
	}

	/**
	 * @return the stuSex
	 */
	public String getStuSex() {
		return StuSex;
	}

	/**
	 * [设置 StuSex]
	 * 
	 * @param stuSex
	 */
	public void setStuSex(String stuSex) {
		StuSex = stuSex;
	}

	/**
	 * @return the stuProvince
	 */
	public String getStuProvince() {
		return StuProvince;
	}

	/**
	 * [设置 StuProvince]
	 * 
	 * @param stuProvince
	 */
	public void setStuProvince(String stuProvince) {
		StuProvince = stuProvince;
	}

	/**
	 * @return the stuCity
	 */
	public String getStuCity() {
		return StuCity;
	}

	/**
	 * [设置 StuCity]
	 * 
	 * @param stuCity
	 */
	public void setStuCity(String stuCity) {
		StuCity = stuCity;
	}

	/**
	 * @return the stuDistrict
	 */
	public String getStuDistrict() {
		return StuDistrict;
	}

	/**
	 * [设置 StuDistrict]
	 * 
	 * @param stuDistrict
	 */
	public void setStuDistrict(String stuDistrict) {
		StuDistrict = stuDistrict;
	}

	/**
	 * @return the schoolName
	 */
	public String getSchoolName() {
		return SchoolName;
	}

	/**
	 * [设置 SchoolName]
	 * 
	 * @param schoolName
	 */
	public void setSchoolName(String schoolName) {
		SchoolName = schoolName;
	}

	/**
	 * @return the tutorTitle
	 */
	public String getTutorTitle() {
		return TutorTitle;
	}

	/**
	 * [设置 TutorTitle]
	 * 
	 * @param tutorTitle
	 */
	public void setTutorTitle(String tutorTitle) {
		TutorTitle = tutorTitle;
	}

	/**
	 * @return the knowledgeName
	 */
	public String getKnowledgeName() {
		return KnowledgeName;
	}

	/**
	 * [设置 KnowledgeName]
	 * 
	 * @param knowledgeName
	 */
	public void setKnowledgeName(String knowledgeName) {
		KnowledgeName = knowledgeName;
	}

	/**
	 * @return the restTime
	 */
	public String getRestTime() {
		return RestTime;
	}

	/**
	 * [设置 RestTime]
	 * 
	 * @param restTime
	 */
	public void setRestTime(String restTime) {
		RestTime = restTime;
	}
	
	/**
	 * Leaves every field null; the Parcel constructor is a separate path that fills all 35 fields
	 * at once.
	 */
	public QuestionListInfoDto() {
		super();
	}

	/**
	 * Log lines begin with the label "QuestionMyListInfo" rather than the class name, so search
	 * logs for that label.
	 */
	@Override
	public String toString() {
		// Leaves out CourseInfoName, StudentVoipAccount, StuStage and StuHeadImg, so their values
		// never show in this output.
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
				+ ", KnowledgeName=" + KnowledgeName + ", RestTime=" + RestTime
				+ "]";
	}

	/**
	 * Writes all fields as strings; flags is ignored because no value here depends on how the
	 * write is used.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each writeString below pairs with the readString at the same position in the Parcel
		// constructor; a Parcel holds no field names, only a sequence of values.
		dest.writeString(this.QuestionTutorID);
		dest.writeString(this.QuestionID);
		// Third in the sequence even though declared last; the constructor reads it third as well.
		dest.writeString(this.StudentVoipAccount);
		dest.writeString(this.Subject);
		dest.writeString(this.TutorCategory);
		dest.writeString(this.TutorCategoryName);
		dest.writeString(this.ContentImage);
		dest.writeString(this.TutorDescription);
		dest.writeString(this.IsEvaluate);
		dest.writeString(this.IsEvaluateName);
		dest.writeString(this.CreateDate);
		dest.writeString(this.Status);
		// Written between Status and StatusName, out of declaration order, and read back at that
		// same slot.
		dest.writeString(this.CourseInfoName);
		dest.writeString(this.StatusName);
		dest.writeString(this.LimitTime);
		dest.writeString(this.TutorBeginDate);
		dest.writeString(this.TutorEndDate);
		dest.writeString(this.Duration);
		dest.writeString(this.TutorCost);
		dest.writeString(this.RefuseReason);
		dest.writeString(this.TutorVoicePath);
		dest.writeString(this.StopCategory);
		dest.writeString(this.IsSupport);
		dest.writeString(this.IsSupportName);
		dest.writeString(this.StuName);
		dest.writeString(this.StuSex);
		dest.writeString(this.StuProvince);
		dest.writeString(this.StuCity);
		// Comes before StuDistrict here and in the constructor, unlike the declaration order.
		dest.writeString(this.StuStage);
		dest.writeString(this.StuDistrict);
		dest.writeString(this.SchoolName);
		dest.writeString(this.StuHeadImg);
		dest.writeString(this.TutorTitle);
		dest.writeString(this.KnowledgeName);
		// Last value written; a new field must be appended at the same slot in both this method
		// and the constructor.
		dest.writeString(this.RestTime);
	}

	/**
	 * Reads values back strictly in write order. If a value were added after QuestionID in
	 * writeToParcel but not here, StudentVoipAccount would receive that value, Subject would
	 * receive StudentVoipAccount, and every later field would shift by one, with RestTime left
	 * holding StuHeadImg's neighbour.
	 */
	protected QuestionListInfoDto(Parcel in) {
		this.QuestionTutorID = in.readString();
		this.QuestionID = in.readString();
		// Third read, matching the third write of StudentVoipAccount; a null written there comes
		// back as null.
		this.StudentVoipAccount = in.readString();
		this.Subject = in.readString();
		this.TutorCategory = in.readString();
		this.TutorCategoryName = in.readString();
		this.ContentImage = in.readString();
		this.TutorDescription = in.readString();
		this.IsEvaluate = in.readString();
		this.IsEvaluateName = in.readString();
		this.CreateDate = in.readString();
		this.Status = in.readString();
		this.CourseInfoName = in.readString();
		this.StatusName = in.readString();
		this.LimitTime = in.readString();
		this.TutorBeginDate = in.readString();
		this.TutorEndDate = in.readString();
		this.Duration = in.readString();
		this.TutorCost = in.readString();
		this.RefuseReason = in.readString();
		this.TutorVoicePath = in.readString();
		this.StopCategory = in.readString();
		this.IsSupport = in.readString();
		this.IsSupportName = in.readString();
		this.StuName = in.readString();
		this.StuSex = in.readString();
		this.StuProvince = in.readString();
		this.StuCity = in.readString();
		this.StuStage = in.readString();
		this.StuDistrict = in.readString();
		this.SchoolName = in.readString();
		this.StuHeadImg = in.readString();
		this.TutorTitle = in.readString();
		this.KnowledgeName = in.readString();
		// Final read; after it the Parcel position sits just past this object's data, so a caller
		// can read the next item.
		this.RestTime = in.readString();
	}

	/**
	 * Returns 0 because only strings are written and no file descriptors are placed in the Parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android requires a non-null static field with exactly this name on each Parcelable class to
	 * rebuild instances from a Parcel.
	 */
	public static final Creator<QuestionListInfoDto> CREATOR = new Creator<QuestionListInfoDto>() {
		@Override
		public QuestionListInfoDto createFromParcel(Parcel source) {
			// Delegates to the protected constructor, which consumes 35 strings from the Parcel's
			// current position.
			return new QuestionListInfoDto(source);
		}

		@Override
		public QuestionListInfoDto[] newArray(int size) {
			// Returns an array of the requested size with every slot null; the platform fills it
			// when unparcelling typed arrays.
			return new QuestionListInfoDto[size];
		}
	};
}
