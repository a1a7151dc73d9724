/*
 * One class serves both as the buttons' click listener and as the listener for the request it
 * sends. The mode that chose the button therefore also tells onResponse which reply it is reading.
 * The password mode validates locally before anything is sent. Both send paths create a
 * LoadingDialog that the reply or the error closes.
 */
package app.handlers;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zaltalio.devstarclub.ProfileActivity;

import org.json.JSONException;
import org.json.JSONObject;

import dialogs.LoadingDialog;
import network.VolleySingleton;

/**
 * ProfileActivity's buttons: 0 back, 1 profile update (profile.php), 2 password change
 * (password.php). Modes 1 and 2 also take the answer of the request they send: the server's msg
 * is shown, and a successful update stores the new name and email in "matka".
 */
public final class ProfileClickListener implements View.OnClickListener, Response.Listener<String>, Response.ErrorListener {
    public final ProfileActivity activity;
    public final int mode;

    public ProfileClickListener(ProfileActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        ProfileActivity a = this.activity;
        switch (mode) {
            case 0:
                a.finish();
                return;
            case 1:
                send(a.profileUrl, 10);
                return;
            default:
                String password = a.passwordField.getText().toString();
                // Emptiness is checked first, so an empty password with an empty confirm reports
                // "Enter password", not a mismatch. Only equal, non-empty texts are sent.
                if (password.isEmpty()) {
                    a.passwordField.setError("Enter password");
                } else if (!password.equals(a.confirmField.getText().toString())) {
                    a.confirmField.setError("Passwords do not match");
                } else {
                    send(a.passwordUrl, 11);
                }
        }
    }

    private void send(String url, int requestType) {
        // A new dialog is made for each send and stored on the activity, where onResponse and
        // onErrorResponse find it to dismiss.
        activity.loader = new LoadingDialog(activity);
        activity.loader.show();
        // this is passed as both listener and error listener, so the reply comes back to the same
        // instance and mode that sent it.
        VolleySingleton.getRequestQueue(activity).add(new FormRequest(activity, url, this, this, requestType));
    }

    @Override
    public void onResponse(String response) {
        ProfileActivity a = this.activity;
        a.loader.dismiss();
        try {
            JSONObject json = new JSONObject(response);
            // Only a successful profile update (mode 1) writes prefs. The saved name and email are
            // read from the fields when the reply arrives, not when the request was sent.
            if (mode == 1 && "1".equals(json.optString("success"))) {
                a.prefs.edit()
                        .putString("name", a.nameField.getText().toString())
                        .putString("email", a.emailField.getText().toString())
                        .apply();
            }
            // optString gives "" when msg is absent, so the toast can be empty.
            Toast.makeText(a, json.optString("msg"), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            Toast.makeText(a, "Server response error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loader.dismiss();
        Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}
