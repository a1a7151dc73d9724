package com.zaltalio.devstarclub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (not a test): Robolectric hosts the app, the stand-in backend runs on 127.0.0.1,
 * SplashActivity is launched and each screen the app reaches is printed. See README.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("backend", server.baseUrl());
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        Intent next = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        try {
            while (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, next).setup().get();
                long end = System.currentTimeMillis() + 3000;
                while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null
                        && System.currentTimeMillis() < end) {
                    shadowOf(android.os.Looper.getMainLooper()).idle();
                    Thread.sleep(20);
                }
                StringBuilder texts = new StringBuilder();
                collectTexts(activity.getWindow().getDecorView(), texts);
                System.out.println("== " + type.getSimpleName() + texts);
            }
        } finally {
            server.stop();
        }
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n   ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
