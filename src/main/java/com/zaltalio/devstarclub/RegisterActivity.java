/*
 * Registration screen: onCreate binds the input fields and buttons, builds the register endpoint
 * address from a string resource, and makes a random 30-character requestId. Every button goes to
 * RegisterClickListener, told apart by selectors 0 to 4. register() does the network step: it
 * shows a LoadingDialog and queues a FormRequest whose success and error listeners are both
 * RegisterCallbacks. The same callback class also receives activity results through
 * resultLauncher. The public fields are the state these helper classes can reach through the
 * activity, so onCreate must finish binding them before any listener or callback fires.
 */
package com.zaltalio.devstarclub;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.handlers.BaseLanguageActivity;
import app.handlers.FormRequest;
import app.handlers.RegisterCallbacks;
import app.handlers.RegisterClickListener;

import com.zaltalio.devstarclub.Utility.LatoBold;

import java.util.Random;

import dialogs.LoadingDialog;

import network.VolleySingleton;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.StringRequest;

import com.android.volley.DefaultRetryPolicy;

public class RegisterActivity extends BaseLanguageActivity {

        public EditText mobileInput,nameInput,emailInput,passwordInput,refCodeInput;
        public LatoBold submitButton,loginUserButton;
        public TextView forgotView,callSupportView;
        public LoadingDialog progressDialog;
        public String requestId = "";
        public String registerUrl;
        /**
         * Declared with the raw type, so the launch input is not type-checked here.
         */
        public ActivityResultLauncher resultLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        mobileInput = findViewById(R.id.mobile);
        nameInput = findViewById(R.id.name);
        emailInput = findViewById(R.id.email);
        passwordInput = findViewById(R.id.password);
        submitButton = findViewById(R.id.submit);
        loginUserButton= findViewById(R.id.loginUser);
        forgotView = findViewById(R.id.forgot);
        refCodeInput = findViewById(R.id.refcode);
        callSupportView = findViewById(R.id.callsupport);

        // Register the callback for activity results
        this.resultLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.StartActivityForResult(),
                        new RegisterCallbacks(this));

        this.registerUrl = "https://backend.example/apiclient/" + this.getString(R.string.register);

            // Generate a random 30-character id
            Random rnd = new Random();
            // The alphabet has 36 symbols, digits plus lowercase letters, and each of the 30
            // positions picks one uniformly, giving 36^30 possible ids.
            String chars = "0123456789qwertyuiopasdfghjklzxcvbnm";
            StringBuilder sb = new StringBuilder(30);
            for (int i = 0; i < 30; i++) {
                sb.append(chars.charAt(rnd.nextInt(chars.length())));
            }
            this.requestId = sb.toString();

        findViewById(R.id.back).setOnClickListener(new RegisterClickListener(this,0));
        forgotView.setOnClickListener(new RegisterClickListener(this,1));
        callSupportView.setText("(+91)-" + getSharedPreferences("matka", 0).getString("whatsapp",null));
        callSupportView.setOnClickListener(new RegisterClickListener(this,2));
        submitButton.setOnClickListener(new RegisterClickListener(this,3));
        loginUserButton.setOnClickListener(new RegisterClickListener(this,4));
    }

    /**
     * Each call makes a new LoadingDialog and replaces the reference in progressDialog, so
     * callbacks that dismiss through that field affect only the latest dialog.
     */
    public final void register() {
        progressDialog = new LoadingDialog(this);
        progressDialog.show();
        RequestQueue queue = VolleySingleton.getInstance(getApplicationContext());
        // Selector 5 is passed to FormRequest with the activity and the URL, and the success and
        // error paths get separate RegisterCallbacks instances.
        StringRequest request = new FormRequest(this, this.registerUrl, new RegisterCallbacks(this), new RegisterCallbacks(this), 5);
        // The zero initial timeout, Volley's default retry count and a backoff multiplier of 1.0
        // mean any retry keeps the same timeout instead of growing it.
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        queue.add(request);
    }
}
