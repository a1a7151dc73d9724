package com.zaltalio.devstarclub;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.handlers.BaseLanguageActivity;
import app.handlers.FormRequest;
import app.handlers.TransactionResponseHandler;

import listeners.BackClickListener;

import dialogs.LoadingDialog;

import network.VolleySingleton;

import http.RequestQueue;

import http.RetryPolicy;

import requests.PostRequest;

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
        progressDialog = new LoadingDialog(this);
        progressDialog.show();
        RequestQueue queue = VolleySingleton.getInstance(getApplicationContext());
        PostRequest request = new FormRequest(this, this.transactionUrl, new TransactionResponseHandler(this), new TransactionResponseHandler(this), 6);
        request.retryPolicy = new RetryPolicy(0, 1.0f);
        queue.add(request);
    }
}
