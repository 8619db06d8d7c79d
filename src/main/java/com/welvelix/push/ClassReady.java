/*
 * Carries a class ID, a class lesson ID and a title through getters and setters. Only the implicit
 * no-argument constructor exists, so every field starts null.
 */
package com.welvelix.push;

public class ClassReady {
	private String ClassID;
	private String ClassLessonID;
	private String Title;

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

    public String getClassLessonID() {
		return ClassLessonID;
	}
	public void setClassLessonID(String classLessonID) {
		ClassLessonID = classLessonID;
	}
	/**
	 * Prints only Title and ClassLessonID, so ClassID never shows in logged text.
	 */
	@Override
	public String toString() {
		return "ClassReady [Title=" + Title + ", ClassLessonID=" + ClassLessonID
				+ "]";
	}
	
	
	
}
