/*
 * Builds the withdrawal screen: an amount field, a wallet balance, a spinner of four payout modes
 * that each show a different input group, and a transaction list. onCreate binds the views, fills
 * the spinner, and queues three Volley requests on a shared queue: bank details, config and
 * wallet. onResume queues the wallet and bank-detail requests again. Responses and clicks go to
 * ActivityCallback and WithdrawClickListener instances, told apart by an integer code. The
 * visibility helpers use the view fields without null checks, so they only work after onCreate has
 * bound them.
 */
package com.zaltalio.devstarclub;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalio.devstarclub.Utility.LatoBold;

import handlers.ActivityCallback;
import app.handlers.BaseLanguageActivity;
import app.handlers.SharedHandler;
import app.handlers.WithdrawClickListener;
import app.handlers.WithdrawRequest;
import market.SpinnerAdapter;
import app.market.TransactionAdapter;

import tasks.FieldFocusRunnable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import listeners.ModeSelectedListener;

import dialogs.LoadingDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.StringRequest;

/**
 * Handles Bank,PAYTM and Google PAY details
 */

public class WithdrawActivity extends BaseLanguageActivity {
    /**
     * Position 0 is Paytm in the mode list that onCreate hands to the spinner.
     */
    public static final int DEFAULT_MODE = 0;
    public EditText amountField, paytmField, acField, ifscField, holderField, phonePeField, gpayField;
    public TextView openTimeView, closeTimeView, withdrawMsgView, minimumWithdrawView;
    public LoadingDialog loader;
    public View bankDetailsView;
    public SharedPreferences prefs;
    public Spinner modeSpinner;

    /**
     * Returns an empty string for a null view and trims whitespace, so a field holding only spaces
     * counts as empty in isFieldEmpty.
     */
    public static String getTrimmedText(EditText view) {
        if (view == null) return "";
        return view.getText().toString().trim();
    }

    /**
     * Reads 24-hour "HH:mm" and writes 12-hour "hh:mm a" in the device locale, so "18:30" becomes
     * "06:30 PM" in an English locale. If parsing fails, the input comes back unchanged.
     */
    public static String formatTime(String time24) {
        try {
            SimpleDateFormat input = new SimpleDateFormat("HH:mm", Locale.getDefault());
            SimpleDateFormat output = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            java.util.Date d = input.parse(time24);
            return output.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
            return time24;
        }
    }

    public static boolean isFieldEmpty(EditText view) {
        return TextUtils.isEmpty(getTrimmedText(view));
    }

