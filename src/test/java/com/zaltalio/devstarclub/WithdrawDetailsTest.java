package com.zaltalio.devstarclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class WithdrawDetailsTest extends AppTestBase {

    @Test
    public void savesDetailsAndRefillsThemOnResume() {
        loginDemo();
        ActivityController<WithdrawDetails> controller = Robolectric.buildActivity(WithdrawDetails.class).setup();
        WithdrawDetails details = controller.get();
        waitFor(() -> !details.loader.isShowing());
        assertEquals("", details.acField.getText().toString());
        details.acField.setText("12345678");
        details.holderNameField.setText("Demo User");
        details.ifscField.setText("SBIN0001");
        details.phonePeField.setText("9876500001");
        details.gpayField.setText("9876500002");
        details.paytmField.setText("9876500003");
        click(details, R.id.submit);
        waitForToast("Details saved");
        Map<String, String> bank = server.bank(BackendServer.DEMO_MOBILE);
        assertEquals("12345678", bank.get("acno"));
        assertEquals("Demo User", bank.get("name"));
        assertEquals("SBIN0001", bank.get("ifsc"));
        assertEquals("9876500003", bank.get("paytm"));

        details.acField.setText("");
        details.ifscField.setText("");
        controller.pause().resume();
        waitFor(() -> details.acField.length() > 0 && !details.loader.isShowing());
        assertEquals("12345678", details.acField.getText().toString());
        assertEquals("SBIN0001", details.ifscField.getText().toString());
        assertEquals("9876500001", details.phonePeField.getText().toString());
        click(details, R.id.back);
        assertTrue(details.isFinishing());
    }

    @Test
    public void unknownUserIsRefused() {
        prefs().edit().putString("mobile", "1234567890").commit();
        WithdrawDetails details = Robolectric.buildActivity(WithdrawDetails.class).setup().get();
        waitFor(() -> !details.loader.isShowing());
        click(details, R.id.submit);
        waitForToast("Unknown user");
    }
}
