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

import d0.k_2;
import d0.l_2;
import d0.m_2;
import d0.s_2;
import d0.w_2;

import e0.d;

import k6.j_2;
import k6.v_2;

import common.VibrationUtil;

import m6.c_2;

/**
 * Turns an incoming message's notification part into a system notification on the "result_updates"
 * channel that opens MainActivity when tapped.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void c(v_2 remoteMessage) {
        Bundle intent = remoteMessage.g;
        // When no notification part is set yet, one is built from the data bundle, but only if
        // c_2.x accepts that bundle.
        if (remoteMessage.h == null && c_2.x(intent)) {
            remoteMessage.h = new j_2(new c_2(intent));
        }

        j_2 notification = remoteMessage.h;
        // Messages that still have no notification part post nothing.
        if (notification == null) {
            return;
        }

        String title = (String) notification.a;
        String body = (String) notification.b;

        Intent notifyIntent = new Intent(this, MainActivity.class).addFlags(603979776);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, 0, notifyIntent, 67108864 | 134217728
        );

        Uri sound_uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        m_2 notificationBuilder = new m_2(this, "result_updates");
        notificationBuilder.t.icon = R.drawable.logo_bg;
        notificationBuilder.e = m_2.b(title);
        notificationBuilder.f = m_2.b(body);
        k_2 bigTextStyle = new k_2();
        bigTextStyle.h = m_2.b(body);
        notificationBuilder.e(bigTextStyle);

        notificationBuilder.c(true);
        notificationBuilder.g = pendingIntent;

        Notification baseNotification = notificationBuilder.t;
        baseNotification.sound = sound_uri;
        baseNotification.audioStreamType = -1;

        AudioAttributes.Builder attrs = l_2.b();
        l_2.c(attrs, 4);
        l_2.d(attrs, 5);
        baseNotification.audioAttributes = l_2.a(attrs);

        notificationBuilder.j = 1;

        baseNotification = notificationBuilder.t;
        baseNotification.defaults = -1;
        int flags = baseNotification.flags | 1;
        baseNotification.flags = flags;
        notificationBuilder.n = "msg";

        // The builder is fully configured before this check. Without the POST_NOTIFICATIONS grant,
        // nothing is posted.
        if (d.a(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        w_2 notificationManagerCompat = new w_2(this);
        // The current time in milliseconds, cast to int, gives each message its own id, so a new
        // notification does not replace the previous one.
        int notificationId = (int) System.currentTimeMillis();
        Notification builtNotification = notificationBuilder.a();
        BaseBundle extras = builtNotification.extras;
        if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
            s_2 sideChannelNotification = new s_2(getPackageName(), notificationId, builtNotification);

            // Lazy creation and the send share one lock, so messages arriving together create at
            // most one shared instance.
            synchronized (w_2.e) {
                if (w_2.f == null) {
                    w_2.f = new d0.v_2(getApplicationContext());
                }
                w_2.f.b_3.obtainMessage(0, sideChannelNotification).sendToTarget();
            }

            notificationManagerCompat.a.cancel(null, notificationId);
        } else {
            notificationManagerCompat.a.notify(null, notificationId, builtNotification);
        }

    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Notification channels exist only from API 26. The channel is created once, when
        // VibrationUtil.getChannel finds none.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (VibrationUtil.getChannel(notificationManager) == null) {
                NotificationChannel channel = VibrationUtil.createChannel();
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

}
