/*
 * Routes the game chooser's buttons by code. Code 0 closes the chooser. Every other code builds an
 * intent for a bet screen, adds extras that depend on the code, and then starts it with the
 * chooser's market attached.
 */
package handlers;

import android.content.Intent;
import android.view.View;

import com.zaltalio.devstarclub.CopyPaste;
import com.zaltalio.devstarclub.CrossingActivity;
import com.zaltalio.devstarclub.DelhiGames;
import com.zaltalio.devstarclub.MultiBetActivity;

/**
 * The game chooser's buttons: 0 back; 1 single and 2 jodi open the grid bet screen; 3 crossing;
 * 4 copy-paste. Each bet screen gets the chooser's market; the grid screen also its timings.
 */
public final class DelhiGamesClickListener implements View.OnClickListener {
    public final DelhiGames activity;
    public final int code;

    public DelhiGamesClickListener(DelhiGames activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (code) {
            case 0:
                activity.finish();
                return;
            case 1:
            case 2:
                intent = new Intent(activity, MultiBetActivity.class);
                // Codes 1 and 2 open the same screen, and only the "game" extra tells it which
                // grid to show.
                intent.putExtra("game", code == 1 ? "single" : "jodi");
                intent.putExtra("sp_time", activity.spTime);
                // timing is "open-close" (e.g. "09:00 AM-11:59 PM"); the countdown runs to the close.
                if (activity.timing != null) {
                    intent.putExtra("timing", activity.timing);
                    // For example, "09:00 AM-11:59 PM" has its last dash found by lastIndexOf,
                    // which gives "11:59 PM". A timing without a dash yields -1, so the whole
                    // string is used.
                    intent.putExtra("timingCountDown", activity.timing.substring(activity.timing.lastIndexOf('-') + 1).trim());
                }
                break;
            case 3:
                intent = new Intent(activity, CrossingActivity.class);
                break;
            default:
                intent = new Intent(activity, CopyPaste.class);
                break;
        }
        // The market is added after the switch, so every bet screen receives it. Code 0 has
        // already returned by this point.
        intent.putExtra("market", activity.market);
        activity.startActivity(intent);
    }
}
