/*
 * Checks the notice screen: it loads the notice text from the test backend, closes its loader once
 * the text arrives, and finishes when back is tapped.
 */
package com.zaltalio.devstarclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NoticeActivityTest extends HistoryInfoTestBase {

    @Test
    public void showsTheNoticeTextAndBackCloses() {
        NoticeActivity a = launch(NoticeActivity.class);
        waitFor(() -> a.contentText.getText().length() > 0);
        assertEquals("Withdrawals are paid within 24 hours.", a.contentText.getText().toString().trim());
        assertFalse(a.loader.isShowing());
        click(a, R.id.back);
        assertTrue(a.isFinishing());
    }
}
