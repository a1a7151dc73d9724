/*
 * Shows the referral code saved under "code" in the "matka" preferences, or an empty label if none
 * is saved. The share and back controls each get a ReferClickListener that holds this activity;
 * the integer selector, 0 for share and 1 for back, is the only thing that tells the two apart.
 */
package com.zaltalio.devstarclub;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.core.widget.NestedScrollView;

import app.handlers.BaseLanguageActivity;
import app.handlers.ReferClickListener;

import com.zaltalio.devstarclub.Utility.LatoBold;

public class Refer extends BaseLanguageActivity {

    public LatoBold codeText,shareButton;
    public SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn);
        codeText = findViewById(R.id.code);
        shareButton = findViewById(R.id.share);
        NestedScrollView scrollView = findViewById(R.id.scrollView);
        sharedPreferences = getSharedPreferences("matka",0);
        // The empty-string default means a missing code shows a blank label rather than failing.
        String code = sharedPreferences.getString("code","");
        codeText.setText(code);
        shareButton.setOnClickListener(new ReferClickListener(this,0));
        findViewById(R.id.back).setOnClickListener(new ReferClickListener(this,1));
    }
}
