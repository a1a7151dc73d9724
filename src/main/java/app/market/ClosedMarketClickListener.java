/*
 * Handles taps on a market that cannot be played. It vibrates through the adapter and shows a
 * short toast whose text depends on mode: a closed market for 0, a holiday for any other value.
 * MarketAdapter attaches mode 0 to timed-out rows and mode 1 to holiday rows.
 */
package app.market;

import android.view.View;
import android.widget.Toast;

public final class ClosedMarketClickListener implements View.OnClickListener {
    public final int mode;
    public final MarketAdapter market;

    public ClosedMarketClickListener(MarketAdapter adapter, int mode) {
        this.mode = mode;
        this.market = adapter;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                market.vibrate();
                Toast.makeText(market.context, "Market is already closed", Toast.LENGTH_SHORT).show();
                return;
            default:
                market.vibrate();
                Toast.makeText(market.context, "Today is HOLIDAY", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
