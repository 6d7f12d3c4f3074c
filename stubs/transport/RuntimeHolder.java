// Stand-in for datatransport's TransportRuntime: the shared instance and its uploader.
package transport;

public final class RuntimeHolder {
    private static final RuntimeHolder INSTANCE = new RuntimeHolder();
    public Uploader uploader;

    /**
     * Unlike TransportRuntime, never throws.
     */
    public static RuntimeHolder getInstance() {
        return INSTANCE;
    }
}
