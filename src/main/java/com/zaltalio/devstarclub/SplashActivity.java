package com.zaltalio.devstarclub;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.handlers.BaseLanguageActivity;
import app.handlers.SplashLoader;

import network.VolleySingleton;

import http.RequestQueue;

import http.RetryPolicy;

import requests.PostRequest;

public class SplashActivity extends BaseLanguageActivity {
    public SharedPreferences sharedPreferences;
    public String configUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        sharedPreferences = getSharedPreferences("matka",0);
        configUrl = "https://backend.example/apiclient/" + this.getString(R.string.getconfig);
        RequestQueue queue = VolleySingleton.getInstance(getApplicationContext());
        PostRequest request = new PostRequest(1, configUrl, new SplashLoader(this,0), new SplashLoader(this,1));
        request.retryPolicy = new RetryPolicy(0, 1.0f);
        queue.add(request);
    }

    public final void navigateAfterSplash(){
        String mobile = sharedPreferences.getString("mobile",null);
        if(mobile == null || mobile.isEmpty()) {
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            int intentFlags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
            intent.addFlags(intentFlags);
            startActivity(intent);
        }else{
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            int intentFlags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
            intent.addFlags(intentFlags);
            startActivity(intent);
        }
        this.finish();
    }

    public final void navigateAfterConfig(){
        String mobile = sharedPreferences.getString("mobile",null);
        if(mobile == null || mobile.isEmpty()) {
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            int intentFlags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
            intent.addFlags(intentFlags);
            startActivity(intent);
        }else{
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            int intentFlags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
            intent.addFlags(intentFlags);
            startActivity(intent);
        }
        this.finish();
    }
}
