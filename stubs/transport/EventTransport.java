// Stand-in for datatransport's TransportImpl: its transport context.
package transport;

public class EventTransport {
    public TransportScope transportContext;
}
