/*
 * Shows notice text fetched from the backend by a POST ContentRequest. A loading dialog is shown
 * before the request is queued, and a NoticeLoader wrapping this activity receives both the
 * response and the error. The back button uses IndexedClickListener with index 8.
 */
package com.zaltalio.devstarclub;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;

import com.zaltalio.devstarclub.Utility.LatoNormal;

import common.IndexedClickListener;

import dialogs.LoadingDialog;

import app.handlers.BaseLanguageActivity;
import app.handlers.ContentRequest;
import app.handlers.NoticeLoader;

import network.VolleySingleton;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.StringRequest;

public class NoticeActivity extends BaseLanguageActivity {

    public static final int ZERO_VALUE = 0;

    public RequestQueue requestQueue;
    public LoadingDialog loader;
    public LatoNormal contentText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);

        contentText = findViewById(R.id.text);
        // LinkMovementMethod makes links in the loaded text respond to taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());

        loader = new LoadingDialog(this);
        requestQueue = VolleySingleton.getRequestQueue(getApplicationContext());

        findViewById(R.id.back).setOnClickListener(new IndexedClickListener(8, this));

        loader.show();
        String url = "https://backend.example/apiclient/" + getString(R.string.content);

        StringRequest contentRequest = new ContentRequest(
                Request.Method.POST,
                url,
                new NoticeLoader(this),
                new NoticeLoader(this),
                2
        );
        // A zero initial timeout stays zero across retries, whatever the backoff multiplier, with
        // Volley's default retry count.
        contentRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(ZERO_VALUE, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0F));

        requestQueue.add(contentRequest);
    }
}
