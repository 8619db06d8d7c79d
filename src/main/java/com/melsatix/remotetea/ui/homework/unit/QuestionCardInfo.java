/*
 * Holds one question of a homework answer card as plain mutable data: fourteen private text fields
 * reached through matching getters and setters, plus public fields that callers read and write
 * directly. Every value, including counts, scores and flags, is kept as a String, so any
 * arithmetic or comparison has to parse it first. No setter checks its input, so null or any text
 * is stored as given.
 */
package com.melsatix.remotetea.ui.homework.unit;

import java.util.ArrayList;
import java.util.List;

//试卷问题实体类

public class QuestionCardInfo {

    private String HomeworkInfoID;// 作业ID
    private String ParentID;// 父问题ID
    private String QuestionInfoID;// 问题ID
    private String QuestionBasicTypeID;// 问题基本类型ID
    private String QuestionExtendTypeID;// 问题扩展类型ID
    /**
     * Defaults to "1", so a question whose difficulty is never set reads as easy rather than null;
     * IsAnswerText and IsAnalysisText default to "1" the same way.
     */
    private String DifficultyLevelID = "1";// 难度系数	1：简单
    private String Answer;// 标准答案
    private String AnswerContentImage;// 标准答案附加内容图片，多个以逗号在线分开；
    private String IsAnswerText = "1";//是否正确答案；1：是；0：否；
    /**
     * Kept as text, so a count such as "4" must go through Integer.parseInt before numeric use,
     * which throws NumberFormatException on null or non-numeric text.
     */
    private String QuestionOptionCount;//问题选择项数，如：2、4、6等
    private String Analysis;// 问题解析
    private String IsAnalysisText = "1";//1：是，有文本信息；0：否，无文本信息；
    private String Score;// 问题分值
    private String OrderNum;// 问题序号

    /**
     * Public and outside the getters, so callers set it directly; it holds -1 until something
     * assigns it.
     */
    public int position = -1;   //选择位置
    public String name = "";//选择名称
    /**
     * An int default of 2, separate from the String Score field.
     */
    public int typeScore = 2; //简答分值（老师自定义）
    //试卷选择题实体类
    public List<ChooseBean> chooseList = new ArrayList<ChooseBean>();

    /**
     * Set once at construction to the current epoch milliseconds as decimal text, so two objects
     * built in the same millisecond get equal values; it is public and not final, so callers may
     * replace it.
     */
    public String ID = String.valueOf(System.currentTimeMillis());// 以创建时间生成的id


    public String getHomeworkInfoID() {
        return HomeworkInfoID;
    }

    public void setHomeworkInfoID(String homeworkInfoID) {
        HomeworkInfoID = homeworkInfoID;
    }

    public String getParentID() {
        return ParentID;
    }

    public void setParentID(String parentID) {
        ParentID = parentID;
    }

    public String getQuestionInfoID() {
        return QuestionInfoID;
    }

    public void setQuestionInfoID(String questionInfoID) {
        QuestionInfoID = questionInfoID;
    }

    public String getQuestionBasicTypeID() {
        return QuestionBasicTypeID;
    }

    public void setQuestionBasicTypeID(String questionBasicTypeID) {
        QuestionBasicTypeID = questionBasicTypeID;
    }

    public String getQuestionExtendTypeID() {
        return QuestionExtendTypeID;
    }

    public void setQuestionExtendTypeID(String questionExtendTypeID) {
        QuestionExtendTypeID = questionExtendTypeID;
    }

    public String getDifficultyLevelID() {
        return DifficultyLevelID;
    }

    public void setDifficultyLevelID(String difficultyLevelID) {
        DifficultyLevelID = difficultyLevelID;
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


    public String getQuestionOptionCount() {
        return QuestionOptionCount;
    }

    public void setQuestionOptionCount(String questionOptionCount) {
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

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    public String getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(String orderNum) {
        OrderNum = orderNum;
    }

    /**
     * Prints the fourteen private fields in declaration order, each in quotes, so an unset field
     * shows as 'null'; position, name, typeScore, chooseList and ID are left out.
     */
    @Override
    public String toString() {
        return "QuestionCardInfo{" +
                "HomeworkInfoID='" + HomeworkInfoID + '\'' +
                ", ParentID='" + ParentID + '\'' +
                ", QuestionInfoID='" + QuestionInfoID + '\'' +
                ", QuestionBasicTypeID='" + QuestionBasicTypeID + '\'' +
                ", QuestionExtendTypeID='" + QuestionExtendTypeID + '\'' +
                ", DifficultyLevelID='" + DifficultyLevelID + '\'' +
                ", Answer='" + Answer + '\'' +
                ", AnswerContentImage='" + AnswerContentImage + '\'' +
                ", IsAnswerText='" + IsAnswerText + '\'' +
                ", QuestionOptionCount='" + QuestionOptionCount + '\'' +
                ", Analysis='" + Analysis + '\'' +
                ", IsAnalysisText='" + IsAnalysisText + '\'' +
                ", Score='" + Score + '\'' +
                ", OrderNum='" + OrderNum + '\'' +
                '}';
    }
}
