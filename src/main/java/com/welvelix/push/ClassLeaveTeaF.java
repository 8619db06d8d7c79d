/*
 * Bean with a title, an integer type, and a class id and name. All four can be set at once by the
 * four-argument constructor or one by one by setters; type is 0 after the empty constructor.
 */
package com.welvelix.push;

public class ClassLeaveTeaF{
	private String title;
	private int type;
	private String ClassID;
	private String ClassName;

	public ClassLeaveTeaF() {
		super();
	}

	public ClassLeaveTeaF(String title, int type, String classID, String className) {
		super();
		this.title = title;
		this.type = type;
		this.ClassID = classID;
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
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
