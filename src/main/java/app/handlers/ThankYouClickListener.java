/*
 * Handles the thank-you screen's buttons: action 0 just finishes the screen. Any other action
 * starts MainActivity with NEW_TASK and CLEAR_TASK, which clears the existing back stack, and then
 * finishes this screen.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.zaltalio.devstarclub.MainActivity;
import com.zaltalio.devstarclub.ThankYouActivity;

public final class ThankYouClickListener implements View.OnClickListener {

    public final int action;
    public final ThankYouActivity activity;

    public ThankYouClickListener(ThankYouActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                activity.finish();
                break;
            }

            default: {
                Intent homeIntent = new Intent(activity, MainActivity.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(homeIntent);
                activity.finish();
                break;
            }
        }
    }
}
