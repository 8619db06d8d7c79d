/*
 * Holds one complaint about a question together with its handling: title, content, creation and
 * handling dates, handling remark, status code and name, the student's name and head image, the
 * question image and status name, and the teacher's reply. It also carries done and not-done
 * counts and a row count, all stored as strings and returned exactly as set.
 */
package com.melsatix.remotetea.ui.bean;

public class QuestionComplainDetailInfoDto {
	private String ComContent;
	private String ComCreateDate;
	private String ComDealDate;
	private String ComDealRemark;
	/**
	 * ComStatus is the code and ComStatusName its text; the two are set separately and nothing
	 * here stops them disagreeing.
	 */
	private String ComStatus;
	private String ComStatusName;
	private String ComTitle;
	private String ComplainID;
	/**
	 * The counts are text, not ints, so summing or comparing them needs a parse first, and
	 * Integer.parseInt throws NumberFormatException on null or non-numeric values.
	 */
	private String DoneStatusCount;
	private String NoDoneStatusCount;
	private String QuestionImage;
	private String QuestionStatusName;
	/**
	 * RowsCount is stored per instance, with nothing here linking it to any other instance's
	 * value.
	 */
	private String RowsCount;
	private String StuHeadImage;
	private String StuName;
	/**
	 * TeacherReply is plain text with no length or null rule; it stays null until setTeacherReply
	 * runs.
	 */
	private String TeacherReply;

	public String getComTitle() {
		return ComTitle;
	}

	public void setComTitle(String comTitle) {
		ComTitle = comTitle;
	}

	public String getTeacherReply() {
		return TeacherReply;
	}

	public void setTeacherReply(String teacherReply) {
		TeacherReply = teacherReply;
	}

	public String getComplainID() {
		return ComplainID;
	}

	public void setComplainID(String complainID) {
		ComplainID = complainID;
	}

	public String getComDealDate() {
		return ComDealDate;
	}

	public void setComDealDate(String comDealDate) {
		ComDealDate = comDealDate;
	}

	public String getQuestionImage() {
		return QuestionImage;
	}

	public void setQuestionImage(String questionImage) {
		QuestionImage = questionImage;
	}

	public String getComStatus() {
		return ComStatus;
	}

	public void setComStatus(String comStatus) {
		ComStatus = comStatus;
	}

	public String getStuName() {
		return StuName;
	}

	public void setStuName(String stuName) {
		StuName = stuName;
	}

	public String getComStatusName() {
		return ComStatusName;
	}

	public void setComStatusName(String comStatusName) {
		ComStatusName = comStatusName;
	}

	public String getComCreateDate() {
		return ComCreateDate;
	}

	public void setComCreateDate(String comCreateDate) {
		ComCreateDate = comCreateDate;
	}

	public String getQuestionStatusName() {
		return QuestionStatusName;
	}

	public void setQuestionStatusName(String questionStatusName) {
		QuestionStatusName = questionStatusName;
	}

	public String getNoDoneStatusCount() {
		return NoDoneStatusCount;
	}

	public void setNoDoneStatusCount(String noDoneStatusCount) {
		NoDoneStatusCount = noDoneStatusCount;
	}

	public String getStuHeadImage() {
		return StuHeadImage;
	}

	public void setStuHeadImage(String stuHeadImage) {
		StuHeadImage = stuHeadImage;
	}

	public String getRowsCount() {
		return RowsCount;
	}

	public void setRowsCount(String rowsCount) {
		RowsCount = rowsCount;
	}

	public String getComDealRemark() {
		return ComDealRemark;
	}

	public void setComDealRemark(String comDealRemark) {
		ComDealRemark = comDealRemark;
	}

	public String getDoneStatusCount() {
		return DoneStatusCount;
	}

	public void setDoneStatusCount(String doneStatusCount) {
		DoneStatusCount = doneStatusCount;
	}

	public String getComContent() {
		return ComContent;
	}

	public void setComContent(String comContent) {
		ComContent = comContent;
	}
}
