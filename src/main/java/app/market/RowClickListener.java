/*
 * Handles a row tap for one of two adapters, chosen by action. Action 0 treats the owner as a
 * ChartChatAdapter and opens ChartActivity with the link stored at this position. Any other value
 * treats it as a BetAdapter and broadcasts a delete request for this position. The owner must
 * match the action, since both branches cast it without checking.
 */
package app.market;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltalio.devstarclub.ChartActivity;

public final class RowClickListener implements View.OnClickListener {

    public final int action;
    public final RecyclerView.Adapter owner;
    public final int position;

    public RowClickListener(RecyclerView.Adapter adapter, int pos, int type) {
        action = type;
        owner = adapter;
        position = pos;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                ChartChatAdapter chartChatAdapter = (ChartChatAdapter) this.owner;
                Context context = (Context) chartChatAdapter.source;
                // FLAG_ACTIVITY_NEW_TASK, so that the start also works from a non-activity
                // context.
                context.startActivity(new Intent(context, ChartActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("href", (String) chartChatAdapter.secondaryList.get(this.position)));
                return;
            default:
                BetAdapter betAdapter = (BetAdapter) this.owner;
                Intent intent = new Intent("com.zaltalio.rammatka.ACTION_DELETE_ROW");
                // The position travels as a decimal string in the "number" extra, so row 3 sends
                // "3"; the broadcast goes out through the Context kept in the adapter's bets
                // field.
                intent.putExtra("number", String.valueOf(this.position));
                ((Context) betAdapter.bets).sendBroadcast(intent);
                return;
        }
    }
}
