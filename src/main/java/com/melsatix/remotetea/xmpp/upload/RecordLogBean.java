/*
 * Mutable holder for one recording entry: a file path, an integer percent, a cover path, a
 * duration string, a class lesson id and an info id.
 */
package com.melsatix.remotetea.xmpp.upload;

public class RecordLogBean {

    private String filePath;
    /**
     * Plain int with no range check in the setter; any value is stored as given.
     */
    private int percent;
    private String CoverPath;
    /**
     * Kept as a String, so callers must format or parse the duration themselves.
     */
    private String Duration;
    private String ClassLessonID;
    private String InfoID;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getCoverPath() {
        return CoverPath;
    }

    public void setCoverPath(String coverPath) {
        CoverPath = coverPath;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getClassLessonID() {
        return ClassLessonID;
    }

    public void setClassLessonID(String classLessonID) {
        ClassLessonID = classLessonID;
    }

    public String getInfoID() {
        return InfoID;
    }

    public void setInfoID(String infoID) {
        InfoID = infoID;
    }

    @Override
    public String toString() {
        // Lists all six fields in declaration order; null fields print as "null".
        return "RecordLogBean [filePath=" + filePath + ", percent=" + percent + ", CoverPath=" + CoverPath
                + ", Duration=" + Duration + ", ClassLessonID=" + ClassLessonID + ", InfoID=" + InfoID + "]";
    }


}
