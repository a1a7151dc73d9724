/*
 * Handles the two buttons of the referral screen. Action 0 builds a share text from the stored
 * referral code, the download link and the app name, then opens the system share chooser; any
 * other action closes the screen.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.zaltalio.devstarclub.R;
import com.zaltalio.devstarclub.Refer;

public final class ReferClickListener implements View.OnClickListener {
    public final Refer activity;
    public final int action;

    public ReferClickListener(Refer refer, int action) {
        this.action = action;
        this.activity = refer;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        Refer refer1 = this.activity;
        switch (i) {
            case 0:
                String code = refer1.sharedPreferences.getString("code", "");
                // The link falls back to a fixed default when apk_link is not stored.
                String link = refer1.sharedPreferences.getString("apk_link", "https://download.example/");

                String data = "Use this referral code " + code + " at Registration.\nDownload " + refer1.getString(R.string.app_name) + " and Earn money at home, Download link - " + link;

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, data);
                intent.setType("text/plain");
                // The chooser asks the user for a target each time instead of using a default app.
                refer1.startActivity(Intent.createChooser(intent, "Share via"));

                return;
            default:
                refer1.finish();
        }
    }
}
