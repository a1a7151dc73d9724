/*
 * Password-recovery screen that reuses a form layout. It hides the password, create and forgot
 * views and relabels the submit button "Get Password". onCreate builds forgotUrl and puts a
 * 30-character random string in generatedPassword before it attaches ActionClickListener code 5 to
 * submit. showPasswordDialog shows whatever password it is given, with Copy, Login and Close
 * buttons.
 */
package com.zaltalio.devstarclub;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.zaltalio.devstarclub.Utility.LatoBold;

import dialogs.LoadingDialog;

import app.handlers.BaseLanguageActivity;
import app.handlers.DialogClickListener;
import app.handlers.PayloadDialogClickListener;
import app.handlers.DialogDismissListener;

import java.security.SecureRandom;
import java.util.Random;

import listeners.ActionClickListener;

public class ForgetPasswordActivity extends BaseLanguageActivity {
    public EditText mobileField;
    public LatoBold submitButton;
    public LoadingDialog progressDialog;
    public String forgotUrl;
    public String generatedPassword = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        mobileField = findViewById(R.id.mobile);
        submitButton = findViewById(R.id.submit);
        EditText passwordField = findViewById(R.id.password);
        // Null checks let the same code run with layouts that lack these views.
        if (passwordField != null) passwordField.setVisibility(View.GONE);
        if (submitButton != null) submitButton.setText("Get Password");
        LatoBold createButton = findViewById(R.id.create);
        if (createButton != null) createButton.setVisibility(View.GONE);
        LatoBold forgotButton = findViewById(R.id.forgot);
        if (forgotButton != null) forgotButton.setVisibility(View.GONE);

        forgotUrl = "https://service.example/apiclient/" + getString(R.string.forgot_password)  ;



        // Generated once per activity creation, so it stays the same across repeated taps on
        // submit.
        generatedPassword = genRandomPassword(30);
        submitButton.setOnClickListener(new ActionClickListener(5, this));


    }


    /**
     * Each character is drawn uniformly from 36 symbols (digits and lowercase letters); len sets
     * the length.
     */
    private static String genRandomPassword(int len){
        Random rnd=new SecureRandom();
        String DATA = "0123456789qwertyuiopasdfghjklzxcvbnm";
        StringBuilder ret = new StringBuilder(len);
        for (int i=0; i < len; i++)
            ret.append(DATA.charAt(rnd.nextInt(DATA.length())));
        return ret.toString();
    }

    public final void showPasswordDialog(String password) {
        AlertDialog.Builder helper = new AlertDialog.Builder(this);
        helper.setTitle("Your Password");
        helper.setMessage("Password: ".concat(password));
        helper.setCancelable(true);
        // Copy gets the password as its payload with code 0; Login uses code 2; Close uses a
        // dismiss listener with code 4.
        helper.setPositiveButton("Copy", new PayloadDialogClickListener(this, password, 0));
        helper.setNeutralButton("Login", new DialogClickListener(this, 2));
        helper.setNegativeButton("Close", new DialogDismissListener(4));
        helper.show();
    }
}
