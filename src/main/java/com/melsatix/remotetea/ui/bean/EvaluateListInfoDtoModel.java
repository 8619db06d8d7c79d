/*
 * Models one student evaluation for display: scores, images, student details and text as strings,
 * a boolean expand flag, and a list of follow-up entries. Fields are declared between the
 * accessors, which is legal because a method body may use a field declared later in the class.
 * Only the list and the flag have non-null defaults: an empty ArrayList and false.
 */
package com.melsatix.remotetea.ui.bean;

import java.util.ArrayList;
import java.util.List;

public class EvaluateListInfoDtoModel {
	/**
	 * 是否展开状态
	 */
	private boolean IsExpend;
	
	/**
	 * The flag defaults to false, so a newly created model starts collapsed until
	 * setIsExpend(true) is called.
	 */
	public boolean isIsExpend() {
		return IsExpend;
	}

	public void setIsExpend(boolean isExpend) {
		IsExpend = isExpend;
	}

	/**
	 * Reads EvalImage although the field is declared further down; Java permits this inside method
	 * bodies.
	 */
	public String getEvalImage() {
		return EvalImage;
	}

	public void setEvalImage(String evalImage) {
		EvalImage = evalImage;
	}
	/**
	 * 学生id
	 */
	private String StuAccountID;
	
	/**
	 * 跟进
	 */
	private List<EvaluateMoreInfoList> EvaluateMoreInfoList =  new ArrayList<EvaluateMoreInfoList>();
	
	/**
	 * 评价图片。
	 */
	private String EvalImage;
	
	public String getStuAccountID() {
		return StuAccountID;
	}

	public void setStuAccountID(String stuAccountID) {
		StuAccountID = stuAccountID;
	}

	/**
	 * Returns the held list itself, not a copy, so items a caller adds or removes change this
	 * model directly.
	 */
	public List<EvaluateMoreInfoList> getEvaluateMoreInfoList() {
		return EvaluateMoreInfoList;
	}

	/**
	 * Accepts null, after which the getter returns null instead of the initial empty list.
	 */
	public void setEvaluateMoreInfoList(List<EvaluateMoreInfoList> evaluateMoreInfoList) {
		EvaluateMoreInfoList = evaluateMoreInfoList;
	}

	/**
	 * 学生提供的问题图片。
	 */
	private String QuestionImage;
	
	/**
	 * 评价内容
	 */
	private String EvalContent;
	
	public String getQuestionImage() {
		return QuestionImage;
	}

	public void setQuestionImage(String questionImage) {
		QuestionImage = questionImage;
	}

	public String getEvalContent() {
		return EvalContent;
	}

	public void setEvalContent(String evalContent) {
		EvalContent = evalContent;
	}

	/**
	 * 学生姓名
	 */

	private String StuName;
	
	public String getStuName() {
		return StuName;
	}

	public void setStuName(String stuName) {
		StuName = stuName;
	}

	/**
	 * The EvaTitle field these accessors use is declared near the end of the class.
	 */
	public String getEvaTitle() {
		return EvaTitle;
	}

	public void setEvaTitle(String evaTitle) {
		EvaTitle = evaTitle;
	}

	/**
	 * 评分是否已审核
	 */
	private String EvalCheckStatus;
	
	/**
	 * The check status is a string, so callers compare its text; the class does not interpret it.
	 */
	public String getEvalCheckStatus() {
		return EvalCheckStatus;
	}

	public void setEvalCheckStatus(String evalCheckStatus) {
		EvalCheckStatus = evalCheckStatus;
	}

	private String EvaluateID;
	/**
	 * Kept as text like the other values, with no conversion in the class.
	 */
	private String RowsCount;
	/**
	 * 评分值
	 */
	private String EvalCent;
	
	private String EvalCreateDate;
	private String PayType;
	private String StuHeadImage;
	private String InfoID;
	/**
	 * Declared after its accessors; declaration order does not affect how they work.
	 */
	private String EvaTitle;
	public String getEvalCent() {
		return EvalCent;
	}
	public void setEvalCent(String evalCent) {
		EvalCent = evalCent;
	}
	public String getEvalCreateDate() {
		return EvalCreateDate;
	}
	public void setEvalCreateDate(String evalCreateDate) {
		EvalCreateDate = evalCreateDate;
	}
	public String getPayType() {
		return PayType;
	}
	public void setPayType(String payType) {
		PayType = payType;
	}
	public String getStuHeadImage() {
		return StuHeadImage;
	}
	public void setStuHeadImage(String stuHeadImage) {
		StuHeadImage = stuHeadImage;
	}
	public String getEvaluateID() {
		return EvaluateID;
	}
	public void setEvaluateID(String evaluateID) {
		EvaluateID = evaluateID;
	}
	public String getRowsCount() {
		return RowsCount;
	}
	public void setRowsCount(String rowsCount) {
		RowsCount = rowsCount;
	}
	public String getInfoID() {
		return InfoID;
	}
	public void setInfoID(String infoID) {
		InfoID = infoID;
	}
	
	
	
}
