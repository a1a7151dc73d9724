/*
 * Checks the how-to-play screen with Robolectric: it loads its text, labels three social links and
 * turns each tap into a view or dial intent built from config values stored in preferences before
 * launch. Link targets come from preferences, so the test seeds them first and later removes one
 * to see the call link pick up the change.
 */
package com.zaltalio.devstarclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

public class HowToPlayTest extends HistoryInfoTestBase {

    @Test
    public void showsTheTextAndOpensEachLink() {
        // The links come from the config that the splash screen stored.
        prefs().edit().putString("telegram_details", "https://t.me/example").putString("youtube", "https://youtube.com/@example")
                .putString("whatsapp", "9876543210").commit();
        HowToPlay a = launch(HowToPlay.class);
        // The text arrives asynchronously, and once it is non-empty the progress dialog should
        // already be closed.
        waitFor(() -> a.contentText.getText().length() > 0);
        assertFalse(a.progressDialog.isShowing());
        assertEquals("Pick a market and a game, enter numbers and amounts, then submit.", a.contentText.getText().toString().trim());
        assertEquals("YouTube", a.youtubeLinkText.getText().toString());
        assertEquals("Telegram", a.telegramLinkText.getText().toString());
        assertEquals("WhatsApp", a.whatsappLinkText.getText().toString());

        assertOpens(a, R.id.llYoutubeLink, Intent.ACTION_VIEW, "https://youtube.com/@example");
        assertOpens(a, R.id.llTelegramLink, Intent.ACTION_VIEW, "https://t.me/example");
        // The stored ten-digit WhatsApp number gets 91 put in front of it in the chat link, while
        // the call link below dials it as stored.
        assertOpens(a, R.id.llWhatsappLink, Intent.ACTION_VIEW, "https://wa.me/919876543210");
        assertOpens(a, R.id.llCallLink, Intent.ACTION_DIAL, "tel:9876543210");
        // The call entry reads the number when it is tapped, so removing it after launch gives a
        // dial intent with an empty number.
        prefs().edit().remove("whatsapp").commit();
        assertOpens(a, R.id.llCallLink, Intent.ACTION_DIAL, "tel:");
        click(a, R.id.back);
        assertTrue(a.isFinishing());
    }

    /**
     * Taps the view and takes the next started activity, so each call sees only its own intent; a
     * tap that starts nothing leaves next null and the assertion throws.
     */
    private static void assertOpens(HowToPlay a, int id, String action, String uri) {
        click(a, id);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(action, next.getAction());
        assertEquals(uri, next.getDataString());
    }
}
