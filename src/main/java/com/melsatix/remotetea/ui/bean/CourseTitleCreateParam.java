/*
 * Carries nine string values describing a course group, each set and read through an unchecked
 * getter and setter pair, with every field null until a caller assigns it. It does not implement
 * Serializable, unlike the course group list and info classes beside it.
 */
package com.melsatix.remotetea.ui.bean;

/**
 * 课程组创建参数
 */
public class CourseTitleCreateParam {
	/**
	 * 课程组ID
	 */
	private String CourseTitleID;

	/**
	 * 学段
	 */
	private String StageID;
	/**
	 * 课程
	 */
	private String CourseInfoID;
	/**
	 * 知识点ID 
	 */
	private String KnowledgeID;
	/**
	 * 知识点名称
	 */
	private String KnowledgeName;
	/**
	 * 课程组名称
	 */
	private String Name;
	/**
	 * 课程简介
	 */
	private String Describe;
	/**
	 *封面地址
	 */
	private String CoverPath;
	/**
	 * 班级ID
	 */
	private String ClassID;
	/**
	 * Returns the group ID exactly as set; nothing here generates one, so it stays null unless a
	 * caller assigns it.
	 */
	public String getCourseTitleID() {
		return CourseTitleID;
	}
	public void setCourseTitleID(String courseTitleID) {
		CourseTitleID = courseTitleID;
	}
	/**
	 * Holds a stage ID, while the info class beside it names its field Stage, so the two cannot be
	 * copied field for field by name.
	 */
	public String getStageID() {
		return StageID;
	}
	public void setStageID(String stageID) {
		StageID = stageID;
	}
	public String getCourseInfoID() {
		return CourseInfoID;
	}
	public void setCourseInfoID(String courseInfoID) {
		CourseInfoID = courseInfoID;
	}
	/**
	 * KnowledgeID and KnowledgeName are independent; changing one leaves the other as it was.
	 */
	public String getKnowledgeID() {
		return KnowledgeID;
	}
	public void setKnowledgeID(String knowledgeID) {
		KnowledgeID = knowledgeID;
	}
	public String getKnowledgeName() {
		return KnowledgeName;
	}
	public void setKnowledgeName(String knowledgeName) {
		KnowledgeName = knowledgeName;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getDescribe() {
		return Describe;
	}
	public void setDescribe(String describe) {
		Describe = describe;
	}
	public String getCoverPath() {
		return CoverPath;
	}
	public void setCoverPath(String coverPath) {
		CoverPath = coverPath;
	}
	public String getClassID() {
		return ClassID;
	}
	public void setClassID(String classID) {
		ClassID = classID;
	}
	
}
