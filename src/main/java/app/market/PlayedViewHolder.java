/*
 * Holds the date, market, amount and bet text views of a played-layout row for BetAdapter mode 2.
 */
package app.market;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PlayedViewHolder extends RecyclerView.ViewHolder {

    public TextView dateText;
    public TextView marketText;
    public TextView amountText;
    public TextView betText;

    public PlayedViewHolder(View itemView) {
        super(itemView);
    }

}
