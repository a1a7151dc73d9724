/*
 * Back callback enabled from construction through super(true), so it always takes over system
 * back. The kind chosen at construction picks both the branch and the cast of owner. An owner that
 * is not the matching activity type therefore throws ClassCastException on the first back press.
 */
package app.handlers;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;
import androidx.core.view.GravityCompat;

import com.zaltalio.devstarclub.MainActivity;
import com.zaltalio.devstarclub.ThankYouActivity;

/**
 * The app's system-back handlers. Kind 1, MainActivity: closes the open drawer, else leaves the
 * app. Kind 2, ThankYouActivity: does what its submit button does, back to a fresh MainActivity.
 */
public final class BackPressedCallback extends OnBackPressedCallback {
    public final Activity owner;
    public final int kind;

    public BackPressedCallback(Activity owner, int kind) {
        super(true);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        switch (kind) {
            case 1: {
                MainActivity activity = (MainActivity) owner;
                if (activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    activity.drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    activity.finish();
                }
                break;
            }
            default:
                // Every kind other than 1 lands here and hands off to ThankYouClickListener mode
                // 1, passing a null view.
                new ThankYouClickListener((ThankYouActivity) owner, 1).onClick(null);
                break;
        }
    }
}
