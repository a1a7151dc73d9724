// Stand-in for iwgang's BaseCountdown (not served), CountdownView's drawing state: text colours, paints, suffix.
package cn.iwgang.countdownview;

import android.graphics.Paint;

public final class BaseCountdown {

    /** Colour of the time digits, applied to timeTextPaint by applyTimeTextColor(). */
    public int timeTextColor = 0xFF000000;
    /** Paint of the time digits. */
    public final Paint timeTextPaint = new Paint();
    /** Colour of the suffixes between the fields, applied to suffixTextPaint by applySuffixTextColor(). */
    public int suffixTextColor = 0xFF000000;
    /** Paint of the suffixes. */
    public final Paint suffixTextPaint = new Paint();
    /** Suffix between the fields; ":" when null. */
    public String suffix;
    /** Whole days are shown as a field of their own ("1d 02:03:04") instead of being counted in the hours. */
    public boolean showDays;

    public void applySuffixTextColor() {
        suffixTextPaint.setColor(suffixTextColor);
    }

    public void applyTimeTextColor() {
        timeTextPaint.setColor(timeTextColor);
    }
}
