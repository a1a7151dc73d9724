// Stand-in for CountdownView's minified drawing state (x1.b_2, iwgang BaseCountdown): text colours, paints, suffix.
package x1;

import android.graphics.Paint;

public final class b_2 {

    /** Colour of the time digits, applied to A by h(). */
    public int d0 = 0xFF000000;
    /** Paint of the time digits. */
    public final Paint A = new Paint();
    /** Colour of the suffixes between the fields, applied to B by g(). */
    public int g0 = 0xFF000000;
    /** Paint of the suffixes. */
    public final Paint B = new Paint();
    /** Suffix between the fields; ":" when null. */
    public String o;
    /** Whole days are shown as a field of their own ("1d 02:03:04") instead of being counted in the hours. */
    public boolean k;

    public void g() {
        B.setColor(g0);
    }

    public void h() {
        A.setColor(d0);
    }
}
