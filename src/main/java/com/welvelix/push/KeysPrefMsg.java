package com.welvelix.push;

/**
 * Keys for stored unread counts; the stored value for PersonCenterMsgSum is "PersonCenterSum", not
 * its constant name.
 */
public class KeysPrefMsg {
    //消息中心 最近新消息条目数
    public static final String MyMessageSum = "MyMessageSum";
    //消息中心 离开消息条目数
    public static final String MyMessageLeave = "MyMessageLeave";
    //消息中心 求助消息条目数
    public static final String MyMessageQuit = "MyMessageQuit";
    //消息中心 所有通知消息条目数
    public static final String MyMessageArrange = "MyMessageArrange";
    //个人中心 消息页面 未读总数
    public static final String PersonCenterMsgSum = "PersonCenterSum";
    //个人中心 消息页面 升级未读数
    public static final String PersonCenterUpgradeMsg = "PersonCenterUpgradeMsg";
}
