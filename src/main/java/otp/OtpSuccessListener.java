package otp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.volley.Response;
import com.zaltalio.devstarclub.LoginActivity;
import com.zaltalio.devstarclub.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of the OTP login verify request (otp_flow.php, action "verify"). On success the
 * mobile and the session id the app sent (and the reply's name, email and verify when present)
 * are stored in "matka", and MainActivity replaces the login screen. Otherwise the server's msg
 * is shown.
 */
public final class OtpSuccessListener implements Response.Listener<String> {
    public final LoginActivity activity;
    public final String sessionId;

    /** mode is not read: the caller passes 7, the login verify. */
    public OtpSuccessListener(LoginActivity activity, int mode, String sessionId) {
        this.activity = activity;
        this.sessionId = sessionId;
    }

    @Override
    public void onResponse(String response) {
        activity.progressDialog.hideLoader();
        try {
            JSONObject json = new JSONObject(response);
            if (!"1".equals(json.optString("success"))) {
                Toast.makeText(activity, json.optString("msg", "Invalid OTP"), Toast.LENGTH_SHORT).show();
                return;
            }
            SharedPreferences.Editor editor = activity.getSharedPreferences("matka", Context.MODE_PRIVATE).edit();
            editor.putString("mobile", activity.mobileField.getText().toString().trim());
            editor.putString("session", sessionId);
            editor.putString("LoginActivity", "true");
            if (json.has("name")) editor.putString("name", json.getString("name"));
            if (json.has("email")) editor.putString("email", json.getString("email"));
            if (json.has("verify")) editor.putString("verify", json.getString("verify"));
            editor.apply();

            Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        } catch (JSONException e) {
            Toast.makeText(activity, "Server response error", Toast.LENGTH_SHORT).show();
        }
    }
}
