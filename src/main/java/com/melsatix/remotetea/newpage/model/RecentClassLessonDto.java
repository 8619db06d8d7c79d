/*
 * Describes the most recent class lesson as nine String values: ID and title, rest time, serial
 * and status, readiness and ready-student count, and begin and end dates. The fields are public
 * and also have accessors, so code can bypass the setters, and both routes change the same field.
 * No invariant across the fields is kept here.
 */
package com.melsatix.remotetea.newpage.model;

public class RecentClassLessonDto {

    public String ClassLessonID;
    public String ClassLessonTitle;
    public String RestTime;
    public String RestSerial;
    public String RestStatus;
    public String IsReady;
    public String ReadyStuNums;
    public String BeginDate;
    public String EndDate;

    public String getClassLessonID() {
        return ClassLessonID;
    }

    /**
     * The parameter name starts lowercase, so this bare assignment targets the capitalized field.
     * Renaming the parameter to exactly match the field would make it assign to itself and leave
     * the field unchanged.
     */
    public void setClassLessonID(String classLessonID) {
        ClassLessonID = classLessonID;
    }

    public String getClassLessonTitle() {
        return ClassLessonTitle;
    }

    public void setClassLessonTitle(String classLessonTitle) {
        ClassLessonTitle = classLessonTitle;
    }

    public String getRestTime() {
        return RestTime;
    }

    public void setRestTime(String restTime) {
        RestTime = restTime;
    }

    public String getRestSerial() {
        return RestSerial;
    }

    public void setRestSerial(String restSerial) {
        RestSerial = restSerial;
    }

    public String getRestStatus() {
        return RestStatus;
    }

    public void setRestStatus(String restStatus) {
        RestStatus = restStatus;
    }

    public String getIsReady() {
        return IsReady;
    }

    public void setIsReady(String isReady) {
        IsReady = isReady;
    }

    public String getReadyStuNums() {
        return ReadyStuNums;
    }

    public void setReadyStuNums(String readyStuNums) {
        ReadyStuNums = readyStuNums;
    }

    public String getBeginDate() {
        return BeginDate;
    }

    public void setBeginDate(String beginDate) {
        BeginDate = beginDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }



}
