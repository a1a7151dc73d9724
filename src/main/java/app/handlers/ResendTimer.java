/*
 * Counts down 60 seconds in 1-second ticks, writes the remaining seconds onto a resend button,
 * then restores the resend label when done. The type code decides whether the target is cast to
 * the login screen or the OTP screen, so it must match the screen passed in.
 */
package app.handlers;

import android.os.CountDownTimer;

import com.zaltalio.devstarclub.LoginActivity;
import com.zaltalio.devstarclub.OTPVerification;
import com.zaltalio.devstarclub.R;

// resend countdown: type 0 drives LoginActivity, any other type OTPVerification
public final class ResendTimer extends CountDownTimer {
    public final int type;
    public final BaseLanguageActivity target;

    public ResendTimer(BaseLanguageActivity a, int type) {
        super(60000L, 1000L);
        this.type = type;
        this.target = a;
    }

    @Override
    public final void onFinish() {
        switch (this.type) {
            case 0:
                LoginActivity l = (LoginActivity) this.target;
                String text = "Resend";
                // If the string resource lookup throws, the literal "Resend" fallback is kept.
                try {
                    text = l.getString(R.string.resend_otp);
                } catch(Exception e) {
                }
                l.resendButton.setText(text);
                l.resendButton.setEnabled(true);
                return;

            default:
                OTPVerification v = (OTPVerification) this.target;
                v.resendButton.setText(v.getString(R.string.resend_otp));
        }
    }


    @Override
    public final void onTick(long millisUntilFinished) {
        switch (this.type) {
            case 0:
                LoginActivity l = (LoginActivity) this.target;
                // Integer division truncates, so a tick at 59400 ms shows "wait 59 sec".
                l.resendButton.setText("wait " + (millisUntilFinished / 1000) + " sec");
                return;
            default:
                OTPVerification v = (OTPVerification) this.target;
                v.resendButton.setText("wait " + (millisUntilFinished / 1000) + " sec");
        }
    }
}
