/*
 * Carries one choice question: its ID, base type, score, stem, answer, analysis and student
 * answer, with Y/N strings marking which parts are text, plus three lists of further
 * ChooseQuestion objects. Two of those lists can be filled from JSON array text, which fastjson's
 * JSON.parseArray turns into ChooseQuestion instances, so one object can describe a single
 * question or hold many. It implements Serializable and its nested lists are of its own type, so
 * serializing one question carries any nested questions with it. toString prints every field,
 * nested lists included.
 */
package com.melsatix.remotetea.ui.homework.unit;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * 选择题，选项所在的题目
 * 
 * 
 */
public class ChooseQuestion implements Serializable {

	/** 题目ID */
	private String QuestionInfoID;

	/** 题目类型ID */
	private int QuestionBasicTypeID;

	/** 题目分值 */
	private int Score;

	/** 题目拓展类型名称 （单选/多选） */
	public String QuestionExtendTypeName;

	/** 题目难度等级 （中等）*/
	public String DifficultyLevelName;

	/** 题目知识点名称 （孙子兵法 孙子兵法 兵家 军事） */
	public String KnowledgePointNames;

	/** 题目用户名称（教者） */
	public String UserIDs;

	/** 题目用户库（普通库） */
	public String UserLibraryNames;

	/** 题目题干信息描述 */
	public String Content;

	/** 题目题干图片 */
	public String ContentImage;

	/** 题目题干是否为文字（Y/N） */
	public String IsText;

	/** 题目答案信息描述 */
	public String Answer;

	/** 题目答案图片 */
	public String AnswerContentImage;

	/** 题目答案是否为文字（Y/N） */
	public String IsAnswerText;

	/** 题目解析信息描述 */
	public String Analysis;

	/** 题目解析是否为文字（Y/N） */
	public String IsAnalysisText;

	/** 学生答案是否为文字（Y/N） */
	public String IsStudentAnswerText;

	/** 学生答案信息描述 */
	public String StudentAnswer;

	/** 题目统计图图片（可空） */
	public String StatisticsImage;

	/** 自定义作业或者课堂教学里面的题目信息列表（添加到列表中的 ） */
	private List<ChooseQuestion> listHomeworkQuestionDto;

	/**
	 * 备课信息的题目信息列表（添加到列表中的 ）
	 */
	private List<ChooseQuestion> ListClassLessonTeachingQuestionDto;

	/**
	 * 课堂教学信息的题目信息列表（添加到列表中的 ）
	 */
	private List<ChooseQuestion> ListClassroomTeachingQuestionDto;

	/**
	 * Leaves every String and list null and both int fields 0. JSON.parseArray below creates the
	 * elements of its result as instances of this class.
	 */
	public ChooseQuestion() {
	}

	/**
	 * Sets only the ID; every other field stays null or 0.
	 */
	public ChooseQuestion(String QuestionInfoID) {
		this.QuestionInfoID = QuestionInfoID;
	}

	public String getUserLibraryNames() {
		return UserLibraryNames;
	}

	public void setUserLibraryNames(String userLibraryNames) {
		UserLibraryNames = userLibraryNames;
	}

	public String getIsStudentAnswerText() {
		return IsStudentAnswerText;
	}

	public void setIsStudentAnswerText(String isStudentAnswerText) {
		IsStudentAnswerText = isStudentAnswerText;
	}

	public String getStatisticsImage() {
		return StatisticsImage;
	}

	public void setStatisticsImage(String statisticsImage) {
		StatisticsImage = statisticsImage;
	}

	public String getStudentAnswer() {
		return StudentAnswer;
	}

	public void setStudentAnswer(String studentAnswer) {
		StudentAnswer = studentAnswer;
	}

	public String getUserIDs() {
		return UserIDs;
	}

	public String getAnswer() {
		return Answer;
	}

	public void setAnswer(String answer) {
		Answer = answer;
	}

	public String getAnswerContentImage() {
		return AnswerContentImage;
	}

	public void setAnswerContentImage(String answerContentImage) {
		AnswerContentImage = answerContentImage;
	}

	public String getIsAnswerText() {
		return IsAnswerText;
	}

	public void setIsAnswerText(String isAnswerText) {
		IsAnswerText = isAnswerText;
	}

	public String getAnalysis() {
		return Analysis;
	}

	public void setAnalysis(String analysis) {
		Analysis = analysis;
	}

	public String getIsAnalysisText() {
		return IsAnalysisText;
	}

	public void setIsAnalysisText(String isAnalysisText) {
		IsAnalysisText = isAnalysisText;
	}

	/**
	 * Stores the given list by plain assignment, so later changes the caller makes to that list
	 * show up here. The String overload further down parses JSON text instead.
	 */
	public void setListHomeworkQuestionDto(
			List<ChooseQuestion> listHomeworkQuestionDto) {
		this.listHomeworkQuestionDto = listHomeworkQuestionDto;
	}

	public void setUserIDs(String userIDs) {
		UserIDs = userIDs;
	}

