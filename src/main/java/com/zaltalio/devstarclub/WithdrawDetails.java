/*
 * Screen for entering saved payout details: account number, holder name, IFSC, PhonePe, Google Pay
 * and Paytm. onCreate binds the fields and gives the back card and submit button
 * WithdrawDetailsClickListener codes 0 and 1. Each onResume shows a loading dialog and queues a
 * BankDetailsRequest on the VolleySingleton queue, with WithdrawDetailsResponseHandler codes 0 for
 * the response and 1 for errors.
 */
package com.zaltalio.devstarclub;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;

import androidx.cardview.widget.CardView;

import com.zaltalio.devstarclub.Utility.LatoBold;

import app.handlers.BankDetailsRequest;
import app.handlers.BaseLanguageActivity;
import app.handlers.WithdrawDetailsResponseHandler;
import app.handlers.WithdrawDetailsClickListener;

import dialogs.LoadingDialog;

import network.VolleySingleton;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.StringRequest;

public class WithdrawDetails extends BaseLanguageActivity {
    public LoadingDialog loader;
    public static final int INITIAL_STATE = 0;

    public CardView backCard;
    public EditText acField, holderNameField, ifscField,phonePeField,gpayField, paytmField;
    public LatoBold submitButton;
    public SharedPreferences prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_details);
        prefs = getSharedPreferences("matka", Context.MODE_PRIVATE);
        backCard = findViewById(R.id.back);
        acField = findViewById(R.id.acno);
        // The holder name comes from the view with id email, and the IFSC from id mobile.
        holderNameField = findViewById(R.id.email);
        ifscField = findViewById(R.id.mobile);

        phonePeField = findViewById(R.id.phonepe);
        gpayField = findViewById(R.id.gpay);
        paytmField = findViewById(R.id.paytm);
        submitButton = findViewById(R.id.submit);
        backCard.setOnClickListener(new WithdrawDetailsClickListener(this, INITIAL_STATE));

        submitButton.setOnClickListener(new WithdrawDetailsClickListener(this, 1));


    }

    @Override
    public final void onResume() {
        super.onResume();
        // A new dialog is made on every resume and replaces the reference to any earlier one.
        loader = new LoadingDialog(this);
        loader.show();

        RequestQueue queue = VolleySingleton.getInstance(getApplicationContext());
        // The byte argument is 0, and the two handlers share this activity with the click
        // listeners.
        StringRequest request = new BankDetailsRequest(this,
                new WithdrawDetailsResponseHandler(this, INITIAL_STATE),
                new WithdrawDetailsResponseHandler(this, 1), (byte) 0);
        // retry policy (timeout ms, backoff multiplier)
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        queue.add(request);
    }

}
