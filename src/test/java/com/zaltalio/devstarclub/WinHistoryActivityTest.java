/*
 * Seeds two wins on consecutive days and checks that the win list shows the newest first, with
 * date, remark and amount in green, and hides the empty image; back finishes the screen. With no
 * wins, the empty image is shown.
 */
package com.zaltalio.devstarclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import org.junit.Test;

public class WinHistoryActivityTest extends HistoryInfoTestBase {

    @Test
    public void showsWinsNewestFirstInGreen() {
        // setDay fixes the day for the next entry, so the win added after the later setDay must be
        // row 0.
        setDay(2026, 1, 5);
        server.addWin(BackendServer.DEMO_MOBILE, 900, "Win DAY MARKET 45");
        setDay(2026, 1, 6);
        server.addWin(BackendServer.DEMO_MOBILE, 95, "Win EARLY MARKET 7");
        loginDemo();

        WinHistoryActivity a = launch(WinHistoryActivity.class);
        waitFor(() -> count(a.recyclerView) == 2);
        assertFalse(a.progressDialog.isShowing());
        assertEquals(View.GONE, a.noDataImage.getVisibility());
        View newest = row(a.recyclerView, 0);
        assertEquals("06/01/2026 10:00 AM", text(newest, R.id.date));
        assertEquals("Win EARLY MARKET 7", text(newest, R.id.remark));
        assertEquals("95", text(newest, R.id.amount));
        assertEquals(a.getColor(android.R.color.holo_green_dark), ((TextView) newest.findViewById(R.id.amount)).getCurrentTextColor());

        click(a, R.id.back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutWinsShowsTheEmptyImage() {
        loginDemo();
        WinHistoryActivity a = launch(WinHistoryActivity.class);
        waitFor(() -> count(a.recyclerView) == 0);
        assertEquals(View.VISIBLE, a.noDataImage.getVisibility());
    }
}
