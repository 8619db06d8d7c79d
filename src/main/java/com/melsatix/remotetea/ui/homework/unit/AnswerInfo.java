/*
 * Holds one question-and-answer record as a mutable data holder: question content, the correct
 * answer, the student's answer and score, a separate revised answer set, and homework and
 * classroom identifiers. Every field except isClick is public and also has a getter and setter
 * that read and write that same field directly, so callers may use either route and see the same
 * value. Nothing is validated, converted or copied, and toString is the only method that combines
 * several fields.
 */
package com.melsatix.remotetea.ui.homework.unit;

import java.util.Date;

/**
 * Numeric fields start at 0 and String and Date fields at null until set; no constructor is
 * declared, so only the implicit no-argument one exists.
 */
public class AnswerInfo {

	/**
	 * ParentID is a plain int, so an unset parent and a parent ID of 0 look the same to anyone
	 * reading this field.
	 */
	public int ParentID;
	public int QuestionInfoID;
	public int CourseInfoID;
	public int QuestionBasicTypeID;
	public int QuestionExtendTypeID;
	public int DifficultyLevelID;
	public String Content;
	public String ContentImage;
	/**
	 * IsText and the other Is-prefixed text fields are Strings, not booleans; this class stores
	 * whatever string it is given and never parses or compares it.
	 */
	public String IsText;
	/**
	 * 题目正确答案
	 */
	public String Answer;
	public String AnswerContentImage;
	public String IsAnswerText;
	/**
	 * QuestionOptionCount is never checked against the content or the answer, so it holds whatever
	 * int was set, including zero or a negative number.
	 */
	public int QuestionOptionCount;
	public String Analysis;
	public String IsAnalysisText;
	/**
	 * 学生答案
	 */
	public String StudentAnswer;
	/**
	 * StudentIsAnswerText and IsStudentAnswerText on the next line are two separate fields with
	 * separate accessors; writing one leaves the other unchanged.
	 */
	public String StudentIsAnswerText;
	public String IsStudentAnswerText;
	/**
	 * IsCorrect is kept apart from IsRevisedCorrect further down, so a revision recorded there
	 * does not overwrite this value.
	 */
	public String IsCorrect;
	public int StatusInfo;
	/**
	 * Score, StudentScore and RevisedScore are doubles stored exactly as given, with no rounding;
	 * nothing here ties StudentScore to Score, so for example StudentScore 2.5 with Score 5.0 is
	 * simply stored side by side.
	 */
	public double Score;
	public double StudentScore;
	public String Feedback;
	public String Evaluation;
	public int OrderNum;
	public String SerialNumber;
	public int CreateUserID;
	/**
	 * The Date fields hold the reference passed in, and the getters hand back that same object, so
	 * changing a returned Date changes the stored one too.
	 */
	public Date CreateDate;
	public int UpdateUserID;
	public Date UpdateDate;
	public String CourseInfoName;
	public String DifficultyLevelName;
	public String QuestionExtendTypeName;
	/**
	 * The plural Names and IDs fields are each a single String; this class does no splitting or
	 * parsing of them, so callers must do that themselves.
	 */
	public String UserLibraryNames;
	public String KnowledgePointNames;
	public String UserLibraryIDs;
	public String KnowledgePointIDs;
	/**
	 * IsCollected is an int, unlike the String Is-prefixed fields, so it reads 0 when never set.
	 */
	public int IsCollected;
	public int UserID;
	public String Name;
	public String UserName;
	public String Names;
	public String UserIDs;
	public String WorkType;
	public int HomeworkObjectQuestionID;
	public int HomeworkQuestionID;
	public int HomeworkInfoID;
	/**
	 * 教师修改后的制答案
	 */
	public String RevisedAnswer;
	/**
	 * The Revised fields form a second answer set beside Answer, StudentAnswer and IsCorrect;
	 * setting them leaves those earlier fields untouched.
	 */
	public String IsRevisedAnswerText;
	public String IsRevisedCorrect;
	public double RevisedScore;
	public String RevisedEvaluation;
	public Date RevisedDate;
	public int ClassID;
	public String ClassInfoName;
	public int ClassLessonTeachingObjectQuestionID;
	public int ClassroomTeachingObjectQuestionID;
	public int ClassroomTeachingQuestionID;
	public int ClassroomTeachingID;
	public String TeachingQuestionType;

	/**
	 * isClick is the only private field; it is reached only through isClick() and setClick() and
	 * starts false.
	 */
	private boolean isClick;


	/**
	 * Each accessor below maps to exactly one field of the same name and does no work beyond the
	 * single read or write.
	 */
	public String getIsStudentAnswerText() {
		return IsStudentAnswerText;
	}

