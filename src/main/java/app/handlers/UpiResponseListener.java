/*
 * Handles the replies to both UPI calls made by the UPI screen, with the mode selecting the
 * parser. Mode 0 reads a payment status: COMPLETED shows a credited dialog whose Close button
 * returns to the main screen, and anything else returns to the deposit screen. Every other mode
 * reads the payment-creation reply and opens the returned payment URL. On a network error, mode 1
 * closes the screen and other modes dismiss the progress dialog and keep it open.
 */
package app.handlers;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.zaltalio.devstarclub.DepositMoneyActivity;
import com.zaltalio.devstarclub.UpiActivity;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpiResponseListener implements Response.Listener<String>, Response.ErrorListener {
    public final int mode;
    public final UpiActivity activity;
    public UpiResponseListener(UpiActivity activity, int mode) {this.mode = mode; this.activity = activity;}
    @Override
    public void onResponse(String response) {
        switch (mode) {
            case 0:
                UpiActivity upiActivity1 = activity;
                Log.e("API_RESPONSE", "API Response:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The status is trimmed and compared without regard to case, so " completed "
                    // passes; a missing status becomes "" and counts as a failure.
                    String status = jsonObject.optString("status", "").trim();
                    String message = jsonObject.optString("message", "");
                    JSONObject result = jsonObject.optJSONObject("result");
                    // Stays "0" in the success message when the reply has no "result" object.
                    String amount = "0";
                    if (result != null) {
                        amount = result.optString("amount", "0");
                    }
                    if ("COMPLETED".equalsIgnoreCase(status)) {
                        // The flag is set in both branches, and UpiWebBridge skips its status
                        // check when it is already true.
                        upiActivity1.paymentStarted = true;
                        AlertDialog.Builder builder = new AlertDialog.Builder(upiActivity1);
                        builder.setTitle("Coins Added");
                        builder.setMessage("Your Wallet Has Been Credited Successfully With " + amount + " Rs. Enjoy !!");
                        // Mode 6 restarts the task at the main screen and finishes this activity.
                        DialogClickListener closeListener = new DialogClickListener(upiActivity1, 6);
                        builder.setPositiveButton("Close", closeListener);
                        builder.show();
                    } else {
                        upiActivity1.paymentStarted = true;
                        Toast.makeText(upiActivity1.self, "Payment Failed: " + message, Toast.LENGTH_LONG).show();
                        upiActivity1.startActivity(new Intent(upiActivity1.getApplicationContext(), DepositMoneyActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        upiActivity1.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(upiActivity1.self, "Error parsing server response", Toast.LENGTH_SHORT).show();
                    // On unparseable status replies the screen closes without opening another one.
                    upiActivity1.finish();
                }
                break;
            default:
                UpiActivity upiActivity = activity;
                Log.e("API_RESPONSE", "API Response:" + response);
                try {
                    // The progress dialog is closed before parsing so that it does not stay up on
                    // any outcome.
                    if (upiActivity.progressDialog != null) {
                        upiActivity.progressDialog.dismissLoader();
                    }
                    JSONObject json = new JSONObject(response);
                    // getBoolean throws when "status" is missing or not a boolean. The catch then
                    // dismisses the loader, shows a message and leaves the screen open.
                    boolean status = json.getBoolean("status");
                    if (status) {
                        // A missing "data" object or "payment_url" also throws JSONException and
                        // ends in the catch, with the screen left open.
                        JSONObject data = json.getJSONObject("data");
                        upiActivity.paymentUrl = data.getString("payment_url");
                        try {
                            // The inner catch keeps a page-load failure apart from parse errors:
                            // it logs, shows a toast and leaves the screen open.
                            upiActivity.openPaymentUrl();
                        } catch (Exception e) {
                            Log.e("WEBVIEW_RESPONSE", "Webview load error: " + e.getMessage());
                            Toast.makeText(upiActivity.self, "Error loading payment page", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A false status without "message" throws here and falls into the catch
                        // below.
                        String message = json.getString("message");
                        Toast.makeText(upiActivity.self, "Failed: " + message, Toast.LENGTH_LONG).show();
                        upiActivity.startActivity(new Intent(upiActivity.getApplicationContext(), DepositMoneyActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        upiActivity.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (upiActivity.progressDialog != null) {
                        upiActivity.progressDialog.dismissLoader();
                    }
                    Toast.makeText(upiActivity.self, "Error parsing server response", Toast.LENGTH_SHORT).show();
                }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        switch (mode) {
            // Only mode 1 closes the screen on a network error.
            case 1:
                UpiActivity upiActivity1 = activity;
                error.printStackTrace();
                Toast.makeText(upiActivity1, "Check your internet connection", Toast.LENGTH_SHORT).show();
                upiActivity1.finish();
                break;
            // Mode 0 and every other mode except 1 land here, so a failed status check keeps the
            // screen open.
            default: {
                UpiActivity upiActivity = activity;
                error.printStackTrace();
                if (upiActivity.progressDialog != null) {
                    upiActivity.progressDialog.dismissLoader();
                }
                Toast.makeText(upiActivity, "Check your internet connection", Toast.LENGTH_SHORT).show();
            }break;
        }
    }
}
