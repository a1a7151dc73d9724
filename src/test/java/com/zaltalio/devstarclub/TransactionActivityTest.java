/*
 * Seeds one win credit and, a day later, one bet debit through the server, then checks that the
 * transaction list shows the newer debit first with date, remark and amount in red, and the older
 * credit in green. Back finishes the screen.
 */
package com.zaltalio.devstarclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import org.junit.Test;

public class TransactionActivityTest extends HistoryInfoTestBase {

    @Test
    public void showsCreditsGreenAndDebitsRedAndBackCloses() throws Exception {
        // setDay fixes the day for the entries added next; the win is a day older than the bet so
        // that newest-first ordering is checked.
        setDay(2026, 1, 5);
        server.addWin(BackendServer.DEMO_MOBILE, 900, "Win DAY MARKET 45");
        setDay(2026, 1, 6);
        placeBet("DAY MARKET", "12", 30);
        loginDemo();

        TransactionActivity a = launchFromManifest(TransactionActivity.class);
        // Rows arrive asynchronously, so the test waits for both before reading them, by which
        // time the progress dialog must already be closed.
        waitFor(() -> count(a.recyclerView) == 2);
        assertFalse(a.progressDialog.isShowing());
        View debit = row(a.recyclerView, 0), credit = row(a.recyclerView, 1);
        assertEquals("06/01/2026 10:00 AM", text(debit, R.id.date));
        assertEquals("Bet on DAY MARKET", text(debit, R.id.remark));
        assertEquals("30", text(debit, R.id.amount));
        assertEquals(a.getColor(android.R.color.holo_red_dark), ((TextView) debit.findViewById(R.id.amount)).getCurrentTextColor());
        assertEquals("Win DAY MARKET 45", text(credit, R.id.remark));
        assertEquals(a.getColor(android.R.color.holo_green_dark), ((TextView) credit.findViewById(R.id.amount)).getCurrentTextColor());

        click(a, R.id.back);
        assertTrue(a.isFinishing());
    }
}
