/*
 * Holds the date, remark and amount views of a transaction row for TransactionAdapter mode 0.
 */
package app.market;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TransactionViewHolder extends RecyclerView.ViewHolder {

    public TextView dateText;
    public TextView remarkText;
    public TextView amountText;

    public TransactionViewHolder(View itemView) {
        super(itemView);
    }

}
