/*
 * Loads the result chart page from the backend into an AdvancedWebView under a "Chart" title. A
 * LoadingDialog stays up until the page reports that it finished or failed. The activity registers
 * itself as the PageListener, so the three callbacks below are how the WebView hands control back.
 */
package com.zaltalio.devstarclub;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import com.zaltalio.devstarclub.Utility.LatoBold;

import im.delight.android.webview.AdvancedWebView;

import listeners.BackClickListener;

import dialogs.LoadingDialog;

import app.handlers.BaseLanguageActivity;

import web.PageListener;

public class ResultActivity extends BaseLanguageActivity implements PageListener {
    public AdvancedWebView webView ;
    public LoadingDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charts);
        webView = findViewById(R.id.webview);
        findViewById(R.id.back).setOnClickListener(new BackClickListener(14,this));
        ((LatoBold)findViewById(R.id.gameName)).setText("Chart");
        String url = "https://backend.example/apiclient/" + this.getString(R.string.result_chart);
        progressDialog = new LoadingDialog(this);
        progressDialog.show();
        webView = findViewById(R.id.webview);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The activity is passed twice, once as the host and once as the PageListener that
        // receives page events.
        webView.setListener(this,this);
        // Lets an https page load plain-http subresources, which this screen allows and the UPI
        // screens do not.
        webView.setMixedContentAllowed(true);
        webView.loadUrl(url);
    }

    @Override
    public void onPageStarted(String url) {

    }

    @Override
    public void onPageFinished() {
        // This is the normal path that closes the dialog opened in onCreate.
        progressDialog.dismiss();
    }

    @Override
    public void onPageError(String failingUrl, int errorCode, String description) {
        // The error path also dismisses the dialog, so a failed load does not leave the screen
        // blocked, and then tells the user with a short toast.
        progressDialog.dismiss();
        Toast.makeText(this,"Something went wrong",Toast.LENGTH_SHORT).show();
    }
}
