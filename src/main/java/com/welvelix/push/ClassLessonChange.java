/*
 * Holds a notice title and a class id as strings, which can be filled through setters after the
 * empty constructor. toString joins both fields into one bracketed line.
 */
package com.welvelix.push;

public class ClassLessonChange {
	private String title;
	/**
	 * 课程id
	 */
	private String ClassID;

	public ClassLessonChange() {
		super();
	}

	public ClassLessonChange(String title, int type, String classID) {
		super();
		this.title = title;
		ClassID = classID;
	}

	public String getClassID() {
		return ClassID;
	}

	public void setClassID(String classID) {
		ClassID = classID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		return "ClassLessonChange [title=" + title + ", ClassID=" + ClassID + "]";
	}

}
