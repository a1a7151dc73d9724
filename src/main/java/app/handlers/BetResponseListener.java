/*
 * Handles the bet server's reply for CrossingActivity and closes its progress dialog on both reply
 * and error. A reply with active "0" logs the user out, success equal to "1" opens the thank-you
 * screen, and anything else shows the reply's msg text. A network failure shows a connectivity
 * toast. Both logout and success finish the activity.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.zaltalio.devstarclub.CrossingActivity;
import com.zaltalio.devstarclub.LoginActivity;
import com.zaltalio.devstarclub.ThankYouActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class BetResponseListener implements Response.Listener<String>, Response.ErrorListener {

    public final CrossingActivity activity;

    public BetResponseListener(CrossingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.progressDialog.dismiss();
        try {
            JSONObject json = new JSONObject(response);
            // optString returns "" for a missing key and never throws, so only the JSONObject
            // constructor can reach the catch below.
            String active = json.optString("active");
            if ("0".equals(active)) {
                Toast.makeText(activity, "Your account temporarily disabled by admin", Toast.LENGTH_SHORT).show();
                // Clearing the whole preference file drops the stored mobile and session along
                // with every other saved value.
                activity.getSharedPreferences("matka", Context.MODE_PRIVATE).edit().clear().apply();
                Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
                // The activity finishes right after starting login, so back does not return to the
                // bet screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.finish();
                return;
            }

            if ("1".equalsIgnoreCase(json.optString("success"))) {
                Intent intent = new Intent(activity.getApplicationContext(), ThankYouActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.finish();
            } else {
                // A missing msg shows an empty toast rather than failing.
                final String msg = json.optString("msg");
                Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (JSONException e) {
            // A reply that does not parse is printed and reported; progressDialog.dismiss() has already run.
            e.printStackTrace();
            Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}
