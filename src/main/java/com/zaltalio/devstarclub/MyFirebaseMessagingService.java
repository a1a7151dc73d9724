/*
 * Turns each incoming Firebase message that has a notification part into a system notification on
 * the "result_updates" channel id; tapping it opens MainActivity. onCreate, on API 26 and above,
 * creates a channel from VibrationUtil when VibrationUtil.getChannel finds none. Nothing is posted
 * when the POST_NOTIFICATIONS permission check fails.
 */
package com.zaltalio.devstarclub;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.RemoteMessage;

import app.util.VibrationUtil;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // Messages that have no notification part post nothing.
        if (notification == null) {
            return;
        }

        String title = notification.getTitle();
        String body = notification.getBody();

        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front instead of
        // stacking a new one.
        Intent notifyIntent = new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // All notifications share request code 0, so FLAG_UPDATE_CURRENT updates one shared
        // PendingIntent; FLAG_IMMUTABLE sets the mutability flag that newer Android versions
        // require.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, 0, notifyIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );

        Uri sound_uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "result_updates");
        notificationBuilder.setSmallIcon(R.drawable.logo_bg);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(body);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        // The big text style shows the whole body when expanded, not just the single collapsed
        // line.
        bigTextStyle.bigText(body);
        notificationBuilder.setStyle(bigTextStyle);

        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(pendingIntent);

        notificationBuilder.setSound(sound_uri);

        // On API 26 and above, the channel's settings govern sound and importance; these builder
        // calls take effect on older versions.
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

        notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
        notificationBuilder.setCategory(NotificationCompat.CATEGORY_MESSAGE);

        // The builder is already prepared, but posting stops here without notice if the permission
        // is not granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        // Using the current milliseconds, cast to int, as the id gives each message its own
        // notification instead of replacing the previous one; two messages in the same millisecond
        // would share an id.
        int notificationId = (int) System.currentTimeMillis();
        Notification builtNotification = notificationBuilder.build();
        notificationManagerCompat.notify(notificationId, builtNotification);

    }

    @Override
    public final void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (VibrationUtil.getChannel(notificationManager) == null) {
                NotificationChannel channel = VibrationUtil.createChannel();
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

}
