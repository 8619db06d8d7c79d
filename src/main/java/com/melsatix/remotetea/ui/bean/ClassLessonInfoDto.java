/*
 * Serializable record for one lesson of a class. It holds the lesson's IDs, serial number, status,
 * title and description, its begin, end and create dates, the tutor audio path and durations,
 * several counters, several yes/no flags, and a cover path. Every value except Serial is a String,
 * stored and returned as given by plain getters and setters. Two booleans, isEdit and isExpend,
 * start false and sit beside these values, and toString dumps the fields and then every getter.
 */
package com.melsatix.remotetea.ui.bean;

import java.io.Serializable;

public class ClassLessonInfoDto implements Serializable {
    /**
     * Fixed at 1L to keep serialized instances compatible; getSerialversionuid at the end exposes
     * the same value.
     */
    private static final long serialVersionUID = 1L;
    /**
     * This is a primitive, so it stays false until setEdit is called. It is the one field toString
     * leaves out.
     */
    private boolean isEdit = false;

    /**
     * These are bean-style boolean accessors: isEdit()/setEdit name the property edit, not isEdit.
     */
    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * .班课ID
     */
    private String ClassID;

    public String getClassID() {
        return ClassID;
    }

    /**
     * ClassID is stored as given, and toString prints it both directly and through getClassID().
     */
    public void setClassID(String classID) {
        ClassID = classID;
    }

    /**
     * False by default; toString prints it both directly and through isExpend().
     */
    private boolean isExpend;

    public boolean isExpend() {
        return isExpend;
    }

    public void setExpend(boolean expend) {
        isExpend = expend;
    }

    /**
     * Declared apart from the other lesson fields but handled the same way: stored and returned
     * unchanged.
     */
    private String TutorCoverPath;

    public String getTutorCoverPath() {
        return TutorCoverPath;
    }

    public void setTutorCoverPath(String tutorCoverPath) {
        TutorCoverPath = tutorCoverPath;
    }

    /**
     * .班课课次ID
     */
    private String ClassLessonID;
    /**
     * .课次状态 0-正常 1-取消
     */
    private String Status;
    /**
     * .课次序号
     */
    private int Serial;
    /**
     * .课次摘要
     */
    private String LessonDescription;
    /**
     * .结束日期
     */
    private String EndDate;
    /**
     * .开始日期
     */
    private String BeginDate;
    /**
     * .音频时长
     */
    private String Duration;
    /**
     * .音频地址
     */
    private String TurtorVoicePath;
    /**
     * .状态名称
     */
    private String StatusName;
    /**
     * .创建日期
     */
    private String CreateDate;
    /**
     * .课次标题
     */
    private String LessonTitle;

    /**
     * 课次到课统计值
     */
    private String LessonStuNums;

    /**
     * 是否近期一次上课 0-否 1-是
     */
    private String IsRecentlyLesson;

    /**
     * 课次预听次数统计
     */
    private String ListenNums;

    /**
     * 评价人数统计
     */
    private String EvaluateCount;

    /**
     * 导学音频时长
     */
    private String TurtorVoiceDuration;

    /**
     * 是否指定教室
     */
    private String IsAssignTeachingRoom;

    /**
     * 是否布置预习
     */
    private String IsAssignPreview;

    /**
     * 预习准备人数
     */
    private String ReadyStuNums;

    /**
     * 是否已准备
     */
    private String IsReady;

    /**
     * 班课请假人数
     */
    private String LessonLeaveApplyCount;


    /**
     * .班课课次ID
     */
    public String getClassLessonID() {
        return ClassLessonID;
    }

    /**
     * .班课课次ID
     */
    public void setClassLessonID(String value) {
        this.ClassLessonID = value;
    }

    /**
     * .课次状态 0-正常 1-取消
     */
    public String getStatus() {
        return Status;
    }

    /**
     * .课次状态 0-正常 1-取消
     */
    public void setStatus(String value) {
        // Status is kept as a String, so a check for the cancelled code must compare text such as
        // "1" with equals, and the value may be null.
        this.Status = value;
    }

