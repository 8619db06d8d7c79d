/*
 * Wraps one info ID whose getter returns an empty string instead of null.
 */
package com.welvelix.push;

//点名推送
public class RollCallDto {

    private String InfoID;

    public RollCallDto() {

    }

    public String getInfoID() {
        return InfoID == null ? "" : InfoID;
    }

    public void setInfoID(String infoID) {
        InfoID = infoID;
    }
}
