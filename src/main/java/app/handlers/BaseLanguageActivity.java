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

import bars.BarsController;

import compat.CompatActivity;
import compat.ContextListener;
import compat.StateProvider;

import decor.DecorHandle;

import insets.InsetsCallback;

import state.StateRegistry;

import util.VolleySingleton;

import viewcompat.BarsControllerApi26;
import viewcompat.BarsControllerApi30;
import viewcompat.BarsControllerApi35;
import viewcompat.BarsControllerBase;
import viewcompat.InsetsHelper;
import viewcompat.InsetsListenerHelper;

public abstract class BaseLanguageActivity extends CompatActivity {

    public View statusBarView;
    public int paddingLeft, paddingTop, paddingRight, paddingBottom;

    public BaseLanguageActivity() {
        ((StateRegistry) stateController.registry).registerProvider("androidx:appcompat", new StateProvider(this));
        addOnContextListener(new ContextListener(this));
    }

    @Override
    public final void attachBaseContext(Context base) {
        // The language comes from the "settings" preferences and falls back to "en" when unset.
        SharedPreferences prefs = base.getSharedPreferences("settings", MODE_PRIVATE);

        String lang =
                prefs.getString("app_language", "en");

        Locale locale = new Locale(lang);
        // This changes the default locale for the whole process, not just this activity.
        Locale.setDefault(locale);

        Resources res = base.getResources();

        Configuration config =
                res.getConfiguration();

        // On API 24 and later, a new configured context replaces base. Older releases change the
        // shared Resources in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            config.setLocale(locale);

            base = base.createConfigurationContext(config);

        } else {

            config.locale = locale;

            res.updateConfiguration(
                    config,
                    res.getDisplayMetrics()
            );
        }

        // Must receive the localized context, otherwise resources load in the old language.
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Content draws behind the system bars, and both bars are made transparent.
        VolleySingleton.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        getWindow().setNavigationBarColor(android.graphics.Color.TRANSPARENT);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        DecorHandle handle = new DecorHandle(decorView);
        int sdk = Build.VERSION.SDK_INT;
        BarsController controller;
        // The bar controller is picked by API level, checked from the newest level down.
        if (sdk >= 35) {
            controller = new BarsControllerApi35(window, handle);
        } else if (sdk >= 30) {
            controller = new BarsControllerApi30(window, handle);
        } else if (sdk >= 26) {
            controller = new BarsControllerApi26(window, handle);
        } else {
            controller = new BarsControllerBase(window, handle);
        }
        // Both bars are set to non-light appearance, to match the dark status bar view added in
        // applyInsets.
        controller.setLightStatusBars(false);
        controller.setLightNavigationBars(false);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        applyInsets();
    }

    public final void applyInsets() {
        final View root = findViewById(android.R.id.content);
        // Without a content root, nothing is recorded and no listener is set.
        if (root == null) return;

        // The root's current padding is stored before the insets listener is attached.
        paddingLeft = root.getPaddingLeft();
        paddingTop = root.getPaddingTop();
        paddingRight = root.getPaddingRight();
        paddingBottom = root.getPaddingBottom();

        // Inject status bar view if not present
        if (statusBarView == null) {
            // Requires the decor view to be a FrameLayout; otherwise this cast throws
            // ClassCastException.
            android.widget.FrameLayout decor =
                    (android.widget.FrameLayout) getWindow().getDecorView();

            // Added only once per activity. Later calls reuse the existing view.
            statusBarView = new android.view.View(this);
            statusBarView.setBackgroundColor(
                    android.graphics.Color.parseColor("#022F1B"));

            android.widget.FrameLayout.LayoutParams params =
                    new android.widget.FrameLayout.LayoutParams(
                            android.widget.FrameLayout.LayoutParams.MATCH_PARENT, 0);
            params.gravity = android.view.Gravity.TOP;
            decor.addView(statusBarView, params);
            // Placed above the content so it is not hidden by it.
            statusBarView.bringToFront();
        }

        InsetsListenerHelper.setListener(root, new InsetsCallback(12, this));
        // Requests an insets pass so the listener runs without waiting for the next change.
        InsetsHelper.request(root);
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
