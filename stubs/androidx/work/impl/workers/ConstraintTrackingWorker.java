// Stand-in for WorkManager's ConstraintTrackingWorker: its lock (e), constraints-unmet flag (f) and future (g).
package androidx.work.impl.workers;

import concurrent.SettableResult;

public class ConstraintTrackingWorker {
    public final Object e = new Object();
    public volatile boolean f;
    public final SettableResult g = new SettableResult();
}
