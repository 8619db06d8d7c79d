/*
 * Holds one user's account, contact, department, class, course and library-version data as a flat
 * record with no behaviour beyond storage. Most fields are public and also have a getter and
 * setter on the same field, so direct access and accessors always agree. Four fields are private
 * and reachable only through their accessors. Nothing is validated: int fields start at 0, String
 * and Date fields start at null, and every getter returns the stored value unchanged.
 */
package com.melsatix.remotetea.ui.homework.unit;

import java.util.Date;

public class User {
	/**
	 * 用户ID
	 */
	public int UserID;

	/**
	 * 真实姓名
	 */
	public String Name;

	/**
	 * 邮箱
	 */
	public String Email;

	/**
	 * 电话
	 */
	public String Tel;

	/**
	 * QQ
	 */
	public String QQ;

	/**
	 * 用户账号
	 */
	public String UserName;

	/**
	 * 用户密码
	 */
	public String UserPassword;

	/**
	 * 用户身份
	 */
	public String UserIdentity;

	/**
	 * 创建人
	 */
	public int CreateUserID;

	/**
	 * 创建时间
	 */
	public Date CreateDate;

	/**
	 * 修改人
	 */
	public int UpdateUserID;

	/**
	 * 修改时间
	 */
	public Date UpdateDate;

	/**
	 * 学段
	 */
	public String SchoolYear;

	/**
	 * 头像
	 */
	public String HeadImg;

	/**
	 * 部门ID
	 */
	public int DepartmentID;

	/**
	 * 部门名称
	 */
	public String DepartmentName;

	/**
	 * 部门角色
	 */
	public int DepartmentRoleID;

	/**
	 * 所属单位（单位ID，多个单位之间用英文逗号紧接）
	 */
	public String DepartmentIDs;

	/**
	 * 学科IDs 示例：1,2
	 */
	public String CourseInfoIDs;

	/**
	 * 学科名称（用，间隔）
	 */
	public String CourseName;

	/**
	 * 所属班级信息
	 */
	public int ClassID;

	/**
	 * This field has no description. It is free text kept apart from the numeric ClassID, and
	 * nothing here keeps the two consistent, so set both when the class changes.
	 */
	public String ClassInfoName;

	/**
	 * 所属班群名称
	 */
	public String CourseGroupName;

	/**
	 * 所属班群学生信息Id
	 */
	public int CourseGroupStudentID;

	/**
	 * 所属班群信息Id
	 */
	public int CourseGroupID;

	/**
	 * 班级科目课本的编号
	 */
	public int Sort;

	/**
	 * 课本主键
	 */
	public int CourseInfoID;

	/**
	 * 班级风采场次
	 */
	private String Percentage;

	/**
	 * 语音账号
	 */
	private String VoIPAccount;

	/**
	 * 语音密码
	 */
	private String VoIPPassword;

	/**
	 * 课程名称
	 */
	private String CourseInfoName;

	/**
	 * Percentage is a String, not a number, so any parsing or formatting is left to callers. An
	 * unset value reads back as null.
	 */
	public String getPercentage() {
		return Percentage;
	}

	public void setPercentage(String percentage) {
		Percentage = percentage;
	}

	/**
	 * The VoIP account and password are private, so unlike most fields here they can only be
	 * reached through these accessors.
	 */
	public String getVoIPAccount() {
		return VoIPAccount;
	}

	public void setVoIPAccount(String voIPAccount) {
		VoIPAccount = voIPAccount;
	}

	public String getVoIPPassword() {
		return VoIPPassword;
	}

	public void setVoIPPassword(String voIPPassword) {
		VoIPPassword = voIPPassword;
	}

	public String getCourseInfoName() {
		return CourseInfoName;
	}

	public void setCourseInfoName(String courseInfoName) {
		CourseInfoName = courseInfoName;
	}

	/**
	 * 所有数据类型的版本号
	 */
	public int UserLibraryVersion;// 用户库版本号
	/**
	 * Each version counter is public and also has accessors. An unset counter reads as 0, which
	 * callers cannot tell apart from an explicit version 0.
	 */
	public int KnowledgePointVersion;// 知识点库版本
	public int StudyMaterialsLibraryVersion;// 资料库版本号
	public int WordPointVersion;// 年级课本版本号

	public int getUserLibraryVersion() {
		return UserLibraryVersion;
	}

	public void setUserLibraryVersion(int userLibraryVersion) {
		UserLibraryVersion = userLibraryVersion;
	}

	public int getKnowledgePointVersion() {
		return KnowledgePointVersion;
	}

	public void setKnowledgePointVersion(int knowledgePointVersion) {
		KnowledgePointVersion = knowledgePointVersion;
	}

	public int getStudyMaterialsLibraryVersion() {
		return StudyMaterialsLibraryVersion;
	}

