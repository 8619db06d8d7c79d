/*
 * Groups one class's ID and name with the Urge rows of its students, plus a click flag that starts
 * true.
 */
package com.melsatix.remotetea.ui.homework.unit;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class UrgeInfo
{
    private List<Urge> ListUserInfo;
    private int ClassID;
    private String Name;
    private boolean isClick=true;

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public int getClassID() {
        return ClassID;
    }

    public void setClassID(int classID) {
        ClassID = classID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public List<Urge> getListUserInfo() {
        return ListUserInfo;
    }

    /**
     * Accepts JSON array text rather than a list and parses it with fastjson into Urge objects, so
     * the setter takes a different type than the getter returns; until it runs, the list is null.
     */
    public void setListUserInfo(String listUserInfo) {
        this.ListUserInfo = JSON.parseArray(listUserInfo, Urge.class);
    }
}
