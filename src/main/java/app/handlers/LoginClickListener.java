/*
 * Click handler for the login screen, with its behavior chosen by the action code given at
 * construction. Action 0 opens the support link and turns any failure to start it into a toast.
 * Action 1 is the main button: it requests an OTP until the activity's otpSent flag is set, then
 * verifies the typed OTP. Any other action requests a fresh OTP. Sending is delegated to
 * LoginActivity.sendOtp. Verification queues an OtpPaymentRequest with an OtpSuccessListener on
 * success and a LoginOtpResponseListener with code 2 on error, both tied to the same session id.
 */
package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.zaltalio.devstarclub.LoginActivity;

import otp.OtpSuccessListener;

import dialogs.LoadingDialog;

import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;

import com.android.volley.toolbox.StringRequest;

import network.VolleySingleton;
import app.util.AppSettings;

public final class LoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final int action;

    public LoginClickListener(LoginActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        LoginActivity activity = this.activity;
        switch (i) {
            case 0:
                try {
                    String url = AppSettings.supportLink(activity.getApplicationContext());
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(activity, "Cannot open support", Toast.LENGTH_SHORT).show();
                }
                return;
            case 1:
                String phone = activity.mobileField.getText().toString().trim();

                // Only the trimmed length is checked, so any ten characters pass; for example
                // "98765 4321" has ten and is accepted.
                if (phone.length() != 10) {
                    activity.mobileField.setError("Enter valid mobile number");
                    return;
                }

                if (!activity.otpSent) {

                    // Send OTP request
                    activity.sessionId = LoginActivity.generateRandomId();

                    // The session id set just above replaces any earlier one, and the verify
                    // branch later reuses it.
                    activity.sendOtp(phone);

                } else {

                    // Login using OTP
                    String otp = activity.otpField.getText().toString().trim();
                    // Like the phone, the OTP is checked by length only.
                    if (otp.length() != 6) {
                        activity.otpField.setError("Enter 6 digit OTP");
                        return;
                    }

                    // Read once so the request and the success listener carry the same id.
                    String sessionId = activity.sessionId;

                    activity.progressDialog = new LoadingDialog(activity);
                    activity.progressDialog.showLoader();

                    RequestQueue queue = VolleySingleton.getRequestQueue(activity.getApplicationContext());

                    StringRequest request =
                            new OtpPaymentRequest(
                                    new OtpSuccessListener(activity, 7, sessionId),
                                    new LoginOtpResponseListener(activity, 2),
                                    phone,
                                    otp,
                                    sessionId
                            );
                    // 15 s initial timeout, default retry count, and a multiplier of 1.0 so the
                    // timeout does not grow between retries.
                    request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
                    queue.add(request);
                }
                return;
            default:
                String mobile = activity.mobileField.getText().toString().trim();

                if (mobile.length() != 10) {
                    activity.mobileField.setError("Enter valid mobile number");
                    return;
                }


                // A resend regenerates the session id, so the next verification uses the new id.
                activity.sessionId = LoginActivity.generateRandomId();

                activity.sendOtp(mobile);

        }
    }
}
