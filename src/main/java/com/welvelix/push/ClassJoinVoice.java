/*
 * Bean with class id, title, class type, class lesson id and a conference id string, filled only
 * through setters. toString lists all five fields in one bracketed line.
 */
package com.welvelix.push;

public class ClassJoinVoice {
	private String ClassID;
	private String Title;
	/**
	 * getClassType returns 0 until setClassType is called, because no constructor sets it.
	 */
	private int ClassType = 0;// 默认为0
	private String ClassLessonID;
	private String VoiptoConfid;

	public int getClassType() {
		return ClassType;
	}

	public void setClassType(int classType) {
		ClassType = classType;
	}

	public String getVoiptoConfid() {
		return VoiptoConfid;
	}

	public void setVoiptoConfid(String voiptoConfid) {
		VoiptoConfid = voiptoConfid;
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

	public String getClassLessonID() {
		return ClassLessonID;
	}

	public void setClassLessonID(String classLessonID) {
		ClassLessonID = classLessonID;
	}

	@Override
	public String toString() {
		return "ClassJoinVoice [Title=" + Title + ", ClassID=" + ClassID + ", ClassType=" + ClassType + ", ClassLessonID=" + ClassLessonID + ", VoiptoConfid=" + VoiptoConfid + "]";
	}

}