    /**
     * .课次序号
     */
    public int getSerial() {
        // Serial is the only int among the lesson values, so an unset serial reads as 0, not null.
        return Serial;
    }

    /**
     * .课次序号
     */
    public void setSerial(int value) {
        // Accepts any int, including zero and negatives; no ordering among lessons is enforced
        // here.
        this.Serial = value;
    }

    /**
     * .课次摘要
     */
    public String getLessonDescription() {
        return LessonDescription;
    }

    /**
     * .课次摘要
     */
    public void setLessonDescription(String value) {
        this.LessonDescription = value;
    }

    /**
     * .结束日期
     */
    public String getEndDate() {
        return EndDate;
    }

    /**
     * .结束日期
     */
    public void setEndDate(String value) {
        this.EndDate = value;
    }

    /**
     * .开始日期
     */
    public String getBeginDate() {
        // Dates are strings in whatever format was set. Nothing here parses them or checks that
        // BeginDate comes before EndDate.
        return BeginDate;
    }

    /**
     * .开始日期
     */
    public void setBeginDate(String value) {
        this.BeginDate = value;
    }

    /**
     * .音频时长
     */
    public String getDuration() {
        // Duration and TurtorVoiceDuration are separate fields with separate accessors, and both
        // are plain strings with no unit conversion.
        return Duration;
    }

    /**
     * .音频时长
     */
    public void setDuration(String value) {
        this.Duration = value;
    }

    /**
     * .音频地址
     */
    public String getTurtorVoicePath() {
        // Returns the audio path as set; it is not resolved or checked here.
        return TurtorVoicePath;
    }

    /**
     * .音频地址
     */
    public void setTurtorVoicePath(String value) {
        this.TurtorVoicePath = value;
    }

    /**
     * .状态名称
     */
    public String getStatusName() {
        return StatusName;
    }

    /**
     * .状态名称
     */
    public void setStatusName(String value) {
        this.StatusName = value;
    }

    /**
     * .创建日期
     */
    public String getCreateDate() {
        // Like the other dates, CreateDate is an unparsed string and is null when never set.
        return CreateDate;
    }

    /**
     * .创建日期
     */
    public void setCreateDate(String value) {
        this.CreateDate = value;
    }

    /**
     * .课次标题
     */
    public String getLessonTitle() {
        // toString prints LessonTitle twice, once from the field and once through this getter.
        return LessonTitle;
    }

    /**
     * .课次标题
     */
    public void setLessonTitle(String value) {
        this.LessonTitle = value;
    }

    /**
     * This counter, like ListenNums, EvaluateCount, ReadyStuNums and LessonLeaveApplyCount, is a
     * String, so a caller that needs arithmetic must parse it and handle null.
     */
    public String getLessonStuNums() {
        return LessonStuNums;
    }

    public void setLessonStuNums(String lessonStuNums) {
        LessonStuNums = lessonStuNums;
    }

    /**
     * This yes/no flag, like IsAssignTeachingRoom, IsAssignPreview and IsReady, is a string rather
     * than a boolean, so callers must compare its text instead of testing it as true or false.
     */
    public String getIsRecentlyLesson() {
        return IsRecentlyLesson;
    }

    public void setIsRecentlyLesson(String recentlyLesson) {
        IsRecentlyLesson = recentlyLesson;
    }

    public String getListenNums() {
        return ListenNums;
    }

    public void setListenNums(String listenNums) {
        ListenNums = listenNums;
    }

    public String getEvaluateCount() {
        return EvaluateCount;
    }

    public void setEvaluateCount(String evaluateCount) {
        EvaluateCount = evaluateCount;
    }

    public String getTurtorVoiceDuration() {
        return TurtorVoiceDuration;
    }

    public void setTurtorVoiceDuration(String turtorVoiceDuration) {
        TurtorVoiceDuration = turtorVoiceDuration;
    }

    public String getIsAssignTeachingRoom() {
        return IsAssignTeachingRoom;
    }

    public void setIsAssignTeachingRoom(String assignTeachingRoom) {
        IsAssignTeachingRoom = assignTeachingRoom;
    }

