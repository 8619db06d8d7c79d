package com.melsatix.remotetea.ui.bean;

/**
 * One homework entry, parsed by fastjson from the JSON array held in ClassHomeWorkDto.
 */
public class ClassHomeWorkInfo {
    private String HomeworkInfoName;

    private int HomeworkInfoID;

    public ClassHomeWorkInfo() {
    }

    /**
     * @param homeworkInfoName
     * @param homeworkInfoID
     */
    public ClassHomeWorkInfo(String homeworkInfoName, int homeworkInfoID) {
        super();
        this.HomeworkInfoName = homeworkInfoName;
        this.HomeworkInfoID = homeworkInfoID;
    }

    /**
     * @return the homeworkInfoName
     */
    public String getHomeworkInfoName() {
        return HomeworkInfoName;
    }

    /**
     * @param homeworkInfoName the homeworkInfoName to set
     */
    public void setHomeworkInfoName(String homeworkInfoName) {
        this.HomeworkInfoName = homeworkInfoName;
    }

    /**
     * @return the homeworkInfoID
     */
    public int getHomeworkInfoID() {
        return HomeworkInfoID;
    }

    /**
     * @param homeworkInfoID the homeworkInfoID to set
     */
    public void setHomeworkInfoID(int homeworkInfoID) {
        this.HomeworkInfoID = homeworkInfoID;
    }

}
