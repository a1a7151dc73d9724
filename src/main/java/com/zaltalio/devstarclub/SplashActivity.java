/*
 * Startup screen: onCreate posts once to the config endpoint with SplashLoader callbacks, selector
 * 0 for the response and 1 for the error. Those callbacks hold this activity and can call either
 * navigate method. Both methods route the same way: with no stored mobile number in the "matka"
 * preferences the user goes to LoginActivity, otherwise to MainActivity. Either way this activity
 * then finishes.
 */
package com.zaltalio.devstarclub;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.handlers.BaseLanguageActivity;
import app.handlers.SplashLoader;

import network.VolleySingleton;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.android.volley.DefaultRetryPolicy;

import com.android.volley.toolbox.StringRequest;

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
        // A plain POST StringRequest, so no form parameters are added here, unlike the FormRequest
        // used by other screens.
        StringRequest request = new StringRequest(Request.Method.POST, configUrl, new SplashLoader(this,0), new SplashLoader(this,1));
        // There is no initial timeout value and the default retry count applies; the multiplier of
        // 1.0 keeps retries at that same setting.
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        queue.add(request);
    }

    /**
     * A null value and an empty string both count as logged out. For example, a stored "" goes to
     * LoginActivity, and "9876543210" goes to MainActivity.
     */
    public final void navigateAfterSplash(){
        String mobile = sharedPreferences.getString("mobile",null);
        if(mobile == null || mobile.isEmpty()) {
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            // With CLEAR_TOP, if the target is already in the task, the activities above it are
            // removed instead of a second copy being stacked.
            int intentFlags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
            intent.addFlags(intentFlags);
            startActivity(intent);
        }else{
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            int intentFlags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
            intent.addFlags(intentFlags);
            startActivity(intent);
        }
        // Finishing removes the splash screen, so Back from the next screen does not return here.
        this.finish();
    }

    /**
     * This makes the same decision as navigateAfterSplash, so a change to the routing rule has to
     * be made in both methods to keep them consistent.
     */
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
