/*
 * Holds a title, an integer type, and a class ID and name in one mutable value object with getters
 * and setters. Nothing is checked, so the Strings stay null and type stays 0 until set.
 */
package com.welvelix.push;

public class ClassQuitTeaF {
    private String title;
    private int type;
    private String ClassID;
    private String ClassName;

    public ClassQuitTeaF() {
    }

    /**
     * Arguments run title, type, classID, className. The last two are both Strings, so swapping
     * them still compiles and fills the wrong fields.
     */
    public ClassQuitTeaF(String title, int type, String classID, String className) {
        this.title = title;
        this.type = type;
        ClassID = classID;
        ClassName = className;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
