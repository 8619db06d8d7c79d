/*
 * Holds one wrong-reason ID and its name as strings, with a getter and setter for each.
 */
package com.melsatix.remotetea.ui.bean;

public class WrongReasonInfoDto {

	// 错题原因
	/**
	 * 错题原因ID
	 */
	private String WrongReasonID;

	/**
	 * 错题原因名称
	 */
	private String WrongReasonName;

	/**
	 * 错题原因ID
	 */
	public String getWrongReasonID() {
		// Unlike WrongCategoryBean, this class keeps the ID as a String, so copying it there needs
		// parsing.
		return WrongReasonID;
	}

	/**
	 * 错题原因ID
	 */
	public void setWrongReasonID(String wrongReasonID) {
		WrongReasonID = wrongReasonID;
	}

	/**
	 * 错题原因名称
	 */
	public String getWrongReasonName() {
		return WrongReasonName;
	}

	/**
	 * 错题原因名称
	 */
	public void setWrongReasonName(String wrongReasonName) {
		WrongReasonName = wrongReasonName;
	}

}
