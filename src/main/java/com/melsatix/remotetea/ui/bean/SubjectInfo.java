/*
 * Holds a subject name and a course ID, plus a Clicked flag that starts false and changes only
 * through setClicked. toString prints all three values.
 */
package com.melsatix.remotetea.ui.bean;

//科目信息实体
public class SubjectInfo {
	
	private String Name;
	private String CourseInfoID;
	private boolean Clicked;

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

	public boolean isClicked() {
		return Clicked;
	}

	public void setClicked(boolean clicked) {
		Clicked = clicked;
	}

	@Override
	public String toString() {
		return "SubjectInfo [CourseInfoID=" + CourseInfoID + ", Name=" + Name
				+ ", Clicked=" + Clicked + "]";
	}

}
