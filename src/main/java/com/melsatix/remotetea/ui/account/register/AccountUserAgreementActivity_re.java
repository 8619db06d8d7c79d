/*
 * Shows an agreement screen whose content is chosen by the integer "ReadType" intent extra. A
 * value of 0 hides the text view and loads a remote registration agreement page into the WebView.
 * A value of 2 hides the WebView and shows a bundled text asset in the text view. Any other value
 * sets no title and shows no content.
 */
package com.melsatix.remotetea.ui.account.register;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.miratra.util.StringUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.utils.FileUtil;
import com.melsatix.remotetea.ui.utils.TitleUtils;

import java.io.InputStream;

/**
 * 注册-登录-用户协议
 */
public class AccountUserAgreementActivity_re extends BaseActivity {

    private int readType;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initData, because its findViewById calls return null
        // without it.
        setContentView(R.layout.activity_account_users_re);
        initBundle();
        initData();
    }

    /**
     * 初始化传递数据
     */
    private void initBundle() {
        // A missing extra defaults to 0, so it opens the registration agreement.
        readType = getIntent().getIntExtra("ReadType", 0);
    }

    /**
     * 初始化View
     */
    private void initData() {

        if (readType == 0) {

            TitleUtils.initTitle(this,"注册-用户协议");
        } else if (readType == 2) {
            TitleUtils.initTitle(this, "隐私政策和用户协议");
        }

        TextView textView = (TextView) findViewById(R.id.account_txt_users);
        final WebView webView = (WebView) findViewById(R.id.wv);

        if (readType == 0) {
            try {
                textView.setVisibility(View.GONE);
                // 加载注册协议页面
                webView.loadUrl("http://portal.example/CustomerAgree.html");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (readType == 2) {
            try {
                webView.setVisibility(View.GONE);
                // A failure to open or read the asset falls to the catch, which shows a fallback
                // message instead.
                InputStream inputStream = getAssets().open("protocol.txt");
                String strPro = FileUtil.getStringFromStrem(inputStream);
                setText(textView,strPro);
            } catch (Exception e) {
                e.printStackTrace();
                setText(textView,"读取隐私政策和用户协议失败!");
            }
        }
    }

    /**
     * 显示协议返回内容
     *
     * @param view 展示的view
     * @param txt  返回内容
     */
    protected void setText(final TextView view, final String txt) {
        // When this is called on the main thread, as initData does, runOnUiThread runs the update
        // at once.
        runOnUiThread(new Runnable() {
            public void run() {
                view.setText(StringUtil.isNull1(txt));
            }
        });
    }

}
