/*
 * Routes every click on the deposit screen through one listener type keyed by mode. The payment
 * paths read the typed amount and the gateway settings held in activity.items: index 0 is the
 * gateway, 1 the payee UPI id and 2 the payee name. A click before the gateway reply arrives
 * therefore works with empty values. Each path either launches another activity or runs
 * DepositMoneyActivity's own submitPayment.
 */
package handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppSettings;
import com.zaltalio.devstarclub.DepositMoneyActivity;
import com.zaltalio.devstarclub.QrCodeActivity;
import com.zaltalio.devstarclub.UpiActivity;
import com.zaltalio.devstarclub.UpiPaymentActivity;

/**
 * Clicks on the deposit screen, by mode: 0 PhonePe, 6 Paytm and 7 Google Pay hand a UPI payment
 * for the typed amount to that app; 1 fills the amount from the preset button tapped; 2 closes the
 * screen; 3 opens the support WhatsApp link; 4 opens the QR deposit screen; 5 (submit and the UPI
 * gateway tile) starts the flow that get_gateway.php named (activity.items: gateway, upi, name).
 */
public final class DepositClickListener implements View.OnClickListener {

    public final DepositMoneyActivity activity;
    public final int mode;

    public DepositClickListener(DepositMoneyActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 1: {
                // buttons and amounts are parallel arrays. The clicked view is matched by identity
                // to find its amount; for example, the third button fills "200".
                TextView[] buttons = {activity.amount50Button, activity.amount100Button, activity.amount200Button,
                        activity.amount500Button, activity.amount1000Button, activity.amount2000Button};
                String[] amounts = {"50", "100", "200", "500", "1000", "2000"};
                for (int i = 0; i < buttons.length; i++) {
                    if (view == buttons[i]) {
                        activity.amountField.setText(amounts[i]);
                        // The cursor goes after the filled digits, so further typing appends to
                        // the amount.
                        activity.amountField.setSelection(amounts[i].length());
                    }
                }
                break;
            }
            case 2:
                activity.finish();
                break;
            case 3:
                // AppSettings builds the link from the support number stored in prefs, and a plain
                // view intent opens it.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppSettings.supportLink(activity.getApplicationContext()))));
                break;
            case 4:
                activity.startActivity(new Intent(activity, QrCodeActivity.class));
                break;
            case 5: {
                // A true result from validateAmount ends the click, so the amount is read only
                // after the check.
                if (activity.validateAmount()) return;
                String amount = activity.amountField.getText().toString().trim();
                // While items is still empty, because the gateway reply has not arrived, the
                // gateway is an empty string and reaches the last branch.
                String gateway = activity.items.isEmpty() ? "" : activity.items.get(0);
                if ("upi_payment".equals(gateway)) {
                    activity.submitPayment(amount);
                } else {
                    // Any gateway other than the two named ones, including an empty one, opens
                    // UpiPaymentActivity with the amount as an extra.
                    Class<?> screen = "create_order_imdb".equals(gateway) ? UpiActivity.class : UpiPaymentActivity.class;
                    activity.startActivity(new Intent(activity, screen).putExtra("amount", amount));
                }
                break;
            }
            case 6:
                payWithApp("net.one97.paytm");
                break;
            case 7:
                payWithApp("com.google.android.apps.nbu.paisa.user");
                break;
            default:
                // The default branch handles mode 0 and any unlisted mode.
                payWithApp("com.phonepe.app");
                break;
        }
    }

    /** Hands a upi://pay link for the typed amount, payee from the gateway reply, to one UPI app. */
    private void payWithApp(String appPackage) {
        if (activity.validateAmount()) return;
        String amount = activity.amountField.getText().toString().trim();
        // A missing entry becomes an empty string, so the link is still built, just with an empty
        // payee.
        String upi = activity.items.size() > 1 ? activity.items.get(1) : "";
        String name = activity.items.size() > 2 ? activity.items.get(2) : "";
        // The Builder encodes each query value, so a payee name with spaces still gives a valid
        // URI. For example, amount "200" ends up as am=200 with cu=INR.
        Uri uri = new Uri.Builder().scheme("upi").authority("pay")
                .appendQueryParameter("pa", upi)
                .appendQueryParameter("pn", name)
                .appendQueryParameter("am", amount)
                .appendQueryParameter("cu", "INR")
                .build();
        try {
            // setPackage limits the intent to one app. If that app is absent, the launch throws
            // and a toast is shown instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(appPackage));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "App not installed", Toast.LENGTH_SHORT).show();
        }
    }
}
