/*
 * Holds one applicant row as ten Strings: account IDs, name, head image, location, school, status
 * and join date, each with a getter and setter.
 */
package com.melsatix.remotetea.ui.bean;

/**
 * There is no toString override, so logging an instance prints only the class name and hash, and
 * every field defaults to null.
 */
public class ClassStudentApplyListInfoDto {
	
	private String StudentAccountID;
	private String VoipAccount;
	private String Name;
	private String HeadImage;
	private String District;
	/**
	 * Status is raw text, and unlike the leave beans, this class holds no separate display label
	 * for it.
	 */
	private String Status;
	private String School;
	private String City;
	private String JoinDate;
	private String Province;
	 

	public String getVoipAccount() {
		return VoipAccount;
	}

	public void setVoipAccount(String voipAccount) {
		VoipAccount = voipAccount;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getHeadImage() {
		return HeadImage;
	}

	public void setHeadImage(String headImage) {
		HeadImage = headImage;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getJoinDate() {
		return JoinDate;
	}

	public void setJoinDate(String joinDate) {
		JoinDate = joinDate;
	}

	public String getDistrict() {
		return District;
	}

	public void setDistrict(String district) {
		District = district;
	}

	public String getStudentAccountID() {
		return StudentAccountID;
	}

	public void setStudentAccountID(String studentAccountID) {
		StudentAccountID = studentAccountID;
	}

	public String getProvince() {
		return Province;
	}

	public void setProvince(String province) {
		Province = province;
	}

	public String getSchool() {
		return School;
	}

	public void setSchool(String school) {
		School = school;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	

}
