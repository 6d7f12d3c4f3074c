// Stand-in for datatransport's TransportContext: a context with a priority.
package transport;

import com.google.android.datatransport.Priority;

public final class TransportScope {
    public final Priority priority;

    public TransportScope(Priority priority) {
        this.priority = priority;
    }

    public TransportScope withPriority(Priority priority) {
        return new TransportScope(priority);
    }
}
