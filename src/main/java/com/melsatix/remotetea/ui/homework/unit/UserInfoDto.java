/*
 * Carries a user's ID, name and account name. Both name getters turn a null field into an empty
 * string, though the public fields themselves can still hold null.
 */
package com.melsatix.remotetea.ui.homework.unit;

public class UserInfoDto {

	public int UserID;

	public String Name;

	public String UserName;

	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	public String getName() {
		return Name == null ? "" : Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getUserName() {
		return UserName == null ? "" : UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}
}
