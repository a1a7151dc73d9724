// Stand-in for iwgang's CountdownView (not served): shows the time left as HH:mm:ss and ticks each second until zero.
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

import x1.b_2;

public class CountdownView extends TextView {

    /** How the time is drawn. */
    public final b_2 g = new b_2();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private long endAt;
    private long remainTime;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        g.d0 = getCurrentTextColor();
        g.g0 = getCurrentTextColor();
        g.h();
        g.g();
    }

    /** Starts counting down from millis. */
    public void c(long millis) {
        d();
        endAt = SystemClock.elapsedRealtime() + millis;
        b(millis);
        if (millis > 0) {
            handler.postDelayed(tick, Math.min(1000, millis));
        }
    }

    /** Stops counting; the time shown stays. */
    public void d() {
        handler.removeCallbacks(tick);
    }

    /** Shows millis as the time left. */
    public void b(long millis) {
        remainTime = Math.max(0, millis);
        long seconds = remainTime / 1000;
        long hours = seconds / 3600;
        String suffix = g.o != null ? g.o : ":";
        String days = "";
        if (g.k) {
            days = (hours / 24) + "d ";
            hours %= 24;
        }
        setTextColor(g.A.getColor());
        setText(String.format(Locale.ENGLISH, "%s%02d%s%02d%s%02d",
                days, hours, suffix, seconds / 60 % 60, suffix, seconds % 60));
    }

    public long getRemainTime() {
        return remainTime;
    }

    private void tick() {
        long left = endAt - SystemClock.elapsedRealtime();
        b(left);
        if (left > 0) {
            handler.postDelayed(tick, Math.min(1000, left));
        }
    }
}
