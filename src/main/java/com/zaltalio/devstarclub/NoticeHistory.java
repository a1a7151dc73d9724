/*
 * Loads the notification history page from the backend into an AdvancedWebView under a
 * "Notification" title. A loading dialog stays up until this activity, registered as the page
 * listener, gets a finish or error callback.
 */
package com.zaltalio.devstarclub;

import android.os.Bundle;
import android.widget.Toast;

import com.zaltalio.devstarclub.Utility.LatoBold;

import im.delight.android.webview.AdvancedWebView;

import common.IndexedClickListener;

import dialogs.LoadingDialog;

import app.handlers.BaseLanguageActivity;

public class NoticeHistory extends BaseLanguageActivity implements web.PageListener {

    public static final int ZERO_VALUE = 0;

    public AdvancedWebView webView;
    public LoadingDialog loader;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charts);

        webView = findViewById(R.id.webview);
        findViewById(R.id.back).setOnClickListener(new IndexedClickListener(10, this));
        ((LatoBold) findViewById(R.id.gameName)).setText("Notification");

        String url = "https://backend.example/apiclient/" + getString(R.string. notice_history);

        loader = new LoadingDialog(this);
        loader.show();

        webView = findViewById(R.id.webview);
        // A color value of 0 is fully transparent, so the layout behind shows through the web
        // view.
        webView.setBackgroundColor(ZERO_VALUE);

        // Routes the web view's page callbacks to the three overrides below.
        webView.setListener(this, this);

        webView.setMixedContentAllowed(true);
        webView.loadUrl(url);
    }

    @Override
    public final void onPageError(String url, int code, String message) {
        // On an error the loader is dismissed and a short toast is shown; a normal finish only
        // hides it.
        loader.dismiss();
        Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onPageFinished() {
        loader.hide();
    }

    @Override
    public final void onPageStarted(String url) {}
}
