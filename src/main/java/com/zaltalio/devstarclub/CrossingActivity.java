/*
 * Screen for entering crossing bets. Number and amount input go through DigitInputWatcher
 * instances, which receive this activity, while a single-column grid shows the numbers, amounts
 * and selectedItems lists through BetAdapter. The three lists are final and are handed to the
 * adapter once, so any code that changes them must change them in place rather than replace them.
 * updateTotal rebuilds the total from the amounts list each time it is called. DeleteRowReceiver
 * is registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
 */
package com.zaltalio.devstarclub;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.market.BetAdapter;

import receivers.DeleteRowReceiver;

import com.zaltalio.devstarclub.Utility.LatoBold;

import dialogs.LoadingDialog;

import app.handlers.BaseLanguageActivity;
import app.handlers.ClickHandler;
import app.handlers.DigitInputWatcher;

import java.util.ArrayList;

public class CrossingActivity extends BaseLanguageActivity {

    public EditText numberField, amountField,totalField;
    public LatoBold submitButton;
    public RecyclerView recyclerView;

    /**
     * Final lists shared with BetAdapter by reference; updateTotal reads only amounts.
     */
    public final ArrayList<String> numbers = new ArrayList<>(), amounts = new ArrayList<>(), selectedItems = new ArrayList<String>();

    public String baseUrl, gameType;
    public boolean validFlag = false;
    public LoadingDialog progressDialog;

    public static final int DEFAULT_VALUE = 0;

    public String market;
    public DeleteRowReceiver receiver;
    public int total = DEFAULT_VALUE;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crossing);

        numberField = findViewById(R.id.number);
        amountField = findViewById(R.id.amount);
        totalField = findViewById(R.id.totalamount);
        submitButton = findViewById(R.id.submit);
        NestedScrollView nestedScrollView = findViewById(R.id.scrollView);
        recyclerView = findViewById(R.id.recyclerview);

        String bet = getString(R.string.bet);

        // Endpoint is the fixed API prefix plus the R.string.bet resource, so changing that
        // resource changes the URL.
        baseUrl = "https://service.example/apiclient/" + bet;
        android.view.View backButton = findViewById(R.id.back);

        // ClickHandler takes a mode code: 0 (DEFAULT_VALUE) for the back button here and 1 for
        // submit below.
        backButton.setOnClickListener(new ClickHandler(this, DEFAULT_VALUE));

        gameType = "crossing";


        Intent extra = getIntent();
        market = extra.getStringExtra("market");

        BetAdapter adapter;
        adapter = new BetAdapter(this, numbers, amounts, selectedItems, 1);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(adapter);
        receiver = new DeleteRowReceiver(4, this);
        // Registered for Intent.ACTION_MAIN broadcasts; onDestroy must unregister it or the
        // registration outlives the activity.
        registerReceiver(receiver, new IntentFilter(Intent.ACTION_MAIN));
        numberField.addTextChangedListener(new DigitInputWatcher(this, 0));
        amountField.addTextChangedListener(new DigitInputWatcher(this, 1));
        submitButton.setOnClickListener(new ClickHandler(this,1));

    }


    @Override
    public final void onDestroy() {
        if (receiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException when the receiver is not
                // registered; the catch swallows that so super.onDestroy still runs.
                unregisterReceiver(receiver);
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    public final void updateTotal() {
        // Total is reset and fully recomputed, so calling this repeatedly never double-counts.
        total = 0;

        for (String amt : amounts) {
            int parsed = 0;
            try {
                // Entries that fail to parse count as 0, e.g. amounts ["10", "abc", "25"] give 35.
                // The int sum wraps if the amounts together exceed Integer.MAX_VALUE.
                parsed = Integer.parseInt(amt);
            } catch (Exception e) {
                parsed = 0;
            }
            total += parsed;
        }

        // A zero total shows an empty field rather than "0".
        totalField.setText(total == 0 ? "" : String.valueOf(total));
    }
}
