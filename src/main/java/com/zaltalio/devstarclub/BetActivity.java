/*
 * Shows the betting page for one market named in the launching intent, with two countdowns toward
 * that market's closing time. onCreate checks that a mobile number and session are stored, starts
 * the timers, then calls loadUrl last, after prefs and market are set. The WebView reports back
 * through the PageLoadListener callbacks, where a finished page dismisses the loader. A JavaScript
 * bridge named Android lets the page close the activity through onBetSuccess.
 */
package com.zaltalio.devstarclub;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cn.iwgang.countdownview.CountdownView;

import com.zaltalio.devstarclub.Utility.LatoBold;

import im.delight.android.webview.AdvancedWebView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import dialogs.LoadingDialog;

import app.handlers.BaseLanguageActivity;

import callbacks.PageLoadListener;

public class BetActivity extends BaseLanguageActivity implements PageLoadListener {

    public AdvancedWebView webView;
    public CountdownView timerOne;
    public CountdownView timerTwo;
    public SharedPreferences prefs;
    public LoadingDialog loader;

    public String market, timing;

    public static final int DEFAULT_INDEX = 0;

    /**
     * Each query value is URL-encoded as UTF-8, so a market such as "A B" is sent as "A+B"; a
     * missing preference reads as an empty string. The catch branch joins the raw values instead.
     */
    private void loadUrl() {

        String mobile = prefs.getString("mobile", "");
        String session = prefs.getString("session", "");
        String base = "https://app-backend.example/apiclient/";
        String url;
        try {
            url = base + "betlayout.php"
                    + "?mobile=" + java.net.URLEncoder.encode(mobile, "UTF-8")
                    + "&session=" + java.net.URLEncoder.encode(session, "UTF-8")
                    + "&market=" + java.net.URLEncoder.encode(market, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            url = base + "betlayout.php?mobile=" + mobile + "&session=" + session + "&market=" + market;
        }

        Log.d("BetActivity", "Loading bet layout for market: " + market);

        webView.loadUrl(url);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bet);

        webView = findViewById(R.id.webview);
        timerOne = findViewById(R.id.tvTimerOne);
        timerTwo = findViewById(R.id.tvTimerTwo);

        prefs = getSharedPreferences("matka", MODE_PRIVATE);

        market = getIntent().getStringExtra("market");
        timing = getIntent().getStringExtra("timing");

        // Set market title
        LatoBold title = findViewById(R.id.tvGameTitle);
        title.setText(market);

        // Setup WebView
        webView.setListener(this, this);
        // With mixed content allowed, an https page may load http resources.
        webView.setMixedContentAllowed(true);
        // Page scripts reach onBetSuccess as window.Android.onBetSuccess().
        webView.addJavascriptInterface(this, "Android");

        // Validate session
        String mobile = prefs.getString("mobile", null);
        String session = prefs.getString("session", null);

        // The null defaults here, unlike loadUrl's empty defaults, let a missing key and a blank
        // value both end the activity before any loader or page load starts.
        if (mobile == null || mobile.trim().isEmpty()) {
            Toast.makeText(this, "Mobile not found", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        if (session == null || session.trim().isEmpty()) {
            Toast.makeText(this, "Session expired. Please login again.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Start countdown timer
        loader = new LoadingDialog(this);
        // The page-finished callback below dismisses this loader.
        loader.show();
        try {
            long currentTime = System.currentTimeMillis();
            String todayDate = new SimpleDateFormat(
                    "dd/MM/yyyy",
                    Locale.ENGLISH
            ).format(new Date());
            // Joins today's date with a timing such as "09:30 PM"; a timing in another shape makes
            // parse throw, which the catch below only logs, leaving both timers idle.
            String fullDateStr = todayDate + " " + timing;
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.ENGLISH);
            Date endDate = sdf.parse(fullDateStr);

            if (endDate != null) {
                // If today's closing time is now or already past, the target moves to the same
                // time tomorrow, so diff is positive.
                if (endDate.getTime() <= currentTime) {
                    java.util.Calendar cal = java.util.Calendar.getInstance();
                    cal.setTime(endDate);
                    cal.add(java.util.Calendar.DAY_OF_MONTH, 1);
                    endDate = cal.getTime();
                }

                long diff = endDate.getTime() - currentTime;
                // Subtract the restrict window
                int restrictMin = 30;
                try { restrictMin = Integer.parseInt(prefs.getString("restrict_window_min", "30")); } catch (Exception ignored) {}
                // A missing or non-numeric stored value keeps 30 minutes. Example: 2 h left is
                // 7,200,000 ms, and subtracting 1,800,000 gives 5,400,000 ms. If 30 minutes or
                // less remain, restrictDiff is not positive and timerTwo is not started.
                long restrictDiff = diff - (restrictMin * 60 * 1000L);

                // Stopping both resets any running countdown before new values are started.
                timerOne.stop();
                timerTwo.stop();

                if (diff > 0) timerOne.start(diff);
                if (restrictDiff > 0) timerTwo.start(restrictDiff);
            }

        } catch (Exception e) {
            Log.e("BetActivity", "Countdown error", e);
        }

        loadUrl();
    }

    @Override
    public final void onPageStarted(String s) {

    }

    @Override
    public final void onPageFinished() {
        // loader is null only if a callback arrives before onCreate has created it.
        if (loader != null) {
            loader.dismiss();
        }
    }

    @Override
    public final void onPageError(String s, int i, String s1) {
        Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void onBetSuccess() {
        // JavaScript bridge calls run on a WebView background thread, so finish is posted to the
        // UI thread.
        runOnUiThread(this::finish);
    }
}
