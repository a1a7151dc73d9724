/*
 * Click handler for CrossingActivity: mode 0 just closes the screen, any other mode validates and
 * submits a crossing bet. Checks run in order: the amount field's range, then the activity's total
 * between 5 and 10000, then the total against the wallet balance saved in preferences. The first
 * failure stops with an error or dialog. When all pass it shows a loading dialog and queues a
 * BetRequest in mode 1, whose replies BetResponseListener handles.
 */
package app.handlers;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import app.util.AppSettings;

import com.zaltalio.devstarclub.CrossingActivity;

import java.util.Locale;

import dialogs.LoadingDialog;

import network.VolleySingleton;

public final class ClickHandler implements View.OnClickListener {

    public final int mode;

    public final CrossingActivity activity;

    public ClickHandler(CrossingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.finish();
                break;
            default:
                CrossingActivity context = (CrossingActivity) activity;
                // With no numbers the amount field is not checked at all.
                if (context.numbers.isEmpty()) {
                    Toast.makeText(context, "Enter valid bet", Toast.LENGTH_SHORT).show();
                } else {
                    String val = context.amountField.getText() == null ? "" : context.amountField.getText().toString().trim();
                    int entered = 0;
                    if (!val.isEmpty()) {
                        try {
                            entered = Integer.parseInt(val);
                        } catch (Exception e) {
                        }
                    }
                    // An empty amount or one outside minBetAmount to maxBetAmount is rejected. Text
                    // that fails to parse counts as 0.
                    if (val.isEmpty() || entered < AppSettings.minBetAmount || entered > AppSettings.maxBetAmount) {
                        context.amountField.setError(String.format(Locale.getDefault(), "Enter amount between %d - %d", AppSettings.minBetAmount, AppSettings.maxBetAmount));
                        return;
                    }

                    // This bound is on context.total, not on the amount field checked above.
                    if (context.total < 5 || context.total > 10000) {
                        new AlertDialog.Builder(context)
                                .setMessage("You can only bet between 5 coins to 10000 INR")
                                .setNegativeButton("Okay", new DialogDismissListener(2))
                                .show();
                    } else {
                        // Mode 0 is Context.MODE_PRIVATE. A missing "wallet" key reads as "0", and
                        // a value that is not a plain integer, such as "150.50", also becomes 0,
                        // so any positive total then opens the recharge dialog.
                        String walletCoins = context.getSharedPreferences("matka", 0)
                                .getString("wallet", "0");

                        int coins;
                        try {
                            coins = Integer.parseInt(walletCoins);
                        } catch (Exception e) {
                            coins = 0;
                        }

                        // Example: total 500 with wallet "300" opens the recharge dialog; wallet
                        // "500" lets the bet go through, since only a larger total is refused.
                        if (context.total > coins) {
                            new AlertDialog.Builder(context)
                                    .setMessage("You don't have enough wallet balance to place this bet, Recharge your wallet to play")
                                    .setPositiveButton("Recharge", new DialogClickListener(context, 1))
                                    .setNegativeButton("Cancel", new DialogDismissListener(3))
                                    .show();
                        } else {
                            // Lists are joined in order into comma-separated text, e.g. numbers
                            // [12, 34] become "12,34".
                            final String finalNumbers = TextUtils.join(",", context.numbers);
                            final String finalAmount = TextUtils.join(",", context.amounts);
                            final String types;
                            int count = context.numbers.size();
                            if (count <= 0) {
                                types = "";
                            } else {
                                final String type = "CROSSING";

                                // Capacity is exact: count-1 commas plus eight letters per entry,
                                // so 3 numbers build "CROSSING,CROSSING,CROSSING" of 26 chars.
                                StringBuilder sb = new StringBuilder(Math.max(0, count - 1) + type.length() * count);
                                for (int i1 = 0; i1 < count; i1++) {
                                    if (i1 > 0) {
                                        sb.append(',');
                                    }
                                    sb.append(type);
                                }

                                types = sb.toString();
                            }

                            // The total parameter carries context.total as text, while amount
                            // carries the per-number list.
                            final String finalAmount2 = String.valueOf(context.total);

                            // The dialog must exist before the request, because
                            // BetResponseListener calls progressDialog.dismiss() on both reply and
                            // error.
                            context.progressDialog = new LoadingDialog(context);
                            context.progressDialog.show();

                            // Both listener arguments are separate BetResponseListener instances;
                            // one receives onResponse, the other onErrorResponse.
                            StringRequest request = new BetRequest(context, context.baseUrl,
                                    new BetResponseListener(context),
                                    new BetResponseListener(context),
                                    finalNumbers, finalAmount, finalAmount2, types, 1);

                            // 7000 ms initial timeout, Volley's default retry count, and a backoff
                            // multiplier of 1.5 that lengthens each retry's timeout.
                            request.setRetryPolicy(new DefaultRetryPolicy(7000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.5F));
                            VolleySingleton.getInstance(context.getApplicationContext()).add(request);
                        }
                    }
                }
                break;
        }
    }
}
