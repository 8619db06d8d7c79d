/*
 * Describes one income record: amounts, creation date, location (province, city, district),
 * payment type and ID, a title, a student name and a week value. Every value is a string stored
 * and returned as given, and the class has no toString, so printing it yields Object's default
 * text.
 */
package com.melsatix.remotetea.ui.bean;

public class IncomeListInfoDto {
    /**
     * Amount and IncomeAmount are separate strings with no link enforced between them; neither is
     * parsed, so totals or comparisons need explicit conversion by the caller.
     */
    private String Amount;
    private String CreateDate;
    private String City;
    private String PayType;
    private String District;
    private String IncomeAmount;
    private String PayId;
    private String Title;
    private String Province;
    private String StudentName;
    /**
     * The only lower-case field; its accessors still follow the usual bean names, getWeek and
     * setWeek.
     */
    private String week;

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public String getIncomeAmount() {
        return IncomeAmount;
    }

    public void setIncomeAmount(String incomeAmount) {
        IncomeAmount = incomeAmount;
    }

    public String getPayId() {
        return PayId;
    }

    public void setPayId(String payId) {
        PayId = payId;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
