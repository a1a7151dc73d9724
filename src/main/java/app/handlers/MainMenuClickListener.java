/*
 * Dispatches clicks from the main screen's menu and buttons by an action number fixed at
 * construction. Most actions start another screen with FLAG_ACTIVITY_NEW_TASK. The rest open
 * external links, show a language picker, reload the home data, log out, toggle the drawer or flip
 * the result-notification switch. Any action number without its own case falls to the default,
 * which opens AdminMessageActivity. Several cases read fields and call methods on the passed
 * MainActivity, so those fields must be set up before a click can arrive.
 */
package app.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.AlertDialog;

import com.zaltalio.devstarclub.AdminMessageActivity;
import com.zaltalio.devstarclub.DepositMoneyActivity;
import com.zaltalio.devstarclub.GameRateActivity;
import com.zaltalio.devstarclub.HowToPlay;
import com.zaltalio.devstarclub.LedgerActivity;
import com.zaltalio.devstarclub.MainActivity;
import com.zaltalio.devstarclub.NoticeActivity;
import com.zaltalio.devstarclub.NoticeHistory;
import com.zaltalio.devstarclub.PlayedActivity;
import com.zaltalio.devstarclub.ProfileActivity;
import com.zaltalio.devstarclub.R;
import com.zaltalio.devstarclub.Refer;
import com.zaltalio.devstarclub.ResultActivity;
import com.zaltalio.devstarclub.SplashActivity;
import com.zaltalio.devstarclub.WalletActivity;
import com.zaltalio.devstarclub.WinHistoryActivity;
import com.zaltalio.devstarclub.WithdrawActivity;
import com.zaltalio.devstarclub.WithdrawDetails;

import app.util.AppSettings;

