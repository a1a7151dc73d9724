/*
 * Drives registration end to end against the test backend. fill() prepares the form, and submit
 * either opens OTP verification for a result (when the stored otp_verification flag is "1") or
 * registers straight away. assertRegistered() then checks that Splash starts, the profile and
 * session are saved locally, and the server holds the same user. Other tests cover the order of
 * field checks, server and network failures, a wrong code or cancel, the resend timer, and the
 * support and login links.
 */
package com.zaltalio.devstarclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class RegisterActivityTest extends AppTestBase {
    /**
     * The tests that assertNull on server.user(MOBILE) rely on no account existing for this number
     * until a test registers one, unlike BackendServer.DEMO_MOBILE, which the server already
     * knows.
     */
    static final String MOBILE = "9876505678";

    /**
     * Email and referral code are fixed here so that assertRegistered can compare them with what
     * the server stored.
     */
    private RegisterActivity fill(String mobile, String name, String pass) {
        RegisterActivity a = launch(RegisterActivity.class);
        a.mobileInput.setText(mobile);
        a.nameInput.setText(name);
        a.emailInput.setText("new@example.com");
        a.passwordInput.setText(pass);
        a.refCodeInput.setText("REF1");
        return a;
    }

    /**
     * waitForStart returns only once the registration request has completed and the next screen
     * has started, so the later preference and server checks see the final state; the session
     * saved locally and on the server must both equal the activity's requestId.
     */
    private void assertRegistered(RegisterActivity a) {
        Intent next = waitForStart();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MOBILE, prefs().getString("mobile", null));
        assertEquals("New User", prefs().getString("name", null));
        assertEquals("new@example.com", prefs().getString("email", null));
        assertEquals(a.requestId, prefs().getString("session", null));
        Map<String, String> user = server.user(MOBILE);
        assertEquals("New User", user.get("name"));
        assertEquals("secret", user.get("pass"));
        assertEquals("REF1", user.get("refcode"));
        assertEquals(a.requestId, user.get("session"));
    }

    /**
     * Focus is taken before the text is set so the change lands in the focused box, which is what
     * moves focus on to the next box in the loop below.
     */
    private static void type(EditText box, String text) {
        box.requestFocus();
        box.setText(text);
    }

    @Test
    public void registerThroughOtpVerification() {
        // With this flag set, submit goes through OTP verification;
        // withoutOtpVerificationRegistersDirectly leaves it unset and submit registers directly.
        prefs().edit().putString("otp_verification", "1").commit();
        RegisterActivity a = fill(MOBILE, "New User", "secret");
        click(a, R.id.submit);
        Intent open = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(OTPVerification.class.getName(), open.getComponent().getClassName());
        // Clears the app-level queue so the waitForStart inside assertRegistered returns the
        // activity started after registration, not this OTP intent.
        shadowOf(app()).clearNextStartedActivities();

        // Launching with the same intent gives OTPVerification the extras RegisterActivity put on
        // it.
        OTPVerification v = launch(OTPVerification.class, open);
        waitForToast("OTP sent");
        // The code the screen checks against must be the one the server last issued for this
        // number.
        assertEquals(v.otpCode, server.lastOtp(MOBILE));
        // Right after a send, the button shows a countdown, and pressing it then only shows a
        // toast without sending again.
        assertTrue(v.resendButton.getText().toString().matches("wait \\d+ sec"));
        click(v, R.id.resend_button);
        assertEquals("Wait before resend", ShadowToast.getTextOfLatestToast());

        EditText[] boxes = {v.otpBox1, v.otpBox2, v.otpBox3, v.otpBox4, v.otpBox5, v.otpBox6};
        for (int i = 0; i < 6; i++) {
            type(boxes[i], v.otpCode.substring(i, i + 1));
            // Each digit moves focus to the next box; Math.min caps the index at 5 because focus
            // stays on the last box after the sixth digit.
            assertTrue(boxes[Math.min(i + 1, 5)].isFocused());
        }
        click(v, R.id.verify);
        assertTrue(v.isFinishing());
        ShadowActivity sv = shadowOf(v);
        assertEquals(Activity.RESULT_OK, sv.getResultCode());
        assertEquals("success", sv.getResultIntent().getStringExtra("verification"));

        // The result is handed back to RegisterActivity as the system would deliver it;
        // registration only goes ahead from this result.
        shadowOf(a).receiveResult(open, sv.getResultCode(), sv.getResultIntent());
        assertRegistered(a);
    }

    @Test
    public void withoutOtpVerificationRegistersDirectly() {
        RegisterActivity a = fill(MOBILE, "New User", "secret");
        click(a, R.id.submit);
        assertRegistered(a);
    }

    @Test
    public void fieldChecksRunInOrder() {
        // Five digits fail the mobile check, while the blank name and password would fail later
        // checks if they were reached.
        RegisterActivity a = fill("98765", "", "");
        click(a, R.id.submit);
        assertEquals("Enter valid mobile number", a.mobileInput.getError().toString());
        // Only the first failing field gets an error, so the name shows none while the mobile is
        // invalid; each fix below moves the error one field on.
        assertNull(a.nameInput.getError());
        a.mobileInput.setText(MOBILE);
        click(a, R.id.submit);
        assertEquals("Enter name", a.nameInput.getError().toString());
        assertNull(a.passwordInput.getError());
        a.nameInput.setText("New User");
        click(a, R.id.submit);
        assertEquals("Enter valid password", a.passwordInput.getError().toString());
        // Runs queued work so that any request sent by mistake would have reached the server
        // before the null check.
        idle();
        assertNull(server.user(MOBILE));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void failureShowsServerMsgOrNetworkError() {
        // The server already has an account for DEMO_MOBILE, so it rejects the request and its own
        // message is toasted.
        RegisterActivity a = fill(backend.BackendServer.DEMO_MOBILE, "New User", "secret");
        click(a, R.id.submit);
        waitForToast("Mobile already registered");
        assertNull(prefs().getString("mobile", null));

        // With the server stopped, the request fails at connection level and the generic network
        // message is shown instead; in neither case is anything saved.
        server.stop();
        a.mobileInput.setText(MOBILE);
        click(a, R.id.submit);
        waitForToast("Check your internet connection");
        assertNull(prefs().getString("mobile", null));
    }

    @Test
    public void wrongCodeOrCancelDoesNotRegister() {
        prefs().edit().putString("otp_verification", "1").commit();
        RegisterActivity a = fill(MOBILE, "New User", "secret");
        click(a, R.id.submit);
        Intent open = shadowOf(a).getNextStartedActivityForResult().intent;
        OTPVerification v = launch(OTPVerification.class, open);
        waitForToast("OTP sent");
        // Builds a code that cannot match the issued one: all ones, or all twos when the issued
        // code happens to be 111111.
        String digit = v.otpCode.equals("111111") ? "2" : "1";
        for (EditText box : new EditText[] {v.otpBox1, v.otpBox2, v.otpBox3, v.otpBox4, v.otpBox5, v.otpBox6}) {
            box.setText(digit);
        }
        click(v, R.id.verify);
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the screen open for another try rather than returning a result.
        assertFalse(v.isFinishing());

        // A cancelled result with no intent must not trigger registration.
        shadowOf(a).receiveResult(open, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(server.user(MOBILE));
    }

    @Test
    public void resendAfterTimerSendsNewCode() {
        OTPVerification v = launch(OTPVerification.class, new Intent(app(), OTPVerification.class).putExtra("mobile", MOBILE));
        waitForToast("OTP sent");
        String first = v.otpCode;
        // Advancing the main looper by 61 seconds ends the countdown, after which the button reads
        // "Resend" and is active.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("Resend", v.resendButton.getText().toString());
        // Clearing earlier toasts makes waitForToast wait for the new "OTP sent" instead of
        // matching the first one.
        ShadowToast.reset();
        click(v, R.id.resend_button);
        waitForToast("OTP sent");
        assertEquals(v.otpCode, server.lastOtp(MOBILE));
        assertNotEquals(first, v.otpCode);
    }

    @Test
    public void backSupportAndLoginEntries() {
        prefs().edit().putString("whatsapp", "9876543210").commit();
        RegisterActivity a = launch(RegisterActivity.class);
        // The stored number is shown with the country prefix, while the dial intent uses the bare
        // number.
        assertEquals("(+91)-9876543210", a.callSupportView.getText().toString());
        click(a, R.id.callsupport);
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9876543210", dial.getDataString());
        click(a, R.id.forgot);
        assertEquals("https://wa.me/919876543210", shadowOf(app()).getNextStartedActivity().getDataString());
        // With no stored number, the dial intent still starts but carries an empty tel: URI.
        prefs().edit().remove("whatsapp").commit();
        click(a, R.id.callsupport);
        assertEquals("tel:", shadowOf(app()).getNextStartedActivity().getDataString());
        click(a, R.id.loginUser);
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        // A second instance is needed because the first one finished when the login link was
        // pressed.
        RegisterActivity b = launch(RegisterActivity.class);
        click(b, R.id.back);
        assertTrue(b.isFinishing());
    }
}
