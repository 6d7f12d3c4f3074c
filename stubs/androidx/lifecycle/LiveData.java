// Stand-in for Lifecycle's LiveData: the pending-value slot, its lock and the setter a posted value reaches.
package androidx.lifecycle;

public abstract class LiveData {
    public static final Object NOT_SET = new Object();
    public final Object mDataLock = new Object();
    public volatile Object mPendingData = NOT_SET;

    /**
     * This is abstract here, unlike Lifecycle's setValue, which checks the main thread and
     * dispatches to observers.
     */
    public abstract void setValue(Object value);
}
