/*
 * Drives the splash screen's startup. The config reply is copied key by key into the "matka"
 * preferences and reloaded into AppSettings. If either topic marker is missing, Firebase
 * subscriptions to "all" and then "result" run one after the other through new instances of this
 * class with steps 2 and 3. navigateAfterSplash is called directly when both markers exist, or
 * after the "result" subscription completes. A malformed reply or a network error goes to
 * navigateAfterConfig instead.
 */
package app.handlers;

import android.content.SharedPreferences;
import android.widget.Toast;

import app.util.AppSettings;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zaltalio.devstarclub.SplashActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SplashLoader implements com.android.volley.Response.Listener<String>, com.android.volley.Response.ErrorListener, OnCompleteListener {
    public final int step; // 2 and 3 are the topic subscription steps
    public final SplashActivity activity;

    public SplashLoader(SplashActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }
    @Override
    public void onResponse(String response) {
        SplashActivity activity = this.activity;

        try {
            JSONObject r = new JSONObject(response);

            SharedPreferences.Editor editor = activity.getSharedPreferences("matka", 0).edit();

            if (r.has("data")) {
                JSONArray arr = r.getJSONArray("data");

                for (int i = 0; i < arr.length(); i++) {
                    JSONObject object = arr.getJSONObject(i);

                    // Each element contributes one preference: its "data_key" names the key and
                    // its "data" field gives the value, both read as strings.
                    editor.putString(object.optString("data_key", null), object.optString("data", null));
                }

                editor.apply();

                // The reload runs after apply, and apply updates the in-memory preferences at
                // once, so AppSettings sees the values just written.
                AppSettings.reload(activity.getApplicationContext());
            }

            String subscribedTopicAll = activity.sharedPreferences.getString("all", null);
            String subscribedTopicResults = activity.sharedPreferences.getString("result", null);

            // Both markers must be present to skip subscribing. If only one is missing, both
            // topics are subscribed again.
            if (subscribedTopicAll == null || subscribedTopicResults == null) {
                FirebaseMessaging.getInstance().subscribeToTopic("all").addOnCompleteListener(new SplashLoader(activity, 2));

                // Returning here leaves navigation to the step 3 onComplete at the end of the
                // subscription chain.
                return;
            }

            activity.navigateAfterSplash();
        } catch (JSONException e) {
            e.printStackTrace();
            activity.navigateAfterConfig();
        }
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        SplashActivity a = this.activity;

        error.printStackTrace();
        Toast.makeText(a, "Check your internet connection", Toast.LENGTH_SHORT).show();
        a.navigateAfterConfig();
    }

    @Override
    public void onComplete(Task t) {

        // onComplete fires on both success and failure. The marker is written only on success, so a
        // failed subscription is tried again on the next start.
        switch (step) {
            case 2:
                SplashActivity a1 = this.activity;
                if (t.isSuccessful()) a1.sharedPreferences.edit().putString("all", "1").apply();

                FirebaseMessaging f = FirebaseMessaging.getInstance();

                Task s =  f.subscribeToTopic("result");
                s.addOnCompleteListener(new SplashLoader(a1, 3));
                break;
            default:
                SplashActivity a = this.activity;
                if (t.isSuccessful()) a.sharedPreferences.edit().putString("result", "1").apply();

                a.navigateAfterSplash();
        }
    }
}
