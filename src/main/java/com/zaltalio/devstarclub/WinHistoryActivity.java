package com.zaltalio.devstarclub;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.handlers.BaseLanguageActivity;
import app.handlers.FormRequest;
import app.handlers.LedgerResponseHandler;

import listeners.BackClickListener;

import dialogs.LoadingDialog;

import network.VolleySingleton;

import http.RequestQueue;

import http.RetryPolicy;

import requests.PostRequest;

public class WinHistoryActivity extends BaseLanguageActivity {
    public RecyclerView recyclerView;
    public LoadingDialog progressDialog;
    public String ledgerUrl;
    public ImageView noDataImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ledger);
        recyclerView = findViewById(R.id.recyclerview);
        noDataImage = findViewById(R.id.no_data_image);
        this.ledgerUrl = "https://backend.example/apiclient/" + this.getString(R.string.ledger);
        findViewById(R.id.back).setOnClickListener(new BackClickListener(18,this));
        progressDialog = new LoadingDialog(this);
        progressDialog.show();
        RequestQueue queue = VolleySingleton.getInstance(getApplicationContext());
        PostRequest request = new FormRequest(this, this.ledgerUrl, new LedgerResponseHandler(this), new LedgerResponseHandler(this), 7);
        request.retryPolicy = new RetryPolicy(0, 1.0f);
        queue.add(request);
    }
}
