package com.melsatix.remotetea.ui.bean;

/**
 * Score and rate figures are all stored as Strings, so any arithmetic or sorting needs parsing
 * first, and a null or non-numeric value must be handled by the caller.
 */
public class QuestionExtendTypeInfoDto {

	private String QuestionExtendTypeID;
	private String Name;
	/**
	 * Nothing here enforces MinScore <= AvgScore <= MaxScore; the values are kept exactly as set.
	 */
	private String MaxScore;
	private String MinScore;
	private String CourseInfoID;
	private String AvgScore;
	private String QuestionBasicTypeID;
	private String TotalScore;
	/**
	 * RightRate and ScoreRate are two separate values, and neither is computed from the scores in
	 * this class.
	 */
	private String RightRate;
	private String ScoreRate;
	
	/**
	 * Level1 to Level3 are plain independent values; no relation among them is kept here.
	 */
	private String Level1;
	private String Level2;
	private String Level3;
	
	public String getScoreRate() {
		return ScoreRate;
	}

	public void setScoreRate(String scoreRate) {
		ScoreRate = scoreRate;
	}

	public String getQuestionExtendTypeID() {
		return QuestionExtendTypeID;
	}

	/**
	 * [设置 QuestionExtendTypeID]
	 * 
	 * @param questionExtendTypeID
	 */
	public void setQuestionExtendTypeID(String questionExtendTypeID) {
		QuestionExtendTypeID = questionExtendTypeID;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return Name;
	}

	/**
	 * [设置 Name]
	 * 
	 * @param name
	 */
	public void setName(String name) {
		Name = name;
	}

	/**
	 * @return the maxScore
	 */
	public String getMaxScore() {
		return MaxScore;
	}

	/**
	 * [设置 MaxScore]
	 * 
	 * @param maxScore
	 */
	public void setMaxScore(String maxScore) {
		MaxScore = maxScore;
	}

	/**
	 * @return the minScore
	 */
	public String getMinScore() {
		return MinScore;
	}

	/**
	 * [设置 MinScore]
	 * 
	 * @param minScore
	 */
	public void setMinScore(String minScore) {
		MinScore = minScore;
	}

	/**
	 * @return the courseInfoID
	 */
	public String getCourseInfoID() {
		return CourseInfoID;
	}

	/**
	 * [设置 CourseInfoID]
	 * 
	 * @param courseInfoID
	 */
	public void setCourseInfoID(String courseInfoID) {
		CourseInfoID = courseInfoID;
	}

	/**
	 * @return the avgScore
	 */
	public String getAvgScore() {
		return AvgScore;
	}

	/**
	 * [设置 AvgScore]
	 * 
	 * @param avgScore
	 */
	public void setAvgScore(String avgScore) {
		AvgScore = avgScore;
	}

	/**
	 * @return the questionBasicTypeID
	 */
	public String getQuestionBasicTypeID() {
		return QuestionBasicTypeID;
	}

	/**
	 * [设置 QuestionBasicTypeID]
	 * 
	 * @param questionBasicTypeID
	 */
	public void setQuestionBasicTypeID(String questionBasicTypeID) {
		QuestionBasicTypeID = questionBasicTypeID;
	}

	/**
	 * @return the totalScore
	 */
	public String getTotalScore() {
		return TotalScore;
	}

	/**
	 * [设置 TotalScore]
	 * 
	 * @param totalScore
	 */
	public void setTotalScore(String totalScore) {
		TotalScore = totalScore;
	}

	/**
	 * @return the rightRate
	 */
	public String getRightRate() {
		return RightRate;
	}

	/**
	 * [设置 RightRate]
	 * 
	 * @param rightRate
	 */
	public void setRightRate(String rightRate) {
		RightRate = rightRate;
	}


	
	/**
	 * All fields start as null.
	 */
	public QuestionExtendTypeInfoDto() {
		super();
	}

	/**
	 * @return the level2
	 */
	public String getLevel2() {
		return Level2;
	}

	/**
	 * @param level2 the level2 to set
	 */
	public void setLevel2(String level2) {
		Level2 = level2;
	}

	/**
	 * @return the level3
	 */
	public String getLevel3() {
		return Level3;
	}

	/**
	 * @param level3 the level3 to set
	 */
	public void setLevel3(String level3) {
		Level3 = level3;
	}

	/**
	 * @return the level1
	 */
	public String getLevel1() {
		return Level1;
	}

	/**
	 * @param level1 the level1 to set
	 */
	public void setLevel1(String level1) {
		Level1 = level1;
	}
	
	
}
