/*
 * Dispatches clicks on the registration screen by the action code fixed at construction. 0 closes
 * it, 1 opens the support link, 2 opens the dialer with a stored number, 3 validates the form and
 * registers, and any other code switches to LoginActivity. Registration checks mobile, then name,
 * then password, and stops at the first failing field. If the otp_verification preference is "1",
 * it launches OTPVerification with the mobile number through the activity's result launcher;
 * otherwise it calls register directly.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zaltalio.devstarclub.LoginActivity;
import com.zaltalio.devstarclub.OTPVerification;
import com.zaltalio.devstarclub.RegisterActivity;

import java.util.HashMap;
import app.util.AppSettings;

public final class RegisterClickListener implements View.OnClickListener {
    public final int action;
    public final RegisterActivity activity;

    public RegisterClickListener(RegisterActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        RegisterActivity registerActivity = this.activity;
        switch (i) {
            case 0:

                registerActivity.finish();
                return;
            case 1:

                Uri parse = Uri.parse(AppSettings.supportLink(registerActivity.getApplicationContext()));
                registerActivity.startActivity(new Intent(Intent.ACTION_VIEW, parse));
                return;
            case 2:
                // If no "whatsapp" preference is stored, the dialer opens with no number.
                String whatsappNumber = registerActivity.getSharedPreferences("matka", Context.MODE_PRIVATE).getString("whatsapp", "");
                registerActivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", whatsappNumber, null)));
                return;
            case 3:

                // The length-10 test already rules out empty input; for example "98765" shows the
                // mobile error, and name and password are not checked.
                if (!registerActivity.mobileInput.getText().toString().isEmpty() && registerActivity.mobileInput.getText().toString().length() == 10) {

                    if (registerActivity.nameInput.getText().toString().isEmpty()) {
                        registerActivity.nameInput.setError("Enter name");
                    } else if (registerActivity.passwordInput.getText().toString().isEmpty()) {
                        registerActivity.passwordInput.setError("Enter valid password");
                    } else {
                        // Defaults to "0", so OTP verification is skipped unless the flag is
                        // stored as "1".
                        if (registerActivity.getSharedPreferences("matka", Context.MODE_PRIVATE).getString("otp_verification", "0").equals("1")) {
                            Intent intent = new Intent(registerActivity, OTPVerification.class)
                                    .putExtra("mobile", registerActivity.mobileInput.getText().toString());
                            // Launched for a result, so the outcome comes back through the
                            // launcher held by the activity.
                            registerActivity.resultLauncher.launch(intent);
                        } else {
                            registerActivity.register();
                        }
                    }
                } else {
                    registerActivity.mobileInput.setError("Enter valid mobile number");
                }
                return;
            default:
                // Login is started with FLAG_ACTIVITY_NEW_TASK and this screen is finished, so it
                // does not stay under login.
                registerActivity.startActivity(new Intent(registerActivity, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                registerActivity.finish();
                return;
        }
    }
}
