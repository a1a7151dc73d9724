/*
 * Tests the push message service. A message with a title and body posts a notification on the
 * result channel, and tapping it opens the home screen. A message without them, or an app without
 * notification permission, posts nothing. The service is built with Robolectric, so its creation,
 * which registers the channel, runs before any message arrives.
 */
package com.zaltalio.devstarclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

public class MyFirebaseMessagingServiceTest extends AppTestBase {

    /**
     * Builds the message from a data bundle. A null title or body leaves that key out, and the
     * market key is always present, so even the empty case carries data.
     */
    private static RemoteMessage message(String title, String body) {
        Bundle b = new Bundle();
        if (title != null) b.putString("title", title);
        if (body != null) b.putString("body", body);
        b.putString("market", "DAY MARKET");
        return new RemoteMessage(b);
    }

    private static ShadowNotificationManager notifications() {
        // The shadow lists the notifications the service posted, so tests can count and inspect
        // them.
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void resultMessagePostsNotificationOpeningMain() {
        shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The channel exists right after create, before any message.
        assertNotNull(((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("result_updates"));
        service.onMessageReceived(message("DAY MARKET", "Result: 45"));

        assertEquals(1, notifications().size());
        Notification n = notifications().getAllNotifications().get(0);
        assertEquals("result_updates", n.getChannelId());
        assertEquals("DAY MARKET", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Result: 45", n.extras.getString(Notification.EXTRA_TEXT));
        // The saved intent is what the pending intent starts when the notification is tapped.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(shadowOf(n.contentIntent).isActivityIntent());
    }

    @Test
    public void nothingPostedWithoutNotificationPartOrPermission() {
        shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // With no title or body nothing is posted, even with permission.
        service.onMessageReceived(message(null, null));
        assertEquals(0, notifications().size());

        // With permission denied, the same message that posted before now posts nothing.
        shadowOf(app()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        service.onMessageReceived(message("DAY MARKET", "Result: 45"));
        assertEquals(0, notifications().size());
    }
}
