/*
 * Wallet hub: shows the stored wallet balance in two labels and wires the back card and six rows
 * to WalletNavListener, each with its own selector from 0 to 6. The balance is read from the
 * "matka" preferences only in onCreate. It shows whatever was last stored there and does not
 * change while this screen stays open.
 */
package com.zaltalio.devstarclub;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import app.handlers.BaseLanguageActivity;
import app.handlers.WalletNavListener;

import com.zaltalio.devstarclub.Utility.LatoBold;

public class WalletActivity extends BaseLanguageActivity {

    public RelativeLayout depositRow,withdrawRow,bidHistoryRow,winningHistoryRow,withdrawHistoryRow,transactionHistoryRow;
    public LatoBold amountText,balanceText;
    public CardView backCard;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        backCard = findViewById(R.id.back);
        depositRow = findViewById(R.id.deposit);
        withdrawRow = findViewById(R.id.withdraw);
        bidHistoryRow = findViewById(R.id.bid_history);
        winningHistoryRow = findViewById(R.id.winning_history);
        transactionHistoryRow = findViewById(R.id.transaction_history);
        amountText = findViewById(R.id.amount);
        withdrawHistoryRow = findViewById(R.id.withdrawhis);
        balanceText = findViewById(R.id.balance);
        backCard.setOnClickListener(new WalletNavListener(this,0));
        // The "0" default shows "0₹" when nothing is stored. A stored "150" shows "150₹", with the
        // symbol after the number.
        amountText.setText(getSharedPreferences("matka", 0).getString("wallet", "0") + "₹");
        balanceText.setText(getSharedPreferences("matka", 0).getString("wallet", "0") + "₹");

        // The selectors, not the views, tell the listener which action was tapped: 1 deposit, 2
        // withdraw, 3 withdraw history, 4 bid history, 5 winning history, 6 transaction history.
        depositRow.setOnClickListener(new WalletNavListener(this,1));
        withdrawRow.setOnClickListener(new WalletNavListener(this,2));
        withdrawHistoryRow.setOnClickListener(new WalletNavListener(this,3));
        bidHistoryRow.setOnClickListener(new WalletNavListener(this,4));
        winningHistoryRow.setOnClickListener(new WalletNavListener(this,5));
        transactionHistoryRow.setOnClickListener(new WalletNavListener(this,6));

    }
}
