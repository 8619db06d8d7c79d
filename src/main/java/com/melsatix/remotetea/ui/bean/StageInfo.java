/*
 * Holds a stage ID, a name and a list of GradeInfo entries in public fields, so they can be set
 * directly as well as through the accessors. toString prints all three, and the list's text comes
 * from the List and its elements.
 */
package com.melsatix.remotetea.ui.bean;

import java.util.List;

/**
 * 阶段信息实体
 */
public class StageInfo {

	// 阶段编号
	public String StageID;
	// 阶段名称
	public String Name;
	// 年级列表
	public List<GradeInfo> ListGradeInfo;

	public String getStageID() {
		return StageID;
	}

	public void setStageID(String stageID) {
		StageID = stageID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public List<GradeInfo> getListGradeInfo() {
		return ListGradeInfo;
	}

	public void setListGradeInfo(List<GradeInfo> listGradeInfo) {
		ListGradeInfo = listGradeInfo;
	}

	@Override
	public String toString() {
		return "StageInfo [StageID=" + StageID + ", Name=" + Name
				+ ", ListGradeInfo=" + ListGradeInfo + "]";
	}
	
}
