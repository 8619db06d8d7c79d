/*
 * Holds one course entry as nineteen text fields, each read and written through a plain getter and
 * setter pair with no checks, conversion or defaults beyond null. Price, duration, rating, counts
 * and dates are all kept as strings, so a caller that does arithmetic, sorting or date comparison
 * must parse them and handle null or malformed text itself. The class is Serializable, so an
 * instance can be passed whole wherever Java serialization is used.
 */
package com.melsatix.remotetea.ui.bean;

import java.io.Serializable;

public class CourseMyListInfo implements Serializable{
	
	 /**
	  * Java serialization compares this id with the one recorded in a stream; changing it makes
	  * earlier serialized instances fail to load with InvalidClassException, while keeping it lets
	  * a newly added field come back as null.
	  */
	 private static final long serialVersionUID = 1L; 
	/**
	 * 试听时间
	 */
	private String AuditionTime;
	/**
	 * 审核时间
	 */
	private String CheckDate;
	/**
	 * 课程ID。
	 */
	private String CourseID;
	/**
	 * 封面
	 */
	private String CoverPath;
	/**
	 * 创建时间
	 */
	private String CreateDate;
	/**
	 *描述
	 */
	private String Describe;
	/**
	 *时长
	 */
	private String Duration;
	/**
	 * 评分
	 */
	private String EvaluateAvgCent;
	/**
	 *评价人数
	 */
	private String EvaluateNums;
	/**
	 *知识点ID
	 */
	private String KnowledgeIDs;
	/**
	 * 知识点名字
	 */
	private String KnowledgeNames;
	/**
	 * 课程名字。
	 */
	private String Name;
	/**
	 *审核不通过理由
	 */
	private String NoPassReason;
	/**
	 * 价格
	 */
	private String Price;
	/**
	 *状态
	 */
	private String Status;
	/**
	 * 状态名字
	 */
	private String StatusName;
	/**
	 *点击次数
	 */
	private String StudyCount;
	/**
	 * 更新日期
	 */
	private String UpdateDate;
	/**
	 * 视频地址
	 */
	private String VideoPath;
	public String getAuditionTime() {
		return AuditionTime;
	}
	public void setAuditionTime(String auditionTime) {
		AuditionTime = auditionTime;
	}
	public String getCheckDate() {
		return CheckDate;
	}
	public void setCheckDate(String checkDate) {
		CheckDate = checkDate;
	}
	public String getCourseID() {
		return CourseID;
	}
	public void setCourseID(String courseID) {
		CourseID = courseID;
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
	public String getDuration() {
		return Duration;
	}
	public void setDuration(String duration) {
		Duration = duration;
	}
	/**
	 * Returns the average score exactly as stored; nothing here rounds or parses it, so "4.5"
	 * stays text and null means it was never set.
	 */
	public String getEvaluateAvgCent() {
		return EvaluateAvgCent;
	}
	public void setEvaluateAvgCent(String evaluateAvgCent) {
		EvaluateAvgCent = evaluateAvgCent;
	}
	public String getEvaluateNums() {
		return EvaluateNums;
	}
	public void setEvaluateNums(String evaluateNums) {
		EvaluateNums = evaluateNums;
	}
	/**
	 * IDs and names of knowledge points sit in two separate strings; the class does nothing to
	 * keep them in step, and any splitting into single IDs is left to the caller.
	 */
	public String getKnowledgeIDs() {
		return KnowledgeIDs;
	}
	public void setKnowledgeIDs(String knowledgeIDs) {
		KnowledgeIDs = knowledgeIDs;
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
	/**
	 * Read by itself, like every field here: nothing ties it to the status, so the reason can be
	 * set while the status says something else.
	 */
	public String getNoPassReason() {
		return NoPassReason;
	}
	public void setNoPassReason(String noPassReason) {
		NoPassReason = noPassReason;
	}
	/**
	 * Price is text, so comparisons need parsing first; compared as strings, "10" sorts before "9"
	 * because "1" precedes "9".
	 */
	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	/**
	 * Status and StatusName are set separately, and setting one never updates the other.
	 */
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getStatusName() {
		return StatusName;
	}
	public void setStatusName(String statusName) {
		StatusName = statusName;
	}
	public String getStudyCount() {
		return StudyCount;
	}
	public void setStudyCount(String studyCount) {
		StudyCount = studyCount;
	}
	public String getUpdateDate() {
		return UpdateDate;
	}
	public void setUpdateDate(String updateDate) {
		UpdateDate = updateDate;
	}
	public String getVideoPath() {
		return VideoPath;
	}
	public void setVideoPath(String videoPath) {
		VideoPath = videoPath;
	}


}
