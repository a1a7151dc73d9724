/*
 * Tests the bid history screen. Bids placed on two days show newest first, with date, market,
 * amount and game. Picking a date in the dialog reloads the list for that day only, and an empty
 * day shows a no-data image.
 */
package com.zaltalio.devstarclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PlayedActivityTest extends HistoryInfoTestBase {

    @Test
    public void showsBidsAndPickedDateReloadsTheListForThatDay() throws Exception {
        // setDay fixes the day each bet is recorded on, so the two bets land on consecutive days.
        setDay(2026, 1, 5);
        placeBet("DAY MARKET", "45", 50);
        setDay(2026, 1, 6);
        placeBet("DAY MARKET", "7", 20);
        loginDemo();

        PlayedActivity a = launch(PlayedActivity.class);
        // With no date picked, bids from both days are listed.
        waitFor(() -> count(a.playedList) == 2);
        assertFalse(a.loader.isShowing());
        View newest = row(a.playedList, 0);
        assertEquals("06/01/2026 10:00 AM", text(newest, R.id.date));
        assertEquals("DAY MARKET", text(newest, R.id.bazar));
        assertEquals("20₹", text(newest, R.id.amount));
        assertEquals("single OPEN 7", text(newest, R.id.bet));
        assertEquals(View.GONE, a.noDataImage.getVisibility());

        // DatePickerDialog months start at 0, so 0 is January; the list then holds only that day's
        // bid, and the heading shows the picked day.
        pick(a, 2026, 0, 5);
        waitFor(() -> count(a.playedList) == 1);
        assertEquals("Monday, January 5, 2026", a.dateText.getText().toString());
        assertEquals(View.VISIBLE, a.dateText.getVisibility());
        assertEquals("single OPEN 45", text(row(a.playedList, 0), R.id.bet));

        // A day with no bids empties the list and shows the no-data image.
        pick(a, 2026, 0, 7);
        waitFor(() -> count(a.playedList) == 0);
        assertEquals(View.VISIBLE, a.noDataImage.getVisibility());
    }

    /**
     * Opens the picker from the date button, sets the date and confirms, which triggers the
     * reload.
     */
    private static void pick(PlayedActivity a, int year, int month, int day) {
        click(a, R.id.datepicker);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
