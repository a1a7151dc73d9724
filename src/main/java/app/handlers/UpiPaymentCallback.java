package app.handlers;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.zaltalio.devstarclub.DepositMoneyActivity;
import com.zaltalio.devstarclub.UpiPaymentActivity;

import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object serves as both reply and error listener, and mode picks the flow. In d, mode 0
 * handles the payment-start reply and any other mode the status reply. In e, mode 1 keeps the
 * activity open and any other mode closes it.
 */
public final class UpiPaymentCallback implements y1.m_2, y1.l_2 {

    public final int mode;

    public final UpiPaymentActivity activity;

    public UpiPaymentCallback(UpiPaymentActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void d(String response) {
        switch (mode) {
            case 0:
                SecureRandom r = UpiPaymentActivity.random;
                Log.e("API_RESPONSE", "API Response:" + response);
                activity.progressDialog.l();
                try {
                    // Expects {"status": bool, "data": {"payment_url": ...}}, or a "message" when
                    // status is false. A missing key throws JSONException, which only prints and
                    // calls progressDialog.l() again.
                    JSONObject jo = new JSONObject(response);
                    boolean status = jo.getBoolean("status");
                    if (status) {
                        JSONObject data = jo.getJSONObject("data");
                        activity.paymentUrl = data.getString("payment_url");
                        try {
                            // If the page fails to open, a toast is shown and the activity stays
                            // open.
                            activity.openPaymentUrl();
                        } catch (Exception e) {
                            Log.e("WEBVIEW_RESPONSE", "Webview load error: " + e.getMessage());
                            Toast.makeText(activity.self, "Error loading payment page", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity.self, "Failed: " + jo.getString("message"), Toast.LENGTH_LONG).show();
                        // A false status sends the user back to DepositMoneyActivity and closes
                        // this screen.
                        activity.startActivity(new Intent(
                                        activity.getApplicationContext(),
                                        DepositMoneyActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        activity.finish();
                    }
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.progressDialog.l();
                    break;
                }
            default:
                SecureRandom r2 = UpiPaymentActivity.random;
                Log.e("API_RESPONSE", "API Response:" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    boolean status = json.getBoolean("status");
                    if (status) {
                        JSONObject data = json.getJSONObject("data");
                        // The nested data.status decides the outcome, compared ignoring case.
                        // amount is saved first so the dialog can show it, e.g. "Credited
                        // Successfully With 100 Rs."
                        String paymentStatus = data.getString("status");
                        activity.pendingValue = data.getString("amount");
                        if (paymentStatus.equalsIgnoreCase("success")) {
                            b7.y_2 alertDialog = new b7.y_2(activity);
                            ((f.b_2) alertDialog.h).d = "Coins Added";
                            ((f.b_2) alertDialog.h).f = "Your Wallet Has Been Credited Successfully With " + activity.pendingValue + " Rs. Enjoy !!";
                            ((f.b_2) alertDialog.h).i = "Close";
                            ((f.b_2) alertDialog.h).j = new DialogClickListener(activity, 7);
                            alertDialog.e();
                        } else {
                            Toast.makeText(activity.self, "Payment Failed : " + data.getString("remark"), Toast.LENGTH_LONG).show();
                            activity.startActivity(new Intent(
                                            activity.getApplicationContext(),
                                            DepositMoneyActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            activity.finish();
                        }
                    } else {
                        Toast.makeText(activity.self, "API Error: " + json.getString("message"), Toast.LENGTH_LONG).show();
                        // A false top-level status closes the screen without opening
                        // DepositMoneyActivity.
                        activity.finish();
                    }
                    break;
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    Toast.makeText(activity.self, "Error parsing server response", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    break;
                }
        }
    }

    @Override
    public void e(y1.n_2 error) {
        switch (mode) {
            case 1:
                SecureRandom r = UpiPaymentActivity.random;
                error.printStackTrace();
                activity.progressDialog.l();
                Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
                break;
            default:
                SecureRandom r2 = UpiPaymentActivity.random;
                error.printStackTrace();
                Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
        }
    }
}
