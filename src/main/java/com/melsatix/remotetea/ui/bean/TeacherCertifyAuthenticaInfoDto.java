/*
 * Holds a certificate code and the URL of its photo as two Strings with plain accessors. It
 * implements neither Serializable nor Parcelable, so it cannot be put into an Intent extra as it
 * is.
 */
package com.melsatix.remotetea.ui.bean;

/**
 * 老师身份认证信息。
 */
public class TeacherCertifyAuthenticaInfoDto {

	// 身份证号，或教师资格证编号
	private String TeacherCertifyCode;
	// 身份证照片url
	private String TeacherCertifyPhoto;

	public String getTeacherCertifyCode() {
		return TeacherCertifyCode;
	}
	public void setTeacherCertifyCode(String teacherCertifyCode) {
		TeacherCertifyCode = teacherCertifyCode;
	}
	public String getTeacherCertifyPhoto() {
		return TeacherCertifyPhoto;
	}
	public void setTeacherCertifyPhoto(String teacherCertifyPhoto) {
		TeacherCertifyPhoto = teacherCertifyPhoto;
	}

}
