/*
 * Opens a market screen from a MarketAdapter row, reading that row's entries from the adapter's
 * lists at the position captured when the listener was created. Mode 0 starts BetActivity with the
 * market name, close time and sp time as extras. Any other mode starts ChartActivity with a chart
 * link built for the market.
 */
package app.market;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zaltalio.devstarclub.BetActivity;
import com.zaltalio.devstarclub.ChartActivity;

public final class MarketActionClickListener implements View.OnClickListener {
    public final int mode;
    public final MarketAdapter market;
    public final int position;

    public MarketActionClickListener(MarketAdapter adapter, int pos, int mode) {
        this.mode = mode;
        this.market = adapter;
        this.position = pos;
    }

    @Override
    public final void onClick(View v) {
        Context context = market.context;
        Intent intent;
        switch (mode) {
            case 0:
                intent = new Intent(context, BetActivity.class);
                // FLAG_ACTIVITY_NEW_TASK, so that the start also works from a non-activity
                // context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The extras come from the adapter's parallel lists, so markets, times and spTimes
                // must each hold a String at this position.
                intent.putExtra("market", (String) market.markets.get(this.position));
                intent.putExtra("timing", (String) market.times.get(this.position));
                intent.putExtra("sp_time", (String) market.spTimes.get(this.position));
                context.startActivity(intent);
                return;
            default:
                intent = new Intent(context, ChartActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The market name is appended to the query string as it stands.
                intent.putExtra("href", "https://charts.example/apiclient/chart2/getChart.php?market=" + (String) market.markets.get(this.position));
                context.startActivity(intent);
                return;
        }
    }
}
