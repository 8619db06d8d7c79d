/*
 * Holds a name and a school ID as two String fields with plain accessors and no checks.
 */
package com.melsatix.remotetea.ui.bean;

public class SchoolInfoModel {
	
	private String Name;
	private String SchoolID;
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getSchoolID() {
		return SchoolID;
	}
	public void setSchoolID(String schoolID) {
		SchoolID = schoolID;
	}

}
