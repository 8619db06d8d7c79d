// Stand-in for ShareSDK's WeChat support (share service, not reachable): a message WeChat hands to the app.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    /** The message's content object, e.g. a WXAppExtendObject. */
    public Object mediaObject;
}
