/*
 * Holds an organization's ID and name as Strings with plain accessors, and overrides toString so
 * both values show up in logs.
 */
package com.melsatix.remotetea.newpage.model;

public class OrganizationItemInfo {

    private String OrganizationID;
    private String OrganizationName;

    public String getOrganizationID() {
        return OrganizationID;
    }

    public void setOrganizationID(String OrganizationID) {
        this.OrganizationID = OrganizationID;
    }

    public String getOrganizationName() {
        return OrganizationName;
    }

    public void setOrganizationName(String OrganizationName) {
        this.OrganizationName = OrganizationName;
    }

    /**
     * For ID 7 and name North this builds OrganizationItemInfo{OrganizationID='7',
     * OrganizationName='North'}; a null field prints as null inside the quotes.
     */
    @Override
    public String toString() {
        return "OrganizationItemInfo{" +
                "OrganizationID='" + OrganizationID + '\'' +
                ", OrganizationName='" + OrganizationName + '\'' +
                '}';
    }
}
