/*
 * Volley form POST for UpiPaymentActivity whose body is read from the activity when Volley asks
 * for it. Mode 0 sends mobile, session, amount, txnId and qrTag as type; any other mode sends only
 * mobile, session and txn_id.
 */
package app.handlers;

import android.content.Context;

import com.zaltalio.devstarclub.UpiPaymentActivity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class UpiPaymentRequest extends StringRequest {

    public final int mode;

    public final UpiPaymentActivity activity;

    public UpiPaymentRequest(UpiPaymentActivity activity, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener, int mode) {
        super(Method.POST, url, responseListener, errorListener);

        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Map getParams() {
        Map params = new HashMap();

        switch (mode) {
            case 0:
                params.put("mobile", activity.mobile);
                // The session comes from the "matka" prefs and is sent as "" when none is stored;
                // the other values are the activity's fields.
                params.put("session", activity.getSharedPreferences("matka", Context.MODE_PRIVATE).getString("session", ""));
                params.put("amount", activity.amount);
                params.put("txn_id", activity.txnId);
                params.put("type", activity.qrTag);
                break;
            // Every mode but 0 lands here; mode 1, for example, gives the three-field body.
            default:
                params.put("mobile", activity.mobile);
                params.put("session", activity.getSharedPreferences("matka", Context.MODE_PRIVATE).getString("session", ""));
                params.put("txn_id", activity.txnId);
                break;
        }

        return params;
    }
}
