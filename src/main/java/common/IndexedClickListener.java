/*
 * One listener type serves several screens: index chooses the action, and target is cast to the
 * type that action needs. Each index must be paired with a matching target. Otherwise the cast
 * inside onClick throws ClassCastException when the view is clicked, not when the listener is
 * built.
 */
package common;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zaltalio.devstarclub.OTPVerification;

/**
 * Click listener keyed by index: 11 checks the OTP typed on OTPVerification, 13 opens the date
 * picker it was given, and any other index (8 NoticeActivity, 10 NoticeHistory, 12 PlayedActivity)
 * is a back button that closes the target activity.
 */
public final class IndexedClickListener implements View.OnClickListener {

    public final int index;
    public final Object target;

    public IndexedClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 11:
                // Index 11 needs an OTPVerification target, whose readEnteredOtp and otpCode are
                // compared as strings.
                OTPVerification verification = (OTPVerification) target;
                // The screen reports success to its caller (RegisterCallbacks) only on a match.
                if (verification.readEnteredOtp().equals(verification.otpCode)) {
                    verification.setResult(Activity.RESULT_OK, new Intent().putExtra("verification", "success"));
                    verification.finish();
                } else {
                    // A mismatch leaves the screen open, so the user can retype the code.
                    Toast.makeText(verification, "Invalid OTP", Toast.LENGTH_SHORT).show();
                }
                return;
            case 13:
                ((DatePickerDialog) target).show();
                return;
            default:
                ((Activity) target).finish();
        }
    }
}
