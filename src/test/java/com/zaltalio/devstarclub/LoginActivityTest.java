/*
 * Drives the OTP login screen against the test backend. A ten-digit mobile requests a code, and
 * the screen then switches to OTP entry with a timed resend button. A correct six-digit code
 * stores the session and opens the home screen. Local length checks stop requests early, and
 * server messages and network failures show as toasts. The resend path checks the mobile again and
 * replaces the session id. The server both issues codes and exposes them through lastOtp, which is
 * how the tests type the right code.
 */
package com.zaltalio.devstarclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {
    /**
     * Ten digits, so it passes the local length check.
     */
    static final String MOBILE = "9876501234";

    /**
     * Fills in the mobile, taps submit and blocks until the success toast, so every caller starts
     * on the OTP step with a code already issued.
     */
    private LoginActivity sendOtp(String mobile) {
        LoginActivity a = launch(LoginActivity.class);
        a.mobileField.setText(mobile);
        click(a, R.id.submit);
        waitForToast("OTP sent");
        return a;
    }

    @Test
    public void otpLoginStoresSessionAndOpensMain() {
        LoginActivity a = sendOtp(MOBILE);
        assertEquals(View.VISIBLE, a.otpField.getVisibility());
        assertEquals(View.VISIBLE, a.resendButton.getVisibility());
        assertFalse(a.resendButton.isEnabled());
        // While the resend countdown runs, the button shows the seconds left, for example "wait 60
        // sec", and stays disabled.
        assertTrue(a.resendButton.getText().toString().matches("wait \\d+ sec"));
        assertEquals("Verify OTP", a.submitButton.getText().toString());

        a.otpField.setText(server.lastOtp(MOBILE));
        click(a, R.id.submit);
        Intent next = waitForStart();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertEquals(MOBILE, prefs().getString("mobile", null));
        assertEquals(a.sessionId, prefs().getString("session", null));
        // The session id the screen received is the one stored locally and on the server, so later
        // requests authenticate with it.
        assertEquals(a.sessionId, server.user(MOBILE).get("session"));
        assertEquals("1", prefs().getString("verify", null)); // stored before home loads, so PLAY shows
    }

    @Test
    public void lengthChecksStopTheRequests() {
        LoginActivity a = launch(LoginActivity.class);
        // Five digits fail the length check even with spaces around them, before any request is
        // made.
        a.mobileField.setText(" 12345 ");
        click(a, R.id.submit);
        assertEquals("Enter valid mobile number", a.mobileField.getError().toString());
        // idle flushes queued work, so a request sent by mistake would reach the server before the
        // assertion.
        idle();
        assertNull(server.lastOtp("12345"));
        assertFalse(a.otpSent);

        a = sendOtp(MOBILE);
        a.otpField.setText("12345");
        click(a, R.id.submit);
        assertEquals("Enter 6 digit OTP", a.otpField.getError().toString());
        idle();
        // A five-digit OTP is stopped locally, so no screen is launched.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void wrongCodeShowsServerMsgAndKeepsLoggedOut() {
        LoginActivity a = sendOtp(MOBILE);
        String otp = server.lastOtp(MOBILE);
        // Picks a six-digit code that differs from the issued one, whatever that code is.
        a.otpField.setText(otp.equals("000000") ? "111111" : "000000");
        click(a, R.id.submit);
        waitForToast("Invalid OTP");
        assertNull(prefs().getString("mobile", null));
        assertFalse(a.isFinishing());
    }

    @Test
    public void resendWaitsForTimerThenSendsNewCode() {
        LoginActivity a = sendOtp(MOBILE);
        String first = a.sessionId;
        // Advancing the main looper 61 seconds runs the countdown past its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("Resend", a.resendButton.getText().toString());
        assertTrue(a.resendButton.isEnabled());

        // The resend tap checks the mobile field again; an invalid value shows an error and keeps
        // the old session.
        a.mobileField.setText("12345");
        click(a, R.id.resend_button);
        assertEquals("Enter valid mobile number", a.mobileField.getError().toString());
        assertEquals(first, a.sessionId);

        // Clearing toasts keeps the earlier OTP sent toast from satisfying the next wait.
        ShadowToast.reset();
        a.mobileField.setText(MOBILE);
        click(a, R.id.resend_button);
        waitForToast("OTP sent");
        assertNotEquals(first, a.sessionId);
        a.otpField.setText(server.lastOtp(MOBILE));
        click(a, R.id.submit);
        waitForStart();
        assertEquals(a.sessionId, prefs().getString("session", null));
    }

    @Test
    public void sendFailuresShowServerMsgOrNetworkError() {
        LoginActivity a = launch(LoginActivity.class);
        // Ten characters pass the local length check, so the request goes out and the server's
        // rejection text is shown as a toast.
        a.mobileField.setText("98765abcde");
        click(a, R.id.submit);
        waitForToast("Enter valid mobile number");
        assertFalse(a.otpSent);

        server.stop();
        a.mobileField.setText(MOBILE);
        click(a, R.id.submit);
        // With the server stopped, the toast carries the exception text after a fixed prefix, so
        // only the prefix is matched.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Network error: "));
        assertFalse(a.otpSent);
    }

    @Test
    public void forgotOpensSupportLink() {
        prefs().edit().putString("whatsapp", "9876543210").commit();
        LoginActivity a = launch(LoginActivity.class);
        click(a, R.id.forgot);
        Intent view = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://wa.me/919876543210", view.getDataString());
    }
}
