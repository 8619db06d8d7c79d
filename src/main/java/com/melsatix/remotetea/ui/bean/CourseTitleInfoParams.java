/*
 * Describes one course group through twelve string fields with plain accessors and no validation,
 * each starting as null. Counts, dates and status are kept as text, so callers parse them where
 * numbers or dates are needed.
 */
package com.melsatix.remotetea.ui.bean;

import java.io.Serializable;

/**
 * 课程组信息
 */
public class CourseTitleInfoParams implements Serializable{
	
	 /**
	  * Changing this id stops earlier serialized instances from loading with
	  * InvalidClassException; keeping it lets added fields deserialize as null.
	  */
	 private static final long serialVersionUID = 1L; 
	/**
	 * 课程组ID
	 */
	private String CourseTitleID;
	/**
	 * 封面
	 */
	private String CoverPath;
	/**
	 * 课程组名称
	 */
	private String Name;
	/**
	 * 学段
	 */
	private String Stage;
	/**
	 * 课程分组
	 */
	private String CourseInfoName;
	/**
	 * 知识点
	 */
	private String KnowledgeName;
	/**
	 * 知识点ID
	 */
	private String KnowledgeID;
	/**
	 * 创建时间
	 */
	private String CreateDate;
	/**
	 * 课程数量
	 */
	private String CourseCount;
	/**
	 * 课程描述
	 */
	private String Describe;
	/**
	 * 状态
	 */
	private String Status;
	/**
	 * 点击量
	 */
	private String StudyCount;
	/**
	 * The status accessors come first, but member order has no effect on behaviour or
	 * serialization.
	 */
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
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
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	/**
	 * Stage is text here, named differently from the StageID field of the create parameters.
	 */
	public String getStage() {
		return Stage;
	}
	public void setStage(String stage) {
		Stage = stage;
	}
	public String getCourseInfoName() {
		return CourseInfoName;
	}
	public void setCourseInfoName(String courseInfoName) {
		CourseInfoName = courseInfoName;
	}
	public String getKnowledgeName() {
		return KnowledgeName;
	}
	public void setKnowledgeName(String knowledgeName) {
		KnowledgeName = knowledgeName;
	}
	public String getKnowledgeID() {
		return KnowledgeID;
	}
	public void setKnowledgeID(String knowledgeID) {
		KnowledgeID = knowledgeID;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	/**
	 * The count is a string; Integer.parseInt turns "12" into 12 but throws NumberFormatException
	 * on null, "" or "12.0".
	 */
	public String getCourseCount() {
		return CourseCount;
	}
	public void setCourseCount(String courseCount) {
		CourseCount = courseCount;
	}
	public String getDescribe() {
		return Describe;
	}
	public void setDescribe(String describe) {
		Describe = describe;
	}
	/**
	 * StudyCount is text as well, so "100" and "99" compare as strings with "100" first.
	 */
	public String getStudyCount() {
		return StudyCount;
	}
	public void setStudyCount(String studyCount) {
		StudyCount = studyCount;
	}
	


}
