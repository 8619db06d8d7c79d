/*
 * Holds one class lesson's details as sixteen String properties: class and lesson IDs, cover path,
 * creation, begin and end dates, duration, description, student count, title, name, rest time,
 * serial, status with its display name, and type. Each getter and setter passes the reference
 * through unchanged with no checks or conversions, so unset fields read as null.
 */
package com.melsatix.remotetea.newpage.model;

public class ToadyClassLessonInfoDto {

    /**
     * BeginDate, EndDate and CreateDate are text with no format enforced, and Duration carries no
     * unit here; callers must agree on both with whatever fills the object.
     */
    private String BeginDate;
    private String ClassID;
    private String ClassLessonID;
    private String CoverPath;
    private String CreateDate;
    private String Duration;
    private String EndDate;
    private String LessonDescription;
    /**
     * LessonStuNums and Serial are numeric-looking text, and Integer.parseInt throws
     * NumberFormatException on them if they are null or contain non-digits.
     */
    private String LessonStuNums;
    private String LessonTitle;
    private String Name;
    /**
     * RestTime is also plain text, and no relation to BeginDate or EndDate is computed here.
     */
    private String RestTime;
    private String Serial;
    /**
     * Status and StatusName are set separately, so changing Status leaves StatusName as it was
     * until its own setter runs.
     */
    private String Status;
    private String StatusName;
    private String TypeID;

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

    public String getClassLessonID() {
        return ClassLessonID;
    }

    public void setClassLessonID(String ClassLessonID) {
        this.ClassLessonID = ClassLessonID;
    }

    public String getCoverPath() {
        return CoverPath;
    }

    public void setCoverPath(String CoverPath) {
        this.CoverPath = CoverPath;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String Duration) {
        this.Duration = Duration;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public String getLessonDescription() {
        return LessonDescription;
    }

    public void setLessonDescription(String LessonDescription) {
        this.LessonDescription = LessonDescription;
    }

    public String getLessonStuNums() {
        return LessonStuNums;
    }

    public void setLessonStuNums(String LessonStuNums) {
        this.LessonStuNums = LessonStuNums;
    }

    public String getLessonTitle() {
        return LessonTitle;
    }

    public void setLessonTitle(String LessonTitle) {
        this.LessonTitle = LessonTitle;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getRestTime() {
        return RestTime;
    }

    public void setRestTime(String RestTime) {
        this.RestTime = RestTime;
    }

    public String getSerial() {
        return Serial;
    }

    public void setSerial(String Serial) {
        this.Serial = Serial;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String StatusName) {
        this.StatusName = StatusName;
    }

    public String getTypeID() {
        return TypeID;
    }

    public void setTypeID(String TypeID) {
        this.TypeID = TypeID;
    }


}
