package app.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zaltalio.devstarclub.WithdrawHistoryActivity;
import app.util.AppSettings;

/**
 * Mode 0 finishes the activity. Any other mode opens the support link as a view intent.
 */
public final class WithdrawHistoryClickListener implements View.OnClickListener {

    public final int mode;
    public final WithdrawHistoryActivity activity;

    public WithdrawHistoryClickListener(WithdrawHistoryActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        WithdrawHistoryActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.finish();
                return;
            default:
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // URI; the screen then stays as it is.
                Intent intentForWhatsapp = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(AppSettings.supportLink(activity.getApplicationContext())));
                try {
                    activity.startActivity(intentForWhatsapp);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
        }
    }
}
