/*
 * Reacts to the send_otp reply: the loader is closed at once, then the success field chooses
 * between a toast plus a new ResendTimer and a failure toast. The server's msg is preferred, with
 * a local fallback text when it is absent.
 */
package app.handlers;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zaltalio.devstarclub.OTPVerification;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer and error of OTPVerification's send_otp request. A sent code starts the resend countdown
 * (ResendTimer type 1), which gates the resend button.
 */
public final class OtpSendListener implements Response.Listener<String>, Response.ErrorListener {
    public final OTPVerification activity;

    public OtpSendListener(OTPVerification activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        OTPVerification a = this.activity;
        a.loader.dismiss();
        try {
            JSONObject json = new JSONObject(response);
            // Only a value that reads as "1" counts: a numeric 1 passes because optString converts
            // it to "1". A missing key gives "" and falls to the failure branch.
            if ("1".equals(json.optString("success"))) {
                Toast.makeText(a, json.optString("msg", "OTP sent"), Toast.LENGTH_SHORT).show();
                // Each successful send starts a new timer instance.
                new ResendTimer(a, 1).start();
            } else {
                Toast.makeText(a, json.optString("msg", "OTP send failed"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Toast.makeText(a, "Server response error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        activity.loader.dismiss();
        Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}
