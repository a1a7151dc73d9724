/*
 * Volley callback pair for the login OTP flow. onResponse parses the body as JSON and moves the
 * activity to the OTP entry step only when success is "1"; otherwise it toasts the server's msg or
 * a default. onErrorResponse hides the loader and toasts a shortened error description built by
 * LoginActivity helpers. Both paths require the activity's progressDialog to be set before the
 * request is queued.
 */
package app.handlers;

import android.widget.Toast;

import com.zaltalio.devstarclub.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.android.volley.Response;

public final class LoginOtpResponseListener implements Response.Listener<String>, ErrorListener {
    public final int action;
    public final LoginActivity activity;

    public LoginOtpResponseListener(LoginActivity loginActivity, int i) {
        this.action = i;
        this.activity = loginActivity;
    }

    @Override
    public void onResponse(String response) {
        JSONObject json;
        String msg;

        LoginActivity activity = this.activity;
        // Hidden before parsing so the loader is dismissed whatever the body contains.
        activity.progressDialog.hideLoader();

        try {
            json = new JSONObject(response);

            // Compared as a string: {"success":"1"} and {"success":1} both match because getString
            // converts the number, while "true" does not.
            if (json.has("success") && json.getString("success").equals("1")) {

                Toast.makeText(activity, "OTP sent", Toast.LENGTH_SHORT).show();

                activity.showOtpStep();
            } else {
                // Falls back to fixed text when the server sends no msg key.
                msg = json.has("msg")
                        ? json.getString("msg")
                        : "OTP send failed";

                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {

            // The response body was not valid JSON
            Toast.makeText(activity, "Server response error", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        int i = this.action;
        LoginActivity activity = this.activity;

        // Case 1 and the default case run the same steps, so the action code does not change the
        // outcome.
        switch (i) {
            case 1:
                activity.progressDialog.hideLoader();

                String detail1 = LoginActivity.describeError(error);

                error.printStackTrace();

                Toast.makeText(
                        activity,
                        "Network error: " + LoginActivity.truncate(detail1),
                        Toast.LENGTH_LONG
                ).show();
                return;

            default:
                activity.progressDialog.hideLoader();
                String detail = LoginActivity.describeError(error);
                error.printStackTrace();
                Toast.makeText(
                        activity,
                        "Network error: " + LoginActivity.truncate(detail),
                        Toast.LENGTH_LONG
                ).show();
        }
    }
}
