// Stand-in for ShareSDK's WeChat support (share service, not reachable): the activity WeChat calls back; none arrives offline.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    /** No WeChat client can deliver a request here, so the activity closes straight away. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /** Called when WeChat asks the app for a message; nothing calls it without WeChat. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** Called when WeChat asks the app to show a message; nothing calls it without WeChat. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
