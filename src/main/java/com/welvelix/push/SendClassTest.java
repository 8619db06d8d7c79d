/*
 * Holds an info ID and a test type. Both getters turn an unset or null value into an empty string,
 * so callers never receive null.
 */
package com.welvelix.push;

/**
 * 课堂测试
 */
public class SendClassTest {

    private String InfoID;


    private String testType;

    public String getTestType() {
        return testType == null ? "" : testType;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    public String getInfoID() {
        return InfoID == null ? "" : InfoID;
    }

    public void setInfoID(String infoID) {
        InfoID = infoID;
    }

}