public final class MainMenuClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick. Pairs that share a destination behave identically: 20 and 19
     * open the deposit screen, 21 and 22 the withdraw screen, 23 and 5 HowToPlay, and 6 and 7
     * Refer.
     */
    public final int action;
    public final MainActivity activity;

    public MainMenuClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {

            // Cases 20 to 26 and 0 to 8 differ only in the screen they start; each intent carries
            // FLAG_ACTIVITY_NEW_TASK.
            case 20: {
                activity.startActivity(new Intent(activity, DepositMoneyActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            }

            case 21: {
                activity.startActivity(new Intent(activity, WithdrawActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            }

            case 22: {
                activity.startActivity(new Intent(activity, WithdrawActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            }

            case 23: {
                activity.startActivity(new Intent(activity, HowToPlay.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            }
            case 24: {
                activity.startActivity(new Intent(activity, PlayedActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;

            }
            case 25: {
                activity.startActivity(new Intent(activity, LedgerActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            }

            case 26: {
                activity.startActivity(new Intent(activity, WinHistoryActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            }

            case 0: {
                activity.startActivity(new Intent(activity, GameRateActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            }

            case 1: {
                activity.startActivity(new Intent(activity, ResultActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            }

            case 2: {
                activity.startActivity(new Intent(activity, NoticeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            }

            case 3: {
                activity.startActivity(new Intent(activity, NoticeHistory.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            }

            case 4: {
                activity.startActivity(new Intent(activity, WithdrawDetails.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            }

            case 5: {
                activity.startActivity(new Intent(activity, HowToPlay.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            }

            case 6:
            case 7: {
                activity.startActivity(new Intent(activity, Refer.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            }

            case 8: {
                activity.startActivity(new Intent(activity, ProfileActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            }

            case 9: {
                // fabRefresh may be null, so it is only disabled and animated when present. A
                // failure to load or start the animation is swallowed so the reload below still
                // runs.
                if (activity.fabRefresh != null) {
                    activity.fabRefresh.setEnabled(false);
                    try {
                        Animation rotate = AnimationUtils.loadAnimation(activity, R.anim.rotate);
                        activity.fabRefresh.startAnimation(rotate);
                    } catch (Exception ignored) {}
                }

                // Hiding the swipe container and showing the loading animation sets up the state
                // that MainNetworkHandler's default response branch undoes. That branch restores
                // the views only when swipeRefresh is GONE.
                activity.swipeRefresh.setVisibility(View.GONE);
                activity.loadingGif.setVisibility(View.VISIBLE);

                // Both loads finish asynchronously; this click does not wait for either of them.
                activity.loadHomeData();
                activity.loadDelhiMarkets();
                break;
            }

            case 10: {
                // First tries the store app's market: URI for this package. If no activity handles
                // it, startActivity throws ActivityNotFoundException and the same details page is
                // opened as a web link instead.
                String packageName = activity.getPackageName();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                    activity.startActivity(intent);
                }
                break;
            }

            case 11: {
                // The two arrays are parallel: entry i of languageNames is shown in the list and
                // entry i of languageCodes is its code. PayloadDialogClickListener gets the codes
                // array and the list supplies the tapped index, so tapping the second entry pairs
                // with "hi". Both arrays must keep the same length and order.
                String[] languageNames = {"English", "हिन्दी", "मराठी", "ગુજરાતી", "বাংলা", "தமிழ்", "తెలుగు", "ಕನ್ನಡ", "മലയാളം", "ਪੰਜਾਬੀ"};
                String[] languageCodes = {"en", "hi", "mr", "gu", "bn", "ta", "te", "kn", "ml", "pa"};

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Choose Language");
                PayloadDialogClickListener listener = new PayloadDialogClickListener(activity, languageCodes, 2);
                builder.setItems(languageNames, listener);
                builder.show();
                break;
            }

            case 12: {
                // Opens whatever link AppSettings returns for the application context through an
                // ACTION_VIEW intent.
                String url = AppSettings.supportLink(activity.getApplicationContext());
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
                break;
            }

            case 13: {
                // The telegram_details link is read from the matka preferences and defaults to an
                // empty string when unset.
                SharedPreferences sharedPreferences = activity.getSharedPreferences("matka", 0);
                String telegramDetails = sharedPreferences.getString("telegram_details", "");
                Uri uri = Uri.parse(telegramDetails);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
                break;
            }

            case 14: {
                SharedPreferences sharedPreferences = activity.getSharedPreferences("matka", 0);
                // Unlike case 13, the default here is null, so the market_result preference must
                // already be stored before this action is used.
                String marketResult = sharedPreferences.getString("market_result", null);
                Uri uri = Uri.parse(marketResult);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
                break;
            }

            case 15: {
                // Logout removes only the mobile, session and LoginActivity keys from
                // activity.prefs and keeps every other stored value. apply writes the change in
                // the background.
                SharedPreferences.Editor editor = activity.prefs.edit();
                editor.remove("mobile");
                editor.remove("session");
                editor.remove("LoginActivity");
                editor.apply();

                // The splash screen is started with NEW_TASK and CLEAR_TOP and this activity is
                // finished, so Back does not return to the signed-out main screen.
                Intent intent = new Intent(activity.getApplicationContext(), SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
                break;
            }

            case 16: {
                // Toggle the start-side navigation drawer
                boolean drawerOpen = activity.drawerLayout.isDrawerOpen(GravityCompat.START);
                
                // closeDrawers closes any open drawer, while the open path targets only the START
                // side.
                if (drawerOpen) {
                    activity.drawerLayout.closeDrawers();
                } else {
                    DrawerLayout layout = activity.drawerLayout;
                    layout.openDrawer(GravityCompat.START);
                }
                break;
            }

            case 17: {
                // Inverting the switch's checked state fires its own checked-change listener, if
                // one is set, just as a tap on the switch would.
                activity.switchResultNotification.setChecked(!activity.switchResultNotification.isChecked());
                break;
            }

            case 18: {
                activity.startActivity(new Intent(activity, WalletActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            }

            case 19: {
                activity.startActivity(new Intent(activity, DepositMoneyActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            }

            // Any action number not matched above, including negatives and numbers above 26, opens
            // AdminMessageActivity.
            default: {
                activity.startActivity(new Intent(activity, AdminMessageActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            }
        }
    }
}
