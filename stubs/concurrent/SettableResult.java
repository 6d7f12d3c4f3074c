// Stand-in for WorkManager's own SettableFuture: holds the first value, a pending future, or a cancellation.
package concurrent;

import com.google.common.util.concurrent.ListenableFuture;

public class SettableResult {
    public volatile Object value;

    /**
     * set(null) leaves this stub unset; the library's set(null) completes the future.
     */
    public synchronized void set(Object result) {
        if (value == null) {
            value = result;
        }
    }

    public void setFuture(ListenableFuture future) {
        set(future);
    }

    public synchronized void cancel(boolean interrupt) {
        if (value instanceof ListenableFuture) {
            ((ListenableFuture) value).cancel(interrupt);
        } else if (value != null) {
            return;
        }
        value = new CancelledResult();
    }
}
