/*
 * Builds a betting grid screen for one market and game. In jodi mode it shows a single grid of the
 * 100 two-digit numbers. In any other mode it shows separate open and close grids of the digits 0
 * to 9. Each grid's adapter gets a MultiBetResponseListener that holds this activity, and
 * updateTotal sums the amounts in the visible lists to set the total label and the button state.
 * Optional intent extras give a closing time, and two countdown timers run toward that time and
 * toward a restricted window before it.
 */
package com.zaltalio.devstarclub;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import dialogs.LoadingDialog;

import app.handlers.BaseLanguageActivity;
import app.handlers.BetClickListener;
import app.handlers.BetGridAdapter;
import app.handlers.MultiBetResponseListener;
import app.handlers.SpacingItemDecoration;

import app.model.BetItem;

public class MultiBetActivity extends BaseLanguageActivity {

    /**
     * Shared zero used as the parse fallback, the starting total, the enable threshold and the
     * index of the first item decoration.
     */
    public static final int DEFAULT_VALUE = 0;

    public TextView titleText, openTitle, closeTitle, totalAmountText;
    public RecyclerView jodiRecycler, openRecycler, closeRecycler;
    public Button placeBetButton, clearAllButton;
    public CountdownView timerOne, timerTwo;

    /**
     * These lists back the adapters and are final, so the adapters keep the same list objects;
     * onCreate clears and refills them.
     */
    public final ArrayList<BetItem> jodiBets = new ArrayList<>();
    public final ArrayList<BetItem> openBets = new ArrayList<>();
    public final ArrayList<BetItem> closeBets = new ArrayList<>();

    public String apiUrl, gameName = "", gameType;
    public BetGridAdapter jodiAdapter, openAdapter, closeAdapter;

    public String marketName = "", timing = "";

    public LoadingDialog loader;
    public SharedPreferences prefs;

    /**
     * Trims the input and parses it; any exception yields 0, including the NullPointerException
     * from trimming a null, so " 50 " gives 50 while "abc" or null gives 0.
     */
    public static int parseIntSafe(String num) {
        try {
            return Integer.parseInt(num.trim());
        } catch (Exception e) {
            return DEFAULT_VALUE;
        }
    }

