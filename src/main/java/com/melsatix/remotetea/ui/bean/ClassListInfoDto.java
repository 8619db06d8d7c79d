/*
 * Describes one class as thirty-four String properties: identifiers, schedule dates, counts,
 * price, status, cover and description, plus details of the most recent lesson and rest and
 * readiness figures. It is a serializable holder with matching getters and setters and a toString.
 * Values are stored exactly as given, so counts, prices and dates are text, and any arithmetic or
 * date handling must parse them first.
 */
package com.melsatix.remotetea.ui.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * renaming a member changes it, and previously serialized instances then fail to deserialize.
 */
public class ClassListInfoDto implements Serializable {

	private String OrganizationID;
	/**
	 * AlreadyAddedLessonNumber and LessonNumber are independent strings; nothing here keeps the
	 * first at or below the second.
	 */
	private String AlreadyAddedLessonNumber;
	/**
	 * This field name starts lowercase, unlike its neighbours, so its setter needs this. to reach
	 * it. Renaming it also changes the derived serialized form.
	 */
	private String isNewClass;
	private String RestStatus;
	private String ReadyStuNums;
	private String RestTime;
	private String IsReady;
	/**
	 * Kept as text, so any formatting it was set with, such as decimal places, survives unchanged;
	 * parse it before doing arithmetic.
	 */
	private String LessonPrice;
	/**
	 * No check ties BeginDate to EndDate, so an end earlier than the start is stored as given.
	 */
	private String BeginDate;
	private String KnowledgeID;
	private String KnowledgeNames;
	private String UserNames;
	/**
	 * UserIDs and UserNames are each a single String even though the names are plural. This class
	 * neither splits nor pairs them, so they stay in step only if whoever sets them keeps them so.
	 */
	private String UserIDs;
	private String RecentlyClassLessonID;
	private String RecentlyClassLessonTitle;
	/**
	 * AttendNumber, StudentNumber and SignInNumber are counts held as text. Compared as strings,
	 * "10" sorts before "9", so parse them before comparing or summing.
	 */
	private String AttendNumber;
	private String StudentNumber;
	private String SignInNumber;
	private String CreateDate;
	private String ClassID;
	private String Name;
	private String Status;
	private String EndDate;
	private String Grade;
	private String StatusName;
	private String LessonNumber;
	private String CoverPath;
	private String Describe;
	private String CheckDate;
	private String Stage;
	private String CourseInfoName;
	private String Duration;
	private String RecentlyLessonDuration;
	private String RecentlyLessonBeginDate;
	
 

	public String getOrganizationID() {
		return OrganizationID;
	}

	public void setOrganizationID(String organizationID) {
		OrganizationID = organizationID;
	}

	public String getAlreadyAddedLessonNumber() {
		return AlreadyAddedLessonNumber;
	}

	public void setAlreadyAddedLessonNumber(String alreadyAddedLessonNumber) {
		AlreadyAddedLessonNumber = alreadyAddedLessonNumber;
	}

	public String getIsNewClass() {
		return isNewClass;
	}

	/**
	 * Because the parameter shares the field's name, this. is what makes the value land in the
	 * field; without it the field would stay null.
	 */
	public void setIsNewClass(String isNewClass) {
		this.isNewClass = isNewClass;
	}

	public String getRestStatus() {
		return RestStatus;
	}

	public void setRestStatus(String restStatus) {
		RestStatus = restStatus;
	}

	public String getReadyStuNums() {
		return ReadyStuNums;
	}

	public void setReadyStuNums(String readyStuNums) {
		ReadyStuNums = readyStuNums;
	}

	public String getRestTime() {
		return RestTime;
	}

	public void setRestTime(String restTime) {
		RestTime = restTime;
	}

	public String getRecentlyClassLessonID() {
		return RecentlyClassLessonID;
	}

	public void setRecentlyClassLessonID(String recentlyClassLessonID) {
		RecentlyClassLessonID = recentlyClassLessonID;
	}

	public String getRecentlyClassLessonTitle() {
		return RecentlyClassLessonTitle;
	}

	public void setRecentlyClassLessonTitle(String recentlyClassLessonTitle) {
		RecentlyClassLessonTitle = recentlyClassLessonTitle;
	}

	public String getIsReady() {
		return IsReady;
	}

	public void setIsReady(String isReady) {
		IsReady = isReady;
	}

	public String getUserIDs() {
		return UserIDs;
	}

	public void setUserIDs(String userIDs) {
		UserIDs = userIDs;
	}

	public String getUserNames() {
		return UserNames;
	}

	public void setUserNames(String userNames) {
		UserNames = userNames;
	}

	public String getKnowledgeID() {
		return KnowledgeID;
	}

	public void setKnowledgeID(String knowledgeID) {
		KnowledgeID = knowledgeID;
	}

	public String getKnowledgeNames() {
		return KnowledgeNames;
	}

	public void setKnowledgeNames(String knowledgeNames) {
		KnowledgeNames = knowledgeNames;
	}

