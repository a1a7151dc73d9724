/*
 * Click handler shared by the buttons of the QR payment screen, with a mode fixed at construction
 * that picks the action. Mode 0 closes the screen and mode 1 opens the support link. Any other
 * mode reads the amount and the transaction ID and checks them. It then shows a loading dialog and
 * queues an OtpPaymentRequest on the shared Volley queue. Both QrPaymentResponseListener instances
 * get the same activity and dialog, so the success path and the error path see the same dialog.
 */
package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zaltalio.devstarclub.QrCodeActivity;
import app.util.AppSettings;

/**
 * One class serves several buttons. Mode 0 closes the screen, mode 1 opens the support link
 * as a view intent, and any other mode submits the payment form.
 */
public final class QrCodeClickListener implements View.OnClickListener {

    public final QrCodeActivity activity;
    public final int mode;

    public QrCodeClickListener(QrCodeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        QrCodeActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.finish();
                return;
            case 1:
                Intent intentForWhatsapp = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(AppSettings.supportLink(activity.getApplicationContext())));
                activity.startActivity(intentForWhatsapp);
                return;
            default:
                QrCodeActivity activity1 = this.activity;
                // Both inputs are trimmed, so text of only spaces counts as empty.
                String amount = activity1.amountInput.getText().toString().trim();
                String txnId = activity1.txnIdInput.getText().toString().trim();

                // Only the first empty field gets an error. An empty amount hides a missing
                // transaction ID until the next click. Nothing is sent in either case.
                if (amount.isEmpty()) {
                    activity1.amountInput.setError("Enter amount");
                } else if (txnId.isEmpty()) {
                    activity1.txnIdInput.setError("Enter transaction ID");
                } else {
                    // The same dialog instance goes to both the success and the error listener.
                    // dialog.show() runs before the request is queued.
                    dialogs.LoadingDialog dialog = new dialogs.LoadingDialog(activity1);
                    dialog.show();
                    com.android.volley.RequestQueue queue = network.VolleySingleton.getInstance(activity1.getApplicationContext());
                    com.android.volley.toolbox.StringRequest request = new OtpPaymentRequest(
                            activity1,
                            new QrPaymentResponseListener(
                                    activity1,
                                    dialog),
                            new QrPaymentResponseListener(
                                    activity1,
                                    dialog),
                            amount,
                            txnId);
                    // Initial timeout 0 ms, DEFAULT_MAX_RETRIES retries, backoff multiplier 1.
                    // Each retry adds timeout times multiplier, so 0 + 0 × 1 keeps the timeout at
                    // 0.
                    request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(0, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f));
                    // Volley sends the request in the background, and the result reaches one of
                    // the two listeners above.
                    queue.add(request);
                }
        }
    }
}
