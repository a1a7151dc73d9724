/*
 * Two-step OTP login. The screen starts with the submit button labelled for sending an OTP and the
 * resend button hidden. sendOtp posts the mobile number through a FormRequest whose replies go to
 * LoginOtpResponseListener codes 0 and 1. showOtpStep switches the screen to OTP entry and starts
 * ResendTimer. describeError and truncate turn Volley failures into short readable text.
 * generateRandomId builds a 30-character random string.
 */
package com.zaltalio.devstarclub;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import dialogs.LoadingDialog;

import app.handlers.BaseLanguageActivity;
import app.handlers.EmptyTextWatcher;
import app.handlers.FormRequest;
import app.handlers.LoginClickListener;
import app.handlers.LoginOtpResponseListener;
import app.handlers.ResendTimer;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Random;

import network.VolleySingleton;

import com.android.volley.NetworkResponse;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;

public class LoginActivity extends BaseLanguageActivity {

    public EditText mobileField;
    public EditText otpField;
    public TextView resendButton;
    public TextView submitButton;
    public LoadingDialog progressDialog;

    public boolean otpSent = false;
    public String sessionId;

    public static final int DEFAULT_VALUE = 0;

    public static String describeError(VolleyError error) {
        // Picks one source in order. With an HTTP response it gives the status and body, e.g.
        // "HTTP 500 - <body>". Otherwise it uses the cause's toString, and failing that the
        // error's own toString.
        if (error == null) return "Unknown error (null)";
        StringBuilder sb = new StringBuilder();
        NetworkResponse response = error.networkResponse;
        if (response != null) {
            sb.append("HTTP ")
                    .append(response.statusCode)
                    .append(" - ")
                    .append(new String(response.data, StandardCharsets.UTF_8));
        } else if (error.getCause() != null) {
            sb.append(error.getCause().toString());
        } else {
            sb.append(error);
        }
        return sb.toString();
    }

    public static String truncate(String input) {
        if (input == null) return "";
        // Cuts anything over 140 characters, e.g. a 200-character string becomes its first 140
        // characters plus "...", 143 in all. Null gives "".
        return input.length() > 140 ? input.substring(0, 140) + "..." : input;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mobileField = findViewById(R.id.mobile);
        otpField = findViewById(R.id.otp);
        resendButton = findViewById(R.id.resend_button);
        submitButton = findViewById(R.id.submit);
        TextView forgotButton = findViewById(R.id.forgot);

        try {
            // getString throws Resources.NotFoundException if the resource is missing; the catch
            // falls back to a literal label.
            submitButton.setText(getString(R.string.login1));
        } catch (Exception e) {
            submitButton.setText("Send OTP");
        }



        // The same listener class handles forgot, submit and resend through codes 0, 1 and 2.
        forgotButton.setOnClickListener(new LoginClickListener(this, 0));
        resendButton.setVisibility(View.GONE);
        submitButton.setOnClickListener(new LoginClickListener(this, 1));
        resendButton.setOnClickListener(new LoginClickListener(this, 2));
        otpField.addTextChangedListener(new EmptyTextWatcher());


    }

    public final void showOtpStep() {
        // otpSent marks the verify step; nothing in this class sets it back to false.
        otpSent = true;
        // The OTP field is cleared each time, so a resend starts with an empty code.
        otpField.setText("");
        otpField.setVisibility(View.VISIBLE);
        otpField.requestFocus();

        resendButton.setVisibility(View.VISIBLE);
        try {
            submitButton.setText(getString(R.string.verify_otp));
        } catch (Exception e) {
            submitButton.setText("Verify OTP");
        }
        submitButton.setTextColor(getResources().getColor(R.color.md_white_1000));
        submitButton.setBackgroundColor(getResources().getColor(R.color.green));

        // Resend starts disabled, and a ResendTimer is started with this activity; this class
        // itself never re-enables it.
        resendButton.setEnabled(false);
        new ResendTimer(this, 0).start();

    }

    public final void sendOtp(String mobileNumber) {
        // Each call creates a fresh dialog and overwrites the field.
        progressDialog = new LoadingDialog(this);
        progressDialog.showDialog();

        RequestQueue queue = VolleySingleton.getRequestQueue(getApplicationContext());

        FormRequest request = new FormRequest(
                new LoginOtpResponseListener(this, 0),
                new LoginOtpResponseListener(this, 1),
                mobileNumber
        );

        // 15-second timeout with a backoff of 1.0, so every retry waits the same 15 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0F));
        queue.add(request);
    }

    public static String generateRandomId() {
        Random random = new SecureRandom();
        String data = "0123456789qwertyuiopasdfghjklzxcvbnm";
        // Same scheme as ForgetPasswordActivity's generator: 30 characters, each drawn uniformly
        // from 36 digits and lowercase letters.
        StringBuilder builder = new StringBuilder(30);

        for (int i = 0; i < 30; i++) {
            builder.append(data.charAt(random.nextInt(data.length())));
        }

        return builder.toString();
    }




}
