/*
 * Winning-history screen built on the ledger endpoint: it shows a LoadingDialog and posts a
 * FormRequest with selector 7. Both its success and error listeners are LedgerResponseHandler
 * instances that hold this activity. The public recyclerView, noDataImage and progressDialog
 * fields are what the handler can reach, so all three are bound before the request is queued.
 */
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

import com.android.volley.RequestQueue;

import com.android.volley.DefaultRetryPolicy;

import com.android.volley.toolbox.StringRequest;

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
        // The dialog is shown before the request is queued, so it is already visible when the
        // handler runs on either outcome.
        progressDialog.show();
        RequestQueue queue = VolleySingleton.getInstance(getApplicationContext());
        StringRequest request = new FormRequest(this, this.ledgerUrl, new LedgerResponseHandler(this), new LedgerResponseHandler(this), 7);
        // Zero initial timeout, default retry count and a flat backoff of 1.0, as on the other
        // list screens.
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        queue.add(request);
    }
}