    /**
     * Positions follow the modes array in onCreate: 0 Paytm, 1 PhonePe, 2 Google Pay, 3 Bank. Each
     * case shows exactly one input group and hides the other three. Any other position still moves
     * the spinner but leaves visibility as it was.
     */
    public final void selectMode(int position) {
        if (modeSpinner == null) return;
        modeSpinner.setSelection(position);
        switch (position) {
            case 0:
                showPaytmFields();
                break;
            case 1:
                paytmField.setVisibility(View.GONE);
                phonePeField.setVisibility(View.VISIBLE);
                gpayField.setVisibility(View.GONE);
                bankDetailsView.setVisibility(View.GONE);
                break;
            case 2:
                paytmField.setVisibility(View.GONE);
                phonePeField.setVisibility(View.GONE);
                gpayField.setVisibility(View.VISIBLE);
                bankDetailsView.setVisibility(View.GONE);
                break;
            case 3:
                paytmField.setVisibility(View.GONE);
                phonePeField.setVisibility(View.GONE);
                gpayField.setVisibility(View.GONE);
                bankDetailsView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public final void showFieldError(EditText field, String message) {
        if (field == null) {
            return;
        }
        field.setError(message);
        field.requestFocus();
        field.requestFocusFromTouch();
        // After focus is requested in both normal and touch mode, FieldFocusRunnable with code 6
        // is posted to the field's queue, so it runs after the current UI pass.
        field.post(new FieldFocusRunnable(this, 6, field));
    }

    /**
     * Creates the dialog on the first show and reuses it afterwards. Hiding before any show does
     * nothing.
     */
    public final void setLoading(boolean show) {
        if (show) {
            if (loader == null) {
                loader = new LoadingDialog(this);
            }
            loader.show();
        } else {
            if (loader != null) {
                loader.dismiss();
            }
        }
    }

    /**
     * Same visibility as selectMode(0), but leaves the spinner alone, so onCreate can call it
     * before the spinner has an adapter.
     */
    public final void showPaytmFields() {
        paytmField.setVisibility(View.VISIBLE);
        phonePeField.setVisibility(View.GONE);
        gpayField.setVisibility(View.GONE);
        bankDetailsView.setVisibility(View.GONE);
    }

    /**
     * Picks the first filled mode in the order Paytm, PhonePe, Google Pay, then Bank if either the
     * account number or the IFSC is filled. It falls back to Paytm when all are empty. For
     * example, paytm "", phonepe "" and gpay "x" selects position 2. Every argument must be
     * non-null, because isEmpty is called on each one directly.
     */
    public final void autoSelectMode(
            String paytm,
            String phonepe,
            String gpay,
            String accountNo,
            String ifsc) {
        if (!paytm.isEmpty()) {
            selectMode(0);
        } else if (!phonepe.isEmpty()) {
            selectMode(1);
        } else if (!gpay.isEmpty()) {
            selectMode(2);
        } else if (!accountNo.isEmpty() || !ifsc.isEmpty()) {
            selectMode(3);
        } else {
            selectMode(0);
        }
    }

    public RequestQueue requestQueue;
    public LatoBold submitButton, walletText;
    public RecyclerView recyclerView;
    public LinearLayout whatsappButton;
    /**
     * Final, so the five list references given to TransactionAdapter in onCreate are never
     * replaced.
     */
    public final ArrayList
            activeItems = new ArrayList(),
            completedItems = new ArrayList(),
            sideItems = new ArrayList(),
            marketSideItems = new ArrayList(),
            betHistoryItems = new ArrayList();
    public TransactionAdapter adapter;
    /**
     * Each URL is the same base address joined with an endpoint name from string resources in
     * onCreate.
     */
    public String url, bankDetails, configUrl;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);

        prefs = getSharedPreferences("matka", Context.MODE_PRIVATE);
        // Takes the queue from SharedHandler's local field and casts it, the same source
        // WithdrawHistoryActivity uses.
        requestQueue = (RequestQueue) SharedHandler.getInstance(getApplicationContext()).local;
        url = "https://server.example/apiclient/" + getString(R.string.withdraw_request);
        bankDetails = "https://server.example/apiclient/" + getString(R.string.get_bank_details);
        configUrl = "https://server.example/apiclient/" + getString(R.string.getconfig);

        amountField = findViewById(R.id.amount);
        walletText = findViewById(R.id.wallet);
        modeSpinner = findViewById(R.id.mode);
        paytmField = findViewById(R.id.paytm);
        phonePeField = findViewById(R.id.phonepe);
        gpayField = findViewById(R.id.gpay);

        acField = findViewById(R.id.ac);
        ifscField = findViewById(R.id.ifsc);
        holderField = findViewById(R.id.holder);
        bankDetailsView = findViewById(R.id.bank_details);
        submitButton = findViewById(R.id.submit);
        recyclerView = findViewById(R.id.recycler);
        openTimeView = findViewById(R.id.tvOpenTime);
        closeTimeView = findViewById(R.id.tvCloseTime);
        whatsappButton = findViewById(R.id.ivWhats);

        withdrawMsgView = findViewById(R.id.tvWithdrawMsg);
        minimumWithdrawView = findViewById(R.id.tvMinimumWithdraw);

        // Shows the Paytm group first to match the spinner's initial position 0.
        showPaytmFields();
        String[] modes = {"Paytm", "PhonePe", "Google Pay","Bank"};
        int[] icons = new int[]{R.drawable.paytm, R.drawable.phone_pe, R.drawable.ic_gpay, R.drawable.bank};

        SpinnerAdapter customAdapter = new SpinnerAdapter(this, modes, icons);
        modeSpinner.setAdapter(customAdapter);
        modeSpinner.setOnItemSelectedListener(new ModeSelectedListener(1, this));

        recyclerView.setItemViewCacheSize(10);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        adapter = new TransactionAdapter(activeItems,
                completedItems,
                sideItems,
                marketSideItems,
                betHistoryItems);

        recyclerView.setAdapter(adapter);
        // Shows the cached wallet value, or "0" if none is stored, until a wallet response
        // arrives.
        String str = prefs.getString("wallet", "0");
        walletText.setText(str);
        // onResume runs right after onCreate, so on first launch the bank details and the wallet
        // are each requested twice.
        loadBankDetails();
        {
            StringRequest request = new StringRequest(Request.Method.POST, configUrl,
                    new ActivityCallback(this, 6),
                    new ActivityCallback(this, 7));
            // should-cache flag, then retry policy (timeout ms, backoff multiplier)
            request.setShouldCache(true);
            // Volley grows the timeout by the multiplier on each retry: 5000 ms, then 5000 +
            // 5000×1.5 = 12500 ms for the single default retry.
            request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.5f));
            requestQueue.add(request);

        }
        loadWallet();
        findViewById(R.id.back).setOnClickListener(new WithdrawClickListener(this, 0));

        submitButton.setOnClickListener(new WithdrawClickListener(this, 1));

        whatsappButton.setOnClickListener(new WithdrawClickListener(this, 2));
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadWallet();
        loadBankDetails();
    }

    public final void loadBankDetails() {
        // The dialog stays up until setLoading(false) runs.
        setLoading(true);
        WithdrawRequest request = new WithdrawRequest(this, bankDetails,
                new ActivityCallback(this, 4),
                new ActivityCallback(this, 5), 2);
        request.setRetryPolicy(new DefaultRetryPolicy(4000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.5f));
        // Not cached, so every resume fetches fresh bank details, unlike the wallet and config
        // requests.
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    public final void loadWallet() {
        // This constructor takes no URL, unlike the bank-details request above.
        WithdrawRequest request = new WithdrawRequest(this,
                new ActivityCallback(this, 0),
                new ActivityCallback(this, 3));
        request.setShouldCache(true);
        // 6000 ms, so the single default retry waits 6000 + 9000 = 15000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(6000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.5f));
        requestQueue.add(request);
    }

}
