/*
 * Value object for a pass-through message: an integer type, body text, sender, send time, member
 * type and sender account. These sit in public fields that the getters and setters only mirror. It
 * is Serializable but declares no serialVersionUID, so the runtime derives one from the class
 * shape, and adding or removing a member changes it.
 */
package com.welvelix.push;

import java.io.Serializable;

//透传类型消息
public class MessageDto implements Serializable {

    /**
     * A plain int; nothing here checks it against the known message codes.
     */
    public int type;
    // 班级名称
    public String body;
    // 发送人
    public String from;
    // 发送时间
    public String sendTime;
    //用户类型
    public int membertype;
    //发送人TXAccount
    public String txAccount;


    public MessageDto() {

    }

    /**
     * The type comes first, then four Strings in the order body, from, sendTime, txAccount.
     * Swapping any two of those Strings still compiles and stores the values in the wrong fields.
     */
    public MessageDto(int type, String body, String from, String sendTime, int membertype, String txAccount) {
        this.type = type;
        this.body = body;
        this.from = from;
        this.sendTime = sendTime;
        this.membertype = membertype;
        this.txAccount = txAccount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public int getMembertype() {
        return membertype;
    }

    public void setMembertype(int membertype) {
        this.membertype = membertype;
    }

    public String getTxAccount() {
        return txAccount;
    }

    public void setTxAccount(String txAccount) {
        this.txAccount = txAccount;
    }

    /**
     * Leaves out sendTime and labels the account TXAccount, so log text will not show when the
     * message was sent.
     */
    @Override
    public String toString() {
        return "MessageDto{" +
                "type=" + type +
                ", body='" + body + '\'' +
                ", from='" + from + '\'' +
                ", membertype=" + membertype +
                ", TXAccount='" + txAccount + '\'' +
                '}';
    }
}
