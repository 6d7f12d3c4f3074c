// Stand-in for WorkManager's ConstraintTracker: its current state.
package trackers;

public class StateTracker {
    public volatile Object currentState;
}
