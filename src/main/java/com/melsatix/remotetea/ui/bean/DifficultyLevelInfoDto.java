/*
 * Pairs a difficulty level ID with its name as two plain strings, with unchecked accessors and
 * null as the default for both.
 */
package com.melsatix.remotetea.ui.bean;

public class DifficultyLevelInfoDto {
	
	/**
	 * 难易程度ID
	 */
	private String DifficultyLevelID;
	/**
	 * 名称
	 */
	private String Name;
	
	public String getDifficultyLevelID() {
		return DifficultyLevelID;
	}
	public void setDifficultyLevelID(String difficultyLevelID) {
		DifficultyLevelID = difficultyLevelID;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	
}
