/*
 * Shared helpers for the list-screen tests on top of AppTestBase: launching a screen through its
 * manifest entry, laying out a RecyclerView to fetch a visible row and its text, counting adapter
 * items, pinning the server clock, and placing a bet over HTTP.
 */
package com.zaltalio.devstarclub;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;

/** Helpers of the history and info screens' tests: rows as laid out on screen, and bets placed on the server. */
public abstract class HistoryInfoTestBase extends AppTestBase {

    /** Starts a screen that no app code starts, as the host starts it from its manifest entry. */
    protected static <T extends Activity> T launchFromManifest(Class<T> type) throws PackageManager.NameNotFoundException {
        // getActivityInfo throws NameNotFoundException when the class has no manifest entry, so
        // the test fails before launch.
        app().getPackageManager().getActivityInfo(new ComponentName(app(), type), 0);
        return launch(type);
    }

    /** Lays the list out on a phone-sized screen and returns the row shown at position i. */
    protected static View row(RecyclerView list, int i) {
        // Rows are attached only after a measure and layout pass, and findViewByPosition returns
        // null for a row that falls outside the 1080 by 1920 area.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(i);
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    protected static int count(RecyclerView list) {
        // -1 tells "no adapter yet" apart from an empty list, so a wait for 0 cannot pass before
        // the data arrives.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    protected void setDay(int year, int month, int day) {
        ZoneId zone = ZoneId.systemDefault();
        // The clock is fixed at 10:00 on that date in the system zone, so the server's date logic
        // sees that day whenever the tests run.
        server.setClock(Clock.fixed(LocalDateTime.of(year, month, day, 10, 0).atZone(zone).toInstant(), zone));
    }

    /** Places a single bet for the demo user through bet.php, as the betting screens do. */
    protected void placeBet(String market, String number, int amount) throws IOException {
        // Only the market is URL-encoded, since number and amount are plain digits, and total
        // equals amount because this is one single bet.
        String body = "mobile=" + BackendServer.DEMO_MOBILE + "&session=" + BackendServer.DEMO_SESSION + "&bazar="
                + URLEncoder.encode(market, StandardCharsets.UTF_8) + "&number=" + number + "&amount=" + amount
                + "&total=" + amount + "&game=single&types=OPEN";
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/apiclient/bet.php").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // On failure the assertion message is the server's whole reply.
        assertTrue(reply, reply.contains("\"success\":\"1\""));
    }
}
