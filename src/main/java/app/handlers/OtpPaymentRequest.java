/*
 * Builds one of two POST requests, selected by activityType: submitting a QR payment or verifying
 * a login OTP. The OTP constructor reuses the same fields with other meanings: amount holds the
 * mobile, txnId the OTP, and activity the session id. getParams reads them back under those
 * meanings and adds the "verify" action and the fixed code.
 */
package app.handlers;

import android.content.Context;

import otp.OtpSuccessListener;

import com.android.volley.toolbox.StringRequest;

import com.zaltalio.devstarclub.QrCodeActivity;

import java.util.HashMap;
import java.util.Map;

// either QR payment submission (activity == QrCodeActivity) or a follow-up OTP verification request
public final class OtpPaymentRequest extends StringRequest {
    public final Object activity; // QrCodeActivity, or the session id for OTP verification
    public final String amount;
    public final int activityType; // 1 for qr code
    public final String txnId;

    public OtpPaymentRequest(QrCodeActivity activity, QrPaymentResponseListener response, QrPaymentResponseListener error, String amount, String txnid) {
        super(Method.POST, "https://api.example/apiclient/submit_qr_payment.php", response, error);
        this.activityType = 1;
        this.activity = activity;
        this.amount = amount;
        this.txnId = txnid;
    }

    public OtpPaymentRequest(OtpSuccessListener response, LoginOtpResponseListener error, String mobile, String otp, String sessionId) {
        super(Method.POST, "https://api.example/apiclient/otp_flow.php", response, error);
        this.activityType = 0;
        this.amount = mobile;
        this.txnId = otp;
        this.activity = sessionId;
    }

    @Override
    public final Map<String, String> getParams() {
        switch (this.activityType) {
            case 0:
                Map<String, String> a = new HashMap();
                a.put("action", "verify");
                a.put("mobile", this.amount);
                a.put("otp", this.txnId);
                // The cast holds because only the OTP constructor sets type 0, and it stores a
                // String in this field.
                a.put("session", (String) this.activity);
                a.put("code", "YOUR_API_CODE");

                return a;

            default:
                Map<String, String> params = new HashMap();
                // For QR submission, mobile and session are read from preferences when the body is
                // built, and each defaults to an empty string if absent.
                Context a2 = (QrCodeActivity) this.activity;
                params.put("mobile", a2.getSharedPreferences("matka", 0).getString("mobile", ""));
                params.put("session",  a2.getSharedPreferences("matka", 0).getString("session", ""));
                params.put("amount", this.amount);
                params.put("txn_id", this.txnId);
                return params;
        }
    }
}
