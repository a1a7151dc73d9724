/*
 * Feeds a RecyclerView with bet rows in one of three layouts chosen once by mode: editable single
 * bets in modes 0 and 1 (single_bets layout) or played bets in mode 2 (played layout). Rows come
 * from parallel lists read by adapter position, and dates sets the row count. The bets field holds
 * a Context in modes 0 and 1, which the delete taps use, and the list of bet texts in mode 2.
 * onCreateViewHolder and onBindViewHolder must agree on the holder class for each mode, because
 * binding casts the holder without checking.
 */
package app.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltalio.devstarclub.R;

import java.util.ArrayList;

import app.handlers.ActionClickListener;

public final class BetAdapter extends RecyclerView.Adapter {

    public final ArrayList amounts;
    /**
     * Holds a Context in modes 0 and 1 and an ArrayList of bet texts in mode 2; every reader casts
     * it according to mode.
     */
    public final Object bets;
    public final ArrayList dates;
    public final ArrayList markets;
    // 0 and 1: single bets, 2: played bets
    public final int mode;

    /**
     * Played-bets adapter: mode is fixed at 2, and bets must be a list at least as long as dates
     * because each row reads it by position.
     */
    public BetAdapter(ArrayList dates, ArrayList markets, ArrayList amounts, ArrayList bets) {
        this.mode = 2;
        this.dates = dates;
        this.markets = markets;
        this.amounts = amounts;
        this.bets = bets;
    }

    /**
     * Single-bet adapter; note the argument order is dates, amounts, markets. The mode is the
     * caller's value i, stored as given.
     */
    public BetAdapter(Context context, ArrayList dates, ArrayList amounts, ArrayList markets, int i) {
        this.mode = i;
        switch (i) {
            // Mode 1 keeps the lists as passed, nulls included; getItemCount then reports 0 for a
            // null dates list.
            case 1:
                this.bets = context;
                this.dates = dates;
                this.amounts = amounts;
                this.markets = markets;
                return;
            // Any other mode replaces a null list with a new empty one, so mode-0 binding can call
            // size() on all three lists.
            default:
                this.bets = context;
                this.dates = dates == null ? new ArrayList() : dates;
                this.amounts = amounts == null ? new ArrayList() : amounts;
                this.markets = markets == null ? new ArrayList() : markets;
                return;
        }
    }

    @Override
    public final int getItemCount() {
        // Modes 0 and 1 guard against a null dates list; mode 2 expects it to be set.
        switch (this.mode) {
            case 0:
                if (this.dates == null) {
                    return 0;
                }
                return this.dates.size();
            case 1:
                if (this.dates != null) {
                    return this.dates.size();
                }
                return 0;
            default:
                return this.dates.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        String remark;
        switch (this.mode) {
            case 0:
                SingleBetViewHolder singleBetViewHolder = (SingleBetViewHolder) viewHolder;
                // Mode 0 tolerates amounts or markets lists shorter than dates: a missing entry
                // shows as an empty string. For example, with 3 dates and 2 amounts, row 2 gets an
                // empty amount.
                String date = i < this.dates.size() ? (String) this.dates.get(i) : "";
                String amount = i < this.amounts.size() ? (String) this.amounts.get(i) : "";
                if (i < this.markets.size()) {
                    remark = (String) this.markets.get(i);
                } else {
                    remark = "";
                }
                singleBetViewHolder.dateText.setText(date);
                singleBetViewHolder.remarkText.setText(remark != null ? remark : "");
                singleBetViewHolder.amountText.setText(amount != null ? amount : "");
                // A delete tap goes to RowClickListener action 1, which broadcasts this row's
                // position through the Context held in bets.
                singleBetViewHolder.deleteIcon.setOnClickListener(new RowClickListener(this, i, 1));
                return;
            case 1:
                BetViewHolder betViewHolder = (BetViewHolder) viewHolder;
                // Mode 1 reads all three lists directly, so each must have an entry for every
                // position below dates.size().
                betViewHolder.dateText.setText((CharSequence) this.dates.get(i));
                betViewHolder.remarkText.setText((CharSequence) this.markets.get(i));
                betViewHolder.amountText.setText((CharSequence) this.amounts.get(i));
                // Mode 1 hands the delete tap to ActionClickListener along with the holder, not a
                // fixed position.
                betViewHolder.deleteIcon.setOnClickListener(new ActionClickListener(this, 1, betViewHolder));
                return;
            default:
                PlayedViewHolder playedViewHolder = (PlayedViewHolder) viewHolder;
                playedViewHolder.dateText.setText((CharSequence) this.dates.get(i));
                playedViewHolder.marketText.setText((CharSequence) this.markets.get(i));
                // The rupee sign is appended after the amount text, so "50" shows as 50₹.
                playedViewHolder.amountText.setText(((String) this.amounts.get(i)) + "₹");
                playedViewHolder.betText.setText((CharSequence) ((ArrayList) this.bets).get(i));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The layout is picked by mode; the view type argument is not used.
        switch (this.mode) {
            case 0:
                View singleBetView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_bets, viewGroup, false);
                SingleBetViewHolder singleBetViewHolder = new SingleBetViewHolder(singleBetView);
                singleBetViewHolder.dateText = (TextView) singleBetView.findViewById(R.id.date);
                singleBetViewHolder.amountText = (TextView) singleBetView.findViewById(R.id.amount);
                singleBetViewHolder.remarkText = (TextView) singleBetView.findViewById(R.id.remark);
                singleBetViewHolder.deleteIcon = (ImageView) singleBetView.findViewById(R.id.delete);
                return singleBetViewHolder;
            case 1:
                // Same layout and view ids as mode 0, but built as a BetViewHolder, which is the
                // class mode-1 binding casts to.
                View betView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_bets, viewGroup, false);
                BetViewHolder betViewHolder = new BetViewHolder(betView);
                betViewHolder.dateText = (TextView) betView.findViewById(R.id.date);
                betViewHolder.amountText = (TextView) betView.findViewById(R.id.amount);
                betViewHolder.remarkText = (TextView) betView.findViewById(R.id.remark);
                betViewHolder.deleteIcon = (ImageView) betView.findViewById(R.id.delete);
                return betViewHolder;
            default:
                View playedView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.played, viewGroup, false);
                PlayedViewHolder playedViewHolder = new PlayedViewHolder(playedView);
                playedViewHolder.dateText = (TextView) playedView.findViewById(R.id.date);
                playedViewHolder.marketText = (TextView) playedView.findViewById(R.id.bazar);
                playedViewHolder.amountText = (TextView) playedView.findViewById(R.id.amount);
                playedViewHolder.betText = (TextView) playedView.findViewById(R.id.bet);
                return playedViewHolder;
        }
    }
}
