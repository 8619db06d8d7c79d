/*
 * Shows a web resource in a WebView. Both the title and the url come from intent extras and fall
 * back to empty strings when the extras are absent.
 */
package com.melsatix.remotetea.xmpp;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.utils.TitleUtils;

public class WebResourceDisplayActivity extends BaseActivity{

	/**
	 * The empty default keeps TitleUtils.initTitle from receiving null when "TitleName" is not
	 * passed.
	 */
	String name="";
	
	String resourceUrl = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resource_web);
		if (getIntent().hasExtra("TitleName")) {
			name = getIntent().getStringExtra("TitleName");
		}
		if (getIntent().hasExtra("resourceUrl")) {
			resourceUrl = getIntent().getStringExtra("resourceUrl");
		}
		TitleUtils.initTitle(WebResourceDisplayActivity.this,name);
		WebView web = findViewById(R.id.webView1);
		// Sets the initial scale to 100 percent, and zoom stays available through the built-in
		// controls enabled below.
		web.setInitialScale(100);
		WebSettings settings = web.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		// The client is set after loadUrl is called, but before the page can navigate, so later
		// link taps load inside this WebView rather than in an outside browser.
		web.loadUrl(resourceUrl);
		web.setWebViewClient(new WebViewClient());
	}

}
