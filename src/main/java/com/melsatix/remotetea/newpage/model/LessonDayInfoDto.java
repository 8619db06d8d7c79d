/*
 * Holds one day's lesson entry as three Strings: a short day label, a lesson status and a lesson
 * title. The accessors pass references in and out unchanged, and unset values read as null.
 */
package com.melsatix.remotetea.newpage.model;

public class LessonDayInfoDto {

    private String ShortDay;
    private String LessonStatus;
    private String LessonTitle;

    public String getShortDay() {
        return ShortDay;
    }

    public void setShortDay(String ShortDay) {
        this.ShortDay = ShortDay;
    }

    public String getLessonStatus() {
        return LessonStatus;
    }

    public void setLessonStatus(String LessonStatus) {
        this.LessonStatus = LessonStatus;
    }

    public String getLessonTitle() {
        return LessonTitle;
    }

    public void setLessonTitle(String LessonTitle) {
        this.LessonTitle = LessonTitle;
    }


}
