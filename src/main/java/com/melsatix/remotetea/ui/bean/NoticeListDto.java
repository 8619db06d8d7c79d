/*
 * Represents one notice message in a list: its ID, title, type, status and creation date, plus a
 * nested MsgBodyEntity carrying the message text, sender, send time, an account string and two
 * integer codes. Both the outer class and the nested one implement Serializable, so a whole
 * notice, body included, can be written with Java serialization.
 */
package com.melsatix.remotetea.ui.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class layout, and adding,
 * removing or renaming a field changes it and makes earlier serialized instances unreadable.
 */
public class NoticeListDto implements Serializable {
    private String CreateDate;
    private MsgBodyEntity MsgBody;
    private String MsgID;
    /**
     * MsgStatus and MsgType are kept as strings while the body's type is an int, so comparing the
     * two needs a conversion.
     */
    private String MsgStatus;
    private String MsgTitle;
    private String MsgType;

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public MsgBodyEntity getMsgBody() {
        return MsgBody;
    }

    public void setMsgBody(MsgBodyEntity msgBody) {
        MsgBody = msgBody;
    }

    public String getMsgID() {
        return MsgID;
    }

    public void setMsgID(String msgID) {
        MsgID = msgID;
    }

    public String getMsgStatus() {
        return MsgStatus;
    }

    public void setMsgStatus(String msgStatus) {
        MsgStatus = msgStatus;
    }

    public String getMsgTitle() {
        return MsgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        MsgTitle = msgTitle;
    }

    public String getMsgType() {
        return MsgType;
    }

    public void setMsgType(String msgType) {
        MsgType = msgType;
    }

    /**
     * Body of a notice message. It implements Serializable itself, so Java serialization
     * of a NoticeListDto whose MsgBody is non-null succeeds.
     */
    public static class MsgBodyEntity implements Serializable {
        private String body;
        private String from;
        /**
         * membertype and type are primitives, so a body that never had them set reports 0 rather
         * than null.
         */
        private int membertype;
        private String sendTime;
        private String txAccount;
        private int type;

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

        public int getMembertype() {
            return membertype;
        }

        public void setMembertype(int membertype) {
            this.membertype = membertype;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public String getTxAccount() {
            return txAccount;
        }

        public void setTxAccount(String txAccount) {
            this.txAccount = txAccount;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
