/*
 * Shows the list of games the user has played, loaded by a POST FormRequest in mode 4 whose
 * response and error both go to PlayedListener. A date picker dialog starts at today's date and
 * reports the chosen date to PlayedDateListener. onDateSet formats a picked date in full style
 * into the date label. loadGames is called once at creation.
 */
package com.zaltalio.devstarclub;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.util.Calendar;

import common.IndexedClickListener;

import dialogs.LoadingDialog;

import app.handlers.BaseLanguageActivity;
import app.handlers.DatePickerClickListener;
import app.handlers.FormRequest;
import app.handlers.PlayedDateListener;
import app.handlers.PlayedListener;

import network.VolleySingleton;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.StringRequest;

public class PlayedActivity extends BaseLanguageActivity implements DatePickerDialog.OnDateSetListener {

    public static final int DEFAULT_VALUE = 0;

    public RecyclerView playedList;
    public TextView dateText;
    public ImageView datePickerButton;
    public ImageView noDataImage;
    public LoadingDialog loader;

    public String gamesUrl;
    /**
     * Stays "" until onDateSet sets it.
     */
    public String selectedDate = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_played);

        datePickerButton = findViewById(R.id.datepicker);
        playedList = findViewById(R.id.recyclerview);
        dateText = findViewById(R.id.date);
        noDataImage = findViewById(R.id.no_data_image);

        datePickerButton.setOnClickListener(new DatePickerClickListener());

        gamesUrl = "https://backend.example/apiclient/" + getString(R.string.games);

        findViewById(R.id.back).setOnClickListener(new IndexedClickListener(12, this));

        Calendar now = Calendar.getInstance();
        // The dialog opens on today's date, and its date callback is PlayedDateListener, not this
        // activity.
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                this,
                new PlayedDateListener(this),
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );

        // This replaces the DatePickerClickListener set above, because a view keeps only one click
        // listener.
        datePickerButton.setOnClickListener(new IndexedClickListener(13, datePickerDialog));

        loadGames();
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The calendar starts at the current moment and only the year, month and day are replaced;
        // the month is zero-based, as DatePicker reports it.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);

        // The FULL style gives the long form with the weekday name, in the default locale.
        DateFormat df = DateFormat.getDateInstance(DateFormat.FULL);
        selectedDate = df.format(cal.getTime());
        dateText.setText(selectedDate);
        dateText.setVisibility(View.VISIBLE);
    }

    /**
     * Called from onCreate and by PlayedDateListener; each call creates and shows a new loader
     * before queueing the request.
     */
    public final void loadGames() {
        loader = new LoadingDialog(this);
        loader.show();

        RequestQueue queue = VolleySingleton.getRequestQueue(getApplicationContext());

        StringRequest postRequest = new FormRequest(
                this,
                gamesUrl,
                new PlayedListener(this),
                new PlayedListener(this),
                4
        );

        // Zero initial timeout, default retry count, multiplier 1.
        postRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                DEFAULT_VALUE,
                com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                1f
        ));

        queue.add(postRequest);
    }
}
