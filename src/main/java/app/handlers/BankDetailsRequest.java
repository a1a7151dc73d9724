/*
 * Builds a Volley POST request with form data about a withdrawal account. The first constructor
 * posts to the save_bank_details endpoint and sets mode 0. The second, told apart only by an extra
 * byte argument, posts to get_bank_details and sets mode 1. Volley calls getParams when it builds
 * the body, and mode then picks what is sent: every field read from the WithdrawDetails screen, or
 * only the stored mobile number.
 */
package app.handlers;

import com.zaltalio.devstarclub.WithdrawDetails;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class BankDetailsRequest extends StringRequest {

    /**
     * Screen whose text fields and prefs getParams reads. They are read when Volley builds the
     * body, not when this object is constructed.
     */
    public final WithdrawDetails details;
    /**
     * 0 gives the full save body. Any other value sends only the mobile key. The constructor that
     * is called fixes it.
     */
    public final int mode;

    public BankDetailsRequest(WithdrawDetails details, WithdrawDetailsResponseHandler responseListener,
            WithdrawDetailsResponseHandler errorListener) {
        super(Method.POST, "https://app.example/apiclient/save_bank_details.php", responseListener, errorListener);
        this.mode = 0;
        this.details = details;
    }

    /**
     * The byte parameter only selects this overload. Its value is not read.
     */
    public BankDetailsRequest(WithdrawDetails details, WithdrawDetailsResponseHandler responseListener,
            WithdrawDetailsResponseHandler errorListener, byte dummy) {
        super(Method.POST, "https://app.example/apiclient/get_bank_details.php", responseListener, errorListener);
        this.mode = 1;
        this.details = details;
    }

    /**
     * Volley form-encodes this map as the POST body.
     */
    @Override
    public final Map getParams() {
        Map<String, String> params = new HashMap<>();
        switch (this.mode) {
            case 0:
                WithdrawDetails details = this.details;
                // Values are sent as typed, with no trimming or checks. mobile is null when the
                // preference is unset.
                params.put("mobile", details.prefs.getString("mobile", null));
                params.put("ifsc", details.ifscField.getText().toString());
                params.put("name", details.holderNameField.getText().toString());
                params.put("acno", details.acField.getText().toString());
                params.put("phonepe", details.phonePeField.getText().toString());
                params.put("gpay", details.gpayField.getText().toString());
                params.put("paytm", details.paytmField.getText().toString());
                break;
            default:
                // Mode 1, and any value other than 0, sends just the stored mobile number.
                params.put("mobile", this.details.prefs.getString("mobile", null));
                break;
        }
        return params;
    }
}
