/*
 * Holds one user's account name, ID, display name and XMPP account, with a click flag that starts
 * true; every field is private and reached only through its getter and setter.
 */
package com.melsatix.remotetea.ui.homework.unit;

public class UrgeInfo1
{
    private String UserName;
    /**
     * Stored exactly as given; nothing here checks its form.
     */
    private String XmppAccount;
    private int UserID;
    private String Name;
    private boolean isClick=true;

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getXmppAccount() {
        return XmppAccount;
    }

    public void setXmppAccount(String xmppAccount) {
        XmppAccount = xmppAccount;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
