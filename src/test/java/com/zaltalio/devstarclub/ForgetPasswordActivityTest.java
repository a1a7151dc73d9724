/*
 * Tests the password reset screen. resetDemoPassword enters the demo mobile, submits and waits for
 * the result dialog. The tests then check that the server stored the generated password and the
 * dialog shows it, and that its buttons copy it, go to login and finish the screen, or only close
 * the dialog. A malformed number fails on the device, and an unknown number is refused by the
 * server with the demo password left unchanged.
 */
package com.zaltalio.devstarclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ForgetPasswordActivityTest extends AppTestBase {

    private AlertDialog resetDemoPassword(ForgetPasswordActivity a) {
        a.mobileField.setText(BackendServer.DEMO_MOBILE);
        click(a, R.id.submit);
        // The dialog appears only after the server replies, so the test polls until the latest
        // dialog is an AlertDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void resetShowsPasswordWithCopyLoginClose() {
        ForgetPasswordActivity a = launch(ForgetPasswordActivity.class);
        assertEquals("Get Password", a.submitButton.getText().toString());
        AlertDialog d = resetDemoPassword(a);
        assertEquals(a.generatedPassword, server.user(BackendServer.DEMO_MOBILE).get("pass"));
        assertEquals("Password: " + a.generatedPassword,
                ((TextView) d.findViewById(android.R.id.message)).getText().toString());

        // The positive button copies the bare password, without the "Password: " prefix shown in
        // the message.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(a.generatedPassword, clip.getPrimaryClip().getItemAt(0).getText().toString());

        // The neutral button starts login and finishes this screen.
        d.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void closeDismisses() {
        ForgetPasswordActivity a = launch(ForgetPasswordActivity.class);
        AlertDialog d = resetDemoPassword(a);
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
    }

    @Test
    public void badOrUnknownMobileChangesNothing() {
        ForgetPasswordActivity a = launch(ForgetPasswordActivity.class);
        a.mobileField.setText("12345");
        click(a, R.id.submit);
        // A five-digit number is rejected on the device before any request is sent.
        assertEquals("Enter valid mobile number", a.mobileField.getError().toString());
        a.mobileField.setText("9000000001");
        click(a, R.id.submit);
        waitForToast("Mobile not registered");
        // The demo user's stored password must differ from anything this screen generated, so the
        // refused request wrote nothing.
        assertNotEquals(a.generatedPassword, server.user(BackendServer.DEMO_MOBILE).get("pass"));
    }
}
