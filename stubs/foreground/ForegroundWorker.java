// Stand-in for WorkManager's ListenableWorker: its foreground-info request.
package foreground;

import future.ObservableFuture;

public interface ForegroundWorker {
    ObservableFuture getForegroundInfoAsync();
}
