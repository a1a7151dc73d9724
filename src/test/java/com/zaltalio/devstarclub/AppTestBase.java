package com.zaltalio.devstarclub;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import backend.BackendServer;

import com.android.volley.RequestQueue;
import com.squareup.picasso.PicassoProvider;

import network.VolleySingleton;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the stand-in backend for each test and drives screens as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** This test's requests on the app's queue not yet finished (answered and handled, or cancelled). */
    private static final Set<Object> pending = ConcurrentHashMap.newKeySet();
    private static boolean tracking;
    protected BackendServer server;

    /** Also creates the manifest's PicassoProvider, as Android does at process start (Robolectric does not). */
    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("backend", server.baseUrl());
        Robolectric.setupContentProvider(PicassoProvider.class);
        pending.clear();
        if (!tracking) {
            tracking = true;
            VolleySingleton.getInstance(app()).addRequestEventListener((request, event) -> {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) pending.add(request);
                if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) pending.remove(request);
            });
        }
    }

    /** Requests still in flight would otherwise answer into the next test. */
    @After
    public void stopBackend() {
        VolleySingleton.getInstance(app()).cancelAll(request -> true);
        System.clearProperty("backend");
        server.stop();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefs() {
        return app().getSharedPreferences("matka", 0);
    }

    /** Stores the seeded demo user's login, as a finished OTP login leaves it. */
    protected static void loginDemo() {
        prefs().edit().putString("mobile", BackendServer.DEMO_MOBILE)
                .putString("session", BackendServer.DEMO_SESSION).commit();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (Volley answers arrive on it), at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        idle();
        boolean done;
        while (!(done = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue("timed out waiting", done);
    }

    /** Waits until every request the app has sent is answered and handled. */
    protected static void waitForRequests() {
        waitFor(pending::isEmpty);
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(app(), type));
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the next activity the app starts and returns its intent. */
    protected static Intent waitForStart() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("not clickable: " + activity.getResources().getResourceEntryName(id), view.performClick());
    }
}
