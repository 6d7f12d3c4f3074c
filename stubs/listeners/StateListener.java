// Stand-in for WorkManager's ConstraintListener.
package listeners;

public interface StateListener {
    void onStateChanged(Object state);
}
