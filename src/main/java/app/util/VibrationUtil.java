/*
 * Supplies a short one-shot vibration effect and a high-importance notification channel with
 * vibration on, both tied to one channel id. getChannel returns whatever channel is already
 * registered under that id. createChannel only builds the object, so the caller still has to
 * register it with the NotificationManager.
 */
package app.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.VibrationEffect;

/** Vibration helpers: the 150 ms buzz of closed markets and the vibrating result notification channel. */
public final class VibrationUtil {
    public static final String CHANNEL_ID = "result_updates";

    private VibrationUtil() {
    }

    public static VibrationEffect vibrationEffect() {
        return VibrationEffect.createOneShot(150, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    public static NotificationChannel getChannel(NotificationManager manager) {
        return manager.getNotificationChannel(CHANNEL_ID);
    }

    public static NotificationChannel createChannel() {
        // Android fixes a channel's importance and vibration once it is registered, so changing
        // them here affects only devices where the channel does not exist yet.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Result Updates", NotificationManager.IMPORTANCE_HIGH);
        channel.enableVibration(true);
        return channel;
    }
}
