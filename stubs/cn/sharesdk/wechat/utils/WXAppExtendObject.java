// Stand-in for ShareSDK's WeChat support (share service, not reachable): app-defined content of a WeChat message.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
    public String extInfo;
}
