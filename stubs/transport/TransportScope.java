// Stand-in for datatransport's TransportContext: a context with a priority.
package transport;

import priority.Urgency;

public final class TransportScope {
    public final Urgency priority;

    public TransportScope(Urgency priority) {
        this.priority = priority;
    }

    public TransportScope withPriority(Urgency urgency) {
        return new TransportScope(urgency);
    }
}
