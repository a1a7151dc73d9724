/*
 * Runs a six-box code entry screen for the mobile number passed in the intent. A six-digit code is
 * drawn from SecureRandom, and sendOtp queues a FormRequest built with this activity, whose result
 * goes to OtpSendListener. Each box gets an EditWatcher, and readEnteredOtp joins the boxes in
 * order. Verify and resend use IndexedClickListener index 11 and an ActionClickListener that
 * shares the same random source.
 */
package com.zaltalio.devstarclub;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import java.security.SecureRandom;
import java.util.Random;

import common.IndexedClickListener;

import dialogs.LoadingDialog;

import app.handlers.ActionClickListener;
import app.handlers.BaseLanguageActivity;
import app.handlers.EditWatcher;
import app.handlers.FormRequest;
import app.handlers.OtpSendListener;

import network.VolleySingleton;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.StringRequest;

public class OTPVerification extends BaseLanguageActivity {

    public static final int DEFAULT_VALUE = 0;

    public LoadingDialog loader;

    /**
     * Self-reference passed to the watchers.
     */
    public OTPVerification activity;
    public EditText otpBox1;
    public EditText otpBox2;
    public EditText otpBox3;
    public EditText otpBox4;
    public EditText otpBox5;
    public EditText otpBox6;
    public TextView verifyButton;
    public TextView resendButton;

    public String mobile = "";
    public String otpCode = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpverification);

        activity = this;
        otpBox1 = findViewById(R.id.otp1);
        otpBox2 = findViewById(R.id.otp2);
        otpBox3 = findViewById(R.id.otp3);
        otpBox4 = findViewById(R.id.otp4);
        otpBox5 = findViewById(R.id.otp5);
        otpBox6 = findViewById(R.id.otp6);
        verifyButton = findViewById(R.id.verify);
        resendButton = findViewById(R.id.resend_button);

        // getStringExtra returns null when the extra is absent, which replaces the "" default.
        mobile = getIntent().getStringExtra("mobile");

        Random random = new SecureRandom();
        // nextInt(1000000) gives 0 to 999999, and %06d zero-pads it, so 4271 becomes "004271" and
        // the code is always six characters long.
        otpCode = String.format("%06d", random.nextInt(1000000));

        // Every watcher gets mode 1 and the activity, plus the box it watches.
        otpBox1.addTextChangedListener(new EditWatcher(activity, 1, otpBox1));
        otpBox2.addTextChangedListener(new EditWatcher(activity, 1, otpBox2));
        otpBox3.addTextChangedListener(new EditWatcher(activity, 1, otpBox3));
        otpBox4.addTextChangedListener(new EditWatcher(activity, 1, otpBox4));
        otpBox5.addTextChangedListener(new EditWatcher(activity, 1, otpBox5));
        otpBox6.addTextChangedListener(new EditWatcher(activity, 1, otpBox6));

        // Called after otpCode is assigned, so anything the request reads from the activity
        // already sees the code.
        sendOtp();

        verifyButton.setOnClickListener(new IndexedClickListener(11, this));

        // The resend listener receives the same SecureRandom instance used for the first code.
        resendButton.setOnClickListener(new ActionClickListener(
                this,
                0,
                random
        ));
    }

    public final void sendOtp() {
        // Each call creates and shows a new loader and replaces the field, so only the latest
        // dialog stays reachable through it.
        loader = new LoadingDialog(this);
        loader.show();

        RequestQueue queue = VolleySingleton.getRequestQueue(getApplicationContext());

        StringRequest postRequest = new FormRequest(
                this,
                new OtpSendListener(this),
                new OtpSendListener(this)
        );

        // Zero initial timeout, default retry count, multiplier 1.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                DEFAULT_VALUE, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                1f
        ));

        queue.add(postRequest);
    }

    /**
     * Joins the boxes in order; empty boxes add nothing, so boxes "1", "2", "" and "4" followed by
     * two empty boxes give "124", shorter than six.
     */
    public final String readEnteredOtp() {
        return otpBox1.getText().toString() +
                otpBox2.getText().toString() +
                otpBox3.getText().toString() +
                otpBox4.getText().toString() +
                otpBox5.getText().toString() +
                otpBox6.getText().toString();
    }

}
