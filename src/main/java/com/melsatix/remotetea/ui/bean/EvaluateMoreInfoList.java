/*
 * Represents one follow-up message in an evaluation thread as eight string fields with unchecked
 * accessors, null by default. Instances are the element type of the follow-up list in
 * EvaluateListInfoDtoModel.
 */
package com.melsatix.remotetea.ui.bean;

/**
 * 进一步提问字段。
 */
public class EvaluateMoreInfoList {
	/**
	 * id
	 */
	private String EvaluateMoreID; 
	/**
	 * 内容
	 */
	private String Content; 
	/**
	 * 创建日期
	 */
	private String CreateDate;
	/**
	 * 回复者账号id
	 */
	private String AccountID;
	/**
	 * 学生关联id
	 */
	private String EvaluateID;
	
	/**
	 * 学生追问图片。
	 */
	private String Image;
	/**
	 * 是否为老师。
	 */
	private String IsTeacher;
	/**
	 * 排序字段。
	 */
	private String Sort;
	public String getImage() {
		return Image;
	}
	public void setImage(String image) {
		Image = image;
	}
	/**
	 * IsTeacher is a string, not a boolean, so callers test its text; nothing here converts it.
	 */
	public String getIsTeacher() {
		return IsTeacher;
	}
	public void setIsTeacher(String isTeacher) {
		IsTeacher = isTeacher;
	}
	/**
	 * Sort is text; ordering by it as strings puts "10" before "2", so parse it before sorting
	 * numerically.
	 */
	public String getSort() {
		return Sort;
	}
	public void setSort(String sort) {
		Sort = sort;
	}
	public String getEvaluateMoreID() {
		return EvaluateMoreID;
	}
	public void setEvaluateMoreID(String evaluateMoreID) {
		EvaluateMoreID = evaluateMoreID;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	public String getAccountID() {
		return AccountID;
	}
	public void setAccountID(String accountID) {
		AccountID = accountID;
	}
	/**
	 * Links to a parent evaluation by ID value only; nothing checks that it matches the model that
	 * holds this entry.
	 */
	public String getEvaluateID() {
		return EvaluateID;
	}
	public void setEvaluateID(String evaluateID) {
		EvaluateID = evaluateID;
	}
	
}
