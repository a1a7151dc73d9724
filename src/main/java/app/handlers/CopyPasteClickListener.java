/*
 * Handles clicks on the copy-paste betting screen. One listener class serves two buttons, chosen
 * by the action code given at construction: 0 closes the activity, and any other code validates
 * the bet against the screen's numbers, amount field and running total, and the wallet balance
 * stored in shared preferences. When every check passes, it joins the numbers and amounts into
 * comma-separated strings, shows a loading dialog stored on the activity, and queues a POST
 * through the shared Volley queue with CopyPasteResponseListener instances as callbacks.
 */
package app.handlers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.util.AppSettings;
import com.zaltalio.devstarclub.CopyPaste;

import java.util.Locale;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;

import dialogs.LoadingDialog;

import network.VolleySingleton;

// click listeners for CopyPaste; action 0 closes the screen, any other action places the bet
public final class CopyPasteClickListener implements View.OnClickListener {
    public final int action;
    public final CopyPaste activity;

    public CopyPasteClickListener(CopyPaste act, int type) {
        this.action = type;
        this.activity = act;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                Activity sa = this.activity;
                sa.finish();
                return;

            default:
                CopyPaste copypaste = this.activity;
                String message;
                // Checks run in this order and stop at the first failure: no numbers, empty
                // amount, amount outside minimum–maximum, total outside 5–10000, total above wallet.
                if (copypaste.numbers.isEmpty()) {
                    copypaste = this.activity;
                    Context context = (Context) copypaste;
                    message = "Enter valid bet";

                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    return;
                }

                int amount = 0;
                String amountStr;
                // A null Editable is treated as an empty entry, so the empty check below reports
                // it the same way as blank text.
                Editable input = copypaste.amountInput.getText();
                if (input == null) {
                    amountStr = "";
                } else {
                    amountStr = copypaste.amountInput.getText().toString().trim();
                }

                if (amountStr.isEmpty())
                {
                    copypaste.amountInput.setError(String.format(Locale.getDefault(), "Enter amount between %d - %d", AppSettings.minBetAmount, AppSettings.maxBetAmount));
                    return;
                }

                // A non-numeric or overflowing entry leaves amount at 0, which then fails the
                // minimum check whenever minBetAmount is positive. Both bounds are inclusive.
                try {
                    amount = Integer.parseInt(amountStr);
                }catch (Exception exc) {
                }

                if (amount < AppSettings.minBetAmount || amount > AppSettings.maxBetAmount)
                {
                    copypaste.amountInput.setError(String.format(Locale.getDefault(), "Enter amount between %d - %d", AppSettings.minBetAmount, AppSettings.maxBetAmount));
                    return;
                }

                // The running total, not the single amount, is checked against fixed inclusive
                // bounds of 5 and 10000. For example, a total of 4 or 10001 shows the dialog and
                // sends nothing.
                if (copypaste.total < 5 || copypaste.total > 10000)
                {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(copypaste);
                    String dialogText = "You can only bet between 5 coins to 10000 INR";
                    dialog.setMessage(dialogText)
                            .setNegativeButton("Okay", new DialogDismissListener(0)).show();
                    return;
                }

                // The wallet is stored as a string. A missing key reads as "0" and an unparsable
                // value leaves walletValue at 0, so in either case any total that got this far (at
                // least 5) fails the check below.
                String walletStr = copypaste.getSharedPreferences("matka", 0).getString("wallet", "0");
                int walletValue = 0;
                try {
                    walletValue = Integer.parseInt(walletStr);
                } catch (Exception ex) {
                }

                if (copypaste.total > walletValue)
                {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(copypaste);
                    String dialogText = "You don't have enough wallet balance to place this bet, Recharge your wallet to play";
                    // The positive button hands control to DialogClickListener with the activity
                    // and code 0, and the negative one closes through DialogDismissListener.
                    dialog.setMessage(dialogText).setPositiveButton("Recharge", new DialogClickListener(copypaste, 0)).setNegativeButton("Cancel", new DialogDismissListener(1)).show();
                    return;
                }



                // Send the code
                String sendCode = TextUtils.join(",", copypaste.numbers);
                String sendPoints = TextUtils.join(",", copypaste.amounts);

                int size = copypaste.numbers.size();

                // sendType repeats the tag once per entry in numbers. For example, two numbers
                // give "COPYPASTE,COPYPASTE".
                String sendType = "";

                if (size > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < size; i++) {
                        if(i>0) {
                            builder.append(",");
                        }
                        builder .append("COPYPASTE");
                    }

                    sendType = builder.toString();
                }

                String sendTotal = String.valueOf(copypaste.total);


                // The loader is kept in the activity's field rather than a local, so it stays
                // reachable after this method returns.
                copypaste.loader = new LoadingDialog(copypaste);
                copypaste.loader.show();

                // One CopyPasteResponseListener handles success and a second instance handles
                // errors. BetRequest receives the four joined strings.
                StringRequest pr = new BetRequest(copypaste, copypaste.betUrl,  new CopyPasteResponseListener(copypaste),  new CopyPasteResponseListener(copypaste), sendCode, sendPoints, sendTotal, sendType, 0);

                // The first attempt waits 7000 ms, and retries use Volley's default count with a
                // backoff multiplier of 1.5, which Volley applies to lengthen the timeout on each
                // retry.
                pr.setRetryPolicy(new DefaultRetryPolicy(7000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.5F));

                VolleySingleton.getInstance(copypaste.getApplicationContext()).addToRequestQueue(pr);
                return;
        }
    }
}
