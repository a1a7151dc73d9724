/*
 * One class is both the success and the error listener for every request of the withdraw screen,
 * and mode picks the branch. Replies are parsed as JSON and written straight into
 * WithdrawActivity's public views, list fields and prefs, and then the adapter is told to redraw.
 * Only the withdraw submit and bank-details requests switch loading off on success. Their error
 * modes, 2 and 5, switch it off as well.
 */
package handlers;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zaltalio.devstarclub.WithdrawActivity;

import app.handlers.DialogClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replies of the withdraw screen, by mode: 0 withdraw_reqs.php (wallet and the request rows),
 * 1 withdraw_request.php (success: new wallet saved, dialog whose button opens the withdraw
 * history; else the server's msg), 4 get_bank_details.php (fills the payout fields and selects the
 * saved mode), 6 getconfig.php (open/close times, message, minimum). Modes 2, 3, 5 and 7 are the
 * errors of 1, 0, 4 and 6.
 */
public final class ActivityCallback implements Response.Listener<String>, Response.ErrorListener {

    public final WithdrawActivity activity;
    public final int mode;

    public ActivityCallback(WithdrawActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onResponse(String response) {
        // Loading is cleared only for modes 1 and 4, and before parsing, so a malformed reply
        // still ends the loading state.
        if (mode == 1 || mode == 4) {
            activity.setLoading(false);
        }
        try {
            JSONObject json = new JSONObject(response);
            switch (mode) {
                case 0: {
                    // With null as the default, a reply that has no wallet leaves the shown
                    // balance and the saved pref unchanged.
                    showWallet(json.optString("wallet", null));
                    // getJSONArray throws when "data" is missing. The catch is then reached before
                    // the lists are cleared, so the old rows stay.
                    JSONArray data = json.getJSONArray("data");
                    // All five lists are cleared and then filled in step, so index i of each list
                    // describes the same request row and all five keep the same length.
                    activity.activeItems.clear();
                    activity.completedItems.clear();
                    activity.sideItems.clear();
                    activity.marketSideItems.clear();
                    activity.betHistoryItems.clear();
                    // Same lists as WithdrawHistoryResponseHandler fills for TransactionAdapter mode 1.
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject row = data.getJSONObject(i);
                        activity.activeItems.add(row.optString("amount", ""));
                        activity.completedItems.add(row.optString("details", ""));
                        activity.sideItems.add(row.optString("mode", ""));
                        activity.marketSideItems.add(row.optString("date", ""));
                        activity.betHistoryItems.add(row.optString("status", ""));
                    }
                    activity.adapter.notifyDataSetChanged();
                    break;
                }
                case 1:
                    // success is compared as the string "1". A numeric 1 also passes, because
                    // optString turns it into "1", while true or a missing key fail.
                    if ("1".equals(json.optString("success"))) {
                        showWallet(json.optString("wallet", null));
                        // The dialog can only be closed through its OK button, and
                        // DialogClickListener mode 8 handles what happens next.
                        new AlertDialog.Builder(activity)
                                .setTitle("Withdraw Request")
                                .setMessage(json.optString("msg"))
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogClickListener(activity, 8))
                                .show();
                    } else {
                        // A failed request that sends no msg falls back to the generic text.
                        Toast.makeText(activity, json.optString("msg", "Withdraw failed"), Toast.LENGTH_LONG).show();
                    }
                    break;
                case 4: {
                    String paytm = json.optString("paytm", "");
                    String phonepe = json.optString("phonepe", "");
                    String gpay = json.optString("gpay", "");
                    String acno = json.optString("acno", "");
                    String ifsc = json.optString("ifsc", "");
                    activity.paytmField.setText(paytm);
                    activity.phonePeField.setText(phonepe);
                    activity.gpayField.setText(gpay);
                    activity.acField.setText(acno);
                    activity.ifscField.setText(ifsc);
                    activity.holderField.setText(json.optString("name", ""));
                    // autoSelectMode receives the raw fetched strings, with absent keys turned
                    // into empty strings, so it can pick the saved payout mode from them.
                    activity.autoSelectMode(paytm, phonepe, gpay, acno, ifsc);
                    break;
                }
                // The default branch covers mode 6 and also any other mode that reaches
                // onResponse. A reply without a data array is only logged.
                default: {
                    JSONArray data = json.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        String key = item.optString("data_key");
                        String value = item.optString("data");
                        // Unknown keys are skipped. A key that appears again later in the array
                        // overwrites the earlier value on screen.
                        if ("withdrawOpenTime".equals(key)) {
                            activity.openTimeView.setText(WithdrawActivity.formatTime(value));
                        } else if ("withdrawCloseTime".equals(key)) {
                            activity.closeTimeView.setText(WithdrawActivity.formatTime(value));
                        } else if ("withdrawmsg".equals(key)) {
                            activity.withdrawMsgView.setText(value);
                        } else if ("min_withdraw".equals(key)) {
                            // For example, data "500" is shown as "Minimum Withdraw: 500₹". The
                            // value is displayed exactly as sent.
                            activity.minimumWithdrawView.setText("Minimum Withdraw: " + value + "₹");
                        }
                    }
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** A wallet value from a reply goes on screen and into the "matka" prefs; null is skipped. */
    private void showWallet(String wallet) {
        if (wallet == null) return;
        activity.walletText.setText(wallet);
        // apply saves asynchronously: the balance changes on screen at once and is persisted
        // shortly after.
        activity.prefs.edit().putString("wallet", wallet).apply();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        // Modes 2 and 5 are the errors of the two requests that clear loading on success, so they
        // clear it too.
        if (mode == 2 || mode == 5) {
            activity.setLoading(false);
        }
        Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}
