/*
 * Interprets the payment server's JSON replies for UpiPaymentActivity. A start reply either stores
 * the payment URL and opens it or returns to the deposit screen with the server's message. A
 * status reply either shows a wallet-credited dialog, returns to the deposit screen with the
 * failure remark, or closes the screen on an API error. Network failures show a connectivity
 * toast.
 */
package app.handlers;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.zaltalio.devstarclub.DepositMoneyActivity;
import com.zaltalio.devstarclub.UpiPaymentActivity;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object serves as both reply and error listener, and mode picks the flow. In onResponse, mode 0
 * handles the payment-start reply and any other mode the status reply. In onErrorResponse, mode 1 keeps the
 * activity open and any other mode closes it.
 */
public final class UpiPaymentCallback implements Response.Listener<String>, Response.ErrorListener {

    public final int mode;

    public final UpiPaymentActivity activity;

    public UpiPaymentCallback(UpiPaymentActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        switch (mode) {
            case 0:
                Log.e("API_RESPONSE", "API Response:" + response);
                // Dismissed before parsing, so the dialog closes even when the reply is malformed.
                activity.progressDialog.dismiss();
                try {
                    // Expects {"status": bool, "data": {"payment_url": ...}}, or a "message" when
                    // status is false. A missing key throws JSONException, which only prints and
                    // calls progressDialog.dismiss() again.
                    JSONObject jo = new JSONObject(response);
                    boolean status = jo.getBoolean("status");
                    if (status) {
                        JSONObject data = jo.getJSONObject("data");
                        // Stored on the activity before openPaymentUrl() is called; a failure
                        // while opening is logged and toasted but leaves the activity open.
                        activity.paymentUrl = data.getString("payment_url");
                        try {
                            activity.openPaymentUrl();
                        } catch (Exception e) {
                            Log.e("WEBVIEW_RESPONSE", "Webview load error: " + e.getMessage());
                            Toast.makeText(activity.self, "Error loading payment page", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity.self, "Failed: " + jo.getString("message"), Toast.LENGTH_LONG).show();
                        // setFlags replaces any flags on the intent with NEW_TASK alone; finish()
                        // then closes the payment screen.
                        activity.startActivity(new Intent(
                                        activity.getApplicationContext(),
                                        DepositMoneyActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        activity.finish();
                    }
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.progressDialog.dismiss();
                    break;
                }
            default:
                // Any mode other than 0 lands here, for example mode 2 from PaymentJsBridge.
                Log.e("API_RESPONSE", "API Response:" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    // Expects {"status": bool, "data": {"status", "amount", "remark"}} or a
                    // "message" when status is false; any missing key throws into the catch below,
                    // which closes the activity.
                    boolean status = json.getBoolean("status");
                    if (status) {
                        JSONObject data = json.getJSONObject("data");
                        String paymentStatus = data.getString("status");
                        // creditedAmount is stored before the outcome is checked, so it holds the
                        // amount even for a failed payment.
                        activity.creditedAmount = data.getString("amount");
                        // Compared case-insensitively, so "SUCCESS" or "Success" also credit; any
                        // other text, e.g. "pending", counts as failure.
                        if (paymentStatus.equalsIgnoreCase("success")) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                            alertDialog.setTitle("Coins Added");
                            alertDialog.setMessage("Your Wallet Has Been Credited Successfully With " + activity.creditedAmount + " Rs. Enjoy !!");
                                                        // The activity is not finished here; what follows
                                                        // Close is left to DialogClickListener with mode 7.
                                                        alertDialog.setPositiveButton("Close", new DialogClickListener(activity, 7));
                            alertDialog.show();
                        } else {
                            Toast.makeText(activity.self, "Payment Failed : " + data.getString("remark"), Toast.LENGTH_LONG).show();
                            activity.startActivity(new Intent(
                                            activity.getApplicationContext(),
                                            DepositMoneyActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            activity.finish();
                        }
                    } else {
                        // A false status closes the screen without going back to the deposit
                        // screen, unlike a failed payment.
                        Toast.makeText(activity.self, "API Error: " + json.getString("message"), Toast.LENGTH_LONG).show();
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
    public void onErrorResponse(VolleyError error) {
        switch (mode) {
            case 1:
                error.printStackTrace();
                // Mode 1 dismisses the dialog as well as keeping the activity; other modes close
                // the activity without dismissing it.
                activity.progressDialog.dismiss();
                Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
                break;
            default:
                error.printStackTrace();
                Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
        }
    }
}
