package com.zaltalio.devstarclub;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;

import androidx.cardview.widget.CardView;

import com.zaltalio.devstarclub.Utility.LatoBold;

import app.handlers.BankDetailsRequest;
import app.handlers.BaseLanguageActivity;
import handlers.DetailsCallback;
import app.handlers.WithdrawDetailsClickListener;

import dialogs.LoadingDialog;

import network.VolleySingleton;

import y1.k_2;

import z1.e_2;

public class WithdrawDetails extends BaseLanguageActivity {
    public LoadingDialog loader;
    /**
     * Passed as the mode of the back listener and the first response callback.
     */
    public static final int INITIAL_STATE = 0;

    public CardView backCard;
    public EditText acField, emailField, mobileField,phonePeField,gpayField, paytmField;
    public LatoBold submitButton;
    public SharedPreferences prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_details);
        prefs = getSharedPreferences("matka", Context.MODE_PRIVATE);
        backCard = findViewById(R.id.back);
        acField = findViewById(R.id.acno);
        emailField = findViewById(R.id.email);
        mobileField = findViewById(R.id.mobile);

        phonePeField = findViewById(R.id.phonepe);
        gpayField = findViewById(R.id.gpay);
        paytmField = findViewById(R.id.paytm);
        submitButton = findViewById(R.id.submit);
        // The listener's mode selects the action: INITIAL_STATE for back, 1 for submit.
        backCard.setOnClickListener(new WithdrawDetailsClickListener(this, INITIAL_STATE));

        submitButton.setOnClickListener(new WithdrawDetailsClickListener(this, 1));


    }

    @Override
    public final void onResume() {
        super.onResume();
        // A new dialog is created and shown on every resume. Nothing in this class dismisses it.
        loader = new LoadingDialog(this);
        loader.show();

        k_2 queue = VolleySingleton.getInstance(getApplicationContext());
        e_2 request = new BankDetailsRequest(this,
                new DetailsCallback(this, INITIAL_STATE),
                new DetailsCallback(this, 1), (byte) 0);
        // q: retry policy (timeout ms, backoff multiplier)
        request.q = new y1.e_2(0, 1.0f);
        queue.a(request);
    }

}
