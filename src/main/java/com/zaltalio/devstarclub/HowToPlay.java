/*
 * Help screen. onCreate posts a ContentRequest with code 1, after showing a loading dialog, and
 * HowToPlayResponseListener receives both the success and the error. Content text and link views
 * are public fields, so a listener holding this activity can fill them. Back and the Telegram,
 * WhatsApp, YouTube and call rows all use HowToPlayClickListener, with codes 0 to 4.
 */
package com.zaltalio.devstarclub;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltalio.devstarclub.Utility.LatoNormal;

import dialogs.LoadingDialog;

import app.handlers.BaseLanguageActivity;
import app.handlers.ContentRequest;
import app.handlers.HowToPlayClickListener;
import app.handlers.HowToPlayResponseListener;

import network.VolleySingleton;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class HowToPlay extends BaseLanguageActivity {

    public LoadingDialog progressDialog;
    public String contentUrl;
    public LatoNormal contentText;

    public TextView youtubeLinkText, telegramLinkText, whatsappLinkText;
    public LinearLayout telegramLayout, whatsappLayout, youtubeLayout, callLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_howtoplay);

        contentText = findViewById(R.id.text);
        // youtubeLinkText, telegramLinkText and whatsappLinkText are only looked up here; the
        // clickable rows are the layouts wired below.
        youtubeLinkText = findViewById(R.id.tvYoutueLink);
        telegramLinkText = findViewById(R.id.tvTelegramLink);
        telegramLayout = findViewById(R.id.llTelegramLink);
        whatsappLinkText = findViewById(R.id.tvWhatsappLink);
        whatsappLayout = findViewById(R.id.llWhatsappLink);

        youtubeLayout = findViewById(R.id.llYoutubeLink);
        callLayout = findViewById(R.id.llCallLink);

        // LinkMovementMethod makes link spans in the loaded content respond to taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());

        contentUrl = "https://service.example/apiclient/" + getString(R.string.content);
        android.view.View backButton = findViewById(R.id.back);

        backButton.setOnClickListener(new HowToPlayClickListener(this, 0));


        progressDialog = new LoadingDialog(this);
        progressDialog.showDialog();
        RequestQueue queue = VolleySingleton.getInstance(getApplicationContext());

        ContentRequest request = new ContentRequest(
                Request.Method.POST,
                contentUrl,
                new HowToPlayResponseListener(this),
                new HowToPlayResponseListener(this),
                1
        );

        // Same retry settings as GameRateActivity: the timeout does not grow between retries.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(0, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0F));
        queue.add(request);


        // The row listeners are attached after the request is queued; clicks work whether or not
        // the content has arrived.
        telegramLayout.setOnClickListener(new HowToPlayClickListener(this, 1));
        whatsappLayout.setOnClickListener(new HowToPlayClickListener(this, 2));
        youtubeLayout.setOnClickListener(new HowToPlayClickListener(this, 3));
        callLayout.setOnClickListener(new HowToPlayClickListener(this, 4));


    }

}