    public String getIsAssignPreview() {
        return IsAssignPreview;
    }

    public void setIsAssignPreview(String assignPreview) {
        IsAssignPreview = assignPreview;
    }

    public String getReadyStuNums() {
        return ReadyStuNums;
    }

    public void setReadyStuNums(String readyStuNums) {
        ReadyStuNums = readyStuNums;
    }

    public String getIsReady() {
        return IsReady;
    }

    public void setIsReady(String isReady) {
        IsReady = isReady;
    }

    public String getLessonLeaveApplyCount() {
        return LessonLeaveApplyCount;
    }

    public void setLessonLeaveApplyCount(String lessonLeaveApplyCount) {
        LessonLeaveApplyCount = lessonLeaveApplyCount;
    }

    @Override
    public String toString() {
        // Builds the text in two passes: first the raw fields, then the result of each getter,
        // followed by getClass(), hashCode() and super.toString(), which is Object.toString and
        // gives the class name and the hash in hex. Because the getters only return fields, every
        // value appears twice. hashCode is not overridden in this class, so it is the identity
        // hash and differs between instances that hold equal values.
        return "ClassLessonInfoDto [ClassLessonID=" + ClassLessonID + ", LessonStuNums="
                + LessonStuNums + ", TurtorVoiceDuration=" + TurtorVoiceDuration + ", BeginDate="
                + BeginDate + ", TutorCoverPath=" + TutorCoverPath + ", CreateDate=" + CreateDate
                + ", IsRecentlyLesson=" + IsRecentlyLesson + ", IsAssignTeachingRoom="
                + IsAssignTeachingRoom + ", Status=" + Status + ", ListenNums=" + ListenNums
                + ", Serial=" + Serial + ", IsAssignPreview=" + IsAssignPreview
                + ", LessonDescription=" + LessonDescription + ", EndDate=" + EndDate
                + ", Duration=" + Duration + ", TurtorVoicePath=" + TurtorVoicePath
                + ", StatusName=" + StatusName + ", ReadyStuNums=" + ReadyStuNums + ", IsReady="
                + IsReady + ", EvaluateCount=" + EvaluateCount + ", LessonLeaveApplyCount="
                + LessonLeaveApplyCount + ", LessonTitle=" + LessonTitle + ", ClassID=" + ClassID
                + ", isExpend=" + isExpend + ", getClassID()=" + getClassID() + ", isExpend()="
                + isExpend() + ", getTutorCoverPath()=" + getTutorCoverPath()
                + ", getClassLessonID()=" + getClassLessonID() + ", getStatus()=" + getStatus()
                + ", getSerial()=" + getSerial() + ", getLessonDescription()="
                + getLessonDescription() + ", getEndDate()=" + getEndDate() + ", getBeginDate()="
                + getBeginDate() + ", getDuration()=" + getDuration() + ", getTurtorVoicePath()="
                + getTurtorVoicePath() + ", getStatusName()=" + getStatusName()
                + ", getCreateDate()=" + getCreateDate() + ", getLessonTitle()=" + getLessonTitle()
                + ", getLessonStuNums()=" + getLessonStuNums() + ", getIsRecentlyLesson()="
                + getIsRecentlyLesson() + ", getListenNums()=" + getListenNums()
                + ", getEvaluateCount()=" + getEvaluateCount() + ", getTurtorVoiceDuration()="
                + getTurtorVoiceDuration() + ", getIsAssignTeachingRoom()="
                + getIsAssignTeachingRoom() + ", getIsAssignPreview()=" + getIsAssignPreview()
                + ", getReadyStuNums()=" + getReadyStuNums() + ", getIsReady()=" + getIsReady()
                + ", getLessonLeaveApplyCount()=" + getLessonLeaveApplyCount() + ", getClass()="
                + getClass() + ", hashCode()=" + hashCode() + ", toString()=" + super.toString()
                + "]";
    }

    /**
     * Static accessor that returns the serialVersionUID constant, 1L, without needing an instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
