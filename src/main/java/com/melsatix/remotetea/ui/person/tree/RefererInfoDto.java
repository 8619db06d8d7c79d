/*
 * Plain mutable holder for four String values describing a referer, filled either all at once
 * through the four-argument constructor or one by one through setters; no value is checked, so any
 * may stay null.
 */
package com.melsatix.remotetea.ui.person.tree;

public class RefererInfoDto {
	//推荐人姓名
	private String Name ;
	//推荐人等级
	private String MemberTypeID ;
	//推荐人诚信ID
	private String RefererID ;
	//推荐人帐号ID
	private String AccountID ;
	
	
	/**
	 * Leaves every field null until setters fill them.
	 */
	public RefererInfoDto() {
	}
	
	public RefererInfoDto(String name, String memberTypeID, String refererID,
			String accountID) {
		Name = name;
		MemberTypeID = memberTypeID;
		RefererID = refererID;
		AccountID = accountID;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getMemberTypeID() {
		return MemberTypeID;
	}
	public void setMemberTypeID(String memberTypeID) {
		MemberTypeID = memberTypeID;
	}
	public String getRefererID() {
		return RefererID;
	}
	public void setRefererID(String refererID) {
		RefererID = refererID;
	}
	public String getAccountID() {
		return AccountID;
	}
	public void setAccountID(String accountID) {
		AccountID = accountID;
	}
	@Override
	public String toString() {
		// Prints the label Bean rather than the class name, and shows unset fields as the text
		// null.
		return "Bean [Name=" + Name + ", MemberTypeID=" + MemberTypeID
				+ ", RefererID=" + RefererID + ", AccountID=" + AccountID + "]";
	}
	
	
	
}
