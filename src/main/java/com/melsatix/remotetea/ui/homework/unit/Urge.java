/*
 * Holds one student's row under a homework assignment: the assignment and object IDs, the user and
 * class, submit and update times, and counts of wrong, unchecked and unfinished work. All fields
 * are private with plain getters and setters; UrgeInfo builds lists of these from JSON text
 * through fastjson.
 */
package com.melsatix.remotetea.ui.homework.unit;

import java.util.Date;

//班级对应的用户
public class Urge
{
    
    private int HomeworkObjectID;
    private int HomeworkInfoID;
    private int UserID;
    /**
     * An int that reads 0 when never set; this class gives its values no meaning.
     */
    private int StatusInfo;
    /**
     * Dates are stored and returned as the same object, so changing a returned Date changes this
     * row.
     */
    private Date SubmitDate;
    private Date UpdateDate;
    private String UserName;
    private String Name;
    private String ClassInfoName;
    private int ClassID;
    /**
     * The three counts are set independently and stay 0 when never assigned.
     */
    private int WrongQuestionCount;
    private int NoCheckSum;
    private int NoDoneNum;
    /**
     * Starts true, unlike a plain boolean field, and stays true until setClick(false) is called.
     */
    private boolean isClick=true;

    public int getHomeworkObjectID() {
        return HomeworkObjectID;
    }

    public void setHomeworkObjectID(int homeworkObjectID) {
        HomeworkObjectID = homeworkObjectID;
    }


    public int getHomeworkInfoID() {
        return HomeworkInfoID;
    }
    
    public void setHomeworkInfoID(int homeworkInfoID) {
        HomeworkInfoID = homeworkInfoID;
    }
    
    public int getUserID() {
        return UserID;
    }
    
    public void setUserID(int userID) {
        UserID = userID;
    }
    
    public int getStatusInfo() {
        return StatusInfo;
    }
    
    public void setStatusInfo(int statusInfo) {
        StatusInfo = statusInfo;
    }
    
    public Date getSubmitDate() {
        return SubmitDate;
    }
    
    public void setSubmitDate(Date submitDate) {
        SubmitDate = submitDate;
    }
    
    public Date getUpdateDate() {
        return UpdateDate;
    }
    
    public void setUpdateDate(Date updateDate) {
        UpdateDate = updateDate;
    }
    
    public String getUserName() {
        return UserName;
    }
    
    public void setUserName(String userName) {
        UserName = userName;
    }
    
    public String getName() {
        return Name;
    }
    
    public void setName(String name) {
        Name = name;
    }
    
    public String getClassInfoName() {
        return ClassInfoName;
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
    
    public int getWrongQuestionCount() {
        return WrongQuestionCount;
    }
    
    public void setWrongQuestionCount(int wrongQuestionCount) {
        WrongQuestionCount = wrongQuestionCount;
    }
    
    public int getNoCheckSum() {
        return NoCheckSum;
    }
    
    public void setNoCheckSum(int noCheckSum) {
        NoCheckSum = noCheckSum;
    }
    
    public int getNoDoneNum() {
        return NoDoneNum;
    }
    
    public void setNoDoneNum(int noDoneNum) {
        NoDoneNum = noDoneNum;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }
}
