/*
 * Holds three string fields, title, type and status, each null until its setter is called, since
 * only the implicit default constructor exists. toString prints all three in one bracketed line.
 */
package com.welvelix.push;

public class AuthExaID {
    private String Title;

    private String Type;

    private String Status;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    @Override
    public String toString() {
        return "MessageSystem [Title=" + Title + ", Type=" + Type + ", Status="
                + Status + "]";
    }
}
