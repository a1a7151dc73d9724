/*
 * Menu screen for one market. It reads market, timing and sp_time from the launching intent and
 * shows the market as the title. It then attaches DelhiGamesClickListener to the back card and to
 * four game buttons, each with its own code from 0 to 4. The fields are public and are filled
 * before any click can arrive, so a listener holding this activity can read them.
 */
package com.zaltalio.devstarclub;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.zaltalio.devstarclub.Utility.LatoBold;

import app.handlers.BaseLanguageActivity;
import handlers.DelhiGamesClickListener;

import java.util.ArrayList;

public class DelhiGames extends BaseLanguageActivity {

    public CardView backCard;
    public String market;

    public LatoBold titleView;
    public final ArrayList<String> items = new ArrayList<>();

    public ImageView singleButton, crossingButton, copyPasteButton, jodiButton;
    public static final int DEFAULT_VALUE = 0;
    public String timing, spTime;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delhi_games);


        // The back card uses code 0 (DEFAULT_VALUE); the game buttons use 1 to 4 below.
        backCard = findViewById(R.id.back);
        titleView = findViewById(R.id.title);

        singleButton = findViewById(R.id.single);
        ImageView oddEvenButton = findViewById(R.id.odd_even);
        jodiButton = findViewById(R.id.jodi);

        crossingButton = findViewById(R.id.crossing);
        copyPasteButton = findViewById(R.id.copypaste);

        Intent intent = getIntent();
        market = intent.getStringExtra("market");
        // A missing "market" extra yields null, and the title then shows as empty.
        titleView.setText(market);


        backCard.setOnClickListener(new DelhiGamesClickListener(this, DEFAULT_VALUE));

        Intent extra = getIntent();
        // Missing extras leave timing and spTime null.
        timing = extra.getStringExtra("timing");
        spTime = extra.getStringExtra("sp_time");


        // Codes 1 to 4 map single, jodi, crossing and copy-paste to separate branches of the same
        // listener class.
        singleButton.setOnClickListener(new DelhiGamesClickListener(this, 1));
        jodiButton.setOnClickListener(new DelhiGamesClickListener(this, 2));
        crossingButton.setOnClickListener(new DelhiGamesClickListener(this, 3));
        copyPasteButton.setOnClickListener(new DelhiGamesClickListener(this, 4));

    }
}
