package fendaren.fendaren.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import fendaren.fendaren.data.local.GlobalData;

/**
 * Shows GlobalData.linkWebView, titled GlobalData.titleWebView.
 */
public class WebViewScreen extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		setTitle(GlobalData.titleWebView);
		webView.loadUrl(GlobalData.linkWebView);
	}
}
