/*
 * Holds version-update data: a minimum and a latest version code, the latest version name, a
 * download location and upgrade notes. All fields are private with plain accessors. Nothing here
 * compares the codes or checks that MinCode is not above LastCode; that is left to callers.
 */
package com.melsatix.remotetea.ui.homework.unit;

public class Version {

	/** 最低版本编号，低于此编号的版本必须立即升级 */
	private int MinCode;

	/** 最新版本编号 */
	private int LastCode;

	/** 最新版本名称 */
	private String LastVersion;

	/** 最新版程序下载地址（安装包地址） */
	private String DownloadUrl;

	/** 最新版的升级说明 */
	private String UpgradeDescribe;

	public int getMinCode() {
		return MinCode;
	}

	public void setMinCode(int minCode) {
		MinCode = minCode;
	}

	public int getLastCode() {
		return LastCode;
	}

	public void setLastCode(int lastCode) {
		LastCode = lastCode;
	}

	public String getLastVersion() {
		return LastVersion;
	}

	public void setLastVersion(String lastVersion) {
		LastVersion = lastVersion;
	}

	public String getDownloadUrl() {
		return DownloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		DownloadUrl = downloadUrl;
	}

	public String getUpgradeDescribe() {
		return UpgradeDescribe;
	}

	public void setUpgradeDescribe(String upgradeDescribe) {
		UpgradeDescribe = upgradeDescribe;
	}
}
