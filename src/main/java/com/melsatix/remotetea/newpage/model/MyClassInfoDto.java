/*
 * Groups the details of one class as twenty-four String properties covering course, dates, lesson
 * counts, the most recent lesson, rest state and stage. Each value is stored and returned as given
 * by its paired getter and setter, with no parsing, checks or derived fields, so dates, numbers
 * and prices arrive as text that callers must convert. Implementing Serializable lets an instance
 * go through Java object serialization, and every field is a String, which is serializable too.
 */
package com.melsatix.remotetea.newpage.model;

import java.io.Serializable;

/**
 * Serialization writes every non-transient field, so adding a field whose type is not Serializable
 * would make writing an instance fail with NotSerializableException.
 */
public class MyClassInfoDto implements Serializable {

    /**
     * AttendNumber, SignInNumber, StudentNumber and LessonNumber are kept as text; a caller doing
     * arithmetic must parse them and handle null or non-digit values, since Integer.parseInt
     * throws NumberFormatException on either.
     */
    private String AttendNumber;
    /**
     * BeginDate and EndDate hold dates as text with no format enforced here, so any comparison or
     * formatting depends on the exact string the setter received.
     */
    private String BeginDate;
    private String ClassID;
    private String CourseInfoID;
    private String CourseInfoName;
    private String CoverPath;
    private String Describe;
    private String EndDate;
    private String FirstClassLessonID;
    /**
     * HaveRecord is a String rather than a boolean, so its meaning rests entirely on the text the
     * setter received.
     */
    private String HaveRecord;
    private String LessonNumber;
    /**
     * LessonPrice is text as well; parsing it into a double can lose exact decimal values, while
     * BigDecimal keeps them.
     */
    private String LessonPrice;
    private String Name;
    private String RecentlyClassLessonID;
    private String RecentlyClassLessonTitle;
    private String RecentlyLessonDuration;
    /**
     * RestStatus and RestTime have separate setters with nothing tying them together, so setting
     * one leaves the other unchanged.
     */
    private String RestStatus;
    private String RestTime;
    private String SignInNumber;
    /**
     * Stage and StageID are likewise independent strings, each set on its own.
     */
    private String Stage;
    private String StageID;
    private String Status;
    private String StudentNumber;
    private String TypeID;

    public String getAttendNumber() {
        return AttendNumber;
    }

    public void setAttendNumber(String AttendNumber) {
        this.AttendNumber = AttendNumber;
    }

    public String getBeginDate() {
        return BeginDate;
    }

    public void setBeginDate(String BeginDate) {
        this.BeginDate = BeginDate;
    }

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String ClassID) {
        this.ClassID = ClassID;
    }

    public String getCourseInfoID() {
        return CourseInfoID;
    }

    public void setCourseInfoID(String CourseInfoID) {
        this.CourseInfoID = CourseInfoID;
    }

    public String getCourseInfoName() {
        return CourseInfoName;
    }

    public void setCourseInfoName(String CourseInfoName) {
        this.CourseInfoName = CourseInfoName;
    }

    public String getCoverPath() {
        return CoverPath;
    }

    public void setCoverPath(String CoverPath) {
        this.CoverPath = CoverPath;
    }

    public String getDescribe() {
        return Describe;
    }

    public void setDescribe(String Describe) {
        this.Describe = Describe;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public String getFirstClassLessonID() {
        return FirstClassLessonID;
    }

    public void setFirstClassLessonID(String FirstClassLessonID) {
        this.FirstClassLessonID = FirstClassLessonID;
    }

    public String getHaveRecord() {
        return HaveRecord;
    }

    public void setHaveRecord(String HaveRecord) {
        this.HaveRecord = HaveRecord;
    }

    public String getLessonNumber() {
        return LessonNumber;
    }

    public void setLessonNumber(String LessonNumber) {
        this.LessonNumber = LessonNumber;
    }

    public String getLessonPrice() {
        return LessonPrice;
    }

    public void setLessonPrice(String LessonPrice) {
        this.LessonPrice = LessonPrice;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getRecentlyClassLessonID() {
        return RecentlyClassLessonID;
    }

    public void setRecentlyClassLessonID(String RecentlyClassLessonID) {
        this.RecentlyClassLessonID = RecentlyClassLessonID;
    }

    public String getRecentlyClassLessonTitle() {
        return RecentlyClassLessonTitle;
    }

    public void setRecentlyClassLessonTitle(String RecentlyClassLessonTitle) {
        this.RecentlyClassLessonTitle = RecentlyClassLessonTitle;
    }

    public String getRecentlyLessonDuration() {
        return RecentlyLessonDuration;
    }

    public void setRecentlyLessonDuration(String RecentlyLessonDuration) {
        this.RecentlyLessonDuration = RecentlyLessonDuration;
    }

    public String getRestStatus() {
        return RestStatus;
    }

    public void setRestStatus(String RestStatus) {
        this.RestStatus = RestStatus;
    }

    public String getRestTime() {
        return RestTime;
    }

    public void setRestTime(String RestTime) {
        this.RestTime = RestTime;
    }

    public String getSignInNumber() {
        return SignInNumber;
    }

    public void setSignInNumber(String SignInNumber) {
        this.SignInNumber = SignInNumber;
    }

    public String getStage() {
        return Stage;
    }

    public void setStage(String Stage) {
        this.Stage = Stage;
    }

    public String getStageID() {
        return StageID;
    }

    public void setStageID(String StageID) {
        this.StageID = StageID;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getStudentNumber() {
        return StudentNumber;
    }

    public void setStudentNumber(String StudentNumber) {
        this.StudentNumber = StudentNumber;
    }

    public String getTypeID() {
        return TypeID;
    }

    public void setTypeID(String TypeID) {
        this.TypeID = TypeID;
    }


}
