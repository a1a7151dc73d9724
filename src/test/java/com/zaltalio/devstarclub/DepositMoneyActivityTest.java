package com.zaltalio.devstarclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import backend.BackendServer;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class DepositMoneyActivityTest extends AppTestBase {

    private DepositMoneyActivity open() {
        loginDemo();
        prefs().edit().putString("wallet", "1000").putString("whatsapp", "9876543210").commit();
        DepositMoneyActivity deposit = launch(DepositMoneyActivity.class);
        // Tests read both the item list and the notice, so the wait requires both to be filled.
        waitFor(() -> !deposit.items.isEmpty() && deposit.depositNotice.length() > 0);
        return deposit;
    }

    private static Intent submit(DepositMoneyActivity deposit, int id, String amount) {
        deposit.amountField.setText(amount);
        click(deposit, id);
        // idle() runs queued main-thread work so a start caused by the click is recorded before it
        // is read.
        idle();
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void chipFillsAmountAndSubmitOpensGatewayPage() {
        DepositMoneyActivity deposit = open();
        assertFalse(deposit.progressDialog.isShowing());
        assertEquals("1000", deposit.walletView.getText().toString());
        assertEquals("Add funds with UPI or QR.", deposit.addFundNotice.getText().toString());
        assertEquals(View.VISIBLE, deposit.qrCodeLayout.getVisibility());
        click(deposit, R.id.btn_500);
        assertEquals("500", deposit.amountField.getText().toString());
        click(deposit, R.id.submit);
        Intent next = waitForStart();
        assertEquals(UpiPaymentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("500", next.getStringExtra("amount"));
    }

    @Test
    public void amountBelowConfigMinimumIsRejected() {
        DepositMoneyActivity deposit = open();
        // Empty and "0" give the generic error, "99" gives the minimum error and "100" passes, so
        // the lower limit of 100 is inclusive.
        assertNull(submit(deposit, R.id.submit, ""));
        assertEquals("Enter points", deposit.amountField.getError().toString());
        assertNull(submit(deposit, R.id.paytm_icon, "0"));
        assertEquals("Enter points", deposit.amountField.getError().toString());
        assertNull(submit(deposit, R.id.upigateway_icon, "99"));
        assertEquals("Enter points above 100", deposit.amountField.getError().toString());
        assertEquals(UpiPaymentActivity.class.getName(), submit(deposit, R.id.upigateway_icon, "100").getComponent().getClassName());
    }

    @Test
    public void submitFollowsTheGatewayTheServerNames() {
        server.setConfig("gateway", "create_order_imdb");
        DepositMoneyActivity deposit = open();
        // With the create_order_imdb gateway, submit starts UpiActivity and passes the amount as a
        // string extra.
        Intent imdb = submit(deposit, R.id.submit, "300");
        assertEquals(UpiActivity.class.getName(), imdb.getComponent().getClassName());
        assertEquals("300", imdb.getStringExtra("amount"));

        server.setConfig("gateway", "upi_payment");
        DepositMoneyActivity upi = open();
        upi.amountField.setText("200");
        click(upi, R.id.submit);
        Intent view = waitForStart();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("upi://pay?pa=merchant@upi&pn=Merchant&am=200&tr=" + upi.randomId + "&cu=INR", view.getDataString());
        List<Map<String, String>> orders = server.orders(BackendServer.DEMO_MOBILE);
        assertEquals(upi.randomId, orders.get(0).get("txn_id"));
        assertEquals("PENDING", orders.get(0).get("status"));
        assertFalse(upi.progressDialog.isShowing());
    }

    @Test
    public void upiOrderRefusedByServerIsReported() {
        server.setConfig("gateway", "upi_payment");
        DepositMoneyActivity deposit = open();
        // Replacing the session after the screen has opened makes the server refuse the order, so
        // the screen shows the server's message and no order is stored.
        prefs().edit().putString("session", "stale").commit();
        deposit.amountField.setText("200");
        click(deposit, R.id.submit);
        waitForToast("Failed: Session expired");
        assertTrue(server.orders(BackendServer.DEMO_MOBILE).isEmpty());
    }

    @Test
    public void tilesHandTheAmountToUpiAppsQrAndSupport() {
        DepositMoneyActivity deposit = open();
        int[] tiles = {R.id.paytm_icon, R.id.gpay_icon, R.id.phonepe_icon};
        String[] apps = {"net.one97.paytm", "com.google.android.apps.nbu.paisa.user", "com.phonepe.app"};
        for (int i = 0; i < tiles.length; i++) {
            Intent pay = submit(deposit, tiles[i], "250");
            assertEquals(apps[i], pay.getPackage());
            // Each tile sends the link to its own app package, with the payee's @ percent-encoded
            // and no tr parameter, unlike the gateway link above.
            assertEquals("upi://pay?pa=merchant%40upi&pn=Merchant&am=250&cu=INR", pay.getDataString());
        }
        assertEquals(QrCodeActivity.class.getName(), submit(deposit, R.id.qrcode_icon, "").getComponent().getClassName());
        // The support link puts 91 in front of the stored ten-digit number.
        assertEquals("https://wa.me/919876543210", submit(deposit, R.id.whatsapp, "").getDataString());
        click(deposit, R.id.back);
        assertTrue(deposit.isFinishing());
    }

    @Test
    public void gatewayErrorClosesLoaderWithToast() {
        // With the server stopped before launch, the screen's first request fails.
        server.stop();
        loginDemo();
        DepositMoneyActivity deposit = launch(DepositMoneyActivity.class);
        waitForToast("Check your internet connection");
        waitFor(() -> !deposit.progressDialog.isShowing());
    }
}
