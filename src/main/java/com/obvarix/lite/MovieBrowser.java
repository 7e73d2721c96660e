package com.obvarix.lite;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page or picture given in the extra "link".
 */
public class MovieBrowser extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browser);
		WebView browser = (WebView) findViewById(R.id.WebView);
		browser.loadUrl(getIntent().getExtras().getString("link"));
	}
}
