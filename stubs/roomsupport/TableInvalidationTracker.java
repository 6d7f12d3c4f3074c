// Stand-in for Room's InvalidationTracker: the state its refresh runnable reads.
package roomsupport;

import iteration.SafeMap;
import java.util.concurrent.atomic.AtomicBoolean;
import sqlsupport.SqlStatement;

public abstract class TableInvalidationTracker {
    public TrackedDatabase database;
    public final AtomicBoolean pendingRefresh = new AtomicBoolean();
    public final SafeMap observerMap = new SafeMap();
    public SqlStatement cleanupStatement;

    public abstract boolean ensureInitialized();
}
