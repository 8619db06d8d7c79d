/*
 * Holds three rule texts as plain strings with unchecked getters and setters. Each defaults to
 * null, and the class neither parses nor combines them.
 */
package com.melsatix.remotetea.ui.bean;

/**
 * 系统规则
 */
public class GetSysRulesInfoDto {
	/**
	 * 转辅导规则
	 */
	private String TransferRule;
	/**
	 * 退出规则
	 */
	private String QuitRule;
	/**
	 * 辅导规则
	 */
	private String TeachingRule;
	
	public String getTransferRule() {
		return TransferRule;
	}
	public void setTransferRule(String transferRule) {
		TransferRule = transferRule;
	}
	public String getQuitRule() {
		return QuitRule;
	}
	public void setQuitRule(String quitRule) {
		QuitRule = quitRule;
	}
	public String getTeachingRule() {
		return TeachingRule;
	}
	public void setTeachingRule(String teachingRule) {
		TeachingRule = teachingRule;
	}
	
	
}
