/*
 * Builds the form fields of a bet POST, which Volley encodes as the request body through
 * getParams. The mode picks which activity the host is cast to: 0 reads market and game type from
 * CopyPaste, any other value from CrossingActivity, so the host passed in must be of that class.
 * Both branches send the same keys, adding the saved mobile and session from the "matka"
 * preferences.
 */
package app.handlers;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.zaltalio.devstarclub.CopyPaste;
import com.zaltalio.devstarclub.CrossingActivity;

import java.util.HashMap;
import java.util.Map;

public final class BetRequest extends StringRequest {

    public final int mode;

    public final String amount;

    public final BaseLanguageActivity host;

    public final String number;

    public final String total;

    public final String types;

    /**
     * number, amount, total and types are sent exactly as given; ClickHandler joins its lists into
     * comma-separated text before passing them.
     */
    public BetRequest(BaseLanguageActivity host, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String number, String amount, String total, String types, int mode) {
        super(Method.POST, url, listener, errorListener);
        this.mode = mode;
        this.host = host;
        this.number = number;
        this.amount = amount;
        this.total = total;
        this.types = types;
    }

    @Override
    public final Map getParams() {
        switch (mode) {
            case 0:
                Map params = new HashMap();

                params.put("number", number);
                params.put("amount", amount);

                // A host of another class fails here with ClassCastException.
                CopyPaste activity = (CopyPaste) host;
                params.put("bazar", activity.market);
                params.put("total", total);
                params.put("game", activity.gameType);
                params.put("types", types);

                // A key absent from the preferences yields null as its value in the map.
                SharedPreferences sp = activity.getSharedPreferences("matka", Context.MODE_PRIVATE);
                params.put("mobile", sp.getString("mobile", null));
                params.put("session", sp.getString("session", null));

                return params;
            default:
                params = new HashMap();

                params.put("number", number);
                params.put("amount", amount);

                CrossingActivity host1 = (CrossingActivity) host;
                params.put("bazar", host1.market);
                params.put("total", total);
                params.put("game", host1.gameType);
                params.put("types", types);

                sp = host1.getSharedPreferences("matka", Context.MODE_PRIVATE);
                params.put("mobile", sp.getString("mobile", null));
                params.put("session", sp.getString("session", null));

                return params;
        }
    }
}
