/*
 * Result record of a parent's request to join a class: the class, its most recent lesson, the
 * student's profile and status, and the join and exit times. Every value is a String with a getter
 * and setter. Most fields are also public, so callers may read or write them directly, while
 * StudentVoipAccount is private and reachable only through its accessors.
 */
package com.melsatix.remotetea.ui.bean;

/**
 * 家长加入班级申请返回信息
 */
public class ClassJoinApplyInfo {
    /**
     * 班级ID
     */
    public String ClassID;

    /**
     * 班级名称
     */
    public String ClassName;

    /**
     * 最近一次课次ID
     */
    public String RecentClassLessonID;

    /**
     * 最近一次上课课次标题
     */
    public String RecentLessonTitle;

    /**
     * 最近一次上课课次开课时间
     */
    public String RecentBeginDate;

    /**
     * 班级成员身份： 0-审核中 1-审核通过
     */
    public String StudentStatus;

    /**
     * 学生账号ID
     */
    public String StudentAccountID;

    /**
     * 学生学校
     */
    public String StudentSchool;

    /**
     * 学生阶段
     */
    public String StudentStage;

    /**
     * 学生年级
     */
    public String StudentGrade;

    /**
     * 学生姓名
     */
    public String StudentName;

    /**
     * 学生头像
     */
    public String StudentHeadImg;

    /**
     * This is the only private field. It is also the only one without a doc comment and the only
     * one left out of toString, and it is read and written solely through getStudentVoipAccount
     * and setStudentVoipAccount.
     */
    private String StudentVoipAccount;

    /**
     * 加入时间
     */
    public String JoinDate;

    /**
     * 退出时间
     */
    public String ExitDate;

    /**
     * Accessors return and assign the public fields as they are, so reading ClassID through the
     * getter or directly gives the same value.
     */
    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String classID) {
        ClassID = classID;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getRecentClassLessonID() {
        return RecentClassLessonID;
    }

    public void setRecentClassLessonID(String recentClassLessonID) {
        RecentClassLessonID = recentClassLessonID;
    }

    public String getStudentVoipAccount() {
        return StudentVoipAccount;
    }

    /**
     * The parameter has the same name as the field and shadows it, which is why this setter alone
     * assigns through this.
     */
    public void setStudentVoipAccount(String StudentVoipAccount) {
        this.StudentVoipAccount = StudentVoipAccount;
    }

    public String getRecentLessonTitle() {
        return RecentLessonTitle;
    }

    public void setRecentLessonTitle(String recentLessonTitle) {
        RecentLessonTitle = recentLessonTitle;
    }

    public String getRecentBeginDate() {
        return RecentBeginDate;
    }

    public void setRecentBeginDate(String recentBeginDate) {
        RecentBeginDate = recentBeginDate;
    }

    public String getStudentStatus() {
        return StudentStatus;
    }

    /**
     * Stores the status string as given; the 0 and 1 codes documented on the field are not checked
     * here.
     */
    public void setStudentStatus(String studentStatus) {
        StudentStatus = studentStatus;
    }

    public String getStudentAccountID() {
        return StudentAccountID;
    }

    public void setStudentAccountID(String studentAccountID) {
        StudentAccountID = studentAccountID;
    }

    public String getStudentSchool() {
        return StudentSchool;
    }

    public void setStudentSchool(String studentSchool) {
        StudentSchool = studentSchool;
    }

    public String getStudentStage() {
        return StudentStage;
    }

    public void setStudentStage(String studentStage) {
        StudentStage = studentStage;
    }

    public String getStudentGrade() {
        return StudentGrade;
    }

    public void setStudentGrade(String studentGrade) {
        StudentGrade = studentGrade;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    public String getStudentHeadImg() {
        return StudentHeadImg;
    }

    public void setStudentHeadImg(String studentHeadImg) {
        StudentHeadImg = studentHeadImg;
    }

    /**
     * Dates stay as the strings that were set, with no parsing or format check, and ExitDate stays
     * null until something sets it.
     */
    public String getJoinDate() {
        return JoinDate;
    }

    public void setJoinDate(String joinDate) {
        JoinDate = joinDate;
    }

    public String getExitDate() {
        return ExitDate;
    }

    public void setExitDate(String exitDate) {
        ExitDate = exitDate;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order, leaving out StudentVoipAccount. Null fields
        // appear as the text null through string concatenation.
        return "ClassJoinApplyInfo [ClassID=" + ClassID + ", ClassName=" + ClassName
                + ", RecentClassLessonID=" + RecentClassLessonID + ", RecentLessonTitle="
                + RecentLessonTitle + ", RecentBeginDate=" + RecentBeginDate + ", StudentStatus="
                + StudentStatus + ", StudentAccountID=" + StudentAccountID + ", StudentSchool="
                + StudentSchool + ", StudentStage=" + StudentStage + ", StudentGrade="
                + StudentGrade + ", StudentName=" + StudentName + ", StudentHeadImg="
                + StudentHeadImg + ", JoinDate=" + JoinDate + ", ExitDate=" + ExitDate + "]";
    }
}
