package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zaltalio.devstarclub.HowToPlay;
import app.util.AppSettings;

/**
 * Mode 0 closes the screen. Modes 1 and 3 open the telegram_details and youtube preferences, and
 * mode 2 opens the support link. Any other mode dials the whatsapp preference.
 */
public final class HowToPlayClickListener implements View.OnClickListener {

    public final HowToPlay activity;
    public final int mode;

    public HowToPlayClickListener(HowToPlay activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        HowToPlay activity = this.activity;
        switch (mode) {
            case 0:
                activity.finish();
                return;
            case 1:
                // An unset telegram_details yields "" rather than null.
                Intent intentForTelegram = new Intent(Intent.ACTION_VIEW, Uri
                        .parse(activity.getSharedPreferences("matka", 0).getString("telegram_details", "")));
                activity.startActivity(intentForTelegram);
                return;
            case 2:
                Intent intentForWhatsapp = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(AppSettings.supportLink(activity.getApplicationContext())));
                activity.startActivity(intentForWhatsapp);
                return;
            case 3:
                // An unset youtube key yields null, and Uri.parse(null) throws
                // NullPointerException.
                Intent intentForYoutube = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(activity.getSharedPreferences("matka", 0)
                                .getString("youtube", null)));
                activity.startActivity(intentForYoutube);
                return;
            default:
                // ACTION_DIAL only opens the dialer with the number filled in. When the whatsapp
                // key is unset, the dialer opens with no number.
                String phoneNumber = activity.getSharedPreferences("matka", 0).getString("whatsapp", "");
                Intent intentForPhoneCall = new Intent(Intent.ACTION_DIAL,
                        Uri.fromParts("tel", phoneNumber, null));
                activity.startActivity(intentForPhoneCall);
        }
    }
}
