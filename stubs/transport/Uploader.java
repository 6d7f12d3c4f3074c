// Stand-in for datatransport's Uploader: schedules an upload for a context.
package transport;

public interface Uploader {
    void schedule(TransportScope scope, int attempt);
}
