// Stand-in for iwgang's CountdownView (not served): shows the time left as HH:mm:ss and ticks each second until zero.
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Extends TextView and shows the time as its text, where iwgang's CountdownView is a View that
 * draws the time with its own paints.
 */
public class CountdownView extends TextView {

    /** How the time is drawn. */
    public final BaseCountdown countdown = new BaseCountdown();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private long endAt;
    private long remainTime;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        countdown.timeTextColor = getCurrentTextColor();
        countdown.suffixTextColor = getCurrentTextColor();
        countdown.applyTimeTextColor();
        countdown.applySuffixTextColor();
    }

    /** Starts counting down from millis. */
    public void start(long millis) {
        stop();
        endAt = SystemClock.elapsedRealtime() + millis;
        updateShow(millis);
        if (millis > 0) {
            handler.postDelayed(tick, Math.min(1000, millis));
        }
    }

    /** Stops counting; the time shown stays. */
    public void stop() {
        handler.removeCallbacks(tick);
    }

    /** Shows millis as the time left. */
    public void updateShow(long millis) {
        remainTime = Math.max(0, millis);
        long seconds = remainTime / 1000;
        long hours = seconds / 3600;
        String suffix = countdown.suffix != null ? countdown.suffix : ":";
        String days = "";
        if (countdown.showDays) {
            days = (hours / 24) + "d ";
            hours %= 24;
        }
        setTextColor(countdown.timeTextPaint.getColor());
        setText(String.format(Locale.ENGLISH, "%s%02d%s%02d%s%02d",
                days, hours, suffix, seconds / 60 % 60, suffix, seconds % 60));
    }

    public long getRemainTime() {
        return remainTime;
    }

    private void tick() {
        long left = endAt - SystemClock.elapsedRealtime();
        updateShow(left);
        if (left > 0) {
            handler.postDelayed(tick, Math.min(1000, left));
        }
    }
}
