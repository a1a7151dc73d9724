/*
 * Builds the POST body for the UPI screen's two calls, choosing the body by mode. Mode 0 sends
 * mobile, session, amount, the transaction id and qrTag as "type". Every other mode sends only
 * mobile, session and the transaction id. Values are read from the activity when Volley builds the
 * body, and a missing stored session is sent as an empty string.
 */
package app.handlers;

import android.content.Context;

import com.zaltalio.devstarclub.UpiActivity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * POST. The mode selects which body is sent.
 */
public final class UpiRequest extends StringRequest {
    public final int mode;
    public final UpiActivity activity;
    public UpiRequest(UpiActivity activity, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int mode) {super(Method.POST, url, listener, errorListener); this.mode = mode; this.activity = activity;}
    @Override
    public final Map getParams() {
        switch (mode) {
            case 0:
                Map<String, String> params = new HashMap<>();
                UpiActivity upiActivity1 = activity;
                params.put("mobile", upiActivity1.mobile);
                params.put("session", upiActivity1.getSharedPreferences("matka", Context.MODE_PRIVATE).getString("session", ""));
                params.put("amount", upiActivity1.amount);
                params.put("txn_id", upiActivity1.txnId);
                // qrTag is sent under the key "type".
                params.put("type", upiActivity1.qrTag);
                return params;
            default:
            Map<String, String> params1 = new HashMap<>();
            UpiActivity upiActivity = activity;
            params1.put("mobile", upiActivity.mobile);
            params1.put("session", upiActivity.getSharedPreferences("matka", Context.MODE_PRIVATE).getString("session", ""));
            params1.put("txn_id", upiActivity.txnId);
            return params1;
        }
    }
}
