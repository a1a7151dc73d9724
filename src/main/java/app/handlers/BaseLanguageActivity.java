/*
 * Base activity that gives every subclass a user-chosen UI language and an edge-to-edge window.
 * attachBaseContext reads app_language from the settings preferences (default en) and swaps in a
 * context carrying that locale before the activity is created. onCreate makes both system bars
 * transparent and lets content draw behind them. Every setContentView overload then calls
 * applyInsets, which records the content root's padding, adds a colored strip to the top of the
 * decor view once, and installs an InsetsCallback on the root.
 */
package app.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import java.util.Locale;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import insets.InsetsCallback;


public abstract class BaseLanguageActivity extends AppCompatActivity {

    /**
     * Created on the first applyInsets call and reused by later setContentView calls.
     */
    public View statusBarView;
    /**
     * Snapshot of the content root's padding, retaken on every applyInsets call before the insets
     * listener is installed.
     */
    public int paddingLeft, paddingTop, paddingRight, paddingBottom;

    public BaseLanguageActivity() {
    }

    @Override
    public final void attachBaseContext(Context base) {
        SharedPreferences prefs = base.getSharedPreferences("settings", MODE_PRIVATE);

        String lang =
                prefs.getString("app_language", "en");

        // The stored value is used as a bare language code; for example "hi" yields a locale with
        // no country.
        Locale locale = new Locale(lang);
        // Changes the process-wide default, so locale-sensitive formatting elsewhere follows the
        // chosen language too.
        Locale.setDefault(locale);

        Resources res = base.getResources();

        Configuration config =
                res.getConfiguration();

        // From API 24 a new configuration context is created; older releases instead update the
        // shared Resources in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            config.setLocale(locale);

            // The new context replaces base, so super receives it and resources resolve in the
            // chosen language.
            base = base.createConfigurationContext(config);

        } else {

            config.locale = locale;

            res.updateConfiguration(
                    config,
                    res.getDisplayMetrics()
            );
        }

        super.attachBaseContext(base);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With decor fitting turned off, content extends under the status and navigation bars, and
        // applyInsets installs the insets listener that handles this.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        getWindow().setNavigationBarColor(android.graphics.Color.TRANSPARENT);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decorView);
        // false requests light-colored bar icons.
        controller.setAppearanceLightStatusBars(false);
        controller.setAppearanceLightNavigationBars(false);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        applyInsets();
    }

    public final void applyInsets() {
        final View root = findViewById(android.R.id.content);
        // Returns early when no content view exists yet.
        if (root == null) return;

        paddingLeft = root.getPaddingLeft();
        paddingTop = root.getPaddingTop();
        paddingRight = root.getPaddingRight();
        paddingBottom = root.getPaddingBottom();

        // Inject status bar view if not present
        if (statusBarView == null) {
            // Requires the decor view to be a FrameLayout; the cast throws otherwise.
            android.widget.FrameLayout decor =
                    (android.widget.FrameLayout) getWindow().getDecorView();

            statusBarView = new android.view.View(this);
            statusBarView.setBackgroundColor(
                    android.graphics.Color.parseColor("#022F1B"));

            // The strip starts at full width and zero height.
            android.widget.FrameLayout.LayoutParams params =
                    new android.widget.FrameLayout.LayoutParams(
                            android.widget.FrameLayout.LayoutParams.MATCH_PARENT, 0);
            params.gravity = android.view.Gravity.TOP;
            decor.addView(statusBarView, params);
            // Brought to the front so it draws over the content root, which shares the decor view.
            statusBarView.bringToFront();
        }

        ViewCompat.setOnApplyWindowInsetsListener(root, new InsetsCallback(12, this));
        // Requests a new insets dispatch so the listener just installed runs even if insets were
        // already delivered.
        ViewCompat.requestApplyInsets(root);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        applyInsets();
    }

    @Override
    public final void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        applyInsets();
    }
}
