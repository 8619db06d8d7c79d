/*
 * Holds one student's custom-homework submission for grading: the object and homework IDs, the
 * list of submitted attachment entries, submit date, time taken, status code, total score, points
 * scored and class ranking, plus the student and the class. Scores and ranking are kept as
 * Strings, and every String getter maps null to "". The attachment list starts as an empty
 * ArrayList. Its element type also implements Serializable, so the list is serialized with the
 * rest of the object.
 */
package com.melsatix.remotetea.ui.homework.unit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义作业批改对象
 */
public class CustomHwCorrect implements Serializable {

    /**
     * 自定义作业对象ID
     */
    public String CustomHomeworkObjectID;

    /**
     * 自定义作业ID
     */
    public String CustomHomeworkID;

    /**
     * 自定义作业附件对象列表
     */
    public List<CustomHomeworkAttachmentObjectListDto> CustomHomeworkAttachmentObjectDtoList = new ArrayList<>();

    /**
     * 提交时间
     */
    public String SubmitDate;

    /**
     * 答题时长
     */
    public String ConsumptionTime;

    /**
     * 状态信息（N：未批改-图片为空；C：已批改图片-需要显示分数；W：待批改（未批改图-还有图片的））
     */
    public String StatusInfo;

    /**
     * 总分
     */
    public String Score;

    /**
     * 得分
     */
    public String StudentScore;

    /**
     * 班内排名(排名从1开始，大于等于1)
     */
    public String HomeworkRanking;
    /**
     * 用户ID
     */
    public String UserID;
    /**
     * 用户姓名
     */
    public String Name;
    /**
     * 用户Name
     */
    public String UserName;

    /**
     * An int, so an unset class ID reads 0, while the getter for ClassInfoName maps null to "".
     */
    public int ClassID;
    public String ClassInfoName;
    /**
     * Public flag read through isChecked and written through setChecked; it is false until set.
     */
    public boolean IsChecked;

    public String getCustomHomeworkObjectID() {
        return CustomHomeworkObjectID==null?"":CustomHomeworkObjectID;
    }

    public void setCustomHomeworkObjectID(String customHomeworkObjectID) {
        CustomHomeworkObjectID = customHomeworkObjectID;
    }

    public String getCustomHomeworkID() {
        return CustomHomeworkID==null?"":CustomHomeworkID;
    }

    public void setCustomHomeworkID(String customHomeworkID) {
        CustomHomeworkID = customHomeworkID;
    }

    public String getSubmitDate() {
        return SubmitDate==null?"":SubmitDate;
    }

    public void setSubmitDate(String submitDate) {
        SubmitDate = submitDate;
    }

    public String getConsumptionTime() {
        return ConsumptionTime==null?"":ConsumptionTime;
    }

    public void setConsumptionTime(String consumptionTime) {
        ConsumptionTime = consumptionTime;
    }

    public String getStatusInfo() {
        return StatusInfo==null?"":StatusInfo;
    }

    public void setStatusInfo(String statusInfo) {
        StatusInfo = statusInfo;
    }

    public String getScore() {
        return Score==null?"":Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    /**
     * Both this and getScore return text, so a caller works with numbers by parsing, for example
     * "85" out of "100". "" from an unset field makes Integer.parseInt throw
     * NumberFormatException.
     */
    public String getStudentScore() {
        return StudentScore==null?"":StudentScore;
    }

    public void setStudentScore(String studentScore) {
        StudentScore = studentScore;
    }

    /**
     * "" when unset; a set value is meant to be 1 or more.
     */
    public String getHomeworkRanking() {
        return HomeworkRanking==null?"":HomeworkRanking;
    }

    public void setHomeworkRanking(String homeworkRanking) {
        HomeworkRanking = homeworkRanking;
    }

    public String getUserID() {
        return UserID==null?"":UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getUserName() {
        return UserName==null?"":UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getName() {
        return Name==null?"":Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getClassInfoName() {
        return ClassInfoName==null?"":ClassInfoName;
    }

    public void setClassInfoName(String classInfoName) {
        ClassInfoName = classInfoName;
    }

    public int getClassID() {
        return ClassID;
    }

    public void setClassID(int classID) {
        ClassID = classID;
    }

    public boolean isChecked() {
        return IsChecked;
    }

    public void setChecked(boolean checked) {
        IsChecked = checked;
    }

    /**
     * When the field is null, returns a new empty list that is not stored, so items added to that
     * result are lost. Otherwise returns the list itself, and additions go straight into this
     * object.
     */
    public List<CustomHomeworkAttachmentObjectListDto> getCustomHomeworkAttachmentObjectDtoList() {
        if(CustomHomeworkAttachmentObjectDtoList==null){
            return new ArrayList<>();
        }

        return CustomHomeworkAttachmentObjectDtoList;
    }

    /**
     * Stores the reference as given; null is accepted, and after it the getter hands out a fresh
     * empty list on each call.
     */
    public void setCustomHomeworkAttachmentObjectDtoList(List<CustomHomeworkAttachmentObjectListDto> customHomeworkAttachmentObjectDtoList) {
        CustomHomeworkAttachmentObjectDtoList = customHomeworkAttachmentObjectDtoList;
    }
}
