/*
 * Carries a narrower leave request record of fifteen String properties: the request, student,
 * location and review fields, but no class lesson ID, class name, grade, signature, serial or
 * stage. It is a plain holder with paired getters and setters and no validation or conversion.
 */
package com.melsatix.remotetea.ui.bean;

/**
 * There is no toString override, so printing an instance shows only the class name and identity
 * hash, not the field values.
 */
public class ClassLessonLeaveListInfoDto {
	private String ID;
	private String StudentVoipAccount;
	private String LeaveReason;
	private String Province;
	private String City;
	private String District;
	private String Status;
	private String HeadImage;
	private String Name;
	private String LeaveDate;
	private String StatusName;
	private String ClassLesson;
	private String SchoolName;
	private String CheckReason;
	/**
	 * All fields default to null, and each getter returns whatever was last set, including null or
	 * empty text.
	 */
	private String CheckDate;
	
	public String getStudentVoipAccount() {
		return StudentVoipAccount;
	}
	public void setStudentVoipAccount(String studentVoipAccount) {
		StudentVoipAccount = studentVoipAccount;
	}
	public String getCheckReason() {
		return CheckReason;
	}
	public void setCheckReason(String checkReason) {
		CheckReason = checkReason;
	}
	public String getCheckDate() {
		return CheckDate;
	}
	public void setCheckDate(String checkDate) {
		CheckDate = checkDate;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getLeaveReason() {
		return LeaveReason;
	}
	public void setLeaveReason(String leaveReason) {
		LeaveReason = leaveReason;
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
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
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
	public String getLeaveDate() {
		return LeaveDate;
	}
	public void setLeaveDate(String leaveDate) {
		LeaveDate = leaveDate;
	}
	public String getStatusName() {
		return StatusName;
	}
	public void setStatusName(String statusName) {
		StatusName = statusName;
	}
	public String getClassLesson() {
		return ClassLesson;
	}
	public void setClassLesson(String classLesson) {
		ClassLesson = classLesson;
	}
	public String getSchoolName() {
		return SchoolName;
	}
	public void setSchoolName(String schoolName) {
		SchoolName = schoolName;
	}
	
	
}
