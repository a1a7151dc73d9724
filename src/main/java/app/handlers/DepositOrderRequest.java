/*
 * Volley form POST whose body is built in getParams when the request is sent. Mobile, session and
 * randomId are therefore read at send time, not at construction; only the amount is fixed when the
 * request is created.
 */
package app.handlers;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.zaltalio.devstarclub.DepositMoneyActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * POST of a UPI deposit order to upi_payment.php: mobile and session from the "matka" prefs, the
 * amount, and the activity's randomId as txn_id.
 */
public final class DepositOrderRequest extends StringRequest {

    public final DepositMoneyActivity activity;
    public final String amount;
    public final int mode;

    public DepositOrderRequest(DepositMoneyActivity activity, String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener, String amount, int mode) {
        super(Method.POST, url, listener, errorListener);
        this.activity = activity;
        this.amount = amount;
        this.mode = mode;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // A missing prefs entry is sent as an empty string rather than left out of the body.
        params.put("mobile", activity.prefs.getString("mobile", ""));
        params.put("session", activity.prefs.getString("session", ""));
        params.put("amount", amount);
        params.put("txn_id", activity.randomId);
        return params;
    }
}
