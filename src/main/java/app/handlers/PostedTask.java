/*
 * Runnable that branches on kind and casts owner to the matching type. A kind and owner that do
 * not match throw ClassCastException when the task runs. Any kind other than 17 takes the
 * payment-error branch.
 */
package app.handlers;

/**
 * The app's posted tasks, one class for several screens: kind 17 is MainActivity's first load,
 * kind 19 UpiWebBridge's payment error.
 */
public final class PostedTask implements Runnable {
    public final int kind;
    public final Object owner;

    public PostedTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            case 17: {
                // MainActivity's first load: the queue its loads use, the home data, the Delhi
                // markets, then the update check (answered to MainNetworkHandler kind 3; a failed
                // check stays silent, hence no error listener).
                com.zaltalio.devstarclub.MainActivity activity = (com.zaltalio.devstarclub.MainActivity) owner;
                activity.requestQueue = network.VolleySingleton.getInstance(activity);
                activity.loadHomeData();
                activity.loadDelhiMarkets();
                activity.requestQueue.add(new app.handlers.MainParamsRequest(activity,
                        "https://portal.example/apiclient/version.php",
                        new app.handlers.MainNetworkHandler(activity, 3), null, 1));
                break;
            }
            default: {
                // 19: UpiWebBridge.errorResponse on the UI thread: the page reported a failed
                // payment, so say so and close the payment screen (as PaymentJsBridge does).
                com.zaltalio.devstarclub.UpiActivity upi = ((app.handlers.UpiWebBridge) owner).activity;
                // The toast is queued before finish(), and because toasts are shown by the system
                // it stays on screen after the activity closes.
                android.widget.Toast.makeText(upi, "Transaction Error!", android.widget.Toast.LENGTH_SHORT).show();
                upi.finish();
                break;
            }
        }
    }
}
