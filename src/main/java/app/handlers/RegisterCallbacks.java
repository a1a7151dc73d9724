/*
 * Serves the registration screen in two roles: as the result callback of a launched verification
 * activity, and as the Volley listener for the registration request. A RESULT_OK whose
 * "verification" extra equals "success" calls register(). The network reply is parsed as JSON. On
 * success, the new user's details are stored in the "matka" preferences and the app restarts at
 * the splash screen. Otherwise the server's message, or a generic toast, is shown.
 */
package app.handlers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.zaltalio.devstarclub.RegisterActivity;
import com.zaltalio.devstarclub.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterCallbacks implements com.android.volley.Response.Listener<String>, com.android.volley.Response.ErrorListener, ActivityResultCallback {
    public final RegisterActivity activity;

    public RegisterCallbacks(RegisterActivity a) {
        this.activity = a;
    }

    @Override
    public void onActivityResult(Object v) {
        ActivityResult res = (ActivityResult) v;

        RegisterActivity a = this.activity;

        if (res.getResultCode() == Activity.RESULT_OK) {
            Intent data = res.getData();
            // Any other result code, a missing extra or a different value is ignored silently,
            // leaving the user on the form.
            if (data != null && data.hasExtra("verification")) {
                if (data.getStringExtra("verification").equals("success")) {

                    a.register();
                }
            }
        }
    }

    @Override
    public void onResponse(String s) {
        RegisterActivity a = this.activity;
        a.progressDialog.dismiss();

        try {
            JSONObject r = new JSONObject(s);

            // The success flag is compared as a string, ignoring case, so a numeric 1 also passes
            // because getString converts it. A missing "success" key throws and goes to the catch.
            if (r.getString("success").equalsIgnoreCase("1")) {
                SharedPreferences.Editor s1 = a.getSharedPreferences("matka", 0).edit();

                s1.putString("mobile", a.mobileInput.getText().toString()).apply();
                s1.putString("LoginActivity", "true").apply();
                s1.putString("name", a.nameInput.getText().toString()).apply();
                s1.putString("email", a.emailInput.getText().toString()).apply();
                // The session stored is requestId, the same value posted as "session" in the
                // registration form.
                s1.putString("session", a.requestId).apply();
                s1.putBoolean("isFirstRun", false).apply();



                Intent i = new Intent(a.getApplicationContext(), SplashActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                a.startActivity(i);
                // finish removes the registration screen, so back navigation from the splash
                // screen does not return to it.
                a.finish();
            } else {
                Toast.makeText(a.getApplicationContext(), r.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            a.progressDialog.dismiss();
            Toast.makeText(a, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError e) {
        RegisterActivity a = this.activity;

        e.printStackTrace();
        a.progressDialog.dismiss();
        Toast.makeText(a, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}
