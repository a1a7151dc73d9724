/*
 * A text view that applies a bold font read from the app assets. The font is loaded once and
 * shared by every instance through a static field.
 */
package com.zaltalio.devstarclub.Utility;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView in Lato Bold (assets/fonts/Lato-Bold.ttf). */
public class LatoBold extends AppCompatTextView {
    private static Typeface font;

    public LatoBold(Context context) {
        this(context, null);
    }

    public LatoBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the first instance reads the asset file. Later instances reuse the cached Typeface,
        // so creating many of these views costs one file load.
        if (font == null) font = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Bold.ttf");
        setTypeface(font);
    }
}
