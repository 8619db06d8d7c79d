/*
 * Bean with a title, an integer type, and a class id and name. All four can be set together by the
 * four-argument constructor or one at a time by setters; type is 0 after the empty constructor.
 */
package com.welvelix.push;

public class ClassQuit{
	private String Title;
	private int type;
	private String ClassID;
	private String ClassName;

	public ClassQuit() {
		super();
	}

	public ClassQuit(String title, int type, String classID, String className) {
		super();
		Title = title;
		this.type = type;
		ClassID = classID;
		ClassName = className;
	}

	public String getClassName() {
		return ClassName;
	}

	public void setClassName(String className) {
		ClassName = className;
	}

	public String getClassID() {
		return ClassID;
	}

	public void setClassID(String classID) {
		ClassID = classID;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

}
