/*
 * Tests the profile screen. It fills its fields from the stored name, email and mobile, and saves
 * changes to both the server and preferences. It changes the password only after local checks that
 * it is present and matches its confirmation. An expired session or a stopped server leaves stored
 * values untouched and is reported by toast.
 */
package com.zaltalio.devstarclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import org.junit.Test;

public class ProfileActivityTest extends AppTestBase {

    /**
     * Seeds name and email before launch, since the fields are filled from preferences.
     */
    private ProfileActivity open() {
        loginDemo();
        prefs().edit().putString("name", "Demo User").putString("email", "demo@example.com").commit();
        return launch(ProfileActivity.class);
    }

    @Test
    public void updateProfileAndPassword() {
        ProfileActivity a = open();
        assertEquals("Demo User", a.nameField.getText().toString());
        assertEquals("demo@example.com", a.emailField.getText().toString());
        assertEquals(BackendServer.DEMO_MOBILE, a.mobileField.getText().toString());

        a.nameField.setText("Renamed");
        a.emailField.setText("renamed@example.com");
        click(a, R.id.submit);
        waitForToast("Profile updated");
        assertEquals("Renamed", prefs().getString("name", null));
        assertEquals("renamed@example.com", prefs().getString("email", null));
        // The server copy is updated as well as the local one.
        assertEquals("Renamed", server.user(BackendServer.DEMO_MOBILE).get("name"));

        a.passwordField.setText("newpass");
        a.confirmField.setText("newpass");
        click(a, R.id.submit2);
        waitForToast("Password updated");
        assertEquals("newpass", server.user(BackendServer.DEMO_MOBILE).get("pass"));
    }

    @Test
    public void passwordMustMatchConfirm() {
        ProfileActivity a = open();
        // An empty password is rejected locally, before the match check.
        click(a, R.id.submit2);
        assertEquals("Enter password", a.passwordField.getError().toString());
        a.passwordField.setText("newpass");
        a.confirmField.setText("other");
        click(a, R.id.submit2);
        assertEquals("Passwords do not match", a.confirmField.getError().toString());
        // idle lets any queued request run, so an unchanged stored password shows that none was
        // sent.
        idle();
        assertEquals("demo", server.user(BackendServer.DEMO_MOBILE).get("pass"));
    }

    @Test
    public void expiredSessionKeepsStoredProfile() {
        ProfileActivity a = open();
        // Replacing the session after launch makes the next update fail as expired.
        prefs().edit().putString("session", "old").commit();
        a.nameField.setText("Renamed");
        click(a, R.id.submit);
        waitForToast("Session expired");
        // On failure neither the stored name nor the server name changes.
        assertEquals("Demo User", prefs().getString("name", null));
        assertEquals("Demo User", server.user(BackendServer.DEMO_MOBILE).get("name"));
    }

    @Test
    public void networkErrorAndBack() {
        ProfileActivity a = open();
        // With the server stopped, the update ends in a connection toast; back still finishes the
        // screen.
        server.stop();
        click(a, R.id.submit);
        waitForToast("Check your internet connection");
        click(a, R.id.back);
        assertTrue(a.isFinishing());
    }
}
