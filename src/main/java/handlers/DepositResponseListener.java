/*
 * Acts as the success and error listener for the deposit screen's requests, with mode naming the
 * request. Successful replies are parsed as JSON and pushed into DepositMoneyActivity: the gateway
 * triple goes into items for DepositClickListener, the payment URL into a view intent, the config
 * notices into views and the minimum into prefs. Every mode except the config request and its
 * error switches the progress indicator off.
 */
package handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zaltalio.devstarclub.DepositMoneyActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replies of the deposit screen, by mode: 0 get_gateway.php (remembers gateway, payee UPI id and
 * name in activity.items and shows the QR tile when "qrcode" is "1"), 1 upi_payment.php (hands the
 * order's payment_url to a UPI app), 4 getconfig.php (the deposit notices and min_deposit).
 * Modes 2, 3 and 5 are the errors of 1, 0 and 4.
 */
public final class DepositResponseListener implements Response.Listener<String>, Response.ErrorListener {

    public final DepositMoneyActivity activity;
    public final int mode;

    public DepositResponseListener(DepositMoneyActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onResponse(String response) {
        // Mode 4 leaves the progress indicator alone. All other modes clear it before parsing, so
        // a bad reply still ends the progress state.
        if (mode != 4) {
            activity.toggleProgress(false);
        }
        try {
            JSONObject json = new JSONObject(response);
            switch (mode) {
                case 0:
                    // items is cleared and then refilled in a fixed order, so indices 0, 1 and 2
                    // stay gateway, UPI id and name. A missing key adds an empty string.
                    activity.items.clear();
                    activity.items.add(json.optString("gateway"));
                    activity.items.add(json.optString("upi"));
                    activity.items.add(json.optString("name"));
                    // Any qrcode value other than the string "1", including a missing one, hides
                    // the QR tile.
                    activity.qrCodeLayout.setVisibility("1".equals(json.optString("qrcode")) ? View.VISIBLE : View.GONE);
                    break;
                case 1:
                    // getBoolean accepts true or the string "true". A missing status throws, and
                    // the catch shows the parse-error toast.
                    if (json.getBoolean("status")) {
                        // A true status without data.payment_url also throws into the catch.
                        String url = json.getJSONObject("data").getString("payment_url");
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, "No UPI app found", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity, "Failed: " + json.optString("message"), Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    JSONArray data = json.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        String key = item.optString("data_key");
                        String value = item.optString("data");
                        if ("add_fund_notice".equals(key)) {
                            activity.addFundNotice.setText(value);
                        } else if ("deposit_bonus_notice".equals(key)) {
                            activity.depositBonusNotice.setText(value);
                        } else if ("deposit_notice".equals(key)) {
                            activity.depositNotice.setText(value);
                        } else if ("min_deposit".equals(key)) {
                            // The minimum is stored as the raw string in prefs and is not shown on
                            // this screen.
                            activity.prefs.edit().putString("min_deposit", value).apply();
                        }
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Only the payment request tells the user about an unreadable reply. The other modes
            // just log it.
            if (mode == 1) {
                Toast.makeText(activity, "Error parsing server response", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        // Mode 5, the config error, leaves the progress indicator alone, just as its success reply
        // does.
        if (mode != 5) {
            activity.toggleProgress(false);
        }
        Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}
