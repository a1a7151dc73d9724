/*
 * Handles the outcome of a QR payment request for QrCodeActivity, first hiding the LoadingDialog
 * passed in at construction. A parsed response whose success field is "0" opens a confirmation
 * dialog whose Close button goes through DialogClickListener with code 5. Any other success value
 * and any network failure end in a Network error toast; an unparsable body or a missing success
 * key ends in a Server error toast.
 */
package app.handlers;

import android.widget.Toast;

import com.zaltalio.devstarclub.QrCodeActivity;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;

import dialogs.LoadingDialog;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.android.volley.Response.Listener;

/**
 * Handles both the success and error responses for a QR payment request.
 */
public final class QrPaymentResponseListener implements Listener<String>, ErrorListener {

    public final QrCodeActivity activity;
    public final LoadingDialog progressDialog;

    public QrPaymentResponseListener(QrCodeActivity activity, LoadingDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(String response) {
        QrCodeActivity act = activity;
        progressDialog.hideLoader();
        try {
            JSONObject json = new JSONObject(response);
            // Only "0" takes this branch; for example {"success":"1"} shows the Network error
            // toast, and a missing key throws into the catch below.
            if (json.getString("success").equals("0")) {
                AlertDialog.Builder dialog =
                        new AlertDialog.Builder(act);
                dialog.setTitle("Request Received");
                dialog.setMessage("We Received Your Payment Request Successfully. We will update your Wallet Balance shortly.");
                DialogClickListener listener = new DialogClickListener(act, 5);
                dialog.setPositiveButton("Close", listener);
                // No setCancelable(false) is applied, so the dialog can also be dismissed by back
                // or an outside touch.
                dialog.show();
            } else {
                Toast.makeText(act, "Network error", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(act, "Server error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        QrCodeActivity act = activity;
        progressDialog.hideLoader();
        Toast.makeText(act, "Network error", Toast.LENGTH_SHORT).show();
    }
}
