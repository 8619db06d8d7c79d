/*
 * Represents one course group entry through nineteen fields with plain accessors and no checks.
 * Seventeen are strings, but the check date and update date are typed Object, so they hold
 * whatever value a caller stores and must be inspected before use. Counts, scores and the create
 * date stay text, left for callers to parse.
 */
package com.melsatix.remotetea.ui.bean;

import java.io.Serializable;

/**
 * Serialization only succeeds when the values placed in the two Object fields are themselves
 * serializable; any other value makes writing throw NotSerializableException.
 */
public class CourseTitleMyListInfo implements Serializable{
	
	 /**
	  * Altering this id makes previously serialized instances fail to load with
	  * InvalidClassException.
	  */
	 private static final long serialVersionUID = 1L; 
	 /**
	  * 审核时间
	  */
	private Object CheckDate;
	/**
	 * 班级ID 
	 */
	private String ClassID;
	/**
	 * 课程数量
	 */
	private String CourseCount;
	/**
	 * 分组ID 
	 */
	private String CourseInfoID;
	/**
	 * 课程名称
	 */
	private String CourseInfoName;
	/**
	 * 课程组ID 
	 */
	private String CourseTitleID;
	/**
	 * 封面
	 */
	private String CoverPath;
	/**
	 * 创建时间
	 */
	private String CreateDate;
	/**
	 * 描述
	 */
	private String Describe;
	/**
	 * 评价数量
	 */
	private String EvalCount;
	/**
	 * 评分 
	 */
	private String EvaluateAvgCent;
	/**
	 * 年级
	 */
	private String Grade;
	/**
	 * 知识点ID 
	 */
	private String KnowledgeID;
	/**
	 * 知识点名称
	 */
	private String KnowledgeName;
	/**
	 * 名称
	 */
	private String Name;
	/**
	 * 学段
	 */
	private String Stage;
	/**
	 * 状态
	 */
	private String Status;
	/**
	 * 点击量
	 */
	private String StudyCount;
	/**
	 * 更新日期
	 */
	private Object UpdateDate;
	/**
	 * CheckDate is an Object, so casting the result to String throws ClassCastException if
	 * something else was stored; check its type first.
	 */
	public Object getCheckDate() {
		return CheckDate;
	}
	public void setCheckDate(Object checkDate) {
		CheckDate = checkDate;
	}
	public String getClassID() {
		return ClassID;
	}
	public void setClassID(String classID) {
		ClassID = classID;
	}
	public String getCourseCount() {
		return CourseCount;
	}
	public void setCourseCount(String courseCount) {
		CourseCount = courseCount;
	}
	public String getCourseInfoID() {
		return CourseInfoID;
	}
	public void setCourseInfoID(String courseInfoID) {
		CourseInfoID = courseInfoID;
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
	/**
	 * CreateDate is a String while CheckDate and UpdateDate are Objects, so dates in one record
	 * need different handling.
	 */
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
	/**
	 * Rating count and average score are separate strings; the class computes neither from the
	 * other.
	 */
	public String getEvalCount() {
		return EvalCount;
	}
	public void setEvalCount(String evalCount) {
		EvalCount = evalCount;
	}
	public String getEvaluateAvgCent() {
		return EvaluateAvgCent;
	}
	public void setEvaluateAvgCent(String evaluateAvgCent) {
		EvaluateAvgCent = evaluateAvgCent;
	}
	public String getGrade() {
		return Grade;
	}
	public void setGrade(String grade) {
		Grade = grade;
	}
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
	public String getStage() {
		return Stage;
	}
	public void setStage(String stage) {
		Stage = stage;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getStudyCount() {
		return StudyCount;
	}
	public void setStudyCount(String studyCount) {
		StudyCount = studyCount;
	}
	/**
	 * Returns the stored Object unchanged, null by default; its type is whatever the last
	 * setUpdateDate call passed in.
	 */
	public Object getUpdateDate() {
		return UpdateDate;
	}
	public void setUpdateDate(Object updateDate) {
		UpdateDate = updateDate;
	}
	
}
