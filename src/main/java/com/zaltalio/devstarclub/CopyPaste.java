/*
 * Turns a typed digit string into two-digit bets for one market. buildNumbers splits the input
 * into pairs, optionally adds each pair reversed, caps the shared amount at
 * AppSettings.maxBetAmount, fills three parallel lists, rebinds a BetAdapter and recomputes the
 * total. A DeleteRowReceiver is registered for a delete-row broadcast in onCreate and unregistered
 * in onDestroy. Text watchers, the reverse switch, back and submit are wired through handler
 * classes told apart by integer codes.
 */
package com.zaltalio.devstarclub;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import receivers.DeleteRowReceiver;

import app.util.AppSettings;
import com.zaltalio.devstarclub.Utility.LatoBold;

import java.util.ArrayList;

import dialogs.LoadingDialog;

import app.handlers.BaseLanguageActivity;
import app.handlers.CheckedChangeForwarder;
import app.handlers.CopyPasteClickListener;
import app.handlers.FilterWatcher;

import app.market.BetAdapter;

public class CopyPaste extends BaseLanguageActivity {

    public EditText numberInput, amountInput, totalAmountInput;
    public LatoBold submitButton;
    public RecyclerView betList;
    public SwitchCompat reverseSwitch;
    public String market, gameType;
    public LoadingDialog loader;

    /**
     * numbers, amounts and remarks are parallel lists of equal length, index for index, because
     * the adapter is given all three.
     */
    public final ArrayList numbers = new ArrayList();
    public final ArrayList amounts = new ArrayList();
    public final ArrayList remarks = new ArrayList();

    public String betUrl;
    public boolean reverse = false;
    public DeleteRowReceiver receiver;

    /**
     * Sum of the amounts, recomputed from scratch by updateTotal.
     */
    public int total = 0;

    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copypaste);

        numberInput = findViewById(R.id.number);
        amountInput = findViewById(R.id.amount);
        totalAmountInput = findViewById(R.id.totalamount);
        submitButton = findViewById(R.id.submit);
        NestedScrollView scrollView = findViewById(R.id.scrollView);

        betList = findViewById(R.id.recyclerview);
        reverseSwitch = findViewById(R.id.reverse_switch);

        betUrl = "https://app-backend.example/apiclient/" + getString(R.string.bet);

        findViewById(R.id.back).setOnClickListener(new CopyPasteClickListener(this, 0));

        // gameType is fixed to "crossing"; only market comes from the intent.
        gameType = "crossing";
        market = getIntent().getStringExtra("market");
        // Starts with empty lists; buildNumbers replaces this adapter on each rebuild.
        BetAdapter adapter = new BetAdapter(this, numbers, amounts, remarks, 0);

        betList.setLayoutManager(new GridLayoutManager(this, 1));
        betList.setAdapter(adapter);

        IntentFilter filter = new IntentFilter("com.zaltalio.rammatka.ACTION_DELETE_ROW");
        receiver = new DeleteRowReceiver(3, this);
        // Registered here and unregistered in onDestroy, so each activity instance holds one
        // registration.
        registerReceiver(receiver, filter);

        numberInput.addTextChangedListener(new FilterWatcher(this, 0));
        amountInput.addTextChangedListener(new FilterWatcher(this, 1));
        reverseSwitch.setOnCheckedChangeListener(new CheckedChangeForwarder(this, 0));
        submitButton.setOnClickListener(new CopyPasteClickListener(this, 1));
    }

    @Override
    public final void onDestroy() {
        if (this.receiver != null) {
            try {
                // Any unregister error is swallowed so that super.onDestroy() still runs.
                unregisterReceiver(this.receiver);
            } catch (Exception unused) {
            }
        }
        super.onDestroy();
    }

    public final void buildNumbers(String inputNumbers) {
        // All three lists are cleared first, so an empty input ends with no rows and a blank
        // total.
        numbers.clear();
        amounts.clear();
        remarks.clear();

        if (!TextUtils.isEmpty(inputNumbers)) {
            // An odd trailing digit is dropped: "12345" becomes "1234", giving pairs 12 and 34.
            if (inputNumbers.length() % 2 == 1) {
                inputNumbers = inputNumbers.substring(0, inputNumbers.length() - 1);
            }

            String fullReverse = "";
            if (reverseSwitch != null && reverseSwitch.isChecked()) {
                fullReverse = "yes";
            }

            int i = 0;
            while (i + 1 < inputNumbers.length()) {
                String s1 = String.valueOf(inputNumbers.charAt(i));
                String s2 = String.valueOf(inputNumbers.charAt(i + 1));
                String pair = s1 + s2;
                numbers.add(pair);

                // With reverse on, each pair is followed by its reversal, so "1234" yields 12, 21,
                // 34, 43; a pair like 11 is added twice.
                if (fullReverse.equals("yes")) {
                    numbers.add(s2 + s1);
                }

                i += 2;
            }

            // A null text is treated as an empty amount.
            String amt = (amountInput.getText() == null) ? "" : amountInput.getText().toString().trim();

            // Cap the amount at the configured maximum
            if (!amt.isEmpty()) {
                double amtInt = 0;
                // A non-numeric amount counts as 0 for this comparison only; the text itself is
                // kept. A number beyond int range is capped too.
                try { amtInt = Double.parseDouble(amt); } catch (Exception ignore) {}
                if (amtInt > AppSettings.maxBetAmount) {
                    amt = String.valueOf(AppSettings.maxBetAmount);
                    // Rewriting the field shows the capped value; the cursor is then moved to its
                    // end.
                    amountInput.setText(amt);
                    amountInput.setSelection(amt.length());
                }
            }

            for (int i2 = 0; i2 < numbers.size(); i2++) {
                // One amount and one empty remark per number keeps the lists aligned; a blank
                // amount is stored as "0".
                amounts.add(amt.isEmpty() ? "0" : amt);
                remarks.add("");
            }
        }

        // A new adapter is built on each call rather than notifying the old one.
        BetAdapter adapter = new BetAdapter(this, numbers, amounts, remarks, DEFAULT_CODE);
        betList.setAdapter(adapter);
        updateTotal();
    }

    /**
     * Any entry Integer.parseInt rejects, such as "2.5" or text, counts as 0. Example: three rows
     * of "100" give 300, while a total of 0 leaves the field empty.
     */
    public final void updateTotal() {
        total = 0;
        for (Object str : amounts) {
            int val = 0;
            try {
                val = Integer.parseInt((String) str);
            } catch (Exception ignore) {
            }
            total += val;
        }

        totalAmountInput.setText(total == 0 ? "" : String.valueOf(total));
    }

}
