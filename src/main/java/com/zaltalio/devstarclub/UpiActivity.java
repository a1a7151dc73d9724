/*
 * UPI payment flow built around a WebView. onCreate sets up the WebView with a JavaScript bridge
 * named "Interface" (UpiWebBridge) and makes a 16-character transaction id. It then posts a
 * create-order UpiRequest with selector 0, using UpiResponseListener selectors 2 and 3.
 * openPaymentUrl() opens paymentUrl, which this class never assigns itself, either in an external
 * UPI app or inside the WebView. If an external app was launched, awaitingReturn makes the next
 * onResume schedule checkPaymentStatus(). That method posts a status UpiRequest with selector 1
 * and listener selectors 0 and 1.
 */
package com.zaltalio.devstarclub;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.widget.Toast;

import im.delight.android.webview.AdvancedWebView;

import java.security.SecureRandom;

import listeners.BackClickListener;

import dialogs.LoadingDialog;

import app.handlers.BaseLanguageActivity;
import app.handlers.UpiRequest;
import app.handlers.UpiResponseListener;
import app.handlers.UpiWebBridge;

import web.PageListener;
import web.PageWebViewClient;

import network.VolleySingleton;

import com.android.volley.RequestQueue;

import com.android.volley.DefaultRetryPolicy;

import com.android.volley.toolbox.StringRequest;

public class UpiActivity extends BaseLanguageActivity implements PageListener {
    public AdvancedWebView webView;
    public String amount;
    public String txnId;
    public String mobile;
    public LoadingDialog progressDialog;
    /**
     * This starts empty, so openPaymentUrl rejects any call made before something assigns a real
     * address.
     */
    public String paymentUrl = "";
    public String createOrderUrl;
    public String checkPaymentStatus;
    // Random generator for transaction ids
    public static final SecureRandom random = new SecureRandom();
    public final String logTag = "UpiActivity";
    public final String qrTag = "QrCode";

    /**
     * Set to true only just before an external UPI app is launched, and cleared on the first
     * resume after that, so each launch triggers at most one status check.
     */
    public boolean awaitingReturn = false;
    /**
     * This class never sets this to true, so here the resume check depends only on awaitingReturn.
     */
    public boolean paymentStarted = false;

    /**
     * Refers to this same activity and serves as the Toast context in openPaymentUrl.
     */
    public UpiActivity self;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upi_payment);
        webView = findViewById(R.id.webview);
        createOrderUrl = "https://backend.example/apiclient/" + this.getString(R.string.create_order_imdb);
        this.checkPaymentStatus = "https://backend.example/apiclient/" + this.getString(R.string.check_status_imdb);

        findViewById(R.id.back).setOnClickListener(new BackClickListener(16,this));

        self = this;

        // Initialize WebView settings (safe wrapper)
        try {
            // JavaScript must be on for page scripts to reach the bridge object added below.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setSupportMultipleWindows(true);
            webView.setWebChromeClient(new WebChromeClient());
            // Page scripts reach UpiWebBridge as the global object "Interface".
            webView.addJavascriptInterface(new UpiWebBridge(this), "Interface");
            webView.setWebViewClient(new PageWebViewClient(this,1));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(logTag, "initWebView error: " + e.getMessage());
        }

        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setListener(this,this);
        // Unlike the chart screen, http subresources are blocked on https payment pages.
        webView.setMixedContentAllowed(false);
        this.amount = getIntent().getStringExtra("amount");
        // If no mobile number is stored, "0" is used, so requests always carry a value.
        this.mobile = getSharedPreferences("matka", 0).getString("mobile", "0");
        // There are 62 symbols and 16 positions, which gives 62^16, about 4.8e28, possible
        // transaction ids.
        String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        txnId = sb.toString();
        progressDialog = new LoadingDialog(this);
        progressDialog.show();

        RequestQueue queue = VolleySingleton.getInstance(getApplicationContext());
        StringRequest request = new UpiRequest(this, this.createOrderUrl,
                new UpiResponseListener(this, 2),
                new UpiResponseListener(this, 3),
                0);
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        queue.add(request);
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            if (awaitingReturn && !paymentStarted) {
                awaitingReturn = false;
                // The Handler is created on the main thread, so the check also runs there.
                // Example: the user returns from the UPI app, awaitingReturn is true and is
                // cleared, and about 800 ms later one status request goes out.
                new Handler().postDelayed(() -> {
                    checkPaymentStatus();
                }, 800);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageStarted(String url) {

    }

    @Override
    public void onPageFinished() {
        try {
            // The null check and the swallowed exception let this run even when the dialog is
            // absent or can no longer be dismissed.
            if (progressDialog != null) progressDialog.dismiss();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onPageError(String failingUrl, int errorCode, String description) {
        Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
    }

    /**
     * Unlike the create-order step, no loading dialog is shown for this request, and selector 1
     * marks it as the status query.
     */
    public final void checkPaymentStatus() {
        RequestQueue queue = VolleySingleton.getInstance(getApplicationContext());
        StringRequest request = new UpiRequest(this, this.checkPaymentStatus,
                new UpiResponseListener(this, 0),
                new UpiResponseListener(this, 1),
                1);
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        queue.add(request);
    }

    /**
     * Returns true only when some installed activity can handle the intent. Any exception from the
     * package manager counts as not resolvable.
     */
    public final boolean isIntentResolvable(Intent intent) {
        try {
            return intent.resolveActivity(getPackageManager()) != null;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * There are three outcomes: an empty or null address shows a toast; a "upi:" address goes to
     * an external app when one resolves; anything else loads in the WebView.
     */
    public final void openPaymentUrl() {
        if (paymentUrl == null || paymentUrl.isEmpty()) {
            Toast.makeText(self, "Invalid Payment URL", Toast.LENGTH_SHORT).show();
            return;
        }

        // The prefix check is case-sensitive, so an address starting with "UPI:" takes the WebView
        // branch.
        if (paymentUrl.startsWith("upi:")) {

            try {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(paymentUrl));
                if (isIntentResolvable(intent)) {

                    // The flag is set before launching so it is already true when onResume runs on
                    // return.
                    awaitingReturn = true;
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "No UPI app found. Opening web payment page.", Toast.LENGTH_SHORT).show();
                    // fallback: open page in webview

                    webView.loadUrl(paymentUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If building or starting the intent throws, the same address is loaded in the
                // WebView, so the user still gets a payment page.
                webView.loadUrl(paymentUrl);
            }
        } else {

            webView.loadUrl(paymentUrl);
        }
    }
}
