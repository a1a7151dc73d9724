/*
 * Deposit screen. onCreate shows the wallet value cached in the "matka" preferences, wires every
 * button to DepositClickListener with a numeric code, shows the progress dialog and sends two POST
 * requests: one for config and one for the gateway list. Their replies come back through
 * DepositResponseListener instances that carry different codes. validateAmount checks the typed
 * amount against the min_deposit preference. submitPayment stores a new random order id in
 * randomId, then posts the order. Both the progress dialog and the request queue are held in
 * fields, so callbacks that get this activity can reach them.
 */
package com.zaltalio.devstarclub;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textview.MaterialTextView;

import dialogs.LoadingDialog;

import tasks.FieldFocusRunnable;

import app.handlers.BaseLanguageActivity;
import handlers.DepositClickListener;
import handlers.DepositResponseListener;
import app.handlers.FormRequest;
import app.handlers.DepositOrderRequest;
import app.handlers.SharedHandler;

import java.security.SecureRandom;
import java.util.ArrayList;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.StringRequest;

public class DepositMoneyActivity extends BaseLanguageActivity {

    public TextView amount50Button;
    public TextView amount100Button;
    public TextView amount200Button;
    public TextView amount500Button;
    public TextView amount1000Button;
    public TextView amount2000Button;

    public MaterialTextView addFundNotice;
    public MaterialTextView depositBonusNotice;
    public TextView submitButton;
    public EditText amountField;

    public TextView walletView;
    public TextView depositNotice;
    public LoadingDialog progressDialog;
    public LinearLayout paytmIcon;
    public LinearLayout gpayIcon;
    public LinearLayout phonePeIcon, qrCodeLayout;
    public LinearLayout qrCodeIcon, upiGatewayIcon;

    public final ArrayList<String> items = new ArrayList<>();

    public String gatewayUrl;
    public String upiPaymentUrl;
    public String configUrl;

