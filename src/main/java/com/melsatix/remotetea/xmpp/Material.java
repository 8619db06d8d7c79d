/*
 * Serializable holder for one material item, with its position, URL and board ID.
 */
package com.melsatix.remotetea.xmpp;

import java.io.Serializable;

public class Material implements Serializable {

    /**
     * Only this field is private; index and MaterialURL are public and can also be read through
     * the accessors, so callers may use either route.
     */
    private String broadId;

    public int index;// 序号
    public String MaterialURL;
    /**
     * The empty constructor leaves index at 0 and both strings null.
     */
    public Material() {

    }

    public Material(int index, String materialURL, String broadId) {
        this.index = index;
        this.MaterialURL = materialURL;
        this.broadId = broadId;
    }
    public String getBroadId() {
        return broadId;
    }
    public void setBroadId(String broadId) {
        this.broadId = broadId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getMaterialURL() {
        return MaterialURL;
    }

    public void setMaterialURL(String materialURL) {
        this.MaterialURL = materialURL;
    }
}
