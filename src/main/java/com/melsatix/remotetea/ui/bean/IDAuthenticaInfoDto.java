/*
 * Holds an identity card number and two card photo values as strings, each set and read back
 * unchanged through its own accessor pair.
 */
package com.melsatix.remotetea.ui.bean;

public class IDAuthenticaInfoDto {
    /**
     * Nothing here checks the number's format or whether either photo value is present; both
     * photos stay null until set.
     */
    private String IDCard;
    private String IDCardPhoto1;
    private String IDCardPhoto2;

    public String getIDCard() {
        return IDCard;
    }

    public void setIDCard(String iDCard) {
        IDCard = iDCard;
    }

    public String getIDCardPhoto1() {
        return IDCardPhoto1;
    }

    public void setIDCardPhoto1(String iDCardPhoto1) {
        IDCardPhoto1 = iDCardPhoto1;
    }

    public String getIDCardPhoto2() {
        return IDCardPhoto2;
    }

    public void setIDCardPhoto2(String iDCardPhoto2) {
        IDCardPhoto2 = iDCardPhoto2;
    }
}
