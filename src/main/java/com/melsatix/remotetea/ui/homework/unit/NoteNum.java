/*
 * Carries a message title with its count as a plain bean whose private fields are reached only
 * through the getters and setters.
 */
package com.melsatix.remotetea.ui.homework.unit;

public class NoteNum {

    private int MessageCount;
    private String MessageTitle;

    public String getMessageTitle() {
        return MessageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        MessageTitle = messageTitle;
    }

    public int getMessageCount() {
        return MessageCount;
    }

    public void setMessageCount(int messageCount) {
        MessageCount = messageCount;
    }
}
