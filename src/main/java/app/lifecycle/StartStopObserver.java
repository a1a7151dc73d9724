/*
 * Keeps StateRegistry.started in step with one observed lifecycle: true from ON_START until
 * ON_STOP, false afterward, with every other event leaving the flag unchanged.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import state.StateRegistry;

/**
 * Sets the registry's started flag on ON_START and clears it on ON_STOP.
 */
public final class StartStopObserver implements LifecycleEventObserver {

    public final StateRegistry activity;

    public StartStopObserver(StateRegistry activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            activity.started = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            activity.started = false;
        }
    }
}
