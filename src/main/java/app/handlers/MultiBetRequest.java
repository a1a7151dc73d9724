/*
 * Volley POST request that carries one bet batch built by BetClickListener. Numbers, amounts and
 * types are strings joined from lists whose positions line up, and total is their sum. When Volley
 * builds the body, getParams adds the market, game, timing, mobile and session. These values are
 * read from the activity and its preferences at that moment, not when the request is created.
 */
package app.handlers;

import com.zaltalio.devstarclub.MultiBetActivity;

import java.util.HashMap;
import java.util.Map;

public final class MultiBetRequest extends com.android.volley.toolbox.StringRequest {
    public final MultiBetActivity activity;
    public final String number;
    public final String amount;
    public final int total;
    public final String types;

    public MultiBetRequest(MultiBetActivity activity, String apiUrl, MultiBetResponseListener listener, MultiBetResponseListener errorListener, String number, String amount, int total, String types) {
        super(Method.POST, apiUrl, listener, errorListener);
        this.activity = activity;
        this.number = number;
        this.amount = amount;
        this.total = total;
        this.types = types;
    }

    @Override
    public final Map getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("number", this.number);
        params.put("amount", this.amount);
        MultiBetActivity activity1 = this.activity;
        params.put("bazar", activity1.marketName);
        params.put("total", String.valueOf(this.total));
        params.put("game", activity1.gameName);
        // Mobile and session default to null when they are missing from the stored preferences.
        params.put("mobile", activity1.prefs.getString("mobile", null));
        // Types is empty for jodi games, so the parameter is sent only for open and close bets.
        if (!this.types.isEmpty()) params.put("types", this.types);
        // Timing must not be null, and it is sent only when it is non-empty.
        if (!activity1.timing.isEmpty()) params.put("timing", activity1.timing);
        params.put("session", activity1.prefs.getString("session", null));
        return params;
    }
}
