/*
 * Plain data holder for an application version record: its code, path, version number, remark and
 * upgrade flag, each a String with a matching getter and setter.
 */
package com.melsatix.remotetea.ui.bean;

/**
 * Fields keep the capitalised names they are declared with. Every value, including the version
 * number and upgrade flag, is stored exactly as given, with no parsing, defaulting or validation,
 * so any version comparison or flag check has to happen outside this class.
 */
public class APPVersionInfo {
    /**
     * 应用编码
     */
    private String AppCode;

    /**
     * 应用路径
     */
    private String AppPath;

    /**
     * 版本号
     */
    private String AppVersion;

    /**
     * 备注说明
     */
    private String Remark;

    /**
     * 升级标志
     */
    private String UpgradeFlag;

    /**
     * 应用编码
     */
    public String getAppCode() {
        return AppCode;
    }

    /**
     * 应用编码
     */
    public void setAppCode(String value) {
        this.AppCode = value;
    }

    /**
     * 应用路径
     */
    public String getAppPath() {
        return AppPath;
    }

    /**
     * 应用路径
     */
    public void setAppPath(String value) {
        this.AppPath = value;
    }

    /**
     * 版本号
     */
    public String getAppVersion() {
        return AppVersion;
    }

    /**
     * 版本号
     */
    public void setAppVersion(String value) {
        this.AppVersion = value;
    }

    /**
     * 备注说明
     */
    public String getRemark() {
        return Remark;
    }

    /**
     * 备注说明
     */
    public void setRemark(String value) {
        this.Remark = value;
    }

    /**
     * 升级标志
     */
    public String getUpgradeFlag() {
        return UpgradeFlag;
    }

    /**
     * 升级标志
     */
    public void setUpgradeFlag(String value) {
        this.UpgradeFlag = value;
    }

}
