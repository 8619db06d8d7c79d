/*
 * A serializable holder for a student's account ID, name, VoIP account, study status, head image,
 * area and listen date, with getters, setters and a toString.
 */
package com.melsatix.remotetea.ui.bean;

import java.io.Serializable;

public class ClassStudentInfoDto  implements Serializable
{

	/**
	 * The version is fixed at 1L, so the serialized form stays compatible when fields change. A
	 * field added later reads as null from older data, while changing a field's type breaks
	 * deserialization.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The fields are public, so callers can read or assign them directly and bypass the setters;
	 * both routes use the same storage.
	 */
	public String StudentAccountID;
	public String Name;
	public String VoipAccount;
	public String StudyStatus;
	public String StuHeadImg;
	public String Area;
	public String ListenDate;
	
	public String getStudentAccountID() {
		return StudentAccountID;
	}
	public void setStudentAccountID(String studentAccountID) {
		StudentAccountID = studentAccountID;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getVoipAccount() {
		return VoipAccount;
	}
	public void setVoipAccount(String voipAccount) {
		VoipAccount = voipAccount;
	}
	public String getStudyStatus() {
		return StudyStatus;
	}
	public void setStudyStatus(String studyStatus) {
		StudyStatus = studyStatus;
	}
	public String getStuHeadImg() {
		return StuHeadImg;
	}
	public void setStuHeadImg(String stuHeadImg) {
		StuHeadImg = stuHeadImg;
	}
	public String getArea() {
		return Area;
	}
	public void setArea(String area) {
		Area = area;
	}
	
	public String getListenDate() {
		return ListenDate;
	}
	public void setListenDate(String listenDate) {
		ListenDate = listenDate;
	}
	@Override
	public String toString() {
		return "ClassStudentInfoDto [StudentAccountID=" + StudentAccountID
				+ ", Name=" + Name + ", VoipAccount=" + VoipAccount
				+ ", StudyStatus=" + StudyStatus + ", StuHeadImg=" + StuHeadImg
				+ ", Area=" + Area + ", ListenDate=" + ListenDate + "]";
	}

	
	
}
