/*
 * Describes one payment record: amount, creation date, location (province, city, district), info
 * and payment IDs, payment type ID, refund flag and date, school and student names, a title and a
 * week value. All are strings returned exactly as set, and the class has no toString, so printing
 * it gives Object's default text.
 */
package com.melsatix.remotetea.ui.bean;

public class PayListInfoDto {
	private String Amount;
	private String City;
	private String CreateDate;
	private String InfoID;
	/**
	 * The refund flag is a string, not a boolean, so a check must compare its text and handle null
	 * when the setter was never called.
	 */
	private String IsRefund;
	private String PayID;
	private String PayTypeID;
	private String Province;
	/**
	 * RefundDate is independent of IsRefund; nothing here keeps the two consistent.
	 */
	private String RefundDate;
	private String SchoolName;
	private String StudentName;
	private String Title;
	private String week;
	/**
	 * District is declared last but its accessors come first in the class; member order has no
	 * effect on behaviour.
	 */
	private String District;

	public String getDistrict() {
		return District;
	}

	public void setDistrict(String district) {
		District = district;
	}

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

	public String getInfoID() {
		return InfoID;
	}

	public void setInfoID(String infoID) {
		InfoID = infoID;
	}

	public String getIsRefund() {
		return IsRefund;
	}

	public void setIsRefund(String isRefund) {
		IsRefund = isRefund;
	}

	public String getPayID() {
		return PayID;
	}

	public void setPayID(String payID) {
		PayID = payID;
	}

	public String getPayTypeID() {
		return PayTypeID;
	}

	public void setPayTypeID(String payTypeID) {
		PayTypeID = payTypeID;
	}

	public String getProvince() {
		return Province;
	}

	public void setProvince(String province) {
		Province = province;
	}

	public String getRefundDate() {
		return RefundDate;
	}

	public void setRefundDate(String refundDate) {
		RefundDate = refundDate;
	}

	public String getSchoolName() {
		return SchoolName;
	}

	public void setSchoolName(String schoolName) {
		SchoolName = schoolName;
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
