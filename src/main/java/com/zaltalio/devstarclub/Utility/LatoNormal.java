/*
 * A text view that applies the regular-weight font from the app assets. The font is loaded once
 * and shared by every instance through a static field.
 */
package com.zaltalio.devstarclub.Utility;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView in Lato Regular (assets/fonts/Lato-Regular.ttf). */
public class LatoNormal extends AppCompatTextView {
    private static Typeface font;

    public LatoNormal(Context context) {
        this(context, null);
    }

    public LatoNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the first instance reads the asset file. Later instances reuse the cached Typeface,
        // so creating many of these views costs one file load.
        if (font == null) font = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Regular.ttf");
        setTypeface(font);
    }
}
