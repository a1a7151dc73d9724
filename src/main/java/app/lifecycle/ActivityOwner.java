package app.lifecycle;

import androidx.lifecycle.LifecycleOwner;

import state.StateRegistry;

/**
 * Lifecycle owner that exposes a {@link StateRegistry}.
 */
public interface ActivityOwner extends LifecycleOwner {

    /**
     * Returns the registry whose state this owner exposes.
     */
    StateRegistry getActivity();
}
