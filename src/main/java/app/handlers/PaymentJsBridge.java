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
        // Both ids are only logged. The status request sends activity.txnId instead.
        Log.i(ctx.logTag, "Client Txn ID: " + clientTxnId);
        Log.i(ctx.logTag, "Txn ID: " + txnId);

        y1.k_2 requestQueue = q8.l_2.x(ctx.getApplicationContext());

        z1.e_2 request = new UpiRequest2(ctx, ctx.statusUrl,
                new UpiPaymentCallback(ctx, 2),
                new UpiPaymentCallback(ctx, 3),
                1);

        request.q = new y1.e_2(0, 1.0f);
        requestQueue.a(request);
    }
}
