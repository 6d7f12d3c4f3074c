// Stand-in for datatransport's ForcedSender: the transport it flushes.
package telemetry;

import transport.EventTransport;

public class EventFlusher {
    public EventTransport transport;
}
