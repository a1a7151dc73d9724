/*
 * Runs the same payment flows for UpiPaymentActivity, reporting results through PaymentJsBridge:
 * one credit per order, a return to deposit on failure, and closing on a page error or a refused
 * order. It also holds the static helpers waitForDialog and message, which UpiActivityTest and
 * WithdrawActivityTest import, so changing them affects those tests too.
 */
package com.zaltalio.devstarclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.handlers.PaymentJsBridge;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UpiPaymentActivityTest extends AppTestBase {

    /** Opens the gateway screen for the amount as the deposit screen does and waits for the page. */
    static UpiPaymentActivity pay(String amount) {
        loginDemo();
        UpiPaymentActivity upi = launch(UpiPaymentActivity.class,
                new Intent(app(), UpiPaymentActivity.class).putExtra("amount", amount));
        waitFor(() -> shadowOf(upi.webView).getLastLoadedUrl() != null || upi.isFinishing());
        return upi;
    }

    /**
     * Polls until the latest dialog is a showing AlertDialog whose title equals the given text;
     * the title is read from the appcompat alertTitle view, so only androidx AlertDialogs match.
     * The matched dialog is then returned.
     */
    static AlertDialog waitForDialog(String title) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog d && d.isShowing()
                && title.equals(((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString()));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void paidPageCreditsWalletOnceAndShowsCoinsAdded() {
        UpiPaymentActivity upi = pay("200");
        assertEquals(server.baseUrl() + "/apiclient/pay.php?txn_id=" + upi.txnId, shadowOf(upi.webView).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, upi.webView.getSettings().getMixedContentMode());
        // Opening the screen has already created a PENDING order on the server before any payment
        // is reported.
        assertEquals("PENDING", server.orders(BackendServer.DEMO_MOBILE).get(0).get("status"));
        PaymentJsBridge page = new PaymentJsBridge(upi);
        page.paymentResponse(upi.txnId, upi.txnId);
        AlertDialog done = waitForDialog("Coins Added");
        assertEquals("Your Wallet Has Been Credited Successfully With 200 Rs. Enjoy !!", message(done));
        assertEquals(1200, server.wallet(BackendServer.DEMO_MOBILE));
        done.dismiss();
        // A second report for the same txnId shows the dialog again, but the wallet stays at 1200
        // rather than 1400.
        page.paymentResponse(upi.txnId, upi.txnId);
        waitForDialog("Coins Added");
        assertEquals(1200, server.wallet(BackendServer.DEMO_MOBILE));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        Intent main = waitForStart();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(upi.isFinishing());
    }

    @Test
    public void failedPaymentReturnsToDeposit() {
        UpiPaymentActivity upi = pay("200");
        server.failOrder(upi.txnId);
        new PaymentJsBridge(upi).paymentResponse(upi.txnId, upi.txnId);
        // The expected text has a space before the colon, unlike the UpiActivity test, so each
        // screen's own wording is matched exactly.
        waitForToast("Payment Failed : Payment failed");
        assertEquals(DepositMoneyActivity.class.getName(), waitForStart().getComponent().getClassName());
        assertTrue(upi.isFinishing());
        assertEquals(1000, server.wallet(BackendServer.DEMO_MOBILE));
    }

    @Test
    public void pageErrorAndRefusedOrderCloseTheScreen() {
        UpiPaymentActivity upi = pay("200");
        new PaymentJsBridge(upi).errorResponse();
        waitForToast("Transaction Error!");
        assertTrue(upi.isFinishing());

        // 50 is below the server minimum of 100, so the order is refused and the screen sends the
        // user back to deposit.
        UpiPaymentActivity low = pay("50");
        waitForToast("Failed: Minimum deposit is 100");
        assertEquals(DepositMoneyActivity.class.getName(), waitForStart().getComponent().getClassName());
        assertTrue(low.isFinishing());
    }
}
