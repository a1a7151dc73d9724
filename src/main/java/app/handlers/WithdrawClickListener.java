/*
 * Validates and submits a withdraw from one click. The amount is checked first, then only the
 * fields that belong to the spinner's selected payout position. The first empty field is flagged
 * and stops the submission. A valid form turns on the screen's loading state and queues
 * WithdrawRequest mode 1, whose reply and error go to ActivityCallback 1 and 2. The request reads
 * the field values itself when sent, so nothing is copied here.
 */
package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.android.volley.DefaultRetryPolicy;
import app.util.AppSettings;
import com.zaltalio.devstarclub.WithdrawActivity;

import handlers.ActivityCallback;

/**
 * Clicks on the withdraw screen, by mode: 0 closes it, 1 checks the amount and the selected mode's
 * fields and posts the withdraw request, any other mode opens the support WhatsApp link.
 */
public final class WithdrawClickListener implements View.OnClickListener {

    public final WithdrawActivity activity;
    public final int mode;

    public WithdrawClickListener(WithdrawActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        WithdrawActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.finish();
                break;
            case 1: {
                // Each missing() call flags an empty field and returns true, so return leaves
                // before any request is built.
                if (missing(activity.amountField, "Enter amount")) return;
                // Positions 0 to 2 each need one number field; any other position is the bank
                // option and needs account, IFSC and holder. This must stay in step with
                // WithdrawRequest.getParams, which picks the details by the same positions.
                switch (activity.modeSpinner.getSelectedItemPosition()) {
                    case 0:
                        if (missing(activity.paytmField, "Enter Paytm number")) return;
                        break;
                    case 1:
                        if (missing(activity.phonePeField, "Enter PhonePe number")) return;
                        break;
                    case 2:
                        if (missing(activity.gpayField, "Enter Google Pay number")) return;
                        break;
                    default:
                        // || short-circuits, so only the first empty bank field gets an error: an
                        // empty IFSC with an empty holder flags just the IFSC.
                        if (missing(activity.acField, "Enter account number")
                                || missing(activity.ifscField, "Enter IFSC code")
                                || missing(activity.holderField, "Enter account holder name")) return;
                        break;
                }
                activity.setLoading(true);
                WithdrawRequest request = new WithdrawRequest(activity, activity.url,
                        new ActivityCallback(activity, 1), new ActivityCallback(activity, 2), 1);
                // Not retried: a resend would submit the same withdrawal twice.
                request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
                request.setShouldCache(false);
                activity.requestQueue.add(request);
                break;
            }
            default:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppSettings.supportLink(activity.getApplicationContext()))));
                break;
        }
    }

    /** Flags an empty field with the message and returns true. */
    private boolean missing(EditText field, String message) {
        // isFieldEmpty decides what counts as empty; this helper only adds the error and returns
        // the signal to stop.
        if (!WithdrawActivity.isFieldEmpty(field)) return false;
        activity.showFieldError(field, message);
        return true;
    }
}