	public String getLessonPrice() {
		return LessonPrice;
	}

	public void setLessonPrice(String lessonPrice) {
		LessonPrice = lessonPrice;
	}

	public String getBeginDate() {
		return BeginDate;
	}

	public void setBeginDate(String beginDate) {
		BeginDate = beginDate;
	}

	public String getAttendNumber() {
		return AttendNumber;
	}

	public void setAttendNumber(String attendNumber) {
		AttendNumber = attendNumber;
	}

	public String getStudentNumber() {
		return StudentNumber;
	}

	public void setStudentNumber(String studentNumber) {
		StudentNumber = studentNumber;
	}

	public String getSignInNumber() {
		return SignInNumber;
	}

	public void setSignInNumber(String signInNumber) {
		SignInNumber = signInNumber;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public String getClassID() {
		return ClassID;
	}

	public void setClassID(String classID) {
		ClassID = classID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public String getGrade() {
		return Grade;
	}

	public void setGrade(String grade) {
		Grade = grade;
	}

	public String getStatusName() {
		return StatusName;
	}

	public void setStatusName(String statusName) {
		StatusName = statusName;
	}

	public String getLessonNumber() {
		return LessonNumber;
	}

	public void setLessonNumber(String lessonNumber) {
		LessonNumber = lessonNumber;
	}
	
	public String getCoverPath() {
		return CoverPath;
	}

	public void setCoverPath(String coverPath) {
		CoverPath = coverPath;
	}

	public String getDescribe() {
		return Describe;
	}

	public void setDescribe(String describe) {
		Describe = describe;
	}

	public String getCheckDate() {
		return CheckDate;
	}

	public void setCheckDate(String checkDate) {
		CheckDate = checkDate;
	}
	public String getStage() {
		return Stage;
	}
	public void setStage(String stage) {
		Stage = stage;
	}
	public String getCourseInfoName() {
		return CourseInfoName;
	}

	public void setCourseInfoName(String courseInfoName) {
		CourseInfoName = courseInfoName;
	}
	public String getDuration() {
		return Duration;
	}

	public void setDuration(String duration) {
		Duration = duration;
	}

	public String getRecentlyLessonDuration() {
		return RecentlyLessonDuration;
	}

	public void setRecentlyLessonDuration(String recentlyLessonDuration) {
		RecentlyLessonDuration = recentlyLessonDuration;
	}

	public String getRecentlyLessonBeginDate() {
		return RecentlyLessonBeginDate;
	}

	public void setRecentlyLessonBeginDate(String recentlyLessonBeginDate) {
		RecentlyLessonBeginDate = recentlyLessonBeginDate;
	}

	@Override
	public String toString() {
		// Single-quotes each value and leaves out OrganizationID. The order differs from
		// declaration order: the recent-lesson fields follow Duration, and the rest and readiness
		// fields come last.
		return "ClassListInfoDto{" +
				"AlreadyAddedLessonNumber='" + AlreadyAddedLessonNumber + '\'' +
				", isNewClass='" + isNewClass + '\'' +
				", LessonPrice='" + LessonPrice + '\'' +
				", KnowledgeID='" + KnowledgeID + '\'' +
				", BeginDate='" + BeginDate + '\'' +
				", KnowledgeNames='" + KnowledgeNames + '\'' +
				", UserIDs='" + UserIDs + '\'' +
				", UserNames='" + UserNames + '\'' +
				", CourseInfoName='" + CourseInfoName + '\'' +
				", AttendNumber='" + AttendNumber + '\'' +
				", StudentNumber='" + StudentNumber + '\'' +
				", SignInNumber='" + SignInNumber + '\'' +
				", CreateDate='" + CreateDate + '\'' +
				", ClassID='" + ClassID + '\'' +
				", Name='" + Name + '\'' +
				", Status='" + Status + '\'' +
				", EndDate='" + EndDate + '\'' +
				", Grade='" + Grade + '\'' +
				", StatusName='" + StatusName + '\'' +
				", LessonNumber='" + LessonNumber + '\'' +
				", CoverPath='" + CoverPath + '\'' +
				", Describe='" + Describe + '\'' +
				", CheckDate='" + CheckDate + '\'' +
				", Stage='" + Stage + '\'' +
				", Duration='" + Duration + '\'' +
				", RecentlyLessonBeginDate='" + RecentlyLessonBeginDate + '\'' +
				", RecentlyLessonDuration='" + RecentlyLessonDuration + '\'' +
				", RestStatus='" + RestStatus + '\'' +
				", ReadyStuNums='" + ReadyStuNums + '\'' +
				", RestTime='" + RestTime + '\'' +
				", RecentlyClassLessonID='" + RecentlyClassLessonID + '\'' +
				", RecentlyClassLessonTitle='" + RecentlyClassLessonTitle + '\'' +
				", IsReady='" + IsReady + '\'' +
				'}';
	}

}
