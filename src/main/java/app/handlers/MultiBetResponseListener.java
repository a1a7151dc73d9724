/*
 * Parses the reply to a bet batch and closes the loader that BetClickListener opened. It checks in
 * order: a disabled account and then a session mismatch, both of which wipe the stored preferences
 * and open login. Success opens the thank-you screen; any other status shows the server message.
 * Any exception while handling the reply is caught and shown as a generic error toast. Network
 * errors close the loader and report a connection problem.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zaltalio.devstarclub.LoginActivity;
import com.zaltalio.devstarclub.MultiBetActivity;
import com.zaltalio.devstarclub.ThankYouActivity;

import org.json.JSONObject;

public final class MultiBetResponseListener implements com.android.volley.Response.Listener<String>, com.android.volley.Response.ErrorListener {
    public final MultiBetActivity activity;

    public MultiBetResponseListener(MultiBetActivity multiBetActivity) {this.activity = multiBetActivity;}
    @Override
    public void onResponse(String response) {
        MultiBetActivity activity1 = activity;
        try {
            // The loader is closed before parsing, and the catch closes it again in case the
            // failure happened first.
            activity1.loader.dismissLoader();
            JSONObject jsonObject = new JSONObject(response);
            String active = jsonObject.optString("active");
            if ("0".equals(active)) {
                Toast.makeText(activity1, "Your account temporarily disabled by admin", Toast.LENGTH_SHORT).show();
                activity1.getSharedPreferences("matka", Context.MODE_PRIVATE).edit().clear().apply();
                Intent intent = new Intent(activity1.getApplicationContext(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity1.startActivity(intent);
                activity1.finish();
                return;
            }
            // The session in the reply must equal the stored one. A reply without "session" gives
            // an empty string, which never matches a stored session and also differs from a
            // missing one (null), so either case logs the user out.
            String finalUserActiveStatus = jsonObject.optString("session");
            String initialUserActiveStatus = activity1.prefs.getString("session", null);
            if (!finalUserActiveStatus.equals(initialUserActiveStatus)) {
                Toast.makeText(activity1, "Session expired ! Please Login again", Toast.LENGTH_SHORT).show();
                activity1.getSharedPreferences("matka", Context.MODE_PRIVATE).edit().clear().apply();
                Intent intent = new Intent(activity1.getApplicationContext(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity1.startActivity(intent);
                activity1.finish();
                return;
            }
            String status = jsonObject.optString("success");
            if ("1".equalsIgnoreCase(status)) {
                Intent intent = new Intent(activity1.getApplicationContext(), ThankYouActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity1.startActivity(intent);
                activity1.finish();
            } else {
                // Falls back to a generic message when the reply has no "msg".
                String fullResponse = jsonObject.optString("msg", "Something went wrong");
                Toast.makeText(activity1.getApplicationContext(), fullResponse, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity1.loader.dismissLoader();
            Toast.makeText(activity1, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        MultiBetActivity activity1 = activity;
        error.printStackTrace();
        activity1.loader.dismissLoader();
        Toast.makeText(activity1, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}
