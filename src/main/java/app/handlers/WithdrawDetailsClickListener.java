/*
 * Either closes WithdrawDetails or sends BankDetailsRequest, which builds its own body from the
 * screen. Two WithdrawDetailsResponseHandler instances act as reply (mode 2) and error (mode 3)
 * listeners. The loader shown here is the activity's shared one, and either handler closes it.
 */
package app.handlers;

import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.zaltalio.devstarclub.WithdrawDetails;

import network.VolleySingleton;

/**
 * Clicks on the payout-details screen: mode 0 closes it, any other mode saves the typed details
 * (save_bank_details.php) with the loader shown until the reply.
 */
public final class WithdrawDetailsClickListener implements View.OnClickListener {

    public final WithdrawDetails details;
    public final int mode;

    public WithdrawDetailsClickListener(WithdrawDetails details, int mode) {
        this.details = details;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        WithdrawDetails details = this.details;
        switch (mode) {
            case 0:
                details.finish();
                break;
            default:
                details.loader.show();
                StringRequest request = new BankDetailsRequest(details,
                        new WithdrawDetailsResponseHandler(details, 2),
                        new WithdrawDetailsResponseHandler(details, 3));
                // 0 ms timeout (no timeout for HttpURLConnection), default retry count, backoff
                // multiplier 1.0.
                request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
                VolleySingleton.getInstance(details.getApplicationContext()).add(request);
                break;
        }
    }
}
