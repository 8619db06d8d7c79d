/*
 * Holds a refund notice's title, class ID and refunded amount as Strings. Each is set through a
 * setter or the three-argument constructor, and toString prints all three.
 */
package com.welvelix.push;

public class RefundMsg {
    private String Title;//"您的XX课程已成功退款50元！",
    private String ClassID;//"ABE070AE-D010-49C4-AE69-58A0D8C63AF8",
    /**
     * The amount is kept as display text with its unit, as the sample beside it shows. It has to
     * be parsed before any arithmetic.
     */
    private String BackAmount;//"50元"

    public RefundMsg() {
    }

    /**
     * Arguments run title, class ID, amount, all Strings, so the compiler cannot catch a swapped
     * pair.
     */
    public RefundMsg(String title, String classID, String backAmount) {
        Title = title;
        ClassID = classID;
        BackAmount = backAmount;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String classID) {
        ClassID = classID;
    }

    public String getBackAmount() {
        return BackAmount;
    }

    public void setBackAmount(String backAmount) {
        BackAmount = backAmount;
    }

    @Override
    public String toString() {
        return "RefundMsg{" +
                "Title='" + Title + '\'' +
                ", ClassID='" + ClassID + '\'' +
                ", BackAmount='" + BackAmount + '\'' +
                '}';
    }
}
