/*
 * Every reply and error closes the shared loader first. Mode 0 writes six fields from one JSON
 * object, each defaulting to "", so a missing key clears its field. Every other mode only toasts
 * the server's msg. The error path ignores mode entirely.
 */
package app.handlers;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zaltalio.devstarclub.WithdrawDetails;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replies of the payout-details screen, by mode: 0 get_bank_details.php fills the fields (as
 * BankDetailsRequest sends them), 2
 * save_bank_details.php shows the server's msg; 1 and 3 are their errors. Each closes the loader.
 */
public final class WithdrawDetailsResponseHandler implements Response.Listener<String>, Response.ErrorListener {

    public final WithdrawDetails details;
    public final int mode;

    public WithdrawDetailsResponseHandler(WithdrawDetails details, int mode) {
        this.details = details;
        this.mode = mode;
    }

    @Override
    public void onResponse(String response) {
        WithdrawDetails details = this.details;
        details.loader.dismiss();
        try {
            JSONObject json = new JSONObject(response);
            // Only mode 0 fills the fields; any other mode reaching onResponse shows msg instead.
            if (mode == 0) {
                // The server keys differ from the field names: acno fills acField and name fills
                // holderNameField.
                details.acField.setText(json.optString("acno", ""));
                details.holderNameField.setText(json.optString("name", ""));
                details.ifscField.setText(json.optString("ifsc", ""));
                details.phonePeField.setText(json.optString("phonepe", ""));
                details.gpayField.setText(json.optString("gpay", ""));
                details.paytmField.setText(json.optString("paytm", ""));
            } else {
                // An absent msg gives an empty toast.
                Toast.makeText(details, json.optString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Only a body that is not a JSON object lands here; missing keys never throw, because
            // every read uses optString.
            Toast.makeText(details, "Error parsing server response", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        details.loader.dismiss();
        Toast.makeText(details, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}
