/*
 * Holds a title and a class lesson ID, set through the constructor (title first) or the setters.
 * It has no class ID field and no toString of its own.
 */
package com.welvelix.push;

public class ClassToReady {
	private String Title;
	private String ClassLessonID;

    public ClassToReady() {
    }

    public ClassToReady(String title, String classLessonID) {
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
	
}
