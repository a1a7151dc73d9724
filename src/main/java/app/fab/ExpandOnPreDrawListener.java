/*
 * Defers a call into a Material ExpandableBehavior until just before the anchor view's next draw
 * pass. Once attached to the anchor's ViewTreeObserver, onPreDraw detaches itself and then reads
 * the behavior's private currentState field by reflection. If that still matches the state
 * captured at construction, it invokes the behavior's protected onExpandedStateChange with the fab
 * as dependency, the anchor as child and the fab's current expanded flag.
 */
package app.fab;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.expandable.ExpandableWidget;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ExpandOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ExpandableBehavior behavior;
    public final ExpandableWidget fab;
    public final int expectedState;
    public final View anchor;

    public ExpandOnPreDrawListener(ExpandableBehavior behavior,
                                   View anchor,
                                   int expectedState,
                                   ExpandableWidget fab) {
        this.behavior = behavior;
        this.anchor = anchor;
        this.expectedState = expectedState;
        this.fab = fab;
    }

    @Override
    public final boolean onPreDraw() {
        // Removed before any other work so the callback fires once, even if the reflective calls
        // below throw.
        anchor.getViewTreeObserver().removeOnPreDrawListener(this);
        // Acts only if the behavior's state still equals the state captured at construction.
        if (currentState() == expectedState) {
            // The fab is cast both to View and to FloatingActionButton, so it must be a
            // FloatingActionButton or a ClassCastException is thrown here.
            onExpandedStateChange((View) fab, anchor, ((FloatingActionButton) fab).isExpanded());
        }
        // Returning false cancels the current draw pass.
        return false;
    }

    // ExpandableBehavior keeps its state private and onExpandedStateChange protected, so both are
    // reached by reflection.
    private int currentState() {
        try {
            // Looked up on every call, so a missing field surfaces as an IllegalStateException
            // wrapping NoSuchFieldException.
            Field state = ExpandableBehavior.class.getDeclaredField("currentState");
            state.setAccessible(true);
            return state.getInt(behavior);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void onExpandedStateChange(View dependency, View child, boolean expanded) {
        try {
            Method change = ExpandableBehavior.class.getDeclaredMethod("onExpandedStateChange",
                    View.class, View.class, boolean.class, boolean.class);
            change.setAccessible(true);
            // The fourth boolean argument is passed as false on every call.
            change.invoke(behavior, dependency, child, expanded, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
