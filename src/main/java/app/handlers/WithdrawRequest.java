/*
 * Volley form POST used three ways on the withdraw screen, with mode choosing the body in
 * getParams when Volley sends it. Every mode sends the stored mobile. Mode 1 adds the session, the
 * amount, the spinner's selected label and a details string built from the fields of the selected
 * payout position. The constructor without a url fixes mode 0 and its endpoint; the other takes
 * url and mode from the caller.
 */
package app.handlers;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.zaltalio.devstarclub.WithdrawActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * POSTs of the withdraw screen. Mode 1 submits a withdraw request (mobile, session, amount, the
 * spinner's mode and the typed details; Bank sends "acno / ifsc / holder"); any other mode sends
 * only the mobile: 2 for the saved bank details, 0 (the url-less constructor) for withdraw_reqs.php
 * (wallet and request rows).
 */
public final class WithdrawRequest extends StringRequest {

    public final WithdrawActivity activity;
    public final int mode;

    public WithdrawRequest(WithdrawActivity activity, String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener, int mode) {
        super(Method.POST, url, listener, errorListener);
        this.activity = activity;
        this.mode = mode;
    }

    public WithdrawRequest(WithdrawActivity activity, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        super(Method.POST, "https://api.example/apiclient/withdraw_reqs.php", listener, errorListener);
        this.activity = activity;
        this.mode = 0;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        WithdrawActivity activity = this.activity;
        // Sent for every mode, as "" when no mobile is stored.
        params.put("mobile", activity.prefs.getString("mobile", ""));
        if (mode == 1) {
            params.put("session", activity.prefs.getString("session", ""));
            params.put("amount", WithdrawActivity.getTrimmedText(activity.amountField));
            // The spinner's item is cast to String, so its adapter must hold strings. This sends
            // the label, while the switch below uses the position.
            params.put("mode", (String) activity.modeSpinner.getSelectedItem());
            String details;
            // The positions must match the checks in WithdrawClickListener: 0 to 2 send one
            // trimmed number, and anything else sends the bank triple.
            switch (activity.modeSpinner.getSelectedItemPosition()) {
                case 0:
                    details = WithdrawActivity.getTrimmedText(activity.paytmField);
                    break;
                case 1:
                    details = WithdrawActivity.getTrimmedText(activity.phonePeField);
                    break;
                case 2:
                    details = WithdrawActivity.getTrimmedText(activity.gpayField);
                    break;
                default:
                    // The three parts are joined with " / ": account 123, IFSC ABCD0 and holder X
                    // give "123 / ABCD0 / X".
                    details = WithdrawActivity.getTrimmedText(activity.acField) + " / "
                            + WithdrawActivity.getTrimmedText(activity.ifscField) + " / "
                            + WithdrawActivity.getTrimmedText(activity.holderField);
                    break;
            }
            params.put("details", details);
        }
        return params;
    }
}
