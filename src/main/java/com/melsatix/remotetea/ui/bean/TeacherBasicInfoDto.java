/*
 * Groups a teacher's basic profile as String fields with plain accessors: fee, VoIP account,
 * collect flag, teaching age, name, head image, question time length and count, collect count,
 * subject, region codes, stage and sex. Because it implements Serializable, it can go through Java
 * serialization. Every value is held as text, counts and fee included, so callers parse numbers
 * themselves and handle null.
 */
package com.melsatix.remotetea.ui.bean;

import java.io.Serializable;

/**
 * 导师的基础信息。
 */
public class TeacherBasicInfoDto implements Serializable {

	/**
	 * Fixed at 1, so the version ID stays the same when fields change. A reader whose class has
	 * different fields still accepts the stream: fields missing from the stream stay null, and
	 * fields the class no longer has are skipped.
	 */
	private static final long serialVersionUID = 1L;
	// 导师的课酬
	private String TutorFee;
	// 导师的VoipID
	private String VoipAccount;
	/**
	 * IsCollect is a String like the others, and nothing here limits which values it can hold.
	 */
	private String IsCollect;
	// 导师的教龄
	private String WorkAge;
	// 导师的姓名
	private String Name;
	// 导师的头像
	private String HeadImage;
	// 问答时长
	private String TutorTimeLength;
	// 导师的被收藏数
	private String CollectCount;
	// 导师的科目
	private String CourseInfoName;
	// 导师的地区编号
	private String District;
	// 导师的问答总数
	private String TutorTimes;
	// 导师的学段
	private String Stage;
	// 导师的省份编号
	private String Province;
	// 导师的城市
	private String City;
	// 导师的性别
	private String Sex;

	/**
	 * None of these accessors validates or converts its value; a getter returns exactly what the
	 * matching setter stored, or null if it was never set.
	 */
	public String getTutorFee() {
		return TutorFee;
	}
	public void setTutorFee(String tutorFee) {
		TutorFee = tutorFee;
	}
	public String getVoipAccount() {
		return VoipAccount;
	}
	public void setVoipAccount(String voipAccount) {
		VoipAccount = voipAccount;
	}
	public String getIsCollect() {
		return IsCollect;
	}
	public void setIsCollect(String isCollect) {
		IsCollect = isCollect;
	}
	public String getWorkAge() {
		return WorkAge;
	}
	public void setWorkAge(String workAge) {
		WorkAge = workAge;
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
	public String getTutorTimeLength() {
		return TutorTimeLength;
	}
	public void setTutorTimeLength(String tutorTimeLength) {
		TutorTimeLength = tutorTimeLength;
	}
	public String getCollectCount() {
		return CollectCount;
	}
	public void setCollectCount(String collectCount) {
		CollectCount = collectCount;
	}
	public String getCourseInfoName() {
		return CourseInfoName;
	}
	public void setCourseInfoName(String courseInfoName) {
		CourseInfoName = courseInfoName;
	}
	public String getDistrict() {
		return District;
	}
	public void setDistrict(String district) {
		District = district;
	}
	public String getTutorTimes() {
		return TutorTimes;
	}
	public void setTutorTimes(String tutorTimes) {
		TutorTimes = tutorTimes;
	}
	public String getStage() {
		return Stage;
	}
	public void setStage(String stage) {
		Stage = stage;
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
	public String getSex() {
		return Sex;
	}
	public void setSex(String sex) {
		Sex = sex;
	}

}
