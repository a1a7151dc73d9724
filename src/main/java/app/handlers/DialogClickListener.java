/*
 * Handles a dialog button press, with the mode choosing both the action and the activity type the
 * stored context is cast to. A context that does not match its mode fails the cast. Modes 0 and 1
 * open the support link, and mode 2 returns to login. Mode 3 records when an update prompt was
 * dismissed, and mode 4 blanks the multi-bet amounts. Modes 5 to 7 restart at the main screen, and
 * any other mode opens the withdrawal history.
 */
package app.handlers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import com.zaltalio.devstarclub.CopyPaste;
import com.zaltalio.devstarclub.CrossingActivity;
import com.zaltalio.devstarclub.ForgetPasswordActivity;
import com.zaltalio.devstarclub.LoginActivity;
import com.zaltalio.devstarclub.MainActivity;
import com.zaltalio.devstarclub.MultiBetActivity;
import com.zaltalio.devstarclub.QrCodeActivity;
import com.zaltalio.devstarclub.UpiActivity;
import com.zaltalio.devstarclub.UpiPaymentActivity;
import com.zaltalio.devstarclub.WithdrawActivity;
import com.zaltalio.devstarclub.WithdrawHistoryActivity;
import app.util.AppSettings;

public final class DialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final int mode;
    /**
     * Must be the activity subclass that the chosen mode casts to, such as CopyPaste for 0 or
     * MultiBetActivity for 4.
     */
    public final BaseLanguageActivity context;
    public DialogClickListener(BaseLanguageActivity context, int mode) {this.mode = mode; this.context = context;}
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                CopyPaste copyPaste1 = (CopyPaste) context;
                // Modes 0 and 1 open the support link with a VIEW intent.
                String str1 = AppSettings.supportLink(copyPaste1.getApplicationContext());
                copyPaste1.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str1)));
                dialog.dismiss();
                break;
            case 1:
                CrossingActivity crossingActivity = (CrossingActivity) context;
                String str = AppSettings.supportLink(crossingActivity.getApplicationContext());
                crossingActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
                dialog.dismiss();
                break;
            case 2: {
                ForgetPasswordActivity forgetPasswordActivity = (ForgetPasswordActivity) context;
                Intent intent11 = new Intent(forgetPasswordActivity.getApplicationContext(), LoginActivity.class);
                // CLEAR_TOP brings an existing login screen to the front and removes screens above
                // it; finishing also removes the forgot-password screen.
                intent11.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                forgetPasswordActivity.startActivity(intent11);
                forgetPasswordActivity.finish();
            } break;
            case 3: {
                MainActivity mainActivity = (MainActivity) context;
                // Only the current time in milliseconds is saved under "last_dismissed". The
                // dialog closes through the button's normal handling because nothing here
                // dismisses it.
                SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("update_prefs", Context.MODE_PRIVATE);
                sharedPreferences.edit().putLong("last_dismissed", System.currentTimeMillis()).apply();
            } break;
            case 4: {
                MultiBetActivity multiBetActivity = (MultiBetActivity) context;
                // The same jodi test as in BetClickListener chooses the lists, so the cleared bets
                // are the ones a submit would have read.
                if ("jodi".equalsIgnoreCase(multiBetActivity.gameName)) {
                    for (app.model.BetItem bet : multiBetActivity.jodiBets) bet.amount = "";
                    // Adapters are refreshed only when they exist, and the blanked amounts then
                    // show in the lists.
                    if (multiBetActivity.jodiAdapter != null) multiBetActivity.jodiAdapter.notifyDataSetChanged();
                } else {
                    for (app.model.BetItem bet : multiBetActivity.openBets) bet.amount = "";
                    for (app.model.BetItem bet : multiBetActivity.closeBets) bet.amount = "";
                    if (multiBetActivity.openAdapter != null) multiBetActivity.openAdapter.notifyDataSetChanged();
                    if (multiBetActivity.closeAdapter != null) multiBetActivity.closeAdapter.notifyDataSetChanged();
                }
                // updateTotal is called after the amounts are blanked, so it works from the
                // cleared values.
                multiBetActivity.updateTotal();
                Toast.makeText(multiBetActivity, "Cleared all amounts", Toast.LENGTH_SHORT).show();
            } break;
            case 5:
                QrCodeActivity qrCodeActivity = (QrCodeActivity) context;
                // NEW_TASK with CLEAR_TASK replaces the whole task with the main screen, so back
                // cannot return to the payment screen.
                qrCodeActivity.startActivity(new Intent(qrCodeActivity.getApplicationContext(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                qrCodeActivity.finish();
                break;
            case 6:
                UpiActivity upiActivity = (UpiActivity) context;
                upiActivity.startActivity(new Intent(upiActivity.getApplicationContext(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                upiActivity.finish();
                break;
            case 7:
                UpiPaymentActivity upiPaymentActivity = (UpiPaymentActivity) context;
                upiPaymentActivity.startActivity(new Intent(upiPaymentActivity.getApplicationContext(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                upiPaymentActivity.finish();
                break;
            // Covers every mode not listed above, 8 and negatives included, and each of them needs
            // a WithdrawActivity context.
            default:
                WithdrawActivity withdrawActivity = (WithdrawActivity) context;
                dialog.dismiss();
                Intent intent = new Intent(withdrawActivity, WithdrawHistoryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                withdrawActivity.startActivity(intent);
                withdrawActivity.finish();
        }
    }
}
