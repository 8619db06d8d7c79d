/*
 * Serializable holder for a description, an image, a student name, an ID and a call ID, all
 * Strings set one by one through setters. The default constructor leaves every field null.
 */
package com.welvelix.push;

import java.io.Serializable;

public class QuestionCallBean implements Serializable {

    /**
     * Serialization compares this fixed value with the one stored in a stream, and a mismatch
     * makes reading fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String QHDesc;
    private String QHImg;
    private String StuName;
    private String QHID;
    private String CallId;

    public String getCallId() {
        return CallId;
    }

    public void setCallId(String callId) {
        CallId = callId;
    }

    public String getQHID() {
        return QHID;
    }

    public void setQHID(String qhid) {
        QHID = qhid;
    }

    public String getQHDesc() {
        return QHDesc;
    }

    public void setQHDesc(String qHDesc) {
        QHDesc = qHDesc;
    }

    public String getQHImg() {
        return QHImg;
    }

    public void setQHImg(String qHImg) {
        QHImg = qHImg;
    }

    public String getStuName() {
        return StuName;
    }

    public void setStuName(String stuName) {
        StuName = stuName;
    }


    /**
     * Lists all five fields and prints null for any that was never set.
     */
    @Override
    public String toString() {
        return "QuestionCallBean [QHDesc=" + QHDesc + ", QHImg=" + QHImg
                + ", StuName=" + StuName + ", QHID=" + QHID + ", CallId="
                + CallId + "]";
    }

}
