/*
 * Pairs a title with a class ID in a mutable value object. The two-argument constructor takes the
 * title first and then the ID, and the empty constructor leaves both null.
 */
package com.welvelix.push;

//教师班级删除推送
public class ClassRemoveTeaF {
    private String title;
    private String ClassID;

    public ClassRemoveTeaF() {
    }

    public ClassRemoveTeaF(String title, String classID) {
        this.title = title;
        ClassID = classID;
    }

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String classID) {
        ClassID = classID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
