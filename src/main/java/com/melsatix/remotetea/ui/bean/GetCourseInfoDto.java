/*
 * Pairs a course ID with a name; both fields are public, so they can be read or changed directly
 * as well as through the accessors.
 */
package com.melsatix.remotetea.ui.bean;

public class GetCourseInfoDto {
	/**
	 * 课程ID
	 */
	public String CourseInfoID;
	
	public String Name;

	public String getCourseInfoID() {
		return CourseInfoID;
	}

	public void setCourseInfoID(String courseInfoID) {
		CourseInfoID = courseInfoID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	/**
	 * Produces text such as GetCourseInfoDto [CourseInfoID=7, Name=Math]; a null field prints as
	 * null.
	 */
	@Override
	public String toString() {
		return "GetCourseInfoDto [CourseInfoID=" + CourseInfoID + ", Name="
				+ Name + "]";
	}
	
	
}
