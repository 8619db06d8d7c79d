/*
 * Shows a web page inside the app. The title and the address both come from the launching intent,
 * so callers must put "url" (and usually "title") as extras before starting it.
 */
package com.melsatix.remotetea.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.miratra.util.StringUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.utils.TitleUtils;

/**
 * 通用网页页面：标题取 extra "title"，加载 extra "url" 的网页(用户协议、隐私政策等)
 */
public class CommonWebActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_webadv);
		// The title is passed through StringUtil.isNull before TitleUtils gets it, rather than the
		// raw extra.
		TitleUtils.initTitle(this, StringUtil.isNull(getIntent().getStringExtra("title")));

		WebView webView = findViewById(R.id.webView1);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// setSupportZoom only allows zooming; setBuiltInZoomControls is what turns on the pinch
		// and button controls.
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		// 在本页面内打开链接，不跳到外部浏览器
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("url");
		// When "url" is missing or empty, nothing is loaded and the page stays blank under the
		// title.
		if (StringUtil.isNotNullOrEmpty(url)) {
			webView.loadUrl(url);
		}
	}
}
