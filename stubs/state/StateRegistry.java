// Stand-in for androidx.savedstate's SavedStateRegistry as minified (state.StateRegistry): its internal allowing-saving flag.
package state;

public final class StateRegistry {

    /** True between ON_START and ON_STOP: the registry may save state. */
    public boolean started = true;
}
