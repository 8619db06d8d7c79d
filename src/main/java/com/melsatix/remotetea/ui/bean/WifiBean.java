package com.melsatix.remotetea.ui.bean;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

/**
 * One row of the Wi-Fi list as clicked by the user.
 * state: 0 已连接, 1 正在连接, 2 已保存, 3 未保存 (see WifiSettingAdapter);
 * type: the security type from WifiAdmin.getCapabilityType (1 open, 2 WEP, 3 WPA/WPA2).
 */
public class WifiBean {

	private ScanResult scanResult;
	private WifiConfiguration wifiConfiguration;
	/**
	 * Stays 0 until setState is called, and 0 reads as 已连接, so set it for every row.
	 */
	private int state;
	/**
	 * Defaults to 0, which is none of the listed security types.
	 */
	private int type;

	public ScanResult getScanResult() {
		return scanResult;
	}

	public void setScanResult(ScanResult scanResult) {
		this.scanResult = scanResult;
	}

	public void setWifiConfiguration(WifiConfiguration wifiConfiguration) {
		this.wifiConfiguration = wifiConfiguration;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
