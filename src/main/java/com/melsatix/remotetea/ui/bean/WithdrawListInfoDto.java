/*
 * Holds one withdrawal record as ten private strings with a getter and setter each; the class only
 * stores the values and does no conversion or checking.
 */
package com.melsatix.remotetea.ui.bean;

public class WithdrawListInfoDto {
	// 提现记录
	/**
	 * 提现ID
	 */
	private String WithDrawID;

	/**
	 * 提现金额
	 */
	private String Amount;

	/**
	 * 银行名称
	 */
	private String Bank;

	/**
	 * 收款账号
	 */
	private String AccountNo;

	/**
	 * 状态
	 */
	private String Status;

	/**
	 * 状态名称
	 */
	private String StatusName;

	/**
	 * 申请时间
	 */
	private String CreateDate;

	/**
	 * 要求到账时间
	 */
	private String ArriveDate;

	/**
	 * 审核时间
	 */
	private String CheckDate;

	/**
	 * 备注
	 */
	private String CheckRemark;

	public String getWithDrawID() {
		return WithDrawID;
	}

	public void setWithDrawID(String withDrawID) {
		WithDrawID = withDrawID;
	}

	/**
	 * Amount stays text, so summing or comparing withdrawals needs parsing by the caller, and a
	 * null or non-numeric value is returned as it is.
	 */
	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public String getBank() {
		return Bank;
	}

	public void setBank(String bank) {
		Bank = bank;
	}

	public String getAccountNo() {
		return AccountNo;
	}

	public void setAccountNo(String accountNo) {
		AccountNo = accountNo;
	}

	/**
	 * Status and StatusName are stored separately and neither is derived from the other here, so
	 * setting one leaves the other unchanged.
	 */
	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getStatusName() {
		return StatusName;
	}

	public void setStatusName(String statusName) {
		StatusName = statusName;
	}

	/**
	 * The three dates are stored as received text with no format enforced, so they must be parsed
	 * before they can be ordered.
	 */
	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public String getArriveDate() {
		return ArriveDate;
	}

	public void setArriveDate(String arriveDate) {
		ArriveDate = arriveDate;
	}

	public String getCheckDate() {
		return CheckDate;
	}

	public void setCheckDate(String checkDate) {
		CheckDate = checkDate;
	}

	public String getCheckRemark() {
		return CheckRemark;
	}

	public void setCheckRemark(String checkRemark) {
		CheckRemark = checkRemark;
	}

}
