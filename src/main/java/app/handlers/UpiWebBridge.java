/*
 * Exposes two callbacks to JavaScript in the payment page. errorResponse hands work to the UI
 * thread through a PostedTask with code 19. paymentResponse logs both ids and asks the activity
 * for a status check only if paymentStarted is still false.
 */
package app.handlers;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.zaltalio.devstarclub.UpiActivity;

public final class UpiWebBridge {
    public final UpiActivity activity;
    public UpiWebBridge(UpiActivity activity) {this.activity = activity;}
    @JavascriptInterface
    public void errorResponse() {
        PostedTask errorTask = new PostedTask(19, this);
        activity.runOnUiThread(errorTask);
    }
    @JavascriptInterface
    public void paymentResponse(String clientTxnId, String txnId) {
        UpiActivity activity1 = activity;
        String tag = activity1.logTag;
        Log.i(tag, "Client Txn ID: " + clientTxnId);
        Log.i(tag, "Txn ID: " + txnId);
        try {
            if (!activity1.paymentStarted) activity1.checkPaymentStatus();
        } catch (Exception e) { e.printStackTrace(); }
    }
}
