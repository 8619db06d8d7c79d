/*
 * Holds a title, a feedback sort, a class lesson ID and an integer interval in public fields. The
 * getters turn a null String into an empty one.
 */
package com.welvelix.push;

public class GroupCharFeedBack {

    public String Title;


    public String FeedBackSort;


    public String ClassLessonID;

    //页面毫秒数
    public int Interval;

    /**
     * Reading the public field directly skips this null-to-empty step, so only the getters promise
     * a non-null result. For example, an unset ID reads as "" here but as null from the field.
     */
    public String getClassLessonID() {
        return ClassLessonID == null ? "" : ClassLessonID;
    }

    public void setClassLessonID(String classLessonID) {
        ClassLessonID = classLessonID;
    }

    public String getFeedBackSort(){
        return FeedBackSort == null ? "" : FeedBackSort;
    }

    public void setFeedBackSort(String feedBackSort){
        this.FeedBackSort = feedBackSort;
    }

    public String getTitle(){
        return Title == null ? "" : Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    /**
     * Returns 0 when never set, because int fields default to zero.
     */
    public int getInterval(){
        return Interval;
    }

    public void setInterval(int interval){
        this.Interval = interval;
    }

}
