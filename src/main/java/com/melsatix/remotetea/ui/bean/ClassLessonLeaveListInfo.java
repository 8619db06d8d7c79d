/*
 * Holds one leave request as String properties: the student and their location, their school and
 * class placement, the lesson the leave applies to, the request date and reason, and the review
 * status with its check date and reason. Callers fill it through the setters and read it back
 * through the getters. Apart from toString, each method touches a single field, and nothing is
 * validated or converted, so dates, status codes and serials keep whatever text form they were set
 * with.
 */
package com.melsatix.remotetea.ui.bean;

/**
 * Every field starts as null and stays null until its setter runs, so readers must handle null for
 * any property the producer did not supply.
 */
public class ClassLessonLeaveListInfo {
	private String ID;
	private String ClassLessonID;
	private String StudentVoipAccount;
	private String HeadImage;
	private String Name;
	private String Sex;
	private String Province;
	private String City;
	private String District;
	private String SchoolName;
	private String GradeName;
	private String Signature;
	private String ClassName;
	private String ClassLesson;
	private String ClassLessonSerial;
	private String LeaveDate;
	private String LeaveReason;
	/**
	 * Status and StatusName are set independently, and nothing here keeps the code and its display
	 * text consistent, so set both whenever either changes.
	 */
	private String Status;
	private String StatusName;
	private String CheckDate;
	private String CheckReason;
	private String StageName;
	private String RecentBeginDate;
	
	
	public String getID() {
		return ID;
	}
	/**
	 * Field names start with a capital letter, so a lowercase parameter such as iD does not shadow
	 * the field, and the bare assignment reaches the field without this.
	 */
	public void setID(String iD) {
		ID = iD;
	}
	public String getClassLessonID() {
		return ClassLessonID;
	}
	public void setClassLessonID(String classLessonID) {
		ClassLessonID = classLessonID;
	}
	public String getStudentVoipAccount() {
		return StudentVoipAccount;
	}
	public void setStudentVoipAccount(String studentVoipAccount) {
		StudentVoipAccount = studentVoipAccount;
	}
	public String getHeadImage() {
		return HeadImage;
	}
	public void setHeadImage(String headImage) {
		HeadImage = headImage;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getSex() {
		return Sex;
	}
	public void setSex(String sex) {
		Sex = sex;
	}
	public String getProvince() {
		return Province;
	}
	public void setProvince(String province) {
		Province = province;
	}
	public String getCity() {
		return City;
	}
	public void setCity(String city) {
		City = city;
	}
	public String getDistrict() {
		return District;
	}
	public void setDistrict(String district) {
		District = district;
	}
	public String getSchoolName() {
		return SchoolName;
	}
	public void setSchoolName(String schoolName) {
		SchoolName = schoolName;
	}
	public String getGradeName() {
		return GradeName;
	}
	public void setGradeName(String gradeName) {
		GradeName = gradeName;
	}
	public String getSignature() {
		return Signature;
	}
	public void setSignature(String signature) {
		Signature = signature;
	}
	public String getClassName() {
		return ClassName;
	}
	public void setClassName(String className) {
		ClassName = className;
	}
	public String getClassLesson() {
		return ClassLesson;
	}
	public void setClassLesson(String classLesson) {
		ClassLesson = classLesson;
	}
	public String getClassLessonSerial() {
		return ClassLessonSerial;
	}
	public void setClassLessonSerial(String classLessonSerial) {
		ClassLessonSerial = classLessonSerial;
	}
	public String getLeaveDate() {
		return LeaveDate;
	}
	public void setLeaveDate(String leaveDate) {
		LeaveDate = leaveDate;
	}
	public String getLeaveReason() {
		return LeaveReason;
	}
	public void setLeaveReason(String leaveReason) {
		LeaveReason = leaveReason;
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
	public String getCheckDate() {
		return CheckDate;
	}
	public void setCheckDate(String checkDate) {
		CheckDate = checkDate;
	}
	public String getCheckReason() {
		return CheckReason;
	}
	public void setCheckReason(String checkReason) {
		CheckReason = checkReason;
	}
	public String getStageName() {
		return StageName;
	}
	public void setStageName(String stageName) {
		StageName = stageName;
	}
	public String getRecentBeginDate() {
		return RecentBeginDate;
	}
	public void setRecentBeginDate(String recentBeginDate) {
		RecentBeginDate = recentBeginDate;
	}
	@Override
	public String toString() {
		// Builds a bracketed name=value list in declaration order, and StudentVoipAccount is not
		// part of it. Null fields print as the text null, so an empty instance yields
		// "ClassLessonLeaveListInfo [ID=null, ClassLessonID=null, ...".
		return "ClassLessonLeaveListInfo [ID=" + ID + ", ClassLessonID="
				+ ClassLessonID + ", HeadImage=" + HeadImage + ", Name=" + Name
				+ ", Sex=" + Sex + ", Province=" + Province + ", City=" + City
				+ ", District=" + District + ", SchoolName=" + SchoolName
				+ ", GradeName=" + GradeName + ", Signature=" + Signature
				+ ", ClassName=" + ClassName + ", ClassLesson=" + ClassLesson
				+ ", ClassLessonSerial=" + ClassLessonSerial + ", LeaveDate="
				+ LeaveDate + ", LeaveReason=" + LeaveReason + ", Status="
				+ Status + ", StatusName=" + StatusName + ", CheckDate="
				+ CheckDate + ", CheckReason=" + CheckReason + ", StageName="
				+ StageName + ", RecentBeginDate=" + RecentBeginDate + "]";
	}
	
	
}
