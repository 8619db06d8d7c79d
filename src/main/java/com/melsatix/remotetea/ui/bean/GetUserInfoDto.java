/*
 * Carries a user's profile details (birthday, contact handles, address, work age, referral data,
 * signature, sex, real-name flag and an audio path) as strings with plain getters and setters.
 * Nothing is checked or converted: each getter returns exactly what the matching setter last
 * stored, or null if it never ran, and toString joins every field into one line.
 */
package com.melsatix.remotetea.ui.bean;

public class GetUserInfoDto {
    /**
     * Birthday here and CreateDate below are stored as text, so no date format is imposed and
     * comparing them as dates needs parsing first.
     */
    private String Birthday;
    private String WeChat;
    private String Email;
    private String QQ;
    private String Address;
    private String WorkAge;
    private String MyRefererUserName;
    private String MyInvitationCode;
    private String CreateDate;
    private String Signature;
    private String Sex;
    /**
     * IsRealName is a string, not a boolean, so callers must compare its text; null means the
     * setter was never called.
     */
    private String IsRealName;
    private String AudioPath;

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getWeChat() {
        return WeChat;
    }

    public void setWeChat(String weChat) {
        WeChat = weChat;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String qq) {
        QQ = qq;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getWorkAge() {
        return WorkAge;
    }

    public void setWorkAge(String workAge) {
        WorkAge = workAge;
    }

    public String getMyRefererUserName() {
        return MyRefererUserName;
    }

    public void setMyRefererUserName(String myRefererUserName) {
        MyRefererUserName = myRefererUserName;
    }

    public String getMyInvitationCode() {
        return MyInvitationCode;
    }

    public void setMyInvitationCode(String myInvitationCode) {
        MyInvitationCode = myInvitationCode;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getIsRealName() {
        return IsRealName;
    }

    public void setIsRealName(String isRealName) {
        IsRealName = isRealName;
    }

    public String getAudioPath() {
        return AudioPath;
    }

    public void setAudioPath(String audioPath) {
        AudioPath = audioPath;
    }

    @Override
    public String toString() {
        // Every field, including email, address and invitation code, ends up in this string, so
        // anything that logs the object logs all of them; unset fields appear as null.
        return "GetUserInfoDto [Birthday=" + Birthday + ", WeChat=" + WeChat + ", Email=" + Email + ", QQ=" + QQ
                + ", Address=" + Address + ", WorkAge=" + WorkAge + ", MyRefererUserName=" + MyRefererUserName
                + ", MyInvitationCode=" + MyInvitationCode + ", CreateDate=" + CreateDate + ", Signature=" + Signature
                + ", Sex=" + Sex + ", IsRealName=" + IsRealName + ", AudioPath=" + AudioPath + "]";
    }

}
