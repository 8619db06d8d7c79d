/*
 * Bean pairing a title with a class lesson id. It can be set through the two-argument constructor
 * or through setters, and toString shows both.
 */
package com.welvelix.push;

public class ClassLearningClass {
	private String Title;
	private String ClassLessonID;

	public ClassLearningClass() {
		super();
	}

	/**
	 * Argument order is title first, then lesson id.
	 */
	public ClassLearningClass(String title, String classLessonID) {
		super();
		Title = title;
		ClassLessonID = classLessonID;
	}

	public String getClassLessonID() {
		return ClassLessonID;
	}

	public void setClassLessonID(String classLessonID) {
		ClassLessonID = classLessonID;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	@Override
	public String toString() {
		return "ClassLearningClass [Title=" + Title + ", ClassLessonID=" + ClassLessonID + "]";
	}

}
