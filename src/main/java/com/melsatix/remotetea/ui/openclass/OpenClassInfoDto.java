/*
 * Holds one lesson record as 26 string fields, each with a plain getter and setter, plus a
 * toString that prints them all. Every value, including counts, dates, durations and ids, is kept
 * as a String, so callers must parse numbers or dates themselves. Being Serializable, an instance
 * can go through standard Java serialization as a whole, for example when passed in a Bundle.
 */
package com.melsatix.remotetea.ui.openclass;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or renaming a field changes it, and instances written before the change then fail to
 * deserialize.
 */
public class OpenClassInfoDto implements Serializable {

    /**
     * Three separate status strings are held (LessonStatus, Status and StatusName), and nothing in
     * this class keeps them consistent with each other.
     */
    private String LessonStatus;
    private String Status;
    private String EvaluateAvgCent;

    /**
     * Setters store the argument as given, with no trimming, null check or format check, so null
     * and empty strings both pass through to callers and to toString.
     */
    public String getLessonStatus() {
        return LessonStatus;
    }

    public void setLessonStatus(String lessonStatus) {
        LessonStatus = lessonStatus;
    }

    public String getEvaluateAvgCent() {
        return EvaluateAvgCent;
    }

    public void setEvaluateAvgCent(String evaluateAvgCent) {
        EvaluateAvgCent = evaluateAvgCent;
    }

    public String getClassLessonID() {
        return ClassLessonID;
    }

    public void setClassLessonID(String classLessonID) {
        ClassLessonID = classLessonID;
    }

    public String getRestTime() {
        return RestTime;
    }

    public void setRestTime(String restTime) {
        RestTime = restTime;
    }

    public String getTurtorVoiceDuration() {
        return TurtorVoiceDuration;
    }

    public void setTurtorVoiceDuration(String turtorVoiceDuration) {
        TurtorVoiceDuration = turtorVoiceDuration;
    }

    public String getKnowledgeID() {
        return KnowledgeID;
    }

    public void setKnowledgeID(String knowledgeID) {
        KnowledgeID = knowledgeID;
    }

    /**
     * These fields are declared below the accessors that use them, which Java allows because field
     * order within a class does not affect method bodies.
     */
    private String ClassLessonID;
    private String RestTime;
    private String TurtorVoiceDuration;
    private String KnowledgeID;

    private String BeginDate;
    private String KnowledgeNames;

    public String getBeginDate() {
        return BeginDate;
    }

    public void setBeginDate(String beginDate) {
        BeginDate = beginDate;
    }

    public String getKnowledgeNames() {
        return KnowledgeNames;
    }

    public void setKnowledgeNames(String knowledgeNames) {
        KnowledgeNames = knowledgeNames;
    }

    public String getCourseInfoName() {
        return CourseInfoName;
    }

    public void setCourseInfoName(String courseInfoName) {
        CourseInfoName = courseInfoName;
    }

    private String CourseInfoName;
    private String CourseInfoID;
    private String TutorCoverPath;

    public String getCourseInfoID() {
        return CourseInfoID;
    }

    public void setCourseInfoID(String courseInfoID) {
        CourseInfoID = courseInfoID;
    }

    public String getTutorCoverPath() {
        return TutorCoverPath;
    }

    public void setTutorCoverPath(String tutorCoverPath) {
        TutorCoverPath = tutorCoverPath;
    }

    public String getGoodEvaluateCount() {
        return GoodEvaluateCount;
    }

    public void setGoodEvaluateCount(String goodEvaluateCount) {
        GoodEvaluateCount = goodEvaluateCount;
    }

    private String GoodEvaluateCount;

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String classID) {
        ClassID = classID;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getListenNums() {
        return ListenNums;
    }

    public void setListenNums(String listenNums) {
        ListenNums = listenNums;
    }

    public String getLessonDescription() {
        return LessonDescription;
    }

    public void setLessonDescription(String lessonDescription) {
        LessonDescription = lessonDescription;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    public String getTurtorVoicePath() {
        return TurtorVoicePath;
    }

    public void setTurtorVoicePath(String turtorVoicePath) {
        TurtorVoicePath = turtorVoicePath;
    }

    public String getNoPassReason() {
        return NoPassReason;
    }

    public void setNoPassReason(String noPassReason) {
        NoPassReason = noPassReason;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }

    public String getCoverPath() {
        return CoverPath;
    }

    public void setCoverPath(String coverPath) {
        CoverPath = coverPath;
    }

    public String getEvaluateCount() {
        return EvaluateCount;
    }

    public void setEvaluateCount(String evaluateCount) {
        EvaluateCount = evaluateCount;
    }

    public String getStageID() {
        return StageID;
    }

    public void setStageID(String stageID) {
        StageID = stageID;
    }

    public String getLessonTitle() {
        return LessonTitle;
    }

    public void setLessonTitle(String lessonTitle) {
        LessonTitle = lessonTitle;
    }

    private String ClassID;
    /**
     * Stored as text, so a caller needing a number must parse it; Integer.parseInt throws
     * NumberFormatException on null, empty or non-numeric input.
     */
    private String ListenNums; //听过人数；
    private String LessonDescription;
    private String EndDate;
    private String OrderNumber;
    private String TurtorVoicePath;
    private String NoPassReason;
    private String StatusName;
    private String CoverPath;
    private String EvaluateCount;
    private String StageID;
    private String LessonTitle;
    /**
     * Duration is declared last but printed before EvaluateCount in toString, so the output order
     * does not follow declaration order.
     */
    private String Duration;

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    /**
     * All 26 fields are listed by hand, so a new field appears here only if added manually. A null
     * field prints inside quotes, so LessonStatus=null gives LessonStatus='null', which looks the
     * same as the literal text "null".
     */
    @Override
    public String toString() {
        return "OpenClassInfoDto{" +
                "LessonStatus='" + LessonStatus + '\'' +
                ", EvaluateAvgCent='" + EvaluateAvgCent + '\'' +
                ", ClassLessonID='" + ClassLessonID + '\'' +
                ", RestTime='" + RestTime + '\'' +
                ", TurtorVoiceDuration='" + TurtorVoiceDuration + '\'' +
                ", KnowledgeID='" + KnowledgeID + '\'' +
                ", BeginDate='" + BeginDate + '\'' +
                ", KnowledgeNames='" + KnowledgeNames + '\'' +
                ", CourseInfoName='" + CourseInfoName + '\'' +
                ", CourseInfoID='" + CourseInfoID + '\'' +
                ", TutorCoverPath='" + TutorCoverPath + '\'' +
                ", GoodEvaluateCount='" + GoodEvaluateCount + '\'' +
                ", ClassID='" + ClassID + '\'' +
                ", Status='" + Status + '\'' +
                ", ListenNums='" + ListenNums + '\'' +
                ", LessonDescription='" + LessonDescription + '\'' +
                ", EndDate='" + EndDate + '\'' +
                ", OrderNumber='" + OrderNumber + '\'' +
                ", TurtorVoicePath='" + TurtorVoicePath + '\'' +
                ", NoPassReason='" + NoPassReason + '\'' +
                ", StatusName='" + StatusName + '\'' +
                ", CoverPath='" + CoverPath + '\'' +
                ", Duration='" + Duration + '\'' +
                ", EvaluateCount='" + EvaluateCount + '\'' +
                ", StageID='" + StageID + '\'' +
                ", LessonTitle='" + LessonTitle + '\'' +
                '}';
    }
}
