/*
 * Serializable bean with title, class id and class name. It is built either empty and filled
 * through setters, or all at once with the three-argument constructor.
 */
package com.welvelix.push;

import java.io.Serializable;

public class ClassJoin implements Serializable{
	/**
	 * Fixed version id, so serialized copies still load while the field set stays the same.
	 */
	private static final long serialVersionUID = 1L;
	private String Title;
	private String ClassID;
	private String ClassName;

	public ClassJoin() {
		super();
	}

	public ClassJoin(String title, String classID, String className) {
		super();
		Title = title;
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

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

}
