/*
 * Holds the date, amount, remark and delete views of a single_bets row for BetAdapter mode 1;
 * onCreateViewHolder fills them in.
 */
package app.market;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class BetViewHolder extends RecyclerView.ViewHolder {

    public TextView dateText;
    public TextView amountText;
    public TextView remarkText;
    public ImageView deleteIcon;

    public BetViewHolder(View itemView) {
        super(itemView);
    }

}
