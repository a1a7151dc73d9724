/*
 * Turns a tap into one of two actions on the multi-bet screen, chosen by mode. Mode 0 gathers
 * every positive amount from the activity's bet lists and checks each against the configured
 * limits. It then checks the sum against the stored wallet balance and posts the batch through
 * MultiBetRequest on the shared Volley queue, with MultiBetResponseListener handling the reply.
 * Any other mode asks for confirmation before blanking all amounts, and DialogClickListener mode 4
 * does the clearing.
 */
package app.handlers;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import app.model.BetItem;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import app.util.AppSettings;

import dialogs.LoadingDialog;

import network.VolleySingleton;

import com.zaltalio.devstarclub.MultiBetActivity;

import java.util.ArrayList;

public final class BetClickListener implements View.OnClickListener {
    /**
     * 0 submits the entered bets; every other value opens the clear-all confirmation.
     */
    public final int mode;
    public final MultiBetActivity activity;
    public BetClickListener(MultiBetActivity activity, int mode) {this.mode = mode; this.activity = activity;}
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:{
                MultiBetActivity multiBetActivity = activity;
                ArrayList<String> numberList = new ArrayList<>();
                ArrayList<String> amountList = new ArrayList<>();
                ArrayList<String> typeList = new ArrayList<>();
                // A jodi game reads only jodiBets and records no types. Other games read open
                // bets, then close bets, adding an OPEN or CLOSE tag for each kept bet, so
                // typeList stays index-aligned with numberList and amountList.
                if ("jodi".equalsIgnoreCase(multiBetActivity.gameName)) {
                    for (BetItem bet : multiBetActivity.jodiBets) {
                        int amount = MultiBetActivity.parseIntSafe(bet.amount);
                        // Amounts that parse to zero or less are skipped rather than rejected, so
                        // with amounts "50" and "0" only the first bet is sent.
                        if (amount <= 0) continue;
                        // A single amount outside minBetAmount to maxBetAmount stops the whole submission and
                        // nothing is sent. Both bounds are inclusive.
                        if (amount < AppSettings.minBetAmount || amount > AppSettings.maxBetAmount) { Toast.makeText(multiBetActivity, "Enter amount between " + AppSettings.minBetAmount + " - " + AppSettings.maxBetAmount, Toast.LENGTH_SHORT).show(); return; }
                        numberList.add(bet.number); amountList.add(String.valueOf(amount));
                    }
                } else {
                    for (BetItem bet : multiBetActivity.openBets) {
                        int amount = MultiBetActivity.parseIntSafe(bet.amount);
                        if (amount <= 0) continue;
                        if (amount < AppSettings.minBetAmount || amount > AppSettings.maxBetAmount) { Toast.makeText(multiBetActivity, "Enter amount between " + AppSettings.minBetAmount + " - " + AppSettings.maxBetAmount, Toast.LENGTH_SHORT).show(); return; }
                        numberList.add(bet.number); amountList.add(String.valueOf(amount)); typeList.add("OPEN");
                    }
                    for (BetItem bet : multiBetActivity.closeBets) {
                        int amount = MultiBetActivity.parseIntSafe(bet.amount);
                        if (amount <= 0) continue;
                        if (amount < AppSettings.minBetAmount || amount > AppSettings.maxBetAmount) { Toast.makeText(multiBetActivity, "Enter amount between " + AppSettings.minBetAmount + " - " + AppSettings.maxBetAmount, Toast.LENGTH_SHORT).show(); return; }
                        numberList.add(bet.number); amountList.add(String.valueOf(amount)); typeList.add("CLOSE");
                    }
                }
                // Reached when every bet was skipped; no request is built.
                if (numberList.isEmpty()) { Toast.makeText(multiBetActivity, "Please enter amount for at least one number.", Toast.LENGTH_SHORT).show(); return; }
                String numbers = MultiBetActivity.joinList(numberList);
                String amounts = MultiBetActivity.joinList(amountList);
                // Empty for jodi games, and MultiBetRequest leaves out the "types" parameter when
                // this string is empty.
                String types = typeList.isEmpty() ? "" : MultiBetActivity.joinList(typeList);
                int total = 0;
                // The total is the sum of the kept amounts, which were already checked, so amounts
                // 50 and 100 give 150.
                for (String amount : amountList) total += MultiBetActivity.parseIntSafe(amount);
                // The balance comes from the stored "wallet" value, defaulting to "0", so with no
                // stored balance any positive total is refused.
                int wallet = MultiBetActivity.parseIntSafe(multiBetActivity.prefs.getString("wallet", "0"));
                if (total > wallet) { new AlertDialog.Builder(multiBetActivity).setMessage("You don't have enough wallet balance to place this bet, Recharge your wallet to play").setCancelable(true).setNegativeButton("Close", new DialogDismissListener(5)).show(); return; }
                // The loader is kept on the activity so that MultiBetResponseListener can dismiss
                // it on success, failure or a network error.
                multiBetActivity.loader = new LoadingDialog(multiBetActivity);
                multiBetActivity.loader.showLoader();
                // Two separate listener objects of the same class serve as the success and error
                // callbacks; both act on this activity.
                StringRequest postRequest = new MultiBetRequest(multiBetActivity, multiBetActivity.apiUrl, new MultiBetResponseListener(multiBetActivity), new MultiBetResponseListener(multiBetActivity), numbers, amounts, total, types);
                postRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
                VolleySingleton.getInstance(multiBetActivity.getApplicationContext()).add(postRequest);
            } break;
            default: {
                MultiBetActivity multiBetActivity = activity;
                boolean hasAmount = false;
                if ("jodi".equalsIgnoreCase(multiBetActivity.gameName)) {
                    // The scan stops at the first positive amount. For non-jodi games, close bets
                    // are checked only if no open bet had one.
                    for (BetItem bet : multiBetActivity.jodiBets) if (MultiBetActivity.parseIntSafe(bet.amount) > 0) { hasAmount = true; break; }
                } else {
                    for (BetItem bet : multiBetActivity.openBets) if (MultiBetActivity.parseIntSafe(bet.amount) > 0) { hasAmount = true; break; }
                    if (!hasAmount) for (BetItem bet : multiBetActivity.closeBets) if (MultiBetActivity.parseIntSafe(bet.amount) > 0) { hasAmount = true; break; }
                }
                // With nothing entered, the tap does nothing and no dialog appears.
                if (!hasAmount) return;
                // Clear runs DialogClickListener mode 4, while Cancel has no listener and only
                // closes the dialog.
                new AlertDialog.Builder(multiBetActivity).setTitle("Clear all amounts?").setMessage("This will remove all entered amounts.")
                        .setPositiveButton("Clear", new DialogClickListener(multiBetActivity, 4))
                        .setNegativeButton("Cancel", null)
                        .show();
            } break;
        }
    }
}
