/*
 * Data holder for one application entry: a numeric ID plus name, picture, namespace, description
 * and download URL strings. Each has a getter and setter that store or return the value unchanged.
 */
package com.melsatix.remotetea.ui.bean;

public class AppBean {
    /**
     * This is a primitive int, so an entry whose ID was never set reports 0 rather than null.
     */
    private int ApplicationID;
    private String ApplicationName;
    /**
     * The picture is kept as a String exactly as given; no image is loaded or checked here.
     */
    private String ApplicationPicture;
    private String ApplicationNamespace;
    private String ApplicationDescribe;
    /**
     * The URL is kept as a plain String; nothing here checks that it is well formed.
     */
    private String ApplicationDownloadURL;
    private boolean isShowing = true;

    public String getApplicationDescribe() {
        return this.ApplicationDescribe;
    }

    public void setApplicationDescribe(String paramString) {
        this.ApplicationDescribe = paramString;
    }

    public String getApplicationDownloadURL() {
        return this.ApplicationDownloadURL;
    }

    public void setApplicationDownloadURL(String paramString) {
        this.ApplicationDownloadURL = paramString;
    }

    public int getApplicationID() {
        return this.ApplicationID;
    }

    public void setApplicationID(int paramInt) {
        this.ApplicationID = paramInt;
    }

    public String getApplicationName() {
        return this.ApplicationName;
    }

    public void setApplicationName(String paramString) {
        this.ApplicationName = paramString;
    }

    public String getApplicationNamespace() {
        return this.ApplicationNamespace;
    }

    public void setApplicationNamespace(String paramString) {
        this.ApplicationNamespace = paramString;
    }

    public String getApplicationPicture() {
        return this.ApplicationPicture;
    }

    public void setApplicationPicture(String paramString) {
        this.ApplicationPicture = paramString;
    }
}
