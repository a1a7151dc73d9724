// Stand-in for materialize's ScrimInsetsFrameLayout (com.mikepenz:materialize, not served): its insets and inset foreground.
package com.mikepenz.materialize.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Never fills insets or draws insetForeground itself, unlike materialize's layout, which does both
 * from window insets.
 */
public class ScrimInsetsFrameLayout extends FrameLayout {

    /** The insets last applied. */
    public Rect insets;
    /** Drawn over the insets; none when null. */
    public Drawable insetForeground;

    public ScrimInsetsFrameLayout(Context context) {
        super(context);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
