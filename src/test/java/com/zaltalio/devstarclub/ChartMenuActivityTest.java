/*
 * Exercises the chart menu screen under Robolectric against the test backend. The first test waits
 * for the three demo markets, narrows them by search, opens the chosen market's chart and checks
 * that the web view loads the href it was given. The second checks that search ignores case and
 * that an empty query brings back every market in its first order. The third reaches the same
 * chart screen from the home screen's market list. Each test logs in first and waits for the
 * asynchronous load before it reads any row.
 */
package com.zaltalio.devstarclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class ChartMenuActivityTest extends HistoryInfoTestBase {

    @Test
    public void listsMarketsSearchFiltersAndRowOpensItsChart() throws Exception {
        loginDemo();
        ChartMenuActivity a = launchFromManifest(ChartMenuActivity.class);
        // count gives -1 until an adapter is set, so waiting for exactly 3 also waits for the
        // server reply to be applied.
        waitFor(() -> count(a.chartList) == 3);
        assertFalse(a.progressDialog.isShowing());
        assertEquals("HOLIDAY MARKET", text(row(a.chartList, 2), R.id.name));

        a.search.setText("early");
        assertEquals(1, count(a.chartList));
        // After filtering, the one match sits at position 0, and clicking that row must start the
        // chart screen.
        assertTrue(row(a.chartList, 0).performClick());
        Intent chart = shadowOf(a).getNextStartedActivity();
        assertEquals(ChartActivity.class.getName(), chart.getComponent().getClassName());
        // The market name goes into the query unencoded, space and all, so the extra must match
        // character for character.
        String href = "https://api.example/apiclient/chart2/getChart.php?market=EARLY MARKET";
        assertEquals(href, chart.getStringExtra("href"));

        ChartActivity page = launch(ChartActivity.class, chart);
        assertEquals(href, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        click(page, R.id.back);
        assertTrue(page.isFinishing());
    }

    @Test
    public void searchIgnoresCaseAndClearingItShowsAllMarketsAgain() {
        loginDemo();
        ChartMenuActivity a = launch(ChartMenuActivity.class);
        waitFor(() -> count(a.chartList) == 3);
        a.search.setText("MARKET");
        assertEquals(3, count(a.chartList));
        a.search.setText("hOLi");
        assertEquals("HOLIDAY MARKET", text(row(a.chartList, 0), R.id.name));
        assertEquals(1, count(a.chartList));
        a.search.setText("");
        assertEquals(3, count(a.chartList));
        // Clearing the query restores the server's order, with "DAY MARKET" first again.
        assertEquals("DAY MARKET", text(row(a.chartList, 0), R.id.name));
    }

    @Test
    public void marketListChartButtonOpensThatMarketsChart() {
        loginDemo();
        MainActivity main = launch(MainActivity.class);
        RecyclerView markets = main.recyclerView2;
        waitFor(() -> count(markets) == 3);
        assertTrue(row(markets, 0).findViewById(R.id.chart).performClick());
        Intent chart = waitForStart();
        assertEquals(ChartActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals("https://charts.example/apiclient/chart2/getChart.php?market=DAY MARKET", chart.getStringExtra("href"));
    }
}
