/*
 * A POST string request whose form parameters depend on kind. Kind 0 sends a fixed app value, the
 * mobile number from activity.prefs and the session from the matka preferences. Every other kind
 * sends the session alone.
 */
package app.handlers;

import android.content.Context;

import com.zaltalio.devstarclub.MainActivity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public final class MainParamsRequest extends StringRequest {

    public final int kind;
    public final MainActivity activity;

    public MainParamsRequest(MainActivity activity, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int kind) {
        super(Method.POST, url, listener, errorListener);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final java.util.Map getParams() {
        final MainActivity activity = this.activity;
        switch (kind) {

            default: {
                java.util.Map<String, String> params = new java.util.HashMap<>();
                // Volley calls getParams when it builds the request body, so the session is read
                // at send time rather than at construction. A missing session puts a null value in
                // the map.
                params.put("session", activity.getSharedPreferences("matka", Context.MODE_PRIVATE).getString("session", null));
                return params;
            }

            case 0: {
                java.util.Map<String, String> params = new java.util.HashMap<>();
                params.put("app", "kalyanpro");
                params.put("mobile", activity.prefs.getString("mobile", null));
                params.put("session", activity.getSharedPreferences("matka", Context.MODE_PRIVATE).getString("session", null));
                return params;
            }
        }
    }
}
