/*
 * Exposes two methods to JavaScript in a WebView for UpiPaymentActivity: errorResponse reports
 * failure and closes the screen. paymentResponse logs the two transaction ids and posts a status
 * check whose replies go to UpiPaymentCallback.
 */
package app.handlers;

import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.zaltalio.devstarclub.UpiPaymentActivity;

public final class PaymentJsBridge {

    public final UpiPaymentActivity activity;

    public PaymentJsBridge(UpiPaymentActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void errorResponse() {
        final UpiPaymentActivity upi = this.activity;
        Toast.makeText(upi.self, "Transaction Error!", Toast.LENGTH_SHORT).show();
        upi.finish();
    }

    @JavascriptInterface
    public void paymentResponse(String clientTxnId, String txnId) {
        final UpiPaymentActivity ctx = this.activity;
        Log.i(ctx.logTag, "Client Txn ID: " + clientTxnId);
        Log.i(ctx.logTag, "Txn ID: " + txnId);

        com.android.volley.RequestQueue requestQueue = network.VolleySingleton.getInstance(ctx.getApplicationContext());

        // Callback mode 2 treats the reply as a status check; mode 3 closes the activity on a
        // network error instead of keeping it open.
        com.android.volley.toolbox.StringRequest request = new UpiPaymentRequest(ctx, ctx.checkStatusUrl,
                new UpiPaymentCallback(ctx, 2),
                new UpiPaymentCallback(ctx, 3),
                1);

        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(0, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        requestQueue.add(request);
    }
}
