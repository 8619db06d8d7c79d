/*
 * Pairs a class lesson ID with a page number, set either together by the two-argument constructor
 * or one at a time through setters.
 */
package com.melsatix.remotetea.ui.bean;

public class PageIndex {

    private String ClassLessonID;
    /**
     * The field shares the class name, which Java allows because fields and types live in separate
     * namespaces.
     */
    private int PageIndex;

    public PageIndex(String classLessonID, int pageIndex) {
        ClassLessonID = classLessonID;
        PageIndex = pageIndex;
    }

    /**
     * Leaves ClassLessonID null and PageIndex 0 until the setters run.
     */
    public PageIndex() {

    }

    public String getClassLessonID() {
        return ClassLessonID;
    }

    public void setClassLessonID(String classLessonID) {
        ClassLessonID = classLessonID;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    @Override
    public String toString() {
        return "PageIndex{" +
                "ClassLessonID='" + ClassLessonID + '\'' +
                ", PageIndex=" + PageIndex +
                '}';
    }
}
