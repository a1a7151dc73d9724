/*
 * UPI payment screen. It sets up a JavaScript-enabled WebView with PaymentJsBridge exposed as
 * "Interface" and makes a 16-character transaction id. It then posts a create-order
 * UpiPaymentRequest with selector 0, using UpiPaymentCallback selectors 0 for success and 1 for
 * error. openPaymentUrl() passes "upi:" links to an external app through an implicit intent and
 * loads anything else in the WebView. Nothing here tracks the return from that app or polls the
 * payment status. checkStatusUrl and creditedAmount are not read in this class.
 */
package com.zaltalio.devstarclub;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.widget.Toast;

import im.delight.android.webview.AdvancedWebView;

import java.security.SecureRandom;

import listeners.BackClickListener;

import dialogs.LoadingDialog;

import app.handlers.BaseLanguageActivity;
import app.handlers.PaymentJsBridge;
import app.handlers.UpiPaymentCallback;
import app.handlers.UpiPaymentRequest;

import web.PageListener;

import network.VolleySingleton;

import com.android.volley.RequestQueue;

import com.android.volley.DefaultRetryPolicy;

import com.android.volley.toolbox.StringRequest;

public class UpiPaymentActivity extends BaseLanguageActivity implements PageListener {
    public AdvancedWebView webView;
    public String amount;
    public String txnId;
    public String mobile;
    public LoadingDialog progressDialog;
    /**
     * This starts empty, so openPaymentUrl shows "Invalid Payment URL" until the address is
     * assigned.
     */
    public String paymentUrl = "";
    public String createOrderUrl;
    public String checkStatusUrl;
    /**
     * One static generator is shared by all instances and used only for the transaction id.
     */
    public static final SecureRandom random = new SecureRandom();
    public final String logTag = "UpiPaymentActivity";
    public final String qrTag = "QrCodeActivity";
    public String creditedAmount;
    public UpiPaymentActivity self;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upi_payment);
        webView = findViewById(R.id.webview);
        this.createOrderUrl = "https://backend.example/apiclient/" + this.getString(R.string.create_order);
        this.checkStatusUrl = "https://backend.example/apiclient/" + this.getString(R.string.check_status);
        findViewById(R.id.back).setOnClickListener(new BackClickListener(17,this));

        self = this;
        // JavaScript has to be on for page scripts to call the "Interface" bridge added below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.addJavascriptInterface(new PaymentJsBridge(this), "Interface");
        webView  = findViewById(R.id.webview);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setListener(this,this);
        // Blocks http subresources on https pages in this payment flow.
        webView.setMixedContentAllowed(false);
        this.amount = getIntent().getStringExtra("amount");
        // "0" stands in when no mobile number is stored.
        this.mobile = getSharedPreferences("matka", 0).getString("mobile", "0");
        // This matches UpiActivity's scheme: 62 symbols over 16 positions, about 4.8e28 possible
        // ids.
        String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        txnId = sb.toString();
        progressDialog = new LoadingDialog(this);
        progressDialog.show();
        RequestQueue queue = VolleySingleton.getInstance(getApplicationContext());
        StringRequest request = new UpiPaymentRequest(this, createOrderUrl,
                new UpiPaymentCallback(this,0),
                new UpiPaymentCallback(this,1),
                0);
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        queue.add(request);
    }

    @Override
    public void onPageStarted(String url) {

    }

    @Override
    public void onPageFinished() {
        // The LoadingDialog opened in onCreate is closed here once the page finishes.
        progressDialog.dismiss();
    }

    @Override
    public void onPageError(String failingUrl, int errorCode, String description) {
        Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
    }

    public final void openPaymentUrl() {
        if (paymentUrl == null || paymentUrl.isEmpty()) {
            Toast.makeText(self, "Invalid Payment URL", Toast.LENGTH_SHORT).show();

            return;
        }
        // This is a case-sensitive prefix test. Only addresses beginning exactly with "upi:" leave
        // the app.
        if (paymentUrl.startsWith("upi:")) {
            // The implicit ACTION_VIEW intent leaves the choice of handling app to the system.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(paymentUrl));
            startActivity(intent);
        } else {
            webView.loadUrl(paymentUrl);
        }
    }

}
