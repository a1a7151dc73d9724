/*
 * Builds POST requests whose form fields depend on an integer type code. The first constructor
 * takes any type and URL from the caller; the others fix both (8 for withdraw history, 2 for the
 * login OTP flow, 3 for the send_otp endpoint). getParams switches on the type and casts the
 * stored object back to the screen it expects. It reads field values or the "matka" preferences
 * when Volley asks for the body, not when the request is built. Each type must be paired with the
 * matching object, or the cast throws ClassCastException.
 */
package app.handlers;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.zaltalio.devstarclub.ChartMenuActivity;
import com.zaltalio.devstarclub.DepositMoneyActivity;
import com.zaltalio.devstarclub.ForgetPasswordActivity;
import com.zaltalio.devstarclub.OTPVerification;
import com.zaltalio.devstarclub.PlayedActivity;
import com.zaltalio.devstarclub.ProfileActivity;
import com.zaltalio.devstarclub.RegisterActivity;
import com.zaltalio.devstarclub.TransactionActivity;
import com.zaltalio.devstarclub.WinHistoryActivity;
import com.zaltalio.devstarclub.WithdrawHistoryActivity;

import java.util.HashMap;
import java.util.Map;

// a general purpose form post request
public final class FormRequest extends StringRequest {
    public final int type;
    /**
     * Holds either a screen instance or, for type 2, the mobile number string. getParams casts it
     * according to type.
     */
    public final Object a;

    public FormRequest(BaseLanguageActivity a, String url, Object listener, Response.ErrorListener errorListener, int type) {
        // The listener is taken as Object and cast here, so a value that does not implement
        // Response.Listener throws ClassCastException in the constructor.
        super(Method.POST, url, (Response.Listener<String>) listener, errorListener);
        this.a = a;
        this.type = type;
    }

    public FormRequest(WithdrawHistoryActivity a, WithdrawHistoryResponseHandler listener, WithdrawHistoryResponseHandler errorListener) {
        super(Method.POST, "https://api.example/apiclient/withdraw_reqs.php", listener, errorListener);
        this.type = 8;
        this.a = a;
    }

    public FormRequest(LoginOtpResponseListener listener, LoginOtpResponseListener errorListener, String b) {
        super(Method.POST, "https://api.example/apiclient/otp_flow.php", listener, errorListener);
        this.type = 2;
        // The mobile number is kept in the object field and sent as the "mobile" parameter by case
        // 2.
        this.a = b;
    }

    public FormRequest(OTPVerification o, OtpSendListener listener,
                OtpSendListener errorListener) {
        super(Method.POST, "https://api.example/apiclient/send_otp.php", listener, errorListener);
        this.type = 3;
        this.a = o;

    }

    @Override
    public final Map<String, String> getParams() {
        switch (this.type) {
            case 0:
                Map<String, String> f = new HashMap();
                // Type 0 sends only the stored session token, read from the "matka" preferences.
                f.put("session", ((ChartMenuActivity)this.a).getSharedPreferences("matka", 0).getString("session", null));

                return f;

            case 1:
                Map<String, String> g = new HashMap();
                g.put("mobile",  ((DepositMoneyActivity) this.a).prefs.getString("mobile", null));

                return g;

            case 3:
                Map<String, String> p = new HashMap();
                OTPVerification c1 = (OTPVerification) this.a;

                p.put("mobile", c1.mobile);
                // The "code" value is a fixed string constant, sent alike by types 2 and 3.
                p.put("code", "YOUR_API_CODE");
                p.put("otp", c1.otpCode);

                return p;
            case 4:
                Map<String, String> r = new HashMap();
                PlayedActivity c = (PlayedActivity) this.a;
                r.put("mobile", c.getSharedPreferences("matka", 0).getString("mobile", null));

                // The date filter is optional: an empty selectedDate omits the "date" key.
                // selectedDate must not be null, since equals is called on it.
                if (!c.selectedDate.equals("")) {
                    r.put("date", c.selectedDate);
                }
                return r;

            case 2:
                Map<String, String> c2 = new HashMap();
                c2.put("action", "send");
                c2.put("mobile", (String) this.a);
                c2.put("code", "YOUR_API_CODE");

                return c2;

            case 5:
                Map<String, String> k0 = new HashMap();
                RegisterActivity c3 = (RegisterActivity) this.a;

                k0.put("mobile", c3.mobileInput.getText().toString());
                k0.put("name", c3.nameInput.getText().toString());
                k0.put("pass", c3.passwordInput.getText().toString());
                k0.put("refcode", c3.refCodeInput.getText().toString());
                // requestId is posted as the session for the new account. RegisterCallbacks stores
                // the same value as the session after a successful reply.
                k0.put("session", c3.requestId);

                return k0;
            case 6:
                Map<String, String> f9 = new HashMap();

                Context c4 = (TransactionActivity) this.a;
                f9.put("mobile", c4.getSharedPreferences("matka", 0).getString("mobile", null));

                return f9;

            case 7:
                Map<String, String> o0 = new HashMap();

                WinHistoryActivity c5 = (WinHistoryActivity) this.a;

                o0.put("mobile", c5.getSharedPreferences("matka", 0).getString("mobile", null));

                return o0;

            case 9: {
                // forgot password: the typed mobile and the password the screen generated
                Map<String, String> m = new HashMap();
                ForgetPasswordActivity c6 = (ForgetPasswordActivity) this.a;
                m.put("mobile", c6.mobileField.getText().toString().trim());
                m.put("pass", c6.generatedPassword);
                return m;
            }

            case 10:
            case 11: {
                // profile update (10) or password change (11) of the logged-in user
                Map<String, String> m = new HashMap();
                ProfileActivity c7 = (ProfileActivity) this.a;
                m.put("mobile", c7.prefs.getString("mobile", ""));
                m.put("session", c7.prefs.getString("session", ""));
                if (this.type == 10) {
                    m.put("name", c7.nameField.getText().toString());
                    m.put("email", c7.emailField.getText().toString());
                } else {
                    m.put("pass", c7.passwordField.getText().toString());
                }
                return m;
            }

            // Type 8 from the withdraw-history constructor, and any other unlisted code, end here
            // and require the object to be a WithdrawHistoryActivity.
            default:
                Map<String, String> k = new HashMap();
                k.put("mobile", ((WithdrawHistoryActivity) this.a).prefs.getString("mobile", null));

                return k;
        }
    }
}
