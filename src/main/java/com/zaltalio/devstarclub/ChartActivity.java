/*
 * Loads the chart address passed in the "href" intent extra into the layout's WebView. The back
 * view finishes the screen.
 */
package com.zaltalio.devstarclub;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.handlers.BaseLanguageActivity;

/**
 * Shows one market's chart page, the "href" extra given by ChartMenuActivity's rows and the
 * market list's chart button, in a web view; back closes the screen.
 */
public class ChartActivity extends BaseLanguageActivity {

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);
        // Back only finishes this activity, so the screen that opened it is shown again from the
        // back stack.
        findViewById(R.id.back).setOnClickListener(view -> finish());
        // The WebView is kept in a public field, so code outside onCreate can reach the loaded
        // page.
        webView = findViewById(R.id.webview);
        // Links inside the chart page open in this view, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("href"));
    }
}
