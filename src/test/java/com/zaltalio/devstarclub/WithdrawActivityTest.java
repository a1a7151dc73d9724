/*
 * Exercises the withdraw screen against the server. open() logs in the demo user, launches the
 * screen and waits for its startup requests; submit() sets the amount and taps submit. The tests
 * check that saved bank details preselect the bank mode and fill its fields, and that a withdrawal
 * debits the wallet on screen, in preferences and on the server and records a row. They also cover
 * the required fields for each mode and the server's minimum, balance and opening-hour rules,
 * using a fixed server clock.
 */
package com.zaltalio.devstarclub;

import static com.zaltalio.devstarclub.UpiPaymentActivityTest.message;
import static com.zaltalio.devstarclub.UpiPaymentActivityTest.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import backend.BackendServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Map;

import org.junit.Test;

public class WithdrawActivityTest extends AppTestBase {

    /** Posts a form to the stand-in as the app would (for state a test starts from). */
    static void post(BackendServer server, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/apiclient/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    private WithdrawActivity open() {
        loginDemo();
        WithdrawActivity withdraw = launch(WithdrawActivity.class);
        // Waiting for the startup requests ensures the times, limits, message and saved bank
        // details are shown before any assertion.
        waitForRequests();
        return withdraw;
    }

    private static void submit(WithdrawActivity withdraw, String amount) {
        withdraw.amountField.setText(amount);
        click(withdraw, R.id.submit);
    }

    @Test
    public void savedBankSelectedAndWithdrawGoesToHistory() throws Exception {
        // Bank details with empty wallet numbers make the screen select spinner position 3 and
        // show the bank fields instead of paytmField.
        post(server, "save_bank_details.php", "mobile=9999999999&acno=12345678&name=Demo+User&ifsc=SBIN0001&paytm=&phonepe=&gpay=");
        WithdrawActivity withdraw = open();
        assertEquals("12:00 AM", withdraw.openTimeView.getText().toString());
        assertEquals("11:59 PM", withdraw.closeTimeView.getText().toString());
        assertEquals("Minimum Withdraw: 500₹", withdraw.minimumWithdrawView.getText().toString());
        assertEquals("Withdrawals are paid within 24 hours – ₹ निकासी", withdraw.withdrawMsgView.getText().toString());
        assertEquals(3, withdraw.modeSpinner.getSelectedItemPosition());
        assertEquals(View.VISIBLE, withdraw.bankDetailsView.getVisibility());
        assertEquals(View.GONE, withdraw.paytmField.getVisibility());
        assertEquals("12345678", withdraw.acField.getText().toString());
        assertEquals("Demo User", withdraw.holderField.getText().toString());
        // Withdrawing 600 from 1000 leaves 400, which must match on screen, in preferences and on
        // the server.
        submit(withdraw, "600");
        AlertDialog done = waitForDialog("Withdraw Request");
        assertEquals("Withdraw request submitted", message(done));
        assertEquals("400", withdraw.walletText.getText().toString());
        assertEquals("400", prefs().getString("wallet", null));
        assertEquals(400, server.wallet(BackendServer.DEMO_MOBILE));
        Map<String, String> row = server.withdrawals(BackendServer.DEMO_MOBILE).get(0);
        assertEquals("Bank", row.get("mode"));
        // The server stores bank details as account, IFSC and holder joined by " / ".
        assertEquals("12345678 / SBIN0001 / Demo User", row.get("details"));
        assertEquals("Pending", row.get("status"));
        done.findViewById(android.R.id.button1).performClick();
        assertEquals(WithdrawHistoryActivity.class.getName(), waitForStart().getComponent().getClassName());
        assertTrue(withdraw.isFinishing());
    }

    @Test
    public void modeFieldsAreRequiredAndSupportAndBack() {
        WithdrawActivity withdraw = open();
        // With no saved details, position 0 is selected, and that mode requires paytmField.
        assertEquals(0, withdraw.modeSpinner.getSelectedItemPosition());
        // An empty amount is rejected before the mode's own field is checked.
        submit(withdraw, "");
        assertEquals("Enter amount", withdraw.amountField.getError().toString());
        submit(withdraw, "600");
        assertEquals("Enter Paytm number", withdraw.paytmField.getError().toString());
        withdraw.modeSpinner.setSelection(2);
        // idle() lets the spinner's selection listener run, which swaps which number field is
        // visible.
        idle();
        assertEquals(View.VISIBLE, withdraw.gpayField.getVisibility());
        assertEquals(View.GONE, withdraw.paytmField.getVisibility());
        submit(withdraw, "600");
        assertEquals("Enter Google Pay number", withdraw.gpayField.getError().toString());
        withdraw.modeSpinner.setSelection(3);
        idle();
        // The account number is filled but the IFSC is left empty, so the check stops at the IFSC
        // field.
        withdraw.acField.setText("1234");
        submit(withdraw, "600");
        assertEquals("Enter IFSC code", withdraw.ifscField.getError().toString());
        // Every one of these was stopped on the device, so no withdrawal reached the server.
        assertTrue(server.withdrawals(BackendServer.DEMO_MOBILE).isEmpty());
        prefs().edit().putString("whatsapp", "9876543210").commit();
        click(withdraw, R.id.ivWhats);
        assertEquals("https://wa.me/919876543210", waitForStart().getDataString());
        click(withdraw, R.id.back);
        assertTrue(withdraw.isFinishing());
    }

    @Test
    public void serverMoneyRulesAreShown() {
        WithdrawActivity withdraw = open();
        withdraw.paytmField.setText("9876500000");
        // 499 is one below the 500 minimum, and 1001 is more than the 1000 balance; both are
        // refused by the server and shown as toasts.
        submit(withdraw, "499");
        waitForToast("Minimum withdraw is 500");
        submit(withdraw, "1001");
        waitForToast("Insufficient balance");
        server.setConfig("withdrawOpenTime", "10:00");
        // With the window set to open at 10:00, a clock at 9:59 is refused while 10:00 below is
        // accepted, so the opening minute itself counts as open.
        server.setClock(Clock.fixed(LocalDateTime.of(2026, 1, 5, 9, 59).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault()));
        submit(withdraw, "500");
        waitForToast("Withdraw is open from 10:00 to 23:59");
        assertTrue(server.withdrawals(BackendServer.DEMO_MOBILE).isEmpty());
        assertEquals(1000, server.wallet(BackendServer.DEMO_MOBILE));
        server.setClock(Clock.fixed(LocalDateTime.of(2026, 1, 5, 10, 0).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault()));
        // Withdrawing the full 1000 is allowed and leaves 0; in this mode the stored details are
        // just the entered number.
        submit(withdraw, "1000");
        waitForDialog("Withdraw Request");
        assertEquals(0, server.wallet(BackendServer.DEMO_MOBILE));
        assertEquals("9876500000", server.withdrawals(BackendServer.DEMO_MOBILE).get(0).get("details"));
    }
}
