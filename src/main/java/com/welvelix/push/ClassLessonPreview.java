/*
 * Public-field bean with the same four string fields as ClassLessonPractice: class id, class
 * lesson id, title and class type. Getters and setters wrap them, and toString prints all four.
 */
package com.welvelix.push;

public class ClassLessonPreview {
	public String ClassID;
	public String ClassLessonID;
	public String title;
	/**
	 * Every field starts as null, since no constructor sets them.
	 */
	public String ClassType;

	public String getClassID() {
		return ClassID;
	}

	public void setClassID(String classID) {
		ClassID = classID;
	}

	public String getClassType() {
		return ClassType;
	}

	public void setClassType(String classType) {
		ClassType = classType;
	}

	public String getClassLessonID() {
		return ClassLessonID;
	}

	public void setClassLessonID(String classLessonID) {
		ClassLessonID = classLessonID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		return "ClassLessonPractice [ClassID=" + ClassID + ", ClassLessonID=" + ClassLessonID + ", title=" + title + ", ClassType=" + ClassType + "]";
	}

}
