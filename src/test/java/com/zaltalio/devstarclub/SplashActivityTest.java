/*
 * Checks where the splash screen routes and what it stores. With no stored user, it fetches config
 * into preferences and AppSettings, subscribes to two topics and records each in preferences, then
 * opens login; a stored user goes to main. When the backend path answers 404, it shows the network
 * toast, still opens login and saves no config.
 */
package com.zaltalio.devstarclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import app.util.AppSettings;
import com.google.firebase.messaging.FirebaseMessaging;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.junit.Test;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void newUserGetsConfigAndTopicsThenLogin() {
        // subscribedTopics is static, so topics left by earlier tests are cleared before the
        // ordered list comparison.
        FirebaseMessaging.subscribedTopics.clear();
        server.setConfig("max_bet", "5000");
        try {
            launch(SplashActivity.class);
            Intent next = waitForStart();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("100", prefs().getString("min_deposit", null));
            assertEquals("9876543210", prefs().getString("whatsapp", null));
            assertEquals(5000, AppSettings.maxBetAmount);
            assertEquals(List.of("all", "result"), List.copyOf(FirebaseMessaging.subscribedTopics));
            assertEquals("1", prefs().getString("all", null));
            assertEquals("1", prefs().getString("result", null));
        } finally {
            // maxBetAmount is static; restoring it in finally keeps 5000 from leaking into later
            // tests even when an assertion fails.
            AppSettings.maxBetAmount = 10000;
        }
    }

    @Test
    public void storedUserGoesToMain() {
        loginDemo();
        launch(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), waitForStart().getComponent().getClassName());
    }

    @Test
    public void unknownPathIs404AndSplashStillRoutesToLogin() throws Exception {
        // First confirms the server answers 404 under this prefix, so the later failure comes from
        // that response rather than from a refused connection.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/nowhere/apiclient/getconfig.php").openConnection();
        assertEquals(404, c.getResponseCode());
        // The backend system property points the app at the prefixed base URL, so its config
        // request hits the 404 path.
        System.setProperty("backend", server.baseUrl() + "/nowhere");
        launch(SplashActivity.class);
        waitForToast("Check your internet connection");
        assertEquals(LoginActivity.class.getName(), waitForStart().getComponent().getClassName());
        assertNull(prefs().getString("min_deposit", null));
    }
}
