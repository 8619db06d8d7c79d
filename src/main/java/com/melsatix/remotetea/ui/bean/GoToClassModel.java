/*
 * Describes one scheduled class lesson: begin time, duration, class and lesson identifiers, title,
 * student and sign-in counts, a numeric class type and a completion flag. Only getSignInNumber
 * adjusts what it returns; every other accessor passes the stored value straight through.
 */
package com.melsatix.remotetea.ui.bean;

public class GoToClassModel {

    private String classBeginTime;
    private String duration;
    private String StudentNumber;
    private String ClassName;
    private String ClassID;
    private String ClassLessonID;
    private String LessonTitle;
    /**
     * Starting at 1 means an object that never had setClassType called still reports type 1 rather
     * than the int default of 0.
     */
    private int ClassType = 1;//默认是1
    /**
     * A new instance counts as not completed until setClassHasCompleted(true) is called.
     */
    private boolean ClassHasCompleted = false;

    private String SignInNumber;

    public boolean isClassHasCompleted() {
        return ClassHasCompleted;
    }

    public void setClassHasCompleted(boolean classHasCompleted) {
        ClassHasCompleted = classHasCompleted;
    }

    public int getClassType() {
        return ClassType;
    }

    public void setClassType(int classType) {
        ClassType = classType;
    }

    public String getStudentNumber() {
        return StudentNumber;
    }

    public void setStudentNumber(String studentNumber) {
        StudentNumber = studentNumber;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String classID) {
        ClassID = classID;
    }

    public String getClassLessonID() {
        return ClassLessonID;
    }

    public void setClassLessonID(String classLessonID) {
        ClassLessonID = classLessonID;
    }

    public String getLessonTitle() {
        return LessonTitle;
    }

    public void setLessonTitle(String lessonTitle) {
        LessonTitle = lessonTitle;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getClassBeginTime() {
        return classBeginTime;
    }

    public void setClassBeginTime(String classBeginTime) {
        this.classBeginTime = classBeginTime;
    }

    public String getSignInNumber() {

        // A null count comes back as an empty string, so callers can show or concatenate it
        // without a null check; a stored empty string is returned as is.
        return SignInNumber == null?"":SignInNumber;
    }

    public void setSignInNumber(String signInNumber) {
        SignInNumber = signInNumber;
    }

    @Override
    public String toString() {
        // Unlike the getter, this prints the raw SignInNumber field, so an unset value shows as
        // null here while getSignInNumber returns an empty string.
        return "GoToClassModel{" +
                "classBeginTime='" + classBeginTime + '\'' +
                ", duration='" + duration + '\'' +
                ", StudentNumber='" + StudentNumber + '\'' +
                ", ClassName='" + ClassName + '\'' +
                ", ClassID='" + ClassID + '\'' +
                ", ClassLessonID='" + ClassLessonID + '\'' +
                ", LessonTitle='" + LessonTitle + '\'' +
                ", ClassType=" + ClassType +
                ", ClassHasCompleted=" + ClassHasCompleted +
                ", SignInNumber='" + SignInNumber + '\'' +
                '}';
    }
}