    public SharedPreferences prefs;
    public RequestQueue requestQueue;
    public String randomId;
    /**
     * One static SecureRandom serves every instance for order ids.
     */
    public static final SecureRandom random = new SecureRandom();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_money);
        prefs = getSharedPreferences("matka", MODE_PRIVATE);

        // The queue is taken from SharedHandler's local field and cast; every request on this
        // screen goes through it.
        requestQueue = (RequestQueue) SharedHandler.getInstance(getApplicationContext()).local;
        gatewayUrl = "https://service.example/apiclient/" + getString(R.string.get_gateway);
        upiPaymentUrl = "https://service.example/apiclient/upi_payment.php";
        configUrl = "https://service.example/apiclient/" + getString(R.string.getconfig);

        amountField = findViewById(R.id.amount);
        addFundNotice = findViewById(R.id.addFundNotice);
        depositBonusNotice = findViewById(R.id.depositBonusNotice);
        paytmIcon = findViewById(R.id.paytm_icon);
        gpayIcon = findViewById(R.id.gpay_icon);
        phonePeIcon = findViewById(R.id.phonepe_icon);
        qrCodeIcon = findViewById(R.id.qrcode_icon);
        qrCodeLayout = findViewById(R.id.qrcode);
        upiGatewayIcon = findViewById(R.id.upigateway_icon);
        walletView = findViewById(R.id.wallet);
        submitButton = findViewById(R.id.submit);
        depositNotice = findViewById(R.id.notice_deposit);
        amount50Button = findViewById(R.id.btn_50);
        amount100Button = findViewById(R.id.btn_100);
        amount200Button = findViewById(R.id.btn_200);
        amount500Button = findViewById(R.id.btn_500);
        amount1000Button = findViewById(R.id.btn_1000);
        amount2000Button = findViewById(R.id.btn_2000);

        findViewById(R.id.back).setOnClickListener(new DepositClickListener(this, 2));
        findViewById(R.id.whatsapp).setOnClickListener(new DepositClickListener(this, 3));
        qrCodeIcon.setOnClickListener(new DepositClickListener(this, 4));
        // One listener instance (code 5) serves both the submit button and the UPI gateway icon,
        // so both take the same path.
        DepositClickListener submitClick = new DepositClickListener(this, 5);
        submitButton.setOnClickListener(submitClick);
        upiGatewayIcon.setOnClickListener(submitClick);
        paytmIcon.setOnClickListener(new DepositClickListener(this, 6));
        gpayIcon.setOnClickListener(new DepositClickListener(this, 7));
        phonePeIcon.setOnClickListener(new DepositClickListener(this, 0));

        // All six preset buttons share one code-1 listener, so any difference between amounts must
        // come from the clicked view passed to onClick.
        DepositClickListener amountClick = new DepositClickListener(this, 1);
        amount50Button.setOnClickListener(amountClick);
        amount100Button.setOnClickListener(amountClick);
        amount200Button.setOnClickListener(amountClick);
        amount500Button.setOnClickListener(amountClick);
        amount1000Button.setOnClickListener(amountClick);
        amount2000Button.setOnClickListener(amountClick);
        // Shows the cached wallet string, or "0" if none is stored.
        walletView.setText(prefs.getString("wallet", "0"));

        // Config request: success is handled with code 4 and errors with code 5. The timeout
        // starts at 5000 ms and grows by 1.5x on each retry, e.g. 5000 then 7500.
        StringRequest requestFormData = new StringRequest(Request.Method.POST, configUrl, new DepositResponseListener(this, 4), new DepositResponseListener(this, 5));
        requestFormData.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.5F));
        requestFormData.setShouldCache(true);
        requestQueue.add(requestFormData);

        // Nothing in this class hides the dialog again; that needs a toggleProgress(false) call
        // from elsewhere.
        toggleProgress(true);

        // Gateway request: success code 0, error code 3, and a starting timeout of 6000 ms.
        FormRequest requestForm = new FormRequest(this, gatewayUrl,
                new DepositResponseListener(this, 0),
                new DepositResponseListener(this, 3), 1);

        // set retry policy
        requestForm.setRetryPolicy(new DefaultRetryPolicy(6000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.5F));

        requestForm.setShouldCache(true);
        requestQueue.add(requestForm);

    }

    // show error on view and focus it

    public final void showError(EditText view, String message) {
        // A null view is ignored, so callers may pass amountField even when it was not found.
        if (view == null) return;
        view.setError(message);
        view.requestFocus();
        view.requestFocusFromTouch();
        // post() defers FieldFocusRunnable to a later pass of the UI thread, after the focus
        // requests above have been handled.
        view.post(new FieldFocusRunnable(this, 5, view));
    }

    // toggle progress dialog

    public final void toggleProgress(boolean show) {
        if (show) {
            // The dialog is created lazily once and reused for every later show.
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(this);
            }
            progressDialog.showDialog();
        } else {
            if (progressDialog != null) {

                progressDialog.dismissDialog();
            }
        }
    }

    // create a new random order id and send the UPI payment request for the amount

    public final void submitPayment(String amount) {
        StringBuilder builder = new StringBuilder(10);
        for (int i = 0; i < 10; i++) {
            // The alphabet has 62 characters (10 digits and 26 letters of each case), matching
            // nextInt(62), so each of the 10 characters is chosen uniformly.
            builder.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".charAt(random.nextInt(62)));
        }
        randomId = builder.toString();

        toggleProgress(true);
        // Order request: success code 1, error code 2, and a starting timeout of 7000 ms. randomId
        // has already been set above, before the request is built.
        DepositOrderRequest requestFormData = new DepositOrderRequest(this, upiPaymentUrl, new DepositResponseListener(this, 1), new DepositResponseListener(this, 2), amount, 0);
        requestFormData.setRetryPolicy(new DefaultRetryPolicy(7000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.5F));

        // Caching is off, so each order is sent to the server rather than answered from the cache.
        requestFormData.setShouldCache(false);
        requestQueue.add(requestFormData);

    }


    /**
     * Returns true when the amount is invalid, after it has shown the error on the field.
     */
    public final boolean validateAmount() {
        String amountInput = amountField == null ? "" : amountField.getText().toString().trim();
        // An empty entry or a literal "0" is rejected before any parsing.
        if (TextUtils.isEmpty(amountInput) || "0".equals(amountInput)) {
            showError(amountField, "Enter points");
            return true;
        }
        int amountValue = 0;
        try {
            // Input that cannot be parsed, including values too large for int such as
            // "99999999999", stays 0 and so fails the minimum check below.
            amountValue = Integer.parseInt(amountInput);
        } catch (Exception ignored) {
        }

        // The minimum comes from the "min_deposit" preference; if it is absent or not a number, 10
        // is used. For example, with no stored minimum, "5" gives "Enter points above 10" and "10"
        // passes.
        String minDepositStr = prefs.getString("min_deposit", "10");
        int minDeposit = 10;
        try {
            minDeposit = Integer.parseInt(minDepositStr);
        } catch (Exception ignored) {
        }
        if (amountValue < minDeposit) {
            showError(amountField, "Enter points above " + minDeposit);
            return true;
        }
        return false;
    }
}
