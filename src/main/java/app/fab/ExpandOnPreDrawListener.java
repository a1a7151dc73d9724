package app.fab;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

import widget.Expandable;

public final class ExpandOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ExpandableBehavior behavior;
    public final Expandable fab;
    public final int expectedState;
    public final View anchor;

    public ExpandOnPreDrawListener(ExpandableBehavior behavior,
                                   View anchor,
                                   int expectedState,
                                   Expandable fab) {
        this.behavior = behavior;
        this.anchor = anchor;
        this.expectedState = expectedState;
        this.fab = fab;
    }

    @Override
    public final boolean onPreDraw() {
        // Removed before anything else so this listener runs on one pre-draw pass only.
        anchor.getViewTreeObserver().removeOnPreDrawListener(this);
        // Acts only if behavior.g still equals the state captured at construction.
        if (behavior.g == expectedState) {
            // fab must be both a View and a FloatingActionButton, or these casts throw
            // ClassCastException.
            behavior.v((View) fab, anchor, ((FloatingActionButton) fab).u.g, false);
        }
        // Returning false cancels the current draw pass.
        return false;
    }
}
