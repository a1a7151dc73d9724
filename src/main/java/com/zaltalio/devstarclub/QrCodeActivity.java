/*
 * Fetches a QR code with a GET request as the screen opens; QrImageResponseHandler receives both
 * the response and the error. The back, share and submit-payment buttons each get a
 * QrCodeClickListener with index 0, 1 or 2, and the amount and transaction-id inputs are kept in
 * fields.
 */
package com.zaltalio.devstarclub;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zaltalio.devstarclub.Utility.LatoBold;

import app.handlers.BaseLanguageActivity;
import app.handlers.QrCodeClickListener;
import app.handlers.QrImageResponseHandler;

import network.VolleySingleton;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.StringRequest;

public class QrCodeActivity extends BaseLanguageActivity {

    public static final int DEFAULT_VALUE = 0;

    public ImageView qrImage;
    public Button shareButton;
    public LatoBold qrName;
    public EditText amountInput;
    public EditText txnIdInput;
    public Button submitPaymentButton;

    public String qrUrl;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);

        shareButton = findViewById(R.id.share);
        qrImage = findViewById(R.id.qrImage);
        qrName = findViewById(R.id.qrName);
        amountInput = findViewById(R.id.amountInput);
        txnIdInput = findViewById(R.id.txnIdInput);
        submitPaymentButton = findViewById(R.id.submitPayment);

        qrUrl = "https://backend.example/apiclient/" + getString(R.string.qrcode);

        RequestQueue requestQueue = VolleySingleton.getRequestQueue(this);

        StringRequest qrRequest = new StringRequest(
                Request.Method.GET,
                qrUrl,
                new QrImageResponseHandler(this),
                new QrImageResponseHandler(this)
        );

        // Zero initial timeout, default retry count and a multiplier of 1.
        qrRequest.setRetryPolicy(new DefaultRetryPolicy(
                DEFAULT_VALUE, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                1.0F
        ));

        // The request is queued before the click listeners are attached; Volley delivers its
        // result later on the main thread.
        requestQueue.add(qrRequest);

        findViewById(R.id.back).setOnClickListener(new QrCodeClickListener(this, 0));
        shareButton.setOnClickListener(new QrCodeClickListener(this, 1));
        submitPaymentButton.setOnClickListener(new QrCodeClickListener(this, 2));
    }
}
