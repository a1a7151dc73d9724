/*
 * Shows profile fields prefilled from the "matka" preferences and builds the profile and password
 * endpoint URLs. The back button and the two submit buttons each get a ProfileClickListener with
 * its own index, 0, 1 or 2, which tells the listener which button it serves.
 */
package com.zaltalio.devstarclub;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;

import com.zaltalio.devstarclub.Utility.LatoBold;

import dialogs.LoadingDialog;

import app.handlers.BaseLanguageActivity;
import app.handlers.ProfileClickListener;

public class ProfileActivity extends BaseLanguageActivity {

    public static final int DEFAULT_VALUE = 0;

    public EditText nameField;
    public EditText emailField;
    public EditText mobileField;
    public LatoBold submitButton;
    public EditText passwordField;
    public EditText confirmField;
    public LatoBold submitPasswordButton;

    public LoadingDialog loader;

    public String profileUrl;
    public String passwordUrl;
    public SharedPreferences prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        nameField = findViewById(R.id.name);
        emailField = findViewById(R.id.email);
        mobileField = findViewById(R.id.mobile);
        submitButton = findViewById(R.id.submit);
        passwordField = findViewById(R.id.password);
        confirmField = findViewById(R.id.confirm);
        submitPasswordButton = findViewById(R.id.submit2);

        profileUrl = "https://backend.example/apiclient/" + getString(R.string.profile);
        passwordUrl = "https://backend.example/apiclient/" + getString(R.string.password);

        findViewById(R.id.back).setOnClickListener(new ProfileClickListener(this, 0));

        prefs = getSharedPreferences("matka", Context.MODE_PRIVATE);
        // A missing key returns null, and setText(null) leaves the field empty.
        nameField.setText(prefs.getString("name", null));
        emailField.setText(prefs.getString("email", null));
        mobileField.setText(prefs.getString("mobile", null));

        submitButton.setOnClickListener(new ProfileClickListener(this, 1));

        submitPasswordButton.setOnClickListener(new ProfileClickListener(this, 2));
    }
}