	public void setIsStudentAnswerText(String isStudentAnswerText) {
		IsStudentAnswerText = isStudentAnswerText;
	}

	public int getClassLessonTeachingObjectQuestionID() {
		return ClassLessonTeachingObjectQuestionID;
	}

	public void setClassLessonTeachingObjectQuestionID(int classLessonTeachingObjectQuestionID) {
		ClassLessonTeachingObjectQuestionID = classLessonTeachingObjectQuestionID;
	}

	public int getClassroomTeachingObjectQuestionID() {
		return ClassroomTeachingObjectQuestionID;
	}

	public void setClassroomTeachingObjectQuestionID(int classroomTeachingObjectQuestionID) {
		ClassroomTeachingObjectQuestionID = classroomTeachingObjectQuestionID;
	}

	public int getClassroomTeachingQuestionID() {
		return ClassroomTeachingQuestionID;
	}

	public void setClassroomTeachingQuestionID(int classroomTeachingQuestionID) {
		ClassroomTeachingQuestionID = classroomTeachingQuestionID;
	}

	public int getClassroomTeachingID() {
		return ClassroomTeachingID;
	}

	public void setClassroomTeachingID(int classroomTeachingID) {
		ClassroomTeachingID = classroomTeachingID;
	}

	public String getTeachingQuestionType() {
		return TeachingQuestionType;
	}

	public void setTeachingQuestionType(String teachingQuestionType) {
		TeachingQuestionType = teachingQuestionType;
	}

	/**
	 * The boolean pair is named isClick/setClick rather than get/set, so JavaBeans introspection
	 * sees the property as click.
	 */
	public boolean isClick() {
		return isClick;
	}

	public void setClick(boolean click) {
		isClick = click;
	}

	public int getParentID() {
		return ParentID;
	}

	public void setParentID(int parentID) {
		ParentID = parentID;
	}

	public int getQuestionInfoID() {
		return QuestionInfoID;
	}

	public void setQuestionInfoID(int questionInfoID) {
		QuestionInfoID = questionInfoID;
	}

	public int getCourseInfoID() {
		return CourseInfoID;
	}

	public void setCourseInfoID(int courseInfoID) {
		CourseInfoID = courseInfoID;
	}

	public int getQuestionBasicTypeID() {
		return QuestionBasicTypeID;
	}

	public void setQuestionBasicTypeID(int questionBasicTypeID) {
		QuestionBasicTypeID = questionBasicTypeID;
	}

	public int getQuestionExtendTypeID() {
		return QuestionExtendTypeID;
	}

	public void setQuestionExtendTypeID(int questionExtendTypeID) {
		QuestionExtendTypeID = questionExtendTypeID;
	}

	public int getDifficultyLevelID() {
		return DifficultyLevelID;
	}

