/*
 * Describes a student with profile fields kept as Strings, including the status and sex codes, and
 * two flags: isClick starts true and isChoice starts false. The same type also works as a group
 * node. ClassStudentList holds child ClassStudent objects and Expanded records whether that group
 * is open, so the data can form a two-level tree. It implements Serializable, and serializing an
 * instance takes its child list along.
 */
package com.melsatix.remotetea.ui.homework.unit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 班级学生列表
 */
public class ClassStudent implements Serializable {

    /** 退出课程原因 */
    private String ExitReason;

    /** 省 */
    private String Province;

    /** 语音账号 */
    private String VoipAccount;

    /** 创建时间 */
    private String CreateDate;

    /** 个性签名 */
    private String Signature;

    /** 市 */
    private String City;

    /** 姓名 */
    private String Name;

    /** 头像地址 */
    private String HeadImage;

    /** 0 正常 1 对方删除好友 2 删除对方 */
    private String Status;

    /** 加入日期 */
    private String JoinDate;

    /** 区县 */
    private String District;

    /** 备注信息 */
    private String Reason;

    /** 学校 */
    private String School;

    /** 性别，1为男;0为女 */
    private String Sex;

    /** 用户ID */
    private String UserID;

    /**
     * 学生账号ID
     */
    private String StudentAccountID;

    /**
     * 是否被点击
     */
    private boolean isClick = true;
    /**
     * 是否被选中
     */
    private boolean isChoice = false;


    /**
     * Selection state, kept apart from isClick; it defaults to false, and nothing in this class
     * ties the two flags together.
     */
    public boolean isChoice() {
        return isChoice;
    }

    public void setChoice(boolean choice) {
        isChoice = choice;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    /**
     * Defaults to true, so a freshly built student is clickable until setClick(false) is called.
     */
    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    /** 退出课程原因 */
    public String getExitReason() {
        return ExitReason;
    }

    /** 退出课程原因 */
    public void setExitReason(String ExitReason) {
        this.ExitReason = ExitReason;
    }

    /** 省 */
    public String getProvince() {
        return Province;
    }

    /** 省 */
    public void setProvince(String Province) {
        this.Province = Province;
    }

    /** 语音账号 */
    public String getVoipAccount() {
        return VoipAccount;
    }

    /** 语音账号 */
    public void setVoipAccount(String VoipAccount) {
        this.VoipAccount = VoipAccount;
    }

    /** 创建时间 */
    public String getCreateDate() {
        return CreateDate;
    }

    /** 创建时间 */
    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    /** 个性签名 */
    public String getSignature() {
        return Signature;
    }

    /** 个性签名 */
    public void setSignature(String Signature) {
        this.Signature = Signature;
    }

    /** 市 */
    public String getCity() {
        return City;
    }

    /** 市 */
    public void setCity(String City) {
        this.City = City;
    }

    /** 姓名 */
    public String getName() {
        return Name;
    }

    /** 姓名 */
    public void setName(String Name) {
        this.Name = Name;
    }

    /** 头像地址 */
    public String getHeadImage() {
        return HeadImage;
    }

    /** 头像地址 */
    public void setHeadImage(String HeadImage) {
        this.HeadImage = HeadImage;
    }

    /** 0 正常 1 对方删除好友 2 删除对方 */
    public String getStatus() {
        return Status;
    }

    /** 0 正常 1 对方删除好友 2 删除对方 */
    public void setStatus(String Status) {
        this.Status = Status;
    }

    /** 加入日期 */
    public String getJoinDate() {
        return JoinDate;
    }

    /** 加入日期 */
    public void setJoinDate(String JoinDate) {
        this.JoinDate = JoinDate;
    }

    /** 区县 */
    public String getDistrict() {
        return District;
    }

    /** 区县 */
    public void setDistrict(String District) {
        this.District = District;
    }

    /** 备注信息 */
    public String getReason() {
        return Reason;
    }

    /** 备注信息 */
    public void setReason(String Reason) {
        this.Reason = Reason;
    }

    /** 学校 */
    public String getSchool() {
        return School;
    }

    /** 学校 */
    public void setSchool(String School) {
        this.School = School;
    }

    /** 性别，1为男;0为女 */
    public String getSex() {
        return Sex;
    }

    /** 性别，1为男;0为女 */
    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public String getStudentAccountID() {
        return StudentAccountID;
    }

    public void setStudentAccountID(String studentAccountID) {
        StudentAccountID = studentAccountID;
    }

    /**
     * Kept as a String like the other profile values; this class checks none of its values.
     */
    private String IsClassAccount;

    public String getIsClassAccount() {
        return IsClassAccount;
    }

    public void setIsClassAccount(String isClassAccount) {
        IsClassAccount = isClassAccount;
    }

    /**
     * 是否展开
     */
    private boolean Expanded = false;

    /**
     * 每个班级底下的学生列表
     */
    private List<ClassStudent> ClassStudentList = new ArrayList<>();

    /**
     * False by default; only the flag is stored, and the child list is kept whether or not the
     * node is expanded.
     */
    public boolean isExpanded() {
        return Expanded;
    }

    public void setExpanded(boolean expanded) {
        Expanded = expanded;
    }

    /**
     * Returns the list itself, not a copy, so adding to the result changes this object's children
     * directly. A new instance starts with an empty list.
     */
    public List<ClassStudent> getClassStudentList() {
        return ClassStudentList;
    }

    /**
     * Stores the reference as given; passing null replaces the default empty list, and the getter
     * then returns null.
     */
    public void setClassStudentList(List<ClassStudent> classStudentList) {
        ClassStudentList = classStudentList;
    }

    /**
     * Keeps the field defaults: isClick true, isChoice and Expanded false, an empty child list,
     * and every String null.
     */
    public ClassStudent(){}

    /**
     * Sets every field from exitReason through classStudentList. Most parameters are Strings, so a
     * swapped pair of arguments still compiles, and callers must follow this exact order. The
     * child list is stored as given and replaces the default empty list.
     */
    public ClassStudent(String exitReason, String province, String voipAccount, String createDate, String signature, String city, String name, String headImage, String status, String joinDate, String district, String reason, String school, String sex, String userID, String studentAccountID, boolean isClick, boolean isChoice, String isClassAccount, boolean expanded, List<ClassStudent> classStudentList) {
        ExitReason = exitReason;
        Province = province;
        VoipAccount = voipAccount;
        CreateDate = createDate;
        Signature = signature;
        City = city;
        Name = name;
        HeadImage = headImage;
        Status = status;
        JoinDate = joinDate;
        District = district;
        Reason = reason;
        School = school;
        Sex = sex;
        UserID = userID;
        StudentAccountID = studentAccountID;
        this.isClick = isClick;
        this.isChoice = isChoice;
        IsClassAccount = isClassAccount;
        Expanded = expanded;
        ClassStudentList = classStudentList;
    }
}
