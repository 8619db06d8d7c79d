/*
 * Holds one selectable list item with a wrong-reason ID and name, a difficulty level ID, a name
 * and a checked flag.
 */
package com.melsatix.remotetea.ui.bean;

public class WrongCategoryBean {
	/**
	 * Until set, isChecked is false and both int IDs are 0, so an ID of 0 can't be told apart from
	 * an unset one.
	 */
	private boolean isChecked;
	private int WrongReasonID;
	private String WrongReasonName;
	private int DifficultyLevelID;
	private String Name;

	public int getDifficultyLevelID() {
		return DifficultyLevelID;
	}

	public void setDifficultyLevelID(int difficultyLevelID) {
		DifficultyLevelID = difficultyLevelID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public int getWrongReasonID() {
		return WrongReasonID;
	}

	public void setWrongReasonID(int wrongReasonID) {
		WrongReasonID = wrongReasonID;
	}

	public String getWrongReasonName() {
		return WrongReasonName;
	}

	public void setWrongReasonName(String wrongReasonName) {
		WrongReasonName = wrongReasonName;
	}

	/**
	 * Prints all five fields in declaration order; a null name appears as the text null.
	 */
	@Override
	public String toString() {
		return "WrongCategoryBean [isChecked=" + isChecked
				+ ", WrongReasonID=" + WrongReasonID + ", WrongReasonName="
				+ WrongReasonName + ", DifficultyLevelID=" + DifficultyLevelID
				+ ", Name=" + Name + "]";
	}

}
