/*
 * Shows game rates. onCreate looks up the seven rate text views, shows a loading dialog and posts
 * a ContentRequest with code 0. The same GameRateListener class handles success and error, and
 * each listener gets this activity. That lets it reach the public text fields and progressDialog.
 * The back button uses ActionClickListener code 6.
 */
package com.zaltalio.devstarclub;

import android.os.Bundle;

import com.zaltalio.devstarclub.Utility.LatoNormal;

import dialogs.LoadingDialog;

import app.handlers.BaseLanguageActivity;
import app.handlers.ContentRequest;
import app.handlers.GameRateListener;

import listeners.ActionClickListener;

import network.VolleySingleton;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class GameRateActivity extends BaseLanguageActivity {

    public LoadingDialog progressDialog;
    public String rateUrl;
    public static final int DEFAULT_VALUE = 0;
    public LatoNormal singleText,
            doubleText,
            singlePattiText,
            doublePattiText,
            triplePattiText,
            halfSangamText,
            fullSangamText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_rate);


        // This view is looked up but kept only as a local.
        LatoNormal text = findViewById(R.id.text);
        singleText = findViewById(R.id.single);
        doubleText = findViewById(R.id.doublegame);
        singlePattiText = findViewById(R.id.singlepatti);
        doublePattiText = findViewById(R.id.doublepatti);
        triplePattiText = findViewById(R.id.tripepatti);
        halfSangamText = findViewById(R.id.halfsangam);
        fullSangamText = findViewById(R.id.fullsangam);

        rateUrl = "https://service.example/apiclient/" + getString(R.string.rate);
        android.view.View backButton = findViewById(R.id.back);

        backButton.setOnClickListener(new ActionClickListener(6, this));


        // The dialog is held in a field rather than a local so it is still reachable after
        // onCreate returns.
        progressDialog = new LoadingDialog(this);
        progressDialog.showDialog();
        RequestQueue queue = VolleySingleton.getInstance(getApplicationContext());

        // Code 0 selects this screen's variant of ContentRequest; HowToPlay uses 1 with the same
        // class.
        ContentRequest request = new ContentRequest(
                Request.Method.POST,
                rateUrl,
                new GameRateListener(this),
                new GameRateListener(this),
                0
        );

        // A backoff of 1.0 keeps every retry at the same timeout as the first attempt.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(0, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0F));
        queue.add(request);


    }

}
