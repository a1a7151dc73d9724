// Stand-in for the flag that androidx.savedstate's SavedStateRegistry keeps to itself: whether it may save state.
package state;

public final class StateRegistry {

    /** True between ON_START and ON_STOP: the registry may save state. */
    public boolean started = true;
}
