/*
 * Bean with title, class id, class lesson id and class name, all strings, filled by the
 * four-argument constructor or by setters. It declares no toString.
 */
package com.welvelix.push;

public class ClassLeave{
	private String Title;
	private String ClassID;
	private String ClassLessonID;
	private String ClassName;

	public ClassLeave() {
		super();
	}

	/**
	 * Arguments go in the order title, class id, lesson id, class name; all are strings, so
	 * swapped arguments still compile.
	 */
	public ClassLeave(String title, String classID, String classLessonID, String className) {
		super();
		Title = title;
		ClassID = classID;
		ClassLessonID = classLessonID;
		ClassName = className;
	}

	public String getClassName() {
		return ClassName;
	}

	public void setClassName(String className) {
		ClassName = className;
	}

	public String getClassLessonID() {
		return ClassLessonID;
	}

	public void setClassLessonID(String classLessonID) {
		ClassLessonID = classLessonID;
	}

	public String getClassID() {
		return ClassID;
	}

	public void setClassID(String classID) {
		ClassID = classID;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

}
