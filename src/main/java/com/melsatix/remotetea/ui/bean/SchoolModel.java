/*
 * Pairs a stage ID and name with a list of GradeModel entries. The list getter and setter hand
 * over the same List reference without copying it, so a change made through either is shared.
 */
package com.melsatix.remotetea.ui.bean;

import java.util.List;

/**
 * 学段信息对象，含年级列表
 */
public class SchoolModel {
	
	private String StageID;
	private String Name;
	private List<GradeModel> dataList;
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
	
	public List<GradeModel> getDataList() {
		return dataList;
	}
	public void setDataList(List<GradeModel> dataList) {
		this.dataList = dataList;
	}
	

}
