/*
 * Transaction history screen: it binds a RecyclerView, shows a LoadingDialog and posts a
 * FormRequest with selector 6 to the transaction endpoint. One TransactionResponseHandler type
 * serves as both the success and error listener. The handler holds this activity, and the public
 * recyclerView and progressDialog fields are what it can reach, so both are set before the request
 * is queued.
 */
package com.zaltalio.devstarclub;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.handlers.BaseLanguageActivity;
import app.handlers.FormRequest;
import app.handlers.TransactionResponseHandler;

import listeners.BackClickListener;

import dialogs.LoadingDialog;

import network.VolleySingleton;

import com.android.volley.RequestQueue;

import com.android.volley.DefaultRetryPolicy;

import com.android.volley.toolbox.StringRequest;

public class TransactionActivity extends BaseLanguageActivity {
        public RecyclerView recyclerView;
        public LoadingDialog progressDialog;
        public String transactionUrl;
        @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transactions);
        recyclerView = findViewById(R.id.recyclerview);
        this.transactionUrl = "https://backend.example/apiclient/" + this.getString(R.string.transaction);
        findViewById(R.id.back).setOnClickListener(new BackClickListener(15,this));
        // The dialog is shown before the request is queued, so it is already visible when either
        // callback runs.
        progressDialog = new LoadingDialog(this);
        progressDialog.show();
        RequestQueue queue = VolleySingleton.getInstance(getApplicationContext());
        StringRequest request = new FormRequest(this, this.transactionUrl, new TransactionResponseHandler(this), new TransactionResponseHandler(this), 6);
        // A zero initial timeout and the default retry count are used, with backoff 1.0 so any
        // retry reuses the timeout unchanged.
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        queue.add(request);
    }
}
