/*
 * Shows one notice in a WebView, loading the "url" extra that SystemNoticeActivity_re puts in the
 * intent, with JavaScript, file access and zoom enabled.
 */
package com.melsatix.remotetea.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.utils.TitleUtils;

public class WebSystemNoticeActivity_re extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webadv);
        Intent args = getIntent();
        Bundle bundle = args.getExtras();

        // Read from the extras bundle under the same "url" key the list screen writes.
        String url1 = bundle.getString("url");
        TitleUtils.initTitle(this, "详细");

        WebView webView = (WebView) findViewById(R.id.webView1);
        // The page starts at 25 percent scale, and the zoom controls let the user enlarge it.
        webView.setInitialScale(25);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webView.loadUrl(url1);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());

    }
}
