/*
 * Shows the transaction history as a web page. onCreate reads the stored mobile number,
 * URL-encodes it into the ledger_history.php query and loads it in an AdvancedWebView while a
 * loading dialog is shown. Because this activity is the WebView's PageListener, onPageFinished and
 * onPageError dismiss the dialog. If no mobile is stored, the screen finishes at once.
 */
package com.zaltalio.devstarclub;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.zaltalio.devstarclub.Utility.LatoBold;

import dialogs.LoadingDialog;

import app.handlers.BaseLanguageActivity;

import im.delight.android.webview.AdvancedWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import listeners.ActionClickListener;

public class LedgerActivity extends BaseLanguageActivity implements web.PageListener {
    private static final String TAG = "LedgerActivity";
    public static final int DEFAULT_VALUE = 0;

    public AdvancedWebView webView;
    public LoadingDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charts);

        webView = findViewById(R.id.webview);
        // Transparent background lets the layout behind show through until the page paints.
        webView.setBackgroundColor(Color.TRANSPARENT);
        // This activity is passed as the callback target, which is how the onPage methods below run.
        webView.setListener(this, this);
        // Allows HTTP sub-resources inside an HTTPS page.
        webView.setMixedContentAllowed(true);
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        android.view.View backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new ActionClickListener(7, this));

        LatoBold title = findViewById(R.id.gameName);
        title.setText("Transaction History");

        progressDialog = new LoadingDialog(this);
        progressDialog.showDialog();

        SharedPreferences prefs = getSharedPreferences("matka", MODE_PRIVATE);
        String mobile = prefs.getString("mobile", "");

        // A blank or whitespace-only mobile ends the screen. The dialog is dismissed first because
        // it was already shown above.
        if (mobile.trim().isEmpty()) {
            Toast.makeText(this, "Mobile not found", Toast.LENGTH_SHORT).show();
            progressDialog.dismissDialog();
            finish();
            return;
        }

        String encodedMobile;
        try {
            // Encoding escapes reserved characters, e.g. "a b+c" becomes "a+b%2Bc". UTF-8 is
            // always supported on Java, so the fallback to the raw value is not reached in
            // practice.
            encodedMobile = URLEncoder.encode(mobile, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedMobile = mobile;
        }

        String url = "https://service.example/apiclient/ledger_history.php?mobile=" + encodedMobile;

        Log.d(TAG, "Loading URL: " + url);
        webView.loadUrl(url);
    }

    @Override
    public final void onPageStarted(String url) {
    }

    @Override
    public final void onPageFinished() {
        // The null check guards callbacks that arrive when no dialog was created.
        if (progressDialog != null) {
            progressDialog.dismissDialog();
        }
    }

    @Override
    public final void onPageError(String url, int errorCode, String error) {
        // Errors dismiss the dialog too, so a failed load does not leave the screen blocked.
        if (progressDialog != null) {
            progressDialog.dismissDialog();
        }

        Log.e(TAG, "WebView Error: " + errorCode + " - " + url + " - " + error);
        Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
    }
}
