/*
 * Covers the WebView payment screen. pay() logs in the demo user, starts UpiActivity with the
 * amount through a controller so its lifecycle can be driven later, and waits until a page URL is
 * loaded or the screen finishes. Tests call UpiWebBridge as the page would and check several
 * things: the wallet, which starts at 1000, is credited only once; upi: links leave the WebView
 * and the status is checked on resume; and failure, error and below-minimum orders return to
 * deposit or close.
 */
package com.zaltalio.devstarclub;

import static com.zaltalio.devstarclub.UpiPaymentActivityTest.message;
import static com.zaltalio.devstarclub.UpiPaymentActivityTest.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import app.handlers.UpiWebBridge;

import backend.BackendServer;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class UpiActivityTest extends AppTestBase {

    /**
     * Kept in a field so a test can pause and resume the same instance after pay() returns.
     */
    private ActivityController<UpiActivity> controller;

    private UpiActivity pay(String amount) {
        loginDemo();
        controller = Robolectric.buildActivity(UpiActivity.class,
                new Intent(app(), UpiActivity.class).putExtra("amount", amount)).setup();
        UpiActivity upi = controller.get();
        // Either condition ends the wait, because a refused order finishes the screen without
        // loading any page.
        waitFor(() -> shadowOf(upi.webView).getLastLoadedUrl() != null || upi.isFinishing());
        return upi;
    }

    @Test
    public void paidPageCreditsWalletOnceAndShowsCoinsAdded() {
        UpiActivity upi = pay("300");
        // The loaded page is the server's pay page for this screen's txnId, and mixed content is
        // refused.
        assertEquals(server.baseUrl() + "/apiclient/pay.php?txn_id=" + upi.txnId, shadowOf(upi.webView).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, upi.webView.getSettings().getMixedContentMode());
        new UpiWebBridge(upi).paymentResponse(upi.txnId, upi.txnId);
        AlertDialog done = waitForDialog("Coins Added");
        assertEquals("Your Wallet Has Been Credited Successfully With 300 Rs. Enjoy !!", message(done));
        // 1000 + 300 = 1300.
        assertEquals(1300, server.wallet(BackendServer.DEMO_MOBILE));
        done.dismiss();
        // Checking the status again shows the same dialog, but the wallet stays at 1300, so the
        // order is credited once only.
        upi.checkPaymentStatus();
        done = waitForDialog("Coins Added");
        assertEquals(1300, server.wallet(BackendServer.DEMO_MOBILE));
        // button1 is the dialog's positive button, which opens MainActivity and finishes the
        // payment screen.
        done.findViewById(android.R.id.button1).performClick();
        assertEquals(MainActivity.class.getName(), waitForStart().getComponent().getClassName());
        assertTrue(upi.isFinishing());
    }

    @Test
    public void upiLinkFromPageGoesToAppAndStatusIsCheckedOnReturn() {
        UpiActivity upi = pay("300");
        WebViewClient client = shadowOf(upi.webView).getWebViewClient();
        // true means the screen handles the upi: link itself by starting an activity with it; the
        // server's own page returns false and stays in the WebView.
        assertTrue(client.shouldOverrideUrlLoading(upi.webView, "upi://pay?pa=merchant@upi&am=300"));
        assertFalse(client.shouldOverrideUrlLoading(upi.webView, server.baseUrl() + "/apiclient/pay.php"));
        assertEquals("upi://pay?pa=merchant@upi&am=300", waitForStart().getDataString());
        // Pause and resume mimic coming back from the payment app; idling 800 ms lets the status
        // check run before the dialog is awaited.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        waitForDialog("Coins Added");
        assertEquals(1300, server.wallet(BackendServer.DEMO_MOBILE));
    }

    @Test
    public void failureErrorAndRefusedOrder() {
        UpiActivity upi = pay("300");
        // Marking the order failed makes the bridge callback end in the failure toast and a return
        // to deposit, with the wallet left at 1000.
        server.failOrder(upi.txnId);
        new UpiWebBridge(upi).paymentResponse(upi.txnId, upi.txnId);
        waitForToast("Payment Failed: Payment failed");
        assertEquals(DepositMoneyActivity.class.getName(), waitForStart().getComponent().getClassName());
        assertTrue(upi.isFinishing());
        assertEquals(1000, server.wallet(BackendServer.DEMO_MOBILE));

        UpiActivity cancelled = pay("300");
        new UpiWebBridge(cancelled).errorResponse();
        waitForToast("Transaction Error!");
        assertTrue(cancelled.isFinishing());

        // 20 is below the server minimum of 100, so the order is refused and pay() returns through
        // the isFinishing branch.
        UpiActivity low = pay("20");
        waitForToast("Failed: Minimum deposit is 100");
        assertEquals(DepositMoneyActivity.class.getName(), waitForStart().getComponent().getClassName());
        assertTrue(low.isFinishing());
    }
}