    /**
     * Joins with a comma only between items, so ["1","5","9"] gives "1,5,9" with no trailing
     * comma, and an empty list gives an empty result.
     */
    public static String joinList(ArrayList<String> arr) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arr.size(); i++) {
            if (i > 0) sb.append(",");
            sb.append(arr.get(i));
        }
        return sb.toString();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_bet);

        // Each extra is optional; without it the field keeps its "" default, so the
        // equalsIgnoreCase and toUpperCase calls below still get a non-null value.
        if (getIntent().hasExtra("game")) {
            gameName = getIntent().getStringExtra("game");
        }
        if (getIntent().hasExtra("market")) {
            marketName = getIntent().getStringExtra("market");
        }
        if (getIntent().hasExtra("timing")) {
            timing = getIntent().getStringExtra("timing");
        }

        prefs = getSharedPreferences("matka", Context.MODE_PRIVATE);
        apiUrl = "https://backend.example/apiclient/" + getString(R.string.bet);

        titleText = findViewById(R.id.tvGameTitle);
        openTitle = findViewById(R.id.tvOpenTitle);
        closeTitle = findViewById(R.id.tvCloseTitle);
        totalAmountText = findViewById(R.id.tvTotalAmount);

        jodiRecycler = findViewById(R.id.recyclerViewJodi);
        openRecycler = findViewById(R.id.recyclerViewOpen);
        closeRecycler = findViewById(R.id.recyclerViewClose);
        placeBetButton = findViewById(R.id.btnPlaceBet);
        clearAllButton = findViewById(R.id.btnClearAll);
        timerOne = findViewById(R.id.tvTimerOne);
        timerTwo = findViewById(R.id.tvTimerTwo);

        // Display label for the game type
        if ("single".equalsIgnoreCase(gameName)) {
            gameType = "HARUF";
        } else if ("jodi".equalsIgnoreCase(gameName)) {
            gameType = "JODI";
        } else {
            // Locale.ROOT keeps locale-specific casing rules from changing the label.
            gameType = gameName.toUpperCase(Locale.ROOT);
        }

        // Underscores in the market name become spaces, so "DAY_MARKET" in jodi mode gives "DAY
        // MARKET - JODI".
        titleText.setText(marketName.replace("_", " ") + " - " + gameType);

        if ("jodi".equalsIgnoreCase(gameName)) {
            // Jodi grid mode
            jodiRecycler.setVisibility(View.VISIBLE);
            openTitle.setVisibility(View.GONE);
            openRecycler.setVisibility(View.GONE);
            closeTitle.setVisibility(View.GONE);
            closeRecycler.setVisibility(View.GONE);

            jodiBets.clear();
            // Counts 1 to 99 as zero-padded pairs and then appends "00", so the 100 items read 01
            // to 99 followed by 00 and fill ten rows of the ten-column grid; Locale.US keeps the
            // digits ASCII.
            for (int i = 1; i < 100; i++) {
                String num = String.format(Locale.US, "%02d", i);
                jodiBets.add(new BetItem(num));
            }
            jodiBets.add(new BetItem("00"));

            // Each adapter gets its own listener instance wrapping this activity.
            jodiAdapter = new BetGridAdapter(jodiBets, new MultiBetResponseListener(this));
            jodiRecycler.setAdapter(jodiAdapter);
            setupGrid(jodiRecycler);
        } else {
            // Open/Close mode
            jodiRecycler.setVisibility(View.GONE);
            openTitle.setVisibility(View.VISIBLE);
            openRecycler.setVisibility(View.VISIBLE);
            closeTitle.setVisibility(View.VISIBLE);
            closeRecycler.setVisibility(View.VISIBLE);

            openBets.clear();
            closeBets.clear();
            // Open and close get separate BetItem objects for each digit, so an amount typed in
            // one grid does not appear in the other.
            for (int i = 0; i <= 9; i++) {
                openBets.add(new BetItem(String.valueOf(i)));
                closeBets.add(new BetItem(String.valueOf(i)));
            }
            openAdapter = new BetGridAdapter(openBets, new MultiBetResponseListener(this));
            closeAdapter = new BetGridAdapter(closeBets, new MultiBetResponseListener(this));

            openRecycler.setAdapter(openAdapter);
            setupGrid(openRecycler);

            closeRecycler.setAdapter(closeAdapter);
            setupGrid(closeRecycler);
        }

        // Sets the label and the button state from the starting amounts; the buttons were looked
        // up above, so they are non-null here.
        updateTotal();

        // The second argument tells BetClickListener which of the two buttons it serves.
        placeBetButton.setOnClickListener(new BetClickListener(this, 0));
        clearAllButton.setOnClickListener(new BetClickListener(this, 1));

        if (getIntent().hasExtra("timingCountDown")) {
            String timeStr = getIntent().getStringExtra("timingCountDown");
            try {
                // Prefixes today's date to the time extra, for example "… 09:30 PM", so the time
                // is parsed as a moment today.
                String fullTimeString =
                        new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Calendar.getInstance().getTime())
                                + " " + timeStr;

                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.ENGLISH);
                Date targetTime = sdf.parse(fullTimeString);

                String spTime = getIntent().getStringExtra("sp_time");
                if (spTime == null) spTime = "0";

                if (targetTime != null) {
                    long currentTime = System.currentTimeMillis();
                    // When sp_time is "1" and the target has passed after noon, the target moves
                    // to the next day; for a "01:00 AM" timing checked at 22:00, hour 22 is at
                    // least 12, so the timer counts about three hours to tomorrow's 1 AM.
                    if ("1".equals(spTime)) {
                        Calendar calendar = Calendar.getInstance();
                        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
                        if (targetTime.getTime() <= currentTime && currentHour >= 12) {
                            calendar.setTime(targetTime);
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            targetTime = calendar.getTime();
                        }
                    }
                    long timeDiffOne = targetTime.getTime() - currentTime;

                    // The restricted window comes from prefs in minutes, defaulting to "30"; a
                    // non-numeric value gives 0. The 60L factor forces long arithmetic.
                    int restrictWindowMinutes = DEFAULT_VALUE;
                    try {
                        restrictWindowMinutes = Integer.parseInt(prefs.getString("restrict_window_min", "30"));
                    } catch (NumberFormatException e) {
                        restrictWindowMinutes = DEFAULT_VALUE;
                    }
                    long restrictWindowMs = restrictWindowMinutes * 60L * 1000L;
                    // For a target two hours away and a 30-minute window, timerTwo runs for one
                    // hour thirty minutes.
                    long timeDiffTwo = targetTime.getTime() - restrictWindowMs - currentTime;

                    // A non-positive difference stops the timer instead of starting it with a
                    // negative duration.
                    if (timeDiffOne > 0) {
                        timerOne.start(timeDiffOne);
                    } else {
                        timerOne.stop();
                    }

                    if (timeDiffTwo > 0) {
                        timerTwo.start(timeDiffTwo);
                    } else {
                        timerTwo.stop();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets up a ten-column grid. Each dp value is scaled by the screen density, so 4 dp at density
     * 2.75 rounds to 11 px. Existing decorations are removed before the spacing decoration is
     * added, so repeated calls do not stack spacing.
     */
    public final void setupGrid(RecyclerView rv) {

        final int columns = 10;
        final int HORIZONTAL_SPACING_DP = 0;
        final int VERTICAL_SPACING_DP = 4;
        final int EDGE_SPACING_DP = 0;

        rv.setLayoutManager(new GridLayoutManager(this, columns));

        int left = Math.round(EDGE_SPACING_DP * getResources().getDisplayMetrics().density);
        int top = Math.round(EDGE_SPACING_DP * getResources().getDisplayMetrics().density);
        rv.setPadding(left, top, left, top);
        // With edge padding at 0 the padding is zero, and not clipping to padding lets items draw
        // into any padding that is set.
        rv.setClipToPadding(false);

        while (rv.getItemDecorationCount() > DEFAULT_VALUE) {
            rv.removeItemDecoration(rv.getItemDecorationAt(DEFAULT_VALUE));
        }

        int hps = Math.round(HORIZONTAL_SPACING_DP * getResources().getDisplayMetrics().density);
        int vps = Math.round(VERTICAL_SPACING_DP * getResources().getDisplayMetrics().density);

        rv.addItemDecoration(new SpacingItemDecoration(hps, vps));
    }

    /**
     * Sums only the lists shown for the current mode. With open "10" and close "20" and " 5 ", the
     * total is 35 and the label reads "Total: ₹35". Both buttons are enabled and fully opaque only
     * when the total is above 0; otherwise they are disabled and dimmed to half opacity.
     */
    public final void updateTotal() {
        int total = DEFAULT_VALUE;
        if ("jodi".equalsIgnoreCase(gameName)) {
            for (BetItem it : jodiBets) total += parseIntSafe(it.amount);
        } else {
            for (BetItem it : openBets) total += parseIntSafe(it.amount);
            for (BetItem it : closeBets) total += parseIntSafe(it.amount);
        }
        totalAmountText.setText("Total: ₹" + total);

        boolean enabled = total > DEFAULT_VALUE;
        placeBetButton.setEnabled(enabled);
        clearAllButton.setEnabled(enabled);
        placeBetButton.setAlpha(enabled ? 1.0F : 0.5F);
        clearAllButton.setAlpha(enabled ? 1.0F : 0.5F);
    }
}
