/*
 * Holds the five LatoBold views of a withdraw_requests row (date, amount, status, payment method
 * and payment details) for TransactionAdapter mode 1.
 */
package app.market;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltalio.devstarclub.Utility.LatoBold;

public final class WithdrawViewHolder extends RecyclerView.ViewHolder {

    public LatoBold dateText;
    public LatoBold amountText;
    public LatoBold statusText;
    public LatoBold paymentMethodText;
    public LatoBold paymentDetailsText;

    public WithdrawViewHolder(View itemView) {
        super(itemView);
    }

}