	public void setDifficultyLevelID(int difficultyLevelID) {
		DifficultyLevelID = difficultyLevelID;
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

	public String getIsText() {
		return IsText;
	}

	public void setIsText(String isText) {
		IsText = isText;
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

	public int getQuestionOptionCount() {
		return QuestionOptionCount;
	}

	public void setQuestionOptionCount(int questionOptionCount) {
		QuestionOptionCount = questionOptionCount;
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

	public String getStudentAnswer() {
		return StudentAnswer;
	}

	public void setStudentAnswer(String studentAnswer) {
		StudentAnswer = studentAnswer;
	}

	public String getStudentIsAnswerText() {
		return StudentIsAnswerText;
	}

	public void setStudentIsAnswerText(String studentIsAnswerText) {
		StudentIsAnswerText = studentIsAnswerText;
	}

	/**
	 * getIsCorrect returns the original correctness string, not IsRevisedCorrect, even after a
	 * revision has been set.
	 */
	public String getIsCorrect() {
		return IsCorrect;
	}

	public void setIsCorrect(String isCorrect) {
		IsCorrect = isCorrect;
	}

	public int getStatusInfo() {
		return StatusInfo;
	}

	public void setStatusInfo(int statusInfo) {
		StatusInfo = statusInfo;
	}

	public double getScore() {
		return Score;
	}

	public void setScore(double score) {
		Score = score;
	}

	/**
	 * getStudentScore returns 0.0 both when no score was set and when the score set was zero.
	 */
	public double getStudentScore() {
		return StudentScore;
	}

	public void setStudentScore(double studentScore) {
		StudentScore = studentScore;
	}

	public String getFeedback() {
		return Feedback;
	}

	public void setFeedback(String feedback) {
		Feedback = feedback;
	}

	public String getEvaluation() {
		return Evaluation;
	}

	public void setEvaluation(String evaluation) {
		Evaluation = evaluation;
	}

	public int getOrderNum() {
		return OrderNum;
	}

	public void setOrderNum(int orderNum) {
		OrderNum = orderNum;
	}

	public String getSerialNumber() {
		return SerialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		SerialNumber = serialNumber;
	}

	public int getCreateUserID() {
		return CreateUserID;
	}

	public void setCreateUserID(int createUserID) {
		CreateUserID = createUserID;
	}

	/**
	 * getCreateDate returns the stored Date object itself, not a copy, and null until
	 * setCreateDate is called.
	 */
	public Date getCreateDate() {
		return CreateDate;
	}

	/**
	 * setCreateDate keeps the caller's Date instance, so later changes the caller makes to that
	 * object show up here.
	 */
	public void setCreateDate(Date createDate) {
		CreateDate = createDate;
	}

	public int getUpdateUserID() {
		return UpdateUserID;
	}

	public void setUpdateUserID(int updateUserID) {
		UpdateUserID = updateUserID;
	}

	public Date getUpdateDate() {
		return UpdateDate;
	}

	public void setUpdateDate(Date updateDate) {
		UpdateDate = updateDate;
	}

	public String getCourseInfoName() {
		return CourseInfoName;
	}

	public void setCourseInfoName(String courseInfoName) {
		CourseInfoName = courseInfoName;
	}

	public String getDifficultyLevelName() {
		return DifficultyLevelName;
	}

	public void setDifficultyLevelName(String difficultyLevelName) {
		DifficultyLevelName = difficultyLevelName;
	}

	public String getQuestionExtendTypeName() {
		return QuestionExtendTypeName;
	}

	public void setQuestionExtendTypeName(String questionExtendTypeName) {
		QuestionExtendTypeName = questionExtendTypeName;
	}

	public String getUserLibraryNames() {
		return UserLibraryNames;
	}

	public void setUserLibraryNames(String userLibraryNames) {
		UserLibraryNames = userLibraryNames;
	}

	public String getKnowledgePointNames() {
		return KnowledgePointNames;
	}

	public void setKnowledgePointNames(String knowledgePointNames) {
		KnowledgePointNames = knowledgePointNames;
	}

	public String getUserLibraryIDs() {
		return UserLibraryIDs;
	}

	public void setUserLibraryIDs(String userLibraryIDs) {
		UserLibraryIDs = userLibraryIDs;
	}

	public String getKnowledgePointIDs() {
		return KnowledgePointIDs;
	}

	public void setKnowledgePointIDs(String knowledgePointIDs) {
		KnowledgePointIDs = knowledgePointIDs;
	}

	/**
	 * getIsCollected returns the raw int as set; the class gives its values no meaning, and an
	 * unset record reads 0.
	 */
	public int getIsCollected() {
		return IsCollected;
	}

	public void setIsCollected(int isCollected) {
		IsCollected = isCollected;
	}

	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getNames() {
		return Names;
	}

	public void setNames(String names) {
		Names = names;
	}

	public String getUserIDs() {
		return UserIDs;
	}

	public void setUserIDs(String userIDs) {
		UserIDs = userIDs;
	}

	public String getWorkType() {
		return WorkType;
	}

	public void setWorkType(String workType) {
		WorkType = workType;
	}

	public int getHomeworkObjectQuestionID() {
		return HomeworkObjectQuestionID;
	}

	public void setHomeworkObjectQuestionID(int homeworkObjectQuestionID) {
		HomeworkObjectQuestionID = homeworkObjectQuestionID;
	}

	public int getHomeworkQuestionID() {
		return HomeworkQuestionID;
	}

	public void setHomeworkQuestionID(int homeworkQuestionID) {
		HomeworkQuestionID = homeworkQuestionID;
	}

	public int getHomeworkInfoID() {
		return HomeworkInfoID;
	}

	public void setHomeworkInfoID(int homeworkInfoID) {
		HomeworkInfoID = homeworkInfoID;
	}

	/**
	 * getRevisedAnswer returns null until a revision is set; it never falls back to Answer or
	 * StudentAnswer.
	 */
	public String getRevisedAnswer() {
		return RevisedAnswer;
	}

	public void setRevisedAnswer(String revisedAnswer) {
		RevisedAnswer = revisedAnswer;
	}

	public String getIsRevisedAnswerText() {
		return IsRevisedAnswerText;
	}

	public void setIsRevisedAnswerText(String isRevisedAnswerText) {
		IsRevisedAnswerText = isRevisedAnswerText;
	}

	public String getIsRevisedCorrect() {
		return IsRevisedCorrect;
	}

	public void setIsRevisedCorrect(String isRevisedCorrect) {
		IsRevisedCorrect = isRevisedCorrect;
	}

	/**
	 * getRevisedScore returns 0.0 when unset, which cannot be told apart from a revised score of
	 * zero.
	 */
	public double getRevisedScore() {
		return RevisedScore;
	}

	public void setRevisedScore(double revisedScore) {
		RevisedScore = revisedScore;
	}

	public String getRevisedEvaluation() {
		return RevisedEvaluation;
	}

	public void setRevisedEvaluation(String revisedEvaluation) {
		RevisedEvaluation = revisedEvaluation;
	}

	/**
	 * getRevisedDate, like the other Date getters, returns the shared stored reference.
	 */
	public Date getRevisedDate() {
		return RevisedDate;
	}

	public void setRevisedDate(Date revisedDate) {
		RevisedDate = revisedDate;
	}

	public int getClassID() {
		return ClassID;
	}

	public void setClassID(int classID) {
		ClassID = classID;
	}

	public String getClassInfoName() {
		return ClassInfoName;
	}

	public void setClassInfoName(String classInfoName) {
		ClassInfoName = classInfoName;
	}

	/**
	 * Builds a single-line dump by string concatenation: null Strings and Dates print as null,
	 * doubles in Java's default form such as 5.0, and Dates through their own toString. A field
	 * appears only if it is named in this chain, so a new field must be added here by hand to show
	 * up.
	 */
	@Override
	public String toString() {
		// isClick comes first, then the fields largely in declaration order; the result can be
		// long, since Content, Analysis and the answer texts are included in full.
		return "AnswerInfo [isClick=" + isClick + ", ParentID=" + ParentID
				+ ", QuestionInfoID=" + QuestionInfoID + ", CourseInfoID="
				+ CourseInfoID + ", QuestionBasicTypeID="
				+ QuestionBasicTypeID + ", QuestionExtendTypeID="
				+ QuestionExtendTypeID + ", DifficultyLevelID="
				+ DifficultyLevelID + ", Content=" + Content
				+ ", ContentImage=" + ContentImage + ", IsText=" + IsText
				+ ", Answer=" + Answer + ", AnswerContentImage="
				+ AnswerContentImage + ", IsAnswerText=" + IsAnswerText
				+ ", QuestionOptionCount=" + QuestionOptionCount
				+ ", Analysis=" + Analysis + ", IsAnalysisText="
				+ IsAnalysisText + ", StudentAnswer=" + StudentAnswer
				+ ", StudentIsAnswerText=" + StudentIsAnswerText
				+ ", IsCorrect=" + IsCorrect + ", StatusInfo=" + StatusInfo
				+ ", Score=" + Score + ", StudentScore=" + StudentScore
				+ ", Feedback=" + Feedback + ", Evaluation=" + Evaluation
				+ ", OrderNum=" + OrderNum + ", SerialNumber=" + SerialNumber
				+ ", CreateUserID=" + CreateUserID + ", CreateDate="
				+ CreateDate + ", UpdateUserID=" + UpdateUserID
				+ ", UpdateDate=" + UpdateDate + ", CourseInfoName="
				+ CourseInfoName + ", DifficultyLevelName="
				+ DifficultyLevelName + ", QuestionExtendTypeName="
				+ QuestionExtendTypeName + ", UserLibraryNames="
				+ UserLibraryNames + ", KnowledgePointNames="
				+ KnowledgePointNames + ", UserLibraryIDs=" + UserLibraryIDs
				+ ", KnowledgePointIDs=" + KnowledgePointIDs
				+ ", IsCollected=" + IsCollected + ", UserID=" + UserID
				+ ", Name=" + Name + ", UserName=" + UserName + ", Names="
				+ Names + ", UserIDs=" + UserIDs + ", WorkType=" + WorkType
				+ ", HomeworkObjectQuestionID=" + HomeworkObjectQuestionID
				+ ", HomeworkQuestionID=" + HomeworkQuestionID
				+ ", HomeworkInfoID=" + HomeworkInfoID + ", RevisedAnswer="
				+ RevisedAnswer + ", IsRevisedAnswerText="
				+ IsRevisedAnswerText + ", IsRevisedCorrect="
				+ IsRevisedCorrect + ", RevisedScore=" + RevisedScore
				+ ", RevisedEvaluation=" + RevisedEvaluation
				+ ", RevisedDate=" + RevisedDate + ", ClassID=" + ClassID
				+ ", ClassInfoName=" + ClassInfoName
				+ ", ClassroomTeachingObjectQuestionID="
				+ ClassroomTeachingObjectQuestionID
				+ ", ClassroomTeachingQuestionID="
				+ ClassroomTeachingQuestionID + ", ClassroomTeachingID="
				+ ClassroomTeachingID + ", TeachingQuestionType="
				+ TeachingQuestionType + "]";
	}
	
	
	
}
