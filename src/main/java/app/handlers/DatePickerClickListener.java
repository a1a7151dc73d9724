/*
 * Takes its activity from the clicked view's context, so it only works on views hosted directly by
 * a PlayedActivity. The chosen date goes to PlayedDateListener.
 */
package app.handlers;

import android.app.DatePickerDialog;
import android.view.View;

import com.zaltalio.devstarclub.PlayedActivity;

import java.util.Calendar;

/**
 * Date button of PlayedActivity: opens a date picker on today's date for the screen the button is
 * on. PlayedActivity replaces it with IndexedClickListener(13) once its own picker is built.
 */
public final class DatePickerClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        PlayedActivity activity = (PlayedActivity) view.getContext();
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so it is passed
        // through unchanged.
        new DatePickerDialog(activity, new PlayedDateListener(activity), now.get(Calendar.YEAR),
                now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }
}
