/*
 * Holds the header of one classroom-teaching record: its ID and name, the course with its ID and
 * name, a description, and who created and last updated it, and when. The fields are public and
 * also have plain getters and setters, which read and write the same storage. The two dates are
 * java.util.Date objects held by reference.
 */
package com.melsatix.remotetea.ui.homework.unit;

import java.util.Date;

/**
 * 课堂教学标题对象
 * 
 * 
 */
public class ClassroomTitle {

	/** 课堂教学ID */
	public int ClassroomTeachingID;

	/** 名称 */
	public String Name;

	/** 专题版本课程Id */
	public int CourseInfoID;

	/** 专题版本课程名称 */
	public String CourseInfoName;

	/** 课堂教学描述信息 */
	public String ClassroomTeachingDescription;

	/** 创建人ID */
	public int CreateUserID;

	/** 创建日期 */
	public Date CreateDate;

	/** 更新人ID */
	public int UpdateUserID;

	/** 更新时间 */
	public Date UpdateDate;

	public int getClassroomTeachingID() {
		return ClassroomTeachingID;
	}

	public void setClassroomTeachingID(int classroomTeachingID) {
		ClassroomTeachingID = classroomTeachingID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public int getCourseInfoID() {
		return CourseInfoID;
	}

	public void setCourseInfoID(int courseInfoID) {
		CourseInfoID = courseInfoID;
	}

	public int getCreateUserID() {
		return CreateUserID;
	}

	public void setCreateUserID(int createUserID) {
		CreateUserID = createUserID;
	}

	/**
	 * Returns the stored Date object itself, so calling setTime on the result also changes this
	 * record.
	 */
	public Date getCreateDate() {
		return CreateDate;
	}

	/**
	 * Keeps the caller's Date object, so later changes the caller makes to it show up here.
	 */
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

	public String getCourseInfoName() {
		return CourseInfoName;
	}

	public void setCourseInfoName(String courseInfoName) {
		CourseInfoName = courseInfoName;
	}

	public String getClassroomTeachingDescription() {
		return ClassroomTeachingDescription;
	}

	public void setClassroomTeachingDescription(
			String classroomTeachingDescription) {
		ClassroomTeachingDescription = classroomTeachingDescription;
	}

}
