/*
 * Shows a searchable list of charts from the backend. onCreate shows a loader and queues one
 * FormRequest to the chart endpoint. It passes two ChartLoadCallbacks instances built on this
 * activity as the request's listener arguments. The public list view and name/value lists are left
 * for those objects to fill. A FilterWatcher on the search box reacts to typed text.
 */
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

import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;

import com.android.volley.toolbox.StringRequest;

public class ChartMenuActivity extends BaseLanguageActivity {
    public static final int DEFAULT_CODE = 0;
    public RecyclerView chartList;
    public String url;
    /**
     * Raw, untyped lists. They are final, so other objects can change their contents but never
     * replace them.
     */
    public final ArrayList chartNames = new ArrayList();
    public final ArrayList chartValues = new ArrayList();
    public EditText search;
    public LoadingDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_menu);
        this.chartList = (RecyclerView) findViewById(R.id.recyclerview);
        this.search = (EditText) findViewById(R.id.search);
        // The endpoint path comes from a string resource appended to the fixed base.
        this.url = "https://app-backend.example/apiclient/" + getString(R.string.charts);
        findViewById(R.id.back).setOnClickListener(new BackClickListener(4, this));
        LoadingDialog loadingDialog = new LoadingDialog(this);
        this.progressDialog = loadingDialog;
        loadingDialog.show();
        RequestQueue queue = VolleySingleton.getInstance(getApplicationContext());
        StringRequest request = new FormRequest(this, this.url, new ChartLoadCallbacks(this), new ChartLoadCallbacks(this), 0);
        // Same zero-timeout policy with an unchanged backoff as the other screens.
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0F));
        queue.add(request);
        // FilterWatcher is given code 2 here; CopyPaste uses the same class with codes 0 and 1.
        this.search.addTextChangedListener(new FilterWatcher(this, 2));
    }
}
