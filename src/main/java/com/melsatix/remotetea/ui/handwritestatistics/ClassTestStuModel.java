/*
 * Serializable record of one student's answer to a testing question: who answered (account, name,
 * head image), in which class and lesson, what was answered and whether it was correct, and when.
 * It has plain getters and setters and no checks.
 */
package com.melsatix.remotetea.ui.handwritestatistics;

import java.io.Serializable;

/**
 * @description: 题目答题排行实体
 */
public class ClassTestStuModel implements Serializable {

    /**
     * Field names keep their capitalised spelling, and any binding that maps JSON keys to field
     * names by reflection depends on these exact names, so renaming a field changes the key it
     * reads.
     */
    private String AccountID;
    private String ClassID;
    private String ClassLessonID;
    private String CreateDate;
    /**
     * This is kept as a String, not a boolean, so callers compare the text value themselves.
     */
    private String IsCorrect;
    /**
     * Typed as Object so it accepts any assigned value; Java serialization of this model throws
     * NotSerializableException if the value held here is not itself Serializable.
     */
    private Object ReactionTime;
    private String StuHeadImage;
    private String StuName;
    private String StudentAnswer;
    private String TestingQuestionID;

    public String getAccountID() {
        return AccountID;
    }

    public void setAccountID(String AccountID) {
        this.AccountID = AccountID;
    }

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String ClassID) {
        this.ClassID = ClassID;
    }

    public String getClassLessonID() {
        return ClassLessonID;
    }

    public void setClassLessonID(String ClassLessonID) {
        this.ClassLessonID = ClassLessonID;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getIsCorrect() {
        return IsCorrect;
    }

    public void setIsCorrect(String IsCorrect) {
        this.IsCorrect = IsCorrect;
    }

    public Object getReactionTime() {
        return ReactionTime;
    }

    public void setReactionTime(Object ReactionTime) {
        this.ReactionTime = ReactionTime;
    }

    public String getStuHeadImage() {
        return StuHeadImage;
    }

    public void setStuHeadImage(String StuHeadImage) {
        this.StuHeadImage = StuHeadImage;
    }

    public String getStuName() {
        return StuName;
    }

    public void setStuName(String StuName) {
        this.StuName = StuName;
    }

    public String getStudentAnswer() {
        return StudentAnswer;
    }

    public void setStudentAnswer(String StudentAnswer) {
        this.StudentAnswer = StudentAnswer;
    }

    public String getTestingQuestionID() {
        return TestingQuestionID;
    }

    public void setTestingQuestionID(String TestingQuestionID) {
        this.TestingQuestionID = TestingQuestionID;
    }
}
