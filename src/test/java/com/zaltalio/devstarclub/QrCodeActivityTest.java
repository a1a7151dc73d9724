/*
 * Tests the QR deposit screen. It loads the merchant name and image from backend settings and
 * checks the amount, then the transaction id, before submitting. The server records a pending
 * request without changing the wallet. Confirming the received dialog returns to the home screen.
 * A refused request shows a toast and stores nothing, and the share button opens a WhatsApp chat
 * built from the stored number.
 */
package com.zaltalio.devstarclub;

import static com.zaltalio.devstarclub.UpiPaymentActivityTest.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import backend.BackendServer;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;

public class QrCodeActivityTest extends AppTestBase {

    @Test
    public void showsQrAndSubmitsPaymentRequest() {
        loginDemo();
        QrCodeActivity qr = launch(QrCodeActivity.class);
        waitFor(() -> "Merchant".equals(qr.qrName.getText().toString()));
        // The image comes through the backend setting too; Picasso hands results on 200 ms apart.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return qr.qrImage.getDrawable() != null;
        });
        // Validation runs in order: an empty amount is reported first, then a missing transaction
        // id, and only then is the request sent.
        click(qr, R.id.submitPayment);
        assertEquals("Enter amount", qr.amountInput.getError().toString());
        qr.amountInput.setText("500");
        click(qr, R.id.submitPayment);
        assertEquals("Enter transaction ID", qr.txnIdInput.getError().toString());
        qr.txnIdInput.setText("UTR123456");
        click(qr, R.id.submitPayment);
        AlertDialog received = waitForDialog("Request Received");
        Map<String, String> request = server.qrRequests(BackendServer.DEMO_MOBILE).get(0);
        assertEquals("500", request.get("amount"));
        assertEquals("UTR123456", request.get("txn_id"));
        assertEquals("Pending", request.get("status"));
        // The wallet stays at 1000 because the request is only pending.
        assertEquals(1000, server.wallet(BackendServer.DEMO_MOBILE));
        // button1 is the dialog's positive button.
        received.findViewById(android.R.id.button1).performClick();
        assertEquals(MainActivity.class.getName(), waitForStart().getComponent().getClassName());
        assertTrue(qr.isFinishing());
    }

    @Test
    public void refusedRequestAndShareAndBack() {
        loginDemo();
        prefs().edit().putString("whatsapp", "9876543210").commit();
        QrCodeActivity qr = launch(QrCodeActivity.class);
        qr.amountInput.setText("50");
        qr.txnIdInput.setText("UTR1");
        click(qr, R.id.submitPayment);
        // This submit ends in a network error toast, and the server records no request.
        waitForToast("Network error");
        assertTrue(server.qrRequests(BackendServer.DEMO_MOBILE).isEmpty());
        click(qr, R.id.share);
        // Share builds the chat link with 91 in front of the stored ten digits.
        assertEquals("https://wa.me/919876543210", waitForStart().getDataString());
        click(qr, R.id.back);
        assertTrue(qr.isFinishing());
    }
}
