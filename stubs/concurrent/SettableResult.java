// Stand-in for concurrent-futures' SettableFuture: holds the first value, a pending future, or a cancellation.
package concurrent;

import future.ObservableFuture;

public class SettableResult {
    public volatile Object value;

    public synchronized void set(Object result) {
        if (value == null) {
            value = result;
        }
    }

    public void setFuture(ObservableFuture future) {
        set(future);
    }

    public synchronized void cancel(boolean interrupt) {
        if (value instanceof ObservableFuture) {
            ((ObservableFuture) value).cancel(interrupt);
        } else if (value != null) {
            return;
        }
        value = new CancelledResult();
    }
}
