/*
 * Keeps the minimum and maximum bet as static fields that reload refreshes from the "matka" shared
 * preferences, and builds the support chat link from the stored number. Until reload runs after
 * the config is written, the built-in limits 10 and 10000 stay in force. Each later reload starts
 * from the current values, so a missing key keeps the last good value.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings taken from the config that the splash screen stores in the "matka" prefs:
 * the bet limits and the support link.
 */
public final class AppSettings {
    public static int minBetAmount = 10;
    public static int maxBetAmount = 10000;

    private AppSettings() {
    }

    public static void reload(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("matka", 0);
        // A missing or non-numeric stored value keeps the current limit. For example, a bad
        // "min_bet" leaves 10, or whatever the last successful reload set.
        minBetAmount = parse(prefs.getString("min_bet", null), minBetAmount);
        maxBetAmount = parse(prefs.getString("max_bet", null), maxBetAmount);
    }

    /** The support (WhatsApp) link for the number in the "whatsapp" pref. */
    public static String supportLink(Context ctx) {
        String number = ctx.getSharedPreferences("matka", 0).getString("whatsapp", "");
        // The stored number is appended unchanged after the prefix. An empty pref still yields a
        // link, with no digits after the prefix.
        return "https://wa.me/91" + number;
    }

    private static int parse(String value, int fallback) {
        try {
            // trim lets padded values such as " 50 " parse. Integer.parseInt rejects decimals such
            // as "10.5", so those take the fallback.
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
