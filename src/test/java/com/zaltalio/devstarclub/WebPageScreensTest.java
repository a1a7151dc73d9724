/*
 * The tests drive each screen's own WebViewClient through the Robolectric shadow. finishPage and
 * failPage replay onPageFinished and onReceivedError for the last loaded URL. assertPage checks
 * the title and loaded URL, that the loader shows until the page finishes, and that back closes
 * the screen. The ledger also needs a stored mobile, which goes into its URL; without one, it
 * closes without loading anything.
 */
package com.zaltalio.devstarclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Ledger, results and notice history: web pages behind a loader that the page's events close. */
public class WebPageScreensTest extends HistoryInfoTestBase {

    private static WebView web(Activity a) {
        return a.findViewById(R.id.webview);
    }

    /** Reports the page's end as the web view does once the page has loaded. */
    private static void finishPage(Activity a) {
        WebView web = web(a);
        // Passing the last loaded URL makes the callback refer to the page the screen actually
        // requested.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
    }

    private static void failPage(Activity a) {
        WebView web = web(a);
        // Reports a host lookup failure with its usual description, which each screen must answer
        // with a toast and by closing its loader.
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED",
                shadowOf(web).getLastLoadedUrl());
    }

    private static void assertPage(Activity a, String title, String url, Dialog loader) {
        assertEquals(title, ((TextView) a.findViewById(R.id.gameName)).getText().toString());
        assertEquals(url, shadowOf(web(a)).getLastLoadedUrl());
        // The loader must be up while the page loads and be gone once onPageFinished arrives.
        assertTrue(loader.isShowing());
        finishPage(a);
        assertFalse(loader.isShowing());
        click(a, R.id.back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void ledgerLoadsTheUsersHistoryPage() {
        loginDemo();
        LedgerActivity a = launch(LedgerActivity.class);
        // The ledger's URL uses a different base from results and notices, and carries the
        // logged-in mobile as a query parameter.
        assertPage(a, "Transaction History", "https://service.example/apiclient/ledger_history.php?mobile=9999999999", a.progressDialog);
    }

    @Test
    public void resultsLoadTheResultChartPage() {
        ResultActivity a = launch(ResultActivity.class);
        assertPage(a, "Chart", "https://backend.example/apiclient/result_chart.php", a.progressDialog);
    }

    @Test
    public void noticeHistoryLoadsItsPage() {
        NoticeHistory a = launch(NoticeHistory.class);
        assertPage(a, "Notification", "https://backend.example/apiclient/notice_history.php", a.loader);
    }

    @Test
    public void aFailedPageClosesTheLoaderAndSaysSo() {
        loginDemo();
        LedgerActivity ledger = launch(LedgerActivity.class);
        ResultActivity result = launch(ResultActivity.class);
        NoticeHistory notices = launch(NoticeHistory.class);
        for (Activity a : new Activity[] {ledger, result, notices}) {
            // Toasts are reset for each screen so that the message checked comes from that
            // screen's own failure.
            ShadowToast.reset();
            failPage(a);
            assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(ledger.progressDialog.isShowing());
        assertFalse(result.progressDialog.isShowing());
        assertFalse(notices.loader.isShowing());
    }

    @Test
    public void ledgerWithoutAStoredMobileCloses() {
        LedgerActivity a = launch(LedgerActivity.class);
        assertEquals("Mobile not found", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // A null last URL shows no load was attempted before the screen finished.
        assertEquals(null, shadowOf(web(a)).getLastLoadedUrl());
    }
}