	public void setStudyMaterialsLibraryVersion(int studyMaterialsLibraryVersion) {
		StudyMaterialsLibraryVersion = studyMaterialsLibraryVersion;
	}

	public int getWordPointVersion() {
		return WordPointVersion;
	}

	public void setWordPointVersion(int wordPointVersion) {
		WordPointVersion = wordPointVersion;
	}

	/**
	 * UserID is a primitive int, so a record whose ID was never set reports 0 rather than null.
	 */
	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getTel() {
		return Tel;
	}

	public void setTel(String tel) {
		Tel = tel;
	}

	public String getQQ() {
		return QQ;
	}

	public void setQQ(String qq) {
		QQ = qq;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getUserPassword() {
		return UserPassword;
	}

	public void setUserPassword(String userPassword) {
		UserPassword = userPassword;
	}

	public String getUserIdentity() {
		return UserIdentity;
	}

	public void setUserIdentity(String userIdentity) {
		UserIdentity = userIdentity;
	}

	public int getCreateUserID() {
		return CreateUserID;
	}

	public void setCreateUserID(int createUserID) {
		CreateUserID = createUserID;
	}

	/**
	 * Returns the stored Date object itself, so changing the returned object also changes this
	 * record's CreateDate. getUpdateDate behaves the same way.
	 */
	public Date getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(Date createDate) {
		CreateDate = createDate;
	}

	public int getUpdateUserID() {
		return UpdateUserID;
	}

	public void setUpdateUserID(int updateUserID) {
		UpdateUserID = updateUserID;
	}

	public Date getUpdateDate() {
		return UpdateDate;
	}

	public void setUpdateDate(Date updateDate) {
		UpdateDate = updateDate;
	}

	public String getSchoolYear() {
		return SchoolYear;
	}

	public void setSchoolYear(String schoolYear) {
		SchoolYear = schoolYear;
	}

	public String getHeadImg() {
		return HeadImg;
	}

	public void setHeadImg(String headImg) {
		HeadImg = headImg;
	}

	public int getDepartmentID() {
		return DepartmentID;
	}

	public void setDepartmentID(int departmentID) {
		DepartmentID = departmentID;
	}

	public String getDepartmentName() {
		return DepartmentName;
	}

	public void setDepartmentName(String departmentName) {
		DepartmentName = departmentName;
	}

	public int getDepartmentRoleID() {
		return DepartmentRoleID;
	}

	public void setDepartmentRoleID(int departmentRoleID) {
		DepartmentRoleID = departmentRoleID;
	}

	/**
	 * This class never splits or checks the joined unit list, so a value such as 3,7 comes back
	 * exactly as it was set.
	 */
	public String getDepartmentIDs() {
		return DepartmentIDs;
	}

	public void setDepartmentIDs(String departmentIDs) {
		DepartmentIDs = departmentIDs;
	}

	/**
	 * Returned as raw joined text: for 1,2 the caller gets the single string 1,2, not two IDs.
	 */
	public String getCourseInfoIDs() {
		return CourseInfoIDs;
	}

	public void setCourseInfoIDs(String courseInfoIDs) {
		CourseInfoIDs = courseInfoIDs;
	}

	/**
	 * CourseName is a separate field from the private CourseInfoName, and setting one does not
	 * change the other.
	 */
	public String getCourseName() {
		return CourseName;
	}

	public void setCourseName(String courseName) {
		CourseName = courseName;
	}

	public int getClassID() {
		return ClassID;
	}

	public void setClassID(int classID) {
		ClassID = classID;
	}

	public String getClassInfoName() {
		return ClassInfoName;
	}

	public void setClassInfoName(String classInfoName) {
		ClassInfoName = classInfoName;
	}

	public String getCourseGroupName() {
		return CourseGroupName;
	}

	public void setCourseGroupName(String courseGroupName) {
		CourseGroupName = courseGroupName;
	}

	/**
	 * CourseGroupStudentID and CourseGroupID are independent ints; nothing checks that the student
	 * entry belongs to that group.
	 */
	public int getCourseGroupStudentID() {
		return CourseGroupStudentID;
	}

	public void setCourseGroupStudentID(int courseGroupStudentID) {
		CourseGroupStudentID = courseGroupStudentID;
	}

	public int getCourseGroupID() {
		return CourseGroupID;
	}

	public void setCourseGroupID(int courseGroupID) {
		CourseGroupID = courseGroupID;
	}

	public int getSort() {
		return Sort;
	}

	public void setSort(int sort) {
		Sort = sort;
	}

	/**
	 * CourseInfoID holds one key while CourseInfoIDs holds joined text, and the two are never
	 * synchronised here.
	 */
	public int getCourseInfoID() {
		return CourseInfoID;
	}

	public void setCourseInfoID(int courseInfoID) {
		CourseInfoID = courseInfoID;
	}

}
