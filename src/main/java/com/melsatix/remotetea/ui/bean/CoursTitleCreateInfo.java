/*
 * Holds nine String properties for a course plan, each annotated at its declaration, with plain
 * getters and setters and no toString or validation.
 */
package com.melsatix.remotetea.ui.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Any change to its
 * members makes older serialized instances unreadable.
 */
public class CoursTitleCreateInfo implements Serializable
{
	
	
	/**
	 * The count is text, so "12" sorts before "9" as a string; parse it before comparing or
	 * totalling.
	 */
	private String CourseCount;//课程数量
	private String CourseInfoName;//培训目标
	private String CourseTitleID;//课程计划ID
	private String CoverPath;//课程计划封面
	private String CreateDate;//创建时间
	private String Describe;//描述
	private String KnowledgeNames;//知识点名称
	private String Name;//名称
	private String Stage;//阶段
	
	
	
	public String getCourseCount() {
		return CourseCount;
	}
	public void setCourseCount(String courseCount) {
		CourseCount = courseCount;
	}
	public String getCourseInfoName() {
		return CourseInfoName;
	}
	public void setCourseInfoName(String courseInfoName) {
		CourseInfoName = courseInfoName;
	}
	public String getCourseTitleID() {
		return CourseTitleID;
	}
	public void setCourseTitleID(String courseTitleID) {
		CourseTitleID = courseTitleID;
	}
	public String getCoverPath() {
		return CoverPath;
	}
	public void setCoverPath(String coverPath) {
		CoverPath = coverPath;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	public String getDescribe() {
		return Describe;
	}
	public void setDescribe(String describe) {
		Describe = describe;
	}
	public String getKnowledgeNames() {
		return KnowledgeNames;
	}
	public void setKnowledgeNames(String knowledgeNames) {
		KnowledgeNames = knowledgeNames;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getStage() {
		return Stage;
	}
	public void setStage(String stage) {
		Stage = stage;
	}
}
