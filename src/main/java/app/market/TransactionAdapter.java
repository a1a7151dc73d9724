/*
 * Lists money records in one of two modes set by the constructor: wallet transactions (mode 0,
 * transaction layout) with an amount coloured by status, or withdraw requests (mode 1,
 * withdraw_requests layout) with five text fields. Both modes read parallel lists by position and
 * take the row count from dates. The withdrawStatuses field holds the Context in mode 0, used to
 * look up colours, and the list of withdraw status texts in mode 1.
 */
package app.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltalio.devstarclub.R;
import com.zaltalio.devstarclub.Utility.LatoBold;

import java.util.ArrayList;

public final class TransactionAdapter extends RecyclerView.Adapter {

    public final ArrayList amounts;
    public final ArrayList dates;
    public final ArrayList remarks;
    public final ArrayList statuses;
    /**
     * A Context in mode 0 and an ArrayList of status texts in mode 1; it is cast by mode when
     * read.
     */
    public final Object withdrawStatuses;
    // 0: transactions, 1: withdraw requests
    public final int mode;

    /**
     * Transaction mode: statuses holds "1" for each row whose amount is shown in green.
     */
    public TransactionAdapter(Context context, ArrayList dates, ArrayList remarks, ArrayList amounts, ArrayList statuses) {
        this.mode = 0;
        this.withdrawStatuses = context;
        this.dates = dates;
        this.remarks = remarks;
        this.amounts = amounts;
        this.statuses = statuses;
    }

    /**
     * Withdraw mode: each list must be at least as long as dates.
     */
    public TransactionAdapter(ArrayList dates, ArrayList remarks, ArrayList amounts, ArrayList statuses, ArrayList withdrawStatuses) {
        this.mode = 1;
        this.dates = dates;
        this.amounts = amounts;
        this.remarks = remarks;
        this.statuses = statuses;
        this.withdrawStatuses = withdrawStatuses;
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                // Both modes count dates.
                return this.dates.size();
            default:
                return this.dates.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (this.mode) {
            case 0:
                TransactionViewHolder transactionViewHolder = (TransactionViewHolder) viewHolder;
                Context context = (Context) this.withdrawStatuses;
                transactionViewHolder.dateText.setText((CharSequence) this.dates.get(i));
                transactionViewHolder.remarkText.setText((CharSequence) this.remarks.get(i));
                TextView textView = transactionViewHolder.amountText;
                textView.setText((CharSequence) this.amounts.get(i));
                // Only the exact string "1" gives green; any other status, such as "0", gives red.
                // The colour is set on every bind because a recycled row keeps its last colour.
                if (((String) this.statuses.get(i)).equals("1")) {
                    textView.setTextColor(context.getResources().getColor(android.R.color.holo_green_dark));
                    return;
                } else {
                    textView.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    return;
                }
            default:
                WithdrawViewHolder withdrawViewHolder = (WithdrawViewHolder) viewHolder;
                // Lists land on views by their position in the constructor's argument order. The
                // fourth list fills the date view, the first the amount, the third the payment
                // method, the second the payment details and the fifth the status.
                withdrawViewHolder.dateText.setText((CharSequence) this.statuses.get(i));
                withdrawViewHolder.amountText.setText((CharSequence) this.dates.get(i));
                withdrawViewHolder.paymentMethodText.setText((CharSequence) this.amounts.get(i));
                withdrawViewHolder.paymentDetailsText.setText((CharSequence) this.remarks.get(i));
                withdrawViewHolder.statusText.setText((CharSequence) ((ArrayList) this.withdrawStatuses).get(i));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates by mode and ignores the view type; withdraw rows use LatoBold views, which the
        // casts require.
        switch (this.mode) {
            case 0:
                View transactionView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.transaction, viewGroup, false);
                TransactionViewHolder transactionViewHolder = new TransactionViewHolder(transactionView);
                transactionViewHolder.dateText = (TextView) transactionView.findViewById(R.id.date);
                transactionViewHolder.amountText = (TextView) transactionView.findViewById(R.id.amount);
                transactionViewHolder.remarkText = (TextView) transactionView.findViewById(R.id.remark);
                return transactionViewHolder;
            default:
                View withdrawView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.withdraw_requests, viewGroup, false);
                WithdrawViewHolder withdrawViewHolder = new WithdrawViewHolder(withdrawView);
                withdrawViewHolder.dateText = (LatoBold) withdrawView.findViewById(R.id.date);
                withdrawViewHolder.amountText = (LatoBold) withdrawView.findViewById(R.id.amount);
                withdrawViewHolder.statusText = (LatoBold) withdrawView.findViewById(R.id.status);
                withdrawViewHolder.paymentMethodText = (LatoBold) withdrawView.findViewById(R.id.payment_method);
                withdrawViewHolder.paymentDetailsText = (LatoBold) withdrawView.findViewById(R.id.payment_details);
                return withdrawViewHolder;
        }
    }
}
