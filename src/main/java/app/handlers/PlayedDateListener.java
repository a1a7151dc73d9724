/*
 * Passes the picker result to PlayedActivity in a fixed order: the activity's own onDateSet
 * handles the date first, and loadGames runs only after it.
 */
package app.handlers;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.zaltalio.devstarclub.PlayedActivity;

/**
 * Result of PlayedActivity's date picker: shows the chosen day and reloads the list for it.
 */
public final class PlayedDateListener implements DatePickerDialog.OnDateSetListener {

    public final PlayedActivity activity;

    public PlayedDateListener(PlayedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        activity.onDateSet(view, year, month, day);
        activity.loadGames();
    }
}
