/*
 * Bean for a homework assignment notice: title, class, lesson, course, homework id and homework
 * type as strings, filled through setters after default construction. No toString or constructor
 * is declared, so every field starts as null.
 */
package com.welvelix.push;

public class CharHomeWorkAssign {
    private String title;

    private String ClassID;

    private String LessonID;

    /**
     * Unlike the other fields, CourseID is public and can be set directly, bypassing setCourseID.
     */
    public String CourseID;

    private String HomeWorkID;

    private String HomeWorkType;

    public String getHomeWorkType() {
        return HomeWorkType;
    }

    public void setHomeWorkType(String homeWorkType) {
        HomeWorkType = homeWorkType;
    }

    public String getHomeWorkID() {
        return HomeWorkID;
    }

    public void setHomeWorkID(String homeWorkID) {
        HomeWorkID = homeWorkID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String classID) {
        ClassID = classID;
    }

    public String getLessonID() {
        return LessonID;
    }

    public void setLessonID(String lessonID) {
        LessonID = lessonID;
    }

    public String getCourseID() {
        return CourseID;
    }

    public void setCourseID(String courseID) {
        CourseID = courseID;
    }

}
