package com.zaltalio.devstarclub;

import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import listeners.BackClickListener;

import dialogs.LoadingDialog;

import app.handlers.BaseLanguageActivity;
import app.handlers.ChartLoadCallbacks;
import app.handlers.FilterWatcher;
import app.handlers.FormRequest;

import network.VolleySingleton;

import queue.RequestQueue;
import queue.RetryPolicy;

import requests.PostRequest;

public class ChartMenuActivity extends BaseLanguageActivity {
    public static final int DEFAULT_CODE = 0;
    public RecyclerView recyclerView;
    public String url;
    /**
     * Both lists are final, so any code that fills them must clear or append to these same
     * instances rather than replace them.
     */
    public final ArrayList charts = new ArrayList();
    public final ArrayList results = new ArrayList();
    public EditText search;
    public LoadingDialog loader;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_menu);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        this.search = (EditText) findViewById(R.id.search);
        // The endpoint path comes from the string resource and is appended to the shared API base.
        this.url = "https://app-backend.example/apiclient/" + getString(R.string.charts);
        findViewById(R.id.back).setOnClickListener(new BackClickListener(4, this));
        LoadingDialog loadingDialog = new LoadingDialog(this);
        this.loader = loadingDialog;
        loadingDialog.show();
        RequestQueue queue = VolleySingleton.getInstance(getApplicationContext());
        PostRequest request = new FormRequest(this, this.url, new ChartLoadCallbacks(this), new ChartLoadCallbacks(this), 0);
        request.retryPolicy = new RetryPolicy(0, 1.0F);
        queue.add(request);
        // The filter watcher is attached after the request is queued. Code 2 selects this screen's
        // filter; CopyPaste uses codes 0 and 1.
        this.search.addTextChangedListener(new FilterWatcher(this, 2));
    }
}
