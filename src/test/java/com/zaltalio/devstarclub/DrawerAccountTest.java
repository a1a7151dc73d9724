/*
 * Tests the account entries in the home screen's drawer. The language test picks the second of ten
 * choices and checks that the code is saved in the "settings" prefs, that the activity is
 * recreated in that locale, and that a newly launched screen also starts in it. The logout test
 * checks which pref keys are removed and which are kept, then follows the route through the splash
 * screen to login. The @After hook puts back the default locale captured when the test was built,
 * so a language switch in one test cannot reach later tests.
 */
package com.zaltalio.devstarclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.util.Locale;


import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The account entries of the home screen's drawer: language and logout. */
public class DrawerAccountTest extends AppTestBase {
    private final Locale defaultLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(defaultLocale);
    }

    @Test
    public void languagePickRecreatesInThatLocale() {
        loginDemo();
        // A controller keeps following the activity across recreation, so controller.get() after
        // the pick returns the new instance.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.change_lang);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("हिन्दी", list.getAdapter().getItem(1));
        // The click gets a freshly built row view for position 1, and the last argument is the row
        // id.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        idle();

        assertEquals("hi", app().getSharedPreferences("settings", 0).getString("app_language", null));
        assertFalse(dialog.isShowing());
        // A different instance shows that the activity was recreated rather than updated in place.
        assertNotSame(main, controller.get());
        assertEquals("hi", controller.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("hi", launch(Refer.class).getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void logoutClearsLoginAndRoutesThroughSplashToLogin() {
        loginDemo();
        prefs().edit().putString("LoginActivity", "true").putString("name", "Demo User").commit();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.logout);
        assertFalse(prefs().contains("mobile"));
        assertFalse(prefs().contains("session"));
        assertFalse(prefs().contains("LoginActivity"));
        // Logout removes only the login and session keys, so the stored name survives.
        assertEquals("Demo User", prefs().getString("name", null));
        assertTrue(main.isFinishing());

        Intent splash = waitForStart();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        shadowOf(app()).clearNextStartedActivities(); // MainActivity's notification permission request
        // With no login left in prefs, the splash screen sends the user on to login.
        launch(SplashActivity.class, splash);
        Intent next = waitForStart();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
