/*
 * Homework call for a class lesson: lesson id, numeric homework id, title, description and
 * homework type. The values sit in public fields that can also be reached through getters and
 * setters. toString prints every field, with string fields in single quotes.
 */
package com.welvelix.push;

public class ClassLessonCallHomeWork {
	/**
	 * 课次的id
	 */
	public String ClassLessonID;
	/**
	 * 作业的id
	 */
	public int HwID;
	/**
	 * 标题
	 */
	public String Title;
	/**
	 * 描述
	 */
	public String Info;
	/**
	 * 作业类型
	 */
	public String HWType;
	public String getClassLessonID() {
		return ClassLessonID;
	}
	public void setClassLessonID(String classLessonID) {
		ClassLessonID = classLessonID;
	}
	/**
	 * HwID is an int, so an unset id reads as 0 rather than null.
	 */
	public int getHwID() {
		return HwID;
	}
	public void setHwID(int hwID) {
		HwID = hwID;
	}
	public String getHWType() {
		return HWType;
	}
	public void setHWType(String hWType) {
		HWType = hWType;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getInfo() {
		return Info;
	}
	public void setInfo(String info) {
		Info = info;
	}
	
	@Override
	public String toString() {
		return "ClassLessonCallHomeWork{" +
				"ClassLessonID='" + ClassLessonID + '\'' +
				", HwID=" + HwID +
				", Title='" + Title + '\'' +
				", Info='" + Info + '\'' +
				", HWType='" + HWType + '\'' +
				'}';
	}
}
