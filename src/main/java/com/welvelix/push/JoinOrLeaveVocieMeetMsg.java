/*
 * Serializable holder for an integer VoIP status, a conference ID, a class lesson ID and a VoIP
 * account. All four are reached through getters and setters, and toString prints every one of
 * them.
 */
package com.welvelix.push;

import java.io.Serializable;

public class JoinOrLeaveVocieMeetMsg implements Serializable {
    /**
     * Java serialization compares this value with the one recorded in a stream and rejects a
     * mismatch with InvalidClassException. Keeping it at 1 lets earlier streams read back after
     * compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Stays 0 until set, so an unset status cannot be told apart from a real status of zero.
     */
    private int VoipStatus;
    private String Confid;
    private String ClassLessonID;
    private String voipAccount;

    public int getVoipStatus() {
        return VoipStatus;
    }
    public void setVoipStatus(int voipStatus) {
        VoipStatus = voipStatus;
    }
    public String getConfid() {
        return Confid;
    }
    public void setConfid(String confid) {
        Confid = confid;
    }
    public String getClassLessonID() {
        return ClassLessonID;
    }
    public void setClassLessonID(String classLessonID) {
        ClassLessonID = classLessonID;
    }
    public String getVoipAccount() {
        return voipAccount;
    }


    public void setVoipAccount(String voipAccount) {
        this.voipAccount = voipAccount;
    }
    @Override
    public String toString() {
        return "JoinOrLeaveVocieMeetMsg [VoipStatus=" + VoipStatus + ", Confid="
                + Confid + ", ClassLessonID=" + ClassLessonID + ", voipAccount="
                + voipAccount + "]";
    }
}