	public String getQuestionExtendTypeName() {
		return QuestionExtendTypeName;
	}

	public void setQuestionExtendTypeName(String questionExtendTypeName) {
		QuestionExtendTypeName = questionExtendTypeName;
	}

	public String getDifficultyLevelName() {
		return DifficultyLevelName;
	}

	public void setDifficultyLevelName(String difficultyLevelName) {
		DifficultyLevelName = difficultyLevelName;
	}

	public String getKnowledgePointNames() {
		return KnowledgePointNames;
	}

	public void setKnowledgePointNames(String knowledgePointNames) {
		KnowledgePointNames = knowledgePointNames;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getContentImage() {
		return ContentImage;
	}

	public void setContentImage(String contentImage) {
		ContentImage = contentImage;
	}

	/**
	 * Returns the raw Y/N marker as a String; no boolean form is offered, so callers compare the
	 * text themselves.
	 */
	public String getIsText() {
		return IsText;
	}

	public void setIsText(String isText) {
		IsText = isText;
	}

	/**
	 * Score is an int, so an unset score reads 0, not null.
	 */
	public int getScore() {
		return Score;
	}

	public void setScore(int score) {
		Score = score;
	}

	public int getQuestionBasicTypeID() {
		return QuestionBasicTypeID;
	}

	public void setQuestionBasicTypeID(int questionBasicTypeID) {
		QuestionBasicTypeID = questionBasicTypeID;
	}

	/**
	 * Returns the held list, or null until setListClassroomTeachingQuestionDto has run; unlike the
	 * other two lists, this one has no JSON-text setter.
	 */
	public List<ChooseQuestion> getListClassroomTeachingQuestionDto() {
		return ListClassroomTeachingQuestionDto;
	}

	public void setListClassroomTeachingQuestionDto(
			List<ChooseQuestion> listClassroomTeachingQuestionDto) {
		ListClassroomTeachingQuestionDto = listClassroomTeachingQuestionDto;
	}

	public String getQuestionInfoID() {
		return QuestionInfoID;
	}

	public void setQuestionInfoID(String QuestionInfoID) {
		this.QuestionInfoID = QuestionInfoID;
	}

	/**
	 * Returns whichever list was last stored through either overload of
	 * setListHomeworkQuestionDto, or null if neither has run.
	 */
	public List<ChooseQuestion> getListHomeworkQuestionDto() {
		return listHomeworkQuestionDto;
	}

	/**
	 * Overload taking JSON text: JSON.parseArray turns an array such as
	 * [{"QuestionInfoID":"a"},{"QuestionInfoID":"b"}] into a two-element list of ChooseQuestion,
	 * each element with only its ID set. The result replaces whatever list was held before.
	 */
	public void setListHomeworkQuestionDto(String listHomeworkQuestionDto) {
		this.listHomeworkQuestionDto = JSON.parseArray(listHomeworkQuestionDto,
				ChooseQuestion.class);
	}

	/**
	 * Null until the JSON setter below has run, since the field has no initializer.
	 */
	public List<ChooseQuestion> getListClassLessonTeachingQuestionDto() {
		return ListClassLessonTeachingQuestionDto;
	}

	/**
	 * This list can only be set from JSON text, which is parsed the same way as in the homework
	 * overload; no setter takes a ready list.
	 */
	public void setListClassLessonTeachingQuestionDto(
			String listClassLessonTeachingQuestionDto) {
		ListClassLessonTeachingQuestionDto = JSON.parseArray(listClassLessonTeachingQuestionDto,
				ChooseQuestion.class);
	}

	@Override
	public String toString() {
		// Null fields print as "null". Nested lists print through the list's own toString, which
		// calls this method on each element, so deeply nested questions give long output.
		return "ChooseQuestion [QuestionInfoID=" + QuestionInfoID
				+ ", QuestionBasicTypeID=" + QuestionBasicTypeID + ", Score="
				+ Score + ", QuestionExtendTypeName="
				+ QuestionExtendTypeName + ", DifficultyLevelName="
				+ DifficultyLevelName + ", KnowledgePointNames="
				+ KnowledgePointNames + ", UserIDs=" + UserIDs
				+ ", UserLibraryNames=" + UserLibraryNames + ", Content="
				+ Content + ", ContentImage=" + ContentImage + ", IsText="
				+ IsText + ", Answer=" + Answer + ", AnswerContentImage="
				+ AnswerContentImage + ", IsAnswerText=" + IsAnswerText
				+ ", Analysis=" + Analysis + ", IsAnalysisText="
				+ IsAnalysisText + ", IsStudentAnswerText="
				+ IsStudentAnswerText + ", StudentAnswer=" + StudentAnswer
				+ ", StatisticsImage=" + StatisticsImage
				+ ", ListClassLessonTeachingQuestionDto="
				+ ListClassLessonTeachingQuestionDto
				+ ", listHomeworkQuestionDto=" + listHomeworkQuestionDto
				+ ", ListClassroomTeachingQuestionDto="
				+ ListClassroomTeachingQuestionDto + "]";
	}

}
