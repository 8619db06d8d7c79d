/*
 * Holds one row of per-question answer statistics: a question type, the reference and student
 * answers, how many gave that answer, and what share that is. It is Serializable with public
 * fields, and it has an empty constructor as well as one that sets all six fields.
 */
package com.melsatix.remotetea.ui.homework.unit;

import java.io.Serializable;

/**
 * 学情管理-问题统计-实体类
 */

public class Statistics implements Serializable{
	public int QuestionBasicTypeID;//问题基本类型ID
	public String Answer;//答案
    public String StudentAnswer;//学生答案
	public int AnswerCount;//数量
	public int ClassLessonTeachingQuestionID;//课堂问答表主键
	/**
	 * Stored as passed, not derived from AnswerCount; for 12 of 40 students a caller might pass
	 * 0.3 or 30, and either is kept unchanged.
	 */
	public double SelectedRate;   //选择率
	
	public Statistics() {
	}
	public Statistics(int questionBasicTypeID, String answer,
                      String studentAnswer, int answerCount,
                      int classLessonTeachingQuestionID, double selectedRate) {
		// super() only runs Object's constructor; the assignments after it give every field a
		// value, whereas the empty constructor leaves the ints at 0 and the strings null.
		super();
		QuestionBasicTypeID = questionBasicTypeID;
		Answer = answer;
        StudentAnswer = studentAnswer;
		AnswerCount = answerCount;
		ClassLessonTeachingQuestionID = classLessonTeachingQuestionID;
		SelectedRate = selectedRate;
	}

	public int getClassLessonTeachingQuestionID() {
		return ClassLessonTeachingQuestionID;
	}
	public void setClassLessonTeachingQuestionID(int classLessonTeachingQuestionID) {
		ClassLessonTeachingQuestionID = classLessonTeachingQuestionID;
	}
	public int getQuestionBasicTypeID() {
		return QuestionBasicTypeID;
	}
	public void setQuestionBasicTypeID(int questionBasicTypeID) {
		QuestionBasicTypeID = questionBasicTypeID;
	}
	public String getAnswer() {
		return Answer;
	}
	public void setAnswer(String answer) {
		Answer = answer;
	}
	public int getAnswerCount() {
		return AnswerCount;
	}
	public void setAnswerCount(int answerCount) {
		AnswerCount = answerCount;
	}
	public double getSelectedRate() {
		return SelectedRate;
	}
	public void setSelectedRate(double selectedRate) {
		SelectedRate = selectedRate;
	}
    public String getStudentAnswer() {
        return StudentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        StudentAnswer = studentAnswer;
    }

    /**
     * Prints all six fields in one line; unset answers appear as null.
     */
    @Override
	public String toString() {
		return "Statistics [QuestionBasicTypeID=" + QuestionBasicTypeID
				+ ", Answer=" + Answer + ", StudentAnswer=" + StudentAnswer
                + ", AnswerCount=" + AnswerCount
				+ ", ClassLessonTeachingQuestionID="
				+ ClassLessonTeachingQuestionID + ", SelectedRate="
				+ SelectedRate + "]";
	}
	
}
