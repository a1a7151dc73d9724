/*
 * Handles the server's reply to a request sent from the CopyPaste screen and closes its loader on
 * every path. A reply with "active" equal to "0" logs the user out: it wipes the stored
 * preferences and opens the login screen. Otherwise a "success" of "1" opens the thank-you screen
 * and any other value shows the server's "msg". A network error only closes the loader and shows a
 * connection toast, leaving the screen open.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zaltalio.devstarclub.CopyPaste;
import com.zaltalio.devstarclub.LoginActivity;
import com.zaltalio.devstarclub.ThankYouActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class CopyPasteResponseListener implements com.android.volley.Response.Listener<String>, com.android.volley.Response.ErrorListener {
    public final CopyPaste activity;

    public CopyPasteResponseListener(CopyPaste copyPaste) {this.activity = copyPaste;}
    @Override
    public void onResponse(String response) {
        CopyPaste copyPaste1 = activity;
        // The loader is dismissed first; a malformed reply prints a stack trace and shows a toast.
        copyPaste1.loader.dismissLoader();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String activeStatus = jsonObject.optString("active");
            // The account check comes first, so a disabled account is logged out even when the
            // same reply reports success.
            if ("0".equals(activeStatus)) {
                Toast.makeText(copyPaste1, "Your account temporarily disabled by admin", Toast.LENGTH_SHORT).show();
                // Clearing the preferences removes everything stored in them, the session
                // included, before the login screen opens.
                copyPaste1.getSharedPreferences("matka", Context.MODE_PRIVATE).edit().clear().apply();
                Intent intent = new Intent(copyPaste1.getApplicationContext(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                copyPaste1.startActivity(intent);
                // Finishing the screen after starting the next one keeps the back button from
                // returning to it.
                copyPaste1.finish();
                return;
            }
            String status = jsonObject.optString("success");
            // A missing "success" key reads as an empty string and takes the else branch.
            if ("1".equalsIgnoreCase(status)) {
                Intent intent = new Intent(copyPaste1.getApplicationContext(), ThankYouActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                copyPaste1.startActivity(intent);
                copyPaste1.finish();
            } else {
                // If the reply has no "msg", optString yields an empty string and the toast shows
                // no text.
                Toast.makeText(copyPaste1.getApplicationContext(), jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(copyPaste1, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        CopyPaste copyPaste1 = activity;
        error.printStackTrace();
        // The loader is dismissed here too because the request failed before any reply could be
        // parsed.
        copyPaste1.loader.dismissLoader();
        Toast.makeText(copyPaste1, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}
