/*
 * Holds one evaluation record as twelve string fields, each with an unchecked getter and setter
 * and null by default. Scores, totals, dates and durations are all text, so callers parse them
 * before computing or comparing.
 */
package com.melsatix.remotetea.ui.bean;

public class EvaluateListInfoDto {
	/***
	 * id
	 */
	private String EvaluateID;
	
	/**
	 * 老师id
	 */
	private String TeacherAccountID;
	/**
	 * 评分
	 */
	private String Cent;
	/**
	 * 评论
	 */
	private String content;
	/**
	 * 时间
	 */
	private String CreateDate;
	/**
	 * 状态
	 */
	private String Status;
	/**
	 * 方案名称
	 */
	private String EvaTitle;
	/**
	 * 评价名称
	 */
	private String EvaName;
	/**
	 * 评价总量
	 */
	private String EvaAmount;
	/**
	 * 开始日期
	 */
	private String EvaBeginDate;
	/**
	 * 结束日期
	 */
	private String EvaEndDate;
	/**
	 * 耗费时间
	 */
	private String EvaDuration;
	public String getEvaluateID() {
		return EvaluateID;
	}
	public void setEvaluateID(String evaluateID) {
		EvaluateID = evaluateID;
	}
	public String getTeacherAccountID() {
		return TeacherAccountID;
	}
	public void setTeacherAccountID(String teacherAccountID) {
		TeacherAccountID = teacherAccountID;
	}
	/**
	 * Cent is text; a score such as "4.5" must go through Double.parseDouble before arithmetic,
	 * which throws on null or non-numeric text.
	 */
	public String getCent() {
		return Cent;
	}
	public void setCent(String cent) {
		Cent = cent;
	}
	/**
	 * The field alone is lowercase, so only the setter needs this to tell field from parameter;
	 * without it the assignment would set the parameter to itself and leave the field null.
	 */
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getEvaTitle() {
		return EvaTitle;
	}
	public void setEvaTitle(String evaTitle) {
		EvaTitle = evaTitle;
	}
	public String getEvaName() {
		return EvaName;
	}
	public void setEvaName(String evaName) {
		EvaName = evaName;
	}
	public String getEvaAmount() {
		return EvaAmount;
	}
	public void setEvaAmount(String evaAmount) {
		EvaAmount = evaAmount;
	}
	/**
	 * Begin and end dates are unchecked strings, and nothing ensures the begin date comes first.
	 */
	public String getEvaBeginDate() {
		return EvaBeginDate;
	}
	public void setEvaBeginDate(String evaBeginDate) {
		EvaBeginDate = evaBeginDate;
	}
	public String getEvaEndDate() {
		return EvaEndDate;
	}
	public void setEvaEndDate(String evaEndDate) {
		EvaEndDate = evaEndDate;
	}
	/**
	 * Duration is stored on its own and is not computed from the begin and end dates.
	 */
	public String getEvaDuration() {
		return EvaDuration;
	}
	public void setEvaDuration(String evaDuration) {
		EvaDuration = evaDuration;
	}
}
