/*
 * Checks the referral screen: a code stored in preferences is shown, and the share button wraps a
 * plain-text send intent in a chooser whose text holds both the code and the stored download link.
 * The back button finishes the activity. The preferences are written before launch because the
 * code is asserted right after the screen is created.
 */
package com.zaltalio.devstarclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

public class ReferTest extends AppTestBase {

    @Test
    public void showsCodeAndSharesThroughChooser() {
        // commit() writes synchronously, so the values are in place before launch reads them;
        // apply() could still be pending.
        prefs().edit().putString("code", "DEMO42").putString("apk_link", "https://download.example/app.apk").commit();
        Refer a = launch(Refer.class);
        assertEquals("DEMO42", a.codeText.getText().toString());
        click(a, R.id.share);
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("DEMO42") && text.contains("https://download.example/app.apk"));
        click(a, R.id.back);
        assertTrue(a.isFinishing());
    }
}
